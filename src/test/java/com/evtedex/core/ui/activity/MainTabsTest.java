/*
 * Tests MainActivity's four tabs, the extras that pick a tab, the update check and the quit
 * dialog, against the stub server. TABS, TAGS and LAYOUT_VIEWS are parallel arrays indexed by tab
 * position. They hold the tab's CheckedTextView id, the tag its fragment is added under, and a
 * view id expected inside that fragment's layout. assertShown checks all four positions on every
 * call. Each start of MainActivity runs an update check that shows a dialog, so open waits for
 * that dialog and dismisses it before the test goes on.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: its four tabs, the extras that pick one, the update check and the quit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private static final int[] TABS = {R.id.tv_main_tab_1, R.id.tv_main_tab_2, R.id.tv_main_tab_3, R.id.tv_main_tab_4};
	private static final String[] TAGS = {MainActivity.INDEX_TAB, MainActivity.PRODUCTS_TAB, MainActivity.MYWEALTH_TAB,
			MainActivity.MY_TAB};
	/** A view of each tab fragment's own layout. */
	private static final int[] LAYOUT_VIEWS = {R.id.vp_ads, R.id.inverstment_radiogroup, R.id.find_list, R.id.fragment_my_tabs};

	private ActivityController<MainActivity> open(Intent intent) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// The reply to the update check comes from the stub server, so the dialog appears after
		// some idling rather than during setup.
		StubServerRule.idleUntil("the update check", () -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().dismiss();
		return controller;
	}

	private static void assertShown(MainActivity main, int tab) {
		// Fragment transactions are committed through the main looper, so idling first lets them
		// run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < TABS.length; i++) {
			assertEquals("tab " + i + " checked", i == tab, ((CheckedTextView) main.findViewById(TABS[i])).isChecked());
			Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
			if (i == tab) {
				assertTrue("tab " + i + " fragment shown", fragment.isVisible());
				assertNotNull("tab " + i + " layout", fragment.getView().findViewById(LAYOUT_VIEWS[i]));
			} else {
				// A tab never opened has no fragment yet, so null counts as hidden, just as an
				// added fragment that is hidden does.
				assertTrue("tab " + i + " fragment hidden", fragment == null || fragment.isHidden());
			}
		}
	}

	@Test
	public void eachTabOpensItsFragmentAndHidesTheOthers() {
		MainActivity main = open(null).get();
		assertShown(main, 0);
		// The order revisits tabs 0 and 2, so fragments already added must be shown again.
		for (int tab : new int[] {1, 2, 3, 0, 2}) {
			main.findViewById(TABS[tab]).performClick();
			assertShown(main, tab);
		}
	}

	@Test
	public void extrasPickTheTabOrCloseTheScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("show_tab", MainActivity.MY_TAB);
		ActivityController<MainActivity> controller = open(intent);
		MainActivity main = controller.get();
		assertShown(main, 3);

		// Later screens reach the running (singleTask) main screen with a new intent.
		controller.newIntent(new Intent().putExtra("mainfragment", 2).putExtra("biaodiType", "6"));
		assertShown(main, 1);
		assertEquals("6", main.getBiaodiType());
		controller.newIntent(new Intent().putExtra("show_tab", MainActivity.MYWEALTH_TAB));
		assertShown(main, 2);
		assertFalse(main.isFinishing());
		// The exit extra carrying EXIT_ACTION finishes the screen from the new intent.
		controller.newIntent(new Intent().putExtra("exit", MainActivity.EXIT_ACTION));
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerVersionOnTheServerBringsTheUpdateDialog() {
		// The screen is built without open, so the update dialog stays up to be examined.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StubServerRule.idleUntil("the update check", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("1. 优化投资流程\n2. 修复已知问题", text(dialog, R.id.yes_or_no_message));
		assertEquals("立即更新", text(dialog, R.id.yes_or_no_ok));

		dialog.findViewById(R.id.yes_or_no_ok).performClick();
		// The update button starts a chooser, and the ACTION_VIEW intent wrapped inside it points
		// at the download page on the stub server.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(stubUrl("pages/download.html"), view.getDataString());
	}

	@Test
	public void backAsksBeforeQuitting() {
		MainActivity main = open(null).get();
		// The first back only shows the confirm dialog, and cancel closes it while keeping the
		// screen. A second back followed by OK finishes the screen.
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出吗？", text(dialog, R.id.yes_or_no_message));
		dialog.findViewById(R.id.yes_or_no_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_or_no_ok).performClick();
		assertTrue(main.isFinishing());
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private String stubUrl(String path) {
		return "http://127.0.0.1:" + stub.server.getPort() + "/" + path;
	}
}
