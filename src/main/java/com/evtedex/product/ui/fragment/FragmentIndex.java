/*
 * Builds a home page with a top ad carousel, a scrolling notice strip, a grid of product tiles and
 * a row of bottom images. initData calls loadIndexData(true), which requests the ads. When that
 * request succeeds, the product, notice and bottom-image requests are issued in turn, and each
 * fills its own area. A Timer runs only while the page is resumed and not hidden, and it advances
 * the carousel on the UI thread. currentPage, userScrolling and adsLocked decide whether a timer
 * tick moves the carousel. adCount maps the pager's large item positions back to indexes in the ad
 * list.
 */
package com.evtedex.product.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.IndexControlInfo;
import com.evtedex.core.bean.IndexScrollerNoticeInfo;
import com.evtedex.core.storage.StreamUtils;
import com.evtedex.core.ui.activity.AfficheListActivity;
import com.evtedex.core.ui.fragment.BaseFragment;
import com.evtedex.core.ui.view.FixedSpeedScroller;
import com.evtedex.core.ui.view.FlowLayout;
import com.evtedex.core.ui.view.IndexerView;
import com.evtedex.core.ui.view.VerticalScrollTextSwicher;
import com.evtedex.core.utils.DensityUtils;
import com.evtedex.core.utils.LinkRouter;
import com.evtedex.core.utils.LogUtils;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.product.ui.adapter.NewAdAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentIndex extends BaseFragment {

    /**
     * Number of product tiles per row; the tile widths in fillProductGrid are derived from it.
     */
    private final int columns = 3;
    private final int pageSize = 6;
    /**
     * Each ratio is width divided by height, so a height is computed as width / ratio; e.g. a 1080
     * px wide banner gets (int)(1080 / 2.14) = 504 px.
     */
    private static final double TOP_BANNER_RATIO = 2.14;
    private static final double BOTTOM_IMAGE_RATIO = 1.77;
    private static final double BIG_IMAGE_RATIO = 3.61;

    // UI
    private View rootView;
    private LinearLayout noNetworkContainer;
    private Button noNetworkReloadBtn;
    private FlowLayout productContainer;
    private LinearLayout noticeContainer;
    private ViewPager adPager;
    private IndexerView adIndexer;
    private VerticalScrollTextSwicher noticeSwitcher;

    // DATA
    private boolean userScrolling;
    /**
     * When true, setAds ignores new lists and the timer does not advance the carousel; loadAds
     * clears it on each successful load.
     */
    private boolean adsLocked;
    private NewAdAdapter adAdapter;
    private List<ImageView> dots;
    private Timer adTimer;
    /**
     * The pager page the timer selects next; onPageSelected overwrites it with the page actually
     * shown.
     */
    private int currentPage;
    private boolean productsShown;
    /**
     * Number of ads, never below 1, so the modulo operations on pager positions cannot divide by
     * zero.
     */
    private int adCount = 1;
    private int screenWidth;

    private List<IndexControlInfo> adInfos;
    private List<IndexScrollerNoticeInfo> noticeInfos;
    private List<IndexControlInfo> productInfos;
    private List<IndexControlInfo> bottomInfos;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        noNetworkContainer = (LinearLayout) rootView.findViewById(R.id.no_network_container);
        noNetworkReloadBtn = (Button) rootView.findViewById(R.id.no_network_reload_btn);
        noNetworkReloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAds();
            }
        });

        // Full display width in pixels; every size below is derived from it.
        screenWidth = RFApplication.getDisplayMetrics().widthPixels;

        // 产品区域
        productContainer = (FlowLayout) rootView.findViewById(R.id.index_product_container);

        // 广告区域
        // 给广告容器(为了保存底部的小圆点和ViewPager)设置合适的尺寸
        FrameLayout adContainer = (FrameLayout) rootView.findViewById(R.id.fl_top_container);
        // The container is sized from the screen width instead of the layout, e.g. 1080 x 504 px,
        // so the pager and its dots keep the banner ratio.
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int)(screenWidth / TOP_BANNER_RATIO)));

        adPager = (ViewPager) rootView.findViewById(R.id.vp_ads);
        adIndexer = (IndexerView) rootView.findViewById(R.id.index_ads);
        adAdapter = new NewAdAdapter(getActivity());
        adAdapter.setItemClickListener(new NewAdAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                onAdClicked(view);
            }
        });
        adPager.setAdapter(adAdapter);
        adPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Maps the large pager position to an ad index, e.g. position 10004 with 3 ads
                // gives dot 1.
                adIndexer.setCurrentIndex(position % adCount);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // True only while a finger drags the pager; settling or idle clears it, which lets
                // timer ticks move pages again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    userScrolling = true;
                } else {
                    userScrolling = false;
                }
            }
        });
        // Starts far from position 0 so pages exist on both sides; the dot shown is 10000 %
        // adCount, e.g. 1 when there are 3 ads.
        adPager.setCurrentItem(10000);
        // Swaps in a scroller that takes 500 ms per page change, for both timer and programmatic
        // moves.
        setPagerScrollDuration(500);

        // 滚动公告
        noticeSwitcher = (VerticalScrollTextSwicher) rootView.findViewById(R.id.tv_notice);
        if (isAdded()) {
            noticeSwitcher.setContentTextColor(RFApplication.getInstance().getResources().getColor(R.color.rf_gray));
        }
        noticeSwitcher.setContentTextSize(12.0f);
        noticeSwitcher.setFactory(null);
        noticeContainer = (LinearLayout) rootView.findViewById(R.id.ll_notice);
        // Stays hidden until loadNotices receives at least one notice title.
        noticeContainer.setVisibility(View.GONE);
        noticeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AfficheListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the grid from productInfos, which must be non-null, as it is after a successful
     * loadProducts. With a 1080 px screen and a 2 px spacing, a tile is (1080 - 2*2) / 3 = 358 px
     * square. The last column gets 1080 - 358*2 - 2*2 = 360 px, which absorbs the integer
     * remainder so the row fills the width exactly.
     */
    private void fillProductGrid() {
        if (productContainer.getChildCount() > 0) {
            productContainer.removeAllViews();
        }

        // 计算每个子views(co-views)的尺寸
        int spacing = DensityUtils.dp2px(getActivity(), 0.5f);
        int coViewSize = (screenWidth - spacing * (columns - 1)) / columns;
        // 根据每个co-viewd的尺寸创建布局参数
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(coViewSize, coViewSize);
        for (int i = 0; i < productInfos.size(); ++i) {
            final IndexControlInfo info = productInfos.get(i);
            View coView = View.inflate(getActivity(), R.layout.layout_index_product_item, null);
            // 每行的第3个项目特殊处理
            if (i % columns == columns - 1) {
                int lastViewSize = screenWidth - coViewSize * (columns - 1) - spacing * (columns - 1);
                ViewGroup.LayoutParams lastLp = new ViewGroup.LayoutParams(lastViewSize, coViewSize);
                coView.setLayoutParams(lastLp);
            } else {
                coView.setLayoutParams(lp);
            }
            ImageView iv = (ImageView) coView.findViewById(R.id.menu_img);
            // A tile without an image URL stays blank. A tile without a content URL gets no click
            // listener.
            if (!TextUtils.isEmpty(info.getImageUrl())) {
                loadImage(info.getImageUrl(), iv);
            }
            // 添加点击监听事件
            if (!TextUtils.isEmpty(info.getContentUrl())) {
                coView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkRouter.route(context, info.getContentUrl(), info.getName());
                    }
                });
            }
            productContainer.addView(coView);
        }
    }

    /**
     * Hiding stops both the carousel timer and the notice scroll. Showing again reloads everything
     * through initData and restarts the timer, which startAutoScroll skips if one is already
     * running.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopAutoScroll();
            noticeSwitcher.stopScroll();
        } else {
            if (null != adAdapter) {
                adAdapter.setReloadOnUpdate(false);
            }
            initData();
            startAutoScroll();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Resolves the tapped page the same way the indicator does, as the current item modulo
     * adCount. For example, item 10004 with 3 ads opens adInfos.get(1), and only when its content
     * URL is not blank.
     */
    private void onAdClicked(View v) {
        // An empty ad list still leaves blank pages to tap; they open nothing.
        if (adPager != null && adInfos != null && adInfos.size() > 0) {
            int position = adPager.getCurrentItem();
            IndexControlInfo indexControlInfo = null;
            if (adCount > 0) {
                position = position % adCount;
                indexControlInfo = adInfos.get(position);
            }
            if (indexControlInfo != null && !StreamUtils.isBlank(indexControlInfo.getContentUrl())) {
                openWebPage(indexControlInfo.getContentUrl(), indexControlInfo.getName());
            }
        }
    }

    /**
     * Does nothing while adsLocked. A null list leaves the adapter and adCount unchanged, but the
     * dot visibility is still re-evaluated. An empty list sets up zero dots and keeps adCount at
     * 1.
     */
    public void setAds(List<IndexControlInfo> ads) {
        if (!adsLocked) {
            if (ads != null) {
                adAdapter.setAds(ads);
                adAdapter.notifyDataSetChanged();

                int size = ads.size();
                adCount = (size > 0 ? size : 1);
                adIndexer.setup(size, 0);
                if (adPager != null) {
                    // Re-syncs the highlighted dot with the page already shown, since the ad count
                    // may have changed under it.
                    adIndexer.setCurrentIndex(adPager.getCurrentItem() % adCount);
                }
            }

            // A single ad, or none, needs no position indicator.
            if (adIndexer.getCount() < 2) {
                adIndexer.setVisibility(View.GONE);
            } else {
                adIndexer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With clearCache the ads are always requested again. Without it they are requested only when
     * none are loaded yet. initData always passes true.
     */
    private void loadIndexData(boolean clearCache) {
        if (clearCache) {
            LogUtils.info(TAG, context.toString() + IndexControlInfo.class.getSimpleName());
            loadAds();
        } else if (adInfos == null || adInfos.isEmpty()) {
            loadAds();
        }
    }

    /**
     * 加载顶部区域的广告
     */
    private void loadAds() {
        // The product, notice and bottom-image requests are issued only from this success
        // callback. If the ad request fails, those areas are not refreshed.
        RequestApi.getIndexBannerType1(new RFCallback<IndexControlInfo>(context, IndexControlInfo.class) {
            @Override
            public void onSuccesss(List<IndexControlInfo> data, int total) {
                super.onSuccesss(data, total);
                if (noNetworkContainer.isShown()) {
                    noNetworkContainer.setVisibility(View.GONE);
                }
                adInfos = data;
                adsLocked = false;
                setAds(adInfos);
                // 加载产品区域
                loadProducts();
                // 滚动公告
                loadNotices();
                // 加载底部图片区域
                loadBottomImages();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                super.onError(errorCode, errorString);
                // Only error code -1 reveals the no-network panel. Its reload button calls loadAds
                // again, and a later success hides the panel.
                if (errorCode == -1) {
                    noNetworkContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 加载产品区域图标
     */
    private void loadProducts() {
        // productsShown lets the grid be built once per fragment instance. Later reloads update
        // productInfos but leave the existing tiles in place.
        RequestApi.getIndexBannerType9(new RFCallback<IndexControlInfo>(context, IndexControlInfo.class) {
            @Override
            public void onSuccesss(List<IndexControlInfo> data, int total) {
                super.onSuccesss(data, total);
                productInfos = data;

                if (!productsShown) {
                    fillProductGrid();
                    productsShown = true;
                }
            }
        });
    }

    /**
     * 加载底部图片区域
     */
    private void loadBottomImages() {
        RequestApi.getIndexBannerType5(new RFCallback<IndexControlInfo>(context, IndexControlInfo.class) {
            @Override
            public void onSuccesss(List<IndexControlInfo> data, int total) {
                super.onSuccesss(data, total);
                bottomInfos = data;
                // The image heights are recomputed on every successful load, before any image is
                // bound.
                layoutBottomImages();
            }
        });
    }

    /**
     * Sizes the three bottom images and binds up to three entries from bottomInfos. With a 1080 px
     * screen and 14 dp = 42 px, each small image is (int)(((1080 - 42/2) / 2) / 1.77) = (int)(529
     * / 1.77) = 298 px high. Note that only the margin is halved before the subtraction. The big
     * image is (int)((1080 - 42) / 3.61) = 287 px high.
     */
    private void layoutBottomImages() {
        ImageView image_one = (ImageView) rootView.findViewById(R.id.bottom_image_one);
        ImageView image_two = (ImageView) rootView.findViewById(R.id.bottom_image_two);
        LinearLayout.LayoutParams image_one_layout_para = (LinearLayout.LayoutParams) image_one.getLayoutParams();
        LinearLayout.LayoutParams image_two_layout_para = (LinearLayout.LayoutParams) image_two.getLayoutParams();
        image_one_layout_para.height = (int)(((screenWidth - DensityUtils.dp2px(context, 14.0f) / 2) / 2) / BOTTOM_IMAGE_RATIO);
        image_two_layout_para.height = image_one_layout_para.height;
        image_one.requestLayout();
        image_two.requestLayout();

        ImageView image_three = (ImageView) rootView.findViewById(R.id.botton_image_big);
        LinearLayout.LayoutParams image_three_layout_para = (LinearLayout.LayoutParams) image_three.getLayoutParams();
        image_three_layout_para.height = (int)((screenWidth - DensityUtils.dp2px(context, 14.0f)) / BIG_IMAGE_RATIO);
        image_three.requestLayout();

        if (bottomInfos != null && bottomInfos.size() > 0) {
            for (int i = 0; i < bottomInfos.size(); ++i) {
                final IndexControlInfo info = bottomInfos.get(i);
                if (!TextUtils.isEmpty(info.getImageUrl())) {
                    ImageView iv;
                    // Entries 0 and 1 go to the two small images. Entry 2 and every later one go
                    // to the big image, so the last such entry decides its picture and click
                    // target.
                    if (i == 0) {
                        iv = image_one;
                    } else if (i == 1) {
                        iv = image_two;
                    } else {
                        iv = image_three;
                    }
                    loadImage(info.getImageUrl(), iv);
                    // Without a content URL the image keeps any listener set by an earlier load.
                    if (!TextUtils.isEmpty(info.getContentUrl())) {
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openWebPage(info.getContentUrl(), info.getName());
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Notice titles are shown in list order. An empty or null result leaves the strip in whatever
     * state it was in before.
     */
    private void loadNotices() {
        RequestApi.getNoticeTitles(new RFCallback<IndexScrollerNoticeInfo>(context, IndexScrollerNoticeInfo.class) {
            @Override
            public void onSuccesss(List<IndexScrollerNoticeInfo> data, int total) {
                super.onSuccesss(data, total);
                noticeInfos = data;
                List<String> notice = new ArrayList<String>();
                if (noticeInfos != null && noticeInfos.size() > 0) {
                    noticeContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < noticeInfos.size(); ++i) {
                        notice.add(noticeInfos.get(i).getTitle());
                    }
                    noticeSwitcher.setTexts(notice);
                    noticeSwitcher.startScroll();
                }

            }
        });
    }

    /**
     * Replaces ViewPager's private mScroller field through reflection with a fixed-duration
     * scroller. If the field is missing or cannot be set, the exception is swallowed and the
     * default scrolling speed stays.
     */
    private void setPagerScrollDuration(int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller scrollerInstance = new FixedSpeedScroller(adPager.getContext(),
                    new AccelerateInterpolator());
            scrollerInstance.setScrollDuration(duration);
            scroller.set(adPager, scrollerInstance);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public String getPageName() {
        return "首页";
    }

    @Override
    public void initViews() { }

    @Override
    public void readArguments(Bundle params) { }

    @Override
    public void initData() {
        // Always forces a full reload, so every showing of the page requests the ads again.
        loadIndexData(true);
    }

    /**
     * Creates at most one timer; the first tick comes after 1 s and later ticks every 5 s. A tick
     * selects currentPage and then increments it. After a swipe to page 10003, onPageSelected sets
     * currentPage to 10003, so the next tick re-selects that same page and the tick after moves to
     * 10004.
     */
    private void startAutoScroll() {
        if (adTimer == null) {
            adTimer = new Timer();

            adTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks arriving while the user drags, or while ads are locked, are
                            // dropped rather than queued.
                            if (!userScrolling && !adsLocked) {
                                if (null != adPager && adAdapter.getCount() > 0) {
                                    adPager.setCurrentItem(currentPage);
                                    currentPage++;
                                }
                            }
                        }
                    });
                }
            }, 1000, 5000);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared to let startAutoScroll
     * create a new one.
     */
    private void stopAutoScroll() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer stopped in onPause while the page is shown, also on its first
        // showing, which no onHiddenChanged call reports.
        if (!isHidden()) {
            startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        // onResume, or onHiddenChanged(false), restarts scrolling after this.
        stopAutoScroll();
        super.onPause();
    }
}
