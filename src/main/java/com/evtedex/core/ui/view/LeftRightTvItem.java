/*
 * Horizontal label-and-value row built in code. The constructor reads android:text from the XML
 * attributes for the fixed left label. The right TextView, kept in a field, takes all remaining
 * width and is the only part changed afterwards.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A detail row: a label on the left (the layout's android:text, if any) and a value on the right,
 * set by {@link #setRightText(String)}.
 */
public class LeftRightTvItem extends LinearLayout {

    private TextView rightText;

    public LeftRightTvItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TextView leftText = new TextView(context);
        leftText.setTextColor(Color.parseColor("#999999"));
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // Without the attribute, getText returns null and the label stays empty; the array is
        // recycled right away, as TypedArray requires.
        leftText.setText(a.getText(0));
        a.recycle();
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightText = new TextView(context);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 fills the space left after the label, and right gravity keeps the
        // value against the right edge.
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }
}
