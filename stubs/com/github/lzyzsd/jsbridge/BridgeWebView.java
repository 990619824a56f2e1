// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView of the JsBridge library (no registry
// serves it). The app drives the yy:// protocol from its own WebViewClient: b() asks the page for
// its queued messages, a(url) takes the page's "yy://return/<function>/<data>" answer, and each
// message is passed with its data to the handler registered under its name (or the default one).
// The scrambled names a(String), b(), a(Message) and a() are the ones the app calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String FETCH_QUEUE = "_fetchQueue";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<Message> startupMessage = new ArrayList<Message>();

    public BridgeWebView(Context context) {
        super(context);
    }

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

    /** The startup messages were sent: later ones go to the page at once. */
    public void a() {
        startupMessage = null;
    }

    /** Takes a "yy://return/<function>/<data>" URL and hands the data to that function's callback. */
    public void a(String url) {
        String rest = url.substring(BridgeUtil.RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? null : rest.substring(slash + 1);
        CallBackFunction callback = responseCallbacks.remove(function);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    /** Asks the page for its queued messages; its answer arrives through a(String url). */
    public void b() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        responseCallbacks.put(FETCH_QUEUE, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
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
        });
        loadUrl("javascript:WebViewJavascriptBridge." + FETCH_QUEUE + "();");
    }

    /** Sends one message to the page. */
    public void a(Message m) {
        String json = m.toJson().replace("\\", "\\\\").replace("'", "\\'");
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');");
        }
    }

    private void handleMessage(Message m) {
        if (m.responseId != null && m.responseId.length() > 0) {
            // The page answers a message this view sent.
            CallBackFunction callback = responseCallbacks.remove(m.responseId);
            if (callback != null) {
                callback.onCallBack(m.responseData);
            }
            return;
        }
        final String callbackId = m.callbackId;
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null || callbackId.length() == 0) {
                    return;
                }
                Message response = new Message();
                response.responseId = callbackId;
                response.responseData = data;
                queueMessage(response);
            }
        };
        BridgeHandler handler = (m.handlerName != null && m.handlerName.length() > 0)
                ? messageHandlers.get(m.handlerName) : defaultHandler;
        if (handler != null) {
            handler.handler(m.data, answer);
        }
    }

    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            a(m);
        }
    }
}
