/*
 * Lists fund statements between a filter header and a prompt footer, and both are always present.
 * The header switches between pay and repay tabs and fills a one- or three-month date range. It
 * passes tab changes, date clicks and searches to a FundStatementCallback; data comes back through
 * setData along with the type, which decides the row labels. Item clicks reach an
 * ItemActionListener with the row's layout position, which getStatement turns back into a list
 * index.
 */
package com.evtedex.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.bean.FundStatement;
import com.evtedex.core.ui.adapter.HeaderRecyclerAdapter;
import com.evtedex.core.ui.adapter.PromptViewHolder;
import com.evtedex.core.ui.listener.ItemActionListener;
import com.evtedex.core.utils.FormatUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FundStatementAdapter extends HeaderRecyclerAdapter {

    /**
     * Set together with type by setData, which does not refresh the list itself.
     */
    private List<FundStatement> statements;
    /**
     * Holds the most recently bound header, so click handlers and getHeader callers read dates and
     * tabs from the live views. It is null until the header is first bound.
     */
    private StatementFilterHolder header;
    /**
     * Kept only so setFooterText can change the prompt. It is null until the footer is bound.
     */
    private PromptViewHolder footer;
    private FundStatementCallback callback;
    private ItemActionListener itemListener;

    public static final int TYPE_PAY = 0;
    public static final int TYPE_REPAY = 1;

    /**
     * Chooses the labels for every row at once. TYPE_PAY shows the pay date and amount labels;
     * TYPE_REPAY shows the repay ones.
     */
    private int type = TYPE_PAY;

    public StatementFilterHolder getHeader() {
        return header;
    }

    public void setData(List<FundStatement> data, int type) {
        this.statements = data;
        this.type = type;
    }

    public void setCallback(FundStatementCallback callback) {
        this.callback = callback;
    }
    public void setItemListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * Takes a position counted over the whole adapter with the header included, such as the layout
     * position the item listener reports. Because hasHeader is always true, one is subtracted, so
     * position 3 maps to statements index 2. Returns null while no data is set.
     */
    public FundStatement getStatement(int position) {
        if (null == statements || position > statements.size()) {
            return null;
        }
        return getStatementAt(position - (hasHeader()?1:0));
    }

    /**
     * Indexes statements with no null or range check, so callers must pass a position already
     * inside the list.
     */
    private FundStatement getStatementAt(int position) {
        return statements.get(position);
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View header = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_fund_statements_header, parent, false);
        return new StatementFilterHolder(header);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stored before the callback check, so getHeader works even when no callback is set.
        this.header = (StatementFilterHolder) holder;

        // Without a callback no header listener is attached. setCallback must therefore run before
        // the header is first bound, or the tabs, date fields and search button will not respond.
        if (null == callback) {
            return;
        }
        // The two tabs act as a pair: a click unchecks the other tab, checks the clicked one, then
        // reports the choice. Both reach the tabs through the field, so they act on the most
        // recently bound header.
        header.tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundStatementAdapter.this.header.tab2.setChecked(false);
                ((CheckedTextView) v).setChecked(true);
                callback.onPayTabSelected();
            }
        });
        header.tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundStatementAdapter.this.header.tab1.setChecked(false);
                ((CheckedTextView) v).setChecked(true);
                callback.onRepayTabSelected();
            }
        });

        header.oneMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the one-month option red and the three-month option black. It then writes
                // today as the end date and the same day one month earlier as the start date.
                FundStatementAdapter.this.header.oneMonth.setTextColor(v.getResources().getColor(R.color.rf_red));
                FundStatementAdapter.this.header.threeMonth.setTextColor(v.getResources().getColor(R.color.rf_black));
                Calendar calendar = Calendar.getInstance();
                calendar.setLenient(true);
                calendar.setTime(new Date());
                // Calendar.MONTH counts from 0, so 1 is added to get a month number from 1 to 12.
                String endDate = FormatUtils.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                calendar.add(Calendar.MONTH, -1);
                String startDate = FormatUtils.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                FundStatementAdapter.this.header.startDate.setText(startDate);
                FundStatementAdapter.this.header.endDate.setText(endDate);

            }
        });
        header.threeMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the one-month handler with the colours swapped and a three-month span.
                FundStatementAdapter.this.header.oneMonth.setTextColor(v.getResources().getColor(R.color.rf_black));
                FundStatementAdapter.this.header.threeMonth.setTextColor(v.getResources().getColor(R.color.rf_red));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                String endDate = FormatUtils.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                // Calendar.add rolls back into the previous year and clamps the day: January minus
                // 3 gives October of the year before, and 31 May gives the last day of February.
                calendar.add(Calendar.MONTH, -3);
                String startDate = FormatUtils.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                FundStatementAdapter.this.header.startDate.setText(startDate);
                FundStatementAdapter.this.header.endDate.setText(endDate);
            }
        });
        header.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date picking is left to the callback, which receives the text view that should
                // hold the chosen date.
                callback.onStartDateClick((TextView) v);
            }
        });
        header.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onEndDateClick((TextView) v);
            }
        });
        header.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends exactly the text the two date fields show, whether it came from the range
                // shortcuts or from the callback.
                String startDate = header.startDate.getText().toString();
                String endDate = header.endDate.getText().toString();
                callback.onSearchClick(startDate, endDate);
            }
        });

    }

    @Override
    public boolean hasFooter() {
        // Always true, so the footer row is present even when there are no statements.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list_footer, parent, false);
        return new PromptViewHolder(view);
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps the bound footer so setFooterText can reach it.
        footer = (PromptViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_fund_statements_item, parent, false);
        return new FundStatementViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the position as a direct statements index; no header offset is removed here.
        FundStatement statement = getStatementAt(position);
        if  (null!=statement) {
            FundStatementViewHolder holder = (FundStatementViewHolder) viewHolder;
            holder.time.setText(statement.getPayTime());
            holder.amount.setText(FormatUtils.formatGroupedDecimalString(statement.getPayMoney()));
            switch (type) {
                case TYPE_PAY:
                    holder.timeLabel.setText(R.string.pay_date);
                    holder.amountLabel.setText(R.string.pay_amount_unit);
                    break;
                case TYPE_REPAY:
                    holder.timeLabel.setText(R.string.repay_date);
                    holder.amountLabel.setText(R.string.repay_amount_unit);
            }
        }
    	// Listeners are attached on every bind while an item listener is set, even when the
    	// statement is null. Each listener reads the layout position at click time, so a row that
    	// has moved since binding reports its current position.
    	if (null != itemListener) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    itemListener.onItemClick(viewHolder.itemView, pos);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    itemListener.onItemLongClick(viewHolder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
    	}
    
    }

    @Override
    public int getBasicItemCount() {
        // Counts statements only; null data gives zero.
        return (statements !=null) ? statements.size() : 0;
    }

    @Override
    public int getBasicItemType(int position) {
        // Every statement row uses the same view type, 3.
        return 3;
    }

    /**
     * Does nothing until the footer has been bound; otherwise the live footer text changes without
     * a rebind.
     */
    public void setFooterText(String prompt) {
        if (null != footer) {
            footer.promptView.setText(prompt);
        }
    }

    /**
     * Implemented by the screen that owns the list. These five calls are the only way header
     * actions leave the adapter.
     */
    public interface FundStatementCallback {
        void onPayTabSelected();
        void onRepayTabSelected();
        void onStartDateClick(TextView view);
        void onEndDateClick(TextView view);
        void onSearchClick(String startDate, String endDate);
    }
}
