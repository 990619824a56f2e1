/*
 * Pages through reward records fetched with status argument "4", shown by an
 * IncreaseInterestAdapter switched into its stopped mode. Building the view starts the page-1
 * request. Each response clears old data if it was page 1, appends the new items, moves the page
 * counter forward and works out from the item count whether to keep paging. The PagingListView's
 * load-more callback requests further pages while more are expected. An empty first page swaps the
 * list for the empty-state prompt.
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

public class InteresetStopFragment extends BaseFragment implements View.OnClickListener{
    PagingListView listView;

    /**
     * Page to request next. It begins at 1 and is incremented on each successful response, so it
     * reads 2 once the first page has been handled.
     */
    private int page = 1;
    private IncreaseInterestAdapter adapter;
    private List<RewardDetails> rewards;
    /**
     * Only initViews sets this true, and the first response clears it. Until then, load-more
     * requests are ignored.
     */
    private boolean loading;
    /**
     * Records whether the most recent page was full, that is, exactly 10 items.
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



    private void loadPage() {
        RequestApi.getRewardList("03", "4", String
                        .valueOf(page),
                new RFTokenCallback<RewardDetails>(getActivity(), RewardDetails.class) {
                    @Override
                    public void onSuccesss(List<RewardDetails> rewardDetailses, int total) {
                        // A response for page 1 empties the accumulated list first, so earlier
                        // results are not kept.
                        if (page == 1) {
                            resetPaging();
                        }
                        page++;
                        loading = false;
                        rewards.addAll(rewardDetailses);
                        listView.onFinishLoading(true, rewardDetailses);
                        // Exactly 10 items means another page may exist. For example, 10 items
                        // keeps loading enabled, while 3 items on a later page disables it.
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

    @Override
    public void initViews() {

    }

    public void showRewards(List<RewardDetails> rewardList) {
        // Passes the full accumulated list to the adapter, not only the page just received.
        adapter.setRewards(rewards);
        // With page at 2, the first response has just arrived, so an empty list here means page 1
        // had no records.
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

    private void resetPaging() {
        hasMore = false;
        rewards.clear();
        // Marks the list as able to load more; a short page later reverses this.
        listView.setHasMoreItems(true);
    }

    private PagingListView.Pagingable pagingListener = new PagingListView.Pagingable() {
        @Override
        public void onLoadMoreItems() {
            // Ignored until the first page lands. With no further page expected, the list is just
            // told loading ended with nothing added.
            if (!loading) {
                if (hasMore) {
                    loadPage();
                } else {
                    listView.onFinishLoading(false, null);
                }
            }
        }
    };
    public void initViews(View view) {
        // Made once per fragment instance and reused if the view is built again.
        if (rewards == null) {
            rewards = new ArrayList<>();
        }
        listView = (PagingListView) view.findViewById(R.id.common_ListView);
        // Set before the listener is registered, so no load-more request starts during setup.
        loading = true;
        listView.setPagingableListener(pagingListener);
        adapter = new IncreaseInterestAdapter(getActivity());
        // Differs from the other reward lists in setting the adapter's stopped flag.
        adapter.setStopped(true);
        listView.setAdapter(adapter);
        emptyPrompt = (LinearLayout) view.findViewById(R.id.no_reward_prompt);
        emptyContainer = (LinearLayout) emptyPrompt.findViewById(R.id.no_data_container);
        investButton = (Button) emptyPrompt.findViewById(R.id.no_data_invest_btn);
        investButton.setOnClickListener(this);
        // Page 1 is fetched right after the views are bound.
        loadPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_invest_btn:
                // Starts MainActivity with a "show_tab" extra selecting the tab to open.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("show_tab", "com.rfwealth.products");
                startActivity(intent);
                break;
        }
    }
}
