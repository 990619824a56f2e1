/*
 * Shows a paged list of recharge or withdrawal transaction records, chosen by the integer "type"
 * extra: 0 gives "CZ" and 1 gives "TS". onCreate reads the extra, builds the list and footer, then
 * requests page 1. Each successful response appends to records, advances page and calls setupUi,
 * which pushes records into the adapter. The paging listener, the request callback and setupUi all
 * share records, page, loading and hasMore.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.TransactionRecord;
import com.evtedex.core.ui.adapter.RechargeRecorAdapter;
import com.evtedex.core.volley.RFTokenCallback;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecorActivity extends BackActivity {

    private RechargeRecorAdapter adapter;
    private boolean loading;
    private boolean hasMore;
    private int page = 1;
    private PagingListView pagingListView;
    private List<TransactionRecord> records;
    private String recordType;
    private View footerView;
    /**
     * The list calls this when it wants more rows. The call is ignored while loading is true,
     * which lasts from initViews until the first response. After that it loads the next page, or
     * tells the list to stop when the last page was short.
     */
    private PagingListView.Pagingable pagingListener = new PagingListView.Pagingable() {
        @Override
        public void onLoadMoreItems() {
            if (!loading) {
                if (hasMore) {
                    loadData();
                } else {
                    pagingListView.onFinishLoading(false, null);
                }
            }
        }
    };

    @Override
    public String getPageName() {
        // Any value other than "CZ", including "TS" or an unset type, yields the withdrawals
        // title.
        if (recordType == "CZ") {
            return getString(R.string.recharge_recor);
        } else {
            return getString(R.string.withdrawals_recor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        initViews(savedInstanceState);
        loadData();
    }

    /**
     * 加载Activity数据通过Intent
     */
    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as -1. That, or any value other than 0 or 1, leaves recordType
            // unset.
            switch (intent.getIntExtra("type", -1)) {
                case 0:
                    recordType = "CZ";    //充值记录type
                    break;
                case 1:
                    recordType = "TS";    //提现记录type
                    break;
            }
        }
    }

    /**
     * 初始化View控件
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.common_listview);
        if (recordType == "CZ") {
            setTitle(getString(R.string.recharge_recor));
        } else if (recordType == "TS") {
            setTitle(getString(R.string.withdrawals_recor));
        }
        records = new ArrayList<TransactionRecord>();
        loading = true;
        pagingListView = (PagingListView) findViewById(R.id.common_ListView);
        footerView = LayoutInflater.from(this).inflate(R.layout.common_recharge_footer, null);
        pagingListView.addFooterView(footerView);
        pagingListView.setPagingableListener(pagingListener);
        adapter = new RechargeRecorAdapter(this);
        pagingListView.setAdapter(adapter);
    }

    /**
     * Runs only when page 1 arrives, so a first page replaces the list rather than extending it.
     * hasMore is set again right afterwards from the response size.
     */
    private void resetRecords() {
        hasMore = false;
        records.clear();
        pagingListView.setHasMoreItems(true);
    }

    /**
     * 初始化界面
     */
    @Override
    public void setupUi() {
        // The empty-list message goes in the footer view added in initViews, worded for the record
        // type.
        if (records == null || records.size() == 0) {
            if(recordType == "CZ"){
                TextView textview = (TextView) footerView.findViewById(R.id.recharge_recor_foot);
                textview.setText(getString(R.string.no_recharge_recor));
            }else if(recordType == "TS"){
                TextView textview = (TextView) footerView.findViewById(R.id.recharge_recor_foot);
                textview.setText(getString(R.string.no_withdrawals_recor));
            }
        }
        adapter.setRecords(records);
        // For withdrawals the adapter is given a "-" sign.
        if (recordType.equals("TS")){
        adapter.setSign("-");
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 加载界面数据
     */
    @Override
    public void loadData() {
        RequestApi.getTransactionRecords(recordType, "", String.valueOf(page), new RFTokenCallback<TransactionRecord>(this, TransactionRecord.class) {
            @Override
            public void onSuccesss(List<TransactionRecord> result, int total) {

                if (page == 1) {
                    resetRecords();
                }
                // page always holds the next page to request. After page 1 succeeds it is 2, so
                // the listener's next call asks for page 2.
                page++;
                loading = false;
                records.addAll(result);
                pagingListView.onFinishLoading(true, result);

                // A page of exactly 10 results is taken to mean more may follow. For example, 10
                // results keep paging on, while 7 results set hasMore false and tell the list it
                // has no more items.
                if (result.size() == 10) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    pagingListView.setHasMoreItems(false);
                }
                setupUi();
            }
        });
    }
}
