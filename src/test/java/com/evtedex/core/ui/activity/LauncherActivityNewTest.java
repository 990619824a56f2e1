/*
 * Checks that the ad splash leaves exactly once for WelcomeActivity, whichever way it ends: the
 * countdown running out, the skip button, or a tap on the ad. Pressing back before the end must
 * start nothing at all. Main-looper time is moved forward with idleFor, so the countdown runs
 * without real waiting. assertLeftOnceForWelcome idles six more seconds to catch a second start
 * from a timer still pending.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evtedex.core.R;
import com.evtedex.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The ad splash: the banner of type 4 behind a skip button that counts down, then the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityNewTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void adSplashCountsDownAndLeavesOnceByTimeoutSkipOrAdTap() {
		LauncherActivityNew splash = Robolectric.buildActivity(LauncherActivityNew.class).setup().get();
		ImageView ad = splash.findViewById(R.id.launcher_image);
		Button skip = splash.findViewById(R.id.launcher_skip_btn);
		// The picture and its click listener arrive through the stub server, so the test waits for
		// both before moving the clock.
		StubServerRule.idleUntil("the ad picture", () -> ad.getDrawable() != null && ad.hasOnClickListeners());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// After one second the button must read 1s, 2s or 3s, which means the countdown is running
		// but has not ended.
		assertTrue("counting down: " + skip.getText(), skip.getText().toString().matches("[1-3]s"));
		assertFalse(splash.isFinishing());
		// Five more seconds run the countdown out to 0s, and the splash then leaves by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("0s", skip.getText().toString());
		assertLeftOnceForWelcome(splash);

		splash = Robolectric.buildActivity(LauncherActivityNew.class).setup().get();
		// Skip is tapped right after setup, before the ad has loaded.
		splash.findViewById(R.id.launcher_skip_btn).performClick();
		assertLeftOnceForWelcome(splash);

		LauncherActivityNew tapped = Robolectric.buildActivity(LauncherActivityNew.class).setup().get();
		View tappedAd = tapped.findViewById(R.id.launcher_image);
		StubServerRule.idleUntil("the ad picture", tappedAd::hasOnClickListeners);
		tappedAd.performClick();
		assertLeftOnceForWelcome(tapped);

		// Back before the countdown ends: the splash closes and opens nothing afterwards.
		ActivityController<LauncherActivityNew> left = Robolectric.buildActivity(LauncherActivityNew.class).setup();
		left.get().onBackPressed();
		// The activity is destroyed after back, and six idle seconds then outlast the countdown,
		// so any start it still posted would show up below.
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull("opened after back", shadowOf(left.get()).getNextStartedActivity());
	}

	private static void assertLeftOnceForWelcome(LauncherActivityNew splash) {
		assertTrue(splash.isFinishing());
		// getNextStartedActivity removes the intent it returns, so the later null check sees only
		// starts made after this one.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull("opened a second time", shadowOf(splash).getNextStartedActivity());
	}
}
