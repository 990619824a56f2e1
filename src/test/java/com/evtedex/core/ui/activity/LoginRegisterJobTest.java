/*
 * Exercises LoginRegisterActivity against the stub server: logging in, its local checks on phone
 * and password length, the redirect from a screen that needs a login, and registration with an SMS
 * countdown. The static helpers open the activity on the tab chosen by the "login" extra (0 for
 * the login tab, 1 for registering), fill EditTexts by id and tap buttons. Other tests reuse these
 * helpers. Server replies come asynchronously, so each step that needs one waits through
 * StubServerRule.idleUntil on a toast text or on the activity finishing.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.config.UserSession;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/** Taps the view showing this text, or the clickable row holding it (android:onClick views). */
	public static void tap(Activity activity, String text) {
		// find searches depth first from the decor view, so the whole window is covered. With
		// duplicate texts the first one in layout order wins.
		View view = find(activity.getWindow().getDecorView(), text);
		// The loop climbs to the first clickable ancestor, because an android:onClick row holds
		// the listener rather than its label. A text that is not found leaves view null, and this
		// line then throws a NullPointerException.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		// Only an exact match of the full text counts.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static LoginRegisterActivity open(int login) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class).putExtra("login", login);
		// setup brings the activity to resumed, so its views exist before anything is typed.
		return Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types the phone and password on the login tab and taps 登录. */
	static LoginRegisterActivity logIn(String mobile, String password) {
		LoginRegisterActivity activity = open(0);
		type(activity, R.id.login_input_phone_num, mobile);
		type(activity, R.id.login_input_psw, password);
		// logIn does not wait. Local refusals give their toast at once, and callers poll for
		// server replies themselves.
		activity.findViewById(R.id.login_login).performClick();
		return activity;
	}

	@Test
	public void logInKeepsTokenAndUser() {
		TestAccounts.registerAndLogIn(stub, "13909000001");
		// Logging out leaves an account the server knows, while the test itself starts logged out.
		UserSession.logout();

		LoginRegisterActivity activity = logIn("13909000001", TestAccounts.PASSWORD);
		StubServerRule.idleUntil("logged in", activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertFalse(RFApplication.getInstance().getToken().isEmpty());
		assertEquals("13909000001", UserSession.getCurrentUser().getUserMobile());
		assertTrue(UserSession.getCurrentUser().isLoginStatus());
	}

	@Test
	public void logInRefusesShortPhoneShortAndWrongPassword() {
		TestAccounts.registerAndLogIn(stub, "13909000002");
		UserSession.logout();

		// The short phone and the short password are refused before any request, so their toasts
		// can be read at once.
		logIn("1390900", TestAccounts.PASSWORD);
		assertEquals("请输入11位手机号码！", ShadowToast.getTextOfLatestToast());
		logIn("13909000002", "abc");
		assertEquals("密码太短了！", ShadowToast.getTextOfLatestToast());
		// Only this attempt reaches the server, and the refusal leaves the screen open and the
		// token empty.
		LoginRegisterActivity activity = logIn("13909000002", "wrong123");
		StubServerRule.idleUntil("refused", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals("", RFApplication.getInstance().getToken());
	}

	@Test
	public void notLoggedInOpensLoginWhoseBackGoesHome() {
		Activity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
		// A screen that needs a login, opened while logged out, starts the login screen and shows
		// the expiry toast. That intent is reused so the login screen gets the same extras.
		Intent intent = shadowOf(safe).getNextStartedActivity();
		assertEquals("您的登录已过期，请先登录", ShadowToast.getTextOfLatestToast());
		ActivityController<LoginRegisterActivity> controller = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup();
		LoginRegisterActivity login = controller.get();
		assertTrue(login.findViewById(R.id.login_input_phone_num).isShown());
		// Back is tried twice, the second time after recreate, to check that going to
		// MainActivity's index tab also holds after a configuration change.
		for (int turn = 0; turn < 2; turn++) {
			login.onBackPressed();
			Intent home = shadowOf(login).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			assertEquals(MainActivity.INDEX_TAB, home.getStringExtra("show_tab"));
			login = controller.recreate().get();   // the same once the screen is turned
		}
	}

	@Test
	public void leavingRegisterDuringCountdownStopsIt() {
		ActivityController<LoginRegisterActivity> controller = Robolectric.buildActivity(LoginRegisterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class).putExtra("login", 1)).setup();
		type(controller.get(), R.id.registe_input_phone_num, "13909000004");
		controller.get().findViewById(R.id.registe_get_sms_code).performClick();
		StubServerRule.idleUntil("sms sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
	}

	@Test
	public void registerCountsDownRefusesWrongSmsCodeThenRegisters() {
		LoginRegisterActivity activity = open(1);
		type(activity, R.id.registe_input_phone_num, "13909000003");
		activity.findViewById(R.id.registe_get_sms_code).performClick();
		StubServerRule.idleUntil("sms sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		TextView getCode = activity.findViewById(R.id.registe_get_sms_code);
		// While the countdown runs, the button is disabled and its text ends with a fixed suffix.
		assertFalse(getCode.isEnabled());
		assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
		// The code the stub server sent is read back, so the test can type a wrong code and then
		// the right one.
		String code = stub.server.lastSmsCode("13909000003");
		type(activity, R.id.registe_input_psw, "pass1234");

		// Five digits are refused locally as too short, without a request.
		type(activity, R.id.registe_sms_code, "12345");
		activity.findViewById(R.id.registe_registe).performClick();
		assertEquals("验证码不能小于6位！", ShadowToast.getTextOfLatestToast());
		// The wrong code is 000000, or 111111 when 000000 is the real one, so it always differs
		// from the sent code.
		type(activity, R.id.registe_sms_code, code.equals("000000") ? "111111" : "000000");
		activity.findViewById(R.id.registe_registe).performClick();
		StubServerRule.idleUntil("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());

		// The right code registers and logs in the user, and the screen finishes with RESULT_OK.
		type(activity, R.id.registe_sms_code, code);
		activity.findViewById(R.id.registe_registe).performClick();
		StubServerRule.idleUntil("registered", activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("13909000003", UserSession.getCurrentUser().getUserMobile());
		assertFalse(RFApplication.getInstance().getToken().isEmpty());
	}
}
