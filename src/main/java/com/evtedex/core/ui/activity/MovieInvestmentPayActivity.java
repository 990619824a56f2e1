/*
 * Shows the movie investment payment layout under its title string. It reads no extras and loads
 * no data.
 */
package com.evtedex.core.ui.activity;

import android.os.Bundle;

import com.evtedex.core.R;

public class MovieInvestmentPayActivity extends BackActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view and title are set in initViews, so it runs after the base onCreate.
        initViews(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void loadIntentExtras() {

    }

    /**
     * The title comes from this string resource; getPageName returns null.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_movie_pay);
        setTitle(getResources().getString(R.string.title_investmentpay));
    }

    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {

    }
}
