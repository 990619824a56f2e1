/*
 * Shows customer-service contacts: a hotline dialog, plus handlers that copy the WeChat account or
 * the email address to the clipboard and show a toast. A hidden path also lives here. Seven quick
 * taps on a counter button hide it and reveal a switch-host button, whose dialog sets the API base
 * URL, replaces the token and opens MainActivity. loadIntentExtras must run before the copy
 * handlers, since it fetches the clipboard service they use.
 */
package com.evtedex.core.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.utils.LogUtils;
import com.evtedex.core.widget.ToastUtils;
import com.evtedex.core.widget.dialog.CallPhoneDialog;
import com.evtedex.core.widget.dialog.SwitchHostDialog;

import java.util.Date;

public class ServiceActivity extends BackActivity {
    private ClipboardManager clipboardManager;
    private android.text.ClipboardManager legacyClipboard;

    /**
     * Taps still needed to reveal the switch-host button. It goes back to 7 whenever a tap comes
     * too slowly or the button is revealed.
     */
    private int clickCount = 7;
    /**
     * Time of the previous tap in milliseconds, or 0 when a new run starts.
     */
    private long lastClickTime = 0;
    private Button switchHostButton;
    private Button clickCountButton;

    @Override
    public String getPageName() {
        return getString(R.string.title_service);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHttpClient();

        loadIntentExtras();
        initViews(savedInstanceState);

        loadData();
        setupUi();
    }

    /**
     * 获取剪贴板服务
     */
    @Override
    public void loadIntentExtras() {
        // Only one of the two clipboard fields is set, chosen by API level. The copy handlers test
        // the same level to pick the matching one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            clipboardManager = (ClipboardManager) getSystemService(
                    Context.CLIPBOARD_SERVICE);
        } else {
            legacyClipboard = (android.text.ClipboardManager) getSystemService(
                    Context.CLIPBOARD_SERVICE);
        }
    }

    /**
     * 初始化View控件
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service);
        setTitleRes(R.string.title_service);

        switchHostButton = (Button) findViewById(R.id.btn_switch_host);
        switchHostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a host is chosen, the base URL is set globally, the application token is
                // set to an empty string, and MainActivity is opened with the "show_tab" extra
                // before the dialog closes.
                SwitchHostDialog dialog = new SwitchHostDialog(ServiceActivity.this) {
                    @Override
                    public void onHostSelected(String url) {
                        super.onHostSelected(url);
                        ApiConfig.baseUrl = url;
                        RFApplication.getInstance().setToken("");
                        Intent intent = new Intent(ServiceActivity.this, MainActivity.class);
                        intent.putExtra("show_tab", "com.rfwealth.index");
                        ServiceActivity.this.startActivity(intent);
                        dismiss();
                    }
                };
                dialog.show();
            }
        });

        clickCountButton = (Button) findViewById(R.id.click_count);
        clickCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countQuickClick();
            }
        });
    }

    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {

    }


    // click to call a hot line
    public void onCallClick(View v) {
        // The dialog window is stripped of padding, anchored to the bottom of the screen, and
        // stretched to full width with its height fitted to the content.
        CallPhoneDialog dialog = new CallPhoneDialog(this, R.style.YesOrNoDialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度占满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    // click to trigger a copy for wechat
    @SuppressLint("NewApi")
    public void onWeChatClick(View v) {
        // do copy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipData clip = ClipData.newPlainText(getString(R.string.service_wechat_label), getString(R.string.service_wechat_account));
            clipboardManager.setPrimaryClip(clip);
        } else {
            legacyClipboard.setText(getString(R.string.service_wechat_account));
        }
        // show toast
        ToastUtils.show(this, getString(R.string.toast_format_copy, getString(R.string.service_wechat_label)));
    }

    // click to trigger a copy for email
    @SuppressLint("NewApi")
    public void onEmailClick(View v) {
        // do copy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipData clip = ClipData.newPlainText(getString(R.string.service_email_label), getString(R.string.service_email));
            clipboardManager.setPrimaryClip(clip);
        } else {
            legacyClipboard.setText(getString(R.string.service_email));
        }
        // show toast
        ToastUtils.show(this, getString(R.string.toast_format_copy, getString(R.string.service_email_label)));
    }

    // seven quick clicks reveal the switch host button
    private void countQuickClick() {
        // Worked run: the first tap finds lastClickTime at 0 and sets it to now, so delta is 0 and
        // the count drops to 6. Six more taps, each under 500 ms after the previous one, take it
        // to 0.
        long now = new Date().getTime();
        if (lastClickTime == 0) {
            lastClickTime = now;
        }
        long delta = now - lastClickTime;
        if (delta < 500) {
            clickCount--;
        } else {
            // A gap of 500 ms or more restarts the count at 7. Because lastClickTime is set to now
            // at the end, the next quick tap drops the count to 6, so seven quick taps are still
            // needed after a slow one.
            clickCount = 7;
            lastClickTime = 0;
        }
        LogUtils.info("delta", String.valueOf(delta) + "  " + String.valueOf(clickCount));

        // On reaching 0 the count is restored to 7 and the counter button is hidden, so it cannot
        // be triggered again.
        if (clickCount == 0) {
            clickCount = 7;
            lastClickTime = 0;
            clickCountButton.setVisibility(View.GONE);
            switchHostButton.setVisibility(View.VISIBLE);
        }
        // Every tap, counted or not, becomes the reference point for the next delta.
        lastClickTime = now;
    }
}
