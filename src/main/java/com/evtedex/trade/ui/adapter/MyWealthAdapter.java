/*
 * Shows Order rows between a header and a footer in a RecyclerView. setOrders supplies the rows,
 * and bindItemViewHolder fills name, amounts, due date and status, then uses the numeric status to
 * decide on the pay button or a gray status. The header values can be counted up by a
 * Handler-posted Runnable that writes through setHeaderValues, and the bound footer is kept for
 * setFooterText. Clicks and long clicks go to an optional ItemActionListener with layout
 * positions.
 */
package com.evtedex.trade.ui.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.bean.MyActItem;
import com.evtedex.core.bean.MyWealth;
import com.evtedex.core.bean.Order;
import com.evtedex.core.ui.adapter.HeaderRecyclerAdapter;
import com.evtedex.core.ui.adapter.PromptViewHolder;
import com.evtedex.core.ui.listener.ItemActionListener;
import com.evtedex.core.utils.FormatUtils;

import java.util.List;

public class MyWealthAdapter extends HeaderRecyclerAdapter {

    /**
     * Read by setHeaderValues, which writes nothing while this is null.
     */
    private MyWealthHeaderHolder headerHolder;
    private PromptViewHolder footerHolder;

    private ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    private WealthActionListener wealthListener;

    public void setWealthListener(WealthActionListener listener) {
        this.wealthListener = listener;
    }

    private MyWealth wealth;
    private MyActItem myAct;
    private List<Order> orders;

    private double accumulatedAmount;
    private double yesterdayEarnAmount;
    private double expectRevenueAmount;

    public void setWealth(MyWealth wealth) {
        this.wealth = wealth;
    }

