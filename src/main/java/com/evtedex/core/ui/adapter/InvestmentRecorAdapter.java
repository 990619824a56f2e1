/*
 * Lists investment records in a paging list and reuses the recharge record row layout. setRecords
 * stores the list and refreshes it, and removeAllItems empties it in place. getView fills the
 * three text views with the investor's phone number, the creation time and the amount formatted as
 * a grouped integer.
 */
package com.evtedex.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.mode.InvestmentRecord;
import com.evtedex.core.utils.FormatUtils;
import com.paging.listview.PagingBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvestmentRecorAdapter extends PagingBaseAdapter<InvestmentRecord> {
	private List<InvestmentRecord> records;
	private LayoutInflater inflater;
	private Context context;
	
	public InvestmentRecorAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void setRecords(List<InvestmentRecord> records){
		this.records = records;
		notifyDataSetChanged();
	}
	
	/**
	 * Clears the same list object passed to setRecords, because only the reference was stored, so
	 * the caller's list is emptied too. A list must have been set first.
	 */
	@Override
	public void removeAllItems(){
		records.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records != null ? records.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvestmentRecordHolder holder = null;
		if(convertView == null){
			holder = new InvestmentRecordHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_recor,null);
			convertView.setTag(holder);
			holder.state = (TextView) convertView.findViewById(R.id.recharge_state);
			holder.date = (TextView) convertView.findViewById(R.id.recharge_data);
			holder.money = (TextView) convertView.findViewById(R.id.recharge_money);
		}else{
			holder = (InvestmentRecordHolder) convertView.getTag();
		}
		// The view named state shows the user mobile phone value in this adapter.
		holder.state.setText(records.get(position).getUserMobilePhone());
		holder.date.setText(formatTime(position));
		// The amount goes through the grouped-integer formatter, not the two-decimal one.
		holder.money.setText(FormatUtils.formatGroupedInteger(records.get(position).getAmount()));
		return convertView;
	}

	/**
	 * Reads the record's creation time in epoch milliseconds and formats it to the second in the
	 * default time zone. A new SimpleDateFormat is built per call, so no formatter instance is
	 * shared.
	 */
	private String formatTime(int position){
		Date date = new Date(records.get(position).getCreateTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}
	
	private static class InvestmentRecordHolder{
		private TextView state;
		private TextView date;
		private TextView money;
	}

}
