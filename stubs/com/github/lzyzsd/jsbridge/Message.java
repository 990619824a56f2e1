// Stand-in for com.github.lzyzsd.jsbridge.Message of the JsBridge library (no registry serves
// it): one bridge message, as JSON between the page and BridgeWebView. The page sends a handler
// name, data and a callback id; BridgeWebView sends back the answer under that id.
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Message {
    String callbackId;
    String data;
    String handlerName;
    String responseId;
    String responseData;

    /**
     * Writes only responseId and responseData, unlike JsBridge's Message.toJson, which also writes
     * callbackId, data and handlerName.
     */
    String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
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
            m.data = json.optString("data", null);
            m.handlerName = json.optString("handlerName", null);
            list.add(m);
        }
        return list;
    }
}
