/*
 * Asset statistics screen with three parts. The first is a pie of invested amounts split by 30,
 * 40, 90 and 180-day terms, with a text per term. The second is a month browser showing the
 * repayment days of displayedMonth on a display-only calendar. The third is that month's summary.
 * setupUi first draws an empty gray ring and the current month. It then calls updateMonth, which
 * requests that month's repay plan. loadData, run just before it, asks for the term stats if a
 * user is signed in. The prev/next handlers move displayedMonth in place and request again; a
 * reply for a month that is no longer shown is dropped.
 */
package com.evtedex.trade.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.RepayPlan;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.mode.OrderInvestAreaInfo;
import com.evtedex.core.mode.RepayInMonthInfo;
import com.evtedex.core.ui.activity.BackActivity;
import com.evtedex.core.utils.DateUtils;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.core.volley.RFTokenCallback;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.squareup.timessquare.CalendarPickerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 页面描述：用户资产统计界面
 */

public class WealthStatisticsActivityNew extends BackActivity {

    public static final String TAG = WealthStatisticsActivityNew.class.getSimpleName();
    private TextView limit30View, limit40View,limit90View,limit180View;
    private PieChart pieChart;

    private TextView totalAmountView,monthView,gatherTimeView,repayAccountView,monthTotalView,principalView,interestView,confirmView;
    private ScrollView rootScroller;
    private CalendarPickerView calendarView;
    private LinearLayout chartContainer, profitListView;

    /**
     * Set from the latest term-stats reply; updateCycleAmounts needs it non-null.
     */
    private List<OrderInvestAreaInfo> investAreas;
    /**
     * Added to on every term-stats reply and never reset, so a second reply adds to the first
     * total.
     */
    private long totalInvestAmount;
    private int pageIndex = 0;
    private String selectedMonth;
    private RepayInMonthInfo monthInfo;
    private List<RepayPlan> repayPlans;
    private List<RepayPlan> otherRepayPlans;
    private List<Date> repayDates;
    private double percent30=0, percent40=0, percent90=0, percent180=0;

    /**
     * The one month the page shows; onPreClick and onNextClick change this object itself, and the
     * stale-reply check reads it.
     */
    private Calendar displayedMonth = Calendar.getInstance();

    /**
     * 页面标题
     */
    @Override
    public String getPageName() {
        return getString(R.string.title_wealth_statistics);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHttpClient();
        loadIntentExtras();
        initViews(savedInstanceState);
        loadData();
        setupUi();

    }

