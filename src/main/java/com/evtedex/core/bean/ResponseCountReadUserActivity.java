/*
 * Wraps a response parsed by BaseResponse and turns its "readCount" array into a list of
 * CountReadUserActivity objects stored in myCounts.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseCountReadUserActivity extends BaseResponse {

    private List<CountReadUserActivity> myCounts;

    public ResponseCountReadUserActivity() {

    }

    public ResponseCountReadUserActivity(JSONObject json) {
        super(json);

        JSONArray jsonArray = json.optJSONArray("readCount");
        // A missing "readCount" leaves myCounts null rather than empty, so getMyCounts can return
        // null.
        this.setMyCounts(fromJsonArray(jsonArray));
    }

    public static ResponseCountReadUserActivity fromJson(JSONObject json){
        if(json == null){
            return null;
        }

        return new ResponseCountReadUserActivity(json);
    }

    /**
     * Sizes the list to the array length and keeps element order, but skips any element for which
     * CountReadUserActivity.fromJson returns null. For example, an array of 3 with one null result
     * gives a list of 2.
     */
    public static List<CountReadUserActivity> fromJsonArray(JSONArray jsonArray){
        if(jsonArray == null){
            return null;
        }

        int len = jsonArray.length();
        List<CountReadUserActivity> countReadUserActivities = new ArrayList<CountReadUserActivity>(len);
        for(int i=0; i<len; ++i){
            CountReadUserActivity msg = CountReadUserActivity.fromJson(jsonArray.optJSONObject(i));
            if(msg != null){
                countReadUserActivities.add(msg);
            }
        }
        return countReadUserActivities;
    }
    public List<CountReadUserActivity> getMyCounts() {
        return myCounts;
    }

    public void setMyCounts(List<CountReadUserActivity> myCounts) {
        this.myCounts = myCounts;
    }

}
