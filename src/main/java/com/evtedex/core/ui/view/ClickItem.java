/*
 * A row-style LinearLayout that inflates a layout holding a logo, a title, a description and an
 * arrow, then sets them up from XML attributes. After construction the four views are public
 * fields, and the setters only change text or images on them.
 */
package com.evtedex.core.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;

public class ClickItem extends LinearLayout {

    public ImageView logoView;
    public TextView nameView;
    public TextView desView;
    public ImageView arrowView;

    /**
     * Only the constructors that take attributes inflate the layout; built with this one, the four
     * view fields stay null.
     */
    public ClickItem(Context context) {
        super(context);
    }

    public ClickItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    @SuppressLint("NewApi")
    public ClickItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // attachToRoot true adds the inflated children directly to this layout, so the ids below
        // are found among them.
        LayoutInflater.from(context).inflate(R.layout.layout_click_item, this, true);

        logoView = (ImageView) findViewById(R.id.iv_logo);
        nameView = (TextView) findViewById(R.id.tv_name);
        desView = (TextView) findViewById(R.id.tv_des);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);

        // Indexes 0–9 follow the ClickItem styleable order. Description visibility is index 8 and
        // arrow visibility is index 9.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ClickItem);

        int logoId = t.getResourceId(0, 0);
        int arrowId = t.getResourceId(1, 0);
        int nameColor = t.getColor(2, Color.BLACK);
        int descColor = t.getColor(3, Color.BLACK);
        // Sizes are read in pixels, with a 16 px default, and applied with COMPLEX_UNIT_PX so they
        // are not scaled again.
        int textSize = t.getDimensionPixelSize(4, 16);
        int descSize = t.getDimensionPixelSize(5, 16);
        String name = t.getString(6);
        String desc = t.getString(7);

        int arrowVisible = t.getInt(9, 0);
        int descVisible = t.getInt(8, 0);

        nameView.setText(name);
        nameView.setTextColor(nameColor);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        desView.setText(desc);
        desView.setTextColor(descColor);
        desView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);

        // 设置描述的可见方式
        switch (descVisible) {
            // Visibility codes: 1 hides the view but keeps its space, 2 removes it from the
            // layout, and 0 or any other value shows it. The arrow uses the same codes below.
            case 1: desView.setVisibility(View.INVISIBLE);
                break;
            case 2: desView.setVisibility(View.GONE);
                break;
            default: desView.setVisibility(View.VISIBLE);
                break;
        }

        // With no logo attribute the id is 0, which leaves the logo without an image.
        logoView.setImageResource(logoId);

        // The arrow image is changed only when an id is given; otherwise the layout's own arrow
        // image stays.
        if(arrowId != 0) {
            arrowView.setImageResource(arrowId);
        }

        switch (arrowVisible) {
            case 1: arrowView.setVisibility(INVISIBLE);
                break;
            case 2: arrowView.setVisibility(GONE);
                break;
            default: arrowView.setVisibility(VISIBLE);
                break;
        }

        t.recycle();
    }

    public void setTitle(String title) {
        nameView.setText(title);
    }

    public void setDes(String des) {
        desView.setText(des);
    }

    public void setLogoImageResource(int resId) {
        logoView.setImageResource(resId);
    }

    public void setArrowImageResource(int resId) {
        arrowView.setImageResource(resId);
    }

}
