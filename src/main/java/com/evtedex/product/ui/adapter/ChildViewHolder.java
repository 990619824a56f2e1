/*
 * Holds the views of one product row, so ProductsExpandableListAdapter finds them once and reuses
 * them from the row's tag.
 */
package com.evtedex.product.ui.adapter;

import android.widget.TextView;

import com.evtedex.core.ui.view.RFListItemBg;

class ChildViewHolder {
    TextView  name;
    TextView  yieldRate;
    TextView  securityFlag;
    TextView  term;
    TextView  buyButton;
    TextView  termTime;
    RFListItemBg  background;
    TextView  placeholderText;
}
