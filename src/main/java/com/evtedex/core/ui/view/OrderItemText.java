/*
 * A TextView that adds a custom drawable state from two flags, so a state-list background or text
 * colour can show whether an order is paid or has had its money returned. Each setter stores its
 * flag and calls refreshDrawableState, which makes the framework call onCreateDrawableState again
 * and rebuild the state array.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtedex.core.R;

/**
 * 订单状态文字，根据支付状态切换drawable状态
 */
public class OrderItemText extends TextView {

    private static final int[] ORDER_PAID_STATE_SET = {R.attr.state_order_paid};
    private static final int[] ORDER_RETURN_MONEY_STATE_SET = {R.attr.state_order_return_money};
    // 默认订单未支付
    private boolean orderPaid = false;
    /**
     * 订单，订单金额已全部返回
     */
    private boolean hasReturnMoney = false;

    public OrderItemText(Context context) {
        super(context);
    }

    public OrderItemText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 设置订单支付状态
     *
     * @param orderPaid 是否支付
     */
    public void setOrderPaid(boolean orderPaid) {
        this.orderPaid = orderPaid;
        refreshDrawableState();
    }

    public void setHasReturnMoney(boolean hasReturnMoney) {
        this.hasReturnMoney = hasReturnMoney;
        refreshDrawableState();
    }

    public static int[] getOrderPaidStateSet() {
        return ORDER_PAID_STATE_SET;
    }

    public boolean isHasReturnMoney() {
        return hasReturnMoney;
    }

    /**
     * 重写onCreateDrawableState方法
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        //调用父类的onCreateDrawableState(int extraSpace)方法，并加1，
        //为自定义状态预留一个位置
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // Only one custom state is merged, matching the one slot reserved above; orderPaid wins,
        // so with both flags true only the paid state is present.
        if (orderPaid) {
            //支付完成状态
            mergeDrawableStates(drawableState, ORDER_PAID_STATE_SET);
        } else if (hasReturnMoney) {
            // 订单完成状态
            mergeDrawableStates(drawableState, ORDER_RETURN_MONEY_STATE_SET);
        }
        return drawableState;
    }

}
