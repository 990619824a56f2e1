/*
 * Shows short messages through one shared Toast built on the application context, and builds a
 * dialog telling the user there is no network.
 */
package com.evtedex.core.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.evtedex.core.RFApplication;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(String msg) {
        displayToast(msg);
    }

    public static void showNotice(String msg) {
        displayToast(msg);
    }

    public static void displayToast(String message) {
        // The first call creates the Toast; later calls reuse it with new text, so a new message
        // replaces the one shown instead of queueing behind it.
        if (toast == null) {
            toast = Toast.makeText(RFApplication.getInstance(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * An alert dialog to notice the user who has no network
     */
    public static AlertDialog createNoNetworkDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("没有网络");
        // With a null listener the button only dismisses; the dialog is returned unshown for the
        // caller to show.
        builder.setPositiveButton("确定", null);
        return builder.create();
    }
}
