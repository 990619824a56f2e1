/*
 * Reads two income amounts, kept as strings, from the redEnvelopeCount object nested in a
 * response. Both values are fetched with FormatUtils.optStringOrEmpty from that inner object after
 * BaseResponse has been given the whole object.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * 我的红包相关数据
 */
public class ResponseMyRedEvenlope extends BaseResponse {

	/**
	 * Kept as a String exactly as optStringOrEmpty returns it; no numeric parsing or rounding
	 * happens in this class.
	 */
	private String initIncomeAcount;// 投资可获红包总收益金额
	private String workabilityIncomeAcount;// 当前可用红包总收益金额

	public ResponseMyRedEvenlope() {
	}

	public ResponseMyRedEvenlope(JSONObject json) {
		super(json);
		JSONObject redEnvJson = json.optJSONObject("redEnvelopeCount");
		setInitIncomeAcount(FormatUtils.optStringOrEmpty(redEnvJson, "initIncomeAcount"));
		setWorkabilityIncomeAcount(FormatUtils.optStringOrEmpty(redEnvJson, "workabilityIncomeAcount"));
	}

	public static ResponseMyRedEvenlope fromJson(JSONObject json){
		return json==null ? null : new ResponseMyRedEvenlope(json);
	}

	public String getInitIncomeAcount() {
		return initIncomeAcount;
	}


	public void setInitIncomeAcount(String initIncomeAcount) {
		this.initIncomeAcount = initIncomeAcount;
	}


	public String getWorkabilityIncomeAcount() {
		return workabilityIncomeAcount;
	}


	public void setWorkabilityIncomeAcount(String workabilityIncomeAcount) {
		this.workabilityIncomeAcount = workabilityIncomeAcount;
	}

}
