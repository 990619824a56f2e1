/*
 * Caches the views of one invested product row: name, two value texts, end date, pay button,
 * status text and a custom background that MyWealthAdapter colors when it binds an order.
 */
package com.evtedex.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.view.RFListItemBg;

public class InvestedItemHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public TextView valueText1;
    public TextView valueText2;
    public TextView endDate;
    public TextView gotoPayButton;
    public TextView statusText;
    public RFListItemBg background;

    /**
     * A missing id leaves its field null, and a view of another class under the id makes the cast
     * throw.
     */
    public InvestedItemHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        valueText1 = (TextView) itemView.findViewById(R.id.tv_value_text1);
        valueText2 = (TextView) itemView.findViewById(R.id.tv_value_text2);
        endDate = (TextView) itemView.findViewById(R.id.tv_end_date);
        gotoPayButton = (TextView) itemView.findViewById(R.id.tv_goto_pay);
        statusText = (TextView) itemView.findViewById(R.id.tv_status);
        background = (RFListItemBg) itemView.findViewById(R.id.bg);
    }
}
