/*
 * Shows a summary of the user's rewards in three tappable rows, and opens a separate list screen
 * for each row. onCreate sets up the layout, views and click listeners in initViews, then loadData
 * requests the reward statistics. A successful response fills the three count labels. A tap opens
 * the red package, experience money or increased interest screen, chosen by the id of the row.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.MyReward;
import com.evtedex.core.volley.RFTokenCallback;

public class MyRewardActivity extends BackActivity implements View.OnClickListener {

    private LinearLayout redPackageLayout;
    private LinearLayout increaseInterestLayout;
    private LinearLayout experienceMoneyLayout;
    private TextView increaseInterestNumberText;
    private TextView experienceMoneyNumberText;
    private TextView redPackageNumberText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    public String getPageName() {
        return getString(R.string.title_myreward);
    }

    @Override
    public void loadIntentExtras() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The layout is set here and not in onCreate, so initViews must run before any view
        // lookup. onCreate also calls it before loadData, so the labels exist when the response is
        // shown.
        setContentView(R.layout.activity_my_reward);
        setTitle(getResources().getString(R.string.title_myreward));
        increaseInterestLayout= (LinearLayout) findViewById(R.id.increaseinterest_layout);
        experienceMoneyLayout=(LinearLayout)findViewById(R.id.experiencemoney_layout);
        redPackageLayout=(LinearLayout)findViewById(R.id.redpackage_layout);
        increaseInterestLayout.setOnClickListener(this);
        experienceMoneyLayout.setOnClickListener(this);
        redPackageLayout.setOnClickListener(this);
        redPackageNumberText=(TextView)findViewById(R.id.redpackage_number);
        increaseInterestNumberText =(TextView)findViewById(R.id.increaseinterest_number);
        experienceMoneyNumberText =(TextView)findViewById(R.id.experiencemoney_number);
    }

    @Override
    public void setupUi() {
    }
    /**
     * Red package amount and experience money are shown with the R.string.yuan unit, and the
     * raise-rate count with the R.string.zhang unit.
     */
    private void showReward(MyReward data) {
        redPackageNumberText.setText(data.getRedAmount() + getString(R.string.yuan));
        increaseInterestNumberText.setText(data.getRaiseRateCount() + getString(R.string.zhang));
        experienceMoneyNumberText.setText(data.getBbinCount() + getString(R.string.yuan));
    }
    @Override
    public void loadData() {
        loadRewardStatistic();
    }
    private void loadRewardStatistic() {
        // Only success is overridden, so a failure gets the base callback's handling and the
        // labels keep their layout text.
        RFTokenCallback callback=new RFTokenCallback(this,MyReward.class) {
            @Override
            public void onSuccess(Object response) {
               showReward((MyReward) response);
            }
        };
        RequestApi.getRewardStatistic(callback);
    }
    @Override
    public void onClick(View v) {
        // Listeners are registered only on the three layouts matched below, so every click sets a
        // target class before startActivity.
        Intent intent = new Intent();
        switch(v.getId()){
            case R.id.redpackage_layout:
                intent.setClass(this, RedPackageActivity.class);
                break;
            case R.id.experiencemoney_layout:
                intent.setClass(this, ExperienceMoneyActivity.class);

                break;
            case R.id.increaseinterest_layout:
                intent.setClass(this, IncreaseInterestActivity.class);
                break;
        }
        startActivity(intent);
    }
}
