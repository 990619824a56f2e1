/*
 * A TextView that replaces any typeface set together with a style by one of two fonts bundled in
 * the app's assets, chosen from that style.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BrandTextView extends TextView {

    public BrandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BrandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandTextView(Context context) {
        super(context);
    }

    /**
     * Every caller of the two-argument setter, framework or app, ends up here. tf is ignored, only
     * an exact BOLD picks the bold asset, and the asset is reloaded on each call. The
     * single-argument setTypeface is not overridden and still applies the typeface it is given.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        if (style == Typeface.BOLD) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaBold.ttf"));
        } else  {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica.ttf"));
        }
    }
}
