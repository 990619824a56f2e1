/*
 * Wraps a subclass's item list with an optional header at position 0 and an optional footer after
 * the items, translating adapter positions to item positions. Header and footer take the two
 * lowest int view types. Each item type is shifted up by ITEM_TYPE_OFFSET in getItemViewType and
 * shifted back in onCreateViewHolder, so subclasses only ever see their own types and item
 * indexes.
 */
package com.evtedex.core.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserves two types: Integer.MIN_VALUE for the header and MIN_VALUE + 1 for the footer.
     * Adding 2 to any item type keeps it above both.
     */
    private static final int ITEM_TYPE_OFFSET = 2;
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + ITEM_TYPE_OFFSET - 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if(viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }

        // Undoes the shift applied in getItemViewType, so onCreateItemViewHolder gets the
        // subclass's own type; for example, 2 becomes 0.
        return onCreateItemViewHolder(parent, viewType - ITEM_TYPE_OFFSET);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(position == 0 && holder.getItemViewType() == TYPE_HEADER) {
            bindHeaderViewHolder(holder, position);
        }
        else if((position == getBasicItemCount() ||
                position == getBasicItemCount() + 1) &&
                holder.getItemViewType() == TYPE_FOOTER) {

            bindFooterViewHolder(holder, position);
        }
        else {
            // Item indexes skip the header row: with a header, adapter position 1 binds item 0.
            if(hasHeader()) {
                position --;
            }
            bindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Depending on if header/footer(s) exist
        int itemCount = getBasicItemCount();
        if(hasHeader()) {
            itemCount ++;
        }
        if(hasFooter()) {
            itemCount ++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        //pad types by two for headers/footers
        int itemViewType = Integer.MIN_VALUE + ITEM_TYPE_OFFSET -1;

        // With a header, a footer and 3 items, the count is 5: position 0 is the header, positions
        // 1 to 3 are items 0 to 2, and position 4 (3 + 1) is the footer. Without a header, the
        // footer sits at position 3.
        if(position == 0 && hasHeader()) {
            itemViewType = TYPE_HEADER;
        }
        else if((position == getBasicItemCount() && hasFooter() && !hasHeader()) ||
                (position == getBasicItemCount() + 1 && hasFooter())) {

            itemViewType = TYPE_FOOTER;
        }
        else {
            if(hasHeader()) {
                position --;
            }
            // Adding the offset to a type at or above Integer.MAX_VALUE - 2 would overflow into
            // the reserved negative range, so such types are rejected.
            if(getBasicItemType(position) >= Integer.MAX_VALUE - ITEM_TYPE_OFFSET) {
                throw new IllegalStateException("HeaderRecyclerViewAdapter offsets your BasicItemType by " + ITEM_TYPE_OFFSET + ".");
            }
            itemViewType = getBasicItemType(position) + ITEM_TYPE_OFFSET;
        }

        return itemViewType;
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);
    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);
    public abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position);
    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract boolean hasHeader();
    public abstract boolean hasFooter();
    public abstract int getBasicItemCount();
    public abstract int getBasicItemType(int position);

}
