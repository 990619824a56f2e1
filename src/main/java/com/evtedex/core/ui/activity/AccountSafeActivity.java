/*
 * Account security screen. It shows the phone number passed in, the card holder's name and the
 * bound bank card, and offers bank card, password and logout actions. onCreate runs initViews,
 * then loadIntentExtras, then loadData. loadData requests the bank card, and the callback stores
 * it in bankAccountInfo and isBankBound. onBankClick later reads those two fields to choose what
 * to pass to the card binding screen.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.mode.BankAccountInfo;
import com.evtedex.core.volley.RFRequest;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.product.ui.activity.BindCardActivity;

/**
 * 账户安全：手机号、实名认证、银行卡、修改密码、退出登录
 */
public class AccountSafeActivity extends BackActivity {
    /**
     * Server error code that loadBankCard treats as "no card bound" instead of a general error.
     */
    public static final int NOT_BOUND_CODE = 8008;
    public static final String TAG = AccountSafeActivity.class.getSimpleName();
    private String phone;
    private TextView mobileText;
    private TextView userNameText;
    private TextView bankCardText;
    private TextView alterPswText;
    private BankAccountInfo bankAccountInfo;
    /**
     * Stays false until a bank card request succeeds. onBankClick reads it to decide whether to
     * send the existing holder data.
     */
    private boolean isBankBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        setTitle("账户安全");

        // initViews must run before loadIntentExtras, because loadIntentExtras writes to
        // mobileText.
        initViews(savedInstanceState);
        loadIntentExtras();
        loadData();
    }

    @Override
    public String getPageName() {
        return "账户安全";
    }

    @Override
    public void loadIntentExtras() {
        // A missing or empty "phone" extra leaves the layout's own text in mobileText.
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mobileText.setText(phone);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mobileText = (TextView) findViewById(R.id.acccout_safe_tv_mobile);
        userNameText = (TextView) findViewById(R.id.account_safe_user_name);
        bankCardText = (TextView) findViewById(R.id.account_safe_tv_bank_card_num);
        alterPswText = (TextView) findViewById(R.id.account_safe_alter_psw);
    }

    @Override
    public void setupUi() {
        // Requires bankAccountInfo to be set. It is called only from handleBankInfo after that
        // field is assigned.
        userNameText.setText(bankAccountInfo.getCardholderName());
        String accountNo = bankAccountInfo.getAccountNo();
        // Keeps the last four characters, so "6222000012341234" gives "1234". accountNo must have
        // at least four characters or substring throws.
        String no = accountNo.substring(accountNo.length() - 4, accountNo.length());
        // The bank_card_format string receives the account name and those four digits as its two
        // arguments.
        String bankCard = getString(R.string.bank_card_format, bankAccountInfo.getAccountName(), no);
        bankCardText.setText(bankCard);
    }

    @Override
    public void loadData() {
        // loadBankCard requests the bound bank card. Its result either fills the views
        // through setupUi or shows the unbound labels.
        loadBankCard();
    }

    public void loadBankCard() {
        // The callback is built with BankAccountInfo.class, so onSuccess receives an Object that
        // is cast back to BankAccountInfo.
        RequestApi.getUserBankCard(new RFTokenCallback(this, BankAccountInfo.class) {
            @Override
            public void onSuccess(Object o) {
                handleBankInfo((BankAccountInfo) o);
            }

            @Override
            public void onStart(RFRequest request) {
                super.onStart(request);
                // The loading indicator shown here is hidden on success, on error and in onPause.
                showLoading();
            }

            public void handleBankInfo(BankAccountInfo bankInfo) {
                // The result goes to the base callback first, then the loading indicator is hidden
                // and the fields and views are updated.
                super.onSuccess(bankInfo);
                hideLoading();
                isBankBound = true;
                bankAccountInfo = bankInfo;
                setupUi();
            }

            @Override
            public void onError(int code, String error) {
                hideLoading();
                // no bank card bound yet
                if (code == NOT_BOUND_CODE) {
                    bankCardText.setText("未绑卡");
                    userNameText.setText(" 未认证");
                    isBankBound = false;
                } else {
                    // Any other error goes to the base callback. The views stay as they were and
                    // isBankBound keeps its previous value.
                    super.onError(code, error);
                }
            }
        });
    }

    /**
     * Logging the user out of UserSession (which also empties the token) ends the session on this
     * device, and the screen then closes.
     */
    private void logoutLocally() {
        UserSession.logout();
        finish();
    }

    public void onLogoutClick(View view) {
        // The device logs out locally whether the server call succeeds or fails. On error
        // hideLoading is not called directly, but finish pauses the activity and onPause hides the
        // indicator.
        RequestApi.logout(new RFTokenCallback<Object>(this, Object.class) {
            @Override
            public void onStart(RFRequest request) {
                super.onStart(request);
                showLoading();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                hideLoading();
                logoutLocally();
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                logoutLocally();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading indicator so it does not outlive the visible screen, including after a
        // logout-triggered finish.
        hideLoading();
    }

    public void onBankClick(View view) {
        Intent intent = new Intent(this, BindCardActivity.class);
        // When a card is bound, the screen is told it is replacing a card and receives the
        // certificate code and holder name from the loaded info. Otherwise it starts with no
        // extras.
        if (isBankBound) {
            intent.putExtra("replaceCard", true);
            intent.putExtra("idcard", bankAccountInfo.getCertiCode());
            intent.putExtra("userTrueName", bankAccountInfo.getCardholderName());
        }
        startActivity(intent);
    }

    public void onAlterPwdClick(View view) {
        Intent intent = new Intent(this, AlterPwdActivity.class);
        startActivity(intent);
    }
}
