/*
 * onCreate reads the extras first, because the title and the locked fields depend on replaceCard.
 * The views are built after that and the replace-mode state is applied last. bankCode is the state
 * shared across steps: the bank picker's result sets it and sendSms checks it. The screen has two
 * steps. sendSms validates all card fields and requests the code, starting a 60-second lock on its
 * button. confirm then sends only the code, plus the card number again for a change. Success in
 * either mode returns RESULT_OK and finishes.
 */
package com.evtedex.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.Bank;
import com.evtedex.core.crypto.RsaUtil;
import com.evtedex.core.mode.BankAccountInfo;
import com.evtedex.core.mode.RSAPublicKeyInfo;
import com.evtedex.core.ui.activity.BackActivity;
import com.evtedex.core.ui.activity.SelectBankActivity;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.core.widget.ToastUtils;

/**
 * Binds a bank card, or with the "replaceCard" extra replaces the bound one. The holder's name
 * and ID number are typed in, or for a replacement come from the "userTrueName" and "idcard"
 * extras. The bank is picked in SelectBankActivity; the card number and the phone number kept at
 * the bank are typed in. An SMS code is sent to that phone and, with the RSA public key fetched
 * first, the code confirms the binding or the change.
 */
public class BindCardActivity extends BackActivity implements View.OnClickListener {

    /**
     * The request code that onActivityResult matches to recognise the bank picker's answer.
     */
    private static final int REQUEST_SELECT_BANK = 1;
    /** sendBindCardSms type: "1" binds a first card (sends the ID number), "2" replaces the card. */
    private static final String TYPE_BIND = "1";
    private static final String TYPE_REPLACE = "2";

    /**
     * Chooses the title, whether the holder fields are locked and the ID check skipped, the SMS
     * type, and whether confirm() calls changeBankCard or confirmBindCard.
     */
    private boolean replaceCard;
    /**
     * Only shown in the locked field in replace mode; sendSms reads the field, not this value.
     */
    private String idcard;
    private String userTrueName;
    /**
     * Null until a bank is picked, so sendSms refuses to send. It is also given back to the picker
     * as "bank_code".
     */
    private String bankCode;

