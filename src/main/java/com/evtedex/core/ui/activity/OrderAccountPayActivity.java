/*
 * Shows the account payment layout under the title "账户支付". Every lifecycle hook inherited from the
 * base activity is left empty and getPageName returns null, so the screen shows only its static
 * layout.
 */
package com.evtedex.core.ui.activity;

import android.os.Bundle;

import com.evtedex.core.R;

public class OrderAccountPayActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_account_pay);
        setTitle("账户支付");
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void loadIntentExtras() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {

    }
}
