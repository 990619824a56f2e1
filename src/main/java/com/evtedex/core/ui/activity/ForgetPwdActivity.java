/*
 * Resets the login password from a phone number, an SMS captcha and a new password typed twice.
 * onResendClick asks for a captcha SMS and starts a 60-second countdown on the resend button.
 * onConfirmClick checks the fields, then fetches an RSA public key; once the key arrives, it is
 * stored on the application and the reset request is sent. A phone number passed in the "phone"
 * extra is shown masked in a disabled field and used in place of a typed number. After a
 * successful reset the user is sent to MainActivity.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.crypto.RsaUtil;
import com.evtedex.core.mode.RSAPublicKeyInfo;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.widget.ToastUtils;

public class ForgetPwdActivity extends BackActivity {

    public static final String TAG = ForgetPwdActivity.class.getSimpleName();
    private TextView warmTipText; //提醒短信已发送
    private EditText mobileEdit;
    private EditText captchaEdit;//验证码
    private EditText newPwdEdit;
    private EditText repeatPwdEdit;
    private TextView resendButton;
    /**
     * phoneNumber, repeatPwd and captcha are set in onConfirmClick and read later in the key
     * callback, so they hold the values from the most recent confirm press.
     */
    private String phoneNumber, phone, repeatPwd, captcha; //repeatPwd:重复密码



    @Override
    public String getPageName() {
        return getString(R.string.title_forget_pwd);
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
        //忘记密码界面，输入手机号码,获取验证码或者重新获取验证码会使用
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password);
        setTitle("重置登录密码");
        mobileEdit = (EditText) findViewById(R.id.forget_et_mobile);//填写手机号码
        warmTipText = (TextView) findViewById(R.id.tv_warm_send_pwd);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);//输入验证码处
        mobileEdit.requestFocus();
        resendButton = (TextView) findViewById(R.id.tv_resend_captcha);//倒计时文字
        newPwdEdit = (EditText) findViewById(R.id.et_set_pwd);//设置登录密码
        repeatPwdEdit = (EditText) findViewById(R.id.et_repeat_pwd);//重复设置登录密码

    }

    @Override
    public void setupUi() {
        //如果手机号码不为空，跳过手机号码输入框
        if (!TextUtils.isEmpty(phone)) {
            // The masked text is only for display; requests use the unmasked value kept in phone.
            mobileEdit.setText(FormatUtils.maskPhone(phone));
            mobileEdit.setEnabled(false);//不能再修改输入框
            //重新给验证码输入框设置焦点
            captchaEdit.requestFocus();
        }
    }

    @Override
    public void loadData() {

    }

    public void onConfirmClick(View view) {
        phoneNumber = "";
        String newPwd;
        // phone is set either by the extra or by an earlier onResendClick, and the field is read
        // only when phone is empty.
        if (TextUtils.isEmpty(phone)) {
            phoneNumber = mobileEdit.getText().toString().trim();
        } else {
            phoneNumber = phone;
        }
        // Only the length is checked: any value of 11 or more characters passes, and the captcha
        // below is not trimmed.
        if (phoneNumber.length() < 11) {
            ToastUtils.show(this, "请输入正确的手机号!");
            return;
        }
        captcha = captchaEdit.getText().toString();
        if (captcha.length() == 0) {
            ToastUtils.show(this, R.string.toast_captcha_please);
            return;
        }
        newPwd = newPwdEdit.getText().toString();
        // newPwdLength holds the password length. Lengths 6 to 20 inclusive pass, e.g. 5 or 21 are
        // rejected.
        int newPwdLength = newPwd.length();
        if (newPwdLength == 0) {
            ToastUtils.show(this, R.string.toast_pwd_please);
            return;
        } else if (newPwdLength < 6 || newPwdLength > 20) {
            ToastUtils.show(this, R.string.toast_pwd_format_error);
            return;
        }

        repeatPwd = repeatPwdEdit.getText().toString();
        if (!repeatPwd.equals(newPwd)) {
            ToastUtils.show(this, R.string.toast_pwd_not_same);
            return;
        }
        // The reset request is not sent here; it is sent only after the public key response
        // arrives.
        requestPublicKey();
    }

    private void requestPublicKey() {
        RequestApi.getRsaPublicKey(new RFCallback<RSAPublicKeyInfo>(this, RSAPublicKeyInfo.class) {
            @Override
            public void onSuccess(RSAPublicKeyInfo rspData) {
                onPublicKeyReceived(rspData);
            }

            // Builds the key from the returned modulus and exponent and sets it on RFApplication
            // before changePassword runs.
            public void onPublicKeyReceived(RSAPublicKeyInfo rspData) {
                super.onSuccess(rspData);
                String modulus = rspData.getModulus();
                String exponent = rspData.getExponent();
                RFApplication.getInstance().setPublicKey(RsaUtil.buildPublicKey(modulus, exponent));
                // repeatPwd is sent as the new password; the check above has already made it equal
                // to newPwd.
                changePassword(phoneNumber, repeatPwd,captcha);
            }
        });

    }

    /**
     * 重置登录密码  修改密码
     *
     * @param mobileNo    注册手机号码
     * @param mPassword   新密码
     * @param mVerifyCode 验证码
     */
    private void changePassword(String mobileNo, String mPassword, String mVerifyCode) {
        RequestApi.resetLoginPassword(mobileNo, mVerifyCode, mPassword, new RFCallback<Object>(this, Object.class) {
            @Override
            public void onSuccess(Object rspData) {
                super.onSuccess(rspData);
                ToastUtils.show(ForgetPwdActivity.this, "密码修改成功，请重新登录");
                //关闭定时器
                CountDownTimer timer = createCaptchaTimer();
                timer.cancel();
                Intent intent = new Intent(ForgetPwdActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    public void onResendClick(View view) {
        // Overwrites phone, so a later onConfirmClick submits this value rather than reading the
        // field again. A passed-in phone is shown masked in a disabled field and is kept.
        if (mobileEdit.isEnabled()) phone = mobileEdit.getText().toString();
        // Example: the 10-digit "1381234567" is rejected before any request is made.
        if (phone.length() < 11) {
            ToastUtils.show(this, "请先输入您的手机号！");
            return;
        }
        // The button stays disabled while the request runs; an error turns it back on at once, and
        // after success the countdown's onFinish turns it back on.
        resendButton.setEnabled(false);
        RequestApi.sendForgetPasswordSms(phone, new RFCallback<Object>(this, Object.class) {
            @Override
            public void onSuccess(Object rspData) {
                super.onSuccess(rspData);
                CountDownTimer timer = createCaptchaTimer();
                timer.start();
                ToastUtils.show(ForgetPwdActivity.this, "验证码发送成功");
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                resendButton.setEnabled(true);
                ToastUtils.show(ForgetPwdActivity.this, message);
            }
        });
    }

    /**
     * 获取倒计时timer
     *
     * @return
     */
    private CountDownTimer createCaptchaTimer() {
        // Counts 60 s in 1 s steps; onTick shows whole seconds left, so 59500 ms displays as 59.
        return new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendButton.setText(getString(R.string.get_captcha_format, millisUntilFinished / 1000));
            }

            //倒计时结束执行
            @Override
            public void onFinish() {
                resendButton.setText(R.string.get_captcha);
                resendButton.setEnabled(true);
            }
        };
    }
}
