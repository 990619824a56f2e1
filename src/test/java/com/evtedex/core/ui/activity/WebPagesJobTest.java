/*
 * Drives the web-page activities and the product page's web fragment against a stub server. The
 * assertions read the WebView shadow: the last loaded URL, the extra headers, and data loaded with
 * a base URL. send imitates the page's bridge script by passing two custom-scheme URLs to the
 * WebViewClient in order, so a handler runs only after both. Login state lives in RFApplication
 * and UserSession, so a login partway through a test changes what later pages load. Intents
 * started by handlers are popped from the shadow's queue one at a time, so each check consumes
 * exactly the intent the last handler started.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.mode.InvestmentRecord;
import com.evtedex.core.ui.fragment.WebBrowserFragment;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.core.widget.dialog.ShareDialog;
import com.evtedex.core.widget.dialog.ShareDialog2;
import com.evtedex.product.ui.activity.PayConfirmWebBrowserActivity;
import com.evtedex.product.ui.activity.ProductDetailsActivity;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;
import com.evtedex.trade.ui.activity.CouponWebBrowserActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

/** Web pages: the page and its token header, bridge messages, the PDF download. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {
	/**
	 * JUnit applies the rule around each test; registration, login and the invest-records request
	 * all reach this server.
	 */
	@Rule public StubServerRule stub = new StubServerRule();

	/**
	 * Every page gets the title extra "页面". The extra is skipped when null, so pages that build
	 * their own URL get none.
	 */
	private static <T extends Activity> T open(Class<T> cls, String extra, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra("title", "页面");
		if (extra != null) intent.putExtra(extra, value);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static WebView web(Activity a) {
		return a.findViewById(R.id.webview);
	}

	/** What the page's bridge script does: announce a message, then hand over the queue on request. */
	private static void send(WebView view, String handler, String data) throws Exception {
		// The queue is a JSON array holding one message. data is put in as a string, so a JSON
		// payload travels as nested text.
		String queue = new JSONArray().put(new JSONObject().put("handlerName", handler).put("data", data)).toString();
		// The first URL makes the bridge ask for the queue and the second delivers it; reversing
		// them would deliver nothing.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "yy://__QUEUE_MESSAGE__/");
		// URL-encoding keeps the quotes, braces and slashes of the JSON from breaking the URL.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
	}

	private static void assertLinksLoadAsGiven(WebView view, String... links) {
		for (String link : links) {
			// The client must claim the link (return true) and the activity must load it itself,
			// with the exact string unchanged and neither decoded nor re-encoded.
			assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
			assertEquals(link, shadowOf(view).getLastLoadedUrl());
		}
	}

	@Test
	public void browserLoadsUrlWithTokenOrTextAndBridgeActs() throws Exception {
		// Logged out, the money-way page loads without a user id.
		String url = "https://m.autolend.example/w/pages/newMoneyWay.html?channel=app";
		// Logged out, the URL is loaded exactly as passed.
		assertEquals(url, shadowOf(web(open(WebBrowserActivity.class, "url", url))).getLastLoadedUrl());
		TestAccounts.registerAndLogIn(stub, "13711130001");
		String token = RFApplication.getInstance().getToken();

		WebBrowserActivity page = open(WebBrowserActivity.class, "url", url);
		assertEquals("页面", ((TextView) page.findViewById(R.id.tv_banner_title)).getText().toString());
		// Logged in, "&userId=" plus the id is appended; "&" is used because the URL already has a
		// query, so "…?channel=app" becomes "…?channel=app&userId=<id>".
		assertEquals(url + "&userId=" + UserSession.getCurrentUser().getUserId(), shadowOf(web(page)).getLastLoadedUrl());
		// The token travels in the chaincaraccesstoken header, not in the URL.
		assertEquals(token, shadowOf(web(page)).getLastAdditionalHttpHeaders().get("chaincaraccesstoken"));
		// A tapped link is loaded as given: encoded query values stay encoded, a stray percent sign is kept.
		assertLinksLoadAsGiven(web(page), "https://m.autolend.example/w/a?q=a%26b%2Fc%2Bd", "https://m.autolend.example/w/a?rate=5%");

		send(web(page), "goProductDetail", "{\"bid\":\"B601\"}");
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("B601", detail.getStringExtra("bidId"));

		send(web(page), "goLogin", "");
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
		// Back from logging in, the page reloads with the user id once.
		shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
		assertEquals(url + "&userId=" + UserSession.getCurrentUser().getUserId(), shadowOf(web(page)).getLastLoadedUrl());

		send(web(page), "openShareWithData", "{\"title\":\"邀请\",\"content\":\"一起赚\",\"url\":\"https://m.autolend.example/i\"}");
		// The share data sent over the bridge makes the banner's right button visible. Tapping it
		// opens a ShareDialog, and share_to_friends starts a chooser whose wrapped intent carries
		// the shared URL in its text.
		View share = page.findViewById(R.id.ibtn_banner_right);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_to_friends).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("https://m.autolend.example/i"));

		// A host the app does not own gets no token; text is shown as a page of its own.
		WebBrowserActivity other = open(WebBrowserActivity.class, "url", ApiConfig.baseUrl + "pages/about/company.html");
		assertEquals(ApiConfig.baseUrl + "pages/about/company.html", shadowOf(web(other)).getLastLoadedUrl());
		// For baseUrl pages the headers are null, not an empty map.
		assertNull(shadowOf(web(other)).getLastAdditionalHttpHeaders());
		// With the "text" extra instead of "url", the content goes through loadDataWithBaseURL.
		WebBrowserActivity text = open(WebBrowserActivity.class, "text", "<p>公告正文</p>");
		assertTrue(shadowOf(web(text)).getLastLoadDataWithBaseURL().data.contains("<p>公告正文</p>"));
	}

	@Test
	public void ownPagesLoadAndAnswerTheirHandlers() throws Exception {
		// Not logged in: the invite page has no user id and sharing opens the login instead.
		EarnTogetherActivity earn = open(EarnTogetherActivity.class, null, null);
		// EarnTogetherActivity builds its own URL. Logged out, the userId parameter is present but
		// empty.
		assertTrue(shadowOf(web(earn)).getLastLoadedUrl().endsWith("makeMoneyTogether.html?channel=app&userId="));
		send(web(earn), "shareActivity", "");
		// Logged out, shareActivity shows no dialog and starts the login for a result instead.
		assertNull(ShadowDialog.getLatestDialog());
		ShadowActivity.IntentForResult login = shadowOf(earn).getNextStartedActivityForResult();
		assertEquals(LoginRegisterActivity.class.getName(), login.intent.getComponent().getClassName());

		TestAccounts.registerAndLogIn(stub, "13711130002");
		String userId = UserSession.getCurrentUser().getUserId();
		// After that result the page reloads with the id, and a fresh open carries it too.
		shadowOf(earn).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertTrue(shadowOf(web(earn)).getLastLoadedUrl().endsWith("makeMoneyTogether.html?channel=app&userId=" + userId));
		earn = open(EarnTogetherActivity.class, null, null);
		assertTrue(shadowOf(web(earn)).getLastLoadedUrl().endsWith("makeMoneyTogether.html?channel=app&userId=" + userId));
		send(web(earn), "shareActivity", "");
		// Logged in, shareActivity shows a ShareDialog2, and share_cancel closes it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ShareDialog2 && dialog.isShowing());
		dialog.findViewById(R.id.share_cancel).performClick();

		CouponWebBrowserActivity coupon = open(CouponWebBrowserActivity.class, null, null);
		assertTrue(shadowOf(web(coupon)).getLastLoadedUrl().endsWith("tipsForAddInterest.html?channel=app&userId=" + userId));
		send(web(coupon), "shareActivity", "");
		// The coupon page's share opens a new dialog instance, not the one just closed.
		assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());

		PayConfirmWebBrowserActivity pay = open(PayConfirmWebBrowserActivity.class, null, null);
		// The pay-failure and card-failure pages load fixed paths with no userId, and their
		// closePage handler finishes the activity.
		assertTrue(shadowOf(web(pay)).getLastLoadedUrl().matches("https://.*/w/pages/errorPaying\\.html\\?channel=app"));
		send(web(pay), "closePage", "");
		assertTrue(pay.isFinishing());

		changeCardfailWebBrowserActivity card = open(changeCardfailWebBrowserActivity.class, null, null);
		assertTrue(shadowOf(web(card)).getLastLoadedUrl().matches("https://.*/w/pages/errorBinding\\.html\\?channel=app"));
		send(web(card), "closePage", "");
		assertTrue(card.isFinishing());
	}

	@Test
	public void productPageFragmentLoadsCompanyPageAndGoesToProducts() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
		intent.putExtra("bidId", "B601");
		// The controller is kept so the lifecycle can be driven to destroy at the end.
		ActivityController<ProductDetailsActivity> controller = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup();
		ProductDetailsActivity detail = controller.get();
		detail.findViewById(R.id.product2_enterprise).performClick();
		// Idling the main looper lets the fragment transaction started by the click commit before
		// the fragments are searched.
		shadowOf(Looper.getMainLooper()).idle();
		WebBrowserFragment company = null;
		// The company fragment is a child of a top-level fragment and is told apart by its bidId
		// argument. If none matches, company stays null and the next line throws.
		for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
			for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
				if (child instanceof WebBrowserFragment && child.getArguments().getString("bidId") != null) {
					company = (WebBrowserFragment) child;
				}
			}
		}
		WebView view = company.getView().findViewById(R.id.webview);
		// The URL is baseUrl plus the company-info path, with productid taken from the bidId extra
		// B601.
		assertEquals(ApiConfig.baseUrl + "pages/product/companyinfo.html?productid=B601", shadowOf(view).getLastLoadedUrl());

		send(view, "goProductsPage", "{}");
		Intent main = shadowOf(detail).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// goProductsPage starts MainActivity with show_tab set to the products key.
		assertEquals("com.rfwealth.products", main.getStringExtra("show_tab"));
		send(view, "goLogin", "");
		assertEquals(LoginRegisterActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// A link with .pdf inside its path, not at its end, is a page.
		assertLinksLoadAsGiven(view, "https://m.autolend.example/w/a?q=a%26b%2Fc%2Bd", "https://m.autolend.example/w/a?rate=5%",
				"https://m.autolend.example/w/doc.pdf/view");

		// Leaving while a download finishes: the PDF viewer is not opened for the page left.
		company.OnDownloadFinished(0);
		// The download-finished callback runs and the host is then destroyed at once. After two
		// seconds of main-looper time nothing has been started, so the viewer start must be
		// dropped once its page is gone.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void pdfLinkDownloadsAndOpens() throws Exception {
		TestAccounts.registerAndLogIn(stub, "13711130003");
		// A one-element array lets the anonymous callback hand the result out; idleUntil polls
		// until it is set.
		String[] pdf = new String[1];
		RequestApi.getInvestRecords("P601", "1", null, new RFTokenCallback<InvestmentRecord>(RuntimeEnvironment.getApplication(), InvestmentRecord.class) {
			@Override
			public void onSuccesss(List<InvestmentRecord> list, int total) {
				// The first invest record's protocol URL is the PDF link the page will be given.
				pdf[0] = list.get(0).getProtocolUrl();
			}
		});
		StubServerRule.idleUntil("invest records", () -> pdf[0] != null);

		WebBrowserActivity page = open(WebBrowserActivity.class, "url", ApiConfig.baseUrl + "pages/about/company.html");
		// The client claims the PDF link. name is its last path segment, which the saved file must
		// keep.
		assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), pdf[0]));
		String name = pdf[0].substring(pdf[0].lastIndexOf('/') + 1);
		StubServerRule.idleUntil("download done", () -> {
			// peek leaves the intent queued for the check below. Each poll advances the main
			// looper 200 ms so a start posted after the download can run.
			Intent next = shadowOf(page).peekNextStartedActivity();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return next != null;
		});
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), open.getComponent().getClassName());
		// The data string is a file URI. Reading its bytes as ISO-8859-1 maps each byte to one
		// char, so the "%PDF-" prefix check is exact.
		File file = new File(Uri.parse(open.getDataString()).getPath());
		assertEquals(name, file.getName());
		assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));
	}
}
