/*
 * An EditText whose applyTypeface method swaps in one of two fonts bundled in the app's assets,
 * picked by the requested style.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class BrandEditText extends EditText {

    public BrandEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BrandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandEditText(Context context) {
        super(context);
    }

    /**
     * Not an override, so the framework never calls it and an XML textStyle does not reach it;
     * callers must invoke it themselves. tf is ignored and only an exact BOLD selects the bold
     * asset, so BOLD_ITALIC gets the regular one. The font file is loaded again on every call.
     */
    public void applyTypeface(Typeface tf, int style) {
        if (style == Typeface.BOLD) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaBold.ttf"));
        } else  {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica.ttf"));
        }
    }

}
