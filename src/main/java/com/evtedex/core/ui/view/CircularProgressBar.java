/*
 * Draws a ring-shaped progress indicator: a full background circle, a coloured arc for
 * progress/maxProgress starting at the top, and the percentage as text in the middle. Colours,
 * stroke width, text size and the maximum are read once from XML attributes in the constructor.
 * Every onDraw recomputes the arc and the text from those fields and the current progress, sharing
 * one Paint whose settings each draw step changes in turn.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtedex.core.R;
import com.evtedex.core.utils.AmountFormatter;

/**
 * 圆形进度条
 */
public class CircularProgressBar extends View {

    /**
     * 背景颜色
     */
    int backgroundColor;
    /**
     * 进度颜色
     */
    int progressColor;
    /**
     * 线宽
     */
    float strokeWidth;
    /**
     * 字体颜色
     */
    int textColor;
    int secondaryColor;
    /**
     * 字体大小
     */
    float textSize;
    /**
     * 进度
     */
    double progress;
    /**
     * -90 degrees is 12 o'clock on the canvas, so the arc grows clockwise from the top.
     */
    int startAngle = -90;
    /**
     * 最大值
     */
    int maxProgress;

    /**
     * 边框
     */
    RectF arcBounds;
    Paint paint;

    /**
     * 构造函数
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    /**
     * 属性初始化
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularPb);
        // Indexes follow the CircularPb styleable order. The defaults are in pixels, 7 for the
        // stroke and 25 for the text, with 100 for the maximum.
        backgroundColor = attributes.getColor(0, 0xffbbbdbf);
        progressColor = attributes.getColor(1, 0xffd02637);
        strokeWidth = attributes.getDimension(2, 7F);
        textColor = attributes.getColor(3, getResources().getColor(R.color.common_gray));
        secondaryColor = attributes.getColor(3, 0xff595757);
        textSize = attributes.getDimension(4, 25F);
        maxProgress = attributes.getInt(5, 100);
        attributes.recycle();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawComponents(canvas);
    }

    /**
     * 画组件
     */
    private void drawComponents(Canvas canvas) {
        // The order matters because all steps share one Paint. The background step sets the STROKE
        // style that the progress arc relies on, and drawText switches it to FILL; the progress
        // arc is painted over the background circle.
        initArcBounds(canvas);
        drawBackgroundArc(canvas);
        drawProgressArc(canvas);
        drawText(canvas);
    }

    /**
     * 画字
     */
    private void drawText(Canvas canvas) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
        // The absolute value is formatted and given a % sign, so negative progress shows the same
        // number as its positive counterpart.
        String progressText = AmountFormatter.formatFixed2(Math.abs(progress)) + "%";
        float textWidth = paint.measureText(progressText);
        // Centres the text horizontally by its measured width.
        float xOffset = (getWidth() - textWidth) / 2;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The baseline sits below the centre by a quarter of the text height. A height of 28 px
        // puts it 7 px below getHeight()/2, which roughly centres the glyphs vertically.
        double vOffset = getHeight() / 2 + Math.ceil(fontMetrics.descent - fontMetrics.ascent) / 4;

        canvas.drawText(progressText, xOffset, (float) vOffset, paint);
    }

    /**
     * 画进度
     */
    private void drawProgressArc(Canvas canvas) {
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);

        float sweepAngle = 0;
        if (maxProgress > 0) {
            // Progress 25 of 100 gives a 90° sweep, from 12 to 3 o'clock. A maximum of 0 or less
            // leaves the sweep at 0, and negative progress sweeps anticlockwise.
            sweepAngle = (float) progress / maxProgress * 360;
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        canvas.save();

        int radius = getWidth() / 2;
        int radiusX = (int) (radius - strokeWidth / 2);
        double angle = (startAngle + sweepAngle) * Math.PI / 180;

        float endX = (float) (radiusX * Math.cos(angle) + radius - strokeWidth / 2);
        float endY = (float) (radiusX * Math.sin(angle) + radius - strokeWidth / 2);
        canvas.translate(endX, endY);
        canvas.restore();
    }

    /**
     * 画背景
     */
    private void drawBackgroundArc(Canvas canvas) {
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        canvas.drawArc(arcBounds, startAngle, 360, false, paint);
    }

    /**
     * 初始化边框
     */
    private void initArcBounds(Canvas canvas) {
        // The square depends only on the width. A width of 200 and a stroke of 7 give left 93, so
        // top = 14 and right = bottom = 186; the square runs from 2×stroke to width−2×stroke on
        // both axes.
        int radius = getWidth() / 2;
        int left = radius - (int) strokeWidth;
        int top = radius - left + (int) strokeWidth;
        int right = radius + left - (int) strokeWidth;
        int bottom = radius + left - (int) strokeWidth;
        // Built on the first draw and kept afterwards, so later width or stroke changes do not
        // move it.
        if (arcBounds == null) {
            arcBounds = new RectF(top, top, bottom, right);
        }
    }

    /**
     * 设置进度
     */
    public synchronized void setProgress(double progress) {
        // Only values above the maximum are capped; negative values are kept. postInvalidate lets
        // this be called from a background thread.
        this.progress = (progress > maxProgress) ? maxProgress : progress;
        postInvalidate();
    }

    /**
     * 获取进度
     */
    public int getProgress() {
        // Truncates toward zero, so 99.9 reports 99.
        return (int) progress;
    }

}
