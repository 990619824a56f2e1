/*
 * Shows the rewards requested with "02" and "1" as a paged list through a NoActivationAdapter set
 * to faded. onCreateView builds the views and starts the first request through initView; later
 * pages are requested when the PagingListView asks for more. Each response is appended to rewards
 * and advances page, and a response of exactly 10 elements means another page exists. If the first
 * page is empty, the list is hidden and the no-data prompt is shown.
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
import com.evtedex.core.ui.adapter.NoActivationAdapter;
import com.evtedex.core.volley.RFTokenCallback;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class ActivationFragment extends BaseFragment implements View.OnClickListener {

    private int page = 1;
    private List<RewardDetails> rewards;
    private boolean loading;//加载中
    private boolean hasMore;//有无物条数据

    private LinearLayout emptyLayout;
    private Button investButton;    //立即投资按钮
    private LinearLayout emptyDataContainer;

    /**
     * Called when the PagingListView asks for more rows. Nothing happens while loading is true;
     * once hasMore is false, the list is told to finish loading with no rows.
     */
    private PagingListView.Pagingable pagingListener = new PagingListView.Pagingable() {
        @Override
        public void onLoadMoreItems() {
            if (!loading) {
                if (hasMore) {
                    loadRewards();
                } else {
                    listView.onFinishLoading(false, null);
                }
            }
        }
    };

    //默认进来刷新页面
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_listview, container, false);
        initView(view);
        return view;
    }

    /**
     * Returns null, which BaseFragment passes to MobclickAgent when the page starts and ends.
     */
    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Left empty; views are set up by initView, called from onCreateView.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public void initData() {

    }

    //未激活
    private NoActivationAdapter adapter;
    PagingListView listView;

    private void loadRewards() {

        RequestApi.getRewardList("02", "1", String.valueOf(page), new RFTokenCallback<RewardDetails>(getActivity(), RewardDetails.class) {
            @Override
            public void onSuccesss(List<RewardDetails> elements , int total) {
                // page is still 1 only on the first response, so earlier rows are cleared here
                // before the new ones are added.
                if (page == 1) {
                    resetPaging();
                }

                // page is advanced before refreshList runs, so refreshList sees 2 after the first
                // page. For example, responses of 10 rows and then 7 rows leave page at 3 and
                // hasMore false.
                page++;
                // Clears the flag set in initView, which lets pagingListener request further
                // pages.
                loading = false;

                rewards.addAll(elements);
                listView.onFinishLoading(true, elements);
                // A full page is 10 elements; any other size, including 0, ends paging.
                if (elements.size() == 10) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    listView.setHasMoreItems(false);
                }

                refreshList(elements);
            }
        });
    }

    private void resetPaging() {
        hasMore = false;
        rewards.clear();
        listView.setHasMoreItems(true);
    }

    public void refreshList(List<RewardDetails> elements) {
        adapter.setRewards(rewards);

        // page == 2 means only the first page has been loaded. With no rewards, the list gives way
        // to the prompt and the invest button is hidden.
        if(page == 2 &&  rewards.size() == 0){
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            investButton.setVisibility(View.GONE);
            emptyDataContainer.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            emptyDataContainer.setVisibility(View.GONE);
        }

    }

    public void initView(View view) {

        if (rewards == null) {
            rewards = new ArrayList<RewardDetails>();
        }

        listView = (PagingListView) view.findViewById(R.id.common_ListView);

        loading = true;

        listView.setPagingableListener(pagingListener);
        adapter = new NoActivationAdapter(getActivity());
        adapter.setFaded(true);
        listView.setAdapter(adapter);

        emptyLayout = (LinearLayout) view.findViewById(R.id.no_reward_prompt);
        emptyDataContainer = (LinearLayout) emptyLayout.findViewById(R.id.no_data_container);
        investButton = (Button) emptyLayout.findViewById(R.id.no_data_invest_btn);
        investButton.setOnClickListener(this);
        loadRewards();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.no_data_invest_btn:      //立即投资
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("show_tab",
                        "com.rfwealth.products");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
