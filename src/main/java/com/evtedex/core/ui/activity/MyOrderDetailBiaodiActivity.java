/*
 * Shows one order fetched by the "orderNo" extra: onCreate finds the views, reads the order number
 * and requests the detail, and only a successful response fills the text rows and builds a
 * five-step progress timeline. A protocol button downloads the order's protocol file through a
 * lazily created DownloadManagerPro and, a second after it finishes, opens it as a PDF in
 * MuPDFActivity. Download callbacks post their work through a main-thread Handler to show and hide
 * the loading indicator. Leaving with back pauses the current download, and the pause callback
 * deletes that task.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.OrderDetailInfo;
import com.evtedex.core.storage.AppConfig;
import com.evtedex.core.ui.view.LeftRightTvItem;
import com.evtedex.core.ui.view.OrderProgressView;
import com.evtedex.core.utils.DateUtils;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.core.widget.ToastUtils;
import com.golshadi.majid.report.listener.DownloadManagerListener;
import com.golshadi.majid.core.DownloadManagerPro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 标的订单详情页面
 */
public class MyOrderDetailBiaodiActivity extends BackActivity {
    public static final String TAG=MyOrderDetailBiaodiActivity.class.getSimpleName();
    private TextView nameView;
    private TextView periodsView;
    private TextView statusView;
    private LeftRightTvItem orderNoItem;
    private LeftRightTvItem investmentItem;
    private LeftRightTvItem earningItem;
    private LeftRightTvItem payTimeItem;
    private LinearLayout progressContainer;
    /**
     * Null until the detail request succeeds; onClickBuyProtocol ignores taps while it is null.
     */
    private OrderDetailInfo orderDetail;
    private OrderDetailInfo cachedDetail;
    private String orderNo;
    private DownloadManagerPro downloadManager;
    /**
     * Last path segment of the protocol URL without its extension; it names the download task and
     * later rebuilds the PDF's path.
     */
    private String protocolFileName;
    /**
     * Id of the latest download task, used by the back handlers to pause it.
     */
    private int downloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_biaodi);
        setTitle("订单详情");
        initViews(savedInstanceState);
        // Runs before loadData so orderNo is set when the request is made; views were found first
        // because the response fills them.
        loadIntentExtras();
        loadData();
    }

    @Override
    public String getPageName() {
        return "订单详情";
    }

    @Override
    public void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing or empty extra leaves orderNo null, which requestDetail reports with a toast
        // instead of requesting.
        if (!TextUtils.isEmpty(extras.getString("orderNo"))) {
            orderNo = extras.getString("orderNo");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        nameView = (TextView) findViewById(R.id.order_detail_name);
        periodsView = (TextView) findViewById(R.id.order_detail_perioids);
        statusView = (TextView) findViewById(R.id.order_detail_pay_status);
        orderNoItem = (LeftRightTvItem) findViewById(R.id.biaodi_detail_order_no);
        investmentItem = (LeftRightTvItem) findViewById(R.id.biaodi_detail_invetment_money);
        earningItem = (LeftRightTvItem) findViewById(R.id.biaodi_detail_expect_earning);
        payTimeItem = (LeftRightTvItem) findViewById(R.id.biaodi_detail_pay_time);
        progressContainer = (LinearLayout) findViewById(R.id.order_progress_container);
    }

    @Override
    public void setupUi() {
        nameView.setText(orderDetail.getProductName());
        periodsView.setText(getString(R.string.order_issue, orderDetail.getIssue()));
        // Maps status codes to labels; 1 and 3 share a label, and any unlisted code leaves the
        // existing text.
        switch (orderDetail.getStatus()) {
            case 0:
                statusView.setText("待支付");
                break;
            case 1:
                statusView.setText("支付失败");
                break;
            case 2:
                statusView.setText("已支付");
                break;
            case 3:
                statusView.setText("支付失败");
                break;
            case 4:
                statusView.setText("回款中");
                break;
            case 5:
                statusView.setText("已回款");
                break;
            case 9:
                statusView.setText("已取消");
                break;
            default:
                break;
        }
        orderNoItem.setRightText(orderDetail.getOrderNo());
        investmentItem.setRightText(getString(R.string.order_investment_amount, FormatUtils.formatGroupedDecimal(orderDetail.getPayPrice())));
        earningItem.setRightText(getString(R.string.order_expected_yield, FormatUtils.formatGroupedDecimal(orderDetail.getRevenue())));
        payTimeItem.setRightText(DateUtils.formatDotDate(orderDetail.getPayTime()));
    }

    @Override
    public void loadData() {
        requestDetail(orderNo);
    }

    private void requestDetail(String orderNo) {
        // The field is checked while the parameter is sent; loadData passes the field, so both
        // hold the same value.
        if (TextUtils.isEmpty(this.orderNo)) {
            ToastUtils.show(MyOrderDetailBiaodiActivity.this, "订单号为空");
        } else {
            RequestApi.getOrderDetail(orderNo, new RFTokenCallback<OrderDetailInfo>(MyOrderDetailBiaodiActivity.this, OrderDetailInfo.class) {
                @Override
                public void onSuccess(OrderDetailInfo result) {
                    super.onSuccess(result);
                    orderDetail = result;
                    // Both steps read orderDetail, so they run only after it is assigned here.
                    setupUi();
                    showOrderProgress();
                }
            });
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    // 生成订单进度条，已完成阶段、当前阶段和未到阶段分别标出
    private void showOrderProgress() {
        // Kept in timeline order so the stage index below selects each step by position; the tags
        // 0 to 4 match those positions.
        List<OrderProgressView> progresses = new ArrayList<OrderProgressView>();

        OrderProgressView progress = new OrderProgressView(this);
        progress.setTag(0);
        progress.setLeftText("投资")
                .setMiddleText(FormatUtils.formatGroupedDecimal(orderDetail.getPayPrice()) + "元")
                .setRightText(DateUtils.formatDashDate(orderDetail.getCreateTime()))
                .setTopLineVisible(false);

        OrderProgressView progress2 = new OrderProgressView(this);
        progress2.setTag(1);
        progress2.setLeftText("起息")
                .setMiddleText(FormatUtils.formatGroupedDecimal(orderDetail.getPayPrice()) + "元")
                .setRightText(DateUtils.formatDashDate(orderDetail.getLendTime()));

        OrderProgressView progress3 = new OrderProgressView(this);
        progress3.setTag(2);
        progress3.setLeftText("到期")
                .setMiddleText(FormatUtils.formatGroupedDecimal(orderDetail.getPayPrice()) + "元")
                .setRightText(DateUtils.formatDashDate(orderDetail.getExpireTime()));

        OrderProgressView progress4 = new OrderProgressView(this);
        progress4.setTag(3);
        progress4.setLeftText("回款")
                .setMiddleText(FormatUtils.formatGroupedDecimal(orderDetail.getPayPrice() + orderDetail.getRevenue()) + "元")
                .setRightText(DateUtils.formatDashDate(orderDetail.getRepayTime()));

        OrderProgressView progress5 = new OrderProgressView(this);
        progress5.setTag(4);
        progress5.setLeftText("到帐")
                .setMiddleText(FormatUtils.formatGroupedDecimal(orderDetail.getPayPrice() + orderDetail.getRevenue()) + "元")
                .setRightText(DateUtils.formatDashDate(orderDetail.getRepaySucTime()))
                .setBottomLineVisible(false);
        progresses.add(progress);
        progresses.add(progress2);
        progresses.add(progress3);
        progresses.add(progress4);
        progresses.add(progress5);

        progressContainer.addView(progress);
        progressContainer.addView(progress2);
        progressContainer.addView(progress3);
        progressContainer.addView(progress4);
        progressContainer.addView(progress5);

        // Stage 4 marks all five steps done; otherwise steps before the stage are done, the step
        // at it is current with its icon, and later ones are pending. For stage 2: steps 0 and 1
        // done, step 2 current, steps 3 and 4 pending. Without the first branch, stage 4 would
        // show the last step as current.
        if (orderDetail.getStage() == 4) {
            for (int i = 0; i < 5; i++) {
                progress = progresses.get(i);
                progress.applyState(OrderProgressView.STATE_DONE);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                progress = progresses.get(i);
                if (i < orderDetail.getStage()) {
                    progress.applyState(OrderProgressView.STATE_DONE);
                } else if (i == orderDetail.getStage()) {
                    progress.applyState(OrderProgressView.STATE_CURRENT).setIconVisible(true);
                } else {
                    progress.applyState(OrderProgressView.STATE_PENDING);
                }
            }
        }
    }

    /**
     * Created with the activity on the main thread, so runnables posted from download callbacks
     * run there and may touch views.
     */
    private Handler handler = new Handler();

    public void onClickBuyProtocol(View view) {
        if (orderDetail != null) {
            if (!TextUtils.isEmpty(orderDetail.getProtocolUrl())) {
                String urlStr = orderDetail.getProtocolUrl();
                // For a URL ending in /docs/contract.pdf, start points after the last slash and
                // end at the last dot, giving contract.
                int start = urlStr.lastIndexOf("/") + 1;
                int end = urlStr.lastIndexOf(".");
                protocolFileName = urlStr.substring(start, end);
                downloadProtocol(protocolFileName, urlStr);
            } else {
                ToastUtils.show(MyOrderDetailBiaodiActivity.this, "购买协议正在生成，请稍候再试...");
            }
        }
    }

    private void downloadProtocol(String fileName, String fileUrl) {
        DownloadManagerPro manager = getDownloadManager();
        try {
            downloadId = manager.addTask(fileName, fileUrl, true, true);
            manager.startDownload(downloadId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private DownloadManagerPro getDownloadManager() {
        // Created once on first use and reused, so every task reports to downloadListener.
        if (downloadManager == null) {
            downloadManager = new DownloadManagerPro(this);
            downloadManager.init(AppConfig.getDownloadFolder(), 5, downloadListener);
        }
        return downloadManager;
    }

    private DownloadManagerListener downloadListener = new DownloadManagerListener() {
        @Override
        public void OnDownloadStarted(long downloadId) {
            // Posted rather than called so the indicator is shown on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
        }

        @Override
        public void onDownloadProcess(long downloadId, double progress, long downloadedLength) {

        }

        @Override
        public void OnDownloadPaused(long downloadId) {
            // Pauses requested by the back handlers end here; the task is deleted, its int id cast
            // back from the long the listener receives.
            getDownloadManager().delete((int) downloadId, true);
        }

        @Override
        public void OnDownloadFinished(long downloadId) {
            // 下载完成后稍等片刻再打开协议文件
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Ends the loading indicator shown by OnDownloadStarted before leaving for the
                    // viewer.
                    hideLoading();
                    // Rebuilt from protocolFileName, the name given to addTask, plus a .pdf
                    // extension.
                    Uri uri = Uri.parse(AppConfig.getDownloadUriPrefix() + protocolFileName + ".pdf");
                    Intent intent = new Intent(MyOrderDetailBiaodiActivity.this, MuPDFActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }, 1000);
        }

        @Override
        public void OnDownloadRebuildStart(long downloadId) {

        }

        @Override
        public void OnDownloadRebuildFinished(long downloadId) {

        }

        @Override
        public void OnDownloadCompleted(long downloadId) {

        }

        @Override
        public void connectionLost(long downloadId) {
            // This ends the loading indicator shown when the download began, on the main thread
            // and after it was shown.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }

        @Override
        public void fileError(long downloadId) {
            // File errors end the loading indicator the same way as a lost connection.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // downloadManager stays null until a download has been requested, so nothing is paused
        // before that; a pause reported by the manager reaches OnDownloadPaused, which deletes the
        // task.
        if (downloadManager != null) {
            downloadManager.pauseDownload(downloadId);
        }
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        // Same pause as onBackPressed, for back taps handled through onBackClick.
        if (downloadManager != null) {
            downloadManager.pauseDownload(downloadId);
        }
    }
}
