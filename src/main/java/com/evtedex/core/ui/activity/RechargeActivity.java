/*
 * Lets the user top up the account from a bound bank card, confirmed with an SMS code. onCreate
 * requests the bound card first and builds the views afterwards. The card response fills the
 * per-transaction and daily limit labels, the card name and the masked phone, and caps the length
 * of the amount field. The code button sends the amount, stores the returned payNo and starts a 60
 * second countdown. The recharge button fetches an RSA public key, stores it on the application,
 * and then confirms with payNo and the code. A result opens RechargeStateActivity and closes this
 * screen.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.crypto.RsaUtil;
import com.evtedex.core.mode.BoundBankCard;
import com.evtedex.core.mode.RSAPublicKeyInfo;
import com.evtedex.core.mode.RechargeSmsMsg;
import com.evtedex.core.mode.RechargeState;
import com.evtedex.core.utils.AmountFormatter;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.product.ui.activity.BindCardActivity;

public class RechargeActivity extends BackActivity implements View.OnClickListener {

    private LinearLayout bankLayout;
    private TextView recordButton;
    private EditText amountEdit;
    private TextView captchaButton;
    private TextView rechargeButton;
    private TextView everyLimitText;
    private TextView dailyLimitText;
    private EditText captchaEdit;
    private TextView bankNameText;
    private TextView phoneText;
    /**
     * Stays null until the card request succeeds; the amount watcher skips the limit check while
     * it is null.
     */
    private BoundBankCard boundCard;
    /**
     * Created on first use by getCountDownTimer and reused after that, so every send and reset
     * acts on the same timer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only when an SMS send succeeds and cleared by every edit of the amount; submitRecharge
     * sends whatever value it holds.
     */
    private String payNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData runs before initViews, but both callbacks write to views, so the response must
        // arrive after initViews has bound them.
        loadData();
        initViews(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return getString(R.string.recharge);
    }

    @Override
    public void loadIntentExtras() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        setTitle(getResources().getString(R.string.recharge));
        amountEdit = (EditText) findViewById(R.id.edit_recharge);
        amountEdit.addTextChangedListener(amountWatcher);
        bankNameText = (TextView) findViewById(R.id.reflect_bank_text);
        phoneText = (TextView) findViewById(R.id.reflect_phone_text);
        captchaEdit = (EditText) findViewById(R.id.verification_edit);
        captchaButton = (TextView) findViewById(R.id.verification_button);
        captchaButton.setOnClickListener(this);
        rechargeButton = (TextView) findViewById(R.id.recharge_button);
        rechargeButton.setOnClickListener(this);
        bankLayout = (LinearLayout) findViewById(R.id.recharge_bank_layout);
        bankLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this has to come after it. The bank row
        // stays inert until the card request fails and onError enables it for binding a card.
        bankLayout.setClickable(false);
        recordButton = (TextView) findViewById(R.id.transaction_record_button);
        recordButton.setOnClickListener(this);
        everyLimitText = (TextView) findViewById(R.id.recharge_everylimit);
        dailyLimitText = (TextView) findViewById(R.id.recharge_dailylimit);
    }

    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {
        loadBoundBankCard();
    }

    private void loadBoundBankCard() {
        RFTokenCallback callback = new RFTokenCallback(this, BoundBankCard.class) {
            @Override
            public void onSuccess(Object response) {
                handleBoundCard((BoundBankCard) response);
            }

            public void handleBoundCard(BoundBankCard data) {
                // Caps the input length at the character count of the limit's text form. For
                // example, a limit printed as "50000" allows at most five characters, counting any
                // decimal point.
                amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(String.valueOf(data.getEveryLimit()).length())});
                boundCard = data;
                everyLimitText.setText(getString(R.string.every_limit) + AmountFormatter.formatInteger(data.getEveryLimit()) + getString(R.string.chinese_comma));
                dailyLimitText.setText(getString(R.string.dailylimit) + AmountFormatter.formatInteger(data.getDailyLimit()));
                // Stars are stripped from the account number, so "****1234" is shown as the
                // account name followed by "（尾号1234）".
                bankNameText.setText(data.getAccountName() + "（尾号" + data.getAccountNo().replace("*", "") + "）");
                String phoneSaved = data.getBankMobilePhone();
                phoneText.setText(getString(R.string.reflect_myphone, FormatUtils.maskPhone(phoneSaved)));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // 未绑卡
                bankNameText.setText("未绑卡");
                // Any error from this request is treated as no bound card.
                bankLayout.setClickable(true);
            }
        };
        RequestApi.getBoundBankCard(RFApplication.getInstance().getToken(), callback);
    }

    private CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            // Counts 60 seconds in 1 second ticks. A tick with 59000 ms left shows 59, and
            // onFinish restores the label and re-enables the button.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    captchaButton.setText(getString(R.string.get_captcha_format,
                            millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    captchaButton.setText(R.string.get_verification);
                    captchaButton.setEnabled(true);
                }
            };
        }
        return countDownTimer;
    }

    /**
     * 显示充值结果
     */
    private void showRechargeResult(int rechargeState) {
        // Only states 1 and 2 show a toast. Every state still opens RechargeStateActivity, and
        // this screen finishes so Back does not return to the filled form.
        switch (rechargeState) {
            case 1:
                Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
                break;
        }
        Intent intent = new Intent(RechargeActivity.this, RechargeStateActivity.class);
        intent.putExtra("state", rechargeState);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.recharge_bank_layout:
                intent.setClass(this, BindCardActivity.class);
                startActivity(intent);
                break;
            case R.id.verification_button:
                // Only a non-empty amount is required here; the minimum of 100 is enforced through
                // the recharge button, not through this button.
                if (amountEdit.getText().toString().length() > 0) {
                    showLoading();
                    RFTokenCallback callback = new RFTokenCallback(this, RechargeSmsMsg.class) {
                        @Override
                        public void onSuccess(Object response) {
                            handleSmsSent((RechargeSmsMsg) response);
                        }

                        public void handleSmsSent(RechargeSmsMsg data) {
                            // The button stays disabled until the countdown's onFinish re-enables
                            // it.
                            captchaButton.setEnabled(false);
                            hideLoading();
                            getCountDownTimer().start();
                            // confirmRecharge needs this pay number; until an SMS send succeeds it
                            // stays null, and an edit of the amount clears it again.
                            payNo = data.getPayNo();
                            Toast.makeText(RechargeActivity.this, getString(R.string.toast_captcha_send), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            hideLoading();
                            Toast.makeText(RechargeActivity.this, getString(R.string.toast_captcha_resend), Toast.LENGTH_SHORT).show();
                        }
                    };
                    String rechargeMoney = amountEdit.getText().toString();
                    RequestApi.sendRechargeSms(rechargeMoney, callback);
                } else {
                    Toast.makeText(this, R.string.edit_recharge_money, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.recharge_button:
                // The amount must be non-blank. The loading indicator is shown before the code is
                // checked, and hidden again when the code is blank.
                if (amountEdit.getText().toString() == null || amountEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(this, R.string.input_recharge_money, Toast.LENGTH_SHORT).show();
                } else {
                    showLoading();
                    if (captchaEdit.getText().toString() == null || captchaEdit.getText().toString().trim().equals("")) {
                        Toast.makeText(this, getString(R.string.hint_input_captcha), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    } else {

                        // Recharging is a chain: the public key request, then submitRecharge, and
                        // each step hides the loading indicator on failure.
                        requestPublicKey();
                    }
                }
                break;
            case R.id.transaction_record_button:
                intent.setClass(this, RechargeRecorActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }

    private void requestPublicKey() {
        RFCallback callback = new RFCallback(this, RSAPublicKeyInfo.class) {
            @Override
            public void onSuccess(Object response) {
                handlePublicKey((RSAPublicKeyInfo) response);
            }

            public void handlePublicKey(RSAPublicKeyInfo data) {
                super.onSuccess(data);
                // 设置公钥
                String modulus = data.getModulus();
                String exponent = data.getExponent();
                // A fresh key is fetched on every recharge tap and replaces the stored one before
                // submitting.
                RFApplication.getInstance().setPublicKey(RsaUtil.buildPublicKey(modulus, exponent));
                submitRecharge();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // The loading shown by the recharge button is not cancelable: without this the
                // screen stays blocked.
                hideLoading();
            }
        };
        RequestApi.getRsaPublicKey(callback);
    }

    private void submitRecharge() {
        // The code is read when the submission starts, after the key has arrived.
        String captcha = captchaEdit.getText().toString();
        RFTokenCallback callback = new RFTokenCallback(this, RechargeState.class) {
            @Override
            public void onSuccess(Object response) {
                handleRechargeState((RechargeState) response);
            }

            public void handleRechargeState(RechargeState data) {
                hideLoading();
                // Calling onFinish directly restores the label and enables the button. cancel then
                // stops further ticks, which would otherwise overwrite the label. Both work even
                // if the timer was never started.
                getCountDownTimer().onFinish();
                getCountDownTimer().cancel();
                showRechargeResult(data.getStatus());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
                getCountDownTimer().onFinish();
                getCountDownTimer().cancel();
                // The form stays open with the server's message, and the reset countdown allows a
                // new code request.
                Toast.makeText(RechargeActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        };
        // payNo is null when no SMS send has succeeded, or when the amount changed after the send.
        RequestApi.confirmRecharge(payNo, captcha, callback);
    }

    /**
     * Calls to setText inside this watcher fire it again with the corrected text, so each
     * correction is checked again on that pass.
     */
    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The pay number was issued for the amount the code was sent for, not this one.
            payNo = null;
            // 小数点后最多两位
            if (s.toString().contains(".")) {
                // Cuts the text to two decimals. For example, "12.345" has 6 characters with the
                // dot at index 2; 6 - 1 - 2 = 3 > 2, so it becomes "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    amountEdit.setText(s);
                    amountEdit.setSelection(s.length());
                }
            }

            // A lone "." becomes "0.", with the cursor placed after the dot.
            if (s.toString().trim().equals(".")) {
                s = "0" + s;
                amountEdit.setText(s);
                amountEdit.setSelection(2);
            }

            // A leading zero followed by anything but a dot is cut to "0", so "05" becomes "0"
            // while "0.5" is kept. The return skips the limit and button checks here, because
            // setText already ran them for "0".
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    amountEdit.setText(s.subSequence(0, 1));
                    amountEdit.setSelection(1);
                    return;
                }
            }

            // Reads the field rather than s, because s can be stale after the corrections above.
            // An amount over the card's limit is replaced by the limit, with a toast.
            if (boundCard != null && amountEdit.getText().length() > 0 && Double.valueOf(amountEdit.getText().toString()) > boundCard.getEveryLimit()) {
                amountEdit.setText(String.valueOf(boundCard.getEveryLimit()));
                Toast.makeText(RechargeActivity.this, getString(R.string.max_recharge) + boundCard.getEveryLimit(), Toast.LENGTH_SHORT).show();
            }
            // Recharge is enabled only from 100 upward: "99.99" disables it and "100" enables it.
            if (amountEdit.getText().length() == 0 || (Double.valueOf(amountEdit.getText().toString()) < 100)) {
                rechargeButton.setEnabled(false);
            } else {
                rechargeButton.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
