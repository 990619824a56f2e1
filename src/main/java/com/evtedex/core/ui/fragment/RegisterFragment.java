/*
 * Drives a phone-number sign-up screen: it wires the inputs and buttons to one click handler,
 * requests an SMS code, and blocks repeat requests with a one-minute countdown on the code button.
 * Submitting validates the form and then runs a two-step chain. A public key is fetched and stored
 * on the application object, and only that success callback starts the register request. A
 * successful register saves the user session and token, then finishes the host activity with
 * RESULT_OK. Validation copies the inputs into instance fields, and the later asynchronous
 * register call reads those fields rather than the live views.
 */
package com.evtedex.core.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.crypto.RsaUtil;
import com.evtedex.core.mode.LoginInfo;
import com.evtedex.core.mode.RSAPublicKeyInfo;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFRequest;
import com.evtedex.core.widget.ToastUtils;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    private EditText phoneInput,
                     passwordInput,
                     smsCodeInput,
                     friendPhoneInput;
    private ImageView hidePasswordButton,
                      clearPhoneButton;
    private TextView smsCodeButton,
                     protocolLink,
                     registerButton;

    /**
     * True while the password field masks its text; it starts true and is flipped after each
     * toggle click, so it always describes the current display.
     */
    private boolean passwordHidden = true;
    /**
     * Created lazily by getCountDownTimer and then reused, so every start and cancel acts on the
     * same single timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * Snapshots of the inputs taken during validation; registerAccount sends these, so edits made
     * while requests are in flight are not sent. emptyText is what the phone field is compared
     * against to decide when to hide the clear button.
     */
    private String phone,
                   password,
                   smsCode,
                   friendPhone,
                   emptyText = "";


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        initViews(view);
        return view;
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        // 手机号输入框
        phoneInput = (EditText) view.findViewById(R.id.registe_input_phone_num);
        // Keeps the clear button visible exactly while the phone field has text: any change shows
        // it, and a change that leaves the field empty hides it again.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The isShown check skips redundant visibility calls on every keystroke once the
                // button is already showing.
                if (!clearPhoneButton.isShown()) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after onTextChanged has already made the button visible, so deleting
                // the last character ends with the button hidden.
                if (phoneInput.getText().toString().equals(emptyText) && clearPhoneButton.isShown()) {
                    clearPhoneButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 登录密码输入框
        passwordInput = (EditText) view.findViewById(R.id.registe_input_psw);
        // 清空手机号按钮
        clearPhoneButton = (ImageView) view.findViewById(R.id.registe_clean_phone_num);
        // 默认隐藏
        clearPhoneButton.setVisibility(View.INVISIBLE);
        clearPhoneButton.setOnClickListener(this);
        // 隐藏密码按钮
        hidePasswordButton = (ImageView) view.findViewById(R.id.registe_hide_psw);
        hidePasswordButton.setOnClickListener(this);
        // 验证码输入内容
        smsCodeInput = (EditText) view.findViewById(R.id.registe_sms_code);
        // 获取验证码按钮
        smsCodeButton = (TextView) view.findViewById(R.id.registe_get_sms_code);
        smsCodeButton.setOnClickListener(this);
        // 好友手机号输入框
        friendPhoneInput = (EditText) view.findViewById(R.id.registe_friend_phone_num);
        // 用户使用协议链接
        protocolLink = (TextView) view.findViewById(R.id.registe_chain_car_protocal);
        protocolLink.setOnClickListener(this);
        // 注册按钮
        registerButton = (TextView) view.findViewById(R.id.registe_registe);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清空手机号
            case R.id.registe_clean_phone_num:
                // Clearing the text also fires the watcher, which would hide the button anyway;
                // hiding it here as well keeps the state right regardless of callback order.
                phoneInput.setText("");
                clearPhoneButton.setVisibility(View.INVISIBLE);
                break;
            // 隐藏密码
            case R.id.registe_hide_psw:
                // The icon switches with the mode: revealing the text shows the "show" icon, and
                // masking it again restores the "hide" icon.
                if (passwordHidden) {
                    // 设置可见
                    hidePasswordButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_show_password));
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    hidePasswordButton.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_hide_password));
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordHidden = !passwordHidden;
                passwordInput.postInvalidate();
                // Swapping the transformation method changes where the caret sits, so the
                // selection is reset to the text length; for an 8-character password the caret
                // goes back to index 8.
                CharSequence text = passwordInput.getText();

                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            // 获取验证码
            case R.id.registe_get_sms_code:
                phone = phoneInput.getText().toString();
                // Length is checked after trimming outer whitespace, so anything shorter than 11
                // characters is rejected before a request is made.
                if (phone.trim().length() < 11) {
                    ToastUtils.show(context, " 请输入正确的手机号码");
                    return;
                }
                // The button is disabled only when the fragment is attached. It stays disabled
                // until the request fails or the countdown finishes, which prevents duplicate SMS
                // requests.
                if (isAdded()) {
                    // 禁用获取验证码按钮
                    smsCodeButton.setEnabled(false);
                    requestSmsCode();
                }
                break;
            // 用户协议
            case R.id.registe_chain_car_protocal:
                openWebPage("http://m.app-host.example/pages/login/userProtocal.html", "用户服务协议");
                break;
            // 注册逻辑
            case R.id.registe_registe:
                submitRegistration();
                break;
            default:
                break;
        }
    }

    /**
     * 请求用户注册的手机验证码
     */
    private void requestSmsCode() {
        // The caller already rejected short numbers, so this guard only matters for an empty phone
        // value.
        if (!TextUtils.isEmpty(phone)) {
            RequestApi.sendRegisterSms(phone, new RFCallback<Object>(context, Object.class){

                @Override
                public void onStart(RFRequest rfRequest) {
                    super.onStart(rfRequest);
                    showLoading();
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    hideLoading();
                    ToastUtils.show(RegisterFragment.this.context,"验证码发送成功");
                    getCountDownTimer().start();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    hideLoading();
                    smsCodeButton.setEnabled(true);
                    // 发送不成功要加上提示
                    ToastUtils.show(RegisterFragment.this.context, msg);
                }
            });
        }
    }

    /**
     * Each check shows one toast and returns at the first failure, so only one problem is reported
     * at a time. The key fetch, and through it registration, starts only when every check passes.
     */
    private void submitRegistration() {
        phone = phoneInput.getText().toString();
        // Unlike the SMS path, the raw text is used here: "1380013800 " has 11 characters and
        // passes the length check, but the space check then rejects it.
        if (phone.length() < 11) {
            ToastUtils.show(context, "请输入11位手机号码！");
            return;
        } else if (phone.contains(" ")) {
            ToastUtils.show(context, "请输入正确的手机号码！");
            return;
        }
        password = passwordInput.getText().toString();
        if (password.length() < 6) {
            ToastUtils.show(context, "密码太短了，请设置一个长一点的吧！");
            return;
        } else if (password.contains(" ")) {
            ToastUtils.show(context, "请不要在密码中包含空格！");
            return;
        }
        smsCode = smsCodeInput.getText().toString();
        // The code must be at least 6 characters; its content is not otherwise checked.
        if (smsCode.length() < 6) {
            ToastUtils.show(context, "验证码不能小于6位！");
            return;
        }
        friendPhone = friendPhoneInput.getText().toString();
        // The friend phone is optional. Because phone already has at least 11 characters, an empty
        // friend phone can never equal it and skips the length check.
        if (phone.equals(friendPhone)) {
            ToastUtils.show(context, "好友手机号不可以跟注册的手机号一样哦");
            return;
        } else if (!TextUtils.isEmpty(friendPhone)) {
            if (friendPhone.length() < 11) {
                ToastUtils.show(context, "请输入正确的好友手机号码！");
                return;
            }
        }
        fetchPublicKey();
    }

    /**
     * 获取验证码倒计时
     */
    private CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            // The timer runs 60,000 ms with a tick every 1,000 ms. onTick turns the remaining
            // milliseconds into whole seconds, so 59,400 ms shows as 59.
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    smsCodeButton.setText(getString(R.string.get_captcha_format, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    smsCodeButton.setText(R.string.get_captcha);
                    smsCodeButton.setEnabled(true);
                }
            };
        }
        return countDownTimer;
    }

    @Override
    public void onDestroy() {
        // 离开注册页时停止倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }



    /**
     * 获取公钥，RSA加密需要此公钥
     */
    private void fetchPublicKey() {
        // A raw callback typed with RSAPublicKeyInfo.class, so the delivered object is cast back
        // to that type in onSuccess.
        RequestApi.getRsaPublicKey(new RFCallback(context, RSAPublicKeyInfo.class) {
            @Override
            public void onSuccess(Object object) {
                handleKeyInfo((RSAPublicKeyInfo) object);
            }

            // Builds the key from the modulus and exponent and stores it on the application before
            // calling registerAccount, so the key is in place before the register request is
            // built.
            public void handleKeyInfo(RSAPublicKeyInfo publicKeyInfo) {
                super.onSuccess(publicKeyInfo);
                String modulus = publicKeyInfo.getModulus();
                String exponent = publicKeyInfo.getExponent();
                RFApplication.getInstance().setPublicKey(RsaUtil.buildPublicKey(modulus, exponent));
                registerAccount();
            }
        });
    }

    /**
     * 用户注册
     */
    private void registerAccount() {
        // Sends the values captured by submitRegistration, not the current contents of the fields.
        RequestApi.register(phone, password, smsCode, friendPhone, new RFCallback(context, LoginInfo.class) {
            @Override
            public void onSuccess(Object object) {
                handleLoginInfo((LoginInfo) object);
            }

            @Override
            public void onStart(RFRequest rfRequest) {
                super.onStart(rfRequest);
                showLoading();
            }

            // The token and saved session are written before setResult and finish, so the calling
            // activity sees a logged-in user once it gets RESULT_OK. The countdown is cancelled so
            // it cannot fire after the activity closes.
            public void handleLoginInfo(LoginInfo loginInfo) {
                super.onSuccess(loginInfo);
                hideLoading();
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(loginInfo.getUserId());
                userInfo.setUserMobile(loginInfo.getUserAccount());
                userInfo.setLoginStatus(true);
                RFApplication.getInstance().setToken(loginInfo.getToken());
                UserSession.saveUser(userInfo);
                getActivity().setResult(Activity.RESULT_OK);
                // 取消可能存在的定时任务
                getCountDownTimer().cancel();
                // 关闭Activity
                getActivity().finish();
            }

            @Override
            public void onError(int code, String msg) {
                // Only the loading indicator is cleared; the form keeps its contents so the user
                // can correct them and resubmit.
                super.onError(code, msg);
                hideLoading();
            }

            @Override
            public void notLogin() {
                super.notLogin();
            }
        });
    }

    @Override
    public String getPageName() {
        return "注册";
    }

    /**
     * Left empty because view setup happens in initViews(View), which onCreateView calls with the
     * inflated layout.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public void initData() {
    }
}
