/*
 * Feeds a RecyclerView with legend rows for a list of investment distributions, one row per
 * InvestDistribute. setDistributes stores the list. RecyclerView then calls onCreateViewHolder,
 * which inflates the legend row into an AssetGraphLegendHolder, and onBindViewHolder, which fills
 * that holder from the item at the same position.
 */
package com.evtedex.core.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.R;
import com.evtedex.core.bean.InvestDistribute;

import java.util.List;

/**
 * 资产占比类型列表 数据
 */
public class AssetGraphLegendAdapter extends RecyclerView.Adapter {

    private List<InvestDistribute> distributes;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AssetGraphLegendHolder) holder, position);
    }

    /**
     * Stores only the list reference and sends no notification, so the caller must refresh the
     * adapter for a new list to show.
     */
    public void setDistributes(List<InvestDistribute> contents) {
        this.distributes = contents;
    }

    public AssetGraphLegendAdapter(Context context) {

    }

    public AssetGraphLegendHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_asset_graph_legend, parent, false);
        return new AssetGraphLegendHolder(view);
    }

    public void bindItem(AssetGraphLegendHolder holder, int position) {

        InvestDistribute distribute = getItem(position);
        if (distribute != null) {
            holder.period.setText("");
            // Cycle and unit name are joined with no separator, so cycle 3 and unit name "M" give
            // "3M".
            holder.term.setText(distribute.getProductCycle() + distribute.getCycleUnitName());
            holder.amount.setText(distribute.getInvestmentAmount());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView binds nothing until data is set.
        return distributes != null ? distributes.size() : 0;
    }

    public InvestDistribute getItem(int position) {
        return distributes.get(position);
    }

}
