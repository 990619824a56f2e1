/*
 * fromJson reads no fields: an empty instance for any JSON, null for null.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

/**
 * 版本(旧接口)
 */
public class SelectVersion {

	public static SelectVersion fromJson(JSONObject json) {
		return json == null ? null : new SelectVersion();
	}
}
