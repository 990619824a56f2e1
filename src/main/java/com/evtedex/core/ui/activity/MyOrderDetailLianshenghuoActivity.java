/*
 * Shows the detail of one order, looked up by the "orderNo" extra of the launching intent.
 * onCreate binds the views and reads the order number. onResume requests the detail while none is
 * stored yet. A non-null response is stored in detailInfo, then setupUi fills the labels and
 * showRepayProgress builds one row per period. Neither of those two methods checks detailInfo for
 * null, and here they are called only after the response has been stored and found non-null. An
 * error code of -1 switches to the no-network view.
 */
package com.evtedex.core.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.FuelCardOrderPeriods;
import com.evtedex.core.mode.OrderLianchenghuoDetailInfo;
import com.evtedex.core.ui.view.LeftRightTvItem;
import com.evtedex.core.ui.view.OrderProgressView;
import com.evtedex.core.utils.DateUtils;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.core.volley.RFTokenCallback;

public class MyOrderDetailLianshenghuoActivity extends BackActivity {
    public static final String TAG = MyOrderDetailLianshenghuoActivity.class
            .getSimpleName();
    /**
     * Stays null until a non-null response arrives; onResume reads it to decide whether to
     * request, and setupUi and showRepayProgress dereference it without a check.
     */
    private OrderLianchenghuoDetailInfo detailInfo;
    private TextView productNameText;
    private TextView periodsText;
    private TextView payStatusText;
    private LeftRightTvItem orderNoItem;
    private LeftRightTvItem payTimeItem;
    private LeftRightTvItem rechargeTotalItem;
    private LeftRightTvItem payAmountItem;
    private LinearLayout repayContainer;
    private LeftRightTvItem payStyleItem;
    private String orderNo;
    private LeftRightTvItem cardNoItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_jiayou);
        setTitle("订单详情");
        initViews(savedInstanceState);
        // Runs inside onCreate, so orderNo is set before onResume first calls loadData.
        loadIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests only while no detail has been stored, so returns to the screen do not load it
        // again once it has arrived.
        if (detailInfo == null) {
            loadData();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void loadIntentExtras() {
        // The launching intent must carry extras; getExtras() returns null when it has none, and
        // the next line would then throw.
        Bundle extras = getIntent().getExtras();
        orderNo = extras.getString("orderNo");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        productNameText = (TextView) findViewById(R.id.order_detail_name);
        periodsText = (TextView) findViewById(R.id.order_detail_perioids);
        // The periods label stays hidden here, because the periods are shown as rows in
        // repayContainer.
        periodsText.setVisibility(View.GONE);
        payStatusText = (TextView) findViewById(R.id.order_detail_pay_status);
        orderNoItem = (LeftRightTvItem) findViewById(R.id.order_detail_jiayou_order_no);
        payTimeItem = (LeftRightTvItem) findViewById(R.id.detail_jiayou_pay_time);
        payAmountItem = (LeftRightTvItem) findViewById(R.id.detail_jiayou_order_amount);
        rechargeTotalItem = (LeftRightTvItem) findViewById(R.id.detail_jiayou_recharge_toal_amount);
        cardNoItem = (LeftRightTvItem) findViewById(R.id.detail_jiayou_card_no);
        repayContainer = (LinearLayout) findViewById(R.id.repay_detail_container);
        payStyleItem = (LeftRightTvItem) findViewById(R.id.detail_jiayou_pay_style);
    }

    @Override
    public void setupUi() {
        // 产品名称
        productNameText.setText(detailInfo.getProductName());
        // The status text is fixed to paid and is not taken from the response.
        payStatusText.setText("已支付");
        orderNoItem.setRightText(detailInfo.getOrderNo());
        payTimeItem.setRightText(DateUtils.formatDateTime(detailInfo
                .getCreateTime()));
        // Both amounts are grouped by FormatUtils and get "元" appended.
        rechargeTotalItem.setRightText(FormatUtils.formatGroupedDecimal(detailInfo
                .getPrice()) + "元");
        payAmountItem.setRightText(FormatUtils.formatGroupedDecimal(detailInfo
                .getPayPrice()) + "元");

        // 1 余额，2 银行卡，3 微信，4 支付宝
        switch (detailInfo.getPayType()) {
            case 1:
                payStyleItem.setRightText("余额支付");
                break;
            case 2:
                // Keeps the last four characters of the card code, e.g. "6222000011112222" gives
                // "2222". The code must have at least four characters, or substring throws.
                String cardNo = detailInfo.getPayCardCode().substring(
                        detailInfo.getPayCardCode().length() - 4);
                payStyleItem.setRightText(getString(R.string.bank_card_format, detailInfo.getBankName(), cardNo));
                break;
            case 3:
                payStyleItem.setRightText("微信支付");
                break;
            case 4:
                payStyleItem.setRightText("支付宝支付");
                break;
        }

        // TextUtils.isEmpty is true for both null and "", so either one hides the card number row.
        if (TextUtils.isEmpty(detailInfo.getCardNo())) {
            cardNoItem.setVisibility(View.GONE);
        } else {
            cardNoItem.setRightText(detailInfo.getCardNo());
        }
    }

    @Override
    public void loadData() {
        requestDetail(orderNo);
    }

    private void requestDetail(String orderNo) {
        RFTokenCallback callback = new RFTokenCallback(this,
                OrderLianchenghuoDetailInfo.class) {

            @Override
            public void onSuccess(Object response) {
                handleDetail((OrderLianchenghuoDetailInfo) response);
            }

            public void handleDetail(OrderLianchenghuoDetailInfo jiayouOrderDetailInfo) {
                // Hands the typed response to the base callback before it is stored.
                super.onSuccess(jiayouOrderDetailInfo);
                detailInfo = jiayouOrderDetailInfo;
                // On a null response nothing is drawn and detailInfo stays null, so the next
                // onResume requests again.
                if (detailInfo != null) {
                    showNoNetworkView(false);
                    setupUi();
                    showRepayProgress();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // 没有网络
                if (errorCode == -1) {
                    showNoNetworkView(true);
                }
            }
        };

        RequestApi.getLianchenghuoOrderDetail(orderNo, callback);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * Fills repayContainer with one progress row per period. Rows of an earlier answer are removed
     * first, so a second request's answer does not show every period twice.
     */
    private void showRepayProgress() {
        repayContainer.removeAllViews();
        if (detailInfo.getFuelCardOrderPeriods() != null) {
            // The loop index runs from 1, so it serves as the displayed period number, and
            // get(index - 1) maps it back to the list position.
            for (int index = 1; index <= detailInfo.getFuelCardOrderPeriods()
                    .size(); index++) {
                OrderProgressView progressView = new OrderProgressView(this);
                FuelCardOrderPeriods repayItem = detailInfo
                        .getFuelCardOrderPeriods().get(index - 1);
                // The first row hides its top connector line. The last row is found by comparing
                // with getTotalPeriods(), not with the list size. For example, with 3 periods, row
                // 1 has no top line and row 3 has no bottom line.
                if (index == 1) {
                    progressView.setTopLineVisible(false);
                }
                if (index == detailInfo.getTotalPeriods()) {
                    progressView.setBottomLineVisible(false);
                }
                // Settled periods are marked done and all others pending. A processing period then
                // overrides this with the current state and an icon, even if it is also marked
                // settled.
                if (repayItem.isSuc()) {
                    progressView.applyState(OrderProgressView.STATE_DONE);
                } else {
                    progressView.applyState(OrderProgressView.STATE_PENDING);
                }

                if (repayItem.isProcessing()) {
                    progressView.applyState(OrderProgressView.STATE_CURRENT)
                            .setIconVisible(true);
                }
                // Gives a row such as "2/5", the grouped amount, and the expected recharge date in
                // dashed format.
                progressView.setLeftText(index + "/" +
                        detailInfo.getFuelCardOrderPeriods().size())
                        .setMiddleText(FormatUtils.formatGroupedDecimal(repayItem.getAmount()))
                        .setRightText(DateUtils.formatDashDate(repayItem.getExpectRechargeDate()));
                repayContainer.addView(progressView);
            }
        }
    }
}
