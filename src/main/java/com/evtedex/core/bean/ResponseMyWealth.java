/*
 * Wraps the userAccountVo object of a response as a MyWealth. When that key is missing or not an
 * object, myWealth stays null, so callers must check getMyWealth before use.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

/**
 * 我的财富相关数据
 */
public class ResponseMyWealth extends BaseResponse {
    private MyWealth myWealth;

    public ResponseMyWealth() {
    }

    public ResponseMyWealth(JSONObject json) {
        super(json);
        JSONObject innerJson = json.optJSONObject("userAccountVo");
        if (innerJson != null)
            setMyWealth(MyWealth.fromJson(innerJson));
    }

    public static ResponseMyWealth fromJson(JSONObject json) {
        return json == null ? null : new ResponseMyWealth(json);
    }

    public MyWealth getMyWealth() {
        return myWealth;
    }

    public void setMyWealth(MyWealth myWealth) {
        this.myWealth = myWealth;
    }

}
