// Stand-in for com.github.lzyzsd.jsbridge.BridgeUtil of the JsBridge library (no registry serves
// it). webViewLoadLocalJs runs a script from the app's assets in the page.
package com.github.lzyzsd.jsbridge;

import android.util.Log;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BridgeUtil {
    private BridgeUtil() {
    }

    public static void webViewLoadLocalJs(WebView view, String path) {
        try {
            InputStream in = view.getContext().getAssets().open(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                view.loadUrl("javascript:" + out.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w("BridgeUtil", "no bridge script " + path, e);
        }
    }
}
