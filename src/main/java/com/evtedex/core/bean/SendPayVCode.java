/*
 * fromJson reads no fields: an empty instance for any JSON, null for null.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

/**
 * 发送支付验证码结果(旧接口)
 */
public class SendPayVCode {

	public static SendPayVCode fromJson(JSONObject json) {
		return json == null ? null : new SendPayVCode();
	}
}
