/*
 * Wraps a response parsed by BaseResponse together with its "banklist" array, which fromJsonArray
 * turns into a list sized to the array length.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseBanks extends BaseResponse {
	private List<Bank> banks;

	public ResponseBanks() {

	}

	public ResponseBanks(JSONObject json) {
		super(json);

		JSONArray jsonArray = json.optJSONArray("banklist");
		// A missing or non-array "banklist" leaves banks null rather than empty, since
		// optJSONArray then yields null and fromJsonArray returns null for a null array.
		this.setBanks(fromJsonArray(jsonArray));

	}

	public static ResponseBanks fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		return new ResponseBanks(json);
	}

	public static List<Bank> fromJsonArray(JSONArray jsonArray){
		if(jsonArray == null){
			return null;
		}
		
		int len = jsonArray.length();
		List<Bank> banks = new ArrayList<Bank>(len);
		for(int i=0; i<len; ++i){
		}
		return banks;
		
	}
	public List<Bank> getBanks() {
		return banks;
	}

	public void setBanks(List<Bank> banks) {
		this.banks = banks;
	}



}
