/*
 * Pre-fills an input field with ApiConfig.baseUrl at construction. On confirm the text is trimmed,
 * empty input is refused with a toast, and the address is given a scheme and a trailing slash
 * before it goes to onHostSelected. The dialog does nothing with the address itself: a subclass or
 * an anonymous override of onHostSelected must apply it. Cancel only closes the dialog.
 */
package com.evtedex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.widget.ToastUtils;

/**
 * The host switch: a field holding the server address in use, where a person types another one.
 * Confirm hands the address to {@link #onHostSelected(String)}.
 */
public class SwitchHostDialog extends Dialog {

    private EditText hostEdit;

    public SwitchHostDialog(Context context) {
        super(context, R.style.YesOrNoDialog);
        setContentView(R.layout.dialog_switch_host);
        hostEdit = (EditText) findViewById(R.id.switch_host_url);
        // The field shows the address in use when the dialog is built, not when it is shown.
        hostEdit.setText(ApiConfig.baseUrl);
        findViewById(R.id.switch_host_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = hostEdit.getText().toString().trim();
                if (url.length() == 0) {
                    ToastUtils.show(getContext(), "请输入服务器地址");
                    // Returns without closing, so the user can type an address.
                    return;
                }
                // Request paths are appended to the address, so it needs a scheme and must end
                // with "/".
                if (!url.contains("://")) {
                    url = "http://" + url;
                }
                if (!url.endsWith("/")) {
                    url = url + "/";
                }
                // Confirm does not close the dialog; the override decides when to dismiss.
                onHostSelected(url);
            }
        });
        findViewById(R.id.switch_host_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Called with the address the person confirmed; the screen that opened the dialog takes it on.
     */
    public void onHostSelected(String url) {
    }
}
