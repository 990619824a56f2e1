/*
 * Lets the user withdraw an amount, up to a balance passed in by the opening screen, to their
 * bound bank card after confirming with an SMS captcha. onCreate reads the balance, asks the
 * server for the bound card, then builds the views and a captcha dialog. When the card arrives,
 * the bind-card prompt is swapped for the card details and the maximum amount. The withdraw button
 * opens the dialog only once a card is held. In the dialog the user asks for an SMS code;
 * confirming fetches an RSA public key, stores it on the application object and only then submits
 * the amount and captcha. A text watcher keeps the amount to two decimals and enables the withdraw
 * button only for values from 100 up to the balance.
 */
package com.evtedex.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.crypto.RsaUtil;
import com.evtedex.core.mode.BoundBankCard;
import com.evtedex.core.mode.RSAPublicKeyInfo;
import com.evtedex.core.utils.AmountFormatter;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFRequest;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.product.ui.activity.BindCardActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 提现
 */
public class WithdrawalsActivity extends BackActivity implements
        View.OnClickListener {

    private LinearLayout bankLayout;
    private TextView bankNameText;
    private TextView bankNumberText;
    private ImageView bankLogoImage;
    private Dialog withdrawDialog;
    private ImageView dialogBackButton;
    private TextView dialogPhoneText;
    private TextView dialogPhoneLabel;
    private EditText captchaEdit;
    private TextView resendCaptchaButton;
    private TextView dialogOkButton;
    private TextView withdrawButton;
    private LinearLayout bindBankLayout;
    /**
     * Upper limit for a withdrawal, read from the "text" extra. With no intent it stays 0.00, so
     * no amount can be both at least 100 and at most the balance, and the withdraw button stays
     * disabled.
     */
    private double available_amount = 0.00;
    private TextView maxAmountText;
    private TextView bankText;
    private EditText amountEdit;

    /**
     * Null until loadBoundBankCard succeeds; onClick checks it before opening the captcha dialog.
     */
    private BoundBankCard boundBankCard;
    private TextView transactionRecordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        // The card request is sent before initViews runs, but showBoundCard uses the views that
        // initViews looks up. The reply must therefore be handled after onCreate has finished.
        loadData();
        initViews(savedInstanceState);
    }
    @Override
    public String getPageName() {
        return getString(R.string.withdrawals);
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            available_amount = intent.getDoubleExtra("text", 0.00);
        }

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdrawals);
        setTitle(getResources().getString(R.string.withdrawals));
        withdrawDialog = new Dialog(this);
        initDialog(withdrawDialog);
        withdrawButton = (TextView) findViewById(R.id.withdrawals_button);
        withdrawButton.setOnClickListener(this);
        amountEdit = (EditText) findViewById(R.id.edit_withdrawals);
        amountEdit.addTextChangedListener(amountWatcher);
        bindBankLayout = (LinearLayout) findViewById(R.id.withdrawals_bindbank_layout);
        bindBankLayout.setOnClickListener(this);
        bankText = (TextView) findViewById(R.id.withdrawals_bank_text);
        maxAmountText = (TextView) findViewById(R.id.withdrawals_max);
        bankLayout = (LinearLayout) findViewById(R.id.withdrawals_bank_layout);
        bankNameText = (TextView) findViewById(R.id.tv_bank_name);
        bankNumberText = (TextView) findViewById(R.id.bank_number);
        bankLogoImage = (ImageView) findViewById(R.id.iv_bank_logo);
        transactionRecordButton = (TextView)findViewById(R.id.transaction_record_button);
        transactionRecordButton.setOnClickListener(this);
    }

    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {
        loadBoundBankCard();
    }

    // 倒计时
    private CountDownTimer createCountDownTimer() {
        // Runs for 60 seconds and ticks once per second. Integer division shows whole seconds
        // left, so 45800 ms left shows 45. A new timer is built on each successful SMS send.
        return new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendCaptchaButton.setText(getString(
                        R.string.get_captcha_format,
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the resend button that the tap in onClick disabled, so a new code can
                // be requested only after the countdown ends.
                resendCaptchaButton.setText(R.string.get_verification);
                resendCaptchaButton.setEnabled(true);
            }
        };
    }

    /**
     * Inflates the verification layout into a title-less dialog with a transparent window
     * background. It also stores the dialog's views in fields that onClick and the request
     * callbacks use, so it must run before any of those.
     */
    private void initDialog(Dialog dialog) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_message_verification, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialogBackButton = (ImageView) dialog
                .findViewById(R.id.dialog_sms_back);
        dialogBackButton.setOnClickListener(this);
        dialogPhoneText = (TextView) dialog.findViewById(R.id.dialog_sms_phone);
        dialogOkButton = (TextView) dialog.findViewById(R.id.dialog_sms_ok);
        dialogOkButton.setOnClickListener(this);
        captchaEdit = (EditText) dialog.findViewById(R.id.et_captcha);
        resendCaptchaButton = (TextView) dialog
                .findViewById(R.id.tv_resend_captcha);
        resendCaptchaButton.setOnClickListener(this);
        dialogPhoneLabel = (TextView) dialog
                .findViewById(R.id.dialog_sms_phonetext);
        // Shows the current user's mobile number in masked form, so the user knows where the code
        // is sent.
        dialogPhoneText.setText(FormatUtils.maskPhone(UserSession
                .getCurrentUser().getUserMobile()));
    }

    private void loadBoundBankCard() {
        RequestApi.getBoundBankCard(RFApplication.getInstance().getToken(),
                new RFTokenCallback<BoundBankCard>(this, BoundBankCard.class) {
                    @Override
                    public void onSuccess(BoundBankCard data) {
                        showBoundCard(data);
                    }
                });
    }

    /**
     * Fills the card panel from the server reply, hides the bind-card prompt and shows the cap
     * from available_amount with two decimals. The card is kept in boundBankCard last, which
     * unlocks the withdraw flow.
     */
    public void showBoundCard(BoundBankCard data) {
        // The logo address is built as baseUrl + "img/" + bank code + ".png".
        ImageLoader.getInstance().displayImage(ApiConfig.baseUrl + "img/" + data.getBankCode() + ".png",
                bankLogoImage);
        String accountNo = data.getAccountNo();
        bindBankLayout.setVisibility(View.GONE);
        bankLayout.setVisibility(View.VISIBLE);
        bankNameText.setText(data.getAccountName());// 账户名
        // Removes every '*' from the masked account number and shows what is left after "尾号"; for
        // example "****1234" becomes "尾号1234".
        bankNumberText.setText("尾号" + accountNo.replace("*", ""));// 隐藏卡号
        maxAmountText.setText("本次最多可提现"
                + AmountFormatter.formatFixed2(available_amount)
                + getString(R.string.yuan));
        boundBankCard = data;
    }

    @Override
    public void onClick(View view) {
        // One intent object is shared; only the navigation cases use it.
        Intent intent = new Intent();
        switch (view.getId()) {
        case R.id.withdrawals_bindbank_layout:// 1.未绑定卡
            intent.setClass(WithdrawalsActivity.this, BindCardActivity.class);
            startActivity(intent);
            break;
        case R.id.withdrawals_button:// 2.提现
            if (boundBankCard == null) {
                Toast.makeText(this, getString(R.string.eg_no_bankcard),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Clears any code left from an earlier attempt each time the dialog opens.
                captchaEdit.getText().clear();
                withdrawDialog.show();
            }
            break;
        case R.id.transaction_record_button://3.交易记录
            intent.setClass(WithdrawalsActivity.this, RechargeRecorActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            break;
        case R.id.dialog_sms_back:// close dialog
            withdrawDialog.cancel();
            break;
        case R.id.dialog_sms_ok:// dialog ok btn
            // Disabled until an error comes back, so a second tap cannot withdraw twice.
            dialogOkButton.setEnabled(false);
            // 2.加密 - 获取公钥
            requestPublicKey();
            break;
        case R.id.tv_resend_captcha:
            // Stays disabled until the countdown finishes or the send fails, which stops repeated
            // SMS requests.
            resendCaptchaButton.setEnabled(false);
            // The amount typed on the main screen is sent along with the SMS request.
            RequestApi.sendWithdrawSms(amountEdit.getText().toString(),
                    new RFTokenCallback<String>(this, String.class) {
                        @Override
                        public void onSuccess(String data) {
                            // 1.倒计时
                            createCountDownTimer().start();
                            // 2.toast
                            Toast.makeText(WithdrawalsActivity.this,
                                    getString(R.string.toast_captcha_send),
                                    Toast.LENGTH_SHORT).show();
                            // 3.改变textview
                            dialogPhoneLabel.setText(getResources().getString(
                                    R.string.captcha_sendout));
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // On failure no countdown starts, so the button is re-enabled here to
                            // allow a retry.
                            resendCaptchaButton.setEnabled(true);
                        }
                    });
            break;
        }
    }

    private void requestPublicKey() {
        RequestApi.getRsaPublicKey(new RFCallback<RSAPublicKeyInfo>(this,
                RSAPublicKeyInfo.class) {

            @Override
            public void onSuccess(RSAPublicKeyInfo data) {
                super.onSuccess(data);
                String modulus = data.getModulus();
                String exponent = data.getExponent();
                RFApplication.getInstance().setPublicKey(
                        RsaUtil.buildPublicKey(modulus, exponent));

                // This is the only place submitWithdrawal is called, so the withdrawal is sent
                // only after the key has been stored on RFApplication.
                submitWithdrawal();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Re-enables confirm, which was disabled on tap, so the user can try again after
                // the key request fails.
                dialogOkButton.setEnabled(true);
            }
        });
    }

    /**
     * Sends the amount and the typed captcha. The progress indicator shown in onStart is hidden on
     * both success and error.
     */
    private void submitWithdrawal() {
        RequestApi.confirmWithdraw(amountEdit.getText().toString(), captchaEdit
                .getText().toString(),
                new RFTokenCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(String data) {
                        onWithdrawSuccess(data);
                    }

                    @Override
                    public void onStart(RFRequest rfRequest) {
                        showProgress();
                    }

                    // Closes the dialog and opens the state screen with state 1 (success). It then
                    // finishes this screen so Back does not return to a completed form.
                    public void onWithdrawSuccess(String data) {
                        hideProgress();
                        withdrawDialog.cancel();
                        Intent intent = new Intent(WithdrawalsActivity.this,
                                WithdrawalsStateActivity.class);
                        intent.putExtra("state", 1);
                        startActivity(intent);
                        Toast.makeText(WithdrawalsActivity.this,
                                "提现成功", Toast.LENGTH_SHORT)
                                .show();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideProgress();
                        // Lets the user fix the captcha or amount and confirm again.
                        dialogOkButton.setEnabled(true);
                    }
                });
    }

    /**
     * Runs on every edit of the amount. Each setText below starts this watcher again with the
     * rewritten text.
     */
    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.toString().contains(".")) {
                // Cuts the text to two decimal places: "12.345" has its dot at index 2 and length
                // 6, so 6-1-2 = 3 > 2, and it becomes "12.34" with the cursor at the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString()
                            .subSequence(0, s.toString().indexOf(".") + 3);
                    amountEdit.setText(s);
                    amountEdit.setSelection(s.length());
                }
            }
            // A lone "." is rewritten to "0.".
            if (s.toString().trim().equals(".")) {
                s = "0" + s;
                amountEdit.setText(s);
                amountEdit.setSelection(2);
            }

            // A leading zero not followed by '.' collapses to a single "0", so "05" becomes "0".
            // The early return skips the button check, which the re-entered call for "0" then
            // performs.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    amountEdit.setText(s.subSequence(0, 1));
                    amountEdit.setSelection(1);
                    return;
                }
            }
            // Reads the field itself rather than s, so it sees any text rewritten above. With a
            // balance of 500, "99" disables the button, "100" and "500" enable it, and "500.01"
            // disables it.
            if (amountEdit.getText().length() == 0 || Double
                            .valueOf(amountEdit.getText().toString()) < 100
                    || Double.valueOf(amountEdit.getText().toString()) > available_amount) {
                withdrawButton.setEnabled(false);
            } else {
                withdrawButton.setEnabled(true);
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
