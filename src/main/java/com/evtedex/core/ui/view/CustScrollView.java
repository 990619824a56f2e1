/*
 * A ScrollView that decides for each gesture whether its parent may take the touch stream, and
 * that snaps back to the top whenever it scrolls while no finger is down. On ACTION_DOWN,
 * dispatchTouchEvent records the start point and whether the content is at its bottom. It then
 * fixes a horizontal or vertical direction once the finger has moved more than 2 px, and on each
 * move calls requestDisallowInterceptTouchEvent to keep or release the parent. onScrollChanged
 * reads resetOnScroll, which is cleared on ACTION_DOWN and set again only on ACTION_UP.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_HORIZONTAL = 1;
    private static final int DIRECTION_VERTICAL = 2;
    private int scrollDirection;
    private float downX;
    private float downY;
    /**
     * System touch slop in pixels. A vertical move smaller than this, in either direction, is not
     * treated as a pull.
     */
    private int touchSlop;
    boolean touchEnabled = true;
    // 是否处于触碰状态
    private boolean touching = false;
    // 是否已经到底部
    boolean atBottom = true;
    // 如果ScrollView不是处于顶部，是否置为顶部
    boolean resetOnScroll = true;
    Context context;

    public CustScrollView(Context context) {
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 根据滑动方向和位置决定是否允许父布局拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            resetOnScroll = false;
            downX = ev.getRawX();
            downY = ev.getRawY();
            touching = true;
            // The bottom check is taken once per gesture, so scrolling during the gesture does not
            // switch between the branches below.
            atBottom = isAtBottom();
            scrollDirection = DIRECTION_NONE;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // This branch handles a vertical move when the content is not at its bottom. getTop()
            // is this view's offset inside its parent, so these checks follow where the parent has
            // placed the view, not its own scroll position.
            if (!atBottom && scrollDirection == DIRECTION_VERTICAL) {
                int offset = (int) (ev.getRawY() - downY);
                if(offset >= touchSlop) {
                    //手指向下滑动，ScrollView显示底部
                    if (getTop() < 0) {//如果ScrollView不是处于顶部
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return super.dispatchTouchEvent(ev);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning false reports the move as unhandled, and the parent is allowed
                        // to intercept.
                        return false;
                    }
                } else if (offset <= -touchSlop && getTop() >= 0) {
                    //手指向上滑动，ScrollView显示顶部
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(ev);
                }
            } else {
                if (touching && scrollDirection != DIRECTION_HORIZONTAL) {
                    // At the bottom, the view's own scroll position decides. Pulling down with
                    // scrollY above 0 keeps the gesture here, and at scrollY 0 it goes to the
                    // parent. Pushing up clears touching, so later moves in the same gesture take
                    // the else branch and release the parent.
                    if(atBottom) {
                        int offset = (int) (ev.getRawY() - downY);
                        int scrollY = getScrollY();
                        if(offset >= touchSlop) {
                            //手指向下滑动，ScrollView显示底部
                            if (scrollY > 0) {//如果ScrollView不是处于顶部
                                getParent().requestDisallowInterceptTouchEvent(true);
                                return super.dispatchTouchEvent(ev);
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return false;
                            }
                        } else if (offset <= -touchSlop && getTop() <=0) {
                            //手指向上滑动，ScrollView显示顶部
                            touching = false;
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return super.dispatchTouchEvent(ev);
                        }
                    }
                } else {
                    // Horizontal gestures, and any move after touching was cleared, let the parent
                    // intercept while this view still receives the event.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.dispatchTouchEvent(ev);
                }
            }
            // 确定scroll方向
            if (scrollDirection == DIRECTION_NONE) {
                // The direction is set on the first move where the larger axis offset exceeds 2
                // px, and it then stays for the whole gesture. Equal offsets leave it at NONE.
                float offsetX = Math.abs(downX - ev.getRawX());
                float offsetY = Math.abs(downY - ev.getRawY());
                if (offsetX > offsetY && offsetX > 2) {
                    scrollDirection = DIRECTION_HORIZONTAL;
                } else if (offsetY > offsetX && offsetY > 2) {
                    scrollDirection = DIRECTION_VERTICAL;
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            resetOnScroll = true;
        }
        // The default for all other cases is to keep the parent from intercepting.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no finger down, any scroll to y above 0 is reset to the top, including fling
        // momentum after lifting and programmatic scrolls. Before the first touch, resetOnScroll
        // is already true.
        if (y > 0 && resetOnScroll) {
            scrollTo(0, 0);
        }
    }

    private boolean isAtBottom() {
        // Allows 2 px of slack: scrollY 500, height 800 and range 1301 give 1300 ≥ 1299, which
        // counts as the bottom.
        return getScrollY() + getMeasuredHeight() >= computeVerticalScrollRange() - 2;
    }

    public static int dpToPx(Context c, float dp) {
        final float scale = c.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: a density of 2.75 and 10 dp give 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dp * scale + 0.5f);
    }
}
