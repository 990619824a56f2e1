/*
 * Reads a preview of an order from the orderDetailVo object: the order id, product name,
 * investment amount, revenue, and the product and coupon rate and revenue figures. The JSON
 * constructor passes the object to BaseResponse, then copies each field with
 * FormatUtils.optStringOrEmpty. When orderDetailVo is missing or not an object, no setter runs and
 * every field stays null.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * 订单详情预览
 */
public class ResponsePreDetail extends BaseResponse {

	private String orderId;  //订单ID
    private String productName; //产品名称
    /**
     * Amounts and rates are held as strings, not numbers, so any arithmetic or formatting is left
     * to the caller.
     */
    private String investmentAmount; //产品投资额
    private String revenue; //投资所得收益
    private String productRate; //产品利率
    private String couponRate;//红包利率
    private String couponRevenue;//红包收益
	
	public ResponsePreDetail(){}
	
	public ResponsePreDetail(JSONObject json){
		super(json);
		JSONObject innerJson = json.optJSONObject("orderDetailVo");
		// The guard means the seven fields are either all read from the same inner object or all
		// left null, never a mix.
		if(innerJson!=null){
			setOrderId(FormatUtils.optStringOrEmpty(innerJson, "orderId"));
			setProductName(FormatUtils.optStringOrEmpty(innerJson, "productName"));
			setInvestmentAmount(FormatUtils.optStringOrEmpty(innerJson, "investmentAmount"));
			setRevenue(FormatUtils.optStringOrEmpty(innerJson, "revenue"));
			setProductRate(FormatUtils.optStringOrEmpty(innerJson, "productRate"));
			// The coupon fields come from the same inner object as the product fields, so a
			// preview without a coupon still goes through optStringOrEmpty for both keys.
			setCouponRate(FormatUtils.optStringOrEmpty(innerJson, "couponRate"));
			setCouponRevenue(FormatUtils.optStringOrEmpty(innerJson, "couponRevenue"));
		}
	}

	public static ResponsePreDetail fromJson(JSONObject json){
		return json==null ? null : new ResponsePreDetail(json);
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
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

	public String getProductRate() {
		return productRate;
	}

	public void setProductRate(String productRate) {
		this.productRate = productRate;
	}

	public String getCouponRate() {
		return couponRate;
	}


	public void setCouponRate(String couponRate) {
		this.couponRate = couponRate;
	}


	public String getCouponRevenue() {
		return couponRevenue;
	}


	public void setCouponRevenue(String couponRevenue) {
		this.couponRevenue = couponRevenue;
	}
	
	
}
