/*
 * Converts the adList array of a response into RFAd objects via fromJsonArray, which returns null
 * for a null array.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseRFAds extends BaseResponse {
    private List<RFAd> adList;  //广告列表

    public ResponseRFAds() {
    }

    public ResponseRFAds(JSONObject json) {
        super(json);
        setAdList(fromJsonArray(json.optJSONArray("adList")));
    }

    public static ResponseRFAds fromJson(JSONObject json) {
        return json == null ? null : new ResponseRFAds(json);
    }

    public static List<RFAd> fromJsonArray(JSONArray json) {
        if (json == null) return null;
        final int N = json.length();
        List<RFAd> list = new ArrayList<RFAd>(N);
        for (int i = 0; i < N; i++) {
            RFAd data = RFAd.fromJson(json.optJSONObject(i));
            // Elements that RFAd.fromJson maps to null are skipped. For example, a 4-element array
            // with one such entry yields 3 ads.
            if (data != null) {
                list.add(data);
            }
        }
        return list;
    }

    public List<RFAd> getAdList() {
        return adList;
    }

    public void setAdList(List<RFAd> adList) {
        this.adList = adList;
    }

}
