/*
 * Base for list adapters that use the view-holder pattern through five hooks. On first use,
 * getView builds a view and holder through createView, createHolder and initHolder, then stores
 * the holder as the view's tag. On every call it runs prepareHolder and then bindHolder with the
 * position. Subclasses supply the hooks, and the item list is kept here.
 */
package com.evtedex.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class RFBaseAdapter<T, K extends BaseItemHolder> extends BaseAdapter{

	protected Context context;
	
	private List<T> items;

	public RFBaseAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Stores the reference without notifying, so callers refresh the list themselves.
	 */
	public void setItems(List<T> items){
		this.items = items;
	}
	
	public List<T> getItems(){
		return items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		K holder = null;
		if(convertView == null){
			convertView = createView();
			holder = createHolder();
			initHolder(convertView, holder);
			convertView.setTag(holder);
		}else{
			// This unchecked cast holds because the only tags set here are holders from
			// createHolder.
			holder = (K) convertView.getTag();
		}
		// prepareHolder runs before every bind, which gives a place to reset state a recycled view
		// carries over from its previous item.
		prepareHolder(holder);
		bindHolder(holder, position);
		return convertView;
	}
	
	public abstract void initHolder(View convertView, K holder);
	
	public abstract void prepareHolder(K holder);
	
	public abstract void bindHolder(K holder, int position);
	
	public abstract View createView();
	
	public abstract K createHolder();
	
}
