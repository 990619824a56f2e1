/*
 * Builds one FindItem per name in FIND_IMAGES and shows them in a ListView through FindAdapter.
 * The item count comes from FIND_IMAGES alone. A tapped row's position indexes both
 * R.array.BKG_FIND for the page title and FIND_IMAGES for the picture, so the two arrays must keep
 * the same order and at least the same length, or the tap throws ArrayIndexOutOfBoundsException.
 * The list is set up in onCreateView itself.
 */
package com.evtedex.trade.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtedex.core.ApiConfig;
import com.evtedex.core.R;
import com.evtedex.core.bean.FindItem;
import com.evtedex.core.ui.activity.FindImageActivity;
import com.evtedex.core.ui.fragment.BaseFragment;
import com.evtedex.trade.ui.adapter.FindAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The "find" tab of MainActivity: the fixed entries of FindAdapter (safety, products, company,
 * partners). Tapping one opens its picture page in FindImageActivity.
 */
public class FragmentFind extends BaseFragment {

    /**
     * Picture of each entry on the server, in the order of R.array.BKG_FIND and
     * FormatUtils.findIcons.
     */
    private static final String[] FIND_IMAGES = {"find_securityguarantee", "find_productintroduction",
            "find_companybackground", "find_partner"};

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ListView listView = (ListView) view.findViewById(R.id.find_list);
        List<FindItem> items = new ArrayList<FindItem>();
        for (int i = 0; i < FIND_IMAGES.length; i++) {
            FindItem item = new FindItem();
            // The index is the only data an item holds; FindAdapter uses it to pick the entry's
            // background and texts.
            item.setBkg(i);
            items.add(item);
        }
        listView.setAdapter(new FindAdapter(getActivity(), items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), FindImageActivity.class);
                intent.putExtra("title", getResources().getStringArray(R.array.BKG_FIND)[position]);
                // The base URL is read at tap time, so a host switched after the list was built is
                // used.
                intent.putExtra("url", ApiConfig.baseUrl + "img/" + FIND_IMAGES[position] + ".png");
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public String getPageName() {
        return "发现";
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }
}
