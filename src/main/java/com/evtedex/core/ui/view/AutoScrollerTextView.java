/*
 * A TextView that always reports itself as focused, so focus-dependent TextView behaviour such as
 * marquee scrolling runs without the view holding real focus.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoScrollerTextView extends TextView {

    public AutoScrollerTextView(Context context) {
        super(context);
    }

    public AutoScrollerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true whatever the real focus state is, so several of these views can scroll their
     * text at the same time.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
