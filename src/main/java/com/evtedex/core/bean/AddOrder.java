/*
 * Placeholder parse: fromJson reads no fields, returning an empty instance or null.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

/**
 * 下单结果(旧接口)
 */
public class AddOrder {

	public static AddOrder fromJson(JSONObject json) {
		return json == null ? null : new AddOrder();
	}
}
