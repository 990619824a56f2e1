/*
 * Builds the dialog from R.layout.dialog_yes_or_no and keeps its four views so the setters can
 * change texts after construction. Each button calls dismiss() first and then the listener, so the
 * listener runs with the dialog already closed and may open another one. With no listener set,
 * either button just closes the dialog.
 */
package com.evtedex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;

/**
 * A dialog with a title, a message and two buttons. Either button closes it and tells the
 * listener: confirm or cancel.
 */
public class YesOrNoDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private TextView okButton;
    private TextView cancelButton;
    private DialogListener listener;

    public YesOrNoDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_yes_or_no);
        titleView = (TextView) findViewById(R.id.yes_or_no_title);
        messageView = (TextView) findViewById(R.id.yes_or_no_message);
        okButton = (TextView) findViewById(R.id.yes_or_no_ok);
        cancelButton = (TextView) findViewById(R.id.yes_or_no_cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so a listener that opens another dialog does not
                // stack it on this one.
                dismiss();
                if (listener != null) {
                    // No caller gives the dialog a tag.
                    listener.onConfirm(null);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button also dismisses first.
                dismiss();
                // Without a listener the button only closes the dialog.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overridden so the text lands in the layout's title view instead of the window title.
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Replaces any earlier listener; null turns the callbacks off.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setOkText(int resId) {
        okButton.setText(resId);
    }

    public void setCancelText(int resId) {
        cancelButton.setText(resId);
    }
}
