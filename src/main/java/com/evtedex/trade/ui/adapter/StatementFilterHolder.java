/*
 * Caches the views of a statement filter bar: two checkable tabs, one- and three-month shortcuts,
 * start and end date texts and a search button. FundStatementAdapter2 exposes a holder of this
 * type through getFilterHolder.
 */
package com.evtedex.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evtedex.core.R;

public class StatementFilterHolder extends RecyclerView.ViewHolder {

    public CheckedTextView tab1;
    public CheckedTextView tab2;

    public TextView oneMonth;
    public TextView threeMonth;
    public TextView startDate;
    public TextView endDate;

    public TextView searchButton;

    /**
     * Both tabs are cast to CheckedTextView, so the layout has to use that class under both tab
     * ids or the cast throws.
     */
    public StatementFilterHolder(View itemView) {
        super(itemView);

        tab1 = (CheckedTextView) itemView.findViewById(R.id.tv_top_tab_1);
        tab2 = (CheckedTextView) itemView.findViewById(R.id.tv_top_tab_2);

        oneMonth = (TextView) itemView.findViewById(R.id.tv_one_month);
        threeMonth = (TextView) itemView.findViewById(R.id.tv_three_month);
        startDate = (TextView) itemView.findViewById(R.id.tv_start_date);
        endDate = (TextView) itemView.findViewById(R.id.tv_end_date);

        searchButton = (TextView) itemView.findViewById(R.id.tv_search);
    }
}
