/*
 * Shows one product's figures, fetched with the bidId argument, and a progress arc animated to its
 * completion rate. initData requests the details, and the success callback fills the texts, stores
 * the result and replays the arc animation. Tapping the investor-count row opens the investment
 * record screen for the stored product.
 */
package com.evtedex.product.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.ProductDetails;
import com.evtedex.core.ui.fragment.BaseFragment;
import com.evtedex.core.utils.AmountFormatter;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.product.ui.activity.InvestmentRecordActivity;
import com.evtedex.product.ui.view.ProductArcProgressView;

public class FragmentProduct1 extends BaseFragment implements View.OnClickListener {
    /**
     * Completion value the arc animates to; it is 0 until details arrive, so the first animation,
     * started from initViews, runs from 0 to 0.
     */
    private int completeRate = 0;
    private TextView returnRateText, daysText, moneyText, totalFinancingText, residualAmountText, benefitText, usersText, timesText;
    /**
     * Set only after a successful request; clicks before that do nothing.
     */
    private ProductDetails details;
    private LinearLayout peopleNumberLayout;
    private ProductArcProgressView arcView;
    private ObjectAnimator arcAnimator;
    private TextView cycleUnitText;
    /**
     * Last unit chosen by getCycleUnitText, reused for unknown codes.
     */
    private String cycleUnit ;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product1,
                container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the views, wires the row click, and starts the arc animation once before any data
     * arrives.
     */
    private void initViews(View view) {

        daysText = (TextView) view.findViewById(R.id.product1_days);
        returnRateText = (TextView) view.findViewById(R.id.product1_return_rate);
        moneyText = (TextView) view.findViewById(R.id.product1_money);
        totalFinancingText = (TextView) view.findViewById(R.id.total_financing);
        residualAmountText = (TextView) view.findViewById(R.id.residual_amount_of_investment);
        benefitText = (TextView) view.findViewById(R.id.cumulative_user_benefit);
        usersText = (TextView) view.findViewById(R.id.number_of_investment_users);
        timesText = (TextView) view.findViewById(R.id.bidTimes_people);
        arcView = (ProductArcProgressView) view.findViewById(R.id.progressbarView);
        peopleNumberLayout = (LinearLayout) view.findViewById(R.id.investment_people_number);

        peopleNumberLayout.setOnClickListener(this);

        cycleUnitText =(TextView) view.findViewById(R.id.cycleUnit_text);
        startProgressAnimation();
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
        loadData(true);
    }

    private void loadData(boolean reload) {
        if (reload) {
            loadDetails();
        }
    }

    private void loadDetails() {
        // The fragment's arguments must be set and hold bidId before initData runs, since
        // getArguments() is read directly here.
        RequestApi.getBidDetail(getArguments().getString("bidId"),
                new RFCallback<ProductDetails>(getActivity(),
                        ProductDetails.class) {
                    @Override
                    public void onSuccess(ProductDetails details) {
                        showDetails(details);
                        // Stored after display, so the click handler sees details only once they
                        // are shown.
                        FragmentProduct1.this.details = details;
                    }
                });
    }

    /**
     * Fills each text from the details, formatting amounts through AmountFormatter.formatInteger,
     * and sets completeRate. A null argument changes no text but still replays the arc to the
     * stored rate.
     */
    public void showDetails(ProductDetails details) {
        if (details != null) {
            daysText.setText(String.valueOf(details.getCycle()));
            returnRateText.setText(String.valueOf(details.getAnnualRate()));//年化收益率
            moneyText.setText(String.valueOf(details.getMinInvestment()));//起投金额
            totalFinancingText.setText(AmountFormatter.formatInteger(details.getTotalAmount()));//融资总额
            residualAmountText.setText(AmountFormatter.formatInteger(details.getRestAmount()));//剩余可投额
            benefitText.setText(String.valueOf(details.getTotalRevenue()));//用户累计收益
            usersText.setText(String.valueOf(details.getTotalTimes()));//投资用户数
            timesText.setText(String.valueOf(details.getBidTimes()));//投资次数

            completeRate = details.getCompleteRate();
            cycleUnitText.setText(getCycleUnitText(details.getCycleUnit()));
        }
        startProgressAnimation();
    }

    /**
     * Animates the arc from 0 to completeRate over 1.7 s, passing each value to setProgress
     * unscaled; below Honeycomb nothing happens.
     */
    private void startProgressAnimation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;

        arcAnimator = ObjectAnimator
                .ofFloat(arcView, "zhy", new float[]{0.0F, completeRate})
                .setDuration(1700);

        arcAnimator.start();
        arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                arcView.setProgress(cVal);
                arcView.invalidate();
            }
        });
    }


    /**
     * Sends the product id, with bid count and sold amount as strings; with no details yet, the
     * intent is built but not started.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.investment_people_number:
                Intent intent = new Intent(getActivity(), InvestmentRecordActivity.class);
                if (details!=null){
                    intent.putExtra("productId",details.getProductId());
                    intent.putExtra("bidtime",String.valueOf(details.getBidTimes()));
                    intent.putExtra("saledamount",String.valueOf(details.getSaledAmount()));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Code 1, 2 and 3 give day, month and year; other codes return the previous unit, which is
     * null at first.
     */
    private String getCycleUnitText(int cycleUnit) {
        switch (cycleUnit) {
            case 1:
                this.cycleUnit = "天";
                break;
            case 2:
                this.cycleUnit = "月";
                break;
            case 3:
                this.cycleUnit = "年";
                break;
            default:
                break;
        }
        return this.cycleUnit;
    }

}
