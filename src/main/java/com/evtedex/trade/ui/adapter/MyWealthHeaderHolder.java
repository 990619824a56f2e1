/*
 * Caches the views of the wealth header: three value texts, a taste fund area with its value, a
 * status text and a divider image.
 */
package com.evtedex.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;

public class MyWealthHeaderHolder extends RecyclerView.ViewHolder {

    public TextView amount;
    public TextView yesterdayYield;
    public TextView totalYield;
    public LinearLayout tasteFundLayout;
    public TextView tasteFundValue;
    public TextView statusText;
    public ImageView divider;

    /**
     * amount, yesterdayYield and totalYield are the texts MyWealthAdapter.setHeaderValues writes;
     * a missing id leaves its field null, and a view of another class under an id makes the cast
     * throw.
     */
    public MyWealthHeaderHolder(View itemView) {
        super(itemView);

        amount = (TextView) itemView.findViewById(R.id.tv_amount);
        yesterdayYield = (TextView) itemView.findViewById(R.id.tv_yesterday_yield);
        totalYield = (TextView) itemView.findViewById(R.id.tv_total_yield);
        tasteFundLayout = (LinearLayout) itemView.findViewById(R.id.ll_taste_fund);
        tasteFundValue = (TextView) itemView.findViewById(R.id.tv_taste_fund_value);
        statusText = (TextView) itemView.findViewById(R.id.tv_status);
        divider = (ImageView) itemView.findViewById(R.id.iv_divider);
    }
}
