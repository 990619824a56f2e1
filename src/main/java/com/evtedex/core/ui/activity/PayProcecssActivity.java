/*
 * Shows the outcome of a payment using the "state" and "amount" extras. It offers one button that
 * either closes the screen or opens the order detail. onCreate reads the extras first, then builds
 * the views, then setupUi chooses the title, icon and texts by payState. States 0 and 3 both mean
 * paying and only set the title. State 1 shows success with the amount. State 2 shows failure and
 * relabels the button. getPageName maps the same states to a page title.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.core.R;

public class PayProcecssActivity extends BackActivity implements View.OnClickListener{

    // 处理结果：0 支付中，1 成功，2 失败，3 支付中
    private int payState;
    /**
     * Shown as given in the success text; it is not parsed or formatted.
     */
    private String amount;

    private ImageView stateImage;
    private TextView stateText;
    private TextView descText;
    private Button actionButton;

    @Override
    public String getPageName() {
        // Returns null for any state outside 0 to 3, including the -1 default.
        String title = null;
        switch (payState) {
            case 0:
                title = getString(R.string.pay_paying);
                break;
            case 1:
                title = getString(R.string.pay_success);
                break;
            case 2:
                title = getString(R.string.pay_failed);
                break;
            case 3:
                title = getString(R.string.pay_paying);
                break;
        }
        return title;
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        // A missing "state" extra gives -1, which matches no case below: the title stays null and
        // setupUi changes nothing.
        payState = intent.getIntExtra("state", -1);
        amount = intent.getStringExtra("amount");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_process_pay);
        stateText= (TextView) findViewById(R.id.pay_pro_pay_state);
        descText= (TextView) findViewById(R.id.pay_pro_pay_desc);
        stateImage= (ImageView) findViewById(R.id.pay_pro_pay_state_img);
        actionButton= (Button) findViewById(R.id.orderDetial_button);
        // 查看订单详情按钮

        actionButton.setText(getString(R.string.view_order_detial));
        actionButton.setOnClickListener(this);
    }

    @Override
    public void setupUi() {
        switch (payState) {
            case 0:
                setTitle(getString(R.string.pay_paying));
                break;
            case 1:
                setTitle(getString(R.string.pay_success));
                stateImage.setBackgroundResource(R.mipmap.icon_pay_success);
                // For example, an amount of "100.00" gives "您已成功支付 ¥ 100.00!".
                descText.setText("您已成功支付 ¥ " + amount + "!");
                stateText.setText(getString(R.string.pay_success));
                break;
            case 2:
                setTitle(getString(R.string.pay_failed));
                stateImage.setBackgroundResource(R.mipmap.icon_pay_failed);
                stateText.setText(getString(R.string.pay_failed));
                descText.setText(getString(R.string.payfailed_payprocess));
                actionButton.setText(getString(R.string.ok));
                break;
            case 3:
                setTitle(getString(R.string.pay_paying));
                break;

        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before setupUi, because it branches on payState.
        loadIntentExtras();
        initViews(savedInstanceState);
        setupUi();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.orderDetial_button:
                // Only the failure state closes the screen. Every other value, including -1, opens
                // the order detail with the "orderNo" extra forwarded from this screen's own
                // intent and type "1".
                if (payState == 2) {
                    finish();
                } else {
                    intent.setClass(this, MyOrderDetailBiaodiActivity.class);
                    intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;

        }
    }
}
