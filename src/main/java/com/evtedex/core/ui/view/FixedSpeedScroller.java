/*
 * Scroller whose startScroll ignores the duration the caller passes and uses the stored one: 250
 * ms until setScrollDuration changes it. The interpolator given to the constructor shapes the
 * motion.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that takes the same time for every scroll, set by {@link #setScrollDuration(int)}.
 * The ad pagers put it in place of ViewPager's own scroller to slow their page turns.
 */
public class FixedSpeedScroller extends Scroller {

    private int duration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // A new duration applies to the next scroll started, not to one already running.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
