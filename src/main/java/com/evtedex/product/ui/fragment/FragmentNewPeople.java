/*
 * Shows the new-user offer screen. The top is an ad banner that pages itself, and below it is the
 * first campaign from the bid list, with an animated progress arc and rate text. Two network
 * requests, started by initData through loadData, fill the fields that showAds, showCampaign and
 * startAnimations read. A java.util.Timer drives the banner by posting each page change to the UI
 * thread, and it is started and stopped as the fragment is shown, hidden, resumed or paused.
 * Tapping a banner page opens a web browser screen, and tapping the arc or the buy button opens
 * product details or investment for the stored campaign.
 */
package com.evtedex.product.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.storage.StreamUtils;
import com.evtedex.core.bean.IndexControlInfo;
import com.evtedex.core.bean.ProductCampaign;
import com.evtedex.core.ui.activity.WebBrowserActivity;
import com.evtedex.core.ui.fragment.BaseFragment;
import com.evtedex.core.ui.view.FixedSpeedScroller;
import com.evtedex.core.ui.view.IndexerView;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.product.ui.activity.InvestmentActivity;
import com.evtedex.product.ui.activity.ProductDetailsActivity;
import com.evtedex.product.ui.adapter.AdAdapter;
import com.evtedex.product.ui.view.PropertyArcView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新人专享
 */
