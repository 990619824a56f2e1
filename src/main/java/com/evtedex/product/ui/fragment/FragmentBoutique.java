/*
 * Shows a campaign list fetched from RequestApi.getBidList above a banner ViewPager of ads that
 * advances itself on a timer. Each time the fragment is shown again, initData refetches the list.
 * The callback builds a new adapter and copies the items into campaigns, which onItemClick reads
 * to open ProductDetailsActivity. The pager is asked to start at index 10000 and maps any page to
 * an ad by taking it modulo adCount, so it can be swiped either way. updateAds sets adCount,
 * adInfos and the indicator, and onAdClick opens the ad's content URL in WebBrowserActivity. A
 * Timer started in onResume or on unhide, and stopped on pause, hide or destroy, moves the pager
 * every five seconds on the UI thread.
 */
package com.evtedex.product.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.IndexControlInfo;
import com.evtedex.core.bean.ProductCampaign;
import com.evtedex.core.storage.StreamUtils;
import com.evtedex.core.ui.activity.WebBrowserActivity;
import com.evtedex.core.ui.fragment.BaseFragment;
import com.evtedex.core.ui.view.FixedSpeedScroller;
import com.evtedex.core.ui.view.IndexerView;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.product.ui.activity.ProductDetailsActivity;
import com.evtedex.product.ui.adapter.AdAdapter;
import com.evtedex.trade.ui.adapter.ProductCampaignAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 精品项目Fragment
 */
