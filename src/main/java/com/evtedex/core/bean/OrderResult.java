/*
 * fromJson reads no fields: an empty instance for any JSON, null for null.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

/**
 * 订单结果(旧接口)
 */
public class OrderResult {

	public static OrderResult fromJson(JSONObject json) {
		return json == null ? null : new OrderResult();
	}
}
