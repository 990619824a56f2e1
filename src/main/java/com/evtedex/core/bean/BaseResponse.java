/*
 * Wraps the responseTrans part of a JSON reply in a BaseResponseTrans. It is built either directly
 * or through fromJson, which maps a null object to null.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

public class BaseResponse {
    private BaseResponseTrans responseTrans;
    
    public BaseResponse(){}
    /**
     * A null object leaves responseTrans null. Otherwise optJSONObject yields null when the key is
     * absent, and that null is passed to BaseResponseTrans.
     */
    public BaseResponse(JSONObject json) {
        if (json != null ) {
        	setResponseTrans(new BaseResponseTrans(json.optJSONObject("responseTrans")));
        }
    }
    public static BaseResponse fromJson(JSONObject json) {
        if (json == null) return null;

       	return new BaseResponse(json);
    }
	public BaseResponseTrans getResponseTrans() {
		return responseTrans;
	}
	private void setResponseTrans(BaseResponseTrans responseTrans) {
		this.responseTrans = responseTrans;
	}
    
}
