/*
 * Hosts three red-packet fragments, for not-activated, activated and overdue packets, stacked in
 * one container. A radio group switches between them by hiding and showing rather than replacing.
 * On first creation all three are added with tags in one transaction, and on recreation they are
 * looked up by the same tags. currentFragment tracks the visible one, so each tab change hides it
 * and shows the chosen one. A buy button sends the user to MainActivity.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.fragment.ActivationFragment;
import com.evtedex.core.ui.fragment.NoActivationFragment;
import com.evtedex.core.ui.fragment.OverdueActivationFragment;

public class RedPackageActivity extends BackActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup tabGroup;
    private NoActivationFragment noActivationFragment;
    private ActivationFragment activationFragment;
    private OverdueActivationFragment overdueFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment currentFragment;
    private LinearLayout contentLayout;
    private TextView buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);

    }

    /**
     * 获取标题
     */
    @Override
    public String getPageName() {
        return getString(R.string.red_envelope);
    }

    /**
     * 加载Activity数据通过Intent
     */
    @Override
    public void loadIntentExtras() {

    }

    /**
     * 初始化View控件
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_redpackage);
        setTitle(getResources().getString(R.string.red_envelope));
        buyButton = (TextView) findViewById(R.id.redpackage_buybutton);
        buyButton.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_main_content_view);
        tabGroup = (RadioGroup) findViewById(R.id.product2_radiogroup);
        tabGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();
        // The tags "noActivation", "activation" and "overdue" used by the add calls below must
        // match these lookups. Otherwise the fields come back null after recreation.
        if (savedInstanceState != null) {
            // Recreated: the manager has restored the three fragments, shown or hidden as they were.
            noActivationFragment = (NoActivationFragment) fragmentManager.findFragmentByTag("noActivation");
            activationFragment = (ActivationFragment) fragmentManager.findFragmentByTag("activation");
            overdueFragment = (OverdueActivationFragment) fragmentManager.findFragmentByTag("overdue");
        } else {
            noActivationFragment = new NoActivationFragment();
            activationFragment = new ActivationFragment();
            overdueFragment = new OverdueActivationFragment();
            // The activated and overdue fragments are hidden in the same transaction that adds all
            // three, so only the not-activated fragment is left unhidden. The null check in
            // hideActivation passes here because the field was just assigned.
            transaction = fragmentManager.beginTransaction();
            hideActivation(transaction);
            transaction.hide(overdueFragment);
            transaction.add(R.id.ll_main_content_view,noActivationFragment,"noActivation");
            transaction.add(R.id.ll_main_content_view,activationFragment,"activation");
            transaction.add(R.id.ll_main_content_view,overdueFragment,"overdue");
            transaction.commit();
        }
        // Set in both branches, so the first tab change hides the not-activated fragment.
        currentFragment = noActivationFragment;
    }

    /**
     * Adds a hide of the activated fragment to the given transaction only when that fragment
     * exists. The caller still has to commit.
     */
    private void hideActivation(FragmentTransaction transaction){
        if (this.activationFragment != null) {
            transaction.hide(activationFragment);
        }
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

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case hides the current fragment and shows the chosen one in a single commit, then
        // records the chosen one as current. An id not listed changes nothing.
        switch (checkedId){
            case R.id.redpackage_noactivation:
                fragmentManager.beginTransaction().hide(currentFragment).show(noActivationFragment).commit();
                currentFragment = noActivationFragment;
                break;
            case R.id.redpackage_activation:
                fragmentManager.beginTransaction().hide(currentFragment).show(activationFragment).commit();
                currentFragment = activationFragment;
                break;
            case R.id.redpackage_overdue:
                fragmentManager.beginTransaction().hide(currentFragment).show(overdueFragment).commit();
                currentFragment = overdueFragment;
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Passes "mainfragment" as 2 for MainActivity to read.
            case R.id.redpackage_buybutton:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("mainfragment", 2);
                startActivity(intent);

                break;
        }

    }
}
