/*
 * Wraps a response parsed by BaseResponse and converts its "countRecord" object into an
 * InvestmentCount.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

public class ResponseInversmentCount extends BaseResponse {
	private InvestmentCount investmentCount;

	public ResponseInversmentCount() {

	}

	public ResponseInversmentCount(JSONObject json) {
		super(json);

		// optJSONObject gives null when "countRecord" is absent or not an object, and that value
		// is passed to InvestmentCount.fromJson as is.
		this.setInvestmentCount(InvestmentCount.fromJson(json
				.optJSONObject("countRecord")));
	}

	public static ResponseInversmentCount fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		return new ResponseInversmentCount(json);
	}

	public InvestmentCount getInvestmentCount() {
		return investmentCount;
	}

	public void setInvestmentCount(InvestmentCount investmentCount) {
		this.investmentCount = investmentCount;
	}
}
