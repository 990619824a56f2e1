/*
 * Payment confirmation screen built on BackActivity. onCreate sets the activity_account_pay layout
 * before calling initViews, and initViews sets the title from the title_account_pay string
 * resource.
 */
package com.evtedex.core.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.core.R;

public class AccountPayActivity extends BackActivity {
    private TextView amountView;
    private ImageView payIconView;
    private TextView payTypeView;

    @Override
    public String getPageName() {
        // Reports no page name to the base class.
        return null;
    }

    @Override
    public void loadIntentExtras() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.title_account_pay));
    }

    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_pay);

        // Called here after setContentView, so the title is set once the layout exists.
        initViews(savedInstanceState);
    }

    private void handleClick(View view) {

    }

    /**
     * 确认支付
     */
    public void onConfirmClick(View view) {

    }
}
