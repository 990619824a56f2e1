/*
 * Supplies two pages to a ViewPager, each a new FragmentMyOrder. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged makes the pager treat its pages as gone and rebuild
 * them.
 */
package com.evtedex.core.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evtedex.core.ui.fragment.FragmentMyOrder;

public class MyOrderPagerAdapter extends FragmentPagerAdapter {

    public MyOrderPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position){
        // Both positions get the same fragment type with no arguments. FragmentPagerAdapter calls
        // this only when the manager holds no fragment for that position.
        return new FragmentMyOrder();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        super.destroyItem(container, position, object);
    }

}
