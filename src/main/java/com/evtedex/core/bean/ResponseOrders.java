/*
 * Turns a response into a list of Order objects from orderList, together with the totalCount
 * figure. Parsing runs in the JSON constructor: fromJsonArray maps each array element through
 * Order.fromJson, and fromJson guards against null input.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单
 *
 */
public class ResponseOrders extends BaseResponse {
    private List<Order> orders;
    private int totalCount;

    public ResponseOrders() {
    }

    public ResponseOrders(JSONObject json) {
        super(json);
        JSONArray orderList = json.optJSONArray("orderList");
        // totalCount comes from the server and is 0 when absent. It is separate from
        // orders.size(), which counts only the entries carried in this response.
        setTotalCount(json.optInt("totalCount"));
        setOrders(fromJsonArray(orderList));
    }

    public static ResponseOrders fromJson(JSONObject json) {
        return json == null ? null : new ResponseOrders(json);
    }

    public static List<Order> fromJsonArray(JSONArray json) {
        // A null array gives null, and entries for which Order.fromJson returns null are skipped.
        if (json == null) return null;
        final int N = json.length();
        List<Order> list = new ArrayList<Order>(N);
        for (int i = 0; i < N; i++) {
            Order data = Order.fromJson(json.optJSONObject(i));
            if (data != null) {
                list.add(data);
            }
        }
        return list;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


}
