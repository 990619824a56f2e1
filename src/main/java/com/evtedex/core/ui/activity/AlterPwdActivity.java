/*
 * Changes the login password using three text fields. onOkClick checks the entries in order and
 * stops with a toast at the first failure. When all checks pass and a user is logged in, it asks
 * the server for an RSA public key. The key callback builds the key, stores it on the application,
 * then sends the current and new passwords held in pendingCurPwd and pendingNewPwd. A successful
 * change shows a toast and closes the screen.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.crypto.RsaUtil;
import com.evtedex.core.mode.RSAPublicKeyInfo;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.core.widget.ToastUtils;

public class AlterPwdActivity extends BackActivity {

    public static final String TAG = AlterPwdActivity.class.getSimpleName();

    private EditText currentPwdInput, newPwdInput, repeatPwdInput;

    /**
     * Read by the key callback rather than passed to it, so they must hold this click's passwords
     * when the key response is handled.
     */
    private String pendingCurPwd, pendingNewPwd;

    @Override
    public String getPageName() {
        return getString(R.string.title_alter_pwd);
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

    @Override
    public void loadIntentExtras() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alter_password);
        setTitleRes(R.string.title_alter_pwd);
        currentPwdInput = (EditText) findViewById(R.id.et_cur_pwd);
        newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
        repeatPwdInput = (EditText) findViewById(R.id.et_repeat_pwd);
    }

    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {

    }

    public void onOkClick(View v) {
        String curPwd = currentPwdInput.getText().toString();
        // Both lengths must lie between 6 and 20 characters inclusive; for example, a
        // five-character entry gets the format-error toast.
        int crrPwdLength = curPwd.length();

        if (crrPwdLength == 0) {
            ToastUtils.showToast(this, R.string.toast_cur_pwd_please);
            return;
        }
        if (!(crrPwdLength >= 6 && crrPwdLength <= 20)) {
            ToastUtils.showToast(this, R.string.toast_cur_pwd_format_error);
            return;
        }

        String newPwd = newPwdInput.getText().toString();
        int newPwdLength = newPwd.length();
        if (newPwdLength == 0) {
            ToastUtils.showToast(this, R.string.toast_new_pwd_format_error);
            return;
        }
        if (!(newPwdLength >= 6 && newPwdLength <= 20)) {
            ToastUtils.showToast(this, R.string.toast_new_pwd_format_error);
            return;
        }

        // This check runs before the repeat check, so reusing the old password is reported even
        // when the repeat field also differs.
        if (curPwd.equals(newPwd)) {
            ToastUtils.showToast(this, R.string.toast_newpwd_same_oldpwd);
            return;
        }

        String repeatPwd = repeatPwdInput.getText().toString();
        if (!repeatPwd.equals(newPwd)) {
            ToastUtils.showToast(this, R.string.toast_pwd_not_same);
            return;
        }

        // With no logged-in user nothing is sent, though the passwords are still stored below.
        if (UserSession.getCurrentUser() != null) {
            fetchPublicKeyAndSubmit();
        }

        pendingCurPwd = curPwd;
        pendingNewPwd = newPwd;
    }

    private void submitPasswordChange(String curPassword, String newPassword) {
        RequestApi.modifyLoginPassword(curPassword, newPassword, new RFTokenCallback<Object>(this, Object.class) {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                ToastUtils.showToast(AlterPwdActivity.this, "密码修改成功！");
                AlterPwdActivity.this.finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }
        });
    }

    private void fetchPublicKeyAndSubmit() {
        RequestApi.getRsaPublicKey(new RFCallback(AlterPwdActivity.this, RSAPublicKeyInfo.class) {
            @Override
            public void onSuccess(Object response) {
                // The cast holds because the callback was built for RSAPublicKeyInfo.
                handlePublicKey((RSAPublicKeyInfo) response);
            }

            public void handlePublicKey(RSAPublicKeyInfo rsaPublicKeyInfo) {
                // The base success handling runs first. The key is then stored on the application
                // before submitPasswordChange, so the change request is sent only after a key has
                // been set.
                super.onSuccess(rsaPublicKeyInfo);
                String modulus = rsaPublicKeyInfo.getModulus();
                String exponent = rsaPublicKeyInfo.getExponent();
                RFApplication.getInstance().setPublicKey(RsaUtil.buildPublicKey(modulus, exponent));
                submitPasswordChange(pendingCurPwd, pendingNewPwd);
            }


        });
    }

    public void onForgetPwd(View view) {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        // Needs a current user, because getUserMobile is called on it without a null check. The
        // mobile number goes out as the "phone" extra.
        String mobile = UserSession.getCurrentUser().getUserMobile();
        intent.putExtra("phone", mobile);
        startActivity(intent);
    }
}
