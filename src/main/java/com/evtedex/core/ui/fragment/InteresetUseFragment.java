/*
 * Shows reward records fetched with status argument "1", rendered by an IncreaseInterestAdapter
 * with its faded flag set. Creating the view binds everything and requests page 1. Each successful
 * response resets the data if it was page 1, appends the items, increments the page counter and
 * checks the item count to decide whether more pages exist. The PagingListView's load-more
 * callback keeps requesting pages while that check allows. If the first page is empty, the
 * empty-state prompt is shown instead of the list.
 */
package com.evtedex.core.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.RewardDetails;
import com.evtedex.core.ui.activity.MainActivity;
import com.evtedex.core.ui.adapter.IncreaseInterestAdapter;
import com.evtedex.core.volley.RFTokenCallback;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class InteresetUseFragment extends BaseFragment implements View.OnClickListener{
    PagingListView listView;

    /**
     * Number of the next page to fetch. It starts at 1 and is raised after each successful
     * response, so it is 2 just after the first page arrives.
     */
    private int page = 1;
    private IncreaseInterestAdapter adapter;
    private List<RewardDetails> rewards;
    /**
     * True only from initViews until the first response, which blocks load-more requests while
     * page 1 is pending.
     */
    private boolean loading;
    /**
     * Set when the last page returned a full 10 items.
     */
    private boolean hasMore;
    private LinearLayout emptyPrompt;
    private LinearLayout emptyContainer;
    private Button investButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_listview, container, false);
        initViews(view);
        return view;
    }

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public void initData() {

    }

    @Override
    public void readArguments(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

    }

    private void loadPage() {
        RequestApi.getRewardList("03", "1", String
                        .valueOf(page),
                new RFTokenCallback<RewardDetails>(getActivity(), RewardDetails.class) {
                    @Override
                    public void onSuccesss(List<RewardDetails> rewardDetailses, int total) {
                        // Page-1 responses drop any previously collected rewards before appending.
                        if (page == 1) {
                            resetPaging();
                        }
                        page++;
                        loading = false;
                        rewards.addAll(rewardDetailses);
                        listView.onFinishLoading(true, rewardDetailses);
                        // A page of exactly 10 signals that more may follow. For example, 10 items
                        // on page 1 allows page 2, while 5 items stops paging.
                        if (rewardDetailses.size() == 10) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                            listView.setHasMoreItems(hasMore);
                        }

                        showRewards(rewardDetailses);
                    }
                });
    }

    private void resetPaging() {
        hasMore = false;
        rewards.clear();
        // Reopens paging on the list; a short page afterwards closes it again.
        listView.setHasMoreItems(true);
    }

    private PagingListView.Pagingable pagingListener = new PagingListView.Pagingable() {
        @Override
        public void onLoadMoreItems() {
            // No request while the first page is pending. When no more pages are expected, the
            // list is only told that loading finished empty.
            if (!loading) {
                if (hasMore) {
                    loadPage();
                } else {
                    listView.onFinishLoading(false, null);
                }
            }
        }
    };

    public void showRewards(List<RewardDetails> rewardList) {
        // The adapter receives the full accumulated list rather than the latest page alone.
        adapter.setRewards(rewards);
        // page equals 2 only after the first response, so this branch fires only when page 1 was
        // empty.
        if (page == 2 && rewards.size() == 0) {
            emptyPrompt.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            investButton.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyPrompt.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    public void initViews(View view) {
        // Created once and kept for the fragment's lifetime, so it survives the view being
        // rebuilt.
        if (rewards == null) {
            rewards = new ArrayList<>();
        }
        listView = (PagingListView) view.findViewById(R.id.common_ListView);
        // Set before the listener is attached, so setup cannot trigger a load-more request.
        loading = true;
        listView.setPagingableListener(pagingListener);
        adapter = new IncreaseInterestAdapter(getActivity());
        // Differs from the other reward lists in setting the adapter's faded flag.
        adapter.setFaded(true);
        listView.setAdapter(adapter);
        emptyPrompt = (LinearLayout) view.findViewById(R.id.no_reward_prompt);
        emptyContainer = (LinearLayout) emptyPrompt.findViewById(R.id.no_data_container);
        investButton = (Button) emptyPrompt.findViewById(R.id.no_data_invest_btn);
        investButton.setOnClickListener(this);
        // Requests page 1 as soon as binding is done.
        loadPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_invest_btn:
                // Launches MainActivity with a "show_tab" extra choosing the tab to show.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("show_tab", "com.rfwealth.products");
                startActivity(intent);
                break;
        }
    }
}
