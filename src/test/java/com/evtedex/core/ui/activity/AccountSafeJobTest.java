/*
 * Registers and logs in a fresh account on the stub server and opens the account-safety screen for
 * it. It waits until the bank-card line is filled from the server, then checks the no-card text
 * and the mobile number. It then taps logout and checks that the stored token is empty and no user
 * is kept in the session.
 */
package com.evtedex.core.ui.activity;

import static com.evtedex.core.ui.activity.LoginRegisterJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.config.UserSession;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeJobTest {
	/**
	 * Runs the stub server for each test, so the account registered below exists only in this
	 * test.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	/** Opens the safety page as the my tab does, with the account's mobile. */
	public static AccountSafeActivity open(String mobile) {
		// setup() takes the activity through create, start, resume and visible, so its first
		// requests are already under way when it returns.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSafeActivity.class).putExtra("phone", mobile);
		return Robolectric.buildActivity(AccountSafeActivity.class, intent).setup().get();
	}

	@Test
	public void showsNoCardThenLogoutClearsTokenAndUser() {
		TestAccounts.registerAndLogIn(stub, "13909000050");
		AccountSafeActivity safe = open("13909000050");
		TextView card = safe.findViewById(R.id.account_safe_tv_bank_card_num);
		// The text arrives asynchronously; idleUntil keeps running the main looper until the view
		// has any text.
		StubServerRule.idleUntil("card state", () -> card.length() > 0);
		assertEquals("未绑卡", card.getText().toString());
		// The same number is used for registration and for the "phone" extra, so either source
		// gives the expected text.
		assertEquals("13909000050", ((TextView) safe.findViewById(R.id.acccout_safe_tv_mobile)).getText().toString());

		// tap, shared with LoginRegisterJobTest, finds the view by its visible text.
		tap(safe, "退出登录");
		// Logout ends by finishing the screen, so finishing is the signal that the token and user
		// are cleared.
		StubServerRule.idleUntil("logged out", safe::isFinishing);
		assertEquals("", RFApplication.getInstance().getToken());
		assertNull(UserSession.getCurrentUser());
	}
}
