package com.evtedex.core.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * 按每行第一个子View的高度累加计算总高度的GridLayoutManager
 */
public class MeasuredGridLayoutManager extends GridLayoutManager {
    public MeasuredGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MeasuredGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int height = 0;
        // The size of heightSpec is only logged and does not limit the result.
        Log.i("msg", "onMeasure---MeasureSpec-"+View.MeasureSpec.getSize(heightSpec));

        final int count = getItemCount();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            // 测量子View
            measureChild(child, widthSpec, heightSpec);

            // getSpanCount() must not be 0, or the modulo throws ArithmeticException. With 5 children and getSpanCount()
            // of 2, indices 0, 2 and 4 count, giving three rows.
            if(i%getSpanCount()==0){
                // 每行只统计第一个子View的高度
                int childHeight = child.getMeasuredHeight();
                // Each counted child adds its measured height plus getDecoratedBottom(child). The other children
                // are measured but add nothing.
                childHeight += getDecoratedBottom(child);
                height += childHeight;
            }
        }
        Log.i("msg", "onMeasure---height-"+height);

        // The width is passed through from widthSpec unchanged; only the height is computed.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }
}
