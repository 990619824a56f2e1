// Stand-in for com.github.lzyzsd.jsbridge.Message of the JsBridge library (no registry serves
// it): one bridge message, as JSON between the page and BridgeWebView.
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Message {
    String callbackId;
    String responseId;
    String responseData;
    String data;
    String handlerName;

    String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("callbackId", callbackId);
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
            json.putOpt("data", data);
            json.putOpt("handlerName", handlerName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    static List<Message> listFromJson(String jsonArray) throws JSONException {
        List<Message> list = new ArrayList<Message>();
        JSONArray array = new JSONArray(jsonArray);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Message m = new Message();
            m.callbackId = json.optString("callbackId", null);
            m.responseId = json.optString("responseId", null);
            m.responseData = json.optString("responseData", null);
            m.data = json.optString("data", null);
            m.handlerName = json.optString("handlerName", null);
            list.add(m);
        }
        return list;
    }
}
