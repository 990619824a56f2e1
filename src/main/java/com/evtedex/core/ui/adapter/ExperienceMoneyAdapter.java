/*
 * Shows experience-money rewards in a paging list. setRewards swaps the list and refreshes it,
 * while setStopped and setFaded change how rows look. getView inflates one of two row layouts,
 * caches the found text views in an ExperienceHolder stored as the view's tag, then fills in the
 * name, formatted amount, income, expiry date and interest rule of the reward at that position.
 */
package com.evtedex.core.ui.adapter;

import android.content.Context;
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

public class ExperienceMoneyAdapter extends PagingBaseAdapter<RewardDetails> {
	private List<RewardDetails> rewards;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Selects the stopped-row layout, but only for rows inflated after it is set; a recycled view
	 * keeps the layout it was built with.
	 */
	private boolean stopped = false;
	/**
	 * When true, each bound row is drawn at 40% opacity.
	 */
	private boolean faded = false;
	
	public ExperienceMoneyAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void setRewards(List<RewardDetails> rewards){
		this.rewards = rewards;
		notifyDataSetChanged();
	}
	
	/**
	 * Call before the list first renders, because existing views are reused whatever this flag
	 * says.
	 */
	public void setStopped(boolean stopped){
		this.stopped = stopped;
	}

	public void setFaded(boolean faded){
		this.faded = faded;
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
		ExperienceHolder holder = null;
		// A new view is built only when the list has none to recycle. The holder is tagged on it
		// so that later calls skip the findViewById lookups.
		if(convertView == null){
			holder = new ExperienceHolder();
			if(stopped){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_experiencestop,null);
			}else{
				convertView = LayoutInflater.from(context).inflate(R.layout.item_experienceing,null);
			}
			convertView.setTag(holder);
			holder.productName = (TextView) convertView.findViewById(R.id.experenceing_producename);
			holder.money = (TextView) convertView.findViewById(R.id.experenceing_money);
			holder.profit = (TextView) convertView.findViewById(R.id.experenceing_profit);
			holder.stopDate = (TextView) convertView.findViewById(R.id.stopdate_text);
			holder.money2 = (TextView) convertView.findViewById(R.id.experenceing_money);
			holder.interest = (TextView) convertView.findViewById(R.id.experenceing_interest);
		}else{
			holder = (ExperienceHolder) convertView.getTag();
		}
		holder.productName.setText(rewards.get(position).getCouponName());
		holder.money.setText(AmountFormatter.formatFixed2(rewards.get(position).getExperiencePrice()));
		holder.profit.setText(String.valueOf(rewards.get(position).getIncomePrice())+"元");
		holder.stopDate.setText(formatDate(rewards.get(position).getEndTime())+"到期");
		// The rule text embeds the raise rate and the interest cycle in days, so rate 8 and cycle
		// 30 put "8%" and "30" into the sentence.
		holder.interest.setText("计息规则：年化"+rewards.get(position).getRaiseRate()+"%，计息"+rewards.get(position).getInterestCycle()+"天");
		if(faded){
			convertView.setAlpha(0.4f);
		}
		return convertView;
	}
	
	/**
	 * Formats epoch milliseconds as year-month-day in the device's default time zone. The Long is
	 * unboxed, so a value must be present.
	 */
	private String formatDate(Long time){
		Date date = new Date(time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
	
	private static class ExperienceHolder{
		TextView productName;
		TextView money;
		TextView profit;
		TextView stopDate;
		TextView money2;
		TextView interest;
	}

}
