/*
 * Starts the app the way the launcher does and follows every screen it opens, printing each one's
 * texts. The first test starts with empty preferences and expects splash, then the welcome pages,
 * then main. The second writes the preferences the welcome pages leave behind and expects the
 * splash to go straight to main. With the stored version one lower, the welcome pages come back
 * and the current version is passed to them. Method order is fixed by name, so the first-run test
 * runs before the later-run one.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.config.WelcomePageConfig;
import com.evtedex.core.storage.PreferenceHelper;
import com.evtedex.test.StubServerRule;

import org.junit.Rule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the app as a device starts it (RFApplication and the launcher activity from the
 * manifest) against the server stand-in, printing each screen it passes through with its texts.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStartTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void firstRunGoesFromSplashThroughWelcomePagesToMain() {
		System.out.println("-- first run");
		// Runs with no welcome preferences stored, so the splash must choose the welcome pages.
		Intent next = runSplash();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		ViewPager pager = welcome.findViewById(R.id.vp_welcome);
		int pages = pager.getAdapter().getCount();
		for (int page = 0; page < pages; page++) {
			// Jumps without smooth scrolling, so the pager's scrollX is final and shownPage can
			// find the page.
			pager.setCurrentItem(page, false);
			shadowOf(Looper.getMainLooper()).idle();
			print(welcome, "page " + (page + 1) + "/" + pages);
			// Every page but the last must stay open when tapped.
			if (page < pages - 1) {
				shownPage(pager).performClick();
				assertFalse("only the last page leaves", welcome.isFinishing());
			}
		}
		// A tap on the last page must finish the welcome screen and start main.
		shownPage(pager).performClick();
		assertTrue(welcome.isFinishing());
		openMain(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void laterRunGoesStraightToMainAndANewVersionShowsTheWelcomePagesAgain() {
		Context app = RuntimeEnvironment.getApplication();
		int versionCode = WelcomePageConfig.getVersionCode(app);
		// As the welcome pages of an earlier run left them.
		PreferenceHelper.put(app, "com.evtedex.core.welcome_shown", true);
		PreferenceHelper.put(app, "com.evtedex.core.version", versionCode);
		System.out.println("-- later run");
		openMain(runSplash());

		// One version lower looks like an update, so the splash must show the welcome pages again.
		PreferenceHelper.put(app, "com.evtedex.core.version", versionCode - 1);
		Intent next = runSplash();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		// The welcome screen receives the current version code, presumably to store once it has
		// been shown.
		assertEquals(versionCode, next.getIntExtra(WelcomeActivity.EXTRA_VERSION, 0));
	}

	/** Runs the splash's animations to their end and returns the screen it opens. */
	private static Intent runSplash() {
		// Stops after resume without making the window visible, so the first check sees the splash
		// before any animation has run.
		ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class)
				.create().start().postCreate(null).resume();
		LauncherActivity launcher = controller.get();
		assertFalse("the splash waits for its animations", launcher.isFinishing());
		// Attaches the window so the animations can start; idleFor then moves the clock 3 seconds
		// and runs everything posted or delayed in that time.
		controller.visible();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		print(launcher, "");
		// By now the splash must have finished and started the next screen.
		assertTrue(launcher.isFinishing());
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertNotNull("the splash opened no screen", next);
		return next;
	}

	private static void openMain(Intent next) {
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// setup() drives main through resume and visible; its first tab and a dialog appear
		// asynchronously.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Waits until the ad pager of the index tab exists and a dialog has been shown, then gives
		// the looper 2 more seconds so late updates land before printing.
		StubServerRule.idleUntil("the index tab", () -> main.findViewById(R.id.vp_ads) != null
				&& ShadowDialog.getLatestDialog() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The first tab must be the one selected after start.
		assertTrue(((CheckedTextView) main.findViewById(R.id.tv_main_tab_1)).isChecked());
		print(main, "index tab");
		// The latest dialog is read once more, after the extra idle time.
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("== dialog on MainActivity: " + String.join(" | ", texts(dialog.getWindow().getDecorView())));
	}

	/** The welcome page on screen: the pager's child that starts where the pager has scrolled to. */
	private static View shownPage(ViewPager pager) {
		// ViewPager lays its pages side by side; the one whose left edge equals scrollX is on
		// screen. With pages 480 px wide, page 3 has scrollX 960 and matches the child whose left
		// is 960.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		// Reached when no child lines up with the scroll position, for example before layout.
		throw new AssertionError("no welcome page on screen");
	}

	/** Prints one line: the activity's name and the text of every TextView shown on it. */
	static void print(Activity activity, String note) {
		// An empty note leaves out the parentheses, giving lines such as "== LauncherActivity: …"
		// or "== MainActivity (index tab): …".
		System.out.println("== " + activity.getClass().getSimpleName() + (note.isEmpty() ? "" : " (" + note + ")")
				+ ": " + String.join(" | ", texts(activity.getWindow().getDecorView())));
	}

	/**
	 * Walks the tree depth-first in child order, so the texts come out in layout order.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A view that is not VISIBLE is skipped together with its whole subtree; its children are
		// never visited.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Empty texts are left out, and newlines become spaces, so each screen prints on one line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
