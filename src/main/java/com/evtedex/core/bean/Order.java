/*
 * Represents one investment order parsed from JSON, with every value stored as text: identifiers,
 * order time, status code and name, amount, product, payment and due dates, revenue, increment and
 * two link strings. fromJson copies each value from a key named like its field. The fields are
 * protected, so a subclass or a class in the same package can read them directly, and the class is
 * Serializable.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Order implements Serializable {
	/**
	 * A fixed serialization version. Changing it makes previously serialized Order instances fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4473022249170453235L;
	/**
	 * 订单id
	 */
	protected String orderId;
	/**
	 * 订单编号
	 */
	protected String orderNo;
	/**
	 * 下单时间
	 */
	protected String orderTime;
	/**
	 * 状态码
	 */
	protected String orderStatus;
	/**
	 * 状态名称
	 */
	protected String orderStatusName;
	/**
	 * 投资总金额
	 */
	protected String investmentAmount;
	/**
	 * 产品id
	 */
	protected String productId;
	/**
	 * 产品名称
	 */
	protected String productName;
	/**
	 * 回款时间
	 */
	protected String payTime;
	/**
	 * 总收益
	 */
	protected String revenue;
	/**
	 * 预计到期日
	 */
	protected String expectDueDate;
	/**
	 * 产品自增值
	 */
	protected String minIncrement;
	/**
	 * 现金券说明链接
	 */
	protected String cashDescUrl;
	/**
	 * 协议连接
	 */
	protected String protocolUrl;

	/**
	 * 
	 * @param json
	 * @return a bean by parsing the given json
	 */
	public static Order fromJson(JSONObject json) {
		// Returns null for a null json. It always constructs a plain Order and fills only the
		// fields declared here, so a subclass that parses extra keys has to build and fill its own
		// instance.
		Order bean = null;
		if (null != json) {
			bean = new Order();
			bean.setOrderId(FormatUtils.optStringOrEmpty(json, "orderId"));
			bean.setOrderNo(FormatUtils.optStringOrEmpty(json, "orderNo"));
			bean.setOrderTime(FormatUtils.optStringOrEmpty(json, "orderTime"));
			// orderStatus keeps the raw status code as text and orderStatusName keeps its display
			// name. They are read separately, and nothing checks that they agree.
			bean.setOrderStatus(FormatUtils.optStringOrEmpty(json, "orderStatus"));
			bean.setOrderStatusName(FormatUtils.optStringOrEmpty(json, "orderStatusName"));
			bean.setInvestmentAmount(FormatUtils.optStringOrEmpty(json, "investmentAmount"));
			bean.setProductId(FormatUtils.optStringOrEmpty(json, "productId"));
			bean.setProductName(FormatUtils.optStringOrEmpty(json, "productName"));
			// payTime and expectDueDate are separate strings and neither is parsed as a date, so
			// comparing or sorting them depends on the server's text format.
			bean.setPayTime(FormatUtils.optStringOrEmpty(json, "payTime"));
			bean.setRevenue(FormatUtils.optStringOrEmpty(json, "revenue"));
			bean.setExpectDueDate(FormatUtils.optStringOrEmpty(json, "expectDueDate"));
			// minIncrement stays a string, so any step check on an investment amount has to
			// convert both values to numbers first.
			bean.setMinIncrement(FormatUtils.optStringOrEmpty(json, "minIncrement"));
			bean.setCashDescUrl(FormatUtils.optStringOrEmpty(json, "cashDescUrl"));
			bean.setProtocolUrl(FormatUtils.optStringOrEmpty(json, "protocolUrl"));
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

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public String getInvestmentAmount() {
		return investmentAmount;
	}

	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRevenue() {
		return revenue;
	}

	public void setRevenue(String revenue) {
		this.revenue = revenue;
	}

	public String getExpectDueDate() {
		return expectDueDate;
	}

	public void setExpectDueDate(String expectDueDate) {
		this.expectDueDate = expectDueDate;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getMinIncrement() {
		return minIncrement;
	}

	public void setMinIncrement(String minIncrement) {
		this.minIncrement = minIncrement;
	}

	public String getCashDescUrl() {
		return cashDescUrl;
	}

	public void setCashDescUrl(String cashDescUrl) {
		this.cashDescUrl = cashDescUrl;
	}

	public String getProtocolUrl() {
		return protocolUrl;
	}

	public void setProtocolUrl(String protocolUrl) {
		this.protocolUrl = protocolUrl;
	}

}