public class FragmentNewPeople extends BaseFragment implements
        View.OnClickListener, AdAdapter.FinishListener {
    /**
     * The banner area's height is the screen width divided by this, e.g. a 1080 px wide screen
     * gives (int)(1080 / 3.74) = 288 px.
     */
    private static final double BANNER_RATIO = 3.74;
    private static final double DEFAULT_RATIO = 3.88;

    private FrameLayout topContainer;
    /**
     * Non-null only while auto-scroll runs; startAutoScroll checks it so at most one timer exists,
     * and stopAutoScroll clears it.
     */
    private Timer autoScrollTimer;
    private int screenWidth;
    /**
     * When set, the timer's tick leaves the banner alone, and showAds returns early.
     */
    private boolean adsLoading;
    /**
     * True only while the user is dragging the banner, so timed page changes do not fight a swipe.
     */
    private boolean userScrolling;
    /**
     * Page the timer asks for next; onPageSelected overwrites it with each newly selected page.
     */
    private int currentPage;
    private ViewPager adPager;
    private IndexerView adIndexer;
    private AdAdapter adAdapter;
    /**
     * Last list from the ad request; onAdClick reads entry page % adCount from it, and a null or
     * empty list makes loadData(false) request again.
     */
    private List<IndexControlInfo> adList;

    // 广告
    private final int maxTabs = 3;
    /**
     * Number of ads, kept at 1 or more so the page % adCount lookups never divide by zero.
     */
    private int adCount = 1;
    private final int pageLimit = 6;

    private TextView progressText;
    private TextView dateText, termText, moneyText, periodsText, cycleUnitText;
    private TextView productNameText, buyButton;

    // 总进度
    private PropertyArcView arcView;
    private ObjectAnimator arcAnimator;
    /**
     * Percent complete of the shown campaign and the end value of the arc animation; 0 until a
     * campaign arrives.
     */
    private float completeRate = 0;
    private float annualRate;
    private ProductCampaign campaign;
    /**
     * Last unit text chosen by getCycleUnitText, returned again when a code is not 1, 2 or 3.
     */
    private String cycleUnit;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newpeople,
                container, false);
        // Views must be found before startAnimations, which animates arcView and progressText;
        // here completeRate and annualRate still hold 0 unless a campaign was already shown.
        initViews(view);
        startAnimations();

        return view;
    }

    /**
     * Finds the views, sizes the banner to the screen width, and wires the pager, its adapter
     * callbacks and the click listeners; the banner stays hidden until showAds receives ads.
     */
    private void initViews(View view) {
        screenWidth = RFApplication.getDisplayMetrics().widthPixels;
        topContainer = (FrameLayout) view.findViewById(R.id.fl_top_container);
        topContainer.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth, (int) (screenWidth / BANNER_RATIO)));

        adPager = (ViewPager) view.findViewById(R.id.vp_ads);
        adIndexer = (IndexerView) view.findViewById(R.id.index_ads);

        adAdapter = new AdAdapter(getActivity());
        adAdapter.setItemClickListener(new AdAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                onAdClick(view);
            }
        });
        adAdapter.setFinishListener(this);

        adPager.setAdapter(adAdapter);
        adPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Maps the running page number onto an ad, e.g. page 10004 with 3 ads lights index
                // 2.
                adIndexer.setCurrentIndex(position % adCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state other than dragging, including settling after a fling, lets the timer
                // act again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    userScrolling = true;
                } else {
                    userScrolling = false;
                }
            }
        });

        // Starts far from page 0 so there is room to swipe backwards; with 3 ads, page 10000 maps
        // to ad 10000 % 3 = 1.
        adPager.setCurrentItem(10000);

        // Must run after adPager is found, since the replacement scroller is installed on it.
        setScrollDuration(500);

        arcView = (PropertyArcView) view.findViewById(R.id.propertyArcView);
        arcView.setOnClickListener(this);

        // animator
        progressText = (TextView) view.findViewById(R.id.textprogress);
        buyButton = (TextView) view.findViewById(R.id.boutique_button_buy);
        buyButton.setOnClickListener(this);

        termText = (TextView) view.findViewById(R.id.newpeople_term);
        productNameText = (TextView) view.findViewById(R.id.boutique_productname);
        periodsText = (TextView) view.findViewById(R.id.tv_periods_number);
        moneyText = (TextView) view.findViewById(R.id.newpeople_money);
        dateText = (TextView) view.findViewById(R.id.newpeople_date);
        cycleUnitText = (TextView) view.findViewById(R.id.cycleUnit_text);

        topContainer.setVisibility(View.GONE);
    }

    // Replaces the ViewPager's private scroller to slow down page transitions
    private void setScrollDuration(int duration) {
        // If the field cannot be found or set, the exception is dropped and the pager keeps its
        // own scroller and speed.
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    adPager.getContext(), new AccelerateInterpolator());
            scroller.setScrollDuration(duration);
            scrollerField.set(adPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException
                | IllegalAccessException e) {

        }

    }

    /**
     * The first tick comes 1 s after start, then one every 5 s; the timer thread only posts work,
     * because the page change must run on the UI thread that owns the views.
     */
    private void startAutoScroll() {
        if (autoScrollTimer == null && getActivity() != null) {
            autoScrollTimer = new Timer();
            autoScrollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the tick while detached, dragging, loading or with no pages,
                            // so a tick never changes the page in those cases.
                            if (getActivity() == null
                                    || userScrolling
                                    || adsLoading
                                    || adPager == null
                                    || adAdapter.getCount() <= 0)
                                return;

                            // currentPage is advanced after the call so the next tick asks for the
                            // following page; onPageSelected also rewrites it whenever the
                            // selection changes, including a change this call makes.
                            adPager.setCurrentItem(currentPage);
                            currentPage++;
                        }
                    });
                }
            }, 1000, 5000);
        }
    }

    /**
     * Cancelling and nulling the timer lets the next startAutoScroll build a new one, since a
     * cancelled Timer cannot be scheduled again.
     */
    private void stopAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    /**
     * Opens the ad on the shown page in the in-app browser, passing its name as title along with
     * its content URL; it does nothing without ads or when the URL is blank.
     */
    private void onAdClick(View view) {
        if (adPager == null || adList == null || adList.size() == 0)
            return;

        final int CURRENT = adPager.getCurrentItem();
        IndexControlInfo ad = null;

        if (adCount > 0) {
            // Uses the same modulo mapping as the indexer, e.g. page 10004 with 3 ads reads adList
            // entry 2.
            final int VIEW_POS = CURRENT % adCount;
            ad = adList.get(VIEW_POS);
        }

        if (ad != null && !StreamUtils.isBlank(ad.getContentUrl())) {
            Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
            intent.putExtra("title", ad.getName());
            intent.putExtra("url", ad.getContentUrl());
            startActivity(intent);
        }
    }

    /**
     * 获取广告
     */
    private void requestAdList() {
        // The result replaces adList whole; adsLoading is cleared first because showAds does
        // nothing while it is set.
        RequestApi.getIndexBannerType6(new RFCallback<IndexControlInfo>(
                getActivity(), IndexControlInfo.class) {
            @Override
            public void onSuccesss(List<IndexControlInfo> ads, int total) {
                adList = ads;

                adsLoading = false;

                showAds(ads);
            }
        });
    }

    /**
     * Loads the list into the adapter, shows the banner only for a non-empty list, and sets the
     * indexer up for the list size, synced to the shown page. A null list changes nothing but the
     * indexer's visibility, which is hidden when it holds fewer than two entries.
     */
    public void showAds(List<IndexControlInfo> ads) {
        if (adsLoading)
            return;

        if (ads != null) {
            adAdapter.setAds(ads);
            adAdapter.notifyDataSetChanged();

            int size = ads.size();
            topContainer.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            // An empty list still leaves adCount at 1 for the modulo lookups.
            adCount = (size > 0 ? size : 1);
            adIndexer.setup(size, 0);

            if (adPager != null) {
                adIndexer.setCurrentIndex(adPager.getCurrentItem() % adCount);
            }
        }

        if (adIndexer.getCount() < 2) {
            adIndexer.setVisibility(View.GONE);
        } else {
            adIndexer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With reload, both the campaign and the ads are requested; without it, only the ads, and only
     * when none are held. initData always passes true.
     */
    private void loadData(boolean reload) {
        if (reload) {
            requestCampaign();
            requestAdList();
        } else {
            if (adList == null || adList.isEmpty()) {
                requestAdList();
            }
        }
    }

    /**
     * Animates the arc from 0 to completeRate and the rate text from 0 to annualRate, over 1 s
     * each, so it must run after those fields are set to show a campaign; below Honeycomb nothing
     * is animated.
     */
    private void startAnimations() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return;

        // On each frame, the update listener below sets the arc's progress from the animated
        // value.
        arcAnimator = ObjectAnimator
                .ofFloat(arcView, "zhy", new float[]{0.0F, completeRate})
                .setDuration(1000L);
        arcAnimator.start();

        arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                // Maps a percent onto a half circle: 50 percent gives (50 / 100) * 180 = 90.
                arcView.setProgress((cVal / 100.0f) * 180);
                arcView.invalidate();
            }
        });

        ObjectAnimator textAnimator = ObjectAnimator
                .ofFloat(progressText, "zhy", new float[]{0.0F, annualRate})
                .setDuration(1000L);

        textAnimator.start();
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float cVal = (Float) valueAnimator.getAnimatedValue();
                // Rounds to one decimal, e.g. 7.26 becomes Math.round(72.6) / 10 = 7.3.
                progressText.setText(String.valueOf(Math.round(cVal * 10) / 10f));
            }
        });

    }

    /**
     * Stops the banner timer while hidden; on showing, it clears the adapter's reload-on-update
     * flag, reloads the campaign and ads, and restarts the timer.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopAutoScroll();
        } else {
            if (adAdapter != null) {
                adAdapter.setReloadOnUpdate(false);
            }

            initData();
            startAutoScroll();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void readArguments(Bundle args) {
    }

    /**
     * Always a full reload of both the campaign and the ads.
     */
    @Override
    public void initData() {
        loadData(true);
    }

    /**
     * Shows the first campaign the bid-list request returns and enables the buy button and arc; an
     * empty list or an error disables both so they cannot be tapped.
     */
    private void requestCampaign() {
        RequestApi.getBidList("4",
                new RFCallback<ProductCampaign>(getActivity(), ProductCampaign.class) {
                    @Override
                    public void onSuccesss(List<ProductCampaign> campaigns, int total) {
                        if (campaigns.size() > 0) {
                            showCampaign(campaigns.get(0));
                            buyButton.setEnabled(true);
                            arcView.setEnabled(true);
                        } else {
                            buyButton.setEnabled(false);
                            arcView.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (buyButton != null && arcView != null) {
                            buyButton.setEnabled(false);
                            arcView.setEnabled(false);
                        }
                    }
                });
    }

    /**
     * Stores the campaign for the click handlers and fills the texts, with the term and date views
     * both showing the cycle count. A null campaign keeps the old values, and the animations
     * restart either way with whatever rates are stored.
     */
    public void showCampaign(ProductCampaign campaign) {
        if (campaign != null) {
            this.campaign = campaign;

            termText.setText(campaign.getCycle() + "天");
            productNameText.setText(campaign.getBidName());
            periodsText.setText("第" + campaign.getIssue() + "期");
            moneyText.setText(String.valueOf(campaign.getMillionProcess()));

            dateText.setText(campaign.getCycle() + "");
            cycleUnitText.setText(getCycleUnitText(campaign.getCycleUnit()));
            // These must be set before startAnimations, which reads them as the animation end
            // values.
            annualRate = campaign.getAnnualRate();
            completeRate = campaign.getCompleteRate();
        }
        startAnimations();
    }

    /**
     * Both targets need a stored campaign and pass its bid id and issue with isNewPeople set; the
     * arc opens product details and also passes the bid name, while the buy button opens
     * investment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.propertyArcView:

                if (campaign != null) {
                    Intent intent = new Intent(getActivity(),
                            ProductDetailsActivity.class);
                    intent.putExtra("bidId", campaign.getBidId());
                    intent.putExtra("bidName", campaign.getBidName());
                    intent.putExtra("issue", campaign.getIssue());
                    intent.putExtra("isNewPeople", true);
                    startActivity(intent);
                }
                break;
            case R.id.boutique_button_buy:
                if (campaign != null) {
                    Intent intent = new Intent(getActivity(),
                            InvestmentActivity.class);
                    intent.putExtra("isNewPeople", true);
                    intent.putExtra("bidId", campaign.getBidId());
                    intent.putExtra("issue", campaign.getIssue());
                    startActivity(intent);


                }
                break;

        }

    }


    /**
     * Maps code 1, 2 and 3 to day, month and year; any other code returns the unit last stored,
     * which is null before any match.
     */
    private String getCycleUnitText(int cycleUnit) {
        switch (cycleUnit) {
            case 1:
                this.cycleUnit = "天";
                break;
            case 2:
                this.cycleUnit = "月";
                break;
            case 3:
                this.cycleUnit = "年";
                break;
            default:
                break;
        }
        return this.cycleUnit;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer stopped in onPause while the fragment is shown, also on its first
        // showing, which no onHiddenChanged call reports.
        if (!isHidden()) {
            startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        // Stops the timer so no page changes are posted while paused; onResume, or
        // onHiddenChanged, starts it again.
        stopAutoScroll();
        super.onPause();
    }

    /**
     * Called by the adapter through FinishListener; hides the whole banner area.
     */
    @Override
    public void onFinish() {
        topContainer.setVisibility(View.GONE);
    }

}
