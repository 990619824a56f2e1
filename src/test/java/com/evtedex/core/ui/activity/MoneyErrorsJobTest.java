/*
 * Checks what RechargeActivity and WithdrawalsActivity refuse, for a user that MoneySteps has
 * registered with a bound card. Empty and too-small amounts are refused locally, by a toast or a
 * disabled button, at once. Only the wrong SMS code travels to the stub server, and after that
 * refusal MoneySteps.balance must still report 10.0.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the recharge and withdrawal screens refuse: no amount, a zero amount, more than the balance, a wrong SMS code. */
@RunWith(RobolectricTestRunner.class)
public class MoneyErrorsJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void refusesEmptyZeroTooLargeAmountsAndWrongCode() {
		String mobile = "13900011004";
		MoneySteps.registerWithCard(stub, mobile);
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		// The bound card's phone text is filled from a server reply, so the test waits for it
		// before typing.
		StubServerRule.idleUntil("bound card", () -> ((TextView) recharge.findViewById(R.id.reflect_phone_text)).length() > 0);
		EditText amount = recharge.findViewById(R.id.edit_recharge);
		View rechargeButton = recharge.findViewById(R.id.recharge_button);
		// With an empty amount, asking for a code and recharging each give their own toast,
		// compared against string resources.
		recharge.findViewById(R.id.verification_button).performClick();
		assertEquals(recharge.getString(R.string.edit_recharge_money), ShadowToast.getTextOfLatestToast());
		rechargeButton.performClick();
		assertEquals(recharge.getString(R.string.input_recharge_money), ShadowToast.getTextOfLatestToast());
		// The field rewrites "00" as "0". The button stays disabled for 0 and for 99.99 and is
		// enabled for 200.
		amount.setText("00");
		assertEquals("0", amount.getText().toString());
		assertFalse(rechargeButton.isEnabled());
		amount.setText("99.99");
		assertFalse(rechargeButton.isEnabled());

		amount.setText("200");
		assertTrue(rechargeButton.isEnabled());
		// The previous code is kept so the wait can tell when a new one has been sent.
		String before = stub.server.lastSmsCode(mobile);
		recharge.findViewById(R.id.verification_button).performClick();
		StubServerRule.idleUntil("recharge sms", () -> !before.equals(stub.server.lastSmsCode(mobile)));
		String code = stub.server.lastSmsCode(mobile);
		((EditText) recharge.findViewById(R.id.verification_edit)).setText(code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
		// The typed code differs from the real one only in its first digit: a leading 1 becomes 2
		// and any other digit becomes 1, so 123456 is sent as 223456.
		rechargeButton.performClick();
		StubServerRule.idleUntil("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(recharge.isFinishing());
		// No result screen is started after the refusal.
		assertNull(shadowOf(recharge).getNextStartedActivity());
		assertEquals(10.0, MoneySteps.balance(), 0.001);

		// The available amount, 10.0, comes in the "text" extra. Both 200, which is above it, and
		// 0 leave the button disabled.
		WithdrawalsActivity withdraw = Robolectric.buildActivity(WithdrawalsActivity.class, new Intent().putExtra("text", 10.0)).setup().get();
		View withdrawButton = withdraw.findViewById(R.id.withdrawals_button);
		((EditText) withdraw.findViewById(R.id.edit_withdrawals)).setText("200");
		assertFalse(withdrawButton.isEnabled());
		((EditText) withdraw.findViewById(R.id.edit_withdrawals)).setText("0");
		assertFalse(withdrawButton.isEnabled());
	}
}
