/*
 * Shows red packets in a paging list, either not yet activated or overdue. setRewards swaps the
 * list and refreshes it, setOverdue picks the overdue row layout for newly inflated views, and
 * setFaded dims rows. getView reuses the tagged NoActivationHolder, chooses the activation text by
 * the packet's source, then fills in the amount, the name and a validity range built from begin
 * and end times.
 */
package com.evtedex.core.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.mode.RewardDetails;
import com.evtedex.core.utils.AmountFormatter;
import com.paging.listview.PagingBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoActivationAdapter extends PagingBaseAdapter<RewardDetails> {
	private List<RewardDetails> rewards;
	private LayoutInflater inflater;
	private Context context;
	private boolean faded = false;
	private boolean overdue = false;
	
	public NoActivationAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void setRewards(List<RewardDetails> rewards){
		this.rewards = rewards;
		notifyDataSetChanged();
	}
	
	public void setFaded(boolean faded){
		this.faded = faded;
	}

	public void setOverdue(boolean overdue){
		this.overdue = overdue;
	}
	
	@Override
	public int getCount() {
		return rewards != null ? rewards.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return rewards != null ? rewards.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoActivationHolder holder = null;
		if(convertView == null){
			holder = new NoActivationHolder();
			// The layout is chosen only at inflation, so the overdue flag must be set before rows
			// are first created.
			if(overdue){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_overdue,null);
			}else{
				convertView = LayoutInflater.from(context).inflate(R.layout.item_noactivation,null);
			}
			convertView.setTag(holder);
			holder.money = (TextView) convertView.findViewById(R.id.item_noactivation_money); 
			holder.name = (TextView) convertView.findViewById(R.id.item_noactivation_name);
			holder.amount = (TextView) convertView.findViewById(R.id.item_noactivationmoney);
			holder.date = (TextView) convertView.findViewById(R.id.item_noactivation_data);
		}else{
			holder = (NoActivationHolder) convertView.getTag();
		}
		// Source 0 shows the validity row and a threshold text built from the principal. Any other
		// source hides the date row and shows a fixed activation text instead.
		if(rewards.get(position).getRedPaketSource() == 0){
			holder.date.setVisibility(View.VISIBLE);
			holder.amount.setText("投资满"+(rewards.get(position).getPrincipal())+"元可激活");
		}else{
			// INVISIBLE rather than GONE keeps the row's space, so both kinds of row keep the same
			// height.
			holder.date.setVisibility(View.INVISIBLE);
			holder.amount.setText("好友投资后立即激活");
		}
		holder.money.setText(AmountFormatter.formatFixed2(rewards.get(position).getIncomePrice()));
		holder.name.setText(rewards.get(position).getCouponName());
		// The date text is set even when hidden. A null begin time formats as empty, so the text
		// then starts with the dash.
		holder.date.setText(formatDate(rewards.get(position).getBeginTime())+"-"+formatDate(rewards.get(position).getEndTime())+"（有效）");
		// Dimming uses setAlpha, which exists from API 11. The TargetApi annotation only silences
		// the lint API-level warning.
		if(faded){
			convertView.setAlpha(0.4f);
		}
		return convertView;
	}
	
	/**
	 * Returns an empty string for a missing time; otherwise it formats year-month-day in the
	 * default time zone.
	 */
	private String formatDate(Long time){
		String formatDate = "";
		if(time != null){
			Date date = new Date(time);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			formatDate = format.format(date);
		}
		return formatDate;
	}
	
	private static class NoActivationHolder{
		TextView money;
		TextView name;
		TextView date;
		TextView amount;
	}

}