    private EditText nameEdit;
    private EditText idcardEdit;
    private LinearLayout bankLayout;
    private TextView bankText;
    private EditText cardNoEdit;
    private EditText mobileEdit;
    private EditText captchaEdit;
    private TextView captchaButton;
    private TextView confirmButton;
    /**
     * Created on the first successful SMS request by getCountDownTimer() and reused after that.
     * onCardBound and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because initViews sets the title from getPageName(), which
        // reads replaceCard.
        loadIntentExtras();
        initViews(savedInstanceState);
        loadData();
        // Runs after initViews, because it writes into the views found there.
        setupUi();
    }

    @Override
    public String getPageName() {
        // The title text depends on the mode read from the extras.
        return replaceCard ? "更换银行卡" : "绑定银行卡";
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        replaceCard = intent.getBooleanExtra("replaceCard", false);
        idcard = intent.getStringExtra("idcard");
        userTrueName = intent.getStringExtra("userTrueName");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_card);
        // Uses the same text as getPageName, so the title changes with replaceCard.
        setTitle(getPageName());
        nameEdit = (EditText) findViewById(R.id.bind_card_name);
        idcardEdit = (EditText) findViewById(R.id.bind_card_idcard);
        bankLayout = (LinearLayout) findViewById(R.id.bind_card_bank_layout);
        // The activity is the click listener for these three views; onClick tells them apart by
        // id.
        bankLayout.setOnClickListener(this);
        bankText = (TextView) findViewById(R.id.bind_card_bank);
        cardNoEdit = (EditText) findViewById(R.id.bind_card_card_no);
        mobileEdit = (EditText) findViewById(R.id.bind_card_mobile);
        captchaEdit = (EditText) findViewById(R.id.bind_card_captcha);
        captchaButton = (TextView) findViewById(R.id.bind_card_captcha_button);
        captchaButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.bind_card_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void setupUi() {
        // A replacement keeps the holder: name and ID number are shown and cannot be changed.
        if (replaceCard) {
            nameEdit.setText(userTrueName);
            nameEdit.setEnabled(false);
            idcardEdit.setText(idcard);
            idcardEdit.setEnabled(false);
            confirmButton.setText("确认换卡");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Views without a case fall to default and are ignored.
        switch (v.getId()) {
            case R.id.bind_card_bank_layout:
                Intent intent = new Intent(this, SelectBankActivity.class);
                // Null on the first pick.
                intent.putExtra("bank_code", bankCode);
                startActivityForResult(intent, REQUEST_SELECT_BANK);
                break;
            case R.id.bind_card_captcha_button:
                sendSms();
                break;
            case R.id.bind_card_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectBankActivity returns the chosen Bank as the "bank" extra.
        if (requestCode == REQUEST_SELECT_BANK && resultCode == Activity.RESULT_OK && data != null) {
            // The extra is read as Serializable, so Bank must implement Serializable for the cast
            // to work.
            Bank bank = (Bank) data.getSerializableExtra("bank");
            // A missing extra leaves the earlier choice untouched.
            if (bank != null) {
                bankText.setText(bank.getName());
                // The picked code is stored; sendSms and the next picker launch read it.
                bankCode = bank.getCode();
            }
        }
    }

    /** Checks the card fields and asks for the SMS code. */
    private void sendSms() {
        String name = nameEdit.getText().toString().trim();
        String certiNo = idcardEdit.getText().toString().trim();
        // Spaces typed between digit groups are removed, so "1234 5678 9012 3456" counts as 16
        // characters. The other fields are only trimmed.
        String cardNo = cardNoEdit.getText().toString().replace(" ", "");
        String mobile = mobileEdit.getText().toString().trim();
        // The checks run in screen order and stop at the first failure with its toast, so only one
        // problem is reported per tap.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, "请输入持卡人姓名");
            return;
        }
        // Skipped in replace mode, where the field holds the locked "idcard" extra. Only the
        // length is checked, 15 or 18 characters, not the characters themselves.
        if (!replaceCard && certiNo.length() != 15 && certiNo.length() != 18) {
            ToastUtils.show(this, "请输入正确的身份证号");
            return;
        }
        if (TextUtils.isEmpty(bankCode)) {
            ToastUtils.show(this, "请选择银行");
            return;
        }
        // Only a minimum of 12 characters after removing spaces; there is no upper limit and no
        // digit check.
        if (cardNo.length() < 12) {
            ToastUtils.show(this, "请输入正确的银行卡号");
            return;
        }
        // Exactly 11 characters; inner spaces are not removed, so "139 0000 0000" fails.
        if (mobile.length() != 11) {
            ToastUtils.show(this, "请输入银行预留手机号");
            return;
        }
        // Stays disabled until the request fails or the countdown ends.
        captchaButton.setEnabled(false);
        // Both callbacks below hide it again.
        showLoading();
        // All the card fields go to the server with this request. In replace mode certiNo is the
        // locked extra value.
        RequestApi.sendBindCardSms(name, certiNo, cardNo, bankCode, mobile,
                replaceCard ? TYPE_REPLACE : TYPE_BIND,
                new RFTokenCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(String result) {
                        // The base handling runs first; the countdown and toast follow only on
                        // success.
                        super.onSuccess(result);
                        hideLoading();
                        // start() is never reached on a running timer, because the button that
                        // leads here stays disabled until onFinish.
                        getCountDownTimer().start();
                        ToastUtils.show(BindCardActivity.this, getString(R.string.toast_captcha_send));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideLoading();
                        // Re-enabled before super.onError, which on NOT_LOGIN clears the token and
                        // calls notLogin() instead of the default error handling.
                        captchaButton.setEnabled(true);
                        super.onError(code, msg);
                    }
                });
    }

    /** Fetches the public key, then confirms the binding or the change with the SMS code. */
    private void confirm() {
        final String captcha = captchaEdit.getText().toString().trim();
        // Only an empty code is refused; the value is sent as typed, after trimming.
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show(this, getString(R.string.hint_input_captcha));
            return;
        }
        // Stays shown across both chained requests and is hidden once, when either of them ends.
        showLoading();
        // The key is fetched again on every confirm and with a plain RFCallback, so this step does
        // not clear the token on NOT_LOGIN.
        RequestApi.getRsaPublicKey(new RFCallback<RSAPublicKeyInfo>(this, RSAPublicKeyInfo.class) {
            @Override
            public void onSuccess(RSAPublicKeyInfo data) {
                super.onSuccess(data);
                // The key is rebuilt from the server's modulus and exponent and stored in
                // RFApplication before the follow-up request is started.
                RFApplication.getInstance().setPublicKey(RsaUtil.buildPublicKey(data.getModulus(), data.getExponent()));
                if (replaceCard) {
                    // The card number is read again with spaces removed, as in sendSms, so an edit
                    // made after the SMS was sent is what goes to changeBankCard.
                    String cardNo = cardNoEdit.getText().toString().replace(" ", "");
                    // The change request uses RFTokenCallback, so NOT_LOGIN clears the token; the
                    // bind request below uses a plain RFCallback.
                    RequestApi.changeBankCard(cardNo, captcha, new RFTokenCallback<BankAccountInfo>(BindCardActivity.this, BankAccountInfo.class) {
                        @Override
                        public void onSuccess(BankAccountInfo info) {
                            super.onSuccess(info);
                            onCardBound("换卡成功");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Each step hides the loading dialog when it fails, because no other
                            // path would hide it.
                            hideLoading();
                            super.onError(code, msg);
                        }
                    });
                } else {
                    RequestApi.confirmBindCard(captcha, new RFCallback<BankAccountInfo>(BindCardActivity.this, BankAccountInfo.class) {
                        @Override
                        public void onSuccess(BankAccountInfo info) {
                            super.onSuccess(info);
                            onCardBound("绑卡成功");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            hideLoading();
                            super.onError(code, msg);
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Fires when fetching the key fails, before any bind or change request is sent.
                hideLoading();
                super.onError(code, msg);
            }
        });
    }

    /**
     * Shared end of both success paths: it hides loading, stops the countdown, shows the message
     * and hands RESULT_OK back to the caller.
     */
    private void onCardBound(String message) {
        hideLoading();
        // Null when no code was ever sent in this activity's lifetime.
        if (countDownTimer != null) {
            // Cancelled so no later tick touches the button of a finishing screen.
            countDownTimer.cancel();
        }
        ToastUtils.show(this, message);
        // Set before finish() so the caller's onActivityResult receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /** One 60-second timer, reused for every send; the button shows the seconds left. */
    private CountDownTimer getCountDownTimer() {
        // Built lazily and kept, so every send restarts the same 60000 ms timer with 1000 ms
        // ticks.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction: a tick at 45500 ms left shows 45.
                    captchaButton.setText(getString(R.string.get_captcha_format, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Restores the label and re-enables the button, which the request set
                    // disabled.
                    captchaButton.setText(R.string.get_verification);
                    captchaButton.setEnabled(true);
                }
            };
        }
        return countDownTimer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so pending ticks cannot update views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
