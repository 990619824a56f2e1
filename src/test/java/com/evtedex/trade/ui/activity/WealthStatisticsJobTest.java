/*
 * End-to-end tests of WealthStatisticsActivityNew against the stub server. Each test registers a
 * user with a card and tops up through MoneySteps, buys two bids through invest, then opens the
 * screen and polls until its figures arrive. The first test checks the pie, the per-term totals
 * and the repay days marked for the 30-day bid's month. The second taps through months with no
 * replies handled between taps and checks that only the reply for the month finally shown is
 * applied.
 */
package com.evtedex.trade.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.RechargeState;
import com.evtedex.core.ui.activity.MoneySteps;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.test.StubServerRule;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

/** The wealth statistics: the pie of invested amounts by term, and the repayment days of a chosen month. */
@RunWith(RobolectricTestRunner.class)
public class WealthStatisticsJobTest {
	/**
	 * JUnit makes a new test instance per method, so each test gets a new rule and server.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void showsPieByTermAndRepayDaysOfMonth() {
		String mobile = "13900011005";
		MoneySteps.registerWithCard(stub, mobile);
		// 2000 covers both purchases, 300 + 1000 = 1300, the total the screen is awaited on.
		MoneySteps.recharge(stub, mobile, "2000");
		invest(mobile, "B603", "300");    // 30 days
		invest(mobile, "B501", "1000");   // 40 days

		WealthStatisticsActivityNew stats = Robolectric.buildActivity(WealthStatisticsActivityNew.class).setup().get();
		PieChart pie = stats.findViewById(R.id.graph_pie);
		TextView total = stats.findViewById(R.id.tv_total_amount);
		// The total is polled for because the screen gets it by request; the pie is read only once
		// it shows 1,300.00.
		StubServerRule.idleUntil("finance stat", () -> "1,300.00".equals(total.getText().toString()));
		PieDataSet slices = pie.getData().getDataSet();
		// Four slices though only two terms were bought; only the first two are checked, as shares
		// of 300/1300 ≈ 23.08 and 1000/1300 ≈ 76.92 percent.
		assertEquals(4, slices.getYVals().size());
		assertEquals(300f / 1300 * 100, slices.getYVals().get(0).getVal(), 0.01);
		assertEquals(1000f / 1300 * 100, slices.getYVals().get(1).getVal(), 0.01);
		assertEquals("300.00", ((TextView) stats.findViewById(R.id.time_limit_30)).getText().toString());
		assertEquals("1,000.00", ((TextView) stats.findViewById(R.id.time_limit_40)).getText().toString());

		// The stand-in pays back one day after expiry: interest from tomorrow, so 30 + 2 days on.
		LocalDate repay = LocalDate.now().plusDays(32);
		// The month is stepped to before the count is read, so count and marks belong to the repay
		// day's month.
		String wanted = showMonthOf(stats, repay);
		TextView count = stats.findViewById(R.id.tv_repay_account);
		// The 40-day bid repays at now + 42 days and is counted only when that falls in the same
		// month: from 1 March the days are 2 and 12 April, giving 2; from 25 March they are 26
		// April and 6 May, giving 1.
		int inMonth = LocalDate.now().plusDays(42).getMonth() == repay.getMonth() ? 2 : 1;
		StubServerRule.idleUntil("repay plan", () -> String.valueOf(inMonth).equals(count.getText().toString()));
		List<Date> marked = ((CalendarPickerView) stats.findViewById(R.id.calendar_view)).getSelectedDates();
		assertEquals(inMonth, marked.size());
		assertTrue(marked.contains(Date.from(repay.atStartOfDay(ZoneId.systemDefault()).toInstant())));
		// The first marked date, formatted the way the title is, must match the title shown.
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(marked.get(0)), wanted);
	}

	/** Taps ">" until the month of the day is shown, with no reply handled between taps; answers its title. */
	private static String showMonthOf(WealthStatisticsActivityNew stats, LocalDate day) {
		TextView month = stats.findViewById(R.id.tv_month);
		// The ">" button is taken as the third child of the title's parent, so a change to that
		// row's layout moves it.
		View next = ((ViewGroup) month.getParent()).getChildAt(2);
		String wanted = day.getYear() + "年" + String.format("%02d", day.getMonthValue()) + "月";
		// The loop relies on each click changing the title at once, since nothing idles the looper
		// between taps; all the month requests stay queued until the next idleUntil.
		while (!month.getText().toString().equals(wanted)) {
			next.performClick();
		}
		return wanted;
	}

