/*
 * Opens TradeRecordDetailActivity with an OrderDetail in the "order_detail" extra and checks the
 * header fields and the timeline list built from it; a null extra leaves the screen empty. The
 * expected rows show the order the screen puts them in: the repayObject entries first, then the
 * expected next repayment, the lender date and the order time.
 */
package com.evtedex.trade.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.bean.OrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradeRecordDetailJobTest {

	/**
	 * open(null) puts an extra whose value is null, which the screen must treat as no order.
	 */
	static Activity open(OrderDetail detail) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeRecordDetailActivity.class).putExtra("order_detail", detail);
		return Robolectric.buildActivity(TradeRecordDetailActivity.class, intent).setup().get();
	}

	@Test
	public void orderAndItsTimeline() {
		OrderDetail detail = new OrderDetail();
		detail.setProductName("月月升");
		detail.setInvestmentAmount("10000");
		detail.setAccountNo("6222020000000001");
		detail.setAccountName("工商银行");
		detail.setExpectNextRepay("2026-03-03 10:00:00");
		detail.setExpectRepayMoney("10057.53");
		detail.setLenderDate("2026-01-02 00:00:00");
		detail.setOrderTime("2026-01-01");
		OrderDetail.RepayDetail due = new OrderDetail.RepayDetail();
		due.setRepayDate("2026-03-02");
		due.setRepayName("到期");
		detail.setRepayObject(Collections.singletonList(due));

		Activity activity = open(detail);
		assertEquals("月月升", RedEnvelopeDepositJobTest.text(activity, R.id.tv_name));
		// The amount "10000" is shown grouped with two decimals, "10,000.00".
		assertEquals("10,000.00", RedEnvelopeDepositJobTest.text(activity, R.id.tv_invest_amount));
		// The account is shown as its name plus the last four digits of accountNo:
		// 6222020000000001 gives (0001).
		assertEquals("工商银行(0001)", RedEnvelopeDepositJobTest.text(activity, R.id.tv_pay_account_name));
		ListView list = activity.findViewById(R.id.lv_list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built straight from the adapter with no recycled view, so their texts can
			// be read without laying out the ListView.
			android.view.View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_time)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText()
					+ " " + ((TextView) row.findViewById(R.id.tv_amount)).getText());
		}
		// Each row joins time, status and amount with single spaces, so a row without an amount
		// ends in a space. Only the expected repayment shows money, 10057.53 as "10,057.53元", and
		// the times with a clock part are cut to the date.
		assertEquals("[2026-03-02 到期 , 2026-03-03 到账 10,057.53元, 2026-01-02 起息 , 2026-01-01 支付 ]", rows.toString());

		// Without an order the screen stays empty.
		Activity empty = open(null);
		assertEquals("", RedEnvelopeDepositJobTest.text(empty, R.id.tv_name));
		assertEquals(0, ((ListView) empty.findViewById(R.id.lv_list)).getAdapter().getCount());
	}
}