    public void setMyAct(MyActItem myAct) {
        this.myAct = myAct;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    /**
     * Because hasHeader is true, layout positions run one ahead of order indexes: position 1
     * returns orders.get(0). Returns null while no list is set.
     */
    public Order getOrder(int position) {
        return (orders != null && position <= orders.size())
                ? getOrderAt(position - (hasHeader() ? 1 : 0)) : null;
    }

    private Order getOrderAt(int position) {
        return orders.get(position);
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_my_wealth_header, parent, false);
        return new MyWealthHeaderHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list_footer, parent, false);
        return new PromptViewHolder(view);
    }

    @Override
    public void bindFooterViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Kept so setFooterText can reach the footer; calls before it binds change nothing.
        footerHolder = (PromptViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_product_invested_item_child_big, parent, false);
        return new InvestedItemHolder(view);
    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // position is used directly as an index into orders, so it has to be the row's index
        // within the data.
        Order order = getOrderAt(position);
        if (order != null) {
            InvestedItemHolder invHolder = (InvestedItemHolder) holder;

            invHolder.background.setColor(RFApplication.getInstance().getResources().getColor(R.color.rf_red));

            invHolder.name.setText(order.getProductName());
            invHolder.valueText1.setText(FormatUtils.formatGroupedDecimalString(order.getInvestmentAmount()));
            invHolder.valueText2.setText(FormatUtils.formatGroupedDecimalString(order.getRevenue()));

            // Keeps at most the first 10 characters: a 19-character value is cut to 10, a shorter
            // one stays whole.
            String date = order.getExpectDueDate();
            if (date != null) {
                date = date.length() > 10 ? date.substring(0, 10) : date;
            }
            // A null date clears the text a recycled holder kept.
            invHolder.endDate.setText(date);

            // Reset to a hidden button and red status first, so a recycled holder does not keep
            // the pay button or gray status of an earlier order.
            invHolder.gotoPayButton.setVisibility(View.GONE);
            invHolder.statusText.setBackgroundColor(
                    RFApplication.getInstance().getResources().getColor(R.color.trade_status_red));
            invHolder.statusText.setText(order.getOrderStatusName());

            // Status 1 or 4 shows the pay button, 3 turns the status gray, anything else keeps the
            // reset look; a null status also throws in parseInt and stays 0.
            int orderStatus = 0;
            try {
                orderStatus = Integer.parseInt(order.getOrderStatus());
            } catch (Exception e) {
                // an unparsable status is treated as 0
            }

            switch (orderStatus) {
                case 1:
                case 4:
                    invHolder.gotoPayButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    invHolder.statusText.setBackgroundColor(
                            RFApplication.getInstance().getResources().getColor(R.color.trade_status_gray));
                    break;
                default:
                    break;
            }
        }

        // Listeners are attached only if one is set at bind time; one set later reaches a row only
        // when it is bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the position counts the header: the first order
                    // reports 1, which getOrder turns back into index 0.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getBasicItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public int getBasicItemType(int position) {
        // The same constant for every row, so all orders use the InvestedItemHolder from
        // onCreateItemViewHolder.
        return 3;
    }

    /**
     * Strips commas before parsing, so "1,234.5" gives 1234.5; null, or text that still fails to
     * parse, gives 0.
     */
    private double parseAmount(String value) {
        double amount = 0;

        if (value != null) {
            value = value.replace(",", "");
            try {
                amount = Double.parseDouble(value);
            } catch (NumberFormatException ex) {
            }
        }
        return amount;
    }

    /**
     * With 10 steps posted 30 ms apart, a count-up ends about 300 ms after it starts.
     */
    private final int ANIMATION_DELAY = 30;
    private final int ANIMATION_STEPS = 10;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that creates the
     * adapter.
     */
    private Handler handler = new Handler();
    private int animationStep = 0;

    // Counts the header values up in steps, then shows the exact values.
    private Runnable animationRunnable = new Runnable() {

        @Override
        public void run() {
            animationStep++;

            // Step k shows k tenths of each target: with accumulatedAmount 1000, step 3 shows 300.
            double stepAmount = accumulatedAmount / ANIMATION_STEPS * animationStep;
            double stepYesterdayEarn = yesterdayEarnAmount / ANIMATION_STEPS * animationStep;
            double stepExpectRevenue = expectRevenueAmount / ANIMATION_STEPS * animationStep;
            // The last step shows the exact strings from wealth, or "0" for each when wealth is
            // null, so the final text matches wealth rather than the computed value.
            if (animationStep == ANIMATION_STEPS) {
                String amount = "0";
                String yesterdayEarn = "0";
                String expectRevenue = "0";
                if (wealth != null) {
                    amount = wealth.getAccumulatedWealth();
                    yesterdayEarn = wealth.getYesDayEarn();
                    expectRevenue = wealth.getExpectRevenue();
                }
                setHeaderValues(FormatUtils.formatGroupedDecimalString(amount), FormatUtils.formatGroupedDecimalString(yesterdayEarn), FormatUtils.formatGroupedDecimalString(expectRevenue));
                // Reset so the next run starts again from step 1.
                animationStep = 0;
            } else {
                setHeaderValues(FormatUtils.formatGroupedDecimal(stepAmount), FormatUtils.formatGroupedDecimal(stepYesterdayEarn), FormatUtils.formatGroupedDecimal(stepExpectRevenue));
                // Each earlier step posts the next one, so the runnable drives itself until step
                // 10.
                handler.postDelayed(animationRunnable, ANIMATION_DELAY);
            }
        }
    };

    private void startAnimation() {
        // Removing pending posts first keeps two chains from each advancing animationStep; a
        // restart mid-run continues from the current step, since animationStep is not reset here.
        handler.removeCallbacks(animationRunnable);
        handler.postDelayed(animationRunnable, ANIMATION_DELAY);
    }

    /**
     * Writes all three header texts at once and does nothing until headerHolder is set.
     */
    private void setHeaderValues(String amount, String yesterdayEarn, String expectRevenue) {
        if (headerHolder != null) {
            headerHolder.amount.setText(amount);
            headerHolder.yesterdayYield.setText(yesterdayEarn);
            headerHolder.totalYield.setText(expectRevenue);
        }
    }

    public void setFooterText(String text) {
        if (footerHolder != null) {
            footerHolder.promptView.setText(text);
        }
    }

    /**
     * Two callbacks without arguments, stored by setWealthListener.
     */
    public interface WealthActionListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }
}
