/*
 * Shows FundStatement rows in a RecyclerView with a footer and no header, built on
 * HeaderRecyclerAdapter. The caller hands in the list and a label type together through
 * setStatements. bindItemViewHolder then fills each row's time and amount and picks pay or repay
 * labels from that type. The footer holder is kept once bound so setFooterText can change its
 * prompt later, and row clicks go to an optional ItemActionListener.
 */
package com.evtedex.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.R;
import com.evtedex.core.bean.FundStatement;
import com.evtedex.core.ui.adapter.HeaderRecyclerAdapter;
import com.evtedex.core.ui.adapter.PromptViewHolder;
import com.evtedex.core.ui.listener.ItemActionListener;
import com.evtedex.core.utils.FormatUtils;

import java.util.List;

public class FundStatementAdapter2 extends HeaderRecyclerAdapter {

    /**
     * The default type; it selects the pay date and pay amount labels when rows are bound.
     */
    public static final int TYPE_PAY = 0;
    public static final int TYPE_REPAY = 1;   // 还款

    public StatementFilterHolder getFilterHolder() {
        return filterHolder;
    }

    private StatementFilterHolder filterHolder;

    private PromptViewHolder footerHolder;

    private List<FundStatement> statements;
    private int type = TYPE_PAY;

    /**
     * Does not refresh the list by itself, so rows already on screen change only after the adapter
     * is notified.
     */
    public void setStatements(List<FundStatement> statements, int type) {
        this.statements = statements;
        this.type = type;
    }

    private ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a layout position to a statement, subtracting one only when a header is shown;
     * hasHeader is false here, so position 2 reads index 2. Returns null while no list is set.
     */
    public FundStatement getStatement(int position) {
        return (statements != null && position <= statements.size())
                ? getStatementAt(position - (hasHeader() ? 1 : 0)) : null;
    }

    private FundStatement getStatementAt(int position) {
        return statements.get(position);
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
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
        // Kept so setFooterText can reach the footer; text set before the footer binds is dropped.
        footerHolder = (PromptViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_fund_statements_item, parent, false);
        return new FundStatementViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // position is used directly as an index into statements.
        FundStatement statement = getStatementAt(position);
        if (statement != null) {
            FundStatementViewHolder statementViewHolder = (FundStatementViewHolder) holder;
            statementViewHolder.time.setText(statement.getPayTime());
            statementViewHolder.amount.setText(FormatUtils.formatGroupedDecimalString(statement.getPayMoney()));
            // A type other than TYPE_PAY or TYPE_REPAY leaves the labels as the layout or a
            // recycled row had them.
            switch (type) {
                case TYPE_PAY:
                    statementViewHolder.timeLabel.setText(R.string.pay_date);
                    statementViewHolder.amountLabel.setText(R.string.pay_amount_unit);
                    break;
                case TYPE_REPAY:
                    statementViewHolder.timeLabel.setText(R.string.repay_date);
                    statementViewHolder.amountLabel.setText(R.string.repay_amount_unit);
                    break;
                default:
                    break;
            }
        }

        // Listeners are attached only if one is set when the row binds; a listener set later
        // reaches a row only once it is bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // current after rows move.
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
        return statements != null ? statements.size() : 0;
    }

    @Override
    public int getBasicItemType(int position) {
        // Every data row reports the same constant type, so all rows use the holder from
        // onCreateItemViewHolder.
        return 3;
    }

    public void setFooterText(String text) {
        if (footerHolder != null) {
            footerHolder.promptView.setText(text);
        }
    }

}