	@Test
	public void showsOnlyTheReplyOfTheMonthNowShown() {
		String mobile = "13900011006";
		MoneySteps.registerWithCard(stub, mobile);
		MoneySteps.recharge(stub, mobile, "2000");
		invest(mobile, "B603", "300");    // 30 days: repaid about a month on
		invest(mobile, "B502", "1000");   // 90 days: repaid two or three months on

		// Taps on ">" with no reply handled between them: every earlier month's reply, among them
		// the 30 days' month with its repay day, arrives while the 90 days' month is shown.
		WealthStatisticsActivityNew stats = Robolectric.buildActivity(WealthStatisticsActivityNew.class).setup().get();
		// 92 is the 90-day term plus the same two days; the 30-day repay, at now + 32, is 60 days
		// earlier and so always in an earlier month, leaving one date to expect.
		LocalDate repay = LocalDate.now().plusDays(92);
		showMonthOf(stats, repay);
		TextView count = stats.findViewById(R.id.tv_repay_account);
		CalendarPickerView calendar = stats.findViewById(R.id.calendar_view);
		// Waiting for both a count of 1 and one mark means the screen has settled; the date check
		// then shows that the mark is the 90-day repay day, not the 30-day one.
		StubServerRule.idleUntil("repay plan", () -> "1".equals(count.getText().toString()) && calendar.getSelectedDates().size() == 1);
		assertEquals(Date.from(repay.atStartOfDay(ZoneId.systemDefault()).toInstant()), calendar.getSelectedDates().get(0));
		// The network error text is not the latest toast, so no reply was shown as a failure.
		assertNotEquals("网络不给力", ShadowToast.getTextOfLatestToast());
	}

	/** Places an order and pays it from the balance, as the investment screens do. */
	private void invest(String mobile, String bidId, String amount) {
		// One-element arrays let the anonymous callbacks hand back results, as captured locals
		// must be effectively final.
		final String[] orderNo = new String[1];
		RequestApi.saveOrder(bidId, amount, "", "", new RFTokenCallback<String>(RFApplication.getInstance(), String.class) {
			@Override
			public void onSuccess(String no) {
				orderNo[0] = no;
			}
		});
		StubServerRule.idleUntil("order " + bidId, () -> orderNo[0] != null);
		// The code recorded before is kept so the wait below ends only when the pay SMS replaces
		// it; it must be non-null, since equals is called on it.
		String before = stub.server.lastSmsCode(mobile);
		// No onSuccess is overridden, so this reply is ignored; that the SMS went out is seen
		// through the server's recorded code instead.
		RequestApi.sendPaySms(orderNo[0], "1", "", new RFTokenCallback<String>(RFApplication.getInstance(), String.class));
		StubServerRule.idleUntil("pay sms", () -> !before.equals(stub.server.lastSmsCode(mobile)));
		final RechargeState[] paid = new RechargeState[1];
		// The newest recorded code, the pay one, confirms the order; paid[0] being set means the
		// reply came back as a success.
		RequestApi.confirmOrderPay(orderNo[0], "1", stub.server.lastSmsCode(mobile), "", new RFTokenCallback<RechargeState>(RFApplication.getInstance(), RechargeState.class) {
			@Override
			public void onSuccess(RechargeState state) {
				paid[0] = state;
			}
		});
		StubServerRule.idleUntil("paid " + bidId, () -> paid[0] != null);
	}
}