public class FragmentBoutique extends BaseFragment implements
		AdapterView.OnItemClickListener, AdAdapter.FinishListener {


	private ListView listView;
	private ProductCampaignAdapter listAdapter;
	private List<ProductCampaign> campaigns;

	private int screenWidth;

	/**
	 * Read by updateAds, which ignores new ads while it is true, and by the timer task, which then
	 * leaves the pager alone.
	 */
	private boolean suspended;

	// 广告部分
	private ViewPager adPager; // 广告ViewPager
	private IndexerView adIndicator; // 广告索引
	private AdAdapter adAdapter;
	/**
	 * Raw pager index, not an ad index; after page 10000 is selected, a tick calls
	 * setCurrentItem(10000), which changes nothing, and raises this to 10001, then the next tick
	 * moves to 10001, whose onPageSelected resets it to 10001 before the increment makes it 10002.
	 */
	private int adPosition; // 广告位置
	private boolean userScrolling; // 用户滚动
    /**
     * Ads last passed to updateAds; onAdClick indexes into it with the pager position modulo
     * adCount.
     */
    private List<IndexControlInfo> adInfos;
	private FrameLayout topContainer;

	// 自动滚动
	private Timer scrollTimer;

	private final int minCount = 3;
	private final int maxCount = 6;
	private static final double defaultRatio = 3.88;

    /**
     * Width-to-height ratio of the banner container: on a 1080-pixel-wide screen its height is
     * (int) (1080 / 3.74) = 288 pixels.
     */
    private static final double bannerRatio = 3.74;


	/**
	 * Divisor that maps a pager index to an ad index; it starts at 1 and updateAds never sets it
	 * below 1, so the modulo in onPageSelected and onAdClick never divides by zero.
	 */
	private int adCount = 1;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_campaign,
				container,
				false);
		setupViews(view);
		return view;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void readArguments(Bundle arguments) {


	}

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
		// Always forces a request, so every unhide refetches the list even when campaigns already
		// holds items.
		loadCampaigns(true);
	}

	private void setupViews(View view) {
		screenWidth = RFApplication.getDisplayMetrics().widthPixels;

		topContainer = (FrameLayout) view.findViewById(R.id.fl_top_container);
		topContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
				(int) (screenWidth / bannerRatio)));

		adPager = (ViewPager) view.findViewById(R.id.vp_ads);
		adIndicator = (IndexerView) view.findViewById(R.id.index_ads);
		adAdapter = new AdAdapter(getActivity());
		// Clicks on an ad page go to onAdClick, which reads the pager's current item rather than
		// the clicked view.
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
			public void onPageSelected(int position) {
				// Keeps adPosition in step with swipes so the next timer tick continues from the
				// page the user left; page 10005 with 4 ads lights dot 1.
				adPosition = position;
				adIndicator.setCurrentIndex(adPosition % adCount);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 1 = ViewPager.SCROLL_STATE_DRAGGING 用户触摸拖动
				// 2 = ViewPager.SCROLL_STATE_SETTLING 拖动结束后动画完成前的状态
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					// Only dragging counts as user scrolling; settling and idle clear the flag, so
					// the timer resumes as soon as the finger lifts.
					userScrolling = true;
				} else {
					userScrolling = false;
				}
			}
		});
		// 设定与 Counts 一致避免在左侧时往左滚动视图突然跳转到右侧
		adPager.setCurrentItem(10000, false);
		// 设定，自动滚动模式的滚动速度
		setupScroller(500);
		listView = (ListView) view.findViewById(R.id.fragment_campaign_listview);
		listView.setOnItemClickListener(this);

		// 增加风险提示栏目(ListView最底部)
		listView.addFooterView(
				LayoutInflater.from(getActivity()).inflate(
						R.layout.common_investment_risk, null), null, false);

		// 默认不显示广告
		topContainer.setVisibility(View.GONE);
	}

	/**
	 * Swaps ViewPager's private mScroller field, by reflection, for a FixedSpeedScroller given
	 * this duration and an accelerating interpolator, so page changes made through setCurrentItem,
	 * timer ticks included, use it; if the field cannot be found or set, the exception is dropped
	 * and the pager keeps its own scroller.
	 */
	private void setupScroller(int milliseconds) {
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					adPager.getContext(), new AccelerateInterpolator());
			scroller.setScrollDuration(milliseconds);
			mScroller.set(adPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * 轮换广告
	 */
	private void startAutoScroll() {
		// Does nothing while a timer already exists or the fragment has no activity; the first
		// tick comes after one second and later ones every five seconds.
		if (scrollTimer == null && getActivity() != null) {
			scrollTimer = new Timer();
			scrollTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the Timer's own thread, so the pager is touched only
					// inside a Runnable posted to the UI thread, which checks getActivity again
					// because the fragment may detach before it runs.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (getActivity() == null) { 
								return;
							}
							if (!userScrolling && !suspended && adPager != null
									&& adAdapter.getCount() > 0) {
								adPager.setCurrentItem(adPosition);
								adPosition++;
							}
						}
					});
				}
			}, 1000L, 5000L);
		}
	}

	private void stopAutoScroll() {
		if (scrollTimer != null) {
			scrollTimer.cancel();
			// A cancelled Timer cannot schedule new tasks, so the field is cleared to let
			// startAutoScroll create a fresh one.
			scrollTimer = null;
		}
	}

	/**
	 * 点击广告
	 */
	private void onAdClick(View view) {
		if (adPager == null || adInfos == null) {
			return;
		}

		int position = adPager.getCurrentItem();


		IndexControlInfo ad = null;

		if (adCount > 0) {
			// Maps the raw pager index to an ad: item 10003 with 4 ads gives ad 3.
			position = position % adCount;
			ad = adInfos.get(position);
		}
		// An ad whose content URL is blank does nothing when clicked.
		if (ad != null && !StreamUtils.isBlank(ad.getContentUrl())) {
			Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
			intent.putExtra("title",
					ad.getName());
			intent.putExtra(
					"url",
                    ad.getContentUrl());
			startActivity(intent);
		} 
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			// Hiding stops the timer; showing again refetches the list and then restarts the
			// timer.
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

	/**
	 * A forced call always requests; otherwise a request goes out only when no campaigns are held
	 * yet.
	 */
	private void loadCampaigns(boolean force) {
		if (force) {
			requestCampaigns();
		} else if (campaigns == null || campaigns.isEmpty()) {
			requestCampaigns();
		}
	}

	private void requestCampaigns() {
        // Only the success callback is handled here; its result becomes the list through
        // updateCampaigns.
        RequestApi.getBidList("6", new RFCallback<ProductCampaign>(getActivity(), ProductCampaign.class) {
            @Override
            public void onSuccesss(List<ProductCampaign> result, int total) {

                updateCampaigns(result);

            }
        });


	}

	public void updateAds(List<IndexControlInfo> adInfos) {
		// While suspended, the whole update is skipped, the indicator visibility included.
		if (suspended) {
			return;
		}

		// 广告集合
		if (adInfos != null) {
			adAdapter.setAds(adInfos);
			this.adInfos = adInfos;
			adAdapter.notifyDataSetChanged();
			int counts = adInfos.size();
			topContainer.setVisibility(counts > 0 ? View.VISIBLE : View.GONE);
			// With no ads the banner is hidden and adCount becomes 1; with 4 ads it is shown,
			// adCount is 4 and the indicator gets 4 dots lit at the current item modulo 4.
			adCount = counts > 0 ? counts : 1;
			adIndicator.setup(counts, 0); // 广告数量
			if (adPager != null) {
				int current = adPager.getCurrentItem() % adCount;
				adIndicator.setCurrentIndex(current);
			}
		}
		// 广告为空 、 不足两个 ， 不显示索引
		if (adIndicator.getCount() < 2) {
			adIndicator.setVisibility(View.GONE);
		} else {
			adIndicator.setVisibility(View.VISIBLE);
		}
	}

	public void updateCampaigns(List<ProductCampaign> campaigns) {
		// A new adapter wraps the passed list, while the copy into this.campaigns gives
		// onItemClick a list the fragment owns, indexed by the same row positions.
		listAdapter = new ProductCampaignAdapter(getActivity(), campaigns);
		listView.setAdapter(listAdapter);

		if (this.campaigns == null) {
			this.campaigns = new ArrayList<ProductCampaign>();
		}
		this.campaigns.clear();
		this.campaigns.addAll(campaigns);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Rows are looked up in campaigns by their list position.
		if (campaigns.size() > 0) {
            if(campaigns.get(position) != null)
            {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);

                intent.putExtra("bidId", campaigns.get(position).getBidId());
                intent.putExtra("bidName", campaigns.get(position).getBidName());
                intent.putExtra("issue", campaigns.get(position).getIssue());
                startActivity(intent);
            }


		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The timer stopped in onPause starts again here while the fragment is shown, also on its
		// first showing, which no onHiddenChanged call reports.
		if (!isHidden()) {
			startAutoScroll();
		}
	}

	@Override
	public void onPause() {
		// Stops the timer before the fragment leaves the foreground; onResume restarts it if the
		// fragment is still shown.
		stopAutoScroll();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancels any timer still held so its thread does not outlive the fragment.
		stopAutoScroll();
		super.onDestroy();
	}

	@Override
	public void onFinish() {
		// Called by the adapter through FinishListener; it hides the banner whatever number of ads
		// was loaded.
		topContainer.setVisibility(View.GONE);

	}

}
