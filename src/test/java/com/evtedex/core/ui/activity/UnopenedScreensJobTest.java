/*
 * Opens four activities under Robolectric and checks that each shows its banner title and the
 * first text of its own layout. setup() runs create, start and resume, so the layout is inflated
 * and filled before any check. title reads the banner view by id. firstText reads the first child
 * of BackActivity's container frame, so these checks rely on that nesting staying as it is.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtedex.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens nothing starts yet: each is declared and opens with its own layout. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensJobTest {

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_banner_title)).getText().toString();
	}

	/** The first text of the screen's own layout, inside BackActivity's frame. */
	private static String firstText(Activity a) {
		// The container's first child is the screen's inflated root, and that root's first child
		// must be a TextView or the cast throws.
		ViewGroup content = (ViewGroup) ((ViewGroup) a.findViewById(R.id.fl_back_activity_container)).getChildAt(0);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void screensOpenWithTheirLayouts() {
		AccountPayActivity account = Robolectric.buildActivity(AccountPayActivity.class).setup().get();
		assertEquals("账户支付", title(account));
		assertEquals("确认支付", firstText(account));

		MovieInvestmentPayActivity movie = Robolectric.buildActivity(MovieInvestmentPayActivity.class).setup().get();
		assertEquals("投资支付", title(movie));
		assertEquals("投资支付", firstText(movie));

		OrderAccountPayActivity order = Robolectric.buildActivity(OrderAccountPayActivity.class).setup().get();
		assertEquals("账户支付", title(order));
		assertEquals("账户支付", firstText(order));

		PromptResultActivity prompt = Robolectric.buildActivity(PromptResultActivity.class).setup().get();
		// For PromptResultActivity, the confirm text starts empty and sits after tv_text_title in
		// the same parent. Clicking it must not throw.
		TextView confirm = prompt.findViewById(R.id.tv_confirm);
		assertEquals("", confirm.getText().toString());
		assertEquals(R.id.tv_text_title, ((ViewGroup) confirm.getParent()).getChildAt(0).getId());
		confirm.performClick();
	}
}
