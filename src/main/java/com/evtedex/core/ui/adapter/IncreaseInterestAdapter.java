/*
 * Shows interest-raise coupons in a paging list. setRewards swaps the list and refreshes it,
 * setStopped picks the expired-row layout for newly inflated views, and setFaded dims rows.
 * getView reuses the tagged IncreaseInterestHolder when the list recycles a view. It then writes
 * the formatted raise rate, coupon name, minimum purchase text and expiry date.
 */
package com.evtedex.core.ui.adapter;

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

public class IncreaseInterestAdapter extends PagingBaseAdapter<RewardDetails> {
	private List<RewardDetails> rewards;
	private boolean faded = false;
	private boolean stopped = false;
	private Context context;
	private LayoutInflater inflater; 
	
	public IncreaseInterestAdapter(Context context) {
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

	public void setStopped(boolean stopped){
		this.stopped = stopped;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IncreaseInterestHolder holder = null;
		// Inflation happens only here, so the stopped flag affects only rows created after it is
		// set.
		if(convertView == null){
			holder = new IncreaseInterestHolder();
			if(stopped){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_stop_interest,null);
			}else{
				convertView = LayoutInflater.from(context).inflate(R.layout.item_increase_interest,null);
			}
			convertView.setTag(holder);
			holder.percentage = (TextView) convertView.findViewById(R.id.interest_percentage);
			holder.productName = (TextView) convertView.findViewById(R.id.interest_productname);
			holder.useDate = (TextView) convertView.findViewById(R.id.interest_usedate);
			holder.stopDate = (TextView) convertView.findViewById(R.id.interest_stopdate);
		}else{
			holder = (IncreaseInterestHolder) convertView.getTag();
		}
		
		// The raise rate goes through the two-decimal amount formatter before display.
		holder.percentage.setText(AmountFormatter.formatFixed2(rewards.get(position).getRaiseRate()));
		holder.productName.setText(rewards.get(position).getCouponName());
		// The principal is placed inside a fixed usage sentence, so a principal of 1000 appears as
		// 1000 between the two text pieces.
		holder.useDate.setText("购买"+(rewards.get(position).getPrincipal())+"元标的时候可使用");
		holder.stopDate.setText(formatDate(rewards.get(position).getEndTime())+"到期");
		// setAlpha exists only from API 11 (Honeycomb), so older devices skip the dimming rather
		// than call a missing method.
		if(faded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			convertView.setAlpha(0.4f);
		}
		return convertView;
	}
	

	/**
	 * Returns an empty string for a null time instead of failing, which leaves the expiry text as
	 * just its suffix. Otherwise it formats the time as year-month-day in the default time zone.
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
	
	private static class IncreaseInterestHolder{
		TextView percentage;
		TextView productName;
		TextView useDate;
		TextView stopDate;
	}

}
