/*
 * Public slots for a list row's title, subtitle, value text and two icons; this class assigns none
 * of them.
 */
package com.evtedex.trade.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.core.ui.adapter.BaseItemHolder;

public class ListItemViews extends BaseItemHolder {

    public TextView title;
    public ImageView leftIcon;
    public TextView subtitle;
    public TextView valueText;
    public ImageView rightIcon;
}
