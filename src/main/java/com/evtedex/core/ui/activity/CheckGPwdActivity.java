/*
 * Asks the signed-in user to redraw their gesture pattern and checks it against the pattern stored
 * on the session user. onCreate reads the cancelable flag, builds the views and copies the stored
 * pattern into gesturePassword, which the pattern listener compares with each finished pattern.
 * Five wrong patterns log the user out and send them to login. A correct one either opens
 * MainActivity or returns RESULT_OK to the caller, depending on the isFromLuncher extra. When the
 * screen is not cancelable, back presses go through a two-press exit check instead of closing it.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.gesture.LockPatternView;
import com.evtedex.core.gesture.PatternSerializer;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.core.widget.ToastUtils;

import java.util.List;

public class CheckGPwdActivity extends BaseActivity {
    /**
     * Counts wrong patterns for this activity object only; nothing saves it, so it starts again at
     * zero whenever the activity is created anew.
     */
    private int errorCount = 0;
    private boolean cancelable, reloginRequired;
    /**
     * Static; onCreate assigns the most recently created instance, and nothing here sets it back
     * to null.
     */
    public static CheckGPwdActivity instance = null;
    private static final int MAX_ERROR_COUNT = 5;

    @Override
    public String getPageName() {
        return getString(R.string.title_check_g_pwd);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initHttpClient();
        loadIntentExtras();
        initViews(savedInstanceState);
        loadData();
        // setupUi has to come after initViews because it writes into mobileText, which initViews
        // looks up.
        setupUi();

    }
    @Override
    protected void onResume() {
        markResumeChecked();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // cancelable comes from the "cancelable" extra and defaults to false, so a screen started
        // without it cannot be closed with back.
        if (cancelable) {
            super.onBackPressed();
        } else {
            handleExitPress();
        }
    }

    public void clearPattern() {
        lockPatternView.clearPattern();
    }

    private TextView mobileText;
    private LockPatternView lockPatternView;
    private String gesturePassword;
    LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // Patterns under four cells are cleared with a hint and do not add to errorCount; any
            // longer pattern is compared by its serialized form.
            if (pattern != null && pattern.size() >= 4) {
                // If no user was signed in when loadData ran, gesturePassword stays null and every
                // pattern counts as wrong.
                if (gesturePassword == null || !gesturePassword.equals(PatternSerializer.serialize(pattern))) {
                    lockPatternView.clearPattern();
                    errorCount++;
                    // With MAX_ERROR_COUNT at 5, wrong tries one to four show 4, 3, 2 and 1 tries
                    // left; the fifth wrong try takes this branch.
                    if (errorCount >= MAX_ERROR_COUNT) {
                        reloginRequired = true;
                        // 输入错误次数达到上限时，注销当前用户
                        ToastUtils.show(CheckGPwdActivity.this, R.string.toast_relogin);
                        // The session is logged out before login opens, so the login screen starts
                        // with no current user.
                        UserSession.logout();
                        goToLogin();
                        finish();
                    } else {
                        ToastUtils.show(CheckGPwdActivity.this, getString(R.string.toast_g_pwd_format_error, "" + (MAX_ERROR_COUNT - errorCount)));
                    }
                } else {
                    // 验证成功
                    onPatternVerified();
                }
            } else {
                lockPatternView.clearPattern();
                ToastUtils.show(CheckGPwdActivity.this, R.string.toast_g_pwd_too_short);
            }
        }

        @Override
        public void onPatternStart() {
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        @Override
        public void onPatternCleared() {
        }
    };

    private void onPatternVerified() {
        // true: this screen is replaced by MainActivity; false: the caller receives RESULT_OK. The
        // activity finishes in both cases.
        boolean isFromLuncher = getIntent().getBooleanExtra("isFromLuncher", false);//判断是否主界面进来
        if (isFromLuncher) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void loadIntentExtras() {
        cancelable = getIntent().getBooleanExtra("cancelable", false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_g_pwd);
        mobileText = (TextView) findViewById(R.id.tv_phone);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(false);
    }

    @Override
    public void setupUi() {
        UserInfo userInfo = UserSession.getCurrentUser();
        if (userInfo != null) {
            mobileText.setText(FormatUtils.maskPhone(userInfo.getUserMobile()));
        }
    }

    @Override
    public void loadData() {
        UserInfo userInfo = UserSession.getCurrentUser();
        if (userInfo != null) {
            gesturePassword = userInfo.getGesturePassword();
        }
    }


    /**
     * Clears the stored pattern, turns the gesture switch off and saves the user before going to
     * login; with no current user the tap does nothing.
     */
    public void onForgetPwd(View view) {
        UserInfo userInfo = UserSession.getCurrentUser();
        if (userInfo != null) {
            userInfo.setGesturePassword("");
            userInfo.setSwitchGesturePassword(false);
            UserSession.updateUser(userInfo);
            goToLogin();
        }
    }

    public void onOtherLogin(View view) {
        goToLogin();
    }




    private void goToLogin() {
        startActivity(new Intent(this, LoginRegisterActivity.class));
        finish();
    }

    private static boolean exitPrompted = false;

    /**
     * Static handler whose delayed message clears exitPrompted, closing the window in which a
     * second back press exits.
     */
    private static Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPrompted = false;
        }
    };

    // 2秒内再次按返回键则退出应用
    private void handleExitPress() {
        // The first press shows the prompt and posts the reset message 2000 ms later; a second
        // press before then starts MainActivity with the "exit" extra and FLAG_ACTIVITY_CLEAR_TOP,
        // then finishes this screen.
        if (!exitPrompted) {
            exitPrompted = true;
            ToastUtils.show(this, R.string.exit_prompt);
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("exit", "com.rfwealth.exit");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

}
