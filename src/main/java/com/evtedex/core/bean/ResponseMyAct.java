/*
 * Turns one page of a JSON response into a list of MyActItem objects plus paging numbers. The JSON
 * constructor hands the whole object to BaseResponse. It then reads pageNo, pageSize and
 * totalCount, and converts the userActivityList array through fromJsonArray, which calls
 * MyActItem.fromJson on each element. fromJson returns null for null input; the no-argument
 * constructor leaves every field at its default.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseMyAct extends BaseResponse {

    private int pageNo;  //当前页号
    private int pageSize; //每页显示的记录数
    private int totalCount; //总共的记录数
    private List<MyActItem> myActs;  //参加活动的列表

    public ResponseMyAct() {
    }

    public ResponseMyAct(JSONObject json) {
        super(json);
        // optInt yields 0 when a key is missing or not numeric, so an absent paging field reads as
        // 0 instead of throwing.
        setPageNo(json.optInt("pageNo"));
        setPageSize(json.optInt("pageSize"));
        setTotalCount(json.optInt("totalCount"));
        // A missing or non-array userActivityList leaves myActs null rather than empty.
        setMyActs(fromJsonArray(json.optJSONArray("userActivityList")));
    }

    public static ResponseMyAct fromJson(JSONObject json) {
        return json == null ? null : new ResponseMyAct(json);
    }

    public static List<MyActItem> fromJsonArray(JSONArray json) {
        // A null array gives null, while an empty array gives an empty list, so callers can tell
        // the two cases apart.
        if (json == null) return null;
        final int N = json.length();
        List<MyActItem> list = new ArrayList<MyActItem>(N);
        for (int i = 0; i < N; i++) {
            MyActItem data = MyActItem.fromJson(json.optJSONObject(i));
            // Elements that MyActItem.fromJson maps to null are skipped, so the list can be
            // shorter than N.
            if (data != null) {
                list.add(data);
            }
        }
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<MyActItem> getMyActs() {
        return myActs;
    }

    public void setMyActs(List<MyActItem> myActs) {
        this.myActs = myActs;
    }

}
