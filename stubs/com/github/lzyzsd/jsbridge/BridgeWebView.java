// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView of the JsBridge library (no registry
// serves it). The app drives the yy:// protocol from its own WebViewClient: flushMessageQueue()
// asks the page for its queued messages, handlerReturnData(url) takes the page's
// "yy://return/_fetchQueue/<messages>" answer, and each message is passed with its data to the
// handler registered under its name (or the default one); a handler's answer goes back to the
// page as a message of its own.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String FETCH_QUEUE_RETURN = "yy://return/_fetchQueue/";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<Message> startupMessage = new ArrayList<Message>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Asset name of the page-side bridge script, run in the page once it has loaded. */
    public String getToLoadJs() {
        return "WebViewJavascriptBridge.js";
    }

    /** Messages queued before the page finished loading, or null once they were sent. */
    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    /** Set to null once the startup messages were sent: later ones go to the page at once. */
    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /** Takes the page's answer to flushMessageQueue(), "yy://return/_fetchQueue/<messages>", and handles each message. */
    public void handlerReturnData(String url) {
        if (!url.startsWith(FETCH_QUEUE_RETURN)) {
            return;
        }
        String data = url.substring(FETCH_QUEUE_RETURN.length());
        List<Message> list;
        try {
            list = Message.listFromJson(data);
        } catch (JSONException e) {
            Log.w("BridgeWebView", "bad message queue " + data, e);
            return;
        }
        for (Message m : list) {
            handleMessage(m);
        }
    }

    /** Asks the page for its queued messages; its answer arrives through handlerReturnData(url). */
    public void flushMessageQueue() {
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    /** Sends one message to the page. */
    public void dispatchMessage(Message m) {
        String json = m.toJson().replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');");
    }

    private void handleMessage(Message m) {
        final String callbackId = m.callbackId;
        // A message carrying a responseId, the page's answer to a call from Java, has no handler
        // name here and so goes to the default handler; the library instead passes its
        // responseData to the callback waiting on that id.
        BridgeHandler handler = (m.handlerName != null && m.handlerName.length() > 0)
                ? messageHandlers.get(m.handlerName) : defaultHandler;
        if (handler == null) {
            return;
        }
        handler.handler(m.data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null || callbackId.length() == 0) {
                    return;
                }
                Message response = new Message();
                response.responseId = callbackId;
                response.responseData = data;
                if (startupMessage != null) {
                    startupMessage.add(response);
                } else {
                    dispatchMessage(response);
                }
            }
        });
    }
}
