/*
 * Holds two totals, the investment amount and the revenue amount, as strings copied straight from
 * a JSON response. Neither value is parsed into a number.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

public class InvestmentCount {

	/**
	 * 投资总金额
	 */
	private String investmentAmount;
	/**
	 * 总收益
	 */
	private String revenueAmount;

	/**
	 * 
	 * @param json
	 * @return a bean by parsing the given json
	 */
	public static InvestmentCount fromJson(JSONObject json) {
		// A null json gives a null bean rather than an empty one, so callers must check the result
		// for null before reading either total.
		InvestmentCount bean = null;
		if (null != json) {
			bean = new InvestmentCount();
			bean.setInvestmentAmount(FormatUtils.optStringOrEmpty(json, "investmentAmount"));
			bean.setRevenueAmount(FormatUtils.optStringOrEmpty(json, "revenueAmount"));
		}
		return bean;
	}

	public String getInvestmentAmount() {
		return investmentAmount;
	}

	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}

	public String getRevenueAmount() {
		return revenueAmount;
	}

	public void setRevenueAmount(String revenueAmount) {
		this.revenueAmount = revenueAmount;
	}

}
