/*
 * A FrameLayout that keeps the left, top and right system-window insets for itself and lets the
 * framework apply only the bottom one. fitSystemWindows handles the older dispatch path and
 * onApplyWindowInsets the newer one. Both save the three values into the array returned by
 * getInsets, whose fourth slot is not written here and stays 0.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public final class CustomInsetsFrameLayout extends FrameLayout {

    private int[] insets = new int[4];

    public CustomInsetsFrameLayout(Context context) {
        super(context);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int[] getInsets() {
        // Returns the live array, so callers see values written by later inset dispatches.
        return this.insets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && insets != null) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            // Zeroing these three sides before calling the superclass means only the bottom inset
            // can become padding.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && windowInsets != null) {
            insets[0] = windowInsets.getSystemWindowInsetLeft();
            insets[1] = windowInsets.getSystemWindowInsetTop();
            insets[2] = windowInsets.getSystemWindowInsetRight();
            // The insets passed on keep only the bottom value, and the result of the superclass
            // call is returned. Below API 20, or with null input, the argument is returned
            // unchanged.
            windowInsets = super.onApplyWindowInsets(windowInsets.replaceSystemWindowInsets(0, 0, 0, windowInsets.getSystemWindowInsetBottom()));
        }
        return windowInsets;
    }
}
