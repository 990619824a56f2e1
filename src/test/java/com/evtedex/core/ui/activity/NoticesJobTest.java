/*
 * Opens the notice list without logging in and loads two pages. It then reads and opens the last
 * notice and checks the HTML the web detail loads. Finally it checks that the plain-text detail
 * screen shows another notice by id.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NoticesJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * Data rows only, with footer views left out and 0 before an adapter is set.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void noticesOverTwoPagesAndOneRead() {
		AfficheListActivity notices = Robolectric.buildActivity(AfficheListActivity.class).setup().get();
		ListView list = notices.findViewById(R.id.affiche_listview);
		StubServerRule.idleUntil("first page", () -> rows(list) == 20);
		// The selection alone is not enough here: the list is measured and laid out so it has a
		// size and lays out around row 19, which brings on the next page.
		list.setSelection(19);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		// 22 rows means the second page added two notices after the first 20.
		StubServerRule.idleUntil("second page", () -> rows(list) == 22);

		// Row 21 is the last notice, built through the adapter.
		View row = list.getAdapter().getView(21, null, list);
		assertEquals("2024年4月还款公告", text(row, R.id.ai_affiche_name));
		assertEquals("2024.04.15", text(row, R.id.ai_affiche_date));
		row.performClick();
		Intent intent = shadowOf(notices).getNextStartedActivity();
		// The id is passed as a string extra.
		assertEquals("22", intent.getStringExtra("affiche_id"));
		AfficheDetailWebBrowserActivity detail = Robolectric.buildActivity(AfficheDetailWebBrowserActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf(detail.webView);
		// The page is given as data through loadDataWithBaseURL rather than a URL, so the wait is
		// on that call being recorded.
		StubServerRule.idleUntil("notice page", () -> web.getLastLoadDataWithBaseURL() != null);
		String html = web.getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h3>2024年4月还款公告</h3>") && html.contains("本息已返还至出借人账户余额"));

		// the plain-text notice screen reads the same notice
		AfficheDetailActivity plain = Robolectric.buildActivity(AfficheDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AfficheDetailActivity.class).putExtra("affiche_id", "1")).setup().get();
		StubServerRule.idleUntil("notice text", () -> text(plain.getWindow().getDecorView(), R.id.affiche_affiche_name).equals("平台系统升级公告"));
		assertEquals("2025.03.20", text(plain.getWindow().getDecorView(), R.id.affiche_affiche_time));
	}
}
