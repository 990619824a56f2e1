/*
 * Feeds a ViewPager advert pages that repeat without end: getCount returns Integer.MAX_VALUE and
 * each position picks the ad at position modulo list size. Each page inflates layout_ad_item,
 * loads the ad image through ImageLoader while its progress bar shows, and passes taps to
 * ItemClickListener. The returned page View is also the page key for isViewFromObject and
 * destroyItem. The close icon in that layout is not touched here, so it keeps the layout's own
 * visibility and has no click handler.
 */
package com.evtedex.product.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evtedex.core.R;
import com.evtedex.core.bean.IndexControlInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class NewAdAdapter extends PagerAdapter {
    public static final String TAG = NewAdAdapter.class.getSimpleName();

    private Context context;

    /**
     * Stored as given. While it is null or empty, each page has no image.
     */
    private List<IndexControlInfo> ads = null;
    private ItemClickListener itemClickListener = null;

    private boolean reloadOnUpdate = true;

    public NewAdAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAds(List<IndexControlInfo> ads) {
        this.ads = ads;
    }

    public List<IndexControlInfo> getAds() {
        return ads;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_ad_item, null);

        final ImageView   ivAd    = (ImageView) view.findViewById(R.id.iv_ad);
        final ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);

        if (ads != null && ads.size() > 0) {
            // With 4 ads, position 10 gives 10 % 4 = 2, the third ad.
            IndexControlInfo ad = ads.get(position % ads.size());
            if (ad != null) {
                // The progress bar is hidden on failure, completion and cancel alike, so it only
                // shows while a load is running.
                ImageLoader.getInstance().displayImage(ad.getImageUrl(), ivAd, null, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        pbLoading.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        pbLoading.setVisibility(View.GONE);
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        pbLoading.setVisibility(View.GONE);
                    }
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        pbLoading.setVisibility(View.GONE);
                    }
                });
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // While reloadOnUpdate is true, POSITION_NONE makes notifyDataSetChanged throw away and
        // rebuild every page, so new ads appear. False keeps existing pages.
        return isReloadOnUpdate() ? POSITION_NONE : super.getItemPosition(object);
    }

    private boolean isReloadOnUpdate() {
        return reloadOnUpdate;
    }

    public void setReloadOnUpdate(boolean reloadOnUpdate) {
        this.reloadOnUpdate = reloadOnUpdate;
    }

    public interface ItemClickListener {
        void onItemClick(View v);
    }
}
