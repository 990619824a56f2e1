/*
 * Opens MainActivity against the stub server, switches to the find tab and checks its list and the
 * picture page that one entry opens. The fragment is looked up under MainActivity.MYWEALTH_TAB
 * after tv_main_tab_3 is clicked, row titles are read from views built by the adapter, and the
 * intent a row click starts is used to launch FindImageActivity by hand, whose image is then
 * awaited from the server.
 */
package com.evtedex.trade.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.bean.FindItem;
import com.evtedex.core.ui.activity.FindImageActivity;
import com.evtedex.core.ui.activity.MainActivity;
import com.evtedex.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The find tab: its four entries, and one opened as its picture page. */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void listsEntriesAndOpensOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_main_tab_3).performClick();
		// The fragment is added only after the click is handled on the looper, so it is polled
		// for.
		StubServerRule.idleUntil("find tab", () -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.MYWEALTH_TAB) != null);
		ListView list = main.getSupportFragmentManager().findFragmentByTag(MainActivity.MYWEALTH_TAB).getView().findViewById(R.id.find_list);
		assertEquals(4, list.getAdapter().getCount());
		String[] titles = {"安全保障", "产品介绍", "公司背景", "合作伙伴"};
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_find_text)).getText().toString());
		}
		// Item 1 is a FindItem, the data the click below turns into an intent.
		assertTrue(list.getItemAtPosition(1) instanceof FindItem);
		// performItemClick with position 1 and id 1 reaches the list's item click listener as a
		// tap would, without any layout.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// getNextStartedActivity only returns the intent; Robolectric starts nothing, so the page
		// is built from it below.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(FindImageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("产品介绍", open.getStringExtra("title"));
		// The URL is built from ApiConfig.baseUrl, so it points at this test's stub server.
		assertEquals(ApiConfig.baseUrl + "img/find_productintroduction.png", open.getStringExtra("url"));

		FindImageActivity page = Robolectric.buildActivity(FindImageActivity.class, open).setup().get();
		assertEquals("产品介绍", ((TextView) page.findViewById(R.id.tv_banner_title)).getText().toString());
		// The image is reached by position: the container's first child is a ScrollView whose
		// first child holds the ImageView first.
		ScrollView scroll = (ScrollView) ((ViewGroup) page.findViewById(R.id.fl_back_activity_container)).getChildAt(0);
		ImageView image = (ImageView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
		// A drawable appears only once the image loader has fetched the picture from the server,
		// so it is polled for.
		StubServerRule.idleUntil("image", () -> image.getDrawable() != null);
	}
}
