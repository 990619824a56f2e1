/*
 * Holds the four text views of one fund statement row, looked up once when the holder is made so
 * binding only sets text.
 */
package com.evtedex.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;

/**
 * 资金流水ViewHolder
 */
public class FundStatementViewHolder extends RecyclerView.ViewHolder {

    public TextView time;
    public TextView amount;
    public TextView timeLabel;
    public TextView amountLabel;

    /**
     * An id absent from the inflated layout leaves its field null.
     */
    public FundStatementViewHolder(View itemView) {
        super(itemView);

        time = (TextView) itemView.findViewById(R.id.tv_time);
        amount = (TextView) itemView.findViewById(R.id.tv_amount);
        timeLabel = (TextView) itemView.findViewById(R.id.tv_time_label);
        amountLabel = (TextView) itemView.findViewById(R.id.tv_amount_label);
    }
}
