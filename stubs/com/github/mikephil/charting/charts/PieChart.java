// Stand-in for com.github.mikephil.charting.charts.PieChart of MPAndroidChart (no registry serves
// it). It holds its PieData and draws the slices in onDraw: each entry's share of the sum as a ring
// sector in its colour, starting at the rotation angle, with the data set's gap between slices,
// around a see-through hole of holeRadius percent of the radius. The other settings the app makes
// (centre text, description, touch, rotation, percent values, transparent circle) are taken but
// not used: the stand-in draws no text and handles no touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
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
    private float holeRadius = 50f;
    private float rotationAngle = 270f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF outer = new RectF();
    private final RectF inner = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setDescription(String description) {
    }

    public void setHoleColorTransparent(boolean transparent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setCenterTextColor(int color) {
    }

    public void setCenterTextSize(float sizeDp) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * Ignored: this stub always cuts out a hole of holeRadius percent, while MPAndroidChart draws
     * full wedges with no hole when this is set false.
     */
    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - left - getPaddingRight();
        float h = getHeight() - top - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (sum <= 0f || radius <= 0f) {
            return;
        }
        float cx = left + w / 2f;
        float cy = top + h / 2f;
        float holeR = radius * holeRadius / 100f;
        outer.set(cx - radius, cy - radius, cx + radius, cy + radius);
        inner.set(cx - holeR, cy - holeR, cx + holeR, cy + holeR);

        List<Entry> entries = set.getYVals();
        float space = set.getSliceSpace();
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getVal()) / sum * 360f;
            float drawn = sweep - space;
            if (drawn > 0f) {
                path.reset();
                if (drawn >= 360f) {
                    // One slice fills the whole ring.
                    path.addCircle(cx, cy, radius, Path.Direction.CW);
                    path.addCircle(cx, cy, holeR, Path.Direction.CCW);
                } else {
                    float start = angle + space / 2f;
                    path.arcTo(outer, start, drawn, true);
                    path.arcTo(inner, start + drawn, -drawn, false);
                    path.close();
                }
                slicePaint.setColor(set.getColor(i));
                canvas.drawPath(path, slicePaint);
            }
            angle += sweep;
        }
    }
}
