/*
 * Builds a screen with a custom title bar on top, a content area filled by the subclass, and a
 * floating bottom button that starts hidden. onCreateView inflates the frame and installs its
 * Toolbar as the support action bar. It then calls setCustomActionBar, which replaces the bar's
 * own display with an inflated title layout and keeps its title and right button for the setters.
 * Subclasses fill the content area through createContentView and handle taps by overriding
 * onRightClick and onBottomClick. The setters that lack null checks need onCreateView to have run
 * first.
 */
package com.evtedex.core.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;

public abstract class FloatViewFragment extends BaseFragment {
	public static final String TAG = FloatViewFragment.class.getSimpleName();
	private FrameLayout floatContainer;
	private View floatView;
	private TextView bottomButton;

	private LinearLayout contentLayout;

	private View actionBarView;
	private TextView titleView;
	private TextView rightButton;
	private ImageView dividerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View v = inflater.inflate(R.layout.layout_float_view_action_bar,
				container, false);
		Toolbar toolbar = (Toolbar) v.findViewById(R.id.action_bar);
		// setSupportActionBar must come before setCustomActionBar, which reads the bar back with
		// getSupportActionBar. Outside an AppCompatActivity no bar is installed, and the title
		// fields stay null.
		if (getActivity() instanceof AppCompatActivity) {
			((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		}

		setCustomActionBar(R.layout.layout_title_red_bg);

		
		contentLayout = (LinearLayout) v.findViewById(R.id.ll_content);
		// The return value of createContentView is ignored here, so a subclass's views appear only
		// if it adds them to contentLayout itself.
		contentLayout.removeAllViews();
		createContentView(inflater, contentLayout, savedInstanceState);

		floatView = v.findViewById(R.id.rl_float_view);
		// The floating bottom block starts hidden; setBottomButtonText(true, ...) shows it.
		floatView.setVisibility(View.GONE);
		bottomButton = (TextView) v.findViewById(R.id.tv_btn);
		bottomButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBottomClick();
			}
		});
		floatContainer = (FrameLayout) v.findViewById(R.id.fl_float_view);
		return v;
	}

	/**
	 * Turns off the bar's built-in title, logo, home and up displays and shows only the inflated
	 * custom view. It does nothing when there is no support bar, and then titleView, rightButton
	 * and actionBarView keep their previous values.
	 */
	public void setCustomActionBar(int layoutId) {
		ActionBar bar = null;
		if (getActivity() instanceof AppCompatActivity) {
			bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		}
		if (bar != null) {
			bar.setDisplayShowTitleEnabled(false);
			bar.setDisplayUseLogoEnabled(false);
			bar.setDisplayHomeAsUpEnabled(false);
			bar.setDisplayShowHomeEnabled(false);
			bar.setDisplayShowCustomEnabled(true);
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			@SuppressLint("InflateParams")
			View view = inflater.inflate(layoutId, null);
			actionBarView = view;

			titleView = (TextView) view.findViewById(R.id.tv_title);
			titleView.setTextColor(getResources().getColor(R.color.white));
			rightButton = (TextView) view.findViewById(R.id.tv_right_btn);
			rightButton.setTextColor(getResources().getColor(R.color.white));
			rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onRightClick();
				}
			});

			dividerView = (ImageView) view.findViewById(R.id.iv_divider);
			dividerView.setVisibility(View.GONE);
			bar.setCustomView(view);

			// 去掉标题栏阴影
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				bar.setElevation(0f);

		}
	}

	protected void onLoginClick() {
	}

	protected void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	protected void onCreateHook() {
	}

	protected void onResumeHook() {
	}

	/**
	 * 创建内容界面
	 */
	protected abstract View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	public void setTitleRes(int resId) {
		setTitle(getString(resId));
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * 设置标题栏颜色
	 * 
	 * @param mode
	 *            0 或 1
	 */
	public void setTitleColorMode(int mode) {
		// titleView and actionBarView are assigned together, so a non-null titleView means
		// actionBarView is set as well. Any mode other than 0 or 1 changes nothing.
		if (titleView == null)
			return;

		switch (mode) {
		case 0:
			actionBarView
					.setBackgroundColor(getResources().getColor(
							R.color.calendar_text_inactive));
			titleView.setTextColor(getResources().getColor(
					R.color.rf_black_dark));
			break;
		case 1:
			actionBarView.setBackgroundColor(getResources().getColor(
					R.color.rf_red));
			titleView.setTextColor(getResources().getColor(
					R.color.rf_black));
			break;

		default:
			break;
		}
	}

	public void setRightText(boolean isShow, String rightText) {
		// Text is only written when the button is shown; hiding it keeps its last text.
		if (isShow) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(rightText);
		} else {
			rightButton.setVisibility(View.GONE);
		}

	}

	public void onRightClick() {
	}

	public void setBottomButtonText(boolean isShow, String text) {
		// Visibility applies to the whole float block, not just the button, and GONE also removes
		// the block's layout space.
		if (isShow) {
			floatView.setVisibility(View.VISIBLE);
			bottomButton.setText(text);
		} else {
			floatView.setVisibility(View.GONE);
		}
	}

	public void onBottomClick() {
	}

	/**
	 * Swaps out only the floating container's children for the one given view. The main content
	 * area is not touched.
	 */
	public void setContentView(View view) {
		floatContainer.removeAllViews();
		floatContainer.addView(view);
	}

	/**
	 * Changes only the float container; the bottom button block has its own visibility through
	 * setBottomButtonText.
	 */
	public void setFloatVisible(boolean show) {
		if (show) {
			floatContainer.setVisibility(View.VISIBLE);
		} else {
			floatContainer.setVisibility(View.GONE);
		}
	}

}
