/*
 * Two-page vertical pager that works by moving the view's own scroll offset. onMeasure and
 * onLayout stack the children, each one layout-height tall. onInterceptTouchEvent takes over a
 * vertical drag only when the page under the finger can scroll no further that way, and
 * onTouchEvent follows the finger and picks a page on release. The Scroller, stepped in
 * computeScroll, then animates to that page. currentPage and lastY are shared by the touch
 * methods, and each down event in the intercept resets the gesture state.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages, one above the other, each as tall as the layout (its first two children). Pulling up
 * past the end of the first page brings up the second; pulling down at the top of the second
 * brings the first back. A pull of less than a fifth of the height springs back.
 */
public class DragLayout extends ViewGroup {

    /** Told when the second page has come up. */
    public interface NextPageListener {
        void onNextPage();
    }

    /**
     * Runs the release animation; computeScroll reads it each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private NextPageListener nextPageListener;
    /**
     * Either 0 or 1; the resting scroll offset is currentPage times the height.
     */
    private int currentPage = 0;
    private float downX;
    private float downY;
    /**
     * Last finger y already applied to the scroll, so each move scrolls only by the new distance.
     */
    private float lastY;
    private boolean dragging;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(NextPageListener listener) {
        this.nextPageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans y = i × height to (i + 1) × height, so with height 1000 the second
            // page spans 1000 to 2000 and shows at scroll 1000.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (changed) {
            // Keeps the current page in view after a size change, since that page's top moves with
            // the height.
            scrollTo(0, currentPage * height);
        }
    }

    /** Whether the view under (x, y), or one inside it there, can still scroll that way. */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Walks from the last child, which is drawn on top, and moves the point into each
            // child's coordinates by adding the parent's scroll and subtracting the child's
            // position.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + v.getScrollX() - child.getLeft();
                float cy = y + v.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // A new touch stops a running spring, so the finger picks up the pages where they
                // are.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Vertical movement must pass the slop and outweigh the horizontal, so taps and
                // sideways swipes stay with the children.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    View page = getChildAt(currentPage);
                    float px = ev.getX();
                    // Converts to the page's coordinates: on page 1 with height 1000, scroll 1000
                    // and a touch at 200, py is 1000 + 200 − 1000 = 200.
                    float py = ev.getY() + getScrollY() - page.getTop();
                    // Page 0 is taken on an upward pull only when it is at its bottom end; page 1
                    // is taken on a downward pull only when it is at its top.
                    if (currentPage == 0 && dy < 0 && !canScroll(page, 1, px, py)) {
                        dragging = true;
                    } else if (currentPage == 1 && dy > 0 && !canScroll(page, -1, px, py)) {
                        dragging = true;
                    }
                    // Starting from here rather than from downY keeps the page from jumping by the
                    // slop distance once the drag begins.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        int height = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps the rest of the gesture coming here when no child
                // takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes ev.getY() smaller and raises the scroll; clamping to
                // 0..height keeps the view between the two pages.
                int target = getScrollY() - (int) (ev.getY() - lastY);
                scrollTo(0, Math.max(0, Math.min(height, target)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int moved = getScrollY() - currentPage * height;
                // With height 1000 the bar is 200. On page 0, a release at scroll 250 goes to page
                // 1 and one at 150 springs back; on page 1, a release at scroll 750 returns to
                // page 0.
                if (Math.abs(moved) > height / 5) {
                    currentPage = moved > 0 ? 1 : 0;
                }
                int endY = currentPage * height;
                scroller.startScroll(0, getScrollY(), 0, endY - getScrollY(), 300);
                invalidate();
                // moved can only be positive when leaving page 0, so the listener fires only on a
                // real move to the second page, never on a pull that springs back.
                if (currentPage == 1 && moved > 0 && nextPageListener != null) {
                    nextPageListener.onNextPage();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each step moves the scroll and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
