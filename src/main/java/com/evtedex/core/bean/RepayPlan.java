/*
 * Holds one repay plan entry as five String fields, filled from a JSON object by fromJson and read
 * back through getters. It is Serializable with a fixed serialVersionUID.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
* Corresponds to a repay plan object of returned data. More precisely:<br/>
* <pre>
* expectNextRepay		: 下次回款日期
* expectRepayMoney		: 下次应还款金额
* productName			: 产品名称
* expectRepayRevenue	: 预期还款收益
* couponRevenue			: 预期红包收益
* </pre>
*
*/
public class RepayPlan implements Serializable{
	
	/**
	 * Fixed so that serialized instances stay readable after compatible edits. Changing it makes
	 * any previously serialized data unreadable.
	 */
	private static final long serialVersionUID = -2244260566596589752L;
	private String expectNextRepay;
	private String expectRepayMoney;
	private String productName;
	private String expectRepayRevenue;
	private String couponRevenue;

	/**
	 * Returns null for a null object. Otherwise it reads each field from the JSON key of the same
	 * name via FormatUtils.optStringOrEmpty, keeping dates and money as text exactly as the helper
	 * returns them, so callers format or parse them.
	 */
	public static RepayPlan fromJson(JSONObject json){
		if(json == null){
			return null;
		}
		
		RepayPlan repayPlan = new RepayPlan();
		repayPlan.setExpectNextRepay(FormatUtils.optStringOrEmpty(json, "expectNextRepay"));
		repayPlan.setExpectRepayMoney(FormatUtils.optStringOrEmpty(json, "expectRepayMoney"));
		repayPlan.setProductName(FormatUtils.optStringOrEmpty(json, "productName"));
		repayPlan.setExpectRepayRevenue(FormatUtils.optStringOrEmpty(json, "expectRepayRevenue"));
		repayPlan.setCouponRevenue(FormatUtils.optStringOrEmpty(json, "couponRevenue"));
		return repayPlan;
	}

	public String getExpectNextRepay() {
		return expectNextRepay;
	}

	public void setExpectNextRepay(String expectNextRepay) {
		this.expectNextRepay = expectNextRepay;
	}

	public String getExpectRepayMoney() {
		return expectRepayMoney;
	}

	public void setExpectRepayMoney(String expectRepayMoney) {
		this.expectRepayMoney = expectRepayMoney;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getExpectRepayRevenue() {
		return expectRepayRevenue;
	}

	public void setExpectRepayRevenue(String expectRepayRevenue) {
		this.expectRepayRevenue = expectRepayRevenue;
	}

	public String getCouponRevenue() {
		return couponRevenue;
	}

	public void setCouponRevenue(String couponRevenue) {
		this.couponRevenue = couponRevenue;
	}

}
