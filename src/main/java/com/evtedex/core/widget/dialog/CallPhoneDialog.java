/*
 * Fills a bottom panel with the hotline from R.string.service_hotline. The call button closes the
 * panel and opens the dialer with that number. The cancel button only closes it.
 */
package com.evtedex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.utils.FormatUtils;

/**
 * Bottom panel to call the service hot line: the number, a call button that opens the dialer with
 * it, and a cancel button.
 */
public class CallPhoneDialog extends Dialog {

    public CallPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_call_phone);
        // Read once and kept final so both the shown text and the click handler use the same
        // string.
        final String hotline = context.getString(R.string.service_hotline);
        ((TextView) findViewById(R.id.call_phone_number)).setText(hotline);
        findViewById(R.id.call_phone_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before leaving for the dialer, so the panel is gone when the user comes
                // back.
                dismiss();
                // Hyphens are removed before dialling, so a hotline written as 400-000-0000 is
                // dialled as 4000000000.
                FormatUtils.dialPhone(getContext(), hotline.replace("-", ""));
            }
        });
        findViewById(R.id.call_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
