/*
 * Job tests hold this rule as a @Rule field, so JUnit builds a new StubServer for each test
 * method, and use idleUntil to wait for replies. after() also resets state that outlives a test in
 * the same process: activities left resumed, the server, and the ImageLoader singleton.
 */
package com.evtedex.test;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.evtedex.core.ApiConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the server stand-in on a free local port for one test and points the app's
 * ApiConfig.baseUrl at it; idles the main looper while the app's requests travel.
 */
public class StubServerRule extends ExternalResource {
	public final StubServer server = new StubServer();

	@Override
	protected void before() throws Throwable {
		// Port 0 lets the server choose a free port, so baseUrl can only be built after start,
		// from getPort().
		server.start(0);
		ApiConfig.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
	}

	@Override
	protected void after() {
		// Activities the test left resumed are paused, as leaving them would, so their banner
		// timers stop instead of posting into later tests.
		for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		}
		server.stop();
		// ImageLoader.getInstance() is shared by every test in the process, so it is destroyed
		// along with the server it loaded images from.
		ImageLoader.getInstance().destroy();
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void idleUntil(String what, BooleanSupplier condition) {
		// Wall-clock deadline: each pass idles, checks, then sleeps 20 ms, so there are at most
		// about 500 checks before fail.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// With the flag restored every later sleep throws at once, so the loop keeps
				// idling without pausing until the condition holds or the deadline passes.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}
}
