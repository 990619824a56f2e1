/*
 * Builds the same title bar and content area as the single-button float fragment, but its floating
 * block holds login and register buttons. onCreateView installs the Toolbar as the support action
 * bar, swaps in a custom title layout, and lets the subclass fill the content area. It then wires
 * the two buttons to the abstract onLoginClick and onRegisterClick and finally calls
 * setLoginLayoutVisible(true). That call comes after createContentView, so a subclass override of
 * setLoginLayoutVisible can already use the views it created there. Title, right-button and
 * float-container setters work on the views found during onCreateView.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;

/**
 * 第二中标题栏布局，包含登录注册布局
 * 
 *
 */
public abstract class FloatViewFragment_2 extends BaseFragment {
	public static final String TAG = FloatViewFragment_2.class.getSimpleName();
	private FrameLayout floatContainer;
	private View loginLayout;
	private Button loginButton;
	private Button registerButton;

	private LinearLayout contentLayout;

	private View actionBarView;
	private TextView titleView;
	private TextView rightButton;
	private ImageView dividerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View v = inflater.inflate(R.layout.layout_float_view_action_bar_2,
				container, false);
		Toolbar toolbar = (Toolbar) v.findViewById(R.id.action_bar);
		// The support bar must be installed before setCustomActionBar reads it back. Without an
		// AppCompatActivity the title fields stay null.
		if (getActivity() instanceof AppCompatActivity) {
			((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		}

		setCustomActionBar(R.layout.layout_title_red_bg);

		
		contentLayout = (LinearLayout) v.findViewById(R.id.ll_content);
		// The return value of createContentView is ignored, so the subclass must add its views to
		// contentLayout itself. This runs before the login views are looked up.
		contentLayout.removeAllViews();
		createContentView(inflater, contentLayout, savedInstanceState);

		loginLayout = v.findViewById(R.id.layout_float_login_or_register);
		// The block is first set GONE, and the setLoginLayoutVisible(true) call at the end of this
		// method makes it visible again. That later call is what passes the first state through
		// any subclass override.
		loginLayout.setVisibility(View.GONE);
		loginButton = (Button) v.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onLoginClick();
			}
		});
		registerButton = (Button) v.findViewById(R.id.btn_register);
		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRegisterClick();
			}
		});
		
		
		floatContainer = (FrameLayout) v.findViewById(R.id.fl_float_view);
		// Goes through the overridable method rather than setting visibility directly, so a
		// subclass receives the initial shown state while its content views already exist.
		setLoginLayoutVisible(true);
		return v;
	}

	/**
	 * Turns off the bar's built-in title, logo, home and up displays and shows only the custom
	 * view. Without a support bar nothing is assigned, so titleView, rightButton and actionBarView
	 * stay as they were.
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

	/**
	 * 此方法由子类重写，具体的登录操作，例如启动登录界面等
	 */
	protected abstract void onLoginClick();

	/**
	 * 此方法由子类重写，具体的注册操作，例如启动注册界面等
	 */
	protected abstract void onRegisterClick();

	protected void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	protected void onCreateHook() {
	}

	protected void onResumeHook() {
	}

	protected void onDestroyHook() {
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
		// titleView and actionBarView are set together in setCustomActionBar, so the one null
		// check covers both. Any mode other than 0 or 1 is ignored.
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

	/**
	 * Only switches the login block between VISIBLE and GONE. Subclasses override it to react to
	 * login state, and it also runs once from onCreateView.
	 */
	public void setLoginLayoutVisible(boolean isShow) {
		if (isShow) {
			loginLayout.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.GONE);
		}
	}

	public void onBottomClick() {
	}

	/**
	 * Replaces whatever the float container held with the single given view; the main content area
	 * is not affected.
	 */
	public void setContentView(View view) {
		floatContainer.removeAllViews();
		floatContainer.addView(view);
	}

	/**
	 * Changes only the float container, which is separate from the login block's visibility.
	 */
	public void setFloatVisible(boolean show) {
		if (show) {
			floatContainer.setVisibility(View.VISIBLE);
		} else {
			floatContainer.setVisibility(View.GONE);
		}
	}

}
