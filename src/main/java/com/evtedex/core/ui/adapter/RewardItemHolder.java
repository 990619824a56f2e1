/*
 * Holder with public fields for a reward row's layout, icon and three texts; callers assign them.
 */
package com.evtedex.core.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RewardItemHolder extends BaseItemHolder {

    public LinearLayout layout;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView detail;

}
