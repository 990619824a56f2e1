/*
 * Shows investment records in a RecyclerView through HeaderRecyclerAdapter's hooks: no header, one
 * footer row built from the list footer layout, and one row type for records. Records come from
 * setRecords and are bound by position. The footer holder is remembered when it is bound, so
 * setFooterText can change its prompt later.
 */
package com.evtedex.product.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.R;
import com.evtedex.core.bean.InvestmentRecordList;
import com.evtedex.core.ui.adapter.HeaderRecyclerAdapter;
import com.evtedex.core.ui.adapter.PromptViewHolder;
import com.evtedex.core.ui.listener.ItemActionListener;
import com.evtedex.core.utils.FormatUtils;

import java.util.List;

public class InvestmentRecordAdapter extends HeaderRecyclerAdapter {
    private ItemActionListener listener;

    /**
     * Public and set by setRecords. Null counts as zero rows.
     */
    public List<InvestmentRecordList> records;

    private PromptViewHolder footerHolder;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent, viewType);
    }

    public void setRecords(List records) {
        this.records = records;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_footer,
                parent, false);
        return new PromptViewHolder(v);
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Kept so setFooterText can reach the footer. It is replaced whenever the footer row is
        // bound again.
        footerHolder = (PromptViewHolder) holder;
    }

    public InvestmentRecordViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_investment_record_item, parent, false);

        return new InvestmentRecordViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvestmentRecordViewHolder vh = (InvestmentRecordViewHolder) holder;

        InvestmentRecordList record = getRecord(position);
        if (record != null) {
            // The account passes through FormatUtils.maskPhone and the amount through
            // formatGroupedIntegerString before display. The order time is shown as stored.
            vh.phone.setText(FormatUtils.maskPhone(record.getUserAccount()));
            vh.investmentNum.setText(FormatUtils.formatGroupedIntegerString(record.getInvestmentAmount()));
            vh.investDate.setText(record.getOrderTime());
        }
    }

    @Override
    public int getBasicItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public int getBasicItemType(int position) {
        // Every record row reports the same type. onCreateItemViewHolder builds an
        // InvestmentRecordViewHolder whatever the type.
        return 3;
    }

    /**
     * Returns null when records are unset or position is above the list size. It would subtract
     * one for a header, but this adapter has none, so position indexes records directly.
     */
    public InvestmentRecordList getRecord(int position) {
        return records != null && position <= records.size() ? getRecordAt(position
                - (hasHeader() ? 1 : 0)) : null;
    }

    private InvestmentRecordList getRecordAt(int position) {
        return records.get(position);
    }

    public void setFooterText(String text) {
        // Does nothing until the footer has been bound at least once.
        if (footerHolder != null) {
            footerHolder.promptView.setText(text);
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
