/*
 * Wraps every page in a shared frame with a toolbar, a custom banner header, and no-data and
 * no-network panels. All setContentView overloads end in the three-argument one. That one inflates
 * activity_back, installs its Toolbar as the support action bar, fills the banner from
 * getBannerLayout and puts the page's view into the frame container. The header and panel fields
 * therefore stay null until a subclass has called setContentView, so the title, progress and
 * right-button helpers must come after it. Subclasses react to the panels' buttons and the
 * banner's right side by overriding the empty callbacks.
 */
package com.evtedex.core.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtedex.core.R;

public abstract class BackActivity extends BaseActivity {

    public static final String TAG = BackActivity.class.getSimpleName();

    // Header views
    private ImageButton rightImageButton;
    /**
     * Like the other header fields, these are found in setupBanner from the banner layout and stay
     * null when no action bar is available.
     */
    private LinearLayout rightBtnContainer;
    private TextView bannerTitleView;
    private TextView rightTextView;

    private LinearLayout noDataContainer;
    private LinearLayout noNetworkContainer;
    private Button noDataInvestButton;
    private Button noNetworkReloadButton;

    protected ImageButton backButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Without explicit params the page fills the frame in both directions.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        View layout = View.inflate(this, R.layout.activity_back, null);
        Toolbar toolBar = (Toolbar) layout.findViewById(R.id.action_bar);
        setSupportActionBar(toolBar);
        // setupBanner runs right after setSupportActionBar because it reads getSupportActionBar to
        // host the custom header.
        setupBanner(getBannerLayout());

        noDataContainer = (LinearLayout) layout.findViewById(R.id.no_data_container);
        noNetworkContainer = (LinearLayout) layout.findViewById(R.id.no_network_container);

        noDataInvestButton = (Button) layout.findViewById(R.id.no_data_invest_btn);
        noDataInvestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoDataInvestClick();
            }
        });

        noNetworkReloadButton = (Button) layout.findViewById(R.id.no_network_reload_btn);
        noNetworkReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNetworkReloadClick();
            }
        });

        FrameLayout frameLayout = (FrameLayout) layout.findViewById(R.id.fl_back_activity_container);
        if (view != null) {
            // Index 0 places the page beneath any children the frame already holds from
            // activity_back. A null view leaves the frame without page content.
            frameLayout.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        super.setContentView(layout, params);
    }

    protected void onNoDataInvestClick(){

    }

    protected void onNetworkReloadClick() {

    }

    /**
     * The no-network panel takes precedence: if it is shown, the no-data panel is hidden again
     * right after being made visible. isShown is true only when the view and all its ancestors are
     * visible.
     */
    protected void showNoDataView(boolean isShow) {
        if (isShow) {
            noDataContainer.setVisibility(View.VISIBLE);
            if (noNetworkContainer.isShown()) {
                noDataContainer.setVisibility(View.GONE);
            }
        } else {
            if (noDataContainer.isShown()) {
                noDataContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Showing the no-network panel hides a shown no-data panel, so the two never appear together.
     * Hiding it leaves the no-data panel untouched.
     */
    protected void showNoNetworkView(boolean isShow) {
        if (isShow) {
            noNetworkContainer.setVisibility(View.VISIBLE);
            if (noDataContainer.isShown()) {
                noDataContainer.setVisibility(View.GONE);
            }
        } else {
            if (noNetworkContainer.isShown()) {
                noNetworkContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subclasses may return another layout, but it needs the ids that setupBanner looks up; any id
     * it lacks leaves the matching field null.
     */
    public int getBannerLayout() {
        return R.layout.custom_widget_banner_back;
    }

    public void setupBanner(int layoutId) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The default title, logo and home items are turned off so only the custom header view
            // shows.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View actionBarLayout = li.inflate(layoutId, null);
            backButton = (ImageButton) actionBarLayout.findViewById(R.id.ibtn_banner_back);
            bannerTitleView = (TextView) actionBarLayout.findViewById(R.id.tv_banner_title);
            rightTextView = (TextView) actionBarLayout.findViewById(R.id.tv_banner_right_text);
            rightImageButton = (ImageButton) actionBarLayout.findViewById(R.id.ibtn_banner_right);
            progressBar = (ProgressBar) actionBarLayout.findViewById(R.id.pb_banner);
            rightBtnContainer = (LinearLayout) actionBarLayout.findViewById(R.id.ll_banner_right);
            actionBar.setCustomView(actionBarLayout);

            // Zero elevation removes the bar's shadow on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0.0F);
            }
        }
    }

    /**
     * Relies on rightBtnContainer having been found by setupBanner. A null view is ignored.
     */
    public void addRightBtn(View view) {
        if (view != null) {
            rightBtnContainer.addView(view);
        }
    }

    public void setTitleRes(int resId) {
        setTitle(getString(resId));
    }

    public void setTitle(String title) {
        // Does nothing until setupBanner has found the title view.
        if (bannerTitleView != null) {
            bannerTitleView.setText(title);
        }
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public boolean isProgressShowing() {
        return progressBar != null ? progressBar.isShown() : false;
    }

    /**
     * INVISIBLE keeps the button's space in the header, unlike the GONE used by
     * setBackButtonVisible. Disabling the button also blocks clicks.
     */
    public void hideBackButton() {
        backButton.setEnabled(false);
        backButton.setVisibility(View.INVISIBLE);
    }

    public void setRightText(boolean visible, String text) {
        if (visible) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(text);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    public void setRightImage(boolean visible, int resId) {
        if (visible) {
            rightImageButton.setVisibility(View.VISIBLE);
            rightImageButton.setImageResource(resId);
        } else {
            rightImageButton.setVisibility(View.GONE);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    public void setBackButtonVisibility(boolean visible) {
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * This View overload suits a layout onClick attribute and forwards to the no-argument hook
     * that subclasses override.
     */
    public void onRightClick(View view) {
        onRightClick();
    }

    public void onRightClick() {

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network.
        return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isAvailable() : false;
    }
}
