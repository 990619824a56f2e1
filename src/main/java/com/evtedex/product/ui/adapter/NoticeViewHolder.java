/*
 * Looks up the title and date views of one notice row once, when the holder is built, so
 * NoticeAdapter can bind them without searching again.
 */
package com.evtedex.product.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.view.BrandTextView;

public class NoticeViewHolder extends RecyclerView.ViewHolder {
    public TextView        title;
    public BrandTextView   date;

    public NoticeViewHolder(View itemView) {
        super(itemView);

        title  = (TextView) itemView.findViewById(R.id.tv_ca_context);
        date   = (BrandTextView) itemView.findViewById(R.id.btv_ca_date);
    }
}
