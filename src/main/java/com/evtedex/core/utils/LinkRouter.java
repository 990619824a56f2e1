/*
 * Opens a link either as an in-app screen or in the in-app web browser activity, depending on
 * whether it starts with the native scheme.
 */
package com.evtedex.core.utils;

import android.content.Context;
import android.content.Intent;

import com.evtedex.core.ui.activity.MainActivity;
import com.evtedex.core.ui.activity.WebBrowserActivity;

public class LinkRouter {

    /**
     * Set by each route call and read by openInBrowser, so it is valid only after route has run.
     */
    private static Context appContext;
    private static final String NATIVE_SCHEME = "native://";
    private static final String BIDLIST_PATH = "bidlist";

    public static void route(Context context, String link, String title) {
        appContext = context;
        if (link.startsWith(NATIVE_SCHEME)) {
            String trimedPath = link.substring(NATIVE_SCHEME.length(), link.length());
            String[] parts = trimedPath.split("[?]");
            if (parts[0].equals(BIDLIST_PATH)) {
                String bidType = parts.length > 1 ? parts[1].split("=")[1] : null;
                Intent intent = new Intent(appContext, MainActivity.class);
                intent.putExtra("mainfragment", 2);
                intent.putExtra("biaodiType", bidType);
                appContext.startActivity(intent);
            }

        } else {
            openInBrowser(link, title);
        }
    }
    private static void openInBrowser(String link, String title) {
        Intent intent = new Intent(appContext, WebBrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", link);
        appContext.startActivity(intent);
    }

}
