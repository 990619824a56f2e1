/*
 * Red-envelope deposit screen with two layouts, chosen once in initViews by isInputStep. onCreate
 * runs the HTTP setup, extras, loadData, initViews and setupUi in that order. isInputStep starts
 * false, so the confirm layout is the one built. That layout shows the totals and card fields and
 * checks the typed captcha against captchaCode when the withdraw view is tapped. A resend tap
 * disables the resend view and starts a shared 60-second countdown that re-enables it. The input
 * layout fills its amounts and confirm text from depositType.
 */
package com.evtedex.trade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.ui.activity.BackActivity;
import com.evtedex.core.ui.activity.MainActivity;
import com.evtedex.core.ui.view.BrandTextView;

/**
 * 页面描述：
 * 红包存管界面
 */

public class RedEvenlopeDepositActivity extends BackActivity {

    /**
     * amount is the valid sum shown in both input cases; invalidAmount is shown only when
     * depositType is 2.
     */
    private String amount, invalidAmount;
    /**
     * 1 shows only the valid amount, 2 shows valid and invalid amounts, and 0 or any other value
     * leaves the layout's defaults.
     */
    private int depositType;
    private BrandTextView totalAmountView, validAmountView, invalidAmountView, brokerageView, cardView;
    private EditText captchaInput;
    private TextView withdrawView, confirmView, numSumView, resendCaptchaView;
    private String totalAmount, brokerage, cardNumber, captchaCode;
    /**
     * Created lazily by getCountDownTimer and reused for every resend.
     */
    private CountDownTimer timer;
    /**
     * Read only inside initViews, so changing it later has no effect until initViews runs again.
     */
    private boolean isInputStep = false;


    @Override
    public String getPageName() {
        return getString(R.string.title_red_envelope_deposit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHttpClient();
        loadIntentExtras();
        // Runs before initViews; requestDepositSession touches no views, so the order is harmless
        // here.
        loadData();
        initViews(savedInstanceState);
        setupUi();
    }

    @Override
    public void loadIntentExtras() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        if (isInputStep) {
            setContentView(R.layout.activity_red_envelope_deposit);
            validAmountView = (BrandTextView) findViewById(R.id.tv_amount_valid);
            invalidAmountView = (BrandTextView) findViewById(R.id.tv_amount_invalid);
            numSumView = (TextView) findViewById(R.id.tv_num_sum);
            confirmView = (TextView) findViewById(R.id.tv_confirm);
            switch (depositType) {
                case 0:
                    break;
                case 1://只有有效资金
                    validAmountView.setText(amount);
                    confirmView.setText(getString(R.string.red_confirm_invest_2));
                    numSumView.setText(getString(R.string.red_warm_2));
                    confirmView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToMain();
                        }
                    });

                    break;
                case 2://有效资金及无效资金
                    validAmountView.setText(amount);
                    invalidAmountView.setText(invalidAmount);
                    // The red_warm_1 format takes the valid and the invalid amount as its two
                    // arguments, in that order.
                    numSumView.setText(getString(R.string.red_warm_1,amount,invalidAmount));
                    confirmView.setText(getString(R.string.red_confirm_invest_1));

                    confirmView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToMain();
                        }
                    });
                    break;

            }

        } else {
            // The view fields set in this branch exist only in this layout; resendCaptchaView in
            // particular stays null in the input layout.
            setContentView(R.layout.activity_red_envelope_deposit_confirm);
            totalAmountView = (BrandTextView) findViewById(R.id.tv_total_amount);
            brokerageView = (BrandTextView) findViewById(R.id.tv_brokerage);
            cardView = (BrandTextView) findViewById(R.id.tv_redc_card);
            captchaInput = (EditText) findViewById(R.id.et_captcha);
            resendCaptchaView = (TextView) findViewById(R.id.tv_resend_captcha);

            // These three strings are never assigned in the shown code, so the views show whatever
            // setText gives for null.
            totalAmountView.setText(totalAmount);
            brokerageView.setText(brokerage);
            cardView.setText(cardNumber);

            withdrawView = (TextView) findViewById(R.id.tv_withdraw);

            withdrawView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While captchaCode is unset no input matches it. The match is exact, with
                    // no trimming and case-sensitive.
                    if (captchaInput.getText().toString().equals(captchaCode)) {
                        onCaptchaMatched();
                    } else {
                        onCaptchaMismatched();
                    }
                }
            });
        }
    }

    @Override
    public void setupUi() {

    }

    /**
     * A single timer of 60 000 ms with 1 000 ms ticks; calling start again on it restarts the full
     * minute.
     */
    private CountDownTimer getCountDownTimer() {
        if (timer == null) {
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left by integer division, e.g. 45 300 ms remaining gives
                    // 45.
                    resendCaptchaView.setText(getResources().getString(R.string.get_captcha_format, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    resendCaptchaView.setText(getResources().getString(R.string.get_captcha));
                    // Only the end of the countdown re-enables the view that onResendClick
                    // disabled.
                    resendCaptchaView.setEnabled(true);
                }
            };
        }

        return timer;
    }

    @Override
    public void loadData() {

        requestDepositSession();
    }

    private void requestDepositSession() {

        // The 30-second client timeout is set only when a user is signed in.
        if (UserSession.getCurrentUser() != null) {
            getHttpClient().setTimeout(30000);
        }
    }

    private void goToMain() {

        Intent intent = new Intent(this, MainActivity.class);
    }

    private void onCaptchaMatched() {

    }

    private void onCaptchaMismatched() {

    }

    /**
     * Needs the confirm layout, since resendCaptchaView is only looked up there. Disabling the
     * view first stops repeat taps from restarting the countdown before it ends.
     */
    public void onResendClick(View v) {

        resendCaptchaView.setEnabled(false);
        getCountDownTimer().start();
        onCaptchaSent();
    }

    private void onCaptchaSent() {

    }
}
