/*
 * Loads reward records with the arguments "01" and "0" one page at a time into rewardList and
 * shows the growing list through ExperienceMoneyAdapter. initViews(View), called from
 * onCreateView, binds the list, the empty prompt and its button, then requests page 1. Later pages
 * come from pagingListener when PagingListView asks for more. When the first page comes back empty
 * the list is swapped for an empty prompt, whose button starts MainActivity with a "show_tab"
 * extra.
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
import com.evtedex.core.ui.adapter.ExperienceMoneyAdapter;
import com.evtedex.core.volley.RFTokenCallback;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class NoExperienceFragment extends BaseFragment implements View.OnClickListener {

    PagingListView listView;
    private List<RewardDetails> rewardList;
    private ExperienceMoneyAdapter adapter;
    private boolean loading, hasMore;
    /**
     * Counts pages from 1 and is incremented after each successful response, so it names the page
     * the next request will ask for.
     */
    private int page = 1;
    private LinearLayout noRewardPrompt;
    private LinearLayout noDataContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_listview, container, false);
        initViews(view);
        return view;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    private void loadRewards() {
        RequestApi.getRewardList("01", "0", String.valueOf(page), new RFTokenCallback<RewardDetails>(getActivity(), RewardDetails.class) {
            @Override
            public void onSuccesss(List<RewardDetails> data, int total) {
                // page is still 1 only for the first response, which resets rewardList and the
                // list view's more-items flag before appending.
                if (page == 1)
                    resetPaging();
                page++;
                loading = false;
                rewardList.addAll(data);
                listView.onFinishLoading(true, data);
                // Exactly 10 items counts as a full page and keeps hasMore true; any other size,
                // such as 4, ends paging here and on the list view.
                if (data.size() == 10)
                    hasMore = true;
                else {
                    hasMore = false;
                    listView.setHasMoreItems(false);
                }
                showRewards(data);
            }
        });
    }

    private void resetPaging() {
        hasMore = false;
        rewardList.clear();
        listView.setHasMoreItems(true);
    }

    /**
     * 显示奖励列表，没有数据时显示空提示
     *
     * @param experienceRewards 当前页的奖励列表
     */
    public void showRewards(List<RewardDetails> experienceRewards) {
        // The adapter receives rewardList, which keeps every page loaded so far.
        adapter.setRewards(rewardList);
        // Because page was already incremented, a value of 2 identifies the first page; an empty
        // first page shows the prompt, while empty later pages keep the list shown.
        if (page == 2 && rewardList.size() == 0) {
            noRewardPrompt.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            investButton.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noRewardPrompt.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.GONE);
        }
    }

    public void initViews(View view) {
        if (rewardList == null)
            rewardList = new ArrayList<>();
        listView = (PagingListView) view.findViewById(R.id.common_ListView);
        // Keeps pagingListener from starting another request before the first page's response sets
        // loading back to false.
        loading = true;
        listView.setPagingableListener(pagingListener);
        adapter = new ExperienceMoneyAdapter(getActivity());
        listView.setAdapter(adapter);
        noRewardPrompt = (LinearLayout) view.findViewById(R.id.no_reward_prompt);
        noDataContainer = (LinearLayout) noRewardPrompt.findViewById(R.id.no_data_container);
        investButton = (Button) noRewardPrompt.findViewById(R.id.no_data_invest_btn);
        investButton.setOnClickListener(this);
        loadRewards();
    }

    private Button investButton;

    private PagingListView.Pagingable pagingListener = new PagingListView.Pagingable() {
        @Override
        public void onLoadMoreItems() {
            // No request is made while loading is true; when the last page was short the list view
            // just ends its loading state with no items.
            if (!loading) {
                if (hasMore)
                    loadRewards();
                else
                    listView.onFinishLoading(false, null);
            }
        }
    };

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.no_data_invest_btn:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("show_tab", "com.rfwealth.products");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
