/*
 * Lists the investment records of one product in pages of ten, under a header showing the invested
 * total and bid count passed in by the caller. Each successful response appends its page to
 * records, advances pageIndex and hands the list to the adapter. The paging list view asks for
 * more through pagingListener, which ignores requests while the loading flag is set. A page
 * shorter than pageSize ends paging.
 */
package com.evtedex.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.InvestmentRecord;
import com.evtedex.core.ui.activity.BackActivity;
import com.evtedex.core.ui.adapter.InvestmentRecorAdapter;
import com.evtedex.core.ui.view.BrandTextView;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.core.volley.RFTokenCallback;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class InvestmentRecordActivity extends BackActivity {
    private SwipeRefreshLayout swipeRefresh;
    private PagingListView recordListView;
    private BrandTextView haveInvestmentText;
    private BrandTextView investmentCountText;
    private InvestmentRecorAdapter recordAdapter;
    private List<InvestmentRecord> records;
    private String productId;
    /**
     * True when the last page was full, so another page may exist.
     */
    private boolean hasMore;
    /**
     * Starts true in initViews and is cleared when a response arrives.
     */
    private boolean loading;
    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private View footerView;

    @Override
    public String getPageName() {
        return getString(R.string.investment_record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        initViews(savedInstanceState);
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_investment_record);
        setTitleRes(R.string.investment_record);
        records = new ArrayList<>();
        loading = true;

        recordListView = (PagingListView) findViewById(R.id.record_listview);
        //加载更多数据
        recordListView.setPagingableListener(pagingListener);

        recordAdapter = new InvestmentRecorAdapter(this);
        recordListView.setAdapter(recordAdapter);
        haveInvestmentText = (BrandTextView) findViewById(R.id.btv_hava_investment);
        investmentCountText = (BrandTextView) findViewById(R.id.btv_number_of_investment);
        // The header figures come from the intent rather than from the server.
        String saledAmount = getIntent().getStringExtra("saledamount");
        String bidTime = getIntent().getStringExtra("bidtime");
        haveInvestmentText.setText(FormatUtils.formatGroupedDecimalString(saledAmount));//已投金额
        investmentCountText.setText(bidTime);//投标次数
        loadData();
    }

    @Override
    public void setupUi() {
        recordAdapter.setRecords(records);
    }

    @Override
    public void loadData() {
        requestRecords(true);

    }

    private void requestRecords(final boolean shouldShowProgress) {

        RequestApi.getInvestRecords(productId, String.valueOf(pageIndex), null, new RFTokenCallback<InvestmentRecord>(this, InvestmentRecord.class) {
            @Override
            public void onSuccesss(final List<InvestmentRecord> data, final int totalRecord) {
                // The first page clears earlier records before appending.
                if (pageIndex == 1) {
                    resetPaging();
                }
                pageIndex++;
                loading = false;
                records.addAll(data);
                recordListView.onFinishLoading(true, data);
                // A full page of 10 keeps paging on. For example, 7 records means there are no
                // more pages, and the list view is told to stop asking.
                if (data.size() == pageSize) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    recordListView.setHasMoreItems(false);
                }
                setupUi();
            }
        });

    }

    /**
     * 重置分页
     */
    private void resetPaging() {
        hasMore = false;
        records.clear();
        recordListView.setHasMoreItems(true);
    }

    private PagingListView.Pagingable pagingListener = new PagingListView.Pagingable() {
        @Override
        public void onLoadMoreItems() {
            // Skips the request while loading is set.
            if (loading) {
                return;
            }
            if (hasMore) {
                loadData();
            } else {
                // Tells the list view that loading is done with nothing added.
                recordListView.onFinishLoading(false, null);
            }
        }
    };

    protected void showRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return to the screen only if nothing is shown yet.
        if (records.size() == 0) {
            loadData();
        }
    }
}
