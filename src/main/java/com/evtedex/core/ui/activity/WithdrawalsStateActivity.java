/*
 * Shows the result of a withdrawal, chosen by the integer "state" extra. State 1 shows success,
 * state 2 shows failure, and states 0 and 3 only set the title. onCreate reads the extra, finds
 * the views and then applies the state, since setupUi needs both. A button opens the transaction
 * record list with the same "type" extra of 1 that the withdrawal screen uses for its record
 * button.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.core.R;

public class WithdrawalsStateActivity extends BackActivity implements View.OnClickListener {

    /**
     * Always overwritten in loadIntentExtras. When the extra is missing it becomes -1, which
     * matches no case, so no title or status is set.
     */
    private int state = 1;
    private TextView statusText;
    private TextView descText;
    private ImageView statusImage;
    private Button orderDetailButton;


    @Override
    public String getPageName() {
        // Uses the same state-to-title mapping as setupUi; any other state gives a null title.
        String title = null;
        switch (state) {
            case 0:
                title = getString(R.string.re_status_2);
                break;
            case 1:
                title = getString(R.string.withdrawals_success);
                break;
            case 2:
                title = getString(R.string.re_status_4);
                break;
            case 3:
                title = getString(R.string.re_status_2);
                break;
        }
        return title;
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        state = intent.getIntExtra("state", -1);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_process_pay);
        statusText = (TextView) findViewById(R.id.pay_pro_pay_state);
        descText = (TextView) findViewById(R.id.pay_pro_pay_desc);
        statusImage = (ImageView) findViewById(R.id.pay_pro_pay_state_img);
        orderDetailButton = (Button) findViewById(R.id.orderDetial_button);
        orderDetailButton.setOnClickListener(this);
    }

    @Override
    public void setupUi() {
        switch (state) {
            case 0:
                setTitle(getString(R.string.re_status_2));
                break;
            case 1:
                setTitle(getString(R.string.withdrawals_success));
                // Only states 1 and 2 change the icon and texts; states 0 and 3 keep whatever the
                // layout shows by default.
                statusImage.setBackgroundResource(R.mipmap.icon_pay_success);
                descText.setText(getString(R.string.withdrawals_prompt));
                statusText.setText(getString(R.string.withdrawals_success));
                break;
            case 2:
                setTitle(getString(R.string.re_status_4));
                statusImage.setBackgroundResource(R.mipmap.icon_pay_failed);
                statusText.setText(getString(R.string.re_status_4));
                descText.setText(getString(R.string.redE_fail));
                break;
            case 3:
                setTitle(getString(R.string.re_status_2));
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupUi, which switches on state.
        loadIntentExtras();
        initViews(savedInstanceState);
        setupUi();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.orderDetial_button:
                // Opens the record list with "type" 1, matching the transaction record button on
                // the withdrawal screen.
                intent.setClass(WithdrawalsStateActivity.this, RechargeRecorActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
