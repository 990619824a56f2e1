/*
 * Holds the date and description text views of one income record row, found by id once when the
 * holder is created.
 */
package com.evtedex.core.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;

public class ProfitRecordHolder extends RecyclerView.ViewHolder {

    public TextView date, description;

    public ProfitRecordHolder(View view) {
        super(view);
        this.date = (TextView) view.findViewById(R.id.tv_date);
        this.description = (TextView) view.findViewById(R.id.tv_des);
    }
}
