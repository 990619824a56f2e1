/*
 * Covers MainActivity's home tab and products tab. openHome builds the activity and idles until
 * the three grid cells, the notice bar and the safety image's click handler are all ready, since
 * each comes from its own answer. controller and main are shared with closeHome, which tears the
 * activity down after every test. A grid cell starts a products-tab intent that is handed back to
 * the same activity through controller.newIntent. visibleTab and visibleList find whichever
 * products sub-fragment is shown.
 */
package com.evtedex.product.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.bean.ProductCampaign;
import com.evtedex.core.bean.IndexControlInfo;
import com.evtedex.core.bean.Product;
import com.evtedex.core.ui.activity.AfficheListActivity;
import com.evtedex.core.ui.activity.MainActivity;
import com.evtedex.product.ui.adapter.NewAdAdapter;
import com.evtedex.product.ui.adapter.ProductsExpandableListAdapter;
import com.evtedex.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeAndProductsJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * Kept so tests can pause, resume and recreate the activity, and so closeHome can destroy it.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	private void openHome() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		ViewGroup grid = main.findViewById(R.id.index_product_container);
		StubServerRule.idleUntil("home sections", () -> grid.getChildCount() == 3
				&& main.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.botton_image_big).hasOnClickListeners());
	}

	/** Pausing stops the home banner's timer thread. */
	@After
	public void closeHome() {
		// Runs after every test, so each test must call openHome first; otherwise controller is
		// null here.
		controller.pause().stop().destroy();
	}

	@Test
	public void homeShowsBannersNoticesAndProductGrid() {
		openHome();
		// The banner timer runs on the first showing and again after the app comes back.
		Fragment index = main.getSupportFragmentManager().findFragmentByTag(MainActivity.INDEX_TAB);
		assertNotNull(ReflectionHelpers.getField(index, "adTimer"));
		controller.pause().resume();
		assertNotNull(ReflectionHelpers.getField(index, "adTimer"));
		ViewPager ads = main.findViewById(R.id.vp_ads);
		NewAdAdapter adapter = (NewAdAdapter) ads.getAdapter();
		// The ad pager's adapter holds the three banners loaded for the home tab.
		assertEquals(3, adapter.getAds().size());
		// Tapping the first banner opens its page with that ad's title and its URL under baseUrl.
		ads.getChildAt(0).performClick();
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals("周年庆", ad.getStringExtra("title"));
		assertEquals(ApiConfig.baseUrl + "pages/activity/anniversary.html", ad.getStringExtra("url"));
		main.findViewById(R.id.botton_image_big).performClick();
		assertEquals(ApiConfig.baseUrl + "pages/about/safety.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
		TextSwitcher notice = main.findViewById(R.id.tv_notice);
		// The notice switcher shows the first notice's title.
		assertEquals("平台系统升级公告", ((TextView) notice.getCurrentView()).getText().toString());

		main.findViewById(R.id.ll_notice).performClick();
		assertEquals(AfficheListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void blankBannerOfAnEmptyAdListOpensNothing() {
		// Reflection reaches the server's banner list and removes every banner of type 1 before
		// the home tab loads, so the tab gets an empty ad list. Its pager still shows a blank
		// banner, and tapping it must start nothing.
		List<?> banners = ReflectionHelpers.getField(ReflectionHelpers.getField(stub.server, "data"), "banners");
		banners.removeIf(b -> ReflectionHelpers.<Integer>getField(b, "type") == 1);
		openHome();
		((ViewPager) main.findViewById(R.id.vp_ads)).getChildAt(0).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void eachProductsSubTabListsItsBids() {
		openHome();
		ViewGroup grid = main.findViewById(R.id.index_product_container);
		// grid cells: boutique (3 bids), campaign (2 bids), new-user bid
		grid.getChildAt(0).performClick();
		// newIntent delivers the started intent to the existing MainActivity, so the products tab
		// opens in it instead of in a second activity.
		controller.newIntent(shadowOf(main).getNextStartedActivity());
		StubServerRule.idleUntil("boutique bids", () -> rows(visibleList()) == 3);
		assertEquals("月月升", rowName(visibleList(), 2));
		assertEquals("月月升", ((ProductCampaign) visibleList().getItemAtPosition(2)).getBidName());
		// Tapping row 2 opens the detail of the bid at that position, B603.
		visibleList().performItemClick(null, 2, 2);
		assertEquals("B603", shadowOf(main).getNextStartedActivity().getStringExtra("bidId"));
		// Ads handed to the boutique tab show its banner, and a tap opens the ad shown.
		FragmentBoutique boutique = (FragmentBoutique) visibleTab();
		ViewPager indexAds = main.getSupportFragmentManager().findFragmentByTag(MainActivity.INDEX_TAB).getView().findViewById(R.id.vp_ads);
		List<IndexControlInfo> ads = ((NewAdAdapter) indexAds.getAdapter()).getAds();
		// The index tab's ads are handed to the boutique tab, which then shows its banner
		// container.
		boutique.updateAds(ads);
		assertEquals(View.VISIBLE, boutique.getView().findViewById(R.id.fl_top_container).getVisibility());
		ViewPager boutiqueAds = boutique.getView().findViewById(R.id.vp_ads);
		// Until it is measured and laid out, the pager has no child pages to tap, so it is given
		// an exact 480×200 size.
		boutiqueAds.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		boutiqueAds.layout(0, 0, 480, 200);
		boutiqueAds.getChildAt(0).performClick();
		// The pager position is reduced modulo the three ads before looking up which ad the tap
		// should open.
		assertEquals(ads.get(boutiqueAds.getCurrentItem() % 3).getContentUrl(), shadowOf(main).getNextStartedActivity().getStringExtra("url"));

		itemAndRecycledIssueRow(visibleList(), "B603", "第18期");
		// The first main tab holds the grid, so the test returns there before tapping the next
		// cell.
		main.findViewById(R.id.tv_main_tab_1).performClick();
		grid.getChildAt(1).performClick();
		controller.newIntent(shadowOf(main).getNextStartedActivity());
		StubServerRule.idleUntil("campaign bids", () -> rows(visibleList()) == 2);
		assertEquals("周年庆专享", rowName(visibleList(), 0));
		assertEquals("周年庆专享", ((ProductCampaign) visibleList().getItemAtPosition(0)).getBidName());
		StubServerRule.idleUntil("campaign banner", () -> visibleTab().getView().findViewById(R.id.fl_top_container).getVisibility() == View.VISIBLE);
		// After a pause and resume, the campaign tab's scrollTimer field must be set.
		controller.pause().resume();
		assertNotNull(ReflectionHelpers.getField(visibleTab(), "scrollTimer"));

		itemAndRecycledIssueRow(visibleList(), "B502", "第3期");
		main.findViewById(R.id.tv_main_tab_1).performClick();
		grid.getChildAt(2).performClick();
		controller.newIntent(shadowOf(main).getNextStartedActivity());
		StubServerRule.idleUntil("new-user tab", () -> visibleTab() instanceof FragmentNewPeople);
		TextView name = visibleTab().getView().findViewById(R.id.boutique_productname);
		StubServerRule.idleUntil("new-user bid", () -> "新手专享".equals(name.getText().toString()));
		StubServerRule.idleUntil("new-user banner", () -> visibleTab().getView().findViewById(R.id.fl_top_container).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.boutique_button_buy).performClick();
		Intent buy = shadowOf(main).getNextStartedActivity();
		assertEquals("B401", buy.getStringExtra("bidId"));
		// The new-user tab's buy button starts the purchase with the isNewPeople flag set.
		assertEquals(true, buy.getBooleanExtra("isNewPeople", false));

		// A recreated screen keeps three sub-tabs, not three more beside the restored ones.
		controller.recreate();
		// recreate() makes a new MainActivity instance, so main is read again from the controller.
		main = controller.get();
		// Idling the main looper lets the restored fragments settle before their sub-tabs are
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment products = main.getSupportFragmentManager().findFragmentByTag(MainActivity.PRODUCTS_TAB);
		assertEquals(3, products.getChildFragmentManager().getFragments().size());

		// A row recycled from an unknown-status product for one on sale shows the buy button and
		// the name in its own colour.
		ProductsExpandableListAdapter adapter = new ProductsExpandableListAdapter(main);
		Product unknown = new Product();
		unknown.setStatus(9);
		Product onSale = new Product();
		onSale.setStatus(1);
		adapter.setGroupTitles(Arrays.asList("精品"));
		adapter.setChildItems(new ArrayList<List<Product>>(Arrays.asList(Arrays.asList(unknown, onSale))));
		// Row 1 (on sale) is built from the view made for row 0 (status 9), which is exactly the
		// recycling case under test.
		View row = adapter.getChildView(0, 1, false, adapter.getChildView(0, 0, false, null, null), null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_buy_button).getVisibility());
		assertEquals(main.getResources().getColor(R.color.rf_black), ((TextView) row.findViewById(R.id.tv_name)).getCurrentTextColor());
	}

	/** The products sub-tab now shown. */
	private Fragment visibleTab() {
		Fragment products = main.getSupportFragmentManager().findFragmentByTag(MainActivity.PRODUCTS_TAB);
		for (Fragment f : products.getChildFragmentManager().getFragments()) {
			// Returns the first child that is shown and has a view, or null when no sub-tab is
			// showing.
			if (!f.isHidden() && f.getView() != null) {
				return f;
			}
		}
		return null;
	}

	private ListView visibleList() {
		return visibleTab().getView().findViewById(R.id.fragment_campaign_listview);
	}

	/** The list hands out its bids as items; a row hidden for a bid without an issue shows the issue of the bid it is reused for. */
	private static void itemAndRecycledIssueRow(ListView list, String lastBid, String firstIssue) {
		int last = rows(list) - 1;
		assertEquals(lastBid, ((ProductCampaign) list.getItemAtPosition(last)).getBidId());
		((ProductCampaign) list.getItemAtPosition(last)).setIssue("");
		View row = list.getAdapter().getView(last, null, list);
		TextView issue = row.findViewById(R.id.tv_buy_button);
		assertEquals(View.INVISIBLE, issue.getVisibility());
		// Reusing that hidden row for position 0 must make the view visible again and show the
		// first bid's issue.
		list.getAdapter().getView(0, row, list);
		assertEquals(View.VISIBLE, issue.getVisibility());
		assertEquals(firstIssue, issue.getText().toString());
	}

	private static String rowName(ListView list, int row) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(R.id.item_campaign_name)).getText().toString();
	}

	private static int rows(ListView list) {
		// Unlike InvestJobTest.rows, a null list also counts as 0 rows, and only footer views are
		// subtracted.
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}
}
