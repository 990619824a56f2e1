/*
 * Draws up to four straight border lines around a TextView's text, with each side, the colour and
 * a width read from XML attributes. The constructor that takes attributes fills the side flags and
 * style. onDraw paints the chosen lines first and then lets TextView draw the text on top.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtedex.core.R;

/**
 * 具有边框的TextView
 */
public class BorderTextView extends TextView {

    /**
     * 左边框
     */
    private boolean leftBorder;
    /**
     * 右边框
     */
    private boolean rightBorder;
    /**
     * 上边框
     */
    private boolean topBorder;
    /**
     * 下边框
     */
    private boolean bottomBorder;
    /**
     * 边框颜色
     */
    private int borderColor;
    /**
     * 边框宽度
     */
    private float borderWidth;

    /**
     * Built in code this way, every side flag stays false and the colour stays 0, so no border is
     * drawn.
     */
    public BorderTextView(Context context) {
        super(context);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0–5 are positions in the BorderTextView styleable array, so they must follow the
        // attribute order declared there; the defaults are all four sides on, black, and a width
        // of 1 px.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView);
        leftBorder = array.getBoolean(0, true);
        rightBorder = array.getBoolean(1, true);
        topBorder = array.getBoolean(2, true);
        bottomBorder = array.getBoolean(3, true);
        borderColor = array.getColor(5, Color.BLACK);
        borderWidth = array.getDimension(4, 1);
        array.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(borderColor);
        if (topBorder) {
            // A coordinate of 0.5 centres a one-pixel line on the first row (or the first column,
            // for the left side) instead of letting it straddle the edge.
            canvas.drawLine(0, 0.5f, getWidth(), 0.5f, paint);
        }

        if (leftBorder) {
            canvas.drawLine(0.5f, 0, 0.5f, getHeight()-borderWidth, paint);
        }

        if (rightBorder) {
            canvas.drawLine(getWidth()-borderWidth/2, 0, getWidth()-borderWidth/2, getHeight()-borderWidth, paint);
        }

        if (bottomBorder) {
            canvas.drawLine(0, getHeight()-borderWidth, getWidth(), getHeight()-borderWidth, paint);
        }

        // Called last so the text is painted over the borders.
        super.onDraw(canvas);
    }

}
