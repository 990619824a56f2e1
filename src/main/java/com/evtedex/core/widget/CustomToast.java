package com.evtedex.core.widget;

import android.content.Context;

/**
 * Toast for the request layer and the utils; the same shared toast as {@link ToastUtils}.
 */
public class CustomToast {

    public static void show(Context context, String msg) {
        ToastUtils.show(context, msg);
    }
}
