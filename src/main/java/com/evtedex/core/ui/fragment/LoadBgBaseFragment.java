/*
 * Base for fragments that share a layout with a toolbar and a content area, plus a custom title
 * bar shown in the host's action bar. onCreateView installs the toolbar as the support action bar,
 * builds the title bar, then clears the content area and asks the subclass to fill it. The title,
 * right button and red theme work through the views kept by setTitleBarLayout. hideContent and
 * showContent toggle the content area and ask a BaseActivity host to show or hide its loading
 * indicator.
 */
package com.evtedex.core.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.activity.BaseActivity;

public abstract class LoadBgBaseFragment extends BaseFragment {


    public static final String TAG = LoadBgBaseFragment.class.getSimpleName();


    private LinearLayout contentLayout;// 内容布局

    private LinearLayout titleBarLayout;// 标题栏背景布局
    private TextView titleView;// 标题
    private TextView rightButton;// 右按钮
    private ImageView dividerView;// 分割线视图


    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_load_page,
                container, false);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.action_bar);
        // The toolbar must become the support action bar before setTitleBarLayout runs, because
        // that method reads getSupportActionBar.
        if (getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
        }
        setTitleBarLayout(R.layout.layout_title);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        // Removes any views already in the content area, so only the subclass's content remains.
        contentLayout.removeAllViews();
        // The returned view is not used here. The subclass must add its content to contentLayout
        // itself for it to appear.
        createContentView(inflater, contentLayout, savedInstanceState);
        return rootView;
    }

    /**
     * 构建内容视图
     *
     * @param inflater
     * @param container  父类视图容器
     * @param savedInstanceState 参数
     */
    protected abstract View createContentView(LayoutInflater inflater,
                                              final ViewGroup container, Bundle savedInstanceState);


    /**
     * 标题栏资源 设置
     *
     * @param layoutRes R.layout for title view style
     */
    public void setTitleBarLayout(int layoutRes) {
        ActionBar actionBar = null;
        if (getActivity() instanceof AppCompatActivity)
            actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
        // With no AppCompatActivity or no action bar, no title views are bound. setTitle and
        // applyRedTheme then do nothing, and setRightButton cannot be used.
        if (actionBar != null) {
            // Turns off the built-in title, logo and home displays so only the custom view is
            // shown.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent. The layout must contain ll_bg, tv_title, tv_right_btn and
            // iv_divider, and tv_right_btn is used without a null check.
            View customView = inflater.inflate(layoutRes, null);
            titleBarLayout = (LinearLayout) customView.findViewById(R.id.ll_bg);
            titleView = (TextView) customView.findViewById(R.id.tv_title);
            rightButton = (TextView) customView.findViewById(R.id.tv_right_btn);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are forwarded to onRightClick, which subclasses override and which
                    // does nothing by default.
                    onRightClick();
                }
            });
            dividerView = (ImageView) customView.findViewById(R.id.iv_divider);
            actionBar.setCustomView(customView);
            // Setting elevation to 0 removes the action bar's shadow; this is applied only on API
            // 21 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0.0f);
            }
        }
    }

    /**
     * 隐藏最底部内容
     */
    protected void hideContent() {
        // The loading indicator is shown only when the host is a BaseActivity, but the content
        // area is hidden in every case.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showLoading();
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * 显示最底部内容
     */
    protected void showContent() {
        // Mirror of hideContent: a BaseActivity host hides its loading indicator, and the content
        // becomes visible either way.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideLoading();
        contentLayout.setVisibility(View.VISIBLE);
    }

    protected void onShowContent() {

    }

    protected void onHideContent() {

    }

    /**
     * 标题 设置
     *
     * @param titleRes Title String Resources
     */
    public void setTitleRes(int titleRes) {
        // Resolves the string resource and passes the text to setTitle, so it too does nothing
        // until a title bar is bound.
        setTitle(getString(titleRes));
    }

    /**
     * 标题 设置
     *
     * @param title Title String
     */
    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    public void applyRedTheme() {
        // Each view changes only if setTitleBarLayout bound it: red background, white title and
        // button text, and a hidden divider.
        if (titleBarLayout != null)
            titleBarLayout.setBackgroundColor(getResources().getColor(R.color.rf_red));
        if (titleView != null)
            titleView.setTextColor(getResources().getColor(R.color.white));
        if (rightButton != null)
            rightButton.setTextColor(getResources().getColor(R.color.white));
        if (dividerView != null)
            dividerView.setVisibility(View.GONE);
    }

    /**
     * 设置右按钮
     *
     * @param isTextBtn true 显示文字按钮，false：隐藏按钮
     * @param text      文字内容
     */
    public void setRightButton(boolean isTextBtn, String text) {
        // rightButton is not null-checked here, so this needs a title bar already built by
        // setTitleBarLayout.
        if (isTextBtn) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(text);
        } else {
            rightButton.setVisibility(View.GONE);
        }


    }

    /**
     * Override this function，if add actions for Rightbutton
     */
    public void onRightClick() {

    }

}
