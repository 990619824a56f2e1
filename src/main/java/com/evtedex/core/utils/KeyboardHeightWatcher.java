/*
 * Shrinks an activity's content view to the area left visible while a soft keyboard is up, and
 * restores it when the keyboard goes away. A global layout listener recomputes the visible height
 * on every layout pass and changes the layout height only when that height differs from the last
 * one seen.
 */
package com.evtedex.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardHeightWatcher {
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private KeyboardVisibilityListener listener;

    public Context context;

    public static KeyboardHeightWatcher create(Activity context) {
        return new KeyboardHeightWatcher(context);
    }

    /**
     * Needs the activity's content already set, with a first child whose layout params are
     * FrameLayout.LayoutParams; otherwise the lookup or the casts throw.
     */
    private KeyboardHeightWatcher(Activity activity) {
        this.context = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustContentHeight();
                    }
                });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int displayHeight = contentView.getRootView().getHeight();
            int keyboardHeight = displayHeight - visibleHeight;
            // A gap larger than a quarter of the root height counts as a keyboard. Trace: root
            // 1920, a visible frame of 1000 plus an allowance of 75 gives 1075, and the gap of 845
            // exceeds 480, so the height becomes 1075. A frame of 1845 gives 1920 and a gap of 0,
            // so the view gets full height and the listener is told.
            if (keyboardHeight > (displayHeight / 4)) {
                contentLayoutParams.height = displayHeight - keyboardHeight;
            } else {
                contentLayoutParams.height = displayHeight;
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        // visible frame height plus a fixed 25dp allowance
        return r.bottom - r.top + DensityUtils.dip2px(context, 25.0F);
    }

    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardHidden();
    }
}
