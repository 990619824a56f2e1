/*
 * Adapts a list of Bank objects to list rows. Each row inflates item_banklist and keeps its four
 * child views in a BankViewHolder stored as the row's tag. A row shows the bank's name and its two
 * limits, each run through AmountFormatter with a label and currency suffix. It also shows a logo
 * that ImageLoader fetches from a URL built as ApiConfig.baseUrl + "img/" + code + ".png", so a
 * code "X" gives baseUrl + "img/X.png".
 */
package com.evtedex.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.bean.Bank;
import com.evtedex.core.utils.AmountFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Bank> banks;
	
	public BankListAdapter(Context context,List<Bank> banks) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.banks = banks;
	}
	@Override
	public int getCount() {
		
		// A null list reports zero rows instead of throwing.
		return banks != null ? banks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
	
		return banks != null ? banks.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
	
		// Row ids are just positions, so an id does not follow a bank when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BankViewHolder viewHolder;
		// Only a new row is inflated and searched for its views; a recycled row reuses the holder
		// saved in its tag.
		if(view == null){
			viewHolder = new BankViewHolder();
			view= LayoutInflater.from(context).inflate(R.layout.item_banklist, null);			
			view.setTag(viewHolder);
			viewHolder.bankName = (TextView) view.findViewById(R.id.tv_bank_name);
			viewHolder.everyLimit = (TextView) view.findViewById(R.id.tv_every_limit);
			viewHolder.dailyLimit = (TextView) view.findViewById(R.id.tv_daily_limit);
			viewHolder.bankLogo = (ImageView) view.findViewById(R.id.iv_bank_logo);
		}else{
			viewHolder = (BankViewHolder) view.getTag();
		}
		
		viewHolder.bankName.setText(banks.get(position).getName());
		viewHolder.everyLimit.setText("单笔限额"+AmountFormatter.formatIntegerFromString(String.valueOf(banks.get(position).getEveryLimit()))+"元，");
		viewHolder.dailyLimit.setText("单日限额"+AmountFormatter.formatIntegerFromString(String.valueOf(banks.get(position).getDailyLimit()))+"元");
		
		//银行logo
		ImageLoader.getInstance().displayImage(ApiConfig.baseUrl+"img/"+banks.get(position).getCode()+".png", viewHolder.bankLogo);
		
		return view;
	}
	
	/**
	 * Cached child views of one row, so that recycled rows skip findViewById.
	 */
	private static class BankViewHolder{		
		private TextView bankName;
		private TextView everyLimit;
		private TextView dailyLimit;
		private ImageView bankLogo;
	}

}
