/*
 * Holds three coupon fragments in one container and switches between them with a radio group,
 * hiding the shown fragment and showing the chosen one. On a first start, all three are added with
 * tags in one transaction; when the activity is recreated, they are found again by those tags.
 * currentFragment records which fragment is shown, so each switch knows which one to hide. The buy
 * button opens MainActivity with "mainfragment" set to 2.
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
import com.evtedex.core.ui.fragment.InteresetNotUseFragment;
import com.evtedex.core.ui.fragment.InteresetStopFragment;
import com.evtedex.core.ui.fragment.InteresetUseFragment;

public class IncreaseInterestActivity extends BackActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    private LinearLayout contentLayout;
    private RadioGroup radioGroup;
    private InteresetUseFragment useFragment;
    private InteresetNotUseFragment notUseFragment;
    private InteresetStopFragment stopFragment;
    private FragmentManager fragmentManager;
    /**
     * Used only for the first-start transaction that adds the three fragments.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment currently shown; each radio change hides it before showing the chosen one.
     */
    private Fragment currentFragment;
    private TextView buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return getString(R.string.coupon_name);
    }

    @Override
    public void loadIntentExtras() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_increase_interest);
        setTitle(getResources().getString(R.string.coupon_name));
        buyButton=(TextView)findViewById(R.id.redpackage_buy);
        buyButton.setOnClickListener(this);
        contentLayout =(LinearLayout)findViewById(R.id.ll_main_content_view);
        radioGroup=(RadioGroup)findViewById(R.id.product2_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        fragmentManager=getSupportFragmentManager();
        // The tags looked up here have to match the tags used in the add calls below, or the
        // lookups return null.
        if (savedInstanceState != null) {
            // Recreated: the manager has restored the three fragments, shown or hidden as they were.
            useFragment=(InteresetUseFragment)fragmentManager.findFragmentByTag("use");
            notUseFragment=(InteresetNotUseFragment)fragmentManager.findFragmentByTag("notUse");
            stopFragment=(InteresetStopFragment)fragmentManager.findFragmentByTag("stop");
        } else {
            useFragment=new InteresetUseFragment();
            notUseFragment=new InteresetNotUseFragment();
            stopFragment=new InteresetStopFragment();

            transaction=fragmentManager.beginTransaction();
            // Hides for useFragment and stopFragment are queued ahead of the adds in the same
            // transaction, leaving notUseFragment as the only one not hidden.
            hideFragments(transaction);
            transaction.add(R.id.ll_main_content_view,useFragment,"use");
            transaction.add(R.id.ll_main_content_view,notUseFragment,"notUse");
            transaction.add(R.id.ll_main_content_view,stopFragment,"stop");
            transaction.commit();
        }
        // Set to notUseFragment on both paths, so the first radio change hides that fragment.
        currentFragment=notUseFragment;

    }

    private void hideFragments(FragmentTransaction transaction) {
        if (useFragment != null) {
            transaction.hide(useFragment);
        }
        if(stopFragment != null) {
            transaction.hide(stopFragment);
        }
    }


    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case hides currentFragment and shows the chosen fragment in one committed
        // transaction, then records the new one; ids not listed are ignored.
        switch (checkedId) {
            case R.id.redpackage_noactivation:
                fragmentManager.beginTransaction().hide(currentFragment).show(notUseFragment).commit();
                currentFragment = notUseFragment;
                break;
            case R.id.redpackage_activation:
                fragmentManager.beginTransaction().hide(currentFragment).show(useFragment).commit();
                currentFragment = useFragment;
                break;
            case R.id.redpackage_overdue:
                fragmentManager.beginTransaction().hide(currentFragment).show(stopFragment).commit();
                currentFragment = stopFragment;
                break;

        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.redpackage_buy:
                intent = new Intent(this, MainActivity.class);
                // Passes the value 2 under "mainfragment" for MainActivity to read.
                intent.putExtra("mainfragment",2);
                startActivity(intent);
                break;
        }
    }
}
