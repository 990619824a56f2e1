/*
 * Checks a recharge from the bound card end to end through MoneySteps: the result Intent, the
 * balance, the result screen and the recharge records. It then shows that a code requested for one
 * amount does not confirm a different amount, leaving the balance unchanged. Last, with the server
 * stopped, it checks that the loading dialog is taken down again.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** A recharge from the bound card: the result screen, the balance, and the recharge records. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void rechargeRaisesBalanceAndShowsInRecords() {
		MoneySteps.registerWithCard(stub, "13900011002");
		Intent stateIntent = MoneySteps.recharge(stub, "13900011002", "500");
		// A state of 1 is what this successful recharge passes to the result screen.
		assertEquals(1, stateIntent.getIntExtra("state", -1));
		assertEquals(510.0, MoneySteps.balance(), 0.001);   // 10 of registration red packet + 500

		RechargeStateActivity state = Robolectric.buildActivity(RechargeStateActivity.class, stateIntent).setup().get();
		assertEquals(state.getString(R.string.recharge_success), ((TextView) state.findViewById(R.id.pay_pro_pay_state)).getText().toString());
		state.findViewById(R.id.orderDetial_button).performClick();
		Intent recordsIntent = shadowOf(state).getNextStartedActivity();
		// The records button opens the records with type 0.
		assertEquals(0, recordsIntent.getIntExtra("type", -1));

		RechargeRecorActivity records = Robolectric.buildActivity(RechargeRecorActivity.class, recordsIntent).setup().get();
		ListView list = records.findViewById(R.id.common_ListView);
		// Waits for at least one data row beyond the footers.
		StubServerRule.idleUntil("records", () -> list.getAdapter().getCount() > list.getFooterViewsCount());
		TextView money = list.getAdapter().getView(0, null, list).findViewById(R.id.recharge_money);
		assertEquals("+500.00", money.getText().toString());

		// A code asked for 300, then the amount changed to 400: the 300's pay number is not confirmed.
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		// The bound card's phone text fills in only after its request answers, and the code is
		// requested only after that.
		StubServerRule.idleUntil("bound card", () -> ((TextView) recharge.findViewById(R.id.reflect_phone_text)).length() > 0);
		EditText amount = recharge.findViewById(R.id.edit_recharge);
		amount.setText("300");
		View codeButton = recharge.findViewById(R.id.verification_button);
		codeButton.performClick();
		// The code button turning disabled is taken as the sign that the SMS request has answered.
		StubServerRule.idleUntil("recharge sms", () -> !codeButton.isEnabled());
		amount.setText("400");
		((EditText) recharge.findViewById(R.id.verification_edit)).setText(stub.server.lastSmsCode("13900011002"));
		recharge.findViewById(R.id.recharge_button).performClick();
		// Either outcome ends the wait: success would finish the screen, and a refusal leaves the
		// code button enabled again.
		StubServerRule.idleUntil("the answer", () -> recharge.isFinishing() || codeButton.isEnabled());
		assertFalse(recharge.isFinishing());
		// The balance is still 510, so nothing was credited for the changed amount.
		assertEquals(510.0, MoneySteps.balance(), 0.001);

		// The key request failing (the server is gone) takes the loading down again.
		stub.server.stop();
		recharge.findViewById(R.id.recharge_button).performClick();
		// The loading dialog shows as soon as the button is clicked, before the request fails.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		StubServerRule.idleUntil("loading hidden", () -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
