/*
 * Binds coupon records from MyActAdapter's item list into CouponViewHolder rows. Each bind sets
 * the rate text, picks a pink or yellow background from the raise rate, and enables or disables
 * the text by status. It also fills the description and reward type, then forces a gray background
 * when the adapter-wide usable flag is not "1".
 */
package com.evtedex.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.bean.MyActItem;
import com.evtedex.core.utils.AmountFormatter;
import com.evtedex.core.utils.DateUtils;

public class CouponAdapter extends MyActAdapter {

    /**
     * Shared by every row. Only the exact string "1" keeps the coloured backgrounds; null or any
     * other value turns every row gray. A new value shows only on rows bound after it is set.
     */
    private String usable;

    public void setUsable(String usable) {
        this.usable = usable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coupon_item, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder viewHolder = (CouponViewHolder) holder;

        MyActItem item = getItemAt(position);
        // A null item leaves the recycled row showing whatever it was last bound with.
        if (item != null) {

            viewHolder.rateText.setText(RFApplication.getInstance().getResources()
                    .getString(R.string.coupon_rate_format, item.getRaiseRate()));
            // The raise rate is a string parsed to a long. A parsed value of 1 gets the pink
            // background, and any other value gets yellow.
            if (AmountFormatter.parseLong(item.getRaiseRate())==1) {
                viewHolder.background.setBackgroundResource(R.mipmap.icon_coupon_bg_pink);
            } else {
                viewHolder.background.setBackgroundResource(R.mipmap.icon_coupon_bg_yellow);
            }
            viewHolder.nameText.setText(RFApplication.getInstance().getResources()
                    .getString(R.string.coupon_name));

            // Status 0 enables the four text views and builds the description from the create
            // date. Every other status disables them and builds it from the activity date plus the
            // used description. Both branches set all four views and the description, so a
            // recycled row never keeps the other state.
            switch (item.getStatus()) {
                case 0:
                    viewHolder.rateText.setEnabled(true);
                    viewHolder.nameText.setEnabled(true);
                    viewHolder.typeText.setEnabled(true);
                    viewHolder.statusText.setEnabled(true);
                    viewHolder.descText.setText(RFApplication.getInstance().getResources()
                            .getString(R.string.coupon_des_2, DateUtils.reformatDate(item.getCreateDate())));
                    break;
                default:
                    viewHolder.rateText.setEnabled(false);
                    viewHolder.nameText.setEnabled(false);
                    viewHolder.typeText.setEnabled(false);
                    viewHolder.statusText.setEnabled(false);
                    viewHolder.descText.setText(RFApplication.getInstance().getResources()
                            .getString(R.string.coupon_des_1,
                                    DateUtils.reformatDate(item.getActivityDate()), item.getUsedDesc()));
                    break;
            }
            viewHolder.statusText.setText(item.getStatusName());

            // Only the exact string "1" counts as an invite reward; null or anything else shows
            // the account reward label.
            if ("1".equals(item.getIsInvite())) {
                viewHolder.typeText.setText(R.string.invite_reward);
            } else {
                viewHolder.typeText.setText(R.string.account_reward);
            }

            // This check runs after the rate-based choice, so gray overrides pink or yellow.
            if (!"1".equals(usable)){
                viewHolder.background.setBackgroundResource(R.mipmap.icon_coupon_bg_gray);
            }
        }

    }

}
