/*
 * Shows a paged list of the user's orders of one type, where a tap opens a payment or detail
 * screen. The type comes from the fragment arguments on first creation and from saved state after
 * that. initData requests a page. Each success appends to orders and advances pageIndex. The
 * PagingListView's load-more callback asks for the next page only after the first load and while
 * the last page came back full. Showing the fragment again after it was hidden restarts from page
 * 1.
 */
package com.evtedex.core.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.OrderInfo;
import com.evtedex.core.ui.activity.InvestmentPayActivity;
import com.evtedex.core.ui.activity.MyOrderDetailBiaodiActivity;
import com.evtedex.core.ui.activity.MyOrderDetailLianshenghuoActivity;
import com.evtedex.core.ui.adapter.OrderListAdapter;
import com.evtedex.core.volley.RFTokenCallback;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyOrder extends BaseFragment {

	public static final int TYPE_LIANSHENGHUO = 1;
	public static final int TYPE_LIANCHEBAO = 2;
	public static final String KEY_TYPE = "type";

	public static final String TAG = FragmentMyOrder.class.getSimpleName();
	private PagingListView listView;
	private int orderType;

	/**
	 * isFirstLoad stays true until a request first succeeds. Until then, both load-more and the
	 * reload on unhide are skipped.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private boolean isFirstLoad = true;
	/**
	 * hasMoreItems is true only when the last page held exactly pageSize items.
	 */
	private boolean hasMoreItems;
	private List<OrderInfo> orders;
	private OrderListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_my_order, container, false);
		initViews(v);
		return v;
	}

	private void initViews(View v) {
		listView = (PagingListView) v.findViewById(R.id.my_order_listView);
		orders = new ArrayList<OrderInfo>();
	}

	private void resetList() {
		// Clears stored orders and turns the list's load-more back on. The response being handled
		// then sets hasMoreItems from its own size.
		hasMoreItems = false;
		orders.clear();
		listView.setHasMoreItems(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (savedInstanceState == null) {
			// On first creation the arguments must hold KEY_TYPE. getInt returns 0 when the key is
			// absent, and such a list falls into the non-TYPE_LIANCHEBAO branch on tap.
			orderType = getArguments().getInt(KEY_TYPE);
		} else {
			orderType = savedInstanceState.getInt(KEY_TYPE);
		}
		adapter = new OrderListAdapter(getActivity(), orderType);
		listView.setAdapter(adapter);
		listView.setPagingableListener(pagingListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes orders, which collects every loaded page in load order.
				OrderInfo order = orders.get(position);
				Intent intent = null;
				if (orderType == TYPE_LIANCHEBAO) {
					// For TYPE_LIANCHEBAO, unpaid orders go to payment with their price and order
					// number, and all others go to the detail screen with type 2.
					if (order.getStatus() == OrderInfo.ORDER_STATU_UNPAID) {
						intent = new Intent(getActivity(), InvestmentPayActivity.class);
						intent.putExtra("investmentMoney", order.getPayPrice());
						intent.putExtra("orderId", order.getOrderNo());
					} else {
						intent = new Intent(getActivity(), MyOrderDetailBiaodiActivity.class);
						intent.putExtra("type", 2);
						intent.putExtra("orderNo", order.getOrderNo());
					}

				} else {
					intent = new Intent(getActivity(), MyOrderDetailLianshenghuoActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("orderNo", order.getOrderNo());
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so the type survives recreation, when onViewCreated reads it back from the saved
		// state.
		outState.putInt(KEY_TYPE, orderType);
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void initViews() {

	}

	@Override
	public void readArguments(Bundle args) {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only after a first load has succeeded. While isFirstLoad is true, the initial
		// request is still pending or has failed.
		if (!hidden && !isFirstLoad) {
			// 从第一页重新加载
			pageIndex = 1;
			initData();
		}
	}

	@Override
	public void initData() {
		requestOrders();
	}

	/**
	 * pageIndex counts from 1 and only advances on success. A page-1 response first clears the
	 * list and the adapter.
	 */
	private void requestOrders() {
		RequestApi.getOrderRecords(orderType, -1, pageIndex, pageSize,
				new RFTokenCallback<OrderInfo>(context, OrderInfo.class) {

					@Override
					public void onSuccesss(List<OrderInfo> orderList, int total) {
						super.onSuccesss(orderList, total);
						if (pageIndex == 1) {
							resetList();
							adapter.removeAllItems();
						}
						pageIndex++;
						isFirstLoad = false;
						orders.addAll(orderList);
						listView.onFinishLoading(true, orderList);
						// Example: with a pageSize of 10, a page of 10 keeps paging on, while a
						// page of 7 sets hasMoreItems false and stops the list asking for more.
						if (orderList.size() == pageSize) {
							hasMoreItems = true;
						} else {
							hasMoreItems = false;
							listView.setHasMoreItems(false);
						}
					}

					@Override
					public void onError(int errorCode, String message) {
						super.onError(errorCode, message);
						// On error, pageIndex does not advance and the previous hasMoreItems is
						// passed back, so the same page is asked for on the next load-more.
						listView.onFinishLoading(hasMoreItems, null);
					}
				});

	}

	private PagingListView.Pagingable pagingListener = new PagingListView.Pagingable() {

		@Override
		public void onLoadMoreItems() {
			// Load-more requests that arrive before the first successful page are ignored.
			if (!isFirstLoad) {
				if (hasMoreItems) {
					requestOrders();
				} else {
					listView.onFinishLoading(false, null);
				}
			}
		}
	};
}
