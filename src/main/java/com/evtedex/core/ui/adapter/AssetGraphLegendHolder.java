/*
 * Holds the three text views of one legend row, found by id once when the holder is built so that
 * binding can set text without searching the view tree again.
 */
package com.evtedex.core.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;

public class AssetGraphLegendHolder extends RecyclerView.ViewHolder {

    public TextView period, term, amount;

    public AssetGraphLegendHolder(View view) {
        super(view);
        this.period = (TextView) view.findViewById(R.id.tv_per);
        this.term = (TextView) view.findViewById(R.id.tv_term);
        this.amount = (TextView) view.findViewById(R.id.tv_amount);
    }
}
