/*
 * Builds the loading dialog with the YesOrNoDialog style and a transparent window, so only the
 * layout's spinner and text are drawn over the screen.
 */
package com.evtedex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.evtedex.core.R;

/**
 * The loading dialog: a spinner with a short text on a transparent window.
 */
public class NewProgressDialog {

    /**
     * Builds the loading dialog for the given screen and returns it without showing it. The
     * screens keep it and show it themselves while a request runs (showLoading / hideLoading).
     */
    public static Dialog create(Context context) {
        Dialog dialog = new Dialog(context, R.style.YesOrNoDialog);
        dialog.setContentView(R.layout.dialog_new_progress);
        // Without the transparent background the window's default frame would show around the
        // spinner.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside the spinner does not close it; the screen hides it when its request ends.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
