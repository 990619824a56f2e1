/*
 * Tests the forgot-password and change-password flows through the UI helpers from
 * LoginRegisterJobTest, typing SMS codes read from the server. Each successful flow ends by
 * logging in again with the new password through loggedInWith.
 */
package com.evtedex.core.ui.activity;

import static com.evtedex.core.ui.activity.LoginRegisterJobTest.logIn;
import static com.evtedex.core.ui.activity.LoginRegisterJobTest.open;
import static com.evtedex.core.ui.activity.LoginRegisterJobTest.tap;
import static com.evtedex.core.ui.activity.LoginRegisterJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.config.UserSession;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

/** Resetting a forgotten login password, and changing it from the account safety page. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	static void loggedInWith(String mobile, String password) {
		// Logging out first makes logIn go through the form rather than find an existing session;
		// finishing the login screen is taken as success.
		UserSession.logout();
		LoginRegisterActivity login = logIn(mobile, password);
		StubServerRule.idleUntil("logged in with " + password, login::isFinishing);
	}

	static AlterPwdActivity alterPwdFromAccountSafe(String mobile) {
		// AccountSafeActivity gets the mobile through the phone extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSafeActivity.class).putExtra("phone", mobile);
		AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class, intent).setup().get();
		tap(safe, "修改登录密码");
		return Robolectric.buildActivity(AlterPwdActivity.class, shadowOf(safe).getNextStartedActivity()).setup().get();
	}

	/** Taps 获取验证码 and returns the new code the stand-in sent to the mobile. */
	static String requestSms(StubServerRule stub, ForgetPwdActivity forget, String mobile) {
		// before may be null when no code has been sent yet; Objects.equals handles that, so the
		// wait ends once the code differs.
		String before = stub.server.lastSmsCode(mobile);
		tap(forget, "获取验证码");
		StubServerRule.idleUntil("sms to " + mobile, () -> !Objects.equals(before, stub.server.lastSmsCode(mobile)));
		return stub.server.lastSmsCode(mobile);
	}

	@Test
	public void passwordResetFromLoginThenLogInWithTheNewOne() {
		TestAccounts.registerAndLogIn(stub, "13909000030");
		UserSession.logout();
		LoginRegisterActivity login = open(0);
		login.findViewById(R.id.login_forget_psw).performClick();
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		type(forget, R.id.forget_et_mobile, "13909000030");
		// requestSms runs and waits before type is called, after the mobile is filled in, which
		// the SMS request needs.
		type(forget, R.id.et_captcha, requestSms(stub, forget, "13909000030"));
		type(forget, R.id.et_set_pwd, "newpass99");
		type(forget, R.id.et_repeat_pwd, "newpass99");
		tap(forget, "确认");
		StubServerRule.idleUntil("reset", () -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		// A successful reset goes to MainActivity rather than back to login.
		assertEquals(MainActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());

		loggedInWith("13909000030", "newpass99");
	}

	@Test
	public void resetFromAlterPwdRefusesEmptyCodeDifferentPasswordsAndWrongCode() {
		TestAccounts.registerAndLogIn(stub, "13909000031");
		AlterPwdActivity alter = alterPwdFromAccountSafe("13909000031");
		tap(alter, "忘记密码？");
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(alter).getNextStartedActivity()).setup().get();
		// Opened from the change-password screen, the mobile is prefilled masked.
		assertEquals("139****0031", ((TextView) forget.findViewById(R.id.forget_et_mobile)).getText().toString());
		String code = requestSms(stub, forget, "13909000031");

		// Confirming with the code field still empty is refused on the client with a toast,
		// without waiting.
		tap(forget, "确认");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// Picks a six-digit code that surely differs from the real one.
		type(forget, R.id.et_captcha, code.equals("000000") ? "111111" : "000000");
		type(forget, R.id.et_set_pwd, "newpass99");
		type(forget, R.id.et_repeat_pwd, "newpass98");
		tap(forget, "确认");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_repeat_pwd, "newpass99");
		tap(forget, "确认");
		// The mismatch check passed, so this refusal comes from the server.
		StubServerRule.idleUntil("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The session stays in place after a failed reset.
		assertNotNull(UserSession.getCurrentUser());
	}

	@Test
	public void passwordChangedThenLogInWithTheNewOne() {
		TestAccounts.registerAndLogIn(stub, "13909000032");
		AlterPwdActivity alter = alterPwdFromAccountSafe("13909000032");
		type(alter, R.id.et_cur_pwd, TestAccounts.PASSWORD);
		type(alter, R.id.et_new_pwd, TestAccounts.PASSWORD);
		tap(alter, "确认修改");
		// The equal-password check runs before any request, so the toast is read at once.
		assertEquals("新密码不能与当前密码相同", ShadowToast.getTextOfLatestToast());
		type(alter, R.id.et_new_pwd, "newpass77");
		type(alter, R.id.et_repeat_pwd, "newpass78");
		tap(alter, "确认修改");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(alter, R.id.et_repeat_pwd, "newpass77");
		type(alter, R.id.et_cur_pwd, "wrong123");
		tap(alter, "确认修改");
		// Only the wrong current password is left, so the server's refusal arrives asynchronously
		// and the screen stays open.
		StubServerRule.idleUntil("old password refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(alter.isFinishing());

		type(alter, R.id.et_cur_pwd, TestAccounts.PASSWORD);
		tap(alter, "确认修改");
		// Success finishes the screen; the new password is then proven by logging in with it.
		StubServerRule.idleUntil("changed", alter::isFinishing);
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		loggedInWith("13909000032", "newpass77");
	}
}
