/*
 * Holds the title view of one product group row.
 */
package com.evtedex.product.ui.adapter;

import android.widget.TextView;

public class GroupViewHolder {
    public TextView groupName;
}
