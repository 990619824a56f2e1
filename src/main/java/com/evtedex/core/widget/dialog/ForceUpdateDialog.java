/*
 * Builds the dialog from R.layout.dialog_force_update and keeps its three views so the setters can
 * fill them after construction. Pressing confirm only tells the listener.
 */
package com.evtedex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;

/**
 * The update that cannot be refused: a title, a message and one confirm button. The dialog stays
 * open after confirm, so the app cannot be used until it is updated.
 */
public class ForceUpdateDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private DialogListener dialogListener;

    public ForceUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_force_update);
        titleView = (TextView) findViewById(R.id.force_update_title);
        messageView = (TextView) findViewById(R.id.force_update_message);
        confirmButton = (TextView) findViewById(R.id.force_update_confirm);
        // The click does not call dismiss(); the dialog closes only if the listener or its owner
        // closes it.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    // The tag is always null here.
                    dialogListener.onConfirm(null);
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overridden so the title goes into the layout's own title view, not the window title.
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmText(int resId) {
        confirmButton.setText(resId);
    }

    /**
     * May be set after construction; until then a confirm press does nothing.
     */
    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }
}
