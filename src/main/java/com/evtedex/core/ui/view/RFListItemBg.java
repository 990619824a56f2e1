/*
 * A RelativeLayout that paints a left colour block and a one-pixel bottom divider over its
 * children, with the block colour taken from setColor.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtedex.core.R;

/**
 * 列表item背景：左侧色块和底部分割线
 */
public class RFListItemBg extends RelativeLayout {

    private int color;

    public RFListItemBg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在子View之上绘制左侧色块和底部分割线
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super.dispatchDraw puts both shapes on top of the children; the block is
        // dp10 wide, and the divider starts at that width on the bottom pixel row.
        super.dispatchDraw(canvas);
        Paint mPaint = new Paint();
        mPaint.setColor(getColor());
        canvas.drawRect(0, 0, getContext().getResources().getDimension(R.dimen.dp10), canvas.getHeight() - 1, mPaint);
        mPaint.setColor(getContext().getResources().getColor(R.color.line_heng_black));
        canvas.drawLine(getContext().getResources().getDimension(R.dimen.dp10), canvas.getHeight() - 1
                , canvas.getWidth(), canvas.getHeight() - 1, mPaint);
    }

    public int getColor() {
        return color;
    }

    /**
     * Only stores the value, which shows at the next redraw; until set the field is 0, fully
     * transparent.
     */
    public void setColor(int color) {
        this.color = color;
    }
}
