/*
 * Parses the accountlist array of a response into PayAccount objects through fromJsonArray. That
 * method calls PayAccount.fromJson on each element and skips null results. The key is all
 * lowercase, unlike the camel-case keys elsewhere.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponsePayAccounts extends BaseResponse {

	private List<PayAccount> payAccountList;  //充值银行卡

	public ResponsePayAccounts(){}
	
	public ResponsePayAccounts(JSONObject json){
		super(json);
		// A missing or non-array accountlist leaves payAccountList null rather than empty.
		setPayAccountList(fromJsonArray(json.optJSONArray("accountlist")));
	}
	public static ResponsePayAccounts fromJson(JSONObject json){
		return json==null ? null : new ResponsePayAccounts(json);
	}
	public static List<PayAccount> fromJsonArray(JSONArray json) {
		if(json==null) return null;
		final int N = json.length();
		List<PayAccount> list = new ArrayList<PayAccount>(N);
		for(int i=0;i<N;i++){
			PayAccount data = PayAccount.fromJson(json.optJSONObject(i));
			if(data!=null){
				list.add(data);
			}
		}
		return list;
	}
	public List<PayAccount> getPayAccountList() {
		return payAccountList;
	}

	public void setPayAccountList(List<PayAccount> payAccount) {
		this.payAccountList = payAccount;
	}

	
}
