/*
 * Shows one order, passed as the serialized "order_detail" extra. The page has header fields and a
 * list of timeline rows drawn by TradeRecordDetailProgressAdapter. onCreate builds the views and
 * the adapter before loadData fills the adapter, and setupUi fills the header afterwards. The rows
 * are the order's own repay entries first. After them come three built rows in this order: next
 * repayment, lending and purchase.
 */
package com.evtedex.trade.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.bean.OrderDetail;
import com.evtedex.core.ui.activity.BackActivity;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.trade.ui.adapter.TradeRecordDetailProgressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面描述：交易记录详情界面
 */

public class TradeRecordDetailActivity extends BackActivity {

    public static final String TAG = TradeRecordDetailActivity.class.getSimpleName();
    private TextView productNameView, investAmountView, accountTypeView, accountNameView;
    private ScrollView scrollView;
    private ListView repayListView;
    private TradeRecordDetailProgressAdapter progressAdapter;
    private OrderDetail orderDetail;
    /**
     * Only ever appended to, so each loadData call adds the full row set again.
     */
    private List<OrderDetail.RepayDetail> repayDetails = new ArrayList<>();
    
    @Override
    public String getPageName() {
        return getString(R.string.title_trade_record);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        initHttpClient();
        loadIntentExtras();
        initViews(savedInstanceState);
        // Must follow initViews, because loadData hands its rows to progressAdapter, which
        // initViews creates.
        loadData();
        setupUi();
    }
    
    @Override
    public void loadIntentExtras() {
        orderDetail = (OrderDetail)getIntent().getSerializableExtra("order_detail");
    }
    
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trade_record_detail);
        setTitleRes(R.string.title_trade_record);

        scrollView = (ScrollView) this.findViewById(R.id.sv_bg);
        productNameView = (TextView) this.findViewById(R.id.tv_name);
        investAmountView = (TextView) this.findViewById(R.id.tv_invest_amount);
        accountTypeView = (TextView) this.findViewById(R.id.tv_pay_account_type);
        accountNameView = (TextView) this.findViewById(R.id.tv_pay_account_name);
        repayListView = (ListView) findViewById(R.id.lv_list);

        progressAdapter = new TradeRecordDetailProgressAdapter(this);
        repayListView.setAdapter(progressAdapter);

    }
    
    @Override
    public void setupUi() {
        if (orderDetail != null){
            productNameView.setText(orderDetail.getProductName());
            investAmountView.setText(FormatUtils.formatGroupedDecimalString(orderDetail.getInvestmentAmount()));
            accountTypeView.setText(R.string.bank_card);
            String account = orderDetail.getAccountNo();
            // Masks the account to its last four characters, e.g. "6222001234" shows as
            // "Name(1234)". Four characters or fewer shows the name alone.
            if (account != null && account.length() > 4){
                accountNameView.setText(orderDetail.getAccountName() + "("+orderDetail.getAccountNo().substring(account.length()-4) + ")");
            }else{
                accountNameView.setText(orderDetail.getAccountName());
            }
            // Scrolls back to the top after the content is filled.
            scrollView.smoothScrollTo(0,0);
        }
    }
    
    @Override
    public void loadData() {
        if (orderDetail != null){
            OrderDetail.RepayDetail nextRepay = new OrderDetail.RepayDetail();
            String nextRepayDate = orderDetail.getExpectNextRepay();
            // Keeps the first 10 characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". A
            // null date here would throw, so a present orderDetail needs both dates set.
            nextRepay.setRepayDate((nextRepayDate.length() > 10 ? nextRepayDate.substring(0,10) : nextRepayDate));
            nextRepay.setRepayName(getString(R.string.next_repay));
            nextRepay.setRepayMoney(orderDetail.getExpectRepayMoney());

            OrderDetail.RepayDetail repay = new OrderDetail.RepayDetail();
            String lendDate = orderDetail.getLenderDate();
            repay.setRepayDate(lendDate.length() > 10 ? lendDate.substring(0,10) : lendDate);
            // The lending row gets no amount, unlike the next-repay row.
            repay.setRepayName(getString(R.string.account_repay));


            OrderDetail.RepayDetail buy = new OrderDetail.RepayDetail();
            // The order time is used whole, without the 10-character cut.
            buy.setRepayDate(orderDetail.getOrderTime());
            buy.setRepayName(getString(R.string.buy));

            String account = orderDetail.getAccountNo();
            if (account != null && account.length() > 4){
                // The closing bracket is appended after the format call, so it follows the whole
                // formatted text rather than sitting inside it.
                buy.setRepayAppend(getString(R.string.format_bank_card, orderDetail.getAccountName() + "("+orderDetail.getAccountNo().substring(account.length()-4)) + ")");
            }else {
                buy.setRepayAppend(getString(R.string.format_bank_card, orderDetail.getAccountName()));
            }

            // The order's own entries go first, ahead of the three built rows.
            if (orderDetail.getRepayObject() != null && orderDetail.getRepayObject().size()>0){
                repayDetails.addAll(orderDetail.getRepayObject());
            }
            repayDetails.add(nextRepay);
            repayDetails.add(repay);
            repayDetails.add(buy);
            // setItems is followed by notifyDataSetChanged so the list redraws with the new rows.
            progressAdapter.setItems(repayDetails);
            progressAdapter.notifyDataSetChanged();
        }
    }
    
    public void onClick(View view) {
    }
}
