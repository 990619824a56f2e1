/*
 * Signs a user in from a phone number and password. Clicking the login view runs checkInput, which
 * checks both fields locally and only then calls fetchPublicKey. That request's success builds an
 * RSA public key, stores it on the application instance and calls login. A successful login stores
 * the token on the application instance and a UserInfo through UserSession, then finishes the host
 * activity with RESULT_OK. All clicks pass through one onClick switch, and a TextWatcher on the
 * phone field shows the clear button while the field has text and hides it once it is empty.
 */
package com.evtedex.core.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.crypto.RsaUtil;
import com.evtedex.core.mode.LoginInfo;
import com.evtedex.core.mode.RSAPublicKeyInfo;
import com.evtedex.core.ui.activity.ForgetPwdActivity;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFRequest;
import com.evtedex.core.widget.ToastUtils;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private EditText phoneInput, passwordInput;
    private LinearLayout forgetPwdLink;
    private TextView loginButton;
    private ImageView clearPhoneButton, hidePwdButton;

    private LinearLayout forgetPwdRow;

    /**
     * Mirrors whether the password field is masked; onClick flips it after each toggle so the icon
     * and the transformation method stay paired.
     */
    private boolean passwordHidden = true;

    /**
     * Set by checkInput and read by login, which runs only after the public-key request succeeds,
     * so they carry the values from the last click that passed validation.
     */
    private String phoneNumber, password;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // The private initViews(View) does all the view wiring; the no-argument override below is
        // left empty.
        initViews(view);
        return view;
    }


    @Override
    public String getPageName() {
        return "登录";
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    private void initViews(View view) {
        phoneInput = (EditText) view.findViewById(R.id.login_input_phone_num);
        phoneInput.requestFocus();
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, deletions included, makes the clear button visible; afterTextChanged
                // runs next and hides it again when the edit left the field empty.
                if (!clearPhoneButton.isShown())
                    clearPhoneButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (phoneInput.getText().toString().equals("") && clearPhoneButton.isShown()) {
                    clearPhoneButton.setVisibility(View.INVISIBLE);
                }
            }
        });


        passwordInput = (EditText) view.findViewById(R.id.login_input_psw);

        clearPhoneButton = (ImageView) view.findViewById(R.id.login_clean_phone_num);
        // Starts INVISIBLE rather than GONE, so it keeps its place in the layout until the first
        // edit to the phone field.
        clearPhoneButton.setVisibility(View.INVISIBLE);
        clearPhoneButton.setOnClickListener(this);

        hidePwdButton = (ImageView) view.findViewById(R.id.login_hide_psw);
        hidePwdButton.setOnClickListener(this);

        forgetPwdLink = (LinearLayout) view.findViewById(R.id.login_forget_psw);
        forgetPwdLink.setOnClickListener(this);

        loginButton = (TextView) view.findViewById(R.id.login_login);
        loginButton.setOnClickListener(this);

        forgetPwdRow = (LinearLayout)view.findViewById(R.id.login_forget_psw);
        forgetPwdRow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_clean_phone_num:
                phoneInput.setText("");
                clearPhoneButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.login_hide_psw:
                // passwordHidden starts true, so the first tap shows the password in plain text
                // and switches to the show icon. The next tap masks it again.
                if (passwordHidden) {
                    hidePwdButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_show_password));
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    hidePwdButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_hide_password));
                    passwordInput.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                passwordHidden = !passwordHidden;
                // Changing the transformation method can move the caret, so the selection is put
                // back at the end of the text; for a 7-character password the caret lands at index
                // 7.
                passwordInput.postInvalidate();
                CharSequence text = passwordInput.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.login_forget_psw:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.login_login:
                checkInput();
                break;
        }
    }

    private void checkInput() {
        phoneNumber = phoneInput.getText().toString();
        // Fewer than 11 characters is rejected; 11 or more passes this check, so a 12-character
        // entry still reaches the space test below.
        if (phoneNumber.length() < 11) {
            ToastUtils.show(context, "请输入11位手机号码！");
        } else {
            // Example: "12345 67890" is 11 characters and passes the length test, but the space
            // makes it fail here and return before the password is read.
            if (phoneNumber.contains(" ")) {
                ToastUtils.show(context, "请输入正确的手机号码！");
                return;
            }
            password = passwordInput.getText().toString();
            // A password needs at least 6 characters and no space: "abc12" (5) is rejected as too
            // short, "abc 123" (7) for its space, and only then is the key request started.
            if (password.length() < 6) {
                ToastUtils.show(context, "密码太短了！");
            } else if (password.contains(" ")) {
                ToastUtils.show(context, "请不要在密码中包含空格！");
            } else {
                //登录、保存用户登录状态
                fetchPublicKey();
            }
        }
    }

    private void login() {
        // The loading indicator is shown in onStart and hidden in both onSuccess and onError, so
        // either outcome of the request clears it.
        RequestApi.login(phoneNumber, password, new RFCallback<LoginInfo>(context, LoginInfo.class) {
            @Override
            public void onStart(RFRequest request) {
                super.onStart(request);
                showLoading();
            }

            @Override
            public void onSuccess(LoginInfo data) {
                super.onSuccess(data);
                hideLoading();
                // The response's account value is stored as the user's mobile, and the user is
                // marked logged in before UserSession saves it.
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(data.getUserId());
                userInfo.setUserMobile(data.getUserAccount());
                userInfo.setLoginStatus(true);
                userInfo.setUserName(data.getUserName());
                RFApplication.getInstance().setToken(data.getToken());
                UserSession.saveUser(userInfo);
                // RESULT_OK is set on the host activity before it finishes, so whatever started it
                // for a result sees that sign-in succeeded.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                hideLoading();
            }
        });
    }

    /**
     * 获取rsa公钥
     */
    private void fetchPublicKey() {
        // No loading indicator is shown for this request; showLoading runs only when login starts,
        // after the key has arrived.
        RequestApi.getRsaPublicKey(new RFCallback<RSAPublicKeyInfo>(context, RSAPublicKeyInfo.class) {
            @Override
            public void onStart(RFRequest request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(RSAPublicKeyInfo data) {
                super.onSuccess(data);
                String modulus = data.getModulus();
                String exp = data.getExponent();
                // The key built from the modulus and exponent strings is stored on the application
                // instance before login() is called, so it is already in place when the login
                // request is made.
                RFApplication.getInstance().setPublicKey(RsaUtil.buildPublicKey(modulus, exp));
                login();
            }
        });
    }
}
