/*
 * Order list row that inflates its layout into itself and keeps references to its views.
 * setContent maps one OrderInfo onto them: the status code becomes both the label and the paid or
 * repaid drawable state, which the background and the status text share. It also fills in the
 * name, the two amounts and the date.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.mode.OrderInfo;
import com.evtedex.core.utils.DateUtils;
import com.evtedex.core.utils.FormatUtils;

/**
 * 链车宝订单item: product and issue, status, amount paid, expected yield and order date.
 */
public class OrderItemLiancheView extends FrameLayout {

    private TextView nameView;
    /**
     * Gets the same two state flags as bgLayout, so its text selector follows the background.
     */
    private OrderItemText payStatusView;
    private TextView investmentAmountView;
    private TextView revenueView;
    private TextView dateView;
    private OrderItemBgLayout bgLayout;

    public OrderItemLiancheView(Context context) {
        super(context);
        View.inflate(context, R.layout.layout_order_item_lianche, this);
        nameView = (TextView) findViewById(R.id.order_name);
        payStatusView = (OrderItemText) findViewById(R.id.order_pay_status);
        investmentAmountView = (TextView) findViewById(R.id.order_investment_amount);
        revenueView = (TextView) findViewById(R.id.order_revenue);
        dateView = (TextView) findViewById(R.id.order_due_date);
        bgLayout = (OrderItemBgLayout) findViewById(R.id.order_bg);
    }

    public void setContent(OrderInfo orderInfo) {
        // A null order leaves the row showing whatever it showed before.
        if (orderInfo == null) {
            return;
        }
        int status = orderInfo.getStatus();
        // Both flags are set on every call, so a recycled row does not keep the last order's state.
        boolean paid = status == OrderInfo.ORDER_STATU_PAID || status == OrderInfo.ORDER_STATU_RETURINING;
        boolean returned = status == OrderInfo.ORDER_STATU_RETURN_MONEY;
        bgLayout.setOrderPaid(paid);
        bgLayout.setHasReturnMoney(returned);
        payStatusView.setOrderPaid(paid);
        payStatusView.setHasReturnMoney(returned);
        payStatusView.setText(statusText(status));

        String name = orderInfo.getProductName();
        // With product "A" and issue "3" the row reads "A 第3期"; a null or empty issue leaves the
        // bare name.
        if (orderInfo.getIssue() != null && orderInfo.getIssue().length() > 0) {
            name = name + " 第" + orderInfo.getIssue() + "期";
        }
        nameView.setText(name);
        investmentAmountView.setText(FormatUtils.formatGroupedDecimal(orderInfo.getPayPrice()));
        revenueView.setText(FormatUtils.formatGroupedDecimal(orderInfo.getRevenue()));
        dateView.setText(DateUtils.formatDashDate(orderInfo.getCreateTime()));
    }

    /** Names of OrderInfo's status codes. */
    private static String statusText(int status) {
        switch (status) {
            case OrderInfo.ORDER_STATU_UNPAID:
                return "待支付";
            case OrderInfo.ORDER_STATU_PAYING:
                return "支付中";
            case OrderInfo.ORDER_STATU_PAY_FAILED:
                return "支付失败";
            case OrderInfo.ORDER_STATU_PAID:
                return "已支付";
            case OrderInfo.ORDER_STATU_RETURINING:
                return "回款中";
            case OrderInfo.ORDER_STATU_RETURN_MONEY:
                return "已回款";
            case OrderInfo.ORDER_STATU_CANCELED:
                return "已取消";
            // Codes not listed give an empty label rather than failing.
            default:
                return "";
        }
    }
}
