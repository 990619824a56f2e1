package com.evtedex.core.ui.listener;

import android.view.View;

/**
 * Callback contract for a click and a long click on a list item, given the clicked view and its
 * position.
 */
public interface ItemActionListener {
	void onItemClick(View view, int position);
	void onItemLongClick(View view, int position);
}
