/*
 * Holds the six views of a coupon row, looked up once by ID when the row is created so
 * CouponAdapter can set them on each bind without searching again.
 */
package com.evtedex.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.view.BrandTextView;

public class CouponViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout background;
    public BrandTextView rateText;
    public TextView nameText;
    public TextView typeText;
    public TextView statusText;
    public BrandTextView descText;

    /**
     * The casts require the layout to use these view types under these IDs; a mismatch throws
     * ClassCastException when the row is created.
     */
    public CouponViewHolder(View itemView) {
        super(itemView);

        background = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        rateText = (BrandTextView) itemView.findViewById(R.id.btv_rate);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        typeText = (TextView) itemView.findViewById(R.id.tv_type);
        statusText = (TextView) itemView.findViewById(R.id.tv_status);
        descText = (BrandTextView) itemView.findViewById(R.id.btv_des);
    }
}
