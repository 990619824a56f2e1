/*
 * Finds the phone, date and amount views of one investment record row once, when the holder is
 * built.
 */
package com.evtedex.product.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.view.BrandTextView;

public class InvestmentRecordViewHolder extends RecyclerView.ViewHolder {
    public BrandTextView phone;
    public TextView        investDate;
    public BrandTextView   investmentNum;

    public InvestmentRecordViewHolder(View itemView) {
        super(itemView);

        phone         = findView(R.id.btv_user_phone);
        investDate    = findView(R.id.tv_invest_data);
        investmentNum = findView(R.id.btv_investment_num);
    }

    /**
     * The return type is inferred from the assignment target. Through the unchecked cast, a view
     * of the wrong class fails with ClassCastException at the assignment.
     */
    public <T> T findView(int id) {
        return (T) itemView.findViewById(id);
    }

}
