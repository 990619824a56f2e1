/*
 * RecyclerView holder that finds the tv_text TextView once, in its constructor, and keeps it in a
 * public field.
 */
package com.evtedex.core.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;

public class TextViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);

        textView = (TextView)itemView.findViewById(R.id.tv_text);
    }

}
