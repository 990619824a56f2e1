/*
 * Opens a fixed payment-error web page in the shared web browser screen and registers one bridge
 * handler, closePage, through which the page can close this activity.
 */
package com.evtedex.product.ui.activity;

import com.evtedex.core.ui.activity.WebBrowserActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class PayConfirmWebBrowserActivity extends WebBrowserActivity {
    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        setUrl("https://qa2-weixin.shop.example/w/pages/errorPaying.html?channel=app");
    }

    @Override
    protected void registerBridgeHandlers() {
        this.webView.registerHandler("closePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
    }
}
