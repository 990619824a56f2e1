/*
 * Hosts the login and register pages in one container, switched by a radio group through a
 * FragmentSwitcher. The "login" extra chooses the first tab. The "notLogin" extra changes both
 * back paths: instead of closing normally, they clear the stored token and open the main screen on
 * its index tab. Both values are saved and restored along with the switcher state.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.ui.fragment.FragmentMyOrder;
import com.evtedex.core.ui.fragment.LoginFragment;
import com.evtedex.core.ui.fragment.RegisterFragment;
import com.evtedex.core.utils.FragmentSwitcher;

public class LoginRegisterActivity extends BackActivity implements RadioGroup.OnCheckedChangeListener {
    public static final String TAG = LoginRegisterActivity.class.getSimpleName();
    /**
     * When true, back goes to the main index tab rather than the previous screen.
     */
    private boolean notLogin;

    /**
     * Tags under which the switcher keeps the two pages.
     */
    public static final String LOGIN_FRAGMENT_TAG = "FragmentOder_1";
    public static final String REGISTER_FRAGMENT_TAG = "FragmentOder_2";

    private FragmentSwitcher fragmentSwitcher;

    private RadioGroup radioGroup;

    /**
     * 0 opens the login tab; any other value opens the register tab.
     */
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate does not read the extras. initViews reads them only on a fresh start.
        initViews(savedInstanceState);
    }

    @Override
    public int getBannerLayout() {
        return R.layout.activity_title_red_bg;
    }

    @Override
    public String getPageName() {
        return "登录注册";
    }

    @Override
    public void loadIntentExtras() {
        loginType = getIntent().getIntExtra("login", 0);
        notLogin = getIntent().getBooleanExtra("notLogin", false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_register);
        radioGroup = (RadioGroup) findViewById(R.id.login_radiogroup);
        // The listener is set before the check calls below, so each check also runs
        // onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

        fragmentSwitcher = new FragmentSwitcher(this, getSupportFragmentManager(),
                R.id.fragment_investment_layout);

        // Intent extras are read only on a fresh start; after recreation loginType and notLogin come
        // from the saved state and the switcher restores its own fragments.
        if (savedInstanceState == null) {
            loadIntentExtras();
            if (loginType == 0) {
                radioGroup.check(R.id.login_button);
                fragmentSwitcher.open(LOGIN_FRAGMENT_TAG, new Intent(this, FragmentMyOrder.class));
            } else {
                radioGroup.check(R.id.register_button);
                fragmentSwitcher.open(REGISTER_FRAGMENT_TAG, new Intent(this, FragmentMyOrder.class));
            }

        } else {
            loginType = savedInstanceState.getInt("login");
            notLogin = savedInstanceState.getBoolean("notLogin");
            fragmentSwitcher.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentSwitcher.saveCurrentState(outState);
        // Saved under the same "login" and "notLogin" keys that initViews reads back.
        outState.putInt("login", loginType);
        outState.putBoolean("notLogin", notLogin);
    }

    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For an unknown id the tag stays "" and the intent stays null, so switchFragment does
        // nothing.
        String tag = "";
        Intent intent = null;
        switch (checkedId) {
            case R.id.login_button:
                tag = LOGIN_FRAGMENT_TAG;
                intent = new Intent(this, LoginFragment.class);
                break;

            case R.id.register_button:
                tag = REGISTER_FRAGMENT_TAG;
                intent = new Intent(this, RegisterFragment.class);
                break;
            default:
                break;
        }
        switchFragment(tag, intent);
    }

    /**
     * Opens the page only when both tag and intent are non-null, with a fade transition.
     */
    public void switchFragment(String tag, Intent intent) {
        if (tag != null && intent != null) {
            fragmentSwitcher.openFragment(tag, intent, FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
    }

    @Override
    public void onBackClick(View v) {
        // The title bar's back button and the hardware back key take the same route.
        if (notLogin) {
            goToMainIndex();
        } else {
            super.onBackClick(v);
        }

    }

    @Override
    public void onBackPressed() {
        if (notLogin) {
            goToMainIndex();
        } else {
            super.onBackPressed();
        }
    }

    private void goToMainIndex() {
        // The token is set to an empty string before the main screen opens.
        RFApplication.getInstance().setToken("");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_tab", MainActivity.INDEX_TAB);
        startActivity(intent);
    }
}
