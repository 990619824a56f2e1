/*
 * Page indicator. setup rebuilds the row of small oval views, each with its own state-list
 * background, and setCurrentIndex switches which one is selected. The colour change comes from the
 * drawable state, not from swapping backgrounds.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.core.utils.DensityUtils;

/**
 * Row of dots under a pager: one dot a page, the current page's dot selected (red), the others
 * grey.
 */
public class IndexerView extends LinearLayout {

    public IndexerView(Context context) {
        this(context, null);
    }

    public IndexerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Puts count dots in the row and selects the one at selected. */
    public void setup(int count, int selected) {
        removeAllViews();
        // 7 dp dots with 4 dp on each side put the dot centres 15 dp apart.
        int size = DensityUtils.dip2px(getContext(), 7);
        int margin = DensityUtils.dip2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot gets a fresh drawable, since a drawable's state is its own and one shared
            // between views would show the same state on every dot.
            dot.setBackgroundDrawable(createDotDrawable());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(dot, lp);
        }
        // The selection is set again after a rebuild because new views start unselected; a count
        // of 0 leaves an empty row.
        setCurrentIndex(selected);
    }

    public int getCount() {
        return getChildCount();
    }

    /** Selects the dot at index and unselects the others; an index outside the row selects none. */
    public void setCurrentIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    private static StateListDrawable createDotDrawable() {
        StateListDrawable states = new StateListDrawable();
        // States are matched in the order they were added, so the selected entry must come before
        // the empty set, which matches anything.
        states.addState(new int[]{android.R.attr.state_selected}, oval(Color.parseColor("#E8373E")));
        states.addState(new int[0], oval(Color.parseColor("#CCCCCC")));
        return states;
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
