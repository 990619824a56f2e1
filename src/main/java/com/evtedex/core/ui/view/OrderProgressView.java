/*
 * Draws one step of an order progress timeline: a top line, a middle point, a bottom line, three
 * text labels and an icon. The constructor inflates the layout and caches the child views that
 * every setter uses. applyState styles the lines, point and labels from one of the three STATE
 * constants, and the text and visibility setters return this so calls can be chained, for example
 * applyState(STATE_CURRENT).setLeftText(...).setTopLineVisible(false).
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.core.R;

/**
 * 订单进度item，提供applyState设置默认状态
 */
public class OrderProgressView extends FrameLayout {

    /**
     * The three step states; only these values are matched by the switches below, and the if-based
     * line helpers treat any other value like STATE_PENDING.
     */
    public static final int STATE_DONE = -1;
    public static final int STATE_CURRENT = 0;
    public static final int STATE_PENDING = 1;

    /**
     * 点前景色为原点的图片
     */
    private static final int POINT_RED_DRAWABLE = R.drawable.point_back_chong_red;
    /**
     * 点前景色为圆圈的图片
     */
    private static final int POINT_HOLLOW_RED_DRAWABLE = R.drawable.point_kong_back_chong_red;
    /**
     * 点前景色为灰色的图片
     */
    private static final int POINT_GRAY_DRAWABLE = R.drawable.point_back_chong_gray;

    private ImageView iconView;
    private View topLineView;
    private View middlePointView;
    private View bottomLineView;
    private TextView leftTextView;
    private TextView middleTextView;
    private TextView rightTextView;

    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;

    /**
     * Kept so initViews can inflate with it; the views are looked up once and reused by every
     * later call.
     */
    private Context context;

    public OrderProgressView(Context context) {
        this(context, null);
    }

    public OrderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.layout_order_progress_item, this);
        iconView = (ImageView) view.findViewById(R.id.order_progress_icon);
        topLineView = view.findViewById(R.id.order_progress_top_line);
        middlePointView = view.findViewById(R.id.order_progress_middle_point);
        bottomLineView = view.findViewById(R.id.order_progress_bottom_line);

        leftTextView = (TextView) view.findViewById(R.id.order_progress_left_text);
        middleTextView = (TextView) view.findViewById(R.id.order_progress_middle_text);
        rightTextView = (TextView) view.findViewById(R.id.order_progress_right_text);
    }

    /**
     * 设置顶端横线背景
     */
    private void setTopLineBg(int state) {
        // The top line turns red as soon as a step is current, while the bottom line turns red
        // only once the step is done; with STATE_CURRENT that gives a red top line over a gray
        // bottom line.
        if (state == STATE_DONE || state == STATE_CURRENT) {
            topLineView.setBackgroundColor(getResources().getColor(R.color.common_red));
        } else {
            topLineView.setBackgroundColor(getResources().getColor(R.color.rf_gray));
        }
    }

    /**
     * 设置中间点背景
     */
    private void setPointBg(int state) {
        // An unknown state matches no case, so the point keeps whatever background it had.
        switch (state) {
            case STATE_DONE:
                setViewBackground(middlePointView, POINT_RED_DRAWABLE);
                break;
            case STATE_CURRENT:
                setViewBackground(middlePointView, POINT_HOLLOW_RED_DRAWABLE);
                break;
            case STATE_PENDING:
                setViewBackground(middlePointView, POINT_GRAY_DRAWABLE);
                break;
        }
    }

    /**
     * 设置底端横线背景
     */
    private void setBottomLineBg(int state) {
        if (state == STATE_DONE) {
            bottomLineView.setBackgroundColor(getResources().getColor(R.color.common_red));
        } else {
            bottomLineView.setBackgroundColor(getResources().getColor(R.color.rf_gray));
        }
    }

    /**
     * 用于兼容，SDK版本 > 16用setBackground，SDK版本 <= 16用setBackgroundDrawable
     *
     * @param id 图片ID
     */
    private void setViewBackground(View view, int id) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(getResources().getDrawable(id));
        } else {
            view.setBackgroundDrawable(getResources().getDrawable(id));
        }
    }

    /**
     * 设置字体颜色
     */
    private void setTextColor(int state) {
        // As with the point, an unknown state leaves all three text colours unchanged; the three
        // labels always share one colour per state.
        switch (state) {
            case STATE_DONE:
                leftTextView.setTextColor(getResources().getColor(R.color.common_text_light_black));
                middleTextView.setTextColor(getResources().getColor(R.color.common_text_light_black));
                rightTextView.setTextColor(getResources().getColor(R.color.common_text_light_black));
                break;
            case STATE_CURRENT:
                leftTextView.setTextColor(getResources().getColor(R.color.common_red));
                middleTextView.setTextColor(getResources().getColor(R.color.common_red));
                rightTextView.setTextColor(getResources().getColor(R.color.common_red));
                break;
            case STATE_PENDING:
                leftTextView.setTextColor(getResources().getColor(R.color.common_text_black));
                middleTextView.setTextColor(getResources().getColor(R.color.common_text_black));
                rightTextView.setTextColor(getResources().getColor(R.color.common_text_black));
                break;
        }
    }

    /**
     * 使用默认样式
     *
     * @param state 用STATE_DONE, STATE_CURRENT, STATE_PENDING表示当前阶段为“已完成”，“进行中”，“未开始”
     */
    public OrderProgressView applyState(int state) {
        // Worked case: STATE_DONE gives red top and bottom lines, the red point drawable and
        // light-black text; STATE_PENDING gives gray lines, the gray point drawable and black
        // text. Each helper reads only state, so the call order does not matter.
        setTopLineBg(state);
        setPointBg(state);
        setBottomLineBg(state);
        setTextColor(state);
        return this;
    }

    /**
     * Text setters only replace the label text; its colour comes from applyState.
     */
    public OrderProgressView setLeftText(String leftText) {
        leftTextView.setText(leftText);
        return this;
    }

    public OrderProgressView setMiddleText(String middleText) {
        middleTextView.setText(middleText);
        return this;
    }

    public OrderProgressView setRightText(String rightText) {
        rightTextView.setText(rightText);
        return this;
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the icon keeps its space in the layout; the two
     * line setters below behave the same way.
     */
    public OrderProgressView setIconVisible(boolean visibility) {
        if (visibility) {
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(INVISIBLE);
        }
        return this;
    }

    public OrderProgressView setTopLineVisible(boolean visibility) {
        if (visibility) {
            topLineView.setVisibility(VISIBLE);
        } else {
            topLineView.setVisibility(INVISIBLE);
        }
        return this;
    }

    public OrderProgressView setBottomLineVisible(boolean visibility) {
        if (visibility) {
            bottomLineView.setVisibility(VISIBLE);
        } else {
            bottomLineView.setVisibility(INVISIBLE);
        }
        return this;
    }

}
