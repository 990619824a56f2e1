/*
 * Paged list of announcements. initListView sets isLoading, then requests page 1. Each successful
 * page is appended to affiches and handed to the list view, and page advances by one. A full page
 * of pageSize items sets hasMore. loadMoreListener asks for the next page only when no load is
 * running and hasMore is true. Row clicks open AfficheDetailWebBrowserActivity with the notice id
 * taken from affiches.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.AfficheInfo;
import com.evtedex.core.utils.DateUtils;
import com.evtedex.core.volley.RFCallback;
import com.paging.listview.PagingListView;
import com.paging.listview.PagingBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AfficheListActivity extends BackActivity {
    private PagingListView listView;
    private boolean isLoading;
    private boolean hasMore;
    /**
     * The next page to request, starting at 1. It changes only after a successful load, so a
     * failed request leaves it on the same page.
     */
    private int page = 1;
    private int pageSize = 20;
    private AfficheAdapter adapter;
    /**
     * Row clicks look up the notice id here by position, so this list must stay in the same order
     * as the adapter's items.
     */
    private List<AfficheInfo> affiches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        setTitle("公告");

        initViews(savedInstanceState);
        // Called after initViews because it relies on listView already being found.
        initListView(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void loadIntentExtras() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        listView = (PagingListView) findViewById(R.id.affiche_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        adapter = new AfficheAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void setupUi() {
    }

    @Override
    public void loadData() {

    }

    private void loadAffichePage() {
        RequestApi.getAffichePage(page, pageSize, new RFCallback<AfficheInfo>(this, AfficheInfo.class) {
            @Override
            public void onSuccesss(List<AfficheInfo> data, int total) {
                super.onSuccesss(data, total);
                // The first page clears both affiches and the adapter before appending, so a
                // reload from page 1 does not duplicate rows.
                if (page == 1) {
                    resetList();
                    adapter.removeAllItems();
                }

                page++;
                isLoading = false;
                affiches.addAll(data);
                listView.onFinishLoading(true, data);
                // a full page means more items may follow
                if (data.size() == pageSize) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    listView.setHasMoreItems(false);
                }
            }
        });
    }

    private void initListView(Bundle savedInstanceState) {
        // Set before the first request so onLoadMoreItems cannot start a second one while page 1
        // is still loading. The success handler clears it.
        isLoading = true;

        affiches = new ArrayList<AfficheInfo>();
        listView.setPagingableListener(loadMoreListener);
        // The listener and adapter set here replace those installed by initViews, so rows are
        // drawn by this adapter instance.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        adapter = new AfficheAdapter();
        listView.setAdapter(adapter);

        loadAffichePage();
    }

    private PagingListView.Pagingable loadMoreListener = new PagingListView.Pagingable() {
        @Override
        public void onLoadMoreItems() {
            if (!isLoading) {
                if (hasMore) {
                    loadAffichePage();
                } else {
                    // Tells the list view that loading finished with no new items when paging has
                    // ended.
                    listView.onFinishLoading(false, null);
                }
            }
        }
    };

    /**
     * Clears hasMore and the list, and lets the list view accept items again. The success handler
     * then sets hasMore from the size of the page just received.
     */
    private void resetList() {
        hasMore = false;
        affiches.clear();
        listView.setHasMoreItems(true);
    }

    class AfficheAdapter extends PagingBaseAdapter<AfficheInfo> {
        @Override
        public int getCount() {
            // items is the adapter's own list from PagingBaseAdapter, which onFinishLoading
            // receives the same page for.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AfficheViewHolder holder;
            // A new row is inflated only when no recycled view is given. Its three TextViews are
            // cached in a holder kept as the view's tag, so later binds skip findViewById.
            if (convertView == null) {
                 convertView = View.inflate(AfficheListActivity.this, R.layout.layout_affiche_item, null);
                 holder = new AfficheViewHolder();
                 holder.titleView = (TextView) convertView.findViewById(R.id.ai_affiche_name);
                 holder.dateView = (TextView) convertView.findViewById(R.id.ai_affiche_date);
                 holder.contentView = (TextView) convertView.findViewById(R.id.ai_affiche_content);
                 convertView.setTag(holder);
            } else {
                holder = (AfficheViewHolder) convertView.getTag();
            }

            holder.titleView.setText(items.get(position).getTitle());
            holder.dateView.setText(DateUtils.formatDotDate(items.get(position).getReleaseDate()));
            holder.contentView.setText(items.get(position).getShortContent());
            // A fresh listener is set on every bind and captures the current position, so a
            // recycled view opens the announcement it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AfficheListActivity.this, AfficheDetailWebBrowserActivity.class);
                    // The key matches what AfficheDetailWebBrowserActivity reads in
                    // loadIntentExtras.
                    intent.putExtra("affiche_id", affiches.get(position).getNoticeId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Static, so each holder keeps no reference to the activity.
     */
    static class AfficheViewHolder {
        TextView titleView;
        TextView dateView;
        TextView contentView;
    }
}
