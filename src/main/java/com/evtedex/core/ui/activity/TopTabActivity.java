/*
 * Base screen with two tabs above a pull-to-refresh list. Subclasses supply the header view, the
 * adapter and the loading for each tab, while this class tracks the selected tab, a page number
 * and a page-size limit for each tab, and a shared loading flag. Tab clicks switch currentTab and
 * call loadTab1 or loadTab2, pulling down calls loadData, and scrolling to the end calls
 * loadNextPage. Subclasses must keep loading true while a request runs, because tab clicks and
 * scroll paging are ignored only while it is set. They must also call finishRefreshDelayed or
 * refreshEmptyState so the empty page and the list swap correctly.
 */
package com.evtedex.core.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.adapter.HeaderRecyclerAdapter;

public abstract class TopTabActivity extends BackActivity {
    public static final String TOP_TAB_TAG = TopTabActivity.class.getSimpleName();

    // 找到顶部悬浮上的控件
    protected CheckedTextView tabOneView, tabTwoView;

    private ImageView iconView;

    private TextView warmView;

    protected LinearLayout addedHeader;

    // 提示页
    private View noDataView;

    // 主显list控件
    private RecyclerView listView;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;

    /**
     * Shared guard that subclasses set: while it is true, tab clicks do nothing and scrolling
     * never asks for another page.
     */
    public boolean loading;

    /**
     * Limits compared with the adapter's item count: another page is requested only while the
     * count is below the current tab's limit. Both start at 0, so paging stays off until a setter
     * is called.
     */
    private int pageSizeTab1;
    private int pageSizeTab2;

    // tab
    private int currentTab = 1;
    /**
     * Page numbers start at 1 and are kept per tab, so switching tabs does not lose the other
     * tab's position. resetCurrentPage puts only the selected tab's page back to 1.
     */
    private int pageTab1 = 1;
    private int pageTab2 = 1;

    // 最后可见部分
    private int lastVisiblePosition;

    public abstract void refreshList();

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 设置布局layout
        setContentView(R.layout.activity_top_tab);
        // 找到顶部悬浮上的控件
        tabOneView = (CheckedTextView) findViewById(R.id.tv_tab_1);
        // 选中tab监听
        tabOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    // currentTab is set before loadTab1 runs, so getCurrentPage and the paging
                    // limit already refer to the new tab when the subclass loads.
                    currentTab = 1;
                    tabOneView.setChecked(true);
                    tabTwoView.setChecked(false);
                    loadTab1();
                }
            }
        });

        tabTwoView = (CheckedTextView) findViewById(R.id.tv_tab_2);
        tabTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    currentTab = 2;
                    tabOneView.setChecked(false);
                    tabTwoView.setChecked(true);
                    loadTab2();
                }
            }
        });
        //无数据提示页
        noDataView = findViewById(R.id.ly_load_no_data);
        noDataView.setVisibility(View.GONE);

        iconView = (ImageView) findViewById(R.id.iv_icon);
        warmView = (TextView) findViewById(R.id.tv_warm);
		//添加的头布局
        addedHeader = (LinearLayout) findViewById(R.id.ll_added_header);
        // createHeaderView is called once here, during initViews and before the adapter is
        // attached, so the subclass must be able to build its header at this point.
        addedHeader.addView(createHeaderView());
        //整个刷新SwipeRefreshLayout
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        listView = (RecyclerView) findViewById(R.id.rv_list);
        //刷新处理
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh hands off to loadData; refreshList is not called from here.
                loadData();
            }
        });
        //颜色设置
        refreshLayout.setColorSchemeResources(R.color.rf_red);
        //设置刷新超过100的时候显示刷新的读圈
        refreshLayout.setDistanceToTriggerSync(100);
        //设置progress的显示偏移量
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // item内容变化可能影响列表大小
        listView.setHasFixedSize(false);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // No paging while a load is running or before the subclass has an adapter.
                if (loading || getListAdapter() == null) {
                    return;
                }
				
                int lastItemPosition = getListAdapter().getBasicItemCount();
				//当完全移动到当前位置bottom的时候,触发
				//并且剩余可加载数量大于0
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= lastItemPosition) {
                    if (lastItemPosition < (currentTab == 1 ? pageSizeTab1 : pageSizeTab2)) {
						//触发自动加载下一页
                        loadNextPage();
                    } else {
                        loading = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
				//找到最后可见的Item
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        // getListAdapter is called here and again on every scroll state change, so the count
        // checks use whatever adapter it returns at that moment.
        listView.setAdapter(getListAdapter());
    }

    public abstract void loadTab1();
	
    public abstract void loadTab2();
	
    public abstract View createHeaderView();
	
    public abstract HeaderRecyclerAdapter getListAdapter();

    public void setTabOneText(String text) {
        tabOneView.setText(text);
    }

    public void setTabTwoText(String text) {
        tabTwoView.setText(text);
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setWarmText(String text) {
        warmView.setText(text);
    }

    public void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
    }

    public void hideNoData() {
        noDataView.setVisibility(View.GONE);
    }

    public void showAddedHeader() {
        addedHeader.setVisibility(View.VISIBLE);
    }
	
    public void setTabTextsAndIcon(String tabOne, String tabTwo, String warm, int icon) {
        tabOneView.setText(tabOne);
        tabTwoView.setText(tabTwo);
        warmView.setText(warm);
        iconView.setImageResource(icon);
    }

    protected void resetCurrentPage() {
        //首页page
        if (currentTab == 1) {
            pageTab1 = 1;
        } else {
            pageTab2 = 1;
        }
    }

    protected void refreshEmptyState() {
		//空的时候显示空页面
        if (getListAdapter().getBasicItemCount() == 0) {
            showNoData();
            refreshLayout.setVisibility(View.GONE);
        } else {
			//不为空隐藏
            hideNoData();
			//显示要加载的列表
            refreshLayout.setVisibility(View.VISIBLE);

        }
    }

    protected void showList() {
        refreshLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    //外部显示加载
    protected void startRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    protected void finishRefreshDelayed() {
		//延迟结束刷新
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                refreshEmptyState();
            }
        }, 1000);
    }
	
    public void onDataLoaded() {
    }
	
    public void loadNextPage() {
    }

    public int getPageTab1() {
        return pageTab1;
    }

    public void setPageTab1(int pageTab1) {
        this.pageTab1 = pageTab1;
    }

    public int getPageTab2() {
        return pageTab2;
    }

    public void setPageTab2(int pageTab2) {
        this.pageTab2 = pageTab2;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getCurrentPage() {
        // Returns the selected tab's page; e.g. currentTab 2 with pageTab2 3 gives 3.
        return currentTab == 1 ? pageTab1 : pageTab2;
    }

    public int getPageSizeTab1() {
        return pageSizeTab1;
    }

    public void setPageSizeTab1(int pageSizeTab1) {
        this.pageSizeTab1 = pageSizeTab1;
    }

    public int getPageSizeTab2() {
        return pageSizeTab2;
    }

    public void setPageSizeTab2(int pageSizeTab2) {
        this.pageSizeTab2 = pageSizeTab2;
    }

}
