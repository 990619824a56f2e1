/*
 * Shows a list of ready-made repay date strings in a RecyclerView, one text row each. setDates
 * stores the list. onCreateViewHolder inflates a date row into a TextViewHolder, and
 * onBindViewHolder sets its text to the string at that position, unchanged.
 */
package com.evtedex.core.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.R;

import java.util.List;

/**
 * RecyclerViewAdapter
 */

public class RepayDateAdapter extends RecyclerView.Adapter {

    private List<String> dates;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TextViewHolder) holder, position);
    }

    /**
     * No notification is sent, so refresh the adapter after calling.
     */
    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public RepayDateAdapter(Context context) {

    }

    public TextViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_repay_date_item, parent, false);
        return new TextViewHolder(view);
    }

    public void bindItem(TextViewHolder holder, int position) {

        String date = getItem(position);

        holder.textView.setText(date);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until a list is set.
        return dates != null ? dates.size() : 0;
    }

    public String getItem(int position) {
        return dates.get(position);
    }

}