    @Override
    public void loadIntentExtras() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_wealth_count);
        setTitleRes(R.string.title_wealth_statistics);
        rootScroller = (ScrollView)findViewById(R.id.wealth_root_scroller);
        rootScroller.smoothScrollTo(0,0);
        limit30View = (TextView) findViewById(R.id.time_limit_30);
        limit40View = (TextView) findViewById(R.id.time_limit_40);
        limit90View = (TextView) findViewById(R.id.time_limit_90);
        limit180View = (TextView) findViewById(R.id.time_limit_180);

        pieChart = (PieChart) findViewById(R.id.graph_pie);

        totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
        monthView = (TextView) findViewById(R.id.tv_month);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        gatherTimeView = (TextView) findViewById(R.id.tv_gather_time);
        repayAccountView = (TextView) findViewById(R.id.tv_repay_account);
        monthTotalView = (TextView) findViewById(R.id.tv_month_total_amount);
        principalView = (TextView) findViewById(R.id.tv_principal);
        interestView = (TextView) findViewById(R.id.tv_interest);
        profitListView = (LinearLayout) findViewById(R.id.ll_profit_list);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

    }

    @Override
    public void setupUi() {
        // Starts from a zero total and gray ring, then a calendar with no selection; updateMonth
        // also sends the first month request.
        updateInvestChart(0, null);
        updateCalendar(Calendar.getInstance(), null);
        updateMonth(displayedMonth);
    }

    /**
     * Draws the data as a ring: an 80% hole with a matching translucent circle. There are no tap
     * highlights, no legend and no rotation. The 270-degree angle puts the first slice at the top.
     */
    private void setupPieChart(PieChart pieChart, PieData pieData , boolean highlight) {

        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(80f);
        pieChart.setTransparentCircleRadius(80f);

        pieChart.setDescription("");

        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(getResources().getColor(R.color.white));

        pieChart.setCenterTextSize(16f);

        pieChart.setHighlightPerTapEnabled(false);

        pieChart.setDrawHoleEnabled(true);

        pieChart.setRotationAngle(270);
        pieChart.setRotationEnabled(false);

        pieChart.setUsePercentValues(true);

        pieChart.getLegend().setEnabled(false);

        pieChart.setData(pieData);
        pieChart.invalidate();

    }

    /**
     * Builds minSliceCount empty x labels and one entry per percent, indexed by position. Colors
     * cycle through the four colors, so index 4 would reuse the first. The 5f slice gap depends on
     * dataCount, the number of reply rows, not on how many slices are nonzero. For example [25, 0,
     * 50, 25] with dataCount 3 gives four entries with gaps.
     */
    private PieData createPieData(int minSliceCount, float sliceSpace, int dataCount, List<Float> percentArray) {
        Resources res = getResources();
        final int[] mPieColor = new int[] {
                res.getColor(R.color.wealth_count_blue),
                res.getColor(R.color.wealth_count_dark_blue),
                res.getColor(R.color.wealth_count_yellowx),
                res.getColor(R.color.wealth_count_light_blue)
        };


        //1.x轴数据
        ArrayList<String> xVals = new ArrayList<>();
        for (int i=0; i<minSliceCount; i++) {
            xVals.add("");
        }
        // 二级类别内容
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int size = percentArray.size();
        for (int i = 0; i < size; i++) {
            //2.一级类别内容
            yVals1.add(new Entry(percentArray.get(i), i));
            colors.add(mPieColor[i % mPieColor.length]);
        }

        //3.将上面的内容放到扇形内部
        PieDataSet pieDataSet = new PieDataSet(yVals1, "");
        //两个扇形中间的间隔
        if (dataCount > 1)
            pieDataSet.setSliceSpace(5f);
        else
            pieDataSet.setSliceSpace(0f);
        //扇形内部每条扇形的颜色
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(xVals, pieDataSet);
        pieData.setDrawValues(false);

        return pieData;
    }

    /**
     * A single gray slice of 100 with no gap fills the whole ring when there is nothing to show.
     */
    private PieData createEmptyPieData() {
        int color = getResources().getColor(R.color.graph_gray);

        //1.x轴数据
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("");
        // 二级类别内容
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        yVals1.add(new Entry(100f, 0));
        colors.add(color);

        //3.将上面的内容放到扇形内部
        PieDataSet pieDataSet = new PieDataSet(yVals1, "");
        pieDataSet.setSliceSpace(0f);
        //扇形内部每条扇形的颜色
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(xVals, pieDataSet);
        pieData.setDrawValues(false);

        return pieData;

    }

    /**
     * Each known term gets amount / total * 100 in its fixed slot, e.g. 2 500 of 10 000 in the
     * 30-day term gives 25 in slot 0. Other terms are ignored. A repeated term overwrites its
     * slot. Any exception leaves the slots not yet set at 0.
     */
    private void updateInvestChart(double totalAmount, List<OrderInvestAreaInfo> investAreas) {

        totalAmountView.setText(FormatUtils.formatGroupedDecimal(totalAmount));

        if (investAreas != null && !investAreas.isEmpty()) {
            int size = investAreas.size();
            List<Float> percentArray = new ArrayList<>();
            for (int i=0; i<4; i++) {
                percentArray.add(0.0f);
            }
            BigDecimal totalAmountDec = new BigDecimal(0);
            try {
                totalAmountDec = BigDecimal.valueOf(totalAmount);
                // A zero total skips the division and leaves all four slots at 0.
                if (totalAmountDec.doubleValue() != 0) {
                    for (int i=0; i < size; i++) {
                        OrderInvestAreaInfo info = investAreas.get(i);
                        if (info.getCycle() == 30) {
                            percentArray.set(0, (float) (info.getInvestAmount() / totalAmountDec.doubleValue() * 100));


                        } else if (info.getCycle() == 40) {
                            percentArray.set(1,(float) (info.getInvestAmount() / totalAmountDec.doubleValue() * 100));


                        } else if (info.getCycle() == 90) {
                            percentArray.set(2, (float) (info.getInvestAmount() / totalAmountDec.doubleValue() * 100));

                        } else if (info.getCycle() == 180) {
                            percentArray.set(3, (float) (info.getInvestAmount() / totalAmountDec.doubleValue() * 100));
                        }

                    }
                }
            } catch (Exception e) {}
            PieData pieData = createPieData(4, 100f, size, percentArray);
            setupPieChart(pieChart, pieData, true);


        } else {
            PieData pieData = createEmptyPieData();
            setupPieChart(pieChart, pieData, false);
        }
    }

    /**
     * Labels for terms missing from the reply keep their previous text.
     */
    private void updateCycleAmounts() {
        for (int i = 0; i < investAreas.size(); i++) {
            OrderInvestAreaInfo investAreaInfo = investAreas.get(i);
            if (investAreaInfo.getCycle() == 30) {
                limit30View.setText(FormatUtils.formatGroupedDecimal(investAreaInfo.getInvestAmount()));
            } else if (investAreaInfo.getCycle() == 40) {
                limit40View.setText(FormatUtils.formatGroupedDecimal(investAreaInfo.getInvestAmount()));
            } else if (investAreaInfo.getCycle() == 90) {
                limit90View.setText(FormatUtils.formatGroupedDecimal(investAreaInfo.getInvestAmount()));
            } else if (investAreaInfo.getCycle() == 180) {
                limit180View.setText(FormatUtils.formatGroupedDecimal(investAreaInfo.getInvestAmount()));
            }
        }
    }

    @Override
    public void loadData() {
        // Set before any request, so the month label shows even without a signed-in user.
        gatherTimeView.setText(getString(R.string.ws_total_profit_tm, formatMonth(displayedMonth.getTime())));

        if (UserSession.getCurrentUser() != null) {
            loadInvestAreas();
        }
    }

    public void onPreClick(View view) {

        // 当显示1月时，点击“前一月”应当显示12月
        displayedMonth.add(Calendar.MONTH, -1);
        updateMonth(displayedMonth);
    }

    public void onNextClick(View view) {

        // 当显示12月时，点击“下一月”应当显示1月
        displayedMonth.add(Calendar.MONTH, 1);
        updateMonth(displayedMonth);
    }

    /**
     * Works on a copy so the passed Calendar, often displayedMonth itself, is not moved. The range
     * starts on the first day of c's month and ends on the first day of the next month.
     */
    private void updateCalendar(Calendar c, List<Date> selectedDates) {

        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(c.getTime());
        tempCalendar.set(Calendar.DATE, 1);

        Date startDate = tempCalendar.getTime();
        tempCalendar.add(Calendar.MONTH, 1);
        Date endDate = tempCalendar.getTime();

        CalendarPickerView.FluentInitializer currentCalendars = calendarView.init(startDate, endDate);
            currentCalendars.inMode(CalendarPickerView.SelectionMode.MULTIPLE).displayOnly();
            // Index 0 is left empty so Sunday at index 1 lines up with Calendar.SUNDAY.
            currentCalendars.setShortWeekdays(new String[] {"","日","一","二","三","四","五","六"});
        // With no dates the calendar is shown without any selected days.
        if (selectedDates != null && !selectedDates.isEmpty()) {
            currentCalendars.withSelectedDates(selectedDates);

        }
    }

    /**
     * Resets the calendar with no selection until the reply for this month arrives and marks its
     * repay days.
     */
    private void updateMonth(Calendar c) {
        Date monthDate = c.getTime();
        monthView.setText(formatMonth(monthDate));
        gatherTimeView.setText(getString(R.string.ws_total_profit_tm, formatMonth(monthDate)));
        updateCalendar(c, null);
        loadRepayInfo(DateUtils.formatYearMonth(monthDate));
    }

    private String formatMonth(Date time) {
        // Gives a four-digit year and a two-digit month with the 年 and 月 markers, using the
        // default locale.
        return new SimpleDateFormat("yyyy年MM月").format(time);
    }

    /**
     * Needs monthInfo set, so it is only called from a repay reply.
     */
    private void updateMonthSummary() {
        repayAccountView.setText(String.valueOf(monthInfo.getCount()));
        monthTotalView.setText(FormatUtils.formatGroupedDecimal(monthInfo.getTotalAmount()));
        principalView.setText(FormatUtils.formatGroupedDecimal(monthInfo.getCapital()));
        interestView.setText(FormatUtils.formatGroupedDecimal(monthInfo.getInterest()));
    }

    /**
     * 获取不同期限资金统计
     */
    private void loadInvestAreas() {
        RequestApi.getFinanceStat(new RFTokenCallback<OrderInvestAreaInfo>(this, OrderInvestAreaInfo.class) {
            @Override
            public void onSuccess(OrderInvestAreaInfo orderInvestAreaInfo) {
                super.onSuccess(orderInvestAreaInfo);
            }

            @Override
            public void onSuccesss(List<OrderInvestAreaInfo> investAreas, int total) {
                super.onSuccesss(investAreas, total);
                WealthStatisticsActivityNew.this.investAreas = investAreas;
                // Sums every row's amount into totalInvestAmount before the chart computes
                // percentages from it.
                for (OrderInvestAreaInfo info : investAreas) {
                    totalInvestAmount += info.getInvestAmount();

                }
                updateInvestChart(totalInvestAmount, WealthStatisticsActivityNew.this.investAreas);
                updateCycleAmounts();
            }
        });
    }

    /**
     * 查询某月还款信息
     * A reply for a month that is no longer displayed is dropped.
     * @param date 月份日期
     */
    private void loadRepayInfo(final String date) {
        RequestApi.getRepayPlanByMonth(date, new RFTokenCallback<RepayInMonthInfo>(this, RepayInMonthInfo.class) {
            @Override
            public void onSuccess(RepayInMonthInfo info) {
                super.onSuccess(info);
                // Compares year-month strings, e.g. after two quick taps on next, the reply for
                // the first month arrives after displayedMonth has moved on and is ignored.
                if (!date.equals(DateUtils.formatYearMonth(displayedMonth.getTime()))) {
                    return;
                }
                monthInfo = info;
                // The reply's repay times become the dates the calendar marks as selected.
                repayDates = DateUtils.toDates(monthInfo.getRepayTimes());

                updateMonthSummary();
                updateCalendar(displayedMonth, repayDates);

            }
        });
    }

}
