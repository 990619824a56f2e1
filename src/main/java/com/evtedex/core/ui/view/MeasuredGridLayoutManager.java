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
    public void a(RecyclerView.n recycler, RecyclerView.s state, int widthSpec, int heightSpec) {
        int height = 0;
        // The size of heightSpec is only logged and does not limit the result.
        Log.i("msg", "onMeasure---MeasureSpec-"+View.MeasureSpec.getSize(heightSpec));

        final int count = N();
        for (int i = 0; i < count; i++) {
            View child = recycler.c(i);
            // 测量子View
            a(child, widthSpec, heightSpec);

            // c() must not be 0, or the modulo throws ArithmeticException. With 5 children and c()
            // of 2, indices 0, 2 and 4 count, giving three rows.
            if(i%c()==0){
                // 每行只统计第一个子View的高度
                int childHeight = child.getMeasuredHeight();
                // Each counted child adds its measured height plus q(child). The other children
                // are measured but add nothing.
                childHeight += q(child);
                height += childHeight;
            }
        }
        Log.i("msg", "onMeasure---height-"+height);

        // The width is passed through from widthSpec unchanged; only the height is computed.
        c(View.MeasureSpec.getSize(widthSpec), height);
    }
}
