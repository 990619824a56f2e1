/*
 * Turns an order-detail JSON object into an OrderDetail, which extends Order with account, rate,
 * earnings and repayment-schedule fields, plus a nested RepayDetail for each schedule entry.
 * OrderDetail.fromJson copies each scalar key through FormatUtils.optStringOrEmpty into a setter.
 * It then passes the "repayObject" array to fromJsonArray, which builds one RepayDetail per object
 * element through RepayDetail.fromJson. Each of the three builders returns null for null input, so
 * callers must null-check both the detail and its repayment list. Every value is kept as a plain
 * string, with no parsing or validation.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The overriding accessors below read and write orderId, orderNo, investmentAmount, expectDueDate,
 * revenue and the other order fields declared in Order directly, so Order must keep those fields
 * visible to this subclass for the class to compile.
 */
public class OrderDetail extends Order implements Serializable {

	/**
	 * Fixed stream identifier: changing it makes OrderDetail objects serialized under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2061196656805654983L;

	private String lenderDate; // 起息日期
	/**
	 * Filled from the top-level "repayDate" key and separate from the repayDate that each
	 * RepayDetail row carries.
	 */
	private String repayDate; // 下个还款日
	private String payAccountId;
	private String accountNo;
	private String accountName;
	private String expectRate;
	private String productCycleName; // 期限
	private String paymentMethod;
	private String expectNextRepay; // 下期应回款
	private String expectRepayMoney; // 收款总金额
	private String yesDayEarn;
	private String currentEarns;
	private String restDays;
	/**
	 * Null when the source JSON has no "repayObject" array. Otherwise entries keep array order,
	 * with non-object elements dropped, so the list can be shorter than the JSON array.
	 */
	private List<RepayDetail> repayObject;
	private String calFlag;
	private String calFlagName;
	private String collectAmount;
	private String lenderFlag;
	private String productCode;
	private String productStatus;
	private String productType;
	private String raiseAmount;
	private String seriesCode;

	/**
	 * Returns null for null input. The setter calls are independent of each other, so their order
	 * does not matter, and each key missing from the JSON gets whatever
	 * FormatUtils.optStringOrEmpty yields for it.
	 */
	public static OrderDetail fromJson(JSONObject json) {
		OrderDetail detail = null;
		if (json != null) {
			detail = new OrderDetail();
			detail.setOrderId(FormatUtils.optStringOrEmpty(json, "orderId"));
			detail.setOrderNo(FormatUtils.optStringOrEmpty(json, "orderNo"));
			detail.setOrderTime(FormatUtils.optStringOrEmpty(json, "orderTime"));
			detail.setOrderStatus(FormatUtils.optStringOrEmpty(json, "orderStatus"));
			detail.setOrderStatusName(FormatUtils.optStringOrEmpty(json, "orderStatusName"));
			detail.setInvestmentAmount(FormatUtils.optStringOrEmpty(json, "investmentAmount"));
			detail.setProductId(FormatUtils.optStringOrEmpty(json, "productId"));
			detail.setProductName(FormatUtils.optStringOrEmpty(json, "productName"));

			detail.setPayAccountId(FormatUtils.optStringOrEmpty(json, "payAccountId"));
			detail.setAccountNo(FormatUtils.optStringOrEmpty(json, "accountNo"));
			detail.setAccountName(FormatUtils.optStringOrEmpty(json, "accountName"));

			detail.setExpectRate(FormatUtils.optStringOrEmpty(json, "expectRate"));
			detail.setProductCycleName(FormatUtils.optStringOrEmpty(json, "productCycleName"));
			detail.setPaymentMethod(FormatUtils.optStringOrEmpty(json, "paymentMethod"));
			detail.setRevenue(FormatUtils.optStringOrEmpty(json, "revenue"));
			detail.setLenderDate(FormatUtils.optStringOrEmpty(json, "lenderDate"));
			detail.setExpectDueDate(FormatUtils.optStringOrEmpty(json, "expectDueDate"));
			detail.setExpectNextRepay(FormatUtils.optStringOrEmpty(json, "expectNextRepay"));
			detail.setExpectRepayMoney(FormatUtils.optStringOrEmpty(json, "expectRepayMoney"));
			detail.setYesDayEarn(FormatUtils.optStringOrEmpty(json, "yesDayEarn"));
			detail.setCurrentEarns(FormatUtils.optStringOrEmpty(json, "currentEarns"));
			// optJSONArray gives null both when the key is absent and when it holds a non-array
			// value such as a string, so repayObject ends up null, not empty, in those cases.
			detail.setRepayObject(OrderDetail.fromJsonArray(json.optJSONArray("repayObject")));
			detail.setRestDays(FormatUtils.optStringOrEmpty(json, "restDays"));
			detail.setRepayDate(FormatUtils.optStringOrEmpty(json, "repayDate"));
		}
		return detail;
	}

