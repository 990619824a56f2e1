/*
 * Tests MoreInfoActivity's entries and ServiceActivity against the stub server. The more page is
 * tried logged out first, where sharing leads to login. After registerAndLogIn the same page shows
 * ShareDialog2 for sharing, and the update entry brings up the update dialog. The service test
 * calls the hot line, copies a fixed text to the clipboard, and taps a counter until a hidden host
 * switch appears. It then points the app at a second stub server and checks that later requests
 * reach it.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.ui.view.ClickItem;
import com.evtedex.core.widget.dialog.ShareDialog2;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The more page's entries, and the service page: hot line, copying, and the hidden host switch. */
@RunWith(RobolectricTestRunner.class)
public class MoreAndServiceJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void moreInfoOpensItsEntries() {
		MoreInfoActivity more = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
		// The update row shows the current version at once, before any request.
		assertEquals("当前版本2.0.2", ((ClickItem) more.findViewById(R.id.more_info_ci_update)).desView.getText().toString());
		more.findViewById(R.id.more_info_ci_share).performClick();   // logged out: login first
		assertEquals(LoginRegisterActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.more_info_ci_rating).performClick();
		// Rating opens the market page for the app's own package name.
		assertEquals("market://details?id=" + more.getPackageName(), shadowOf(more).getNextStartedActivity().getDataString());
		more.findViewById(R.id.more_info_ci_service).performClick();
		assertEquals(ServiceActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		TestAccounts.registerAndLogIn(stub, "13900011006");
		// The activity created while logged out is reused, so the share row must check the login
		// state on each tap.
		more.findViewById(R.id.more_info_ci_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		more.findViewById(R.id.more_info_ci_update).performClick();   // the stand-in offers 2.0.3
		// The share dialog is still the latest one, so the wait runs until another dialog replaces
		// it.
		StubServerRule.idleUntil("the update dialog", () -> !(ShadowDialog.getLatestDialog() instanceof ShareDialog2));
		assertEquals("1. 优化投资流程\n2. 修复已知问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.yes_or_no_message)).getText().toString());
	}

	@Test
	public void serviceCallsCopiesAndSwitchesHost() throws Exception {
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		View counter = service.findViewById(R.id.click_count);
		// The first two rows share the counter's parent and are reached by position, row 0 being
		// the hot line and row 1 the copy entry.
		ViewGroup rows = (ViewGroup) counter.getParent();
		rows.getChildAt(0).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("400-000-0000", ((TextView) call.findViewById(R.id.call_phone_number)).getText().toString());
		call.findViewById(R.id.call_phone_call).performClick();
		// The dial intent carries the number without its dashes.
		assertEquals("tel:4000000000", shadowOf(service).getNextStartedActivity().getDataString());
		rows.getChildAt(1).performClick();
		ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("licai_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("微信公众号已复制", ShadowToast.getTextOfLatestToast());

		View switchHost = service.findViewById(R.id.btn_switch_host);
		// The switch is checked before every tap, so six taps keep it GONE and only the seventh
		// shows it.
		for (int i = 0; i < 7; i++) {
			assertEquals(View.GONE, switchHost.getVisibility());
			counter.performClick();
		}
		assertEquals(View.VISIBLE, switchHost.getVisibility());
		switchHost.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The second rule is used only for its server, started on port 0 so that a free port is
		// picked. Since it is not a @Rule, the finally block stops it.
		StubServerRule other = new StubServerRule();
		other.server.start(0);
		try {
			((EditText) dialog.findViewById(R.id.switch_host_url)).setText("127.0.0.1:" + other.server.getPort());
			dialog.findViewById(R.id.switch_host_ok).performClick();
			assertEquals("http://127.0.0.1:" + other.server.getPort() + "/", ApiConfig.baseUrl);
			assertEquals("", RFApplication.getInstance().getToken());
			Intent main = shadowOf(service).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
			assertEquals(MainActivity.INDEX_TAB, main.getStringExtra("show_tab"));

			// The code lands on the second server and none on the first, which shows that later
			// requests follow the switch.
			TestAccounts.registerAndLogIn(other, "13900011007");   // a later request goes to the new host
			assertNotNull(other.server.lastSmsCode("13900011007"));
			assertNull(stub.server.lastSmsCode("13900011007"));
		} finally {
			other.server.stop();
		}
	}
}
