/*
 * Reads three product lists from the homeScreenProducts object of a response: hotList, referList
 * and noviceList. Each is converted by the same fromJsonArray helper through Product.fromJson. If
 * homeScreenProducts is missing or not an object, all three lists stay null.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseRecommend extends BaseResponse {
    private List<Product> referList;
    private List<Product> hotList;
    private List<Product> noviceList;

    public ResponseRecommend() {
    }

    public ResponseRecommend(JSONObject json) {
        super(json);
        JSONObject subJson = json.optJSONObject("homeScreenProducts");
        if (subJson != null) {
            // Each list is read on its own: a missing key nulls only that list, so hotList may be
            // filled while noviceList is null.
            setHotList(fromJsonArray(subJson.optJSONArray("hotList")));
            setReferList(fromJsonArray(subJson.optJSONArray("referList")));
            setNoviceList(fromJsonArray(subJson.optJSONArray("noviceList")));
        }
    }

    public static ResponseRecommend fromJson(JSONObject json) {
        return json == null ? null : new ResponseRecommend(json);
    }

    /**
     * Shared by all three lists. It returns null for a null array and drops elements that
     * Product.fromJson maps to null.
     */
    public static List<Product> fromJsonArray(JSONArray json) {
        if (json == null) return null;
        final int N = json.length();
        List<Product> list = new ArrayList<Product>(N);
        for (int i = 0; i < N; i++) {
            Product data = Product.fromJson(json.optJSONObject(i));
            if (data != null) {
                list.add(data);
            }
        }
        return list;
    }

    public List<Product> getHotList() {
        return hotList;
    }

    public void setHotList(List<Product> hotList) {
        this.hotList = hotList;
    }

    public List<Product> getReferList() {
        return referList;
    }

    public void setReferList(List<Product> referList) {
        this.referList = referList;
    }

    public List<Product> getNoviceList() {
        return noviceList;
    }

    public void setNoviceList(List<Product> noviceList) {
        this.noviceList = noviceList;
    }

}
