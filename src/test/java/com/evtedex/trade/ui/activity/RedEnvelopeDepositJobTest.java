/*
 * Drives the red envelope deposit screen and its result screen without a server. The captcha
 * button's 60-second countdown is run forward by idling Robolectric's main looper for set amounts
 * of time, and the result screen is opened twice from intent extras alone, once for success and
 * once for failure. text is also used by TradeRecordDetailJobTest.
 */
package com.evtedex.trade.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeDepositJobTest {

	/**
	 * Package-visible and static so TradeRecordDetailJobTest in the same package can read views
	 * with it too.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The result screen takes isSuccess, result and tvRedcCard from its intent; 88.5 and the card
	 * label reappear in the success text as "88.5元已提现至工商银行(0001)".
	 */
	static Activity result(boolean success) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedEvenlopeDepositResultActivity.class)
				.putExtra("isSuccess", success).putExtra("result", 88.5).putExtra("tvRedcCard", "工商银行(0001)");
		return Robolectric.buildActivity(RedEvenlopeDepositResultActivity.class, intent).setup().get();
	}

	@Test
	public void depositCaptchaCountdownAndBothResults() {
		Activity deposit = Robolectric.buildActivity(RedEvenlopeDepositActivity.class).setup().get();
		TextView resend = deposit.findViewById(R.id.tv_resend_captcha);
		resend.performClick();
		// Idling runs what the click queued, so the first count, 60, is shown and the button is
		// disabled.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(resend.isEnabled());
		assertEquals("60秒后重新获取", resend.getText().toString());
		// 61 seconds of looper time covers all 60 ticks with one to spare, after which the button
		// is enabled and shows its first label again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(resend.isEnabled());
		assertEquals("获取验证码", resend.getText().toString());
		// No code came with the screen, so a typed code matches none and the tap does not crash.
		((TextView) deposit.findViewById(R.id.et_captcha)).setText("123456");
		deposit.findViewById(R.id.tv_withdraw).performClick();
		assertFalse(deposit.isFinishing());

		Activity success = result(true);
		assertEquals("提现成功", text(success, R.id.tv_registe));
		assertEquals("88.5元已提现至工商银行(0001)", text(success, R.id.tv_text));
		success.findViewById(R.id.btn_registe_investment).performClick();
		Intent main = shadowOf(success).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The success button opens MainActivity with show_tab naming the products tab.
		assertEquals("com.rfwealth.products", main.getStringExtra("show_tab"));

		Activity failure = result(false);
		assertEquals("提现失败", text(failure, R.id.tv_registe));
		assertEquals("提现未成功，请稍后重试", text(failure, R.id.tv_text));
		assertEquals("返回", text(failure, R.id.btn_registe_investment));
		failure.findViewById(R.id.btn_registe_investment).performClick();
		// On failure the same button reads 返回 and closes the screen instead of opening another.
		assertTrue(failure.isFinishing());
	}
}
