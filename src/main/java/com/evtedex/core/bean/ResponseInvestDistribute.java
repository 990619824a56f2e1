/*
 * Wraps a response parsed by BaseResponse, adding "investAmount" as text and the
 * "investDistributeList" array turned into InvestDistribute objects.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseInvestDistribute extends BaseResponse {
	private List<InvestDistribute> investDistributes;
	private String investAmount;
	public ResponseInvestDistribute() {

	}

	public ResponseInvestDistribute(JSONObject json) {
		super(json);
		// Read as a String through FormatUtils.optStringOrEmpty, so it is not parsed as a number
		// here.
		this.setInvestAmount(FormatUtils.optStringOrEmpty(json,"investAmount"));
		// A missing or non-array "investDistributeList" makes fromJsonArray return null, so
		// investDistributes can be null.
		this.setInvestDistributes(fromJsonArray(json.optJSONArray("investDistributeList")));
	}


	public static ResponseInvestDistribute fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		return new ResponseInvestDistribute(json);
	}

	/**
	 * Builds a list sized to the array and keeps element order. It skips any element for which
	 * InvestDistribute.fromJson returns null, so the result can be shorter than the array.
	 */
	public static List<InvestDistribute> fromJsonArray(JSONArray jsonArray) {
		if (jsonArray == null) {
			return null;
		}

		int len = jsonArray.length();
		List<InvestDistribute> investDistributes = new ArrayList<InvestDistribute>(len);
		for (int i = 0; i < len; ++i) {
			InvestDistribute investDistribute = InvestDistribute.fromJson(jsonArray.optJSONObject(i));
			if (investDistribute != null) {
				investDistributes.add(investDistribute);
			}
		}
		return investDistributes;
	}

	public List<InvestDistribute> getInvestDistributes() {
		return investDistributes;
	}

	public void setInvestDistributes(List<InvestDistribute> investDistributes) {
		this.investDistributes = investDistributes;
	}

	public String getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}
}
