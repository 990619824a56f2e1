/*
 * Feeds a ViewPager advert pages that seem endless: the count is Integer.MAX_VALUE and each
 * position maps onto the ads list by remainder. Each page inflates layout_ad_item and starts an
 * ImageLoader download of its ad's image. A progress bar shows until that load ends. A close icon
 * calls FinishListener and a tap on the page calls ItemClickListener. The page View is both added
 * to the container and returned as the page key, which isViewFromObject and destroyItem rely on.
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

public class AdAdapter extends PagerAdapter {
    public static final String TAG = AdAdapter.class.getSimpleName();

    private Context context;

    /**
     * Null until setAds. The given list reference is stored as is, so later changes to it show on
     * the next page built.
     */
    private List<IndexControlInfo> ads = null;

    /**
     * Both listeners are read only when a click happens, so setting them after pages exist still
     * takes effect. While null, clicks do nothing.
     */
    private ItemClickListener itemClickListener = null;
    private FinishListener    finishListener    = null;

    private boolean reloadOnUpdate = true;

    public AdAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setAds(List<IndexControlInfo> ads) {
        this.ads = ads;
    }

    public List<IndexControlInfo> getAds() {
        return ads;
    }

    @Override
    public int getCount() {
        // The real number of ads only comes in through the remainder in instantiateItem.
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

        ImageView      finish  = (ImageView) view.findViewById(R.id.icon_ads_finish);
        finish.setVisibility(View.VISIBLE);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });

        final ImageView   ivAd    = (ImageView) view.findViewById(R.id.iv_ad);
        final ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);

        if (ads != null && ads.size() > 0) {
            // The remainder wraps positions onto the list: with 3 ads, position 7 gives 7 % 3 = 1,
            // the second ad. With a null or empty list the page gets no image but is still added
            // and clickable.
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
        // The same view is added here, returned as the key and later removed by destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so notifyDataSetChanged rebuilds them
        // all with the current ads. With reloadOnUpdate false, the default keeps pages as they
        // are.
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

    public interface FinishListener {
        void onFinish();
    }
}
