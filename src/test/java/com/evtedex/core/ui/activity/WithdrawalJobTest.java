/*
 * Runs one withdrawal to the bound card end to end. The test registers with a card, recharges, and
 * opens WithdrawalsActivity with the balance as its "text" extra. It then enters an amount,
 * confirms through the SMS dialog, and follows the result screen to the records list. Server work
 * finishes off the test thread, so each step waits with idleUntil on a visible effect rather than
 * a fixed delay.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A withdrawal to the bound card: the SMS dialog, the result screen, the balance, the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void withdrawalLowersBalanceAndShowsInRecords() {
		String mobile = "13900011003";
		MoneySteps.registerWithCard(stub, mobile);
		MoneySteps.recharge(stub, mobile, "500");
		// After the recharge the balance is 510.00 (10.00 from registration plus 500), which is
		// also the maximum shown.
		Intent start = new Intent().putExtra("text", MoneySteps.balance());   // as the my tab passes it
		WithdrawalsActivity withdraw = Robolectric.buildActivity(WithdrawalsActivity.class, start).setup().get();
		StubServerRule.idleUntil("bound card", () -> withdraw.findViewById(R.id.withdrawals_bank_layout).getVisibility() == View.VISIBLE);
		assertEquals("本次最多可提现510.00元", ((TextView) withdraw.findViewById(R.id.withdrawals_max)).getText().toString());
		// The button stays disabled until an amount is entered.
		assertFalse(withdraw.findViewById(R.id.withdrawals_button).isEnabled());
		((EditText) withdraw.findViewById(R.id.edit_withdrawals)).setText("200");
		withdraw.findViewById(R.id.withdrawals_button).performClick();
		Dialog sms = ShadowDialog.getLatestDialog();
		assertEquals(true, sms.isShowing());
		// The code seen before the resend is kept, and the test waits until the server has issued
		// a different one, so the entered code is the latest.
		String before = stub.server.lastSmsCode(mobile);
		sms.findViewById(R.id.tv_resend_captcha).performClick();
		StubServerRule.idleUntil("withdraw sms", () -> !before.equals(stub.server.lastSmsCode(mobile)));
		((EditText) sms.findViewById(R.id.et_captcha)).setText(stub.server.lastSmsCode(mobile));
		sms.findViewById(R.id.dialog_sms_ok).performClick();
		// The button is disabled right after the first tap.
		assertFalse("a second tap would withdraw again", sms.findViewById(R.id.dialog_sms_ok).isEnabled());
		StubServerRule.idleUntil("withdrawn", withdraw::isFinishing);
		// 510 minus 200 leaves 310.
		assertEquals(310.0, MoneySteps.balance(), 0.001);

		// The withdrawal screen started the state screen before finishing, so that screen is built
		// from the queued intent.
		Intent stateIntent = shadowOf(withdraw).getNextStartedActivity();
		WithdrawalsStateActivity state = Robolectric.buildActivity(WithdrawalsStateActivity.class, stateIntent).setup().get();
		assertEquals(state.getString(R.string.withdrawals_success), ((TextView) state.findViewById(R.id.pay_pro_pay_state)).getText().toString());
		state.findViewById(R.id.orderDetial_button).performClick();
		RechargeRecorActivity records = Robolectric.buildActivity(RechargeRecorActivity.class, shadowOf(state).getNextStartedActivity()).setup().get();
		ListView list = records.findViewById(R.id.common_ListView);
		// The adapter count includes footer views. Real rows are count minus footers, and the test
		// waits until at least one exists.
		StubServerRule.idleUntil("records", () -> list.getAdapter().getCount() > list.getFooterViewsCount());
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		// Exactly one row is expected, the withdrawal, shown as negative with two decimals.
		assertEquals("-200.00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.recharge_money)).getText().toString());
	}
}
