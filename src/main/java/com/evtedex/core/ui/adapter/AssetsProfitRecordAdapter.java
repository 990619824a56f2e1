/*
 * Lists repayment plan entries as income records in a RecyclerView. setRecords stores the list.
 * onCreateViewHolder inflates a record row into a ProfitRecordHolder, and onBindViewHolder writes
 * the expected next repay date into one text view and a sentence built from the product name and
 * expected repay money into the other.
 */
package com.evtedex.core.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.R;
import com.evtedex.core.bean.RepayPlan;

import java.util.List;

/**
 * 收益记录
 */
public class AssetsProfitRecordAdapter extends RecyclerView.Adapter {

    private List<RepayPlan> records;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProfitRecordHolder) holder, position);
    }

    /**
     * Replaces only the list reference, so the adapter must be notified before the change shows.
     */
    public void setRecords(List<RepayPlan> records) {
        this.records = records;
    }

    public AssetsProfitRecordAdapter(Context context) {

    }

    public ProfitRecordHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_assets_profit_record_item, parent, false);
        return new ProfitRecordHolder(view);
    }

    public void bindItem(ProfitRecordHolder holder, int position) {

        RepayPlan record = getItem(position);
        if (record != null) {
            holder.date.setText(record.getExpectNextRepay());
            // Fixed text pieces are concatenated around the product name and the expected repay
            // money, so a null value prints as "null".
            holder.description.setText("收回" + record.getProductName()
            + "本息总计" + record.getExpectRepayMoney());
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list is set.
        return records != null ? records.size() : 0;
    }

    public RepayPlan getItem(int position) {
        return records.get(position);
    }

}
