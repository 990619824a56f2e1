/*
 * Supplies paged OrderInfo rows. When no row is recycled it creates a view of the class picked by
 * the fixed type; otherwise it refills the recycled view with setContent.
 */
package com.evtedex.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.core.mode.OrderInfo;
import com.evtedex.core.ui.view.OrderItemLiancheView;
import com.evtedex.core.ui.view.OrderItemLianshenghuoView;
import com.paging.listview.PagingBaseAdapter;

/**
 * Order rows: type 1 uses OrderItemLianshenghuoView and type 2 uses OrderItemLiancheView, both
 * filled from the list items.
 */
public class OrderListAdapter extends PagingBaseAdapter<OrderInfo>{
	/**
	 * Set once in the constructor, so every recycled row in one list is of the class that type
	 * chose.
	 */
	private int type;
	Context context;
	public OrderListAdapter(Context context,int type){	
		this.type = type;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		// items is inherited from PagingBaseAdapter; size and lookup go straight to it.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		if(convertView == null){
			
			switch (type) {
			case 1:
				convertView = new OrderItemLianshenghuoView(context);
				((OrderItemLianshenghuoView)convertView).setContent(items.get(position));
				break;
			case 2:
				convertView = new OrderItemLiancheView(context);		
				((OrderItemLiancheView)convertView).setContent(items.get(position));
			default:
				break;
			}

		}else{
			// The cast holds because type never changes, so a recycled view was built by the same
			// branch.
			switch (type) {
				case 1:
					((OrderItemLianshenghuoView)convertView).setContent(items.get(position));
					break;
				case 2:
					((OrderItemLiancheView)convertView).setContent(items.get(position));
				default:
					break;
				}
		}
		return convertView;
	}

}
