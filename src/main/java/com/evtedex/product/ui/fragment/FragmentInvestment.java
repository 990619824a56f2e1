/*
 * Shows an investment page whose three child fragments share one container and are switched by a
 * radio group through hide and show transactions. The children are created and added when the view
 * is built. currentFragment records which child is visible, so each tab change hides exactly that
 * one. The tab to open comes from the hosting MainActivity's getBiaodiType value and is applied
 * again every time the page is shown.
 */
package com.evtedex.product.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.activity.MainActivity;
import com.evtedex.core.ui.fragment.BaseFragment;

public class FragmentInvestment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    View rootView;

    private TextView titleText;
    private TextView leftButton;

    private RadioGroup tabGroup;
    private RadioButton newPeopleButton;
    private RadioButton campaignButton;
    private RadioButton boutiqueButton;

    private LinearLayout containerLayout;

    private FragmentManager childFragments;
    /**
     * Used only for the setup transaction in bindViews; each tab switch begins a new transaction
     * of its own.
     */
    private FragmentTransaction transaction;

    /**
     * The visible child; it must be updated on every switch, or the next switch would hide the
     * wrong fragment.
     */
    private Fragment currentFragment;

    private FragmentNewPeople newPeopleFragment;
    private FragmentCampaign campaignFragment;
    private FragmentBoutique boutiqueFragment;

    private String selectedTab;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_financial_transactions, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        titleText.setText(R.string.investment);

        // The title bar's divider keeps its space but is not drawn.
        rootView.findViewById(R.id.iv_divider).setVisibility(View.INVISIBLE);

        leftButton = (TextView) rootView.findViewById(R.id.tv_left_btn);
        leftButton.setVisibility(View.VISIBLE);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.inverstment_radiogroup);
        tabGroup.setOnCheckedChangeListener(this);

        newPeopleButton = (RadioButton) rootView.findViewById(R.id.inverstment_newpeople_button);
        campaignButton = (RadioButton) rootView.findViewById(R.id.inverstment_campaign_button);
        boutiqueButton = (RadioButton) rootView.findViewById(R.id.inverstment_boutique_button);

        newPeopleFragment = new FragmentNewPeople();
        campaignFragment = new FragmentCampaign();
        boutiqueFragment = new FragmentBoutique();

        childFragments = getChildFragmentManager();
        // All three children are added in one transaction, with the campaign and boutique ones
        // marked hidden. currentFragment must name the one left visible. Children the manager
        // still holds from an earlier view (restored state, back stack) are removed first.
        transaction = childFragments.beginTransaction();
        for (Fragment old : childFragments.getFragments()) {
            transaction.remove(old);
        }
        // The hide operations are recorded before the adds in the same transaction, so the
        // campaign and boutique children are already hidden when it executes.
        hideFragments(transaction);
        transaction.add(R.id.fragment_investment_layout, newPeopleFragment);
        transaction.add(R.id.fragment_investment_layout, campaignFragment);
        transaction.add(R.id.fragment_investment_layout, boutiqueFragment);
        currentFragment = newPeopleFragment;
        // Does not throw if the host's state was already saved, at the cost that this setup can be
        // lost on a later restore.
        transaction.commitAllowingStateLoss();

        // Runs after the commit so the requested tab can switch between the children just added.
        selectInitialTab();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (null != campaignFragment) {
            transaction.hide(campaignFragment);
        }
        if (null != boutiqueFragment) {
            transaction.hide(boutiqueFragment);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initData();
            selectInitialTab();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public String getPageName() { return null; }

    @Override
    public void initViews() { }

    @Override
    public void readArguments(Bundle params) { }

    @Override
    public void initData() { }

    /**
     * Requires the host to be a MainActivity. "2" opens the campaign tab, "3" the boutique tab and
     * "1" the new-people tab. Null or any other value leaves the current tab unchanged. Clicking a
     * button that is already checked does not trigger onCheckedChanged.
     */
    private void selectInitialTab() {
        if (null != getActivity()) {
            selectedTab = ((MainActivity) getActivity()).getBiaodiType();
            if (selectedTab != null && selectedTab.equals("2")) {
                rootView.findViewById(R.id.inverstment_campaign_button).performClick();
            } else if (selectedTab != null && selectedTab.equals("3")) {
                rootView.findViewById(R.id.inverstment_boutique_button).performClick();
            } else if (selectedTab != null && selectedTab.equals("1")) {
                rootView.findViewById(R.id.inverstment_newpeople_button).performClick();
            }
        }
    }

    /**
     * Hides the current child, shows the chosen one and records it as current. Ids that match none
     * of the three buttons are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.inverstment_boutique_button:
                childFragments.beginTransaction().hide(currentFragment).show(boutiqueFragment).commit();
                currentFragment = boutiqueFragment;
                break;
            case R.id.inverstment_campaign_button:
                childFragments.beginTransaction().hide(currentFragment).show(campaignFragment).commit();
                currentFragment = campaignFragment;
                break;
            case R.id.inverstment_newpeople_button:
                childFragments.beginTransaction().hide(currentFragment).show(newPeopleFragment).commit();
                currentFragment = newPeopleFragment;
                break;
        }
    }
}
