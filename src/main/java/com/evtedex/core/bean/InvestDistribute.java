/*
 * Describes one entry of an investment distribution: an amount, a product cycle, and the cycle's
 * unit with its display name. All are strings filled from JSON by fromJson. Unlike ActItem or
 * EnterpriseNotice, it is not Serializable.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

public class InvestDistribute {

	private String investmentAmount;// 投资金额
	private String productCycle;// 产品周期
	private String cycleUnitName;// 周期单位名称
	private String cycleUnit;// 周期单位

	/**
	 * Null input gives null. Otherwise the four fields are set from same-named keys. The setters
	 * run in a different order than the fields are declared, which has no effect because each one
	 * is independent.
	 */
	public static InvestDistribute fromJson(JSONObject json) {
		if (json == null)
			return null;

		InvestDistribute info = new InvestDistribute();
		info.setProductCycle(FormatUtils.optStringOrEmpty(json, "productCycle"));
		info.setCycleUnitName(FormatUtils.optStringOrEmpty(json,
				"cycleUnitName"));
		info.setInvestmentAmount(FormatUtils.optStringOrEmpty(json,
				"investmentAmount"));
		info.setCycleUnit(FormatUtils.optStringOrEmpty(json, "cycleUnit"));
		return info;

	}

	public String getInvestmentAmount() {
		return investmentAmount;
	}

	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}

	public String getProductCycle() {
		return productCycle;
	}

	public void setProductCycle(String productCycle) {
		this.productCycle = productCycle;
	}

	public String getCycleUnitName() {
		return cycleUnitName;
	}

	public void setCycleUnitName(String cycleUnitName) {
		this.cycleUnitName = cycleUnitName;
	}

	public String getCycleUnit() {
		return cycleUnit;
	}

	public void setCycleUnit(String cycleUnit) {
		this.cycleUnit = cycleUnit;
	}

}
