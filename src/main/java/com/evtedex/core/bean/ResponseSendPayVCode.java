/*
 * Wraps the result object of a response as a SendPayVCode; when result is missing or not an
 * object, sendPayVCode stays null. fromJson returns null for a null argument.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

/**
 * 发送充值验证码
 */
public class ResponseSendPayVCode extends BaseResponse {

	private SendPayVCode sendPayVCode;
	
	public ResponseSendPayVCode(){
		
	}
	
	public ResponseSendPayVCode(JSONObject json) {
		super(json);
		JSONObject resultJson = json.optJSONObject("result");
		if(resultJson != null)
			setSendPayVCode(SendPayVCode.fromJson(resultJson));
	}

	public static ResponseSendPayVCode fromJson(JSONObject json){
		return json==null ? null : new ResponseSendPayVCode(json);
	}

	public SendPayVCode getSendPayVCode() {
		return sendPayVCode;
	}

	public void setSendPayVCode(SendPayVCode sendPayVCode) {
		this.sendPayVCode = sendPayVCode;
	}
	
}
