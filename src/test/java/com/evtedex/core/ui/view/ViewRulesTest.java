/*
 * Checks rules of the app's own views directly: LockPatternView turning a drag into one string,
 * FlowLayout wrapping, order-row drawable states, FragmentSwitcher save and restore, and
 * IndexerView selection. Where touch or positions depend on geometry, each view is measured and
 * laid out at a fixed size first.
 */
package com.evtedex.core.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.R;
import com.evtedex.core.gesture.LockPatternView;
import com.evtedex.core.gesture.PatternSerializer;
import com.evtedex.core.mode.OrderInfo;
import com.evtedex.core.utils.FragmentSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules of the app's own views that the gesture lock, the home tab, the pagers and the order rows rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void drawnPatternGivesOneStringIncludingDotsPassedOver() {
		LockPatternView view = new LockPatternView(context);
		// At 300 by 300 the three-by-three grid has 100 px cells with centres at 50, 150 and 250.
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 300);
		List<String> detected = new ArrayList<>();
		view.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override public void onPatternStart() { }
			@Override public void onPatternCleared() { }
			@Override public void onPatternCellAdded(List<LockPatternView.Cell> pattern) { }
			@Override public void onPatternDetected(List<LockPatternView.Cell> pattern) {
				detected.add(PatternSerializer.serialize(pattern));
			}
		});
		// Top left, straight across to top right (over the top middle), then down to the middle right.
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_MOVE, 250, 50);
		touch(view, MotionEvent.ACTION_MOVE, 250, 150);
		touch(view, MotionEvent.ACTION_UP, 250, 150);
		assertEquals("[1236]", detected.toString());
		assertEquals("1236", PatternSerializer.serialize(List.of(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1),
				LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2))));
	}

	private static void touch(View view, int action, float x, float y) {
		// The down and event times are equal. The event goes straight to onTouchEvent, skipping
		// dispatch.
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void flowLayoutWrapsChildrenThatDoNotFit() {
		FlowLayout flow = new FlowLayout(context);
		for (int i = 0; i < 4; i++) {
			// Four 90-wide children with no margins in 300 px: three fit in a row (270), so the
			// fourth wraps. Child 2 sits at left 180, and two rows of 40 give height 80.
			flow.addView(new View(context), new ViewGroup.MarginLayoutParams(90, 40));
		}
		flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		flow.layout(0, 0, 300, flow.getMeasuredHeight());
		assertEquals(80, flow.getMeasuredHeight());
		assertEquals(0, flow.getChildAt(2).getTop());
		assertEquals(180, flow.getChildAt(2).getLeft());
		assertEquals(40, flow.getChildAt(3).getTop());
		assertEquals(0, flow.getChildAt(3).getLeft());
	}

	@Test
	public void reusedOrderRowShowsOnlyItsOwnStatus() {
		OrderItemLianshenghuoView row = new OrderItemLianshenghuoView(context);
		View status = row.findViewById(R.id.order_pay_status);
		OrderInfo order = new OrderInfo();
		order.setStatus(2);
		// The same order object and row are reused. After status 2 then 5, only the return-money
		// state remains, and status 0 clears it. hasState scans getDrawableState.
		row.setContent(order);
		order.setStatus(5);
		row.setContent(order);
		assertTrue(hasState(status, R.attr.state_order_return_money));
		assertFalse(hasState(status, R.attr.state_order_paid));
		order.setStatus(0);
		row.setContent(order);
		assertFalse(hasState(status, R.attr.state_order_return_money));
	}

	private static boolean hasState(View view, int state) {
		for (int s : view.getDrawableState()) {
			if (s == state) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void fragmentSwitcherForgetsTheFragmentsItRemoves() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentManager fm = activity.getSupportFragmentManager();
		// The intent only names the fragment class, here plain Fragment.
		Intent page = new Intent().setClassName(activity, Fragment.class.getName());
		FragmentSwitcher switcher = new FragmentSwitcher(activity, fm, android.R.id.content);
		switcher.open("a", page);
		switcher.open("b", page);
		fm.executePendingTransactions();
		Bundle saved = new Bundle();
		// Saving happens after both opens have executed. Restoring goes into a new switcher over
		// the same manager.
		switcher.saveState(saved);
		FragmentSwitcher restored = new FragmentSwitcher(activity, fm, android.R.id.content);
		restored.restoreState(saved);   // keeps "b", the current one, and removes "a"
		fm.executePendingTransactions();
		restored.saveState(new Bundle());   // a second save, with "a" gone from the manager

		Fragment old = fm.findFragmentByTag("b");
		// After removeFragment, open must create a new instance rather than reuse the removed one.
		restored.removeFragment("b");
		restored.open("b", page);
		fm.executePendingTransactions();
		assertTrue(fm.findFragmentByTag("b") != null && fm.findFragmentByTag("b") != old);
	}

	@Test
	public void indexerSelectsOneDot() {
		IndexerView indexer = new IndexerView(context);
		indexer.setup(3, 0);
		// Selecting index 2 leaves index 0 unselected.
		indexer.setCurrentIndex(2);
		assertFalse(indexer.getChildAt(0).isSelected());
		assertTrue(indexer.getChildAt(2).isSelected());
		// Index 5 is out of range for three dots, yet it still clears the previous selection.
		indexer.setCurrentIndex(5);
		assertFalse(indexer.getChildAt(2).isSelected());
	}
}
