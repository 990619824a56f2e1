/*
 * RecyclerView holder that looks up the tv_prompt TextView once, when built, and exposes it for
 * binding.
 */
package com.evtedex.core.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;

public class PromptViewHolder extends RecyclerView.ViewHolder {

    public TextView promptView;

    public PromptViewHolder(View itemView) {
        super(itemView);

        promptView = (TextView)itemView.findViewById(R.id.tv_prompt);
    }

}
