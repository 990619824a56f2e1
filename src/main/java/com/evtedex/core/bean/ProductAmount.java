/*
 * Holds one product's amount figures as text. fromJson builds it from a JSON object, and all four
 * values stay Strings, so callers parse or format them themselves.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * Corresponds to productAmount object of returned data. More precisely:<br/>
 * 
 * <pre>
 * "productAmount": {
 *     "restAmount"		: 剩余未投资用户的金额,
 *     "raiseAmount"	: 累计募集资金总金额,
 *     "collectAmount"	: 还款预期收益总计,
 *     "productId"		: 产品编码
 * }
 * </pre>
 * 
 */
public class ProductAmount {
	private String restAmount;
	private String raiseAmount;
	private String collectAmount;
	private String productId;

	/**
	 * Returns null for a null object rather than throwing. Otherwise it reads each field from the
	 * JSON key with the same name through FormatUtils.optStringOrEmpty and stores the result
	 * unchanged, with no numeric parsing.
	 */
	public static ProductAmount fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		ProductAmount productAmount = new ProductAmount();
		productAmount.setRestAmount(FormatUtils.optStringOrEmpty(json,
				"restAmount"));
		productAmount.setRaiseAmount(FormatUtils.optStringOrEmpty(json,
				"raiseAmount"));
		productAmount.setCollectAmount(FormatUtils.optStringOrEmpty(json,
				"collectAmount"));
		productAmount.setProductId(FormatUtils.optStringOrEmpty(json,
				"productId"));
		return productAmount;
	}

	public String getRestAmount() {
		return restAmount;
	}

	public void setRestAmount(String restAmount) {
		this.restAmount = restAmount;
	}

	public String getRaiseAmount() {
		return raiseAmount;
	}

	public void setRaiseAmount(String raiseAmount) {
		this.raiseAmount = raiseAmount;
	}

	public String getCollectAmount() {
		return collectAmount;
	}

	public void setCollectAmount(String collectAmount) {
		this.collectAmount = collectAmount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
