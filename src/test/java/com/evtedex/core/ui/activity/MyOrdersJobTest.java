/*
 * Drives the order screens end to end under Robolectric against the server held by StubServerRule.
 * Each test logs a fresh mobile in through TestAccounts and creates orders with placeOrders, and
 * one test also pays an order with payByCard. It then builds a list activity and polls with
 * StubServerRule.idleUntil until the expected rows appear. Paging is triggered by selecting the
 * last loaded row and waiting for the count to grow. A tap is read back as the next started
 * Intent, and that Intent is fed to a newly built detail activity. MyRewardsJobTest calls the
 * small static helpers here, such as text, so their signatures are shared.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.Order;
import com.evtedex.core.mode.BankAccountInfo;
import com.evtedex.core.mode.OrderInfo;
import com.evtedex.core.mode.RechargeState;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;
import com.evtedex.trade.ui.adapter.MyWealthAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobTest {
	/**
	 * Each test reaches the rule's server through this field, for lastSmsCode, stop, start and
	 * getPort.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	/** Places n unpaid orders of 100 yuan on product P603 through the app's request layer. */
	static List<String> placeOrders(int n) {
		// Filled from the onSuccess callbacks, so entries follow the order the responses are
		// handled, not the loop order; the tests therefore check only membership.
		List<String> orderNos = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			// All n requests are issued before any waiting, and each callback adds its own order
			// number to the shared list.
			RequestApi.saveOrder("P603", "100", null, null, new RFTokenCallback<String>(RuntimeEnvironment.getApplication(), String.class) {
				@Override
				public void onSuccess(String orderNo) {
					orderNos.add(orderNo);
				}
			});
		}
		// Returns once exactly n numbers have arrived; a request that never reaches onSuccess
		// keeps the condition false. With n of 0 the condition holds at once and an empty list is
		// returned.
		StubServerRule.idleUntil("orders placed", () -> orderNos.size() == n);
		return orderNos;
	}

	/** Binds an ICBC card answering to cardMobile and pays the order with it, as InvestmentPayActivity does. */
	static void payByCard(StubServerRule stub, String orderNo, String cardMobile) {
		// Set only by the innermost callback, so the wait below covers the whole chain of four
		// requests.
		AtomicBoolean done = new AtomicBoolean();
		// Each request starts inside the previous onSuccess: bind SMS, confirm binding, pay SMS,
		// confirm payment. lastSmsCode is read only after the matching SMS request has answered,
		// which pairs each code with the request that caused it.
		RequestApi.sendBindCardSms("张三", "110101199001011234", "6222020000000001", "ICBC", cardMobile, "1", new RFTokenCallback<String>(RuntimeEnvironment.getApplication(), String.class) {
			@Override
			public void onSuccess(String r) {
				RequestApi.confirmBindCard(stub.server.lastSmsCode(cardMobile), new RFCallback<BankAccountInfo>(RuntimeEnvironment.getApplication(), BankAccountInfo.class) {
					@Override
					public void onSuccess(BankAccountInfo card) {
						RequestApi.sendPaySms(orderNo, "2", null, new RFTokenCallback<String>(RuntimeEnvironment.getApplication(), String.class) {
							@Override
							public void onSuccess(String r) {
								RequestApi.confirmOrderPay(orderNo, "2", stub.server.lastSmsCode(cardMobile), null, new RFTokenCallback<RechargeState>(RuntimeEnvironment.getApplication(), RechargeState.class) {
									@Override
									public void onSuccess(RechargeState state) {
										done.set(true);
									}
								});
							}
						});
					}
				});
			}
		});
		// A failure at any step leaves done false, so the wait does not end with the order paid.
		StubServerRule.idleUntil("order paid", done::get);
	}

	/**
	 * Counts data rows only, because the adapter count includes footer views. For example, 11
	 * adapter items with one footer give 10. A list with no adapter yet counts as 0, so idleUntil
	 * can poll before the first response.
	 */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/**
	 * Assumes the adapter holds OrderInfo items; i is a data position below rows(list).
	 */
	static OrderInfo order(ListView list, int i) {
		return (OrderInfo) list.getAdapter().getItem(i);
	}

	/**
	 * getChildAt is relative to the first visible row, so the child index matches position i only
	 * while the list is at the top, as it is where this is called. Returns and removes the next
	 * started Intent, or null if the click started nothing.
	 */
	static Intent tap(Activity activity, ListView list, int i) {
		list.performItemClick(list.getChildAt(i), i, i);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Reads the value of a label/value row: the second child of the group with the given id, as a
	 * TextView.
	 */
	static String right(Activity activity, int id) {
		return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getText().toString();
	}

	/**
	 * Clicks the first view in the window tree whose text matches; with no match, views.get(0)
	 * throws IndexOutOfBoundsException.
	 */
	static void clickText(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
	}

	/**
	 * Reads the first view with this id in the activity, which on a list screen is the first bound
	 * row.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void ordersOfEachTypeOverTwoPagesAndFuelCardDetail() {
		TestAccounts.registerAndLogIn(stub, "13912000001");
		// 21 orders need two pages of 10 on MyOrderActivity, and a full page of 20 plus one on
		// MyOrderActivityNew with type 2.
		List<String> placed = placeOrders(21);

		MyOrderActivity tabs = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		ListView list = tabs.findViewById(R.id.my_order_listView);
		StubServerRule.idleUntil("first page", () -> rows(list) == 10);
		// Selecting row 9, the last of the first page, is what asks for the next page; the wait
		// shows the second page was appended, not swapped in.
		list.setSelection(9);
		StubServerRule.idleUntil("second page", () -> rows(list) == 20);
		Set<String> shown = new HashSet<>();
		for (int i = 0; i < 20; i++) {
			shown.add(order(list, i).getOrderNo());
		}
		// Twenty distinct numbers prove the two pages do not overlap, and containsAll ties them to
		// the orders just placed; with 21 placed, one is still not loaded.
		assertEquals(20, shown.size());
		assertTrue(placed.containsAll(shown));

		((RadioButton) tabs.findViewById(R.id.my_order_tab_2)).performClick();
		// The fragment is looked up only after it is found by tag, because reading its view
		// earlier would throw a NullPointerException.
		StubServerRule.idleUntil("fuel card tab", () -> tabs.getSupportFragmentManager().findFragmentByTag(MyOrderActivity.FRAGMENT_TAG_2) != null);
		ListView fuel = tabs.getSupportFragmentManager().findFragmentByTag(MyOrderActivity.FRAGMENT_TAG_2).getView().findViewById(R.id.my_order_listView);
		// This row is not one of the placed orders; its number is read from the list and compared
		// with the detail below.
		StubServerRule.idleUntil("fuel card order", () -> rows(fuel) == 1);
		Intent detail = tap(tabs, fuel, 0);
		assertEquals(MyOrderDetailLianshenghuoActivity.class.getName(), detail.getComponent().getClassName());
		// The tapped Intent is passed on unchanged, so the detail receives exactly the extras the
		// list set.
		MyOrderDetailLianshenghuoActivity fuelDetail = Robolectric.buildActivity(MyOrderDetailLianshenghuoActivity.class, detail).setup().get();
		// The detail fills in only after its request answers, so the other fields are read once
		// the name has appeared.
		StubServerRule.idleUntil("fuel card detail", () -> text(fuelDetail, R.id.order_detail_name).equals("加油卡月充套餐（6个月）"));
		assertEquals(order(fuel, 0).getOrderNo(), right(fuelDetail, R.id.order_detail_jiayou_order_no));
		assertEquals("2,880.00元", right(fuelDetail, R.id.detail_jiayou_order_amount));
		assertEquals("余额支付", right(fuelDetail, R.id.detail_jiayou_pay_style));
		assertEquals("1000113300012345678", right(fuelDetail, R.id.detail_jiayou_card_no));
		// The repayment container must hold exactly six child views for this order.
		assertEquals(6, ((ViewGroup) fuelDetail.findViewById(R.id.repay_detail_container)).getChildCount());

		// Type 2 lists the 21 placed orders 20 at a time; type 1 shows a single row.
		for (int type : new int[]{2, 1}) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivityNew.class).putExtra("type", type);
			MyOrderActivityNew orders = Robolectric.buildActivity(MyOrderActivityNew.class, intent).setup().get();
			ListView list2 = orders.findViewById(R.id.my_order_listView);
			StubServerRule.idleUntil("first page of type " + type, () -> rows(list2) == (type == 2 ? 20 : 1));
			if (type == 2) {
				// Same paging trigger as above, now at row 19, the last of a 20-row page.
				list2.setSelection(19);
				StubServerRule.idleUntil("second page", () -> rows(list2) == 21);
				// Position 20 is the only row of the second page and must be one of the placed
				// orders.
				assertTrue(placed.contains(order(list2, 20).getOrderNo()));
			}
		}
	}

	@Test
	public void unpaidOrderOpensPaymentAndIsCancelledByLongPress() {
		TestAccounts.registerAndLogIn(stub, "13912000002");
		String orderNo = placeOrders(1).get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivityNew.class).putExtra("type", 2);
		MyOrderActivityNew orders = Robolectric.buildActivity(MyOrderActivityNew.class, intent).setup().get();
		ListView list = orders.findViewById(R.id.my_order_listView);
		StubServerRule.idleUntil("unpaid order", () -> rows(list) == 1);
		// The only row is unpaid, so text reads its status view.
		assertEquals("待支付", text(orders, R.id.order_pay_status));
		// An unpaid order's tap opens payment rather than the detail; the order number travels as
		// orderId and the amount as investmentMoney, which must equal the 100 the order was placed
		// with.
		Intent pay = tap(orders, list, 0);
		assertEquals(InvestmentPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(orderNo, pay.getStringExtra("orderId"));
		assertEquals(100.0, pay.getDoubleExtra("investmentMoney", 0), 0);

		// The long-click listener is called directly for row 0; it shows a yes/no dialog, and
		// clicking its OK button sends the cancellation.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.yes_or_no_ok).performClick();
		// The row stays in the list after cancelling, with its status changed to 9 in place, so
		// the count is still 1.
		StubServerRule.idleUntil("cancelled", () -> rows(list) == 1 && order(list, 0).getStatus() == 9);
		assertEquals("您的订单已取消", ShadowToast.getTextOfLatestToast());
		// A second long press on the cancelled order must not open another dialog, so the number
		// of shown dialogs stays the same.
		int shown = ShadowDialog.getShownDialogs().size();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// A cancelled order opens its detail, which has no agreement yet.
		Intent detail = tap(orders, list, 0);
		// The same tap that opened payment before now yields a detail Intent, which builds the
		// detail screen.
		MyOrderDetailBiaodiActivity biaodi = Robolectric.buildActivity(MyOrderDetailBiaodiActivity.class, detail).setup().get();
		StubServerRule.idleUntil("cancelled detail", () -> text(biaodi, R.id.order_detail_pay_status).equals("已取消"));
		// The agreement link is found by its text; for a cancelled order only a toast answers.
		clickText(biaodi, "查看购买协议");
		assertEquals("购买协议正在生成，请稍候再试...", ShadowToast.getTextOfLatestToast());

		// Without an orderNo extra, the detail shows its toast during setup, so the toast is read
		// straight after setup.
		Intent noOrderNo = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailBiaodiActivity.class).putExtra("type", 2);
		Robolectric.buildActivity(MyOrderDetailBiaodiActivity.class, noOrderNo).setup();
		assertEquals("订单号为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidOrderDetailAndAgreementOpened() throws Exception {
		TestAccounts.registerAndLogIn(stub, "13912000003");
		String orderNo = placeOrders(1).get(0);
		// The card is bound under its own mobile, so the SMS codes for binding and paying are read
		// for that number, not for the account's.
		payByCard(stub, orderNo, "13912000103");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivityNew.class).putExtra("type", 2);
		MyOrderActivityNew orders = Robolectric.buildActivity(MyOrderActivityNew.class, intent).setup().get();
		ListView list = orders.findViewById(R.id.my_order_listView);
		StubServerRule.idleUntil("paid order", () -> rows(list) == 1);
		Intent detail = tap(orders, list, 0);
		// A paid order's tap carries its number as orderNo, unlike the unpaid tap, which used
		// orderId for payment.
		assertEquals(orderNo, detail.getStringExtra("orderNo"));

		MyOrderDetailBiaodiActivity biaodi = Robolectric.buildActivity(MyOrderDetailBiaodiActivity.class, detail).setup().get();
		StubServerRule.idleUntil("detail", () -> text(biaodi, R.id.order_detail_pay_status).equals("已支付"));
		assertEquals("月月升", text(biaodi, R.id.order_detail_name));
		assertEquals(orderNo, right(biaodi, R.id.biaodi_detail_order_no));
		// A paid order's progress container must show five steps.
		assertEquals(5, ((ViewGroup) biaodi.findViewById(R.id.order_progress_container)).getChildCount());

		clickText(biaodi, "查看购买协议");
		// This is where the agreement is expected to be saved; the viewer Intent's data path must
		// equal it.
		File file = new File(android.os.Environment.getExternalStorageDirectory(), "evtedex/download/agreement-" + orderNo + ".pdf");
		// The download finishes off the main thread. Each poll moves the main looper clock on by a
		// second so delayed posts run. peekNextStartedActivity leaves the Intent in place for
		// getNextStartedActivity below.
		StubServerRule.idleUntil("agreement downloaded", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return shadowOf(biaodi).peekNextStartedActivity() != null;
		});
		Intent viewer = shadowOf(biaodi).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(file.getAbsolutePath(), viewer.getData().getPath());
		// ISO-8859-1 maps each byte to one char, so this checks the raw PDF header bytes.
		assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
		MuPDFActivity pdf = Robolectric.buildActivity(MuPDFActivity.class, viewer).setup().get();
		// The viewer's first content child must show the downloaded file's name.
		assertEquals(file.getName(), ((TextView) ((ViewGroup) pdf.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

		// A download that fails on its worker thread still ends the loading shown when it began.
		stub.server.stop();
		clickText(biaodi, "查看购买协议");
		// The sleep gives the worker thread time to fail; idle then runs what it posted to the
		// main looper before loadingDialog is read by reflection.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((Dialog) ReflectionHelpers.getField(biaodi, "loadingDialog")).isShowing());
	}

	@Test
	public void wealthRowRecycledForAnOrderWithoutDueDateShowsNoDate() {
		Order due = new Order();
		due.setExpectDueDate("2026-03-03 10:00:00");
		MyWealthAdapter adapter = new MyWealthAdapter();
		adapter.setOrders(Arrays.asList(due, new Order()));
		// One holder of the view type for position 1 is bound twice, as a recycled row would be.
		RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1));
		// Position 1 binds the dated order and position 2 the undated one, so adapter positions
		// run one ahead of the list index; only the day part of the due date is shown.
		adapter.bindViewHolder(row, 1);
		TextView end = row.itemView.findViewById(R.id.tv_end_date);
		assertEquals("2026-03-03", end.getText().toString());
		adapter.bindViewHolder(row, 2);
		// Rebinding the same view for an order without a due date must clear the text, not keep
		// the date from the earlier bind.
		assertEquals("", end.getText().toString());
	}

	@Test
	public void orderListAsksForLoginAndReloadsAfterNetworkFailure() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivityNew.class).putExtra("type", 2);
		ActivityController<MyOrderActivityNew> controller = Robolectric.buildActivity(MyOrderActivityNew.class, intent).setup();
		// With no one logged in, the list screen starts login; peek waits without taking the
		// Intent, and getNextStartedActivity then removes it.
		StubServerRule.idleUntil("login asked", () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
		assertEquals(LoginRegisterActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		TestAccounts.registerAndLogIn(stub, "13912000004");
		placeOrders(1);
		// pause and resume make the same activity load again, now with the session created after
		// it was built.
		controller.pause().resume();
		ListView list = controller.get().findViewById(R.id.my_order_listView);
		StubServerRule.idleUntil("orders after login", () -> rows(list) == 1);

		// The port is kept so the server restarts at the same address the app is already using.
		int port = stub.server.getPort();
		stub.server.stop();
		// Built while the server is stopped, so its first request fails and the no-network
		// container shows.
		MyOrderActivityNew offline = Robolectric.buildActivity(MyOrderActivityNew.class, intent).setup().get();
		StubServerRule.idleUntil("no network", () -> offline.findViewById(R.id.no_network_container).getVisibility() == View.VISIBLE);
		stub.server.start(port);
		// The reload button retries the request; once rows arrive, the no-network container must
		// be GONE again.
		offline.findViewById(R.id.no_network_reload_btn).performClick();
		ListView list2 = offline.findViewById(R.id.my_order_listView);
		StubServerRule.idleUntil("reloaded", () -> rows(list2) == 1);
		assertEquals(View.GONE, offline.findViewById(R.id.no_network_container).getVisibility());
	}
}
