/*
 * Checks which activity each index-menu link starts, reading the intents recorded by Robolectric.
 * The first menu cell and a bare native bid-list link both restart MainActivity on tab 2; the
 * cell's link also carries a numeric biaodiType. A page URL opens WebBrowserActivity with the URL
 * and title passed through unchanged.
 */
package com.evtedex.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.ui.activity.MainActivity;
import com.evtedex.core.ui.activity.WebBrowserActivity;
import com.evtedex.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The index tab's menu links: a native bid-list link opens the products tab, any other a web page. */
@RunWith(RobolectricTestRunner.class)
public class LinkRouterJobTest {
	@Rule public StubServerRule stub = new StubServerRule();

	@Test
	public void nativeAndWebLinksAreRouted() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The menu cells are added only after the server answers, so the test idles until the
		// container exists and has a first child before clicking it.
		StubServerRule.idleUntil("index menu", () -> main.findViewById(R.id.index_product_container) != null
				&& ((ViewGroup) main.findViewById(R.id.index_product_container)).getChildCount() > 0);
		((ViewGroup) main.findViewById(R.id.index_product_container)).getChildAt(0).performClick();
		// getNextStartedActivity removes the intent it returns, so each later call sees only the
		// intent started by the next route.
		Intent bids = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), bids.getComponent().getClassName());
		assertEquals(2, bids.getIntExtra("mainfragment", -1));
		assertTrue(bids.getStringExtra("biaodiType").matches("\\d+"));   // the N of native://bidlist?type=N

		LinkRouter.route(main, "native://bidlist", "");   // no query: the products tab with no type
		Intent allBids = shadowOf(main).getNextStartedActivity();
		assertEquals(2, allBids.getIntExtra("mainfragment", -1));
		// A null extra here shows that a link without a query leaves biaodiType unset rather than
		// empty.
		assertEquals(null, allBids.getStringExtra("biaodiType"));

		String page = ApiConfig.baseUrl + "pages/activity/invite.html";
		// The title argument is copied into the web intent as-is, so the assertions below compare
		// both values against exactly what was passed in.
		LinkRouter.route(main, page, "邀请好友");
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(page, web.getStringExtra("url"));
		assertEquals("邀请好友", web.getStringExtra("title"));
	}
}
