/*
 * Shared steps for the money tests. Each step returns only after StubServerRule.idleUntil has seen
 * the stub server's answer. registerWithCard must run first: recharge reads the card it binds, and
 * balance asks about the logged-in user. Steps that need a fresh SMS code compare
 * stub.server.lastSmsCode before and after the request, so they rely on each new code differing
 * from the previous one.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.AccountInfo;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.product.ui.activity.BindCardActivity;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the money tests share: a user with a bound card, a recharge, the balance the stand-in reports. */
public final class MoneySteps {
	/**
	 * Only static steps, so no instances.
	 */
	private MoneySteps() {
	}

	/** Registers the user and binds an ICBC card through BindCardActivity and SelectBankActivity. */
	public static void registerWithCard(StubServerRule stub, String mobile) {
		TestAccounts.registerAndLogIn(stub, mobile);
		BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class).setup().get();
		((EditText) bind.findViewById(R.id.bind_card_name)).setText("张三");
		((EditText) bind.findViewById(R.id.bind_card_idcard)).setText("110101199001011234");
		// Tapping the bank row starts SelectBankActivity for a result. The two activities are
		// built separately, so the pick is handed back by hand with receiveResult.
		bind.findViewById(R.id.bind_card_bank_layout).performClick();
		Intent pick = shadowOf(bind).getNextStartedActivity();
		SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pick).setup().get();
		ListView list = banks.findViewById(R.id.lv_list);
		StubServerRule.idleUntil("bank list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// performItemClick needs a row view, and getView(0, null, list) builds one for the first
		// bank in the list.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(bind).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
		((EditText) bind.findViewById(R.id.bind_card_card_no)).setText("6222020000001234567");
		((EditText) bind.findViewById(R.id.bind_card_mobile)).setText(mobile);
		// The registration code is still the latest one for this phone, and the wait below ends
		// once the card's SMS replaces it.
		String registerCode = stub.server.lastSmsCode(mobile);
		bind.findViewById(R.id.bind_card_captcha_button).performClick();
		StubServerRule.idleUntil("card sms", () -> !registerCode.equals(stub.server.lastSmsCode(mobile)));
		((EditText) bind.findViewById(R.id.bind_card_captcha)).setText(stub.server.lastSmsCode(mobile));
		bind.findViewById(R.id.bind_card_confirm).performClick();
		// BindCardActivity finishing marks the card as bound.
		StubServerRule.idleUntil("card bound", bind::isFinishing);
	}

	/** Recharges through RechargeActivity; returns the intent it opened the result screen with. */
	public static Intent recharge(StubServerRule stub, String mobile, String amount) {
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		// The same wait as in the error test: the card's phone text arrives from the server before
		// the amount is typed.
		StubServerRule.idleUntil("bound card", () -> ((android.widget.TextView) recharge.findViewById(R.id.reflect_phone_text)).length() > 0);
		((EditText) recharge.findViewById(R.id.edit_recharge)).setText(amount);
		String before = stub.server.lastSmsCode(mobile);
		recharge.findViewById(R.id.verification_button).performClick();
		StubServerRule.idleUntil("recharge sms", () -> !before.equals(stub.server.lastSmsCode(mobile)));
		((EditText) recharge.findViewById(R.id.verification_edit)).setText(stub.server.lastSmsCode(mobile));
		recharge.findViewById(R.id.recharge_button).performClick();
		StubServerRule.idleUntil("recharged", recharge::isFinishing);
		// The finished recharge must have started RechargeStateActivity. Its intent is returned so
		// callers can check its extras or build that screen.
		Intent state = shadowOf(recharge).getNextStartedActivity();
		assertEquals(RechargeStateActivity.class.getName(), state.getComponent().getClassName());
		return state;
	}

	/** The balance the stand-in reports for the logged-in user. */
	public static double balance() {
		// A one-element array lets the anonymous callback store the reply, because a captured
		// local must be effectively final.
		final AccountInfo[] info = new AccountInfo[1];
		// Only onSuccess is overridden, so a failed reply never fills info[0].
		RequestApi.getAccountDetail(new RFTokenCallback<AccountInfo>(RuntimeEnvironment.getApplication(), AccountInfo.class) {
			@Override
			public void onSuccess(AccountInfo result) {
				info[0] = result;
			}
		});
		// The callback runs on the main looper, so idleUntil both delivers it and waits for it.
		StubServerRule.idleUntil("account detail", () -> info[0] != null);
		return info[0].getUnlockedValue();
	}
}
