/*
 * Wraps the orderVo object of a response as an OrderDetail, parsed only when that key holds a JSON
 * object; otherwise orderDetail stays null. fromJson returns null for a null argument.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

public class ResponseOrderDetail extends BaseResponse {
    private OrderDetail orderDetail;

    public ResponseOrderDetail() {
    }

    public ResponseOrderDetail(JSONObject json) {
        super(json);
        JSONObject innerJson = json.optJSONObject("orderVo");
        if (innerJson != null) setOrderDetail(OrderDetail.fromJson(innerJson));
    }

    public static ResponseOrderDetail fromJson(JSONObject json) {
        return json == null ? null : new ResponseOrderDetail(json);
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

}
