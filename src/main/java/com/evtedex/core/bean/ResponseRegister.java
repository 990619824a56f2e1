/*
 * Wraps the user object of a registration response as a UserInfo, leaving userInfo null when that
 * key is absent. There is no no-argument constructor, so every instance is built from JSON.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

public class ResponseRegister extends BaseResponse {
    private UserInfo userInfo;

    public ResponseRegister(JSONObject json) {
        super(json);
        JSONObject subJson = json.optJSONObject("user");
        if (subJson != null)
            setUserInfo(UserInfo.fromJson(subJson));
    }

    public static ResponseRegister fromJson(JSONObject json) {
        return json == null ? null : new ResponseRegister(json);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
