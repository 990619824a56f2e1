// Stand-in for com.paging.listview.PagingListView of the PagingListView library (no registry
// serves it). A ListView that asks its listener for more rows when its last row comes into view
// and appends the rows it is handed to its PagingBaseAdapter.
package com.paging.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

public class PagingListView extends ListView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    private boolean isLoading;
    private boolean hasMoreItems;
    private Pagingable pagingableListener;
    private final View loadingView;

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout footer = new FrameLayout(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = footer;
        // A later setOnScrollListener call replaces this listener and so ends paging, unlike the
        // library's PagingListView, which keeps the listener given to it and passes each scroll
        // event on to it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row (the loading footer while more items are expected) is in view.
                if (!isLoading && hasMoreItems && pagingableListener != null
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    pagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    /** The loading footer is shown while more items are expected. */
    public void setHasMoreItems(boolean hasMoreItems) {
        if (hasMoreItems && !this.hasMoreItems) {
            addFooterView(loadingView, null, false);
        } else if (!hasMoreItems && this.hasMoreItems) {
            removeFooterView(loadingView);
        }
        this.hasMoreItems = hasMoreItems;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onFinishLoading(boolean hasMoreItems, List<?> newItems) {
        setHasMoreItems(hasMoreItems);
        isLoading = false;
        if (newItems != null && !newItems.isEmpty()) {
            ListAdapter adapter = getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof PagingBaseAdapter) {
                ((PagingBaseAdapter) adapter).addMoreItems((List) newItems);
            }
        }
    }
}