	/**
	 * Builds the repayment schedule. A null array gives null, while an empty array gives an empty
	 * list, so callers must handle both results.
	 */
	public static List<RepayDetail> fromJsonArray(JSONArray json) {
		List<RepayDetail> list = null;
		if (json != null) {
			final int size = json.length();
			// The element count is the largest number of entries the list can end up holding.
			list = new ArrayList<RepayDetail>(size);
			for (int i = 0; i < size; i++) {
				// optJSONObject yields null for an element that is not an object, and
				// RepayDetail.fromJson then returns null, so the check below skips it. For [{...},
				// 5, {...}] the list gets 2 entries.
				RepayDetail temp = RepayDetail.fromJson(json.optJSONObject(i));
				if (temp != null) {
					list.add(temp);
				}
			}
		}
		return list;
	}

	public String getRepayDate() {
		return repayDate;
	}

	public void setRepayDate(String repayDate) {
		this.repayDate = repayDate;
	}

	/**
	 * This override and those below it read and write Order's own fields directly, with no logic
	 * of their own.
	 */
	@Override
	public String getExpectDueDate() {
		return expectDueDate;
	}

	@Override
	public void setExpectDueDate(String expectDueDate) {
		this.expectDueDate = expectDueDate;
	}

	@Override
	public String getInvestmentAmount() {
		return investmentAmount;
	}

	@Override
	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}

	public String getLenderDate() {
		return lenderDate;
	}

	public void setLenderDate(String lenderDate) {
		this.lenderDate = lenderDate;
	}

	@Override
	public String getOrderId() {
		return orderId;
	}

	@Override
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String getOrderNo() {
		return orderNo;
	}

	@Override
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public String getOrderStatus() {
		return orderStatus;
	}

	@Override
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	@Override
	public String getOrderStatusName() {
		return orderStatusName;
	}

	@Override
	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	@Override
	public String getOrderTime() {
		return orderTime;
	}

	@Override
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	@Override
	public String getProductId() {
		return productId;
	}

	@Override
	public void setProductId(String productId) {
		this.productId = productId;
	}

	@Override
	public String getProductName() {
		return productName;
	}

	@Override
	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public String getRevenue() {
		return revenue;
	}

	@Override
	public void setRevenue(String revenue) {
		this.revenue = revenue;
	}

	public String getPayAccountId() {
		return payAccountId;
	}

	public void setPayAccountId(String payAccountId) {
		this.payAccountId = payAccountId;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getExpectRate() {
		return expectRate;
	}

	public void setExpectRate(String expectRate) {
		this.expectRate = expectRate;
	}

	public String getProductCycleName() {
		return productCycleName;
	}

	public void setProductCycleName(String productCycleName) {
		this.productCycleName = productCycleName;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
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

	public String getYesDayEarn() {
		return yesDayEarn;
	}

	public void setYesDayEarn(String yesDayEarn) {
		this.yesDayEarn = yesDayEarn;
	}

	public String getCurrentEarns() {
		return currentEarns;
	}

	public void setCurrentEarns(String currentEarns) {
		this.currentEarns = currentEarns;
	}

	public List<RepayDetail> getRepayObject() {
		return repayObject;
	}

	public void setRepayObject(List<RepayDetail> repayObject) {
		this.repayObject = repayObject;
	}

	public String getRestDays() {
		return restDays;
	}

	public void setRestDays(String restDays) {
		this.restDays = restDays;
	}

	/**
	 * One row of the repayment schedule. fromJson fills only repayName, repayDate and repayMoney,
	 * so repayAppend stays null unless its setter is called.
	 */
	public static class RepayDetail implements Serializable {

		/**
		 * Changing this identifier breaks deserialization of RepayDetail objects serialized under
		 * the old value.
		 */
		private static final long serialVersionUID = 1635708457195903486L;

		private String repayName;
		private String repayAppend;
		private String repayDate;
		private String repayMoney;

		/**
		 * Uses org.json's optString with a null default, so a missing key or a JSON null gives
		 * null here, not text. A numeric value is stored as its toString text.
		 */
		public static RepayDetail fromJson(JSONObject json) {
			RepayDetail detail = null;
			if (json != null) {
				detail = new RepayDetail();
				detail.setRepayName(json.optString("repayName", null));
				detail.setRepayDate(json.optString("repayDate", null));
				detail.setRepayMoney(json.optString("repayMoney", null));
			}
			return detail;
		}

		public String getRepayName() {
			return repayName;
		}

		public void setRepayName(String repayName) {
			this.repayName = repayName;
		}

		public String getRepayAppend() {
			return repayAppend;
		}

		public void setRepayAppend(String repayAppend) {
			this.repayAppend = repayAppend;
		}

		public String getRepayDate() {
			return repayDate;
		}

		public void setRepayDate(String repayDate) {
			this.repayDate = repayDate;
		}

		public String getRepayMoney() {
			return repayMoney;
		}

		public void setRepayMoney(String repayMoney) {
			this.repayMoney = repayMoney;
		}

	}
}
