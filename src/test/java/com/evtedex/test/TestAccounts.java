/*
 * Registers a user by driving LoginRegisterActivity's form, reading the SMS code back from the
 * stub server. The steps must run in this order: open the register form, ask for a code, wait
 * until lastSmsCode has one for this number, type password and code, submit, then wait until
 * RFApplication holds a non-empty token.
 */
package com.evtedex.test;

import android.content.Intent;
import android.widget.EditText;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.ui.activity.LoginRegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Registers a user through the app's own register screen, which leaves it logged in. */
public final class TestAccounts {
	public static final String PASSWORD = "abc12345";

	private TestAccounts() {
	}

	public static void registerAndLogIn(StubServerRule stub, String mobile) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class);
		intent.putExtra("login", 1);
		ActivityController<LoginRegisterActivity> controller = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup();
		LoginRegisterActivity activity = controller.get();
		activity.findViewById(R.id.register_button).performClick();
		// The register form exists only after the click has been handled on the looper, so the
		// phone field is polled for rather than read at once.
		StubServerRule.idleUntil("register form", () -> activity.findViewById(R.id.registe_input_phone_num) != null);
		((EditText) activity.findViewById(R.id.registe_input_phone_num)).setText(mobile);
		activity.findViewById(R.id.registe_get_sms_code).performClick();
		StubServerRule.idleUntil("register sms", () -> stub.server.lastSmsCode(mobile) != null);
		((EditText) activity.findViewById(R.id.registe_input_psw)).setText(PASSWORD);
		((EditText) activity.findViewById(R.id.registe_sms_code)).setText(stub.server.lastSmsCode(mobile));
		activity.findViewById(R.id.registe_registe).performClick();
		StubServerRule.idleUntil("registered", () -> !RFApplication.getInstance().getToken().isEmpty());
		// The screen is taken through pause, stop and destroy so it is not left resumed for the
		// caller's steps; the token kept in RFApplication outlives it.
		controller.pause().stop().destroy();
	}
}
