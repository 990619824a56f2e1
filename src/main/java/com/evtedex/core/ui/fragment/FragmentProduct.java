/*
 * Shows one product's details. onCreateView binds five text views. When initData runs, the
 * fragment reads the "bidId" argument, requests the details through RequestApi and fills the views
 * from the parsed ProductDetails. The views must be bound before a response arrives, because
 * showDetails writes to them without checking. Amounts use grouped formatting followed by the
 * currency string. The term is the cycle count followed by a unit text chosen from a numeric code.
 */
package com.evtedex.core.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.ProductDetails;
import com.evtedex.core.utils.AmountFormatter;
import com.evtedex.core.volley.RFCallback;

public class FragmentProduct extends BaseFragment {

    private TextView productNameView;
    private TextView totalAmountView;
    private TextView investmentTermView;
    private TextView minIncrementView;
    private TextView maxInvestmentView;
    /**
     * Holds the last unit text chosen by getCycleUnitText. It stays null until a known code is
     * seen, and it keeps its value between calls.
     */
    private String cycleUnitText;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_product_details, container, false);
        initViews(view);
        return view;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData() {
        // Data setup reuses the no-argument initViews, so it amounts to a single details request.
        initViews();
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {}

    @Override
    public void initViews() {
        // The flag is always true here, so every initViews call requests the details again.
        loadIfVisible(true);
    }
    
    private void loadIfVisible(boolean isVisible) {
        if (isVisible) {
            loadProductDetails();
        }
    }

    private void loadProductDetails() {
        // Requires arguments containing "bidId". If getArguments() returned null, this line would
        // throw.
        String bidId = getArguments().getString("bidId");
        // RFCallback is given ProductDetails.class and passes back a plain Object, which onSuccess
        // casts to that type.
        RequestApi.getBidDetail(bidId, new RFCallback(getActivity(), ProductDetails.class) {
            @Override
            public void onSuccess(Object obj) {
                showDetails((ProductDetails) obj);
            }
        });

    }

    /**
     * Binds the five detail views. This View overload is separate from the BaseFragment
     * initViews(), which starts loading instead.
     */
    private void initViews(View view) {
        productNameView = (TextView) view.findViewById(R.id.view_product_name);
        totalAmountView = (TextView) view.findViewById(R.id.view_totalAmount);
        investmentTermView = (TextView) view.findViewById(R.id.view_investmentTerm);
        minIncrementView = (TextView) view.findViewById(R.id.view_minIncrement);
        maxInvestmentView = (TextView) view.findViewById(R.id.view_maxInvestment);
    }

    public void showDetails(ProductDetails details) {
        // A null result leaves the views showing whatever they already held.
        if (details != null) {
            productNameView.setText(details.getBidName());
            totalAmountView.setText(AmountFormatter.formatGrouped(details.getTotalAmount())
                    + getString(R.string.yuan));
            // For example, cycle 6 with unit code 2 becomes "6" followed by the case-2 unit
            // string.
            investmentTermView.setText(String.valueOf(details.getCycle()) + getCycleUnitText(details.getCycleUnit()));
            minIncrementView.setText(AmountFormatter.formatGrouped(details.getMinInvestment())
                    + getString(R.string.yuan));
            maxInvestmentView.setText(AmountFormatter.formatGrouped(details.getMaxInvestment())
                    + getString(R.string.yuan));
        }
    }

    /**
     * Codes 1 to 3 each pick a unit string. Any other code leaves cycleUnitText as an earlier call
     * set it, so the text returned is the previous unit, or null if none was ever chosen.
     */
    private String getCycleUnitText(int cycleUnit) {
        switch (cycleUnit) {
            case 1:
                cycleUnitText = "天";
                break;
            case 2:
                cycleUnitText = "月";
                break;
            case 3:
                cycleUnitText = "年";
                break;
            default:
                break;
        }
        return cycleUnitText;
    }
}
