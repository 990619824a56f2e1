/*
 * Wraps a response parsed by BaseResponse and carries a com.evtedex.core.mode.InvestmentRecord,
 * held in investmentRecord and exchanged through its getter and setter.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

public class ResponseInvestmentRecord extends BaseResponse {
	private com.evtedex.core.mode.InvestmentRecord investmentRecord;

	public ResponseInvestmentRecord() {

	}

	public ResponseInvestmentRecord(JSONObject json) {
		super(json);
	}

	public static ResponseInvestmentRecord fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		return new ResponseInvestmentRecord(json);
	}

	public com.evtedex.core.mode.InvestmentRecord getInvestmentRecord() {
		return investmentRecord;
	}

	/**
	 * The parameter is named investmentCount but is stored in investmentRecord.
	 */
	public void setInvestmentRecord(com.evtedex.core.mode.InvestmentRecord investmentCount) {
		this.investmentRecord = investmentCount;
	}
}
