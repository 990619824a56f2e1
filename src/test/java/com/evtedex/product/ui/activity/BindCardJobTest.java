/*
 * Walks the bank-card flow through the real screens. AccountSafeActivity's 银行卡 row opens
 * BindCardActivity, which asks SelectBankActivity for a bank, then an SMS code sent by the server
 * is typed in and confirmed. The helpers chain: bindCardWithBank returns a BindCardActivity with
 * its bank set, sendSms returns the freshly sent code, confirm submits a code without waiting, and
 * cardShown waits for the safety page to show a card. The test first binds one card past two
 * refusals, then replaces it with another bank and mobile.
 */
package com.evtedex.product.ui.activity;

import static com.evtedex.core.ui.activity.LoginRegisterJobTest.tap;
import static com.evtedex.core.ui.activity.LoginRegisterJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.bean.Bank;
import com.evtedex.core.ui.activity.AccountSafeActivity;
import com.evtedex.core.ui.activity.AccountSafeJobTest;
import com.evtedex.core.ui.activity.SelectBankActivity;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class BindCardJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/** Opens the card screen from the safety page's 银行卡 row and picks the bank at this row of SelectBankActivity. */
	static BindCardActivity bindCardWithBank(AccountSafeActivity safe, int row) {
		TextView card = safe.findViewById(R.id.account_safe_tv_bank_card_num);
		// The card row gets its text only once the user's card state has loaded, so the tap is
		// made after that point.
		StubServerRule.idleUntil("card state", () -> card.length() > 0);
		tap(safe, "银行卡");
		// The detail screen is built from the intent the tap just started, so it receives exactly
		// the extras the safety page sent.
		BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, shadowOf(safe).getNextStartedActivity()).setup().get();
		bind.findViewById(R.id.bind_card_bank_layout).performClick();
		Intent pick = shadowOf(bind).getNextStartedActivity();
		SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pick).setup().get();
		ListView list = banks.findViewById(R.id.lv_list);
		StubServerRule.idleUntil("bank list", () -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		assertTrue(list.getItemAtPosition(row) instanceof Bank);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// Robolectric does not pass results between activities, so the picker's result is
		// delivered by hand with the original request intent, which lets BindCardActivity match it
		// to its request.
		shadowOf(bind).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
		return bind;
	}

	/** Asks for the SMS code and returns the new one the stand-in sent. */
	String sendSms(BindCardActivity bind, String mobile) {
		// The previous code is remembered so the wait ends only when a new one arrives for this
		// mobile; Objects.equals also copes with no earlier code (null).
		String before = stub.server.lastSmsCode(mobile);
		bind.findViewById(R.id.bind_card_captcha_button).performClick();
		StubServerRule.idleUntil("card sms", () -> !Objects.equals(before, stub.server.lastSmsCode(mobile)));
		return stub.server.lastSmsCode(mobile);
	}

	static void confirm(BindCardActivity bind, String code) {
		type(bind, R.id.bind_card_captcha, code);
		// Returns without waiting; each caller idles on its own outcome, either a toast or the
		// screen finishing.
		bind.findViewById(R.id.bind_card_confirm).performClick();
	}

	static String cardShown(AccountSafeActivity safe) {
		TextView shown = safe.findViewById(R.id.account_safe_tv_bank_card_num);
		// The card row first shows placeholder text, and "尾号" appears only once card data is
		// filled in.
		StubServerRule.idleUntil("card shown", () -> shown.getText().toString().contains("尾号"));
		return shown.getText().toString();
	}

	@Test
	public void cardBoundFromSafetyPageAfterEmptyNameAndWrongCodeThenReplaced() {
		TestAccounts.registerAndLogIn(stub, "13909000060");
		BindCardActivity bind = bindCardWithBank(AccountSafeJobTest.open("13909000060"), 0);
		assertEquals("工商银行", ((TextView) bind.findViewById(R.id.bind_card_bank)).getText().toString());
		type(bind, R.id.bind_card_idcard, "110101199001011234");
		type(bind, R.id.bind_card_card_no, "6222020000001234567");
		type(bind, R.id.bind_card_mobile, "13909000060");
		bind.findViewById(R.id.bind_card_captcha_button).performClick();
		// An empty holder name is refused with a toast as soon as a code is asked for, before
		// anything else is checked.
		assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.bind_card_name, "张三");
		String code = sendSms(bind, "13909000060");
		// Picks whichever of the two codes differs from the real one, so the first confirm is
		// always wrong.
		confirm(bind, code.equals("000000") ? "111111" : "000000");
		StubServerRule.idleUntil("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code leaves the screen open for another try.
		assertFalse(bind.isFinishing());
		confirm(bind, code);
		StubServerRule.idleUntil("card bound", bind::isFinishing);

		AccountSafeActivity safe = AccountSafeJobTest.open("13909000060");
		// The bank name comes from picker row 0, and the tail is the last four digits of
		// 6222020000001234567, i.e. 4567.
		assertEquals("工商银行（尾号4567）", cardShown(safe));
		assertEquals("张三", ((TextView) safe.findViewById(R.id.account_safe_user_name)).getText().toString());

		BindCardActivity change = bindCardWithBank(safe, 1);
		// When a card is replaced, the holder name is filled in and the ID number field is
		// disabled, so only the card number and mobile are typed.
		assertEquals("张三", ((TextView) change.findViewById(R.id.bind_card_name)).getText().toString());
		assertFalse(change.findViewById(R.id.bind_card_idcard).isEnabled());
		type(change, R.id.bind_card_card_no, "6217000000007654321");
		type(change, R.id.bind_card_mobile, "13909000061");
		confirm(change, sendSms(change, "13909000061"));
		StubServerRule.idleUntil("card replaced", change::isFinishing);
		// Picker row 1 gives the new bank, and 6217000000007654321 ends in 4321.
		assertEquals("建设银行（尾号4321）", cardShown(AccountSafeJobTest.open("13909000060")));
	}
}
