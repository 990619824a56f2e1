/*
 * Four entry points for the screens that all end in show(Context, String), which hands the text to
 * the core utils' displayToast. The resource-id variants first turn the id into text with the
 * given context.
 */
package com.evtedex.core.widget;

import android.content.Context;

/**
 * The screens' toast calls, taking a context and a text or a string resource. They all show
 * through the one shared toast of {@link com.evtedex.core.utils.ToastUtils}.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        com.evtedex.core.utils.ToastUtils.displayToast(msg);
    }

    public static void show(Context context, int resId) {
        // Here the context is needed to resolve the resource; an unknown id throws
        // Resources.NotFoundException.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
