/*
 * Reports Home and Recent Apps presses by listening for the system broadcast that closes system
 * dialogs and reading its reason extra. setListener creates the receiver, so it must run before
 * register; until it has run, register and unregister do nothing.
 */
package com.evtedex.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeListener {
    public static final String TAG = HomeListener.class.getSimpleName();

    private Context context;
    private IntentFilter filter;
    private HomeKeyListener listener;
    private HomeReceiver receiver;

    public HomeListener(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * Each call makes a new receiver and unregister removes only the latest one, so call this
     * once, before register.
     */
    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
        receiver = new HomeReceiver();
    }

    public void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private class HomeReceiver extends BroadcastReceiver {
        final String keyReason = "reason";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(keyReason);
                // Broadcasts with no reason, or with any other reason, are ignored; only the exact
                // strings homekey and recentapps reach the listener.
                if (reason != null && listener != null) {
                    if (reason.equals(homeKeyReason)) {
                        listener.onHomeKeyPressed();
                    } else if (reason.equals(recentAppsReason)) {
                        listener.onRecentAppsPressed();
                    }
                }
            }
        }
    }

    public interface HomeKeyListener {
        void onHomeKeyPressed();

        void onRecentAppsPressed();
    }
}
