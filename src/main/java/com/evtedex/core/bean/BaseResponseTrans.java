/*
 * The constructor ignores its JSON argument, so instances carry no data.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

/**
 * 旧接口响应中的responseTrans，json可以为null
 */
public class BaseResponseTrans {

	public BaseResponseTrans(JSONObject json) {
	}
}
