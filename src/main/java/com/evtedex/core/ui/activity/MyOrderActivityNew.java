/*
 * Lists one type of the user's orders, chosen by the "type" extra, in a paging list that asks the
 * server for 20 orders per page. loadOrderPage requests page pageIndex, replaces everything on
 * page 1 and appends otherwise, then advances pageIndex and sets hasMore from whether the page was
 * full; the paging listener only asks for more once the first page has loaded. Tapping a row opens
 * payment or a detail screen, and a long press on an unpaid TYPE_BIAODI order offers cancelling,
 * which reloads from page 1. An empty result shows a no-data view whose button opens MainActivity.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.OrderInfo;
import com.evtedex.core.ui.adapter.OrderListAdapter;
import com.evtedex.core.volley.RFRequest;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.core.widget.ToastUtils;
import com.evtedex.core.widget.dialog.DialogListener;
import com.evtedex.core.widget.dialog.YesOrNoDialog;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivityNew extends BackActivity {
    public static final String TAG = MyOrderActivityNew.class.getSimpleName();
    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_LIANSHENG = 1;
    public static final int TYPE_BIAODI = 2;

    private int orderType;
    /**
     * Every order received since the last page-1 load, in list order; row clicks read it by
     * position, so it is cleared together with the adapter.
     */
    private List<OrderInfo> orders;
    private OrderListAdapter adapter;
    private PagingListView listView;
    /**
     * One-based number of the next page to request; advanced only after a successful response.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private boolean hasMore;
    /**
     * Starts true so the paging listener ignores load-more until the first page has succeeded.
     */
    private boolean loading = true;
    private Button investButton;
    private LinearLayout noDataContainer;
    /**
     * Cleared by notLogin; while false, onResume asks for the list again.
     */
    private boolean loggedIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_new);
        initViews(savedInstanceState);
        // Called after initViews because the request's callbacks use listView, adapter and
        // noDataContainer.
        loadData();
    }

    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {
        loadOrderPage();
    }

    @Override
    public String getPageName() {
        return "订单列表页面";
    }

    @Override
    public void loadIntentExtras() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        listView = (PagingListView) findViewById(R.id.my_order_listView);
        orders = new ArrayList<>();
        if (savedInstanceState == null) {
            // Bundle.getInt returns 0 for a missing key, which falls to the else title. The type
            // is written in onSaveInstanceState, so recreation reads it from savedInstanceState
            // instead.
            orderType = getIntent().getExtras().getInt(EXTRA_TYPE);
            if (orderType == TYPE_BIAODI) {
                setTitle("链车宝订单");
            } else {
                setTitle("链生活订单");
            }
        } else {
            orderType = savedInstanceState.getInt(EXTRA_TYPE);
        }

        noDataContainer = (LinearLayout) findViewById(R.id.no_data_container);
        investButton = (Button) findViewById(R.id.no_data_invest_btn);
        investButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyOrderActivityNew.this, MainActivity.class);
                intent.putExtra("mainfragment", 2);
                startActivity(intent);
            }
        });
        adapter = new OrderListAdapter(this, orderType);
        listView.setAdapter(adapter);

        listView.setPagingableListener(pagingListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Relies on orders and the list rows staying in the same order, which
                // loadOrderPage keeps by clearing and appending both together.
                OrderInfo orderInfo = orders.get(position);
                Intent intent;
                if (orderType == TYPE_BIAODI) {
                    // An unpaid TYPE_BIAODI order goes to payment with its pay price and order
                    // number; any other order opens a detail screen by order number.
                    if (orderInfo.getStatus() == OrderInfo.ORDER_STATU_UNPAID) {
                        intent = new Intent(MyOrderActivityNew.this, InvestmentPayActivity.class);
                        intent.putExtra("investmentMoney", orderInfo.getPayPrice());
                        intent.putExtra("orderId", orderInfo.getOrderNo());
                    } else {
                        intent = new Intent(MyOrderActivityNew.this, MyOrderDetailBiaodiActivity.class);
                        intent.putExtra("type", TYPE_BIAODI);
                        intent.putExtra("orderNo", orderInfo.getOrderNo());
                    }
                } else {
                    intent = new Intent(MyOrderActivityNew.this, MyOrderDetailLianshenghuoActivity.class);
                    intent.putExtra("type", TYPE_BIAODI);
                    intent.putExtra("orderNo", orderInfo.getOrderNo());
                }
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                final OrderInfo orderInfo = orders.get(position);
                if (orderType == TYPE_BIAODI && orderInfo.getStatus() == OrderInfo.ORDER_STATU_UNPAID) {
                    final YesOrNoDialog dialog = new YesOrNoDialog(MyOrderActivityNew.this, R.style.YesOrNoDialog);
                    dialog.setTitle("取消订单");
                    dialog.setMessage("是否取消该订单？");
                    dialog.setCancelText(R.string.order_cancel_no);
                    dialog.setOkText(R.string.order_cancel_is);
                    dialog.setListener(new DialogListener() {
                        @Override
                        public void onConfirm(String result) {
                            cancelOrder(orderInfo.getOrderNo());
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                // Returning true consumes the long press even when no dialog is shown, so the item
                // click does not also fire.
                return true;
            }
        });
    }

    private void cancelOrder(String orderNo) {
        RequestApi.cancelOrder(orderNo, new RFTokenCallback<Object>(this, Object.class) {
            @Override
            public void onStart(RFRequest request) {
                super.onStart(request);
                showLoading();
            }

            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                hideLoading();
                ToastUtils.show(MyOrderActivityNew.this, "您的订单已取消");
                // Resetting to page 1 makes the reload clear the list and fetch from the start, so
                // the list is rebuilt from the server after the cancel.
                pageIndex = 1;
                loadOrderPage();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                super.onError(code, msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loggedIn) {
            loadData();
        }
    }

    private PagingListView.Pagingable pagingListener = new PagingListView.Pagingable() {
        @Override
        public void onLoadMoreItems() {
            // While the first page is outstanding this does nothing; once all pages are in, it
            // ends the list's loading state with no new items.
            if (!loading) {
                if (hasMore) {
                    loadOrderPage();
                } else {
                    listView.onFinishLoading(false, null);
                }
            }
        }
    };

    // 按页加载订单，第一页时先清空列表
    private void loadOrderPage() {
        int status = orderType == TYPE_BIAODI ? -1 : 2;
        RequestApi.getOrderRecords(orderType, status, pageIndex, pageSize, new RFTokenCallback<OrderInfo>(this, OrderInfo.class) {
            @Override
            public void onSuccesss(List<OrderInfo> results, int totalCount) {
                super.onSuccesss(results, totalCount);
                showNoNetworkView(false);
                // Page 1 means a fresh or repeated load, so both the order list and the adapter
                // are emptied before appending.
                if (pageIndex == 1) {
                    clearOrders();
                    adapter.removeAllItems();
                }
                pageIndex++;
                loading = false;
                orders.addAll(results);
                listView.onFinishLoading(true, results);
                // With pageSize 20, a page of 20 keeps paging on; a page of 7 or 0 ends it. A
                // first page of 0 also leaves orders empty and shows the no-data view.
                if (results.size() == pageSize) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    listView.setHasMoreItems(false);
                }
                if (orders.size() == 0) {
                    noDataContainer.setVisibility(View.VISIBLE);
                } else if (noDataContainer.isShown()) {
                    noDataContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Only code -1 shows the no-network view; other errors are left to the base
                // callback.
                if (code == -1) {
                    showNoNetworkView(true);
                }
            }

            @Override
            public void notLogin() {
                super.notLogin();
                loggedIn = false;
            }
        });
    }

    @Override
    protected void onNetworkReloadClick() {
        super.onNetworkReloadClick();
        // A failed request did not advance pageIndex, so the same page is requested again.
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_TYPE, orderType);
    }

    /**
     * Turns list paging back on before page one's results are appended; the response then sets
     * hasMore again from the page size.
     */
    private void clearOrders() {
        hasMore = false;
        orders.clear();
        listView.setHasMoreItems(true);
    }
}
