/*
 * Lists transaction records in a plain BaseAdapter. setRecords stores the list, and setSign picks
 * the prefix shown before every amount. getView inflates the record row once, tags a
 * RechargeRecordHolder on it, then fills in the status text, creation time and signed amount for
 * the position.
 */
package com.evtedex.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.mode.TransactionRecord;
import com.evtedex.core.utils.AmountFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RechargeRecorAdapter extends BaseAdapter {
	private List<TransactionRecord> records;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Prefix for every amount, "+" unless changed. It applies to all rows alike, not per record.
	 */
	private String sign = "+";
	
	public RechargeRecorAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * This does not refresh the view, so call notifyDataSetChanged afterwards.
	 */
	public void setRecords(List<TransactionRecord> records){
		this.records = records;
	}
	

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records != null ? records.get(position) : null;
	}
	
	public void setSign(String sign){
		this.sign = sign;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeRecordHolder holder = null;
		if(convertView == null){
			holder = new RechargeRecordHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_recor,null);
			convertView.setTag(holder);
			holder.state = (TextView) convertView.findViewById(R.id.recharge_state);
			holder.date = (TextView) convertView.findViewById(R.id.recharge_data);
			holder.money = (TextView) convertView.findViewById(R.id.recharge_money);
		}else{
			holder = (RechargeRecordHolder) convertView.getTag();
		}
		holder.state.setText(records.get(position).getStatDiscribe());
		holder.date.setText(formatTime(position));
		// The sign is joined by plain string concatenation, so sign "-" and a formatted amount of
		// "12.50" show "-12.50".
		holder.money.setText(sign+AmountFormatter.formatFixed2(records.get(position).getAmt()));
		return convertView;
	}

	/**
	 * Converts epoch milliseconds to date and time to the second, in the default time zone.
	 */
	private String formatTime(int position){
		Date date = new Date(records.get(position).getCreateTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}
	
	private static class RechargeRecordHolder{
		private TextView state;
		private TextView date;
		private TextView money;
	}

}
