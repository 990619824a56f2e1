/*
 * Shows a product as three swipeable pages, details, company info and safeguard, with a radio
 * group acting as tabs. The details page gets the bidId argument, and both web pages get a URL
 * made from ApiConfig.baseUrl, a page path and the same id. Tapping a tab selects its page and
 * swiping selects its tab, so the pager and the radio group stay on the same index.
 */
package com.evtedex.product.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.ui.adapter.ViewPagerAdapter;
import com.evtedex.core.ui.fragment.BaseFragment;
import com.evtedex.core.ui.fragment.FragmentProduct;
import com.evtedex.core.ui.fragment.WebBrowserFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentProduct2 extends BaseFragment  implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener{

    private RadioGroup rg;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment fragment;
    private WebBrowserFragment companyInfoFragment;
    private WebBrowserFragment safeguardFragment;
    private FragmentProduct detailsFragment;
    /**
     * List order sets the page indices, 0 details, 1 company info and 2 safeguard, which must
     * match the tab cases in onCheckedChanged and updateTabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    private ViewPager pager;
    private RadioButton detailSwitch;
    private RadioButton companySwitch;
    private RadioButton safeguardSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product2,
                container, false);
        initViews(view);
        return view;
    }

    /**
     * Builds the three child fragments and their arguments, then hands them to a ViewPager adapter
     * on the child fragment manager; the bidId argument must be set before this runs.
     */
    private void initViews(View view) {

        detailSwitch = (RadioButton) view.findViewById(R.id.product2_details);
        companySwitch = (RadioButton) view.findViewById(R.id.product2_enterprise);
        safeguardSwitch = (RadioButton) view.findViewById(R.id.product2_measures);

        pager = (ViewPager) view.findViewById(R.id.id_page_vp);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) pager.getLayoutParams();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        // The pager is sized to the full display, e.g. a 1080 x 1920 display gives a 1080 x 1920
        // pager, whatever space its parent offers.
        linearLayoutParams.width = wm.getDefaultDisplay().getWidth();
        linearLayoutParams.height = wm.getDefaultDisplay().getHeight();
        pager.setLayoutParams(linearLayoutParams);

        rg = (RadioGroup) view.findViewById(R.id.product2_radiogroup);
        rg.setOnCheckedChangeListener(this);

        companyInfoFragment = new WebBrowserFragment();
        safeguardFragment = new WebBrowserFragment();

        detailsFragment = new FragmentProduct();

        Bundle bundleCompanyInfo = new Bundle();
        // The id is appended without encoding, e.g. bidId 12 ends the URL with productid=12.
        StringBuffer urlCompanyInfo = new StringBuffer().append(ApiConfig.baseUrl).append("pages/product/companyinfo.html?productid=").append(getArguments().getString("bidId"));
        bundleCompanyInfo.putString("url", urlCompanyInfo.toString());
        bundleCompanyInfo.putString("bidId", getArguments().getString("bidId"));


        StringBuffer urlSafeguard = new StringBuffer().append(ApiConfig.baseUrl).append("pages/product/safeguard.html?productid=").append(getArguments().getString("bidId"));
        Bundle bundleSafeguard = new Bundle();
        bundleSafeguard.putString("url", urlSafeguard.toString());

        Bundle bundleDetails = new Bundle();
        bundleDetails.putString("bidId", getArguments().getString("bidId"));


        companyInfoFragment.setArguments(bundleCompanyInfo);
        safeguardFragment.setArguments(bundleSafeguard);

        detailsFragment.setArguments(bundleDetails);


        // Uses the child manager so the pages follow this fragment's lifecycle instead of the
        // activity's.
        fragmentManager = getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();

        fragments.add(detailsFragment);
        fragments.add(companyInfoFragment);
        fragments.add(safeguardFragment);


        pagerAdapter = new ViewPagerAdapter(fragmentManager, fragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);

        pager.addOnPageChangeListener(this);


    }


    private void hideFragments(FragmentTransaction transaction){

        if (companyInfoFragment!=null){
            transaction.hide(companyInfoFragment);
        }
        if (safeguardFragment!=null){
            transaction.hide(safeguardFragment);
        }
    }



    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void readArguments(Bundle args) {

    }

    @Override
    public void initData() {

    }



    /**
     * A tab tap first syncs the buttons, then moves the pager; setCurrentItem on the page already
     * shown reports no new selection, so this method and onPageSelected do not keep calling each
     * other.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.product2_details:
                updateTabs(0);
                pager.setCurrentItem(0);
                break;
            case R.id.product2_enterprise:
                updateTabs(1);
                pager.setCurrentItem(1);
                break;
            case R.id.product2_measures:
                updateTabs(2);
                pager.setCurrentItem(2);
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipes arrive here and check the matching tab.
     */
    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Unchecks all three buttons, then checks the one for the index; an index other than 0, 1 or 2
     * leaves all of them unchecked.
     */
    private void updateTabs(int index) {
        detailSwitch.setChecked(false);
        companySwitch.setChecked(false);
        safeguardSwitch.setChecked(false);

        switch (index) {
            case 0:
                detailSwitch.setChecked(true);
                break;
            case 1:
                companySwitch.setChecked(true);
                break;
            case 2:
                safeguardSwitch.setChecked(true);
                break;
        }
    }


}
