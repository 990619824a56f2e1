/*
 * Maps one order entry of an investment record JSON object onto six string fields: order id, order
 * number, order time, amount invested, revenue and user account. Each value is copied as text
 * through FormatUtils.optStringOrEmpty under a key with the same name as its field, so amounts and
 * times keep whatever format the server sends.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

public class InvestmentRecordList {

	/**
	 * 订单id
	 */
	private String orderId;
	/**
	 * 订单编号
	 */
	private String orderNo;
	/**
	 * 下单时间
	 */
	private String orderTime;
	/**
	 * 投资总金额
	 */
	private String investmentAmount;
	/**
	 * 总收益
	 */
	private String revenue;
	/**
	 * 投资人账号
	 */
	private String userAccount;

	/**
	 * 
	 * @param json
	 * @return a bean by parsing the given json
	 */
	public static InvestmentRecordList fromJson(JSONObject json) {
		// Stays null when json is null, so a null input produces a null result, and a caller
		// building a list from an array can skip such entries with a null check.
		InvestmentRecordList bean = null;
		if (null != json) {
			bean = new InvestmentRecordList();
			// The order of these setters does not matter, because each field is filled from its
			// own key and no value depends on another.
			bean.setInvestmentAmount(FormatUtils.optStringOrEmpty(json, "investmentAmount"));
			bean.setOrderId(FormatUtils.optStringOrEmpty(json, "orderId"));
			bean.setOrderNo(FormatUtils.optStringOrEmpty(json, "orderNo"));
			bean.setOrderTime(FormatUtils.optStringOrEmpty(json, "orderTime"));
			bean.setUserAccount(FormatUtils.optStringOrEmpty(json, "userAccount"));
			bean.setRevenue(FormatUtils.optStringOrEmpty(json, "revenue"));

		}
		return bean;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getInvestmentAmount() {
		return investmentAmount;
	}

	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}

	public String getRevenue() {
		return revenue;
	}

	public void setRevenue(String revenue) {
		this.revenue = revenue;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

}
