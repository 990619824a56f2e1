/*
 * Wraps the activityCountList array of a response as a list of MyActCount objects. The JSON
 * constructor passes the object to BaseResponse, then fromJsonArray converts each element with
 * MyActCount.fromJson. fromJson returns null for null input instead of constructing.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseMyActCount extends BaseResponse {
    private List<MyActCount> activityCountList;// 活动数组

    public ResponseMyActCount() {
    }

    public ResponseMyActCount(JSONObject json) {
        super(json);
        // A missing or non-array activityCountList leaves the field null rather than an empty
        // list.
        setActivityCountList(fromJsonArray(json.optJSONArray("activityCountList")));
    }

    public static ResponseMyActCount fromJson(JSONObject json) {
        return json == null ? null : new ResponseMyActCount(json);
    }

    public static List<MyActCount> fromJsonArray(JSONArray json) {
        if (json == null) return null;
        final int N = json.length();
        List<MyActCount> list = new ArrayList<MyActCount>(N);
        for (int i = 0; i < N; i++) {
            MyActCount data = MyActCount.fromJson(json.optJSONObject(i));
            // Entries that MyActCount.fromJson maps to null are skipped, so the list size can fall
            // below N.
            if (data != null) {
                list.add(data);
            }
        }
        return list;
    }

    public List<MyActCount> getActivityCountList() {
        return activityCountList;
    }

    public void setActivityCountList(List<MyActCount> activityCountList) {
        this.activityCountList = activityCountList;
    }

}
