/*
 * A single static call that passes a message on to the core utils' displayToast, so request-layer
 * toasts share its toast.
 */
package com.evtedex.core.widget;

import android.content.Context;

import com.evtedex.core.utils.ToastUtils;

/**
 * Toast for the request layer and the utils; the shared toast of {@link ToastUtils}.
 */
public class CustomToast {

    public static void show(Context context, String msg) {
        ToastUtils.displayToast(msg);
    }
}
