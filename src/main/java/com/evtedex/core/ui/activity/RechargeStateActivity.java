/*
 * Shows the outcome of a recharge, chosen by the integer "state" extra, and links to the recharge
 * record list. onCreate reads the extra, looks up the views in the process-pay layout, then
 * setupUi fills in the title, image and texts for that state.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.core.R;

/**
 * 充值成功失败的界面
 */
public class RechargeStateActivity extends BackActivity implements View.OnClickListener {
    /**
     * Selects the screen in setupUi. 0 and 3 only set an in-progress title, 1 shows success and 2
     * shows failure. Read from the "state" extra that RechargeActivity passes.
     */
    private int state = 1;
    private TextView stateText;
    private TextView descText;
    private ImageView stateImage;
    private Button detailButton;

    @Override
    public String getPageName() {
        return getString(R.string.recharge_recor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        initViews(savedInstanceState);
        setupUi();
    }

    /**
     * 加载Activity数据通过Intent
     */
    @Override
    public void loadIntentExtras() {
        // A missing extra keeps the field's default of 1, the success screen.
        state = getIntent().getIntExtra("state", state);
    }

    /**
     * 初始化View控件
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_process_pay);
        setTitle(getString(R.string.recharge_recor));
        stateText = (TextView) findViewById(R.id.pay_pro_pay_state);
        descText = (TextView) findViewById(R.id.pay_pro_pay_desc);
        stateImage = (ImageView) findViewById(R.id.pay_pro_pay_state_img);
        detailButton = (Button) findViewById(R.id.orderDetial_button);
        // Whatever the state, this button leads to the recharge records.
        detailButton.setText(getString(R.string.recharge_record));
        detailButton.setOnClickListener(this);

    }

    /**
     * 初始化界面
     */
    @Override
    public void setupUi() {
        // States 0 and 3 change only the title and leave the image and texts as the layout defines
        // them. Any value outside 0 to 3 keeps the title set in initViews.
        switch (state) {
            case 0:
                setTitle(getString(R.string.rechargeing));
                break;
            case 1:
                setTitle(getString(R.string.recharge_success));
                stateImage.setBackgroundResource(R.mipmap.icon_pay_success);
                descText.setText(getString(R.string.recharge_prompt));
                stateText.setText(getString(R.string.recharge_success));
                break;
            case 2:
                setTitle(getString(R.string.recharge_fail));
                stateImage.setBackgroundResource(R.mipmap.icon_pay_failed);
                stateText.setText(getString(R.string.recharge_fail));
                descText.setText(getString(R.string.recharge_failprompt));
                break;
            case 3:
                setTitle(getString(R.string.rechargeing));
                break;
        }
    }

    /**
     * 加载界面数据
     */
    @Override
    public void loadData() {

    }

    /**
     * Opens RechargeRecorActivity with type 0, which that activity maps to "CZ". It therefore
     * lists recharge records rather than withdrawal records.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.orderDetial_button:
                intent.setClass(this, RechargeRecorActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;

        }

    }
}
