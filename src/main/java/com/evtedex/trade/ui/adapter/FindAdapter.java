/*
 * Feeds a list view with fixed entries. The item list only sets how many rows there are. Each
 * row's background colour, icon and title come from FormatUtils arrays and the BKG_FIND string
 * array, all indexed by row position. Rows are recycled through a holder kept in the view's tag.
 */
package com.evtedex.trade.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.bean.FindItem;
import com.evtedex.core.utils.FormatUtils;

import java.util.List;

public class FindAdapter extends BaseAdapter {
	private List<FindItem> items;
	private Context			context;
	private LayoutInflater	inflater;
	
	public FindAdapter(Context context, List<FindItem> items){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a position.
		return (null != items) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (null != items) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindViewHolder holder;
		// A new row is inflated and its three views are found once. A recycled row reuses the
		// holder from its tag.
		if(convertView == null){
			holder = new FindViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_find, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_find_img);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_find_text);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.item_find_maxlayout);
			convertView.setTag(holder);
		}else{
			holder = (FindViewHolder)convertView.getTag();
		}
		
		
		// Position indexes all three arrays directly, so the item count must not exceed the length
		// of any of them, or this throws ArrayIndexOutOfBoundsException.
		holder.layout.setBackgroundColor(context.getResources().getColor(FormatUtils.findColors[position]));
		holder.imageView.setBackgroundResource(FormatUtils.findIcons[position]);
		holder.titleText.setText(context.getResources().getStringArray(R.array.BKG_FIND)[position]);
		return convertView;
	}

	private static class FindViewHolder {
        TextView titleText;
        ImageView imageView;
        LinearLayout layout;	//最大的布局
	}
}
