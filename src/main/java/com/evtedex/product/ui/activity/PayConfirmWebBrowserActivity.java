package com.evtedex.product.ui.activity;

import com.evtedex.core.ui.activity.WebBrowserActivity;
import com.github.lzyzsd.jsbridge.a_2;
import com.github.lzyzsd.jsbridge.c;

public class PayConfirmWebBrowserActivity extends WebBrowserActivity {
    @Override
    public void loadIntentExtras() {
        // super runs first, so this fixed address is set after the base class has handled the
        // extras.
        super.loadIntentExtras();
        setUrl("http://qa2-weixin.shop.example/w/pages/errorPaying.html?channel=app");
    }

    @Override
    protected void enableImmersiveStatus() {
        this.webView.a("closePage", new a_2() {
            @Override
            public void a(String s, c function) {
                finish();
            }
        });
    }
}
