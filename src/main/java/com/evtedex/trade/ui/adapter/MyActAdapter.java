/*
 * Base adapter for MyActItem rows with a footer and no header. It creates the row and footer
 * holders but, being abstract and not overriding bindItemViewHolder, leaves binding rows to
 * subclasses, which reach the data through getItemAt, the selected flags and getListener. setItems
 * resets one false flag per item, and the bound footer is kept so setFooterText can update it.
 */
package com.evtedex.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.R;
import com.evtedex.core.bean.MyActItem;
import com.evtedex.core.ui.adapter.HeaderRecyclerAdapter;
import com.evtedex.core.ui.adapter.PromptViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动
 */
public abstract class MyActAdapter extends HeaderRecyclerAdapter {

    /**
     * One flag per item, index for index with items, rebuilt as all false on each non-null
     * setItems.
     */
    protected List<Boolean> selected;

    /**
     * A null list leaves selected as it was while the item count drops to zero; three items give
     * false, false, false.
     */
    public void setItems(List<MyActItem> items) {
        this.items = items;
        if (items != null) {
            selected = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                selected.add(false);
            }
        }
    }

    private MyActListener listener;

    public void setListener(MyActListener listener) {
        this.listener = listener;
    }

    public MyActListener getListener() {
        return listener;
    }

    private List<MyActItem> items;
    private PromptViewHolder footerHolder;

    /**
     * Subtracts one for a header only when hasHeader is true, which it is not in this class, so
     * the position maps straight to the item index.
     */
    public MyActItem getItem(int position) {
        return (items != null && position <= items.size())
                ? getItemAt(position - (hasHeader() ? 1 : 0)) : null;
    }

    protected MyActItem getItemAt(int position) {
        return items.get(position);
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
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list_footer, parent, false);
        return new PromptViewHolder(view);
    }

    @Override
    public void bindFooterViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Stored so setFooterText works once the footer binds; text set before that is dropped.
        footerHolder = (PromptViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_my_act_item, parent, false);
        return new MyActViewHolder(view);
    }

    @Override
    public int getBasicItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getBasicItemType(int position) {
        return 3;
    }

    public void setFooterText(String text) {
        if (footerHolder != null) {
            footerHolder.promptView.setText(text);
        }
    }

    /**
     * Two row callbacks, each given the clicked view and its position.
     */
    public interface MyActListener {
        void onItemClick(View view, int position);

        void onConfirmClick(View view, int position);
    }
}
