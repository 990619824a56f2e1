/*
 * Opens MainActivity, switches to the fourth tab, and checks the my tab before and after login.
 * Login happens outside the screen through TestAccounts and is fed back with receiveResult, as the
 * login screen's own result would be. Once the figures load, each entry is checked by the intent
 * its click starts, popped from the shadow's queue in turn.
 */
package com.evtedex.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.activity.LoginRegisterActivity;
import com.evtedex.core.ui.activity.MainActivity;
import com.evtedex.core.ui.activity.MoreInfoActivity;
import com.evtedex.core.ui.activity.WithdrawalsActivity;
import com.evtedex.product.ui.activity.BindCardActivity;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;
import com.evtedex.trade.ui.activity.WealthStatisticsActivityNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The my tab: the login overlay while logged out, then the account's figures and the entries it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void showsFiguresAfterRegisterAndOpensEntries() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_main_tab_4).performClick();
		// The tab's fragment is added by a transaction, so the test waits for it under the MY_TAB
		// tag.
		StubServerRule.idleUntil("my tab", () -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.MY_TAB) != null);
		View my = main.getSupportFragmentManager().findFragmentByTag(MainActivity.MY_TAB).getView();
		// remain is held across the login, so the same view must update rather than be replaced.
		TextView remain = my.findViewById(R.id.my_ramain_money);
		assertEquals(View.VISIBLE, my.findViewById(R.id.layout_float_login_or_register).getVisibility());
		// Logged out, the login overlay is visible and the balance is empty.
		assertEquals("", remain.getText().toString());

		my.findViewById(R.id.btn_register).performClick();
		Intent register = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), register.getComponent().getClassName());
		// The register button passes login=1 to LoginRegisterActivity.
		assertEquals(1, register.getIntExtra("login", -1));
		TestAccounts.registerAndLogIn(stub, "13900011001");
		shadowOf(main).receiveResult(register, Activity.RESULT_OK, null);
		// The figures arrive from the server after the result, so the test waits for a non-empty
		// balance.
		StubServerRule.idleUntil("account figures", () -> remain.getText().length() > 0);
		assertEquals(View.GONE, my.findViewById(R.id.layout_float_login_or_register).getVisibility());
		assertEquals("10.00", remain.getText().toString());   // the stand-in's registration red packet
		assertEquals("0.00", ((TextView) my.findViewById(R.id.my_locked_money)).getText().toString());
		assertEquals("您好，13900011001", ((TextView) my.findViewById(R.id.tv_title)).getText().toString());

		my.findViewById(R.id.my_recharge_layout).performClick();   // no card bound yet
		assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
		// After the toast, BindCardActivity is still started.
		assertEquals(BindCardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		my.findViewById(R.id.my_withdrawals_layout).performClick();
		Intent withdraw = shadowOf(main).getNextStartedActivity();
		assertEquals(WithdrawalsActivity.class.getName(), withdraw.getComponent().getClassName());
		// Withdrawals receives the balance as a double "text" extra, matching the 10.00 shown.
		assertEquals(10.0, withdraw.getDoubleExtra("text", 0), 0.001);
		my.findViewById(R.id.tBtn_wealth_count).performClick();
		assertEquals(WealthStatisticsActivityNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		my.findViewById(R.id.l_btn_open_account_safe).performClick();
		// The account-safety entry passes the logged-in phone number.
		assertEquals("13900011001", shadowOf(main).getNextStartedActivity().getStringExtra("phone"));
		my.findViewById(R.id.my_open_more_info).performClick();
		assertEquals(MoreInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
