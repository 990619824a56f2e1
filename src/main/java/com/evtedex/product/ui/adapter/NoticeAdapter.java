/*
 * Lists enterprise notices in a RecyclerView through HeaderRecyclerAdapter, with no header or
 * footer and one row type. Each row shows the notice text after toHalfWidth and the first ten
 * characters of its create date.
 */
package com.evtedex.product.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.R;
import com.evtedex.core.bean.EnterpriseNotice;
import com.evtedex.core.ui.adapter.HeaderRecyclerAdapter;

import java.util.List;

public class NoticeAdapter extends HeaderRecyclerAdapter {
    /**
     * Null until setNotices. Null counts as zero rows.
     */
    private List<EnterpriseNotice> notices;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createNoticeViewHolder(parent, viewType);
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
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public NoticeViewHolder createNoticeViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_corporate_announcement_item, parent, false);
        
        return new NoticeViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeViewHolder vh = (NoticeViewHolder) holder;
        
        EnterpriseNotice notice = getNotice(position);
        if (notice != null) {
            vh.title.setText(toHalfWidth(notice.getContext()));
            // Keeps characters 0 to 9 of the create date. substring throws
            // StringIndexOutOfBoundsException when the date is shorter than ten characters.
            vh.date.setText(notice.getCreateDate().substring(0, 10));
        }
    }

    @Override
    public int getBasicItemCount() {
        return notices != null ? notices.size() : 0;
    }

    @Override
    public int getBasicItemType(int position) {
        return 3;
    }
    
    public List<EnterpriseNotice> getNotices() {
        return notices;
    }

    public void setNotices(List<EnterpriseNotice> notices) {
        this.notices = notices;
    }
    
    /**
     * Returns null when notices are unset or position is above the size. With no header, position
     * indexes the list directly.
     */
    public EnterpriseNotice getNotice(int position) {
        return notices != null && position <= notices.size()
                ? getNoticeAt(position - (hasHeader() ? 1 : 0))
                : null;
    }
    
    private EnterpriseNotice getNoticeAt(int position) {
        return notices.get(position);
    }
    
    /**
     * 全角转半角的转换
     */
    public static String toHalfWidth(String input) {  
        // Input must be non-null. Ideographic space U+3000 becomes an ASCII space, and full-width
        // forms U+FF01 to U+FF5E move down by 65248 onto ASCII 0x21 to 0x7E: full-width A, U+FF21
        // (65313), becomes 65, 'A'. Other characters pass through unchanged.
        char[] c = input.toCharArray();  
        for (int i = 0; i < c.length; i++) {  
            if (c[i] == '\u3000') {
                c[i] = (char) 0x20;  
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);  
            }  
        }  
        return new String(c);  
    }
}
