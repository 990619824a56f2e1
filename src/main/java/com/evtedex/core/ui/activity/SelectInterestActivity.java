/*
 * Lists the rate-raise coupons for a bid page by page and returns the one tapped, or an empty
 * result. onCreate reads bidId and type, builds the list with its paging listener, and requests
 * page 1. Each response appends to rewards, advances page and calls setupUi, which switches
 * between the list and a no-reward prompt. The paging flags behave as in RechargeRecorActivity:
 * loading blocks the listener until the first response, and a page of exactly 10 keeps paging on.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.RewardDetails;
import com.evtedex.core.ui.adapter.IncreaseInterestAdapter;
import com.evtedex.core.volley.RFTokenCallback;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class SelectInterestActivity extends BackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private PagingListView listView;
    private IncreaseInterestAdapter adapter;
    private TextView noUseText;
    private List<RewardDetails> rewards;
    private String bidId;
    private String type;
    private boolean loading;
    private boolean hasMore;
    private int page = 1;
    /**
     * Ignored until the first response clears loading. After that it loads the next page, or tells
     * the list to stop when the last page was short.
     */
    private PagingListView.Pagingable pagingListener = new PagingListView.Pagingable() {
        @Override
        public void onLoadMoreItems() {
            if (!loading) {
                if (hasMore) {
                    loadRewardPage();
                } else {
                    listView.onFinishLoading(false, null);
                }
            }
        }
    };

    private Button investButton;
    private LinearLayout noRewardLayout;
    private LinearLayout rewardLayout;
    private LinearLayout noDataContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        initViews(savedInstanceState);
        loadRewardPage();
    }

    /**
     * 获取标题
     */
    @Override
    public String getPageName() {
        return getString(R.string.coupon_name);
    }

    /**
     * 加载Activity数据通过Intent
     */
    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            bidId = intent.getStringExtra("bidId");
            type = intent.getStringExtra("type");
        }
    }

    /**
     * 初始化View控件
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_myreward);
        setTitle(getResources().getString(R.string.coupon_name));
        if (rewards == null) {
            rewards = new ArrayList<RewardDetails>();
        }
        noUseText = (TextView) findViewById(R.id.select_myreward_text);
        noUseText.setText("不使用加息券");
        noUseText.setOnClickListener(this);

        listView = (PagingListView) findViewById(R.id.select_myreward_lisitview);
        listView.setOnItemClickListener(this);
        // Stays true until the first response, so the listener cannot request a page before page 1
        // has arrived.
        loading = true;
        listView.setPagingableListener(pagingListener);
        adapter = new IncreaseInterestAdapter(this);
        listView.setAdapter(adapter);

        noRewardLayout = (LinearLayout) findViewById(R.id.no_reward_prompt);
        rewardLayout = (LinearLayout) findViewById(R.id.reward_layout);
        noDataContainer = (LinearLayout) noRewardLayout.findViewById(R.id.no_data_container);
        investButton = (Button) noRewardLayout.findViewById(R.id.no_data_invest_btn);
        investButton.setOnClickListener(this);
    }

    private void loadRewardPage() {
        // Sends the type extra and the current page number as a string, for example "1" on the
        // first request.
        RequestApi.getProductRewardList(bidId, type, String.valueOf(page), new RFTokenCallback<RewardDetails>(this,
                RewardDetails.class) {
            @Override
            public void onSuccesss(List<RewardDetails> result, int total) {
                // The first page clears any earlier rewards and resets the list's has-more flag
                // before appending.
                if (page == 1) {
                    resetRewards();
                }
                page++;
                loading = false;
                rewards.addAll(result);
                listView.onFinishLoading(true, result);
                // For example, 10 results leave hasMore true, while 4 results end paging and tell
                // the list no more items exist.
                if (result.size() == 10) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    listView.setHasMoreItems(false);
                }
                setupUi();
            }
        });
    }

    private void resetRewards() {
        hasMore = false;
        rewards.clear();
        listView.setHasMoreItems(true);
    }

    /**
     * 初始化界面
     */
    @Override
    public void setupUi() {
        adapter.setRewards(rewards);
        // page is 2 right after the first response, so the prompt and invest button appear only
        // when page 1 came back empty. An empty later page keeps the list shown.
        if (page == 2 && rewards.size() == 0) {
            noRewardLayout.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.VISIBLE);

        } else {
            rewardLayout.setVisibility(View.VISIBLE);
            noRewardLayout.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 加载界面数据
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Both the "not using" text and the invest button return RESULT_OK with an empty bundle,
        // so the caller gets neither "raiseRateId" nor "percentage".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        switch (v.getId()) {
            case R.id.select_myreward_text:
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.no_data_invest_btn:
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // On a pick, returns the coupon's id as "raiseRateId" and its rate as the float
        // "percentage".
        if (rewards != null && rewards.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("raiseRateId", rewards.get(position).getUserCouponId());
            bundle.putFloat("percentage", rewards.get(position).getRaiseRate());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
