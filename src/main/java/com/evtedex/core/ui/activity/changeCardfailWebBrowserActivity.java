/*
 * A web page screen shown after a failed card binding. It sets its own fixed page address once the
 * base class has read the intent extras, and it lets the page close the screen through a
 * "closePage" bridge call.
 */
package com.evtedex.core.ui.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class changeCardfailWebBrowserActivity extends WebBrowserActivity {

    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        // Called after super.loadIntentExtras, so this address is the last one set in this method.
        setUrl("https://qa.example/w/pages/errorBinding.html?channel=app");
    }


    @Override
    protected void registerBridgeHandlers() {
        webView.registerHandler("closePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction jsCallback) {
                // The page's data and callback are ignored; the call only finishes the activity.
                finish();
            }
        });
    }

}
