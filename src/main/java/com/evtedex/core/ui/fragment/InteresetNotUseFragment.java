/*
 * Lists reward records fetched with status argument "0", in a PagingListView backed by an
 * IncreaseInterestAdapter. onCreateView binds the views and at once requests page 1. Each
 * successful response appends to the accumulated rewards list, advances the page counter and uses
 * the page size to decide whether another page exists. The list's load-more callback then asks for
 * the next page while one is expected. When the first page comes back empty, an empty-state prompt
 * replaces the list.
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

public class InteresetNotUseFragment extends BaseFragment implements View.OnClickListener{
    PagingListView listView;

    /**
     * Next page number to request. It starts at 1 and rises after each successful response, so it
     * equals 2 right after the first page is shown.
     */
    private int page = 1;
    private IncreaseInterestAdapter adapter;
    private List<RewardDetails> rewards;
    /**
     * Set true only in initViews and cleared by the first response, so load-more triggers are
     * ignored until page 1 arrives.
     */
    private boolean loading;
    /**
     * True when the latest page held exactly 10 items.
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
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void readArguments(Bundle savedInstanceState) {

    }



    private void loadPage() {
        RequestApi.getRewardList("03", "0", String
                        .valueOf(page),
                new RFTokenCallback<RewardDetails>(getActivity(), RewardDetails.class) {
                    @Override
                    public void onSuccesss(List<RewardDetails> rewardDetailses, int total) {
                        // A page-1 response resets the list, so data from an earlier round is
                        // dropped before the new items are appended.
                        if (page == 1) {
                            resetPaging();
                        }
                        page++;
                        loading = false;
                        rewards.addAll(rewardDetailses);
                        listView.onFinishLoading(true, rewardDetailses);
                        // A full page of 10 is taken to mean another page may follow. For example,
                        // 10 items on page 1 keeps paging open, while 7 items on page 2 turns it
                        // off.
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
        // Tells the list more items may come; the page-size check after appending turns this off
        // when the page is short.
        listView.setHasMoreItems(true);
    }

    public void showRewards(List<RewardDetails> rewardList) {
        // The adapter is given the whole accumulated list, not just the page that was received.
        adapter.setRewards(rewards);
        // page is 2 only right after the first response, so the empty prompt appears only when
        // page 1 returned nothing.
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

    private PagingListView.Pagingable pagingListener = new PagingListView.Pagingable() {
        @Override
        public void onLoadMoreItems() {
            // Does nothing while the first page is still loading. Once hasMore is false, the list
            // is told loading finished with no new items.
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
        // Created once per fragment instance, so a recreated view keeps appending to the same
        // list.
        if (rewards == null) {
            rewards = new ArrayList<>();
        }
        listView = (PagingListView) view.findViewById(R.id.common_ListView);
        // Set before the listener is attached, so a load-more trigger during setup is ignored.
        loading = true;
        listView.setPagingableListener(pagingListener);
        adapter = new IncreaseInterestAdapter(getActivity());
        listView.setAdapter(adapter);
        emptyPrompt = (LinearLayout) view.findViewById(R.id.no_reward_prompt);
        emptyContainer = (LinearLayout) emptyPrompt.findViewById(R.id.no_data_container);
        investButton = (Button) emptyPrompt.findViewById(R.id.no_data_invest_btn);
        investButton.setOnClickListener(this);
        // The first page is requested as soon as the views exist.
        loadPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_invest_btn:
                // Opens MainActivity with a "show_tab" extra that names the tab to display.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("show_tab", "com.rfwealth.products");
                startActivity(intent);
                break;
        }
    }
}
