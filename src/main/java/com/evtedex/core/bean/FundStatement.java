/*
 * Fund statement entry holding a pay time and an amount as strings; fromJson copies both from the
 * JSON keys of the same name through FormatUtils.optStringOrEmpty.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * 资金流水
 */
public class FundStatement {
	private String payTime;
	private String payMoney;

	/**
	 * @return a bean by parsing the given json, or null for a null json
	 */
	public static FundStatement fromJson(JSONObject json) {
		FundStatement bean = null;
		if (null != json) {
			bean = new FundStatement();
			// Both values stay text, since nothing here parses the time or the amount, so callers
			// format or convert them.
			bean.setPayTime(FormatUtils.optStringOrEmpty(json, "payTime"));
			bean.setPayMoney(FormatUtils.optStringOrEmpty(json, "payMoney"));
		}
		return bean;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
}
