/*
 * Reads a list of RepayPlan objects from the repayList array nested inside the userAccountVo
 * object of a response. Both levels must be present: if userAccountVo is missing, or repayList is
 * missing or not an array, repayPlans stays null.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseRepayList extends BaseResponse {
    private List<RepayPlan> repayPlans;

    public ResponseRepayList() {
    }

    public ResponseRepayList(JSONObject json) {
        super(json);
        JSONObject accountJson = json.optJSONObject("userAccountVo");
        if (accountJson != null) {
            JSONArray subJsonArray = accountJson.optJSONArray("repayList");
            setRepayPlans(fromJsonArray(subJsonArray));
        }
    }

    public static ResponseRepayList fromJson(JSONObject json) {
        return json == null ? null : new ResponseRepayList(json);
    }

    /**
     * A null array gives null. Otherwise each element goes through RepayPlan.fromJson and null
     * results are skipped, so the list may be shorter than the array.
     */
    public static List<RepayPlan> fromJsonArray(JSONArray json) {
        if (json == null) return null;
        final int N = json.length();
        List<RepayPlan> list = new ArrayList<RepayPlan>(N);
        for (int i = 0; i < N; i++) {
            RepayPlan data = RepayPlan.fromJson(json.optJSONObject(i));
            if (data != null) {
                list.add(data);
            }
        }
        return list;
    }

    public List<RepayPlan> getRepayPlans() {
        return repayPlans;
    }

    public void setRepayPlans(List<RepayPlan> repayPlans) {
        this.repayPlans = repayPlans;
    }

}
