/*
 * Exercises the request layer against the server run by StubServerRule. It covers how the shared
 * RFCallback.parser turns a response body into callback calls, how RFTokenCallback answers a
 * missing or rejected token, how RFCallback.notLogin opens the login screen, and how UserSession
 * keeps and drops the user. Recorder subclasses RFTokenCallback and appends each callback it
 * receives to a list, so a test can assert the whole sequence with one toString comparison.
 * Network calls are awaited by idling until Recorder has logged "end".
 */
package com.evtedex.core.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.crypto.Md5Util;
import com.evtedex.core.mode.AccountInfo;
import com.evtedex.core.mode.UpdateVersionBean;
import com.evtedex.core.ui.activity.LoginRegisterActivity;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The request layer every screen rests on: envelope parsing, token gate, login state. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
	@Rule public StubServerRule stub = new StubServerRule();

	/** Records what the parser hands to a callback. */
	private static class Recorder<T> extends RFTokenCallback<T> {
		final List<String> calls = new ArrayList<>();

		/**
		 * The class passed to the base constructor is the type the parser decodes the envelope's
		 * data into.
		 */
		Recorder(Class<T> clazz) {
			super(RuntimeEnvironment.getApplication(), clazz);
		}

		@Override public void onSuccess(T t) { calls.add("success:" + t); }
		@Override public void onSuccesss(List<T> list, int total) { calls.add("list:" + list + "/" + total); }
		/**
		 * Only the NOT_LOGIN code is passed on to the base class; the token test needs that
		 * handling to record notLogin and to clear the stored token. Every other code is only
		 * recorded.
		 */
		@Override public void onError(int code, String msg) { calls.add("error:" + code + ":" + msg); if (code == NOT_LOGIN) super.onError(code, msg); }
		/**
		 * "end" follows every other recorded call, so waiting for it means the whole answer has
		 * been handled.
		 */
		@Override public void onDestory() { calls.add("end"); }
		@Override public void notLogin() { calls.add("notLogin"); }
	}

	@Test
	public void envelopeGoesToTheCallbackByCodeAndDataShape() {
		Recorder<String> text = new Recorder<>(String.class);
		// Each body maps to one callback followed by "end": string data goes to onSuccess, array
		// data with total goes to onSuccesss(list, total), a zero code with no data gives
		// onSuccess(null), and a nonzero code gives onError with its msg while its data is
		// ignored. A body that is not JSON gives onError(-1, 网络不给力).
		RFCallback.parser.parse("{\"code\":0,\"data\":\"42\"}", String.class, text);
		RFCallback.parser.parse("{\"code\":0,\"data\":[\"a\",\"b\"],\"total\":7}", String.class, text);
		RFCallback.parser.parse("{\"code\":0}", String.class, text);
		RFCallback.parser.parse("{\"code\":8008,\"msg\":\"未绑卡\",\"data\":\"x\"}", String.class, text);
		RFCallback.parser.parse("not json", String.class, text);
		assertEquals("[success:42, end, list:[a, b]/7, end, success:null, end, error:8008:未绑卡, end, error:-1:网络不给力, end]",
				text.calls.toString());

		Recorder<UpdateVersionBean> object = new Recorder<>(UpdateVersionBean.class);
		// An object in data is decoded into the bean class, so only the success prefix is checked,
		// not the bean's toString.
		RFCallback.parser.parse("{\"code\":0,\"data\":{\"versionName\":\"2.0.3\",\"update\":true}}", UpdateVersionBean.class, object);
		assertEquals("end", object.calls.get(1));
		assertTrue(object.calls.get(0).startsWith("success:"));
	}

	@Test
	public void tokenCallsWaitForLoginAndAnExpiredTokenLogsOut() {
		Recorder<AccountInfo> noToken = new Recorder<>(AccountInfo.class);
		// With no token, the recorded list is exactly [notLogin] and holds no "end": nothing is
		// sent and the answer path never runs.
		RequestApi.getAccountDetail(noToken);
		assertEquals("[notLogin]", noToken.calls.toString());

		RFApplication.getInstance().setToken("expired");
		Recorder<AccountInfo> expired = new Recorder<>(AccountInfo.class);
		// The request now carries the token "expired", which the server rejects. The rejection
		// comes back as error 3000, and the assertions below require it to end in notLogin and an
		// emptied token.
		RequestApi.getAccountDetail(expired);
		StubServerRule.idleUntil("answer", () -> expired.calls.contains("end"));
		assertEquals("error:3000:请先登录", expired.calls.get(0));
		assertTrue(expired.calls.contains("notLogin"));
		assertEquals("", RFApplication.getInstance().getToken());
	}

	@Test
	public void notLoggedInOpensTheLoginScreen() {
		Activity screen = Robolectric.buildActivity(Activity.class).create().get();
		// Calling notLogin directly on a bare Activity must be enough to start
		// LoginRegisterActivity with the notLogin flag set.
		new RFCallback<Object>(screen, Object.class) {}.notLogin();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("notLogin", false));
	}

	@Test
	public void registeringKeepsTokenSessionCookieAndUserUntilLogout() {
		// Registering and logging in must leave a SESSION cookie and the current user stored, and
		// the mobile it was registered with is read back from that user.
		TestAccounts.registerAndLogIn(stub, "13900000101");
		assertTrue(RFApplication.getInstance().getCookie().startsWith("SESSION="));
		assertEquals("13900000101", UserSession.getCurrentUser().getUserMobile());
		com.evtedex.core.bean.UserInfo user = UserSession.getCurrentUser();
		user.setGesturePassword("1235");
		user.setSwitchGesturePassword(true);
		// updateUser stores the changed gesture fields, so a fresh getCurrentUser returns them.
		UserSession.updateUser(user);
		assertEquals("1235", UserSession.getCurrentUser().getGesturePassword());
		assertTrue(UserSession.getCurrentUser().isSwitchGesturePassword());

		Recorder<AccountInfo> detail = new Recorder<>(AccountInfo.class);
		RequestApi.getAccountDetail(detail);
		StubServerRule.idleUntil("account", () -> detail.calls.contains("end"));
		// The first recorded call is also the assertion message, so a failure shows the error code
		// and text the server sent.
		assertTrue(detail.calls.get(0), detail.calls.get(0).startsWith("success:"));

		// logout drops the user and resets the token to the empty string, not to null.
		UserSession.logout();
		assertNull(UserSession.getCurrentUser());
		assertEquals("", RFApplication.getInstance().getToken());
	}

	@Test
	public void orderReadsItsStatusNameAsOrderDetailDoes() throws Exception {
		org.json.JSONObject json = new org.json.JSONObject("{\"orderStatus\":\"2\",\"orderStatusName\":\"已支付\"}");
		// fromJson takes the status name from orderStatusName as given, independent of the numeric
		// orderStatus.
		assertEquals("已支付", com.evtedex.core.bean.Order.fromJson(json).getOrderStatusName());
	}

	@Test
	public void md5IsLowercaseHexOfUtf8() {
		// The expected string is the well-known MD5 of "abc" in lowercase hex; a 16-byte digest
		// always gives 32 characters, including for non-ASCII input.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
		assertEquals(32, Md5Util.md5("密码").length());
	}
}
