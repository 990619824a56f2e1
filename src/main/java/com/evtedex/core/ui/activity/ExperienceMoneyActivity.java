/*
 * Holds three fragments in one container and switches between them with a radio group, hiding the
 * shown fragment and showing the chosen one. On a first start, all three are added with tags in
 * one transaction; when the activity is recreated, they are found again by those tags.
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
import com.evtedex.core.ui.fragment.ExperienceingFragment;
import com.evtedex.core.ui.fragment.ExperiencestopFragment;
import com.evtedex.core.ui.fragment.NoExperienceFragment;

public class ExperienceMoneyActivity extends BackActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    private LinearLayout contentLayout;
    private RadioGroup radioGroup;
    private ExperienceingFragment experienceFragment;
    private ExperiencestopFragment stopFragment;
    private NoExperienceFragment noExperienceFragment;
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
        return getString(R.string.taste_fund);
    }

    @Override
    public void loadIntentExtras() {
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_experience_money);
        setTitle(getResources().getString(R.string.taste_fund));
        buyButton=(TextView)findViewById(R.id.redpackage_buy);
        buyButton.setOnClickListener(this);
        contentLayout =(LinearLayout)findViewById(R.id.ll_main_content_view);
        radioGroup=(RadioGroup)findViewById(R.id.experience_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        fragmentManager=getSupportFragmentManager();
        // The tags looked up here have to match the tags used in the add calls below, or the
        // lookups return null.
        if (savedInstanceState != null) {
            // Recreated: the manager has restored the three fragments, shown or hidden as they were.
            experienceFragment=(ExperienceingFragment)fragmentManager.findFragmentByTag("experience");
            stopFragment=(ExperiencestopFragment)fragmentManager.findFragmentByTag("stop");
            noExperienceFragment=(NoExperienceFragment)fragmentManager.findFragmentByTag("noExperience");
        } else {
            experienceFragment=new ExperienceingFragment();
            stopFragment=new ExperiencestopFragment();
            noExperienceFragment=new NoExperienceFragment();

            transaction=fragmentManager.beginTransaction();
            // Hides for stopFragment and experienceFragment are queued ahead of the adds in the
            // same transaction, leaving noExperienceFragment as the only one not hidden.
            hideFragments(transaction);
            transaction.add(R.id.ll_main_content_view,experienceFragment,"experience");
            transaction.add(R.id.ll_main_content_view,stopFragment,"stop");
            transaction.add(R.id.ll_main_content_view,noExperienceFragment,"noExperience");
            transaction.commit();
        }
        // Set to noExperienceFragment on both paths, so the first radio change hides that
        // fragment.
        currentFragment=noExperienceFragment;

    }

    private void hideFragments(FragmentTransaction transaction) {
        if (stopFragment != null) {
            transaction.hide(stopFragment);
        }
        if(noExperienceFragment != null) {
            transaction.hide(experienceFragment);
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
            case R.id.no_experience:
                fragmentManager.beginTransaction().hide(currentFragment).show(noExperienceFragment).commit();
                currentFragment = noExperienceFragment;
                break;
            case R.id.experience:
                fragmentManager.beginTransaction().hide(currentFragment).show(experienceFragment).commit();
                currentFragment = experienceFragment;
                break;
            case R.id.stopexperience:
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
