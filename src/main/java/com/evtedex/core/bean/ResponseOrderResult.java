/*
 * Wraps the result object of a response as an OrderResult after BaseResponse has seen the whole
 * object. If result is missing or not an object, orderResult stays null and getOrderResult returns
 * null.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

public class ResponseOrderResult extends BaseResponse {
    private OrderResult orderResult;

    public ResponseOrderResult() {
    }

    public ResponseOrderResult(JSONObject json) {
        super(json);
        JSONObject innerJson = json.optJSONObject("result");
        if (null != innerJson)
            setOrderResult(OrderResult.fromJson(innerJson));
    }

    public static ResponseOrderResult fromJson(JSONObject json) {
        return json == null ? null : new ResponseOrderResult(json);
    }

    public OrderResult getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(OrderResult orderResult) {
        this.orderResult = orderResult;
    }


}
