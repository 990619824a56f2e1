/*
 * Drives the gesture-lock screens through Robolectric against the stub server. In the first test a
 * logged-in user sets a pattern, changes it, and is then asked for it by CheckGPwdActivity when
 * another screen resumes. The second test covers every way out to the login screen. The draw
 * helper turns dot numbers into a touch stream on R.id.lock_pattern, so every step finishes at
 * once and the toast or prompt can be checked right after it. State carries across the steps of
 * one test: the pattern stored by the set run is the one the change run checks, and the changed
 * pattern is the one the lock screen later accepts.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.gesture.LockPatternView;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureLockJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/** Drags a finger over the dots, numbered 1 to 9 row by row, then lifts it. */
	static void draw(Activity activity, int... dots) {
		LockPatternView view = activity.findViewById(R.id.lock_pattern);
		long t = SystemClock.uptimeMillis();
		// The loop runs dots.length + 1 times, one event per dot plus a final UP, and Math.min
		// clamps the last index so UP lands where the finger stopped. For dots 1,2,3 this gives
		// DOWN at 1, MOVE at 2, MOVE at 3 and UP at 3. An empty dots array throws here, because
		// index -1 is read on the first pass.
		for (int i = 0; i <= dots.length; i++) {
			int dot = dots[Math.min(i, dots.length - 1)] - 1;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Each dot sits at the centre of a third of the view, at 1/6, 3/6 or 5/6 of the width
			// and height. For dot 6, index 5 is column 2 and row 1, so x is 5/6 of the width and y
			// is 3/6 of the height.
			float x = view.getWidth() * (dot % 3 * 2 + 1) / 6f, y = view.getHeight() * (dot / 3 * 2 + 1) / 6f;
			// All events share the down time t and step one millisecond apart, so the view reads
			// them as one ordered gesture.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
		}
	}

	@Test
	public void patternSetChangedThenAskedOnResumeWrongOneRefusedRightOnePasses() {
		TestAccounts.registerAndLogIn(stub, "13909000020");
		Intent set = new Intent(RuntimeEnvironment.getApplication(), AlterGPwdActivity.class).putExtra("mode", AlterGPwdActivity.MODE_SET);
		AlterGPwdActivity alter = Robolectric.buildActivity(AlterGPwdActivity.class, set).setup().get();
		// Three dots are below the minimum, so the screen stays on its first step and only shows a
		// toast.
		draw(alter, 1, 2, 3);
		assertEquals("至少连接4个点，请重新绘制", ShadowToast.getTextOfLatestToast());
		draw(alter, 1, 2, 3, 6, 9);
		assertEquals("请再次绘制手势密码", ((TextView) alter.findViewById(R.id.tv_prompt)).getText().toString());
		// The failed confirmation keeps the first pattern, since the single repeat of it on the
		// next line stores it and finishes with RESULT_OK.
		draw(alter, 1, 4, 7, 8, 9);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		draw(alter, 1, 2, 3, 6, 9);
		assertTrue(alter.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(alter).getResultCode());

		// Changing it: the old pattern first, then the new one twice.
		AlterGPwdActivity change = Robolectric.buildActivity(AlterGPwdActivity.class).setup().get();
		// Built without the mode extra, the screen first checks the stored pattern, and a wrong
		// draw costs one of its tries.
		draw(change, 1, 4, 7, 8, 9);
		assertEquals("手势密码错误，还可尝试4次", ShadowToast.getTextOfLatestToast());
		draw(change, 1, 2, 3, 6, 9);
		assertEquals("请绘制新的手势密码", ((TextView) change.findViewById(R.id.tv_prompt)).getText().toString());
		// The new pattern is drawn twice, as in the set run, so 1,4,7,8,9 replaces 1,2,3,6,9 for
		// the lock screen below.
		draw(change, 1, 4, 7, 8, 9);
		draw(change, 1, 4, 7, 8, 9);
		assertTrue(change.isFinishing());

		// No screen of the tree has the switch; it is turned on as a settings toggle would.
		UserInfo user = UserSession.getCurrentUser();
		user.setSwitchGesturePassword(true);
		// updateUser saves the changed flag so that the check made on resume can see it.
		UserSession.updateUser(user);
		// As after the launcher, the next screen resumed asks for the gesture.
		RFApplication.debugEnabled = true;
		// setup runs through onResume, where the check happens. AlterPwdActivity serves only as a
		// screen to resume, and the first intent it starts is the lock screen.
		Activity screen = Robolectric.buildActivity(AlterPwdActivity.class).setup().get();
		Intent check = shadowOf(screen).getNextStartedActivity();
		assertEquals(CheckGPwdActivity.class.getName(), check.getComponent().getClassName());

		// The started intent is passed on so the lock screen gets whatever extras the check put on
		// it.
		CheckGPwdActivity lock = Robolectric.buildActivity(CheckGPwdActivity.class, check).setup().get();
		// The logged-in number is shown masked, keeping its first three and last four digits with
		// four stars between.
		assertEquals("139****0020", ((TextView) lock.findViewById(R.id.tv_phone)).getText().toString());
		// The old pattern now counts as wrong, and the lock screen stays open.
		draw(lock, 1, 2, 3, 6, 9);
		assertEquals("手势密码错误，还可尝试4次", ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		draw(lock, 1, 4, 7, 8, 9);
		assertTrue(lock.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
	}

	/**
	 * getNextStartedActivity takes one started intent off the activity's queue, and that intent
	 * must be the login screen while the activity is finishing.
	 */
	private static void assertGoesToLogin(Activity from) {
		assertEquals(LoginRegisterActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		assertTrue(from.isFinishing());
	}

	@Test
	public void tooManyWrongPatternsForgettingOrAnotherAccountGoBackToLogin() {
		TestAccounts.registerAndLogIn(stub, "13909000021");
		AlterGPwdActivity change = Robolectric.buildActivity(AlterGPwdActivity.class).setup().get();
		// Five wrong draws use up the tries that the toast counts down. The last one logs out and
		// opens login, hence the null current user.
		for (int i = 0; i < 5; i++) {
			draw(change, 1, 2, 3, 6, 9);   // no pattern is stored, so each is wrong
		}
		assertGoesToLogin(change);
		assertNull(UserSession.getCurrentUser());

		TestAccounts.registerAndLogIn(stub, "13909000022");
		// Each exit needs a fresh lock screen, because the previous one is already finishing.
		CheckGPwdActivity lock = Robolectric.buildActivity(CheckGPwdActivity.class).setup().get();
		// The handlers are called directly, with null as the view.
		lock.onForgetPwd(null);
		assertGoesToLogin(lock);
		lock = Robolectric.buildActivity(CheckGPwdActivity.class).setup().get();
		lock.onOtherLogin(null);
		assertGoesToLogin(lock);
		lock = Robolectric.buildActivity(CheckGPwdActivity.class).setup().get();
		// The same limit applies on the lock screen; this new user has no stored pattern, so every
		// draw is wrong.
		for (int i = 0; i < 5; i++) {
			draw(lock, 1, 2, 3, 6, 9);
		}
		assertGoesToLogin(lock);
		assertNull(UserSession.getCurrentUser());
	}
}
