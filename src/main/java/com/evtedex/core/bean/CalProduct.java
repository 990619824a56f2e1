/*
 * Carries a product's calculated figures as text copied from a JSON object by fromJson: id,
 * investment amount, pay time, stable revenue, and the upper and lower bounds of unsteady revenue.
 * Nothing here parses the amounts or compares the bounds, so callers must not assume
 * minUnsteadyRevenue is below maxUnsteadyRevenue.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * Not Serializable. Passing an instance to FileHelper.writeObject therefore throws inside it,
 * which is logged, and the call returns false.
 */
public class CalProduct {
    private String productId;//产品ID
    private String investmentAmount;//投资规模
    private String payTime;//支付时间
    private String maxUnsteadyRevenue;//累计不稳定收益上限
    private String minUnsteadyRevenue;//累计不稳定收益下限
    private String revenue;//稳定收益
    /**
     * Null input gives null. Otherwise all six fields are set from keys matching the field names,
     * each through FormatUtils.optStringOrEmpty.
     */
    public static CalProduct fromJson(JSONObject json) {
       if (json == null) return null;
       CalProduct info = new CalProduct();
       info.setProductId(FormatUtils.optStringOrEmpty(json, "productId"));
       info.setInvestmentAmount(FormatUtils.optStringOrEmpty(json, "investmentAmount"));
       info.setPayTime(FormatUtils.optStringOrEmpty(json, "payTime"));
       info.setMaxUnsteadyRevenue(FormatUtils.optStringOrEmpty(json, "maxUnsteadyRevenue"));
       info.setMinUnsteadyRevenue(FormatUtils.optStringOrEmpty(json, "minUnsteadyRevenue"));
       info.setRevenue(FormatUtils.optStringOrEmpty(json, "revenue"));
      	return info;
    }
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getInvestmentAmount() {
		return investmentAmount;
	}
	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getMaxUnsteadyRevenue() {
		return maxUnsteadyRevenue;
	}
	public void setMaxUnsteadyRevenue(String maxUnsteadyRevenue) {
		this.maxUnsteadyRevenue = maxUnsteadyRevenue;
	}
	public String getMinUnsteadyRevenue() {
		return minUnsteadyRevenue;
	}
	public void setMinUnsteadyRevenue(String minUnsteadyRevenue) {
		this.minUnsteadyRevenue = minUnsteadyRevenue;
	}
	public String getRevenue() {
		return revenue;
	}
	public void setRevenue(String revenue) {
		this.revenue = revenue;
	}
    
    
}
