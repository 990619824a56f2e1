/*
 * Frame layout that adds one custom drawable state, chosen from two flags. Each setter calls
 * refreshDrawableState, which rebuilds the state through onCreateDrawableState so the background
 * selector redraws.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtedex.core.R;

/**
 * Background of an order row. Like {@link OrderItemText} it adds the drawable state of a paid or
 * a repaid order, so a selector background can tell them apart.
 */
public class OrderItemBgLayout extends FrameLayout {

    private static final int[] ORDER_PAID_STATE_SET = {R.attr.state_order_paid};
    private static final int[] ORDER_RETURN_MONEY_STATE_SET = {R.attr.state_order_return_money};
    /**
     * With both flags false, no custom entry is added and the plain state shows.
     */
    private boolean orderPaid = false;
    private boolean hasReturnMoney = false;

    public OrderItemBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrderPaid(boolean orderPaid) {
        this.orderPaid = orderPaid;
        refreshDrawableState();
    }

    public void setHasReturnMoney(boolean hasReturnMoney) {
        this.hasReturnMoney = hasReturnMoney;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the single state merged below; without it,
        // mergeDrawableStates would have no room to write it.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // One slot: paid wins over repaid, as in OrderItemText.
        if (orderPaid) {
            mergeDrawableStates(drawableState, ORDER_PAID_STATE_SET);
        } else if (hasReturnMoney) {
            mergeDrawableStates(drawableState, ORDER_RETURN_MONEY_STATE_SET);
        }
        return drawableState;
    }
}
