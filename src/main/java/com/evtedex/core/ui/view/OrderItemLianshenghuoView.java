/*
 * Shows one order as a card: the constructor inflates the item layout into this FrameLayout and
 * caches its child views, and setContent then fills them from an OrderInfo. The order status picks
 * the status text and sets the paid and returned-money flags on both the status text view and the
 * background layout, so their drawable states switch together. The product name, grouped pay price
 * and dashed creation date are filled for every non-null order.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.mode.OrderInfo;
import com.evtedex.core.utils.DateUtils;
import com.evtedex.core.utils.FormatUtils;

/**
 * 链生活订单item
 */
public class OrderItemLianshenghuoView extends FrameLayout {

    private TextView nameView;
    private OrderItemText payStatusView;
    private TextView investmentAmountView; // 投资金额
    private TextView dueDateView;
    private OrderItemBgLayout bgLayout;

    private Context context;

    public OrderItemLianshenghuoView(Context context) {
        this(context, null);
    }

    public OrderItemLianshenghuoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is attached to this view as its root, so calling findViewById on view or on
        // this reaches the same children.
        View view = View.inflate(context, R.layout.layout_order_item_lianshenghuo, this);
        nameView = (TextView) view.findViewById(R.id.order_name);
        payStatusView = (OrderItemText) view.findViewById(R.id.order_pay_status);
        investmentAmountView = (TextView) view.findViewById(R.id.order_investment_amount);
        dueDateView = (TextView) findViewById(R.id.order_due_date);
        bgLayout = (OrderItemBgLayout) findViewById(R.id.order_bg);
    }

    public void setContent(OrderInfo orderInfo) {
        // A null order leaves every field as it was, including values from an earlier call.
        if (orderInfo != null) {
            // 订单状态：0 未支付，2 已支付，5 已完成
            switch (orderInfo.getStatus()) {
                case OrderInfo.ORDER_STATU_UNPAID:
                    bgLayout.setOrderPaid(false);
                    bgLayout.setHasReturnMoney(false);
                    payStatusView.setOrderPaid(false);
                    payStatusView.setHasReturnMoney(false);
                    payStatusView.setText("未支付");
                    break;
                // The paid case leaves hasReturnMoney untouched; in OrderItemText orderPaid is
                // checked first, so the status text shows the paid state whatever that flag holds.
                case OrderInfo.ORDER_STATU_PAID:
                    bgLayout.setOrderPaid(true);
                    payStatusView.setOrderPaid(true);
                    payStatusView.setText("已支付");
                    break;
                case OrderInfo.ORDER_STATU_RETURN_MONEY:
                    bgLayout.setOrderPaid(false);
                    bgLayout.setHasReturnMoney(true);
                    payStatusView.setOrderPaid(false);
                    payStatusView.setHasReturnMoney(true);
                    payStatusView.setText("已完成");
                    break;
            }
            // A status matching none of the three cases skips the switch, so the status text and
            // flags keep their earlier values while the fields below are still updated.
            nameView.setText(orderInfo.getProductName());
            investmentAmountView.setText(FormatUtils.formatGroupedDecimal(orderInfo.getPayPrice()));
            dueDateView.setText(DateUtils.formatDashDate(orderInfo.getCreateTime()));
        }
    }

}
