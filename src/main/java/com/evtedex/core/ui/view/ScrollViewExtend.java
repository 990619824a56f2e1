/*
 * A ScrollView that leaves mostly horizontal drags to its children and keeps its own interception
 * for the rest.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滑动事件拦截：横向滑动不拦截，交给子View处理；纵向滑动由ScrollView处理。
 */
public class ScrollViewExtend extends ScrollView {

    private float xDistance, yDistance, lastX, lastY;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Distances add up absolute steps since ACTION_DOWN, so a gesture is judged as a
                // whole: moves of (5,2) then (3,4) give x 8 and y 6, and the ScrollView does not
                // intercept.
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                if (xDistance > yDistance) {
                    return false;
                }
                break;
            default:
                break;
        }

        // Down events and mostly vertical moves fall through to ScrollView's own check.
        return super.onInterceptTouchEvent(ev);
    }

}
