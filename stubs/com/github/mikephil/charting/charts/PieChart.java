// Stand-in for com.github.mikephil.charting.charts.PieChart of MPAndroidChart (no registry serves
// it). It holds its PieData and settings and draws the slices in onDraw: each entry's share of the
// sum as a ring sector in its colour, starting at the rotation angle, with the data set's gap
// between slices, around a hole of holeRadius percent of the radius. Touch, rotation and
// highlighting are not handled; the settings for them are only held.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {
    private PieData data;
    private final Legend legend = new Legend();
    private String description = "";
    private boolean holeColorTransparent;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private boolean highlightPerTap = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF outer = new RectF();
    private final RectF inner = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(13f * context.getResources().getDisplayMetrics().density);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHoleColorTransparent(boolean transparent) {
        this.holeColorTransparent = transparent;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        this.centerTextSize = sizeDp;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - left - getPaddingRight();
        float h = getHeight() - top - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = left + w / 2f;
        float cy = top + h / 2f;
        float holeR = drawHole ? radius * holeRadius / 100f : 0f;
        outer.set(cx - radius, cy - radius, cx + radius, cy + radius);
        inner.set(cx - holeR, cy - holeR, cx + holeR, cy + holeR);

        List<Entry> entries = set.getYVals();
        float space = entries.size() > 1 ? set.getSliceSpace() : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f;
            float drawn = sweep - space;
            if (drawn > 0f) {
                float start = angle + space / 2f;
                path.reset();
                if (drawn >= 360f) {
                    path.addCircle(cx, cy, radius, Path.Direction.CW);
                    if (holeR > 0f) {
                        path.addCircle(cx, cy, holeR, Path.Direction.CCW);
                    }
                } else if (holeR > 0f) {
                    path.arcTo(outer, start, drawn, true);
                    path.arcTo(inner, start + drawn, -drawn, false);
                    path.close();
                } else {
                    path.moveTo(cx, cy);
                    path.arcTo(outer, start, drawn, false);
                    path.close();
                }
                slicePaint.setColor(set.getColor(i));
                canvas.drawPath(path, slicePaint);

                if (data.isDrawValuesEnabled()) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    float r = (radius + holeR) / 2f;
                    float value = usePercentValues ? Math.abs(e.getVal()) / sum * 100f : e.getVal();
                    String text = usePercentValues ? String.format("%.1f %%", value) : String.format("%.1f", value);
                    canvas.drawText(text, cx + (float) (r * Math.cos(mid)), cy + (float) (r * Math.sin(mid)), valuePaint);
                }
            }
            angle += sweep;
        }

        if (drawHole && transparentCircleRadius > holeRadius) {
            // A half-transparent band between the hole and the transparent circle's radius.
            path.reset();
            path.addCircle(cx, cy, radius * transparentCircleRadius / 100f, Path.Direction.CW);
            path.addCircle(cx, cy, holeR, Path.Direction.CCW);
            slicePaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawPath(path, slicePaint);
        }
        if (drawHole && !holeColorTransparent) {
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, holeR, slicePaint);
        }
    }
}
