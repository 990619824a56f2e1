/*
 * Covers viewing a bid and investing in it. Setup steps (bindCard, investByCard, recharge) call
 * RequestApi directly with anonymous callbacks that store the answer in an AtomicReference, and
 * await idles until the reference is set. Each chain resets its reference between calls so the
 * next await waits for the new answer. Screens are then built in the order a user reaches them:
 * next() takes the intent the previous screen started, asserts its class and sets the screen up.
 */
package com.evtedex.product.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.ProductDetails;
import com.evtedex.core.mode.AccountInfo;
import com.evtedex.core.mode.BankAccountInfo;
import com.evtedex.core.mode.InvestmentRecord;
import com.evtedex.core.mode.RechargeSmsMsg;
import com.evtedex.core.mode.RechargeState;
import com.evtedex.core.ui.activity.InvestmentPayActivity;
import com.evtedex.core.ui.activity.MyOrderDetailBiaodiActivity;
import com.evtedex.core.ui.activity.PayProcecssActivity;
import com.evtedex.core.ui.activity.SelectExperienceActivity;
import com.evtedex.core.ui.activity.SelectInterestActivity;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;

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

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class InvestJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private static <T> T await(String what, AtomicReference<T> ref) {
		// Only the callbacks' onSuccess fills these references, so an error answer leaves the
		// reference null and never ends the wait.
		StubServerRule.idleUntil(what, () -> ref.get() != null);
		return ref.get();
	}

	/** Binds an ICBC card for the logged-in user through the app's request layer. */
	private void bindCard(String mobile) {
		AtomicReference<Object> done = new AtomicReference<>();
		// Binding takes two requests: the SMS request, then a confirm carrying the last code the
		// server sent to this mobile.
		RequestApi.sendBindCardSms("张三", "110101199001011234", "6222020000001234", "ICBC", mobile, "1",
				new RFTokenCallback<String>(RuntimeEnvironment.getApplication(), String.class) {
					@Override
					public void onSuccess(String s) {
						done.set(s);
					}
				});
		await("bind sms", done);
		// Clearing the reference makes the next await wait for the confirm's answer instead of
		// returning the SMS result at once.
		done.set(null);
		RequestApi.confirmBindCard(stub.server.lastSmsCode(mobile), new RFCallback<BankAccountInfo>(RuntimeEnvironment.getApplication(), BankAccountInfo.class) {
			@Override
			public void onSuccess(BankAccountInfo info) {
				done.set(info);
			}
		});
		await("card bound", done);
	}

	private static ProductDetails bid(String bidId) {
		AtomicReference<ProductDetails> ref = new AtomicReference<>();
		RequestApi.getBidDetail(bidId, new RFCallback<ProductDetails>(RuntimeEnvironment.getApplication(), ProductDetails.class) {
			@Override
			public void onSuccess(ProductDetails d) {
				ref.set(d);
			}
		});
		return await("bid detail", ref);
	}

	/** Places and pays by card one order through the request layer (earlier investors of a bid). */
	private void investByCard(String mobile, String productId, String amount) {
		AtomicReference<Object> ref = new AtomicReference<>();
		// An order is placed and then paid by card: saveOrder yields the order number, which both
		// the pay-SMS and the confirm call need, with the SMS code read from the server.
		RequestApi.saveOrder(productId, amount, null, null, new RFTokenCallback<String>(RuntimeEnvironment.getApplication(), String.class) {
			@Override
			public void onSuccess(String orderNo) {
				ref.set(orderNo);
			}
		});
		// The reference is typed Object because one reference is reused for three result types, so
		// each result is cast where it is read.
		String orderNo = (String) await("order", ref);
		ref.set(null);
		RequestApi.sendPaySms(orderNo, "2", null, new RFTokenCallback<String>(RuntimeEnvironment.getApplication(), String.class) {
			@Override
			public void onSuccess(String s) {
				ref.set(s);
			}
		});
		await("pay sms", ref);
		ref.set(null);
		RequestApi.confirmOrderPay(orderNo, "2", stub.server.lastSmsCode(mobile), null, new RFTokenCallback<RechargeState>(RuntimeEnvironment.getApplication(), RechargeState.class) {
			@Override
			public void onSuccess(RechargeState s) {
				ref.set(s);
			}
		});
		await("paid", ref);
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the started intent, so each started screen can be opened only once by this
		// helper.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ProductDetailsActivity openProduct(String bidId, String name, String issue) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
				.putExtra("bidId", bidId).putExtra("bidName", name).putExtra("issue", issue);
		ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
		// bidTimes_people is filled only when the bid's figures arrive, so an empty value means
		// they have not loaded yet.
		StubServerRule.idleUntil("bid figures", () -> !text(details, R.id.bidTimes_people).isEmpty());
		return details;
	}

	@Test
	public void productFiguresAndItsInvestorsOverTwoPages() {
		String mobile = "13910100001";
		TestAccounts.registerAndLogIn(stub, mobile);
		bindCard(mobile);
		// Eight card orders of 1000 are placed so the bid's investor list runs past one page.
		for (int i = 0; i < 8; i++) {
			investByCard(mobile, "P601", "1000");
		}

		ProductDetailsActivity details = openProduct("B601", "稳盈宝", "18");
		// The issue extra "18" is shown as 第18期, which is set from the intent rather than loaded.
		assertEquals("第18期", text(details, R.id.title_red_number));
		assertEquals("8", text(details, R.id.product1_return_rate));
		assertEquals("3", text(details, R.id.product1_days));
		assertEquals("1000", text(details, R.id.product1_money));
		assertEquals("412,000", text(details, R.id.residual_amount_of_investment));
		assertEquals("4", text(details, R.id.number_of_investment_users));
		// The eight orders placed above are counted in the 11 investments shown here and in the
		// records screen.
		assertEquals("11", text(details, R.id.bidTimes_people));
		// The second page's product name arrives separately from the header figures, so it is
		// awaited on its own.
		StubServerRule.idleUntil("details page", () -> text(details, R.id.view_product_name).equals("稳盈宝"));
		assertEquals("3月", text(details, R.id.view_investmentTerm));
		details.findViewById(R.id.product2_measures).performClick();
		// The safeguard page's URL is built from the server's port and the bid id passed as
		// productid.
		StubServerRule.idleUntil("safeguard page", () -> loadedUrls(details).contains(stub.server.getPort() + "/pages/product/safeguard.html?productid=B601"));

		details.findViewById(R.id.investment_people_number).performClick();
		InvestmentRecordActivity records = next(details, InvestmentRecordActivity.class);
		assertEquals("11", text(records, R.id.btv_number_of_investment));
		ListView list = records.findViewById(R.id.record_listview);
		// The first page holds 10 rows, and scrolling to the end must load a second page holding
		// the 11th.
		StubServerRule.idleUntil("first page", () -> rows(list) == 10);
		scrollToEnd(list);
		StubServerRule.idleUntil("second page", () -> rows(list) == 11);
		// Index 10 is the only row of the second page; the list item carries the mobile already
		// masked.
		assertEquals("138****1111", ((InvestmentRecord) list.getItemAtPosition(10)).getUserMobilePhone());
		// The row view is built fresh for the same position to check that the masked mobile and
		// the formatted amount reach its text views.
		View first = list.getAdapter().getView(10, null, list);
		assertEquals("138****1111", ((TextView) first.findViewById(R.id.recharge_state)).getText().toString());
		assertEquals("50,000", ((TextView) first.findViewById(R.id.recharge_money)).getText().toString());
	}

	private void recharge(String mobile, String amount) {
		AtomicReference<Object> ref = new AtomicReference<>();
		// sendRechargeSms answers with a payNo, which the confirm must send back together with the
		// latest SMS code.
		RequestApi.sendRechargeSms(amount, new RFTokenCallback<RechargeSmsMsg>(RuntimeEnvironment.getApplication(), RechargeSmsMsg.class) {
			@Override
			public void onSuccess(RechargeSmsMsg msg) {
				ref.set(msg);
			}
		});
		String payNo = ((RechargeSmsMsg) await("recharge sms", ref)).getPayNo();
		ref.set(null);
		RequestApi.confirmRecharge(payNo, stub.server.lastSmsCode(mobile), new RFTokenCallback<RechargeState>(RuntimeEnvironment.getApplication(), RechargeState.class) {
			@Override
			public void onSuccess(RechargeState s) {
				ref.set(s);
			}
		});
		await("recharged", ref);
	}

	private static double balance() {
		AtomicReference<AccountInfo> ref = new AtomicReference<>();
		RequestApi.getAccountDetail(new RFTokenCallback<AccountInfo>(RuntimeEnvironment.getApplication(), AccountInfo.class) {
			@Override
			public void onSuccess(AccountInfo info) {
				ref.set(info);
			}
		});
		// The cash balance is read from a fresh account answer, so it reflects every payment made
		// earlier in the test.
		return await("account", ref).getCashBalance();
	}

	private static InvestmentActivity openInvest(boolean withCard) {
		ProductDetailsActivity details = openProduct("B603", "月月升", "25");
		details.findViewById(R.id.productdetails_buybutton).performClick();
		InvestmentActivity invest = next(details, InvestmentActivity.class);
		// The bid figures and the user's card arrive in separate answers, so both are awaited; the
		// card is read by reflection from the private bankCard field.
		StubServerRule.idleUntil("bid and card", () -> text(invest, R.id.mininvestment_text).equals("100元起")
				&& (!withCard || ReflectionHelpers.getField(invest, "bankCard") != null));
		return invest;
	}

	@Test
	public void orderWithCouponPaidFromBalance() {
		String mobile = "13910100002";
		TestAccounts.registerAndLogIn(stub, mobile);
		bindCard(mobile);
		// The recharge funds the balance that this order is later paid from.
		recharge(mobile, "2000");
		InvestmentActivity invest = openInvest(true);
		assertEquals("50,000元", text(invest, R.id.maxinvestment));
		EditText amount = invest.findViewById(R.id.investment_moeney);
		amount.setText("50");
		invest.findViewById(R.id.paybutton).performClick();
		// Below the minimum, the pay tap is refused with a toast and no order is placed.
		StubServerRule.idleUntil("below minimum refused", () -> "起投金额为100元".equals(ShadowToast.getTextOfLatestToast()));
		amount.setText("900");
		// The add button raises 900 to 1,000, and the field shows it with a thousands separator.
		invest.findViewById(R.id.img_add_buton).performClick();
		assertEquals("1,000", amount.getText().toString());
		// 5.83 matches 1000 × 7% ÷ 12, rounded to cents.
		assertEquals("5.83", text(invest, R.id.investment_expected));

		invest.findViewById(R.id.experience_money).performClick();
		// The request intent is peeked first because next() consumes it, and the result must be
		// delivered with this same intent.
		Intent experienceIntent = shadowOf(invest).peekNextStartedActivityForResult().intent;
		SelectExperienceActivity experience = next(invest, SelectExperienceActivity.class);
		ListView funds = experience.findViewById(R.id.select_myreward_lisitview);
		StubServerRule.idleUntil("experience funds", () -> rows(funds) == 1);
		// The view argument is null; a tap on row 0 is enough to choose the single experience
		// fund.
		funds.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(experience).getResultCode());
		shadowOf(invest).receiveResult(experienceIntent, Activity.RESULT_OK, shadowOf(experience).getResultIntent());

		invest.findViewById(R.id.increase_interest_layout).performClick();
		Intent couponIntent = shadowOf(invest).peekNextStartedActivityForResult().intent;
		SelectInterestActivity coupons = next(invest, SelectInterestActivity.class);
		ListView list = coupons.findViewById(R.id.select_myreward_lisitview);
		StubServerRule.idleUntil("coupons", () -> rows(list) == 2);
		list.performItemClick(null, 0, 0);
		// The coupon screen's own result code is passed through rather than forced to OK.
		shadowOf(invest).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("1.0%", text(invest, R.id.interest_percentage_text));
		// With the 1.0% coupon, 1000 × 8% ÷ 12 ≈ 6.67, and the experience fund does not change the
		// figure shown.
		assertEquals("6.67", text(invest, R.id.investment_expected));

		invest.findViewById(R.id.paybutton).performClick();
		// Placing the order starts the pay screen, and this wait ends when that intent is
		// recorded.
		StubServerRule.idleUntil("order placed", () -> shadowOf(invest).peekNextStartedActivity() != null);
		// Created only, so the account info's answer waits on the main looper: the pay-mode row and the pay button
		// neither crash nor go on without it.
		ActivityController<InvestmentPayActivity> payScreen = Robolectric.buildActivity(InvestmentPayActivity.class, shadowOf(invest).getNextStartedActivity()).create();
		InvestmentPayActivity pay = payScreen.get();
		pay.findViewById(R.id.paymode_layout).performClick();
		pay.findViewById(R.id.pay_button).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		// Finishing the lifecycle lets the queued answers fill in the order and the pay mode.
		payScreen.start().postCreate(null).resume().visible();
		StubServerRule.idleUntil("order to pay", () -> text(pay, R.id.product_name).equals("月月升")
				&& text(pay, R.id.paymode_text).equals("账户余额支付"));
		// The yearly rate is shown as the base rate plus the coupon's rate.
		assertEquals("7%+1.0%", text(pay, R.id.year_profit));
		assertEquals("6.67", text(pay, R.id.expect_profit));   // as the invest screen showed
		pay.findViewById(R.id.pay_button).performClick();
		Dialog sms = ShadowDialog.getLatestDialog();
		// The last code before the resend tap is the recharge's, so the wait below ends only on
		// the newly sent pay code.
		String rechargeCode = stub.server.lastSmsCode(mobile);
		sms.findViewById(R.id.tv_resend_captcha).performClick();
		StubServerRule.idleUntil("pay sms", () -> !rechargeCode.equals(stub.server.lastSmsCode(mobile)));
		String code = stub.server.lastSmsCode(mobile);
		EditText captcha = sms.findViewById(R.id.et_captcha);
		// Picks whichever code differs from the real one, so this confirm is always refused.
		captcha.setText(code.equals("123456") ? "654321" : "123456");
		sms.findViewById(R.id.dialog_sms_ok).performClick();
		assertFalse("a second tap would pay again", sms.findViewById(R.id.dialog_sms_ok).isEnabled());
		StubServerRule.idleUntil("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		captcha.setText(code);
		sms.findViewById(R.id.dialog_sms_ok).performClick();
		StubServerRule.idleUntil("paid", () -> shadowOf(pay).peekNextStartedActivity() != null);

		PayProcecssActivity result = next(pay, PayProcecssActivity.class);
		assertEquals("支付成功", text(result, R.id.pay_pro_pay_state));
		// The paid amount is shown with a thousands separator.
		assertEquals("您已成功支付 ¥ 1,000!", text(result, R.id.pay_pro_pay_desc));
		result.findViewById(R.id.orderDetial_button).performClick();
		assertEquals(MyOrderDetailBiaodiActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		// 10 + 2000 recharged - 1000 paid + 20 from the red packet the investment activates
		assertEquals(1030, balance(), 0.001);
		// The bid's remaining amount falls by this order's 1000.
		assertEquals(300000 - 5000 - 1000, bid("B603").getRestAmount());
		// the experience fund chosen went with the order and is used now
		invest.findViewById(R.id.experience_money).performClick();
		ListView fundsLeft = next(invest, SelectExperienceActivity.class).findViewById(R.id.select_myreward_lisitview);
		StubServerRule.idleUntil("experience funds again", () -> fundsLeft.getAdapter() != null);
		assertEquals(0, rows(fundsLeft));
	}

	@Test
	public void amountOutOfRangeAndNoCard() {
		TestAccounts.registerAndLogIn(stub, "13910100003");
		// Without a card the bankCard field is never set, so only the bid figures are awaited.
		InvestmentActivity invest = openInvest(false);
		EditText amount = invest.findViewById(R.id.investment_moeney);
		amount.setText("50");
		// Amount checks run as the text changes, before any tap: below the minimum gives a toast.
		assertEquals("不能小于100", ShadowToast.getTextOfLatestToast());
		amount.setText("60000");
		// Above the maximum gives another toast, and the field is capped at 50,000.
		assertEquals("最多可投50000元", ShadowToast.getTextOfLatestToast());
		assertEquals("50,000", amount.getText().toString());
		invest.findViewById(R.id.paybutton).performClick();
		// A pay tap with no bound card is refused with a toast and opens the bind-card screen.
		assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
		assertEquals(BindCardActivity.class.getName(), shadowOf(invest).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void steppedAmountIsOrderedAsChosenAndCouponRowsWaitForTheBid() {
		String mobile = "13910100004";
		TestAccounts.registerAndLogIn(stub, mobile);
		bindCard(mobile);
		// A bid that never loads: the coupon and experience rows refuse instead of crashing.
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), InvestmentActivity.class).putExtra("bidId", "B999");
		InvestmentActivity early = Robolectric.buildActivity(InvestmentActivity.class, unknown).setup().get();
		early.findViewById(R.id.increase_interest_layout).performClick();
		early.findViewById(R.id.experience_money).performClick();
		// No intent was recorded, so neither tap started a screen.
		assertEquals(null, shadowOf(early).getNextStartedActivity());

		// B601: 1000 minimum, steps of 100; one step up is ordered as 1100, not rounded to 1000.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestmentActivity.class).putExtra("bidId", "B601").putExtra("issue", "18");
		InvestmentActivity invest = Robolectric.buildActivity(InvestmentActivity.class, intent).setup().get();
		// B601's minimum, 1000元起, is the starting amount that the add button steps up from.
		StubServerRule.idleUntil("bid and card", () -> text(invest, R.id.mininvestment_text).equals("1000元起")
				&& ReflectionHelpers.getField(invest, "bankCard") != null);
		invest.findViewById(R.id.img_add_buton).performClick();
		assertEquals("1,100", text(invest, R.id.investment_moeney));
		invest.findViewById(R.id.paybutton).performClick();
		StubServerRule.idleUntil("order placed", () -> shadowOf(invest).peekNextStartedActivity() != null);
		// The pay screen gets the amount as a double extra, which must hold the stepped value
		// exactly.
		assertEquals(1100, shadowOf(invest).getNextStartedActivity().getDoubleExtra("investmentMoney", 0), 0.001);
	}

	/** The URLs the web pages of the details' second page have loaded. */
	private static String loadedUrls(ProductDetailsActivity details) {
		StringBuilder urls = new StringBuilder();
		// The details' pages are fragments whose web views live in child fragments, so two
		// fragment levels are searched; children without a view are skipped.
		for (Fragment page : details.getSupportFragmentManager().getFragments()) {
			for (Fragment child : page.getChildFragmentManager().getFragments()) {
				WebView web = child.getView() == null ? null : child.getView().findViewById(R.id.webview);
				if (web != null) {
					urls.append(shadowOf(web).getLastLoadedUrl()).append(' ');
				}
			}
		}
		// URLs are joined with spaces so a caller can test with contains().
		return urls.toString();
	}

	/** Scrolls to the last row (the loading footer itself can't be selected). */
	static void scrollToEnd(ListView list) {
		// The last data row is count − 1 − footers, because the footer cannot be selected.
		// setSelection only applies on the next layout, so the list is measured and laid out at a
		// fixed 480×800.
		list.setSelection(list.getAdapter().getCount() - 1 - list.getFooterViewsCount());
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
	}

	static int rows(ListView list) {
		// A list with no adapter yet counts as 0 rows; header and footer views are not counted as
		// rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}
}
