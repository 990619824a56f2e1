/*
 * Caches the views of one activity row: a title area with type, amount, name and a checkable
 * toggle, a text and status line, and a detail block of four texts.
 */
package com.evtedex.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.view.BrandTextView;
import com.evtedex.core.ui.view.CheckableTextView;

public class MyActViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout titleLayout;
    public TextView type;
    public BrandTextView amount;
    public TextView name;
    public CheckableTextView detailToggle;

    public BrandTextView text;
    public TextView redEnvelopeStatus;

    /**
     * Container that holds the four detail texts below.
     */
    public LinearLayout detailLayout;
    public BrandTextView detailText1;
    public BrandTextView detailText2;
    public BrandTextView detailText3;
    public BrandTextView detailText4;

    /**
     * Views are found in the layout MyActAdapter inflates; each cast throws if the view under that
     * id is of another class, and a missing id leaves the field null.
     */
    public MyActViewHolder(View itemView) {
        super(itemView);

        titleLayout = (LinearLayout) itemView.findViewById(R.id.ll_title);
        type = (TextView) itemView.findViewById(R.id.tv_type);
        amount = (BrandTextView) itemView.findViewById(R.id.btv_amount);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        detailToggle = (CheckableTextView) itemView.findViewById(R.id.ctv_detail);

        text = (BrandTextView) itemView.findViewById(R.id.tv_text);
        redEnvelopeStatus = (TextView) itemView.findViewById(R.id.tv_red_envelope_status_h);

        detailLayout = (LinearLayout) itemView.findViewById(R.id.v_detail);
        detailText1 = (BrandTextView) itemView.findViewById(R.id.tv_detail_text1);
        detailText2 = (BrandTextView) itemView.findViewById(R.id.tv_detail_text2);
        detailText3 = (BrandTextView) itemView.findViewById(R.id.tv_detail_text3);
        detailText4 = (BrandTextView) itemView.findViewById(R.id.tv_detail_text4);
    }
}
