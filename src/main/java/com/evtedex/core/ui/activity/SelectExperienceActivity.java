/*
 * Lists the experience-money rewards available for a bid and returns the one the user picks, or an
 * empty result for the "not using" choice. onCreate reads bidId and type, sends the request, then
 * builds the views. The response callback appends to rewards and attaches a new adapter.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.RewardDetails;
import com.evtedex.core.ui.adapter.ExperienceMoneyAdapter;
import com.evtedex.core.volley.RFTokenCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectExperienceActivity extends BackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView noUseText;
    private List<RewardDetails> rewards;
    private String bidId;
    private String type;
    private ExperienceMoneyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        // The success callback uses rewards and listView, which initViews sets up.
        loadData();
        initViews(savedInstanceState);
    }

    /**
     * 获取标题
     */
    @Override
    public String getPageName() {
        return getString(R.string.taste_fund);
    }

    /**
     * 加载Activity数据通过Intent
     */
    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            bidId = intent.getStringExtra("bidId");
            type = intent.getStringExtra("type");
        }
    }

    /**
     * 初始化View控件
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_myreward);

        setTitle(getResources().getString(R.string.taste_fund));
        if (rewards == null) {
            rewards = new ArrayList<RewardDetails>();
        }
        noUseText = (TextView) findViewById(R.id.select_myreward_text);
        noUseText.setText("不使用体验金");

        noUseText.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.select_myreward_lisitview);
        listView.setOnItemClickListener(this);

    }

    /**
     * 初始化界面
     */
    @Override
    public void setupUi() {

    }

    /**
     * 加载界面数据
     */
    @Override
    public void loadData() {
        RequestApi.getProductRewardList(bidId, "1", "", new RFTokenCallback<RewardDetails>(this,
                RewardDetails.class) {
            @Override
            public void onSuccesss(List<RewardDetails> result, int total) {
                // Each response builds a new adapter and appends to rewards without clearing it
                // first.
                adapter = new ExperienceMoneyAdapter(SelectExperienceActivity.this);
                rewards.addAll(result);
                adapter.setRewards(rewards);
                listView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_myreward_text:
                // The "not using" choice returns RESULT_OK with an intent that carries no extras,
                // so the caller receives no "experId".
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the launching intent's own extras plus "experId", the tapped reward's own id.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.putString("experId", rewards.get(position).getUserCouponId());
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }


}
