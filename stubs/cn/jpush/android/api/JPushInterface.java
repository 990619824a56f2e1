// Stand-in for cn.jpush.android.api.JPushInterface of the JPush SDK (no registry serves it). No
// push service runs here: it records init, debug mode and the resumed screen, and does nothing else.
// Its two constants name the broadcast that PushReceiver takes when a notification is opened and
// the extra that carries the payload.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    static boolean debugMode;
    static boolean initialized;
    static String resumed;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void onResume(Context context) {
        resumed = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumed)) {
            resumed = null;
        }
    }
}
