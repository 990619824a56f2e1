/*
 * Lets a user choose an amount to invest in one product, shows the expected interest, and creates
 * an order before handing over to the payment screen. onCreate first starts the bank-card and
 * product-detail requests, then reads the new-user flag and builds the views. When the product
 * arrives, its limits, cycle length and labels are filled in. The amount lives in investAmount and
 * is kept in step by the plus and minus buttons, the text watcher and the rate-coupon result; each
 * change re-runs the interest calculation. Pressing pay needs a bound card and a loaded product,
 * then rounds the amount to a step and sends the order.
 */
package com.evtedex.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.ProductDetails;
import com.evtedex.core.mode.BoundBankCard;
import com.evtedex.core.ui.activity.BackActivity;
import com.evtedex.core.ui.activity.InvestmentPayActivity;
import com.evtedex.core.ui.activity.SelectExperienceActivity;
import com.evtedex.core.ui.activity.SelectInterestActivity;
import com.evtedex.core.utils.AmountFormatter;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFTokenCallback;

public class InvestmentActivity extends BackActivity implements View.OnClickListener {

    private ProductDetails product;
    /**
     * Starting amount used until the product's minimum is written into the amount box, which
     * resets this value through the watcher.
     */
    private int investAmount = 1000;
    private int minInvestment = 0;
    /**
     * Step used by the plus and minus buttons and by the rounding in submitOrder; it is set from
     * the product when the product loads.
     */
    private int minIncrement;
    /**
     * Days in one product cycle unit (1, 30 or 365), multiplied by the product's cycle count when
     * computing interest; it stays 0 until setCycleUnit recognises the unit.
     */
    private int cycleDays;
    private String orderId;//请求结算页面之后会得到该orderId

    // 加息券对应的Id 可无
    private String raiseRateId = null;
    private String experienceId = null;
    private float rateBonus = 0;//加息券提供的加息比例，拿到百分号之前的
    /**
     * Upper limit for the amount box. For regular products it becomes the smaller of the remaining
     * amount and the per-user maximum; for new-user products it keeps this default.
     */
    private int maxAmount = 10000;
    private boolean newPeopleOnly = false;

    private TextView maxOrSurplusText;
    private TextView productNameText;
    private TextView periodsText;
    private TextView ratePercentText;
    private TextView expectedInterestText;
    private TextView maxInvestmentText;
    private BoundBankCard bankCard;

    private ImageView reduceButton;
    private ImageView addButton;
    private TextView payButton;
    private EditText moneyEditText;
    private TextView minIncrementText;
    private TextView minInvestmentText;
    private LinearLayout increaseInterestLayout;
    private LinearLayout moneyLayout;
    private TextView increaseInterestText;
    private TextView interestPercentText;
    /**
     * Request codes that onActivityResult uses to tell the two pickers apart.
     */
    private final int requestInterest = 1;
    private final int requestExperience = 2;
    private TextView balanceText;//余额

    @Override
    public String getPageName() {
        return getString(R.string.immediately_investment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both requests start before the new-user flag is read and before the views exist. Their
        // callbacks use newPeopleOnly and the views, so they rely on the responses arriving after
        // onCreate has returned.
        loadBankCard();
        loadData();
        loadIntentExtras();
        initViews(savedInstanceState);
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // 获取当前标的类型：true=新手专享 false=非新手专享
            newPeopleOnly = intent.getBooleanExtra("isNewPeople", false);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_immediately_investment);
        setTitle(getResources().getString(R.string.immediately_investment));
        maxOrSurplusText = (TextView) findViewById(R.id.maxorsurplus_money_text);
        // New-user products swap the label over the limit figure, and setupUi then leaves the
        // limit figure itself untouched.
        if (newPeopleOnly) {
            maxOrSurplusText.setText(getResources().getString(R.string.maxorsurplus_money_text));
        }
        payButton = (TextView) findViewById(R.id.paybutton);
        payButton.setOnClickListener(this);
        productNameText = (TextView) findViewById(R.id.inverstment_product_name);
        periodsText = (TextView) findViewById(R.id.periods_number);
        ratePercentText = (TextView) findViewById(R.id.inverstment_percentage);
        expectedInterestText = (TextView) findViewById(R.id.investment_expected);
        balanceText = (TextView) findViewById(R.id.balance);
        // 剩余可投金额
        maxInvestmentText = (TextView) findViewById(R.id.maxinvestment);
        reduceButton = (ImageView) findViewById(R.id.img_reduce_buton);
        addButton = (ImageView) findViewById(R.id.img_add_buton);
        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        increaseInterestText = (TextView) findViewById(R.id.increase_interest);
        increaseInterestLayout = (LinearLayout) findViewById(R.id.increase_interest_layout);
        increaseInterestLayout.setOnClickListener(this);
        moneyEditText = (EditText) findViewById(R.id.investment_moeney);
        moneyEditText.setOnClickListener(this);
        // The watcher keeps investAmount and the expected interest in step with whatever is typed
        // or set into the box.
        moneyEditText.addTextChangedListener(moneyWatcher);
        minIncrementText = (TextView) findViewById(R.id.minIncrement_text);//最低购买递增金额
        minInvestmentText = (TextView) findViewById(R.id.mininvestment_text);//最低投资金额

        interestPercentText = (TextView) findViewById(R.id.interest_percentage_text);
    }

    @Override
    public void setupUi() {
        // Shows a toast and stops if the product has not arrived yet.
        if (!checkProductLoaded()) {
            return;
        }
        productNameText.setText(product.getBidName());
        // The issue number comes from the launching intent, not from the product.
        String issue = getIntent().getStringExtra("issue");
        periodsText.setText("第" + issue + "期");
        ratePercentText.setText(product.getAnnualRate() + "%");
        expectedInterestText.setText(AmountFormatter.formatGrouped(calculateInvestmentValue()));

        if (!newPeopleOnly) {
            maxInvestmentText.setText(AmountFormatter.formatInteger(maxAmount) + getString(R.string.yuan));
        }
        minIncrementText.setText(product.getMinIncrement() + "");
        minInvestmentText.setText(product.getMinInvestment() + getString(R.string.yuanqi));
        // Setting the text fires moneyWatcher, which parses it into investAmount and refreshes the
        // expected interest. minInvestment is assigned only afterwards, so the watcher's
        // under-minimum check still compares against 0 on the first load.
        moneyEditText.setText(product.getMinInvestment() + "");
        minInvestment = product.getMinInvestment();
    }

    /**
     * @Description:预期收益=投资本金/100*(利率+加息券提供的加息)/360*产品级别(天和月)
     */
    private float calculateInvestmentValue() {
        if (!checkProductLoaded()) {
            return 0;
        }
        // The coupon bonus is added to the annual rate. Example: 10000 at 6% with no bonus, cycle
        // 3, monthly unit (30 days) gives 10000*6/36000*3*30 = 150. Multiplying by 100, rounding
        // and dividing by 100 keeps two decimals.
        float currentValue = Math.round(investAmount * (product.getAnnualRate() + rateBonus)
                / 36000f * product.getCycle() * cycleDays * 100) / 100f;
        return currentValue;
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        String bidId = intent.getStringExtra("bidId");
        RFCallback callback = new RFCallback<ProductDetails>(this, ProductDetails.class) {
            @Override
            public void onSuccess(ProductDetails product) {
                onProductLoaded(product);
            }

            public void onProductLoaded(ProductDetails product) {
                minIncrement = product.getMinIncrement();
                InvestmentActivity.this.product = product;
                if (!newPeopleOnly) {
                    // Takes the smaller of the remaining amount and the per-user maximum; for
                    // example, 5000 left with a 20000 cap gives 5000.
                    maxAmount = InvestmentActivity.this.product.getRestAmount() > InvestmentActivity.this.product
                            .getMaxInvestment() ? InvestmentActivity.this.product.getMaxInvestment() :
                            InvestmentActivity.this.product.getRestAmount();
                }
                // The cycle unit must be set before setupUi, because the interest figure it shows
                // depends on cycleDays.
                setCycleUnit(product.getCycleUnit());
                setupUi();
            }
        };
        RequestApi.getBidDetail(bidId, callback);
    }

    /**
     * 发送请求，获取银行卡信息
     */
    private void loadBankCard() {
        RequestApi.getBoundBankCard(null, new RFTokenCallback<BoundBankCard>(this, BoundBankCard.class) {
            @Override
            public void onSuccess(BoundBankCard info) {
                onBankCardLoaded(info);
            }

            public void onBankCardLoaded(BoundBankCard info) {
                // Kept for the pay button, which sends the user to bind a card while this is null.
                bankCard = info;
            }
        });
    }

    /**
     * 发送请求，创建定单
     */

    private void submitOrder() {
        // This rounds to the nearest step of minIncrement above minInvestment, one step lower if
        // that passes maxAmount. With a 1000 minimum and 100 steps, 2650 becomes 2700 and 2640
        // becomes 2600. Amounts below the minimum are sent unchanged. Callers must already have
        // confirmed that the product is loaded.
        if ((investAmount - minInvestment) % minIncrement != 0 && investAmount > minInvestment) {
            investAmount = minInvestment + Math.round((float) (investAmount - minInvestment) / minIncrement) * minIncrement;
            if (investAmount > maxAmount) {
                investAmount -= minIncrement;
            }
            // The toast tells the user the adjusted amount; no toast appears when the amount was
            // already on a step.
            Toast.makeText(this, getString(R.string.four_homes_five) + investAmount + getString(R.string.yuan), Toast.LENGTH_LONG).show();
        }

        // On success, the server's order number is passed to the payment screen together with the
        // final amount, the coupon id and the bonus rate.
        RFTokenCallback callback = new RFTokenCallback<String>(this, String.class) {

            @Override
            public void onSuccess(String sn) {
                onOrderCreated(sn);
            }

            public void onOrderCreated(String sn) {
                orderId = sn;

                Intent intent = new Intent(InvestmentActivity.this, InvestmentPayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("investmentMoney", (double) investAmount);//总金额
                intent.putExtra("raiseRateId", raiseRateId);
                intent.putExtra("percentage", rateBonus);
                startActivity(intent);
            }
        };
        // The amount is sent as a whole-number string; experienceId stays null unless the
        // experience picker returned an id.
        RequestApi.saveOrder(product.getProductId(), String.valueOf(investAmount), raiseRateId, experienceId, callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 减
            case R.id.img_reduce_buton:
                // Only lowers the amount while it is above the minimum. The new text re-enters
                // moneyWatcher, which strips the grouping commas and parses the same value back.
                if (investAmount > minInvestment) {
                    investAmount -= minIncrement;
                    moneyEditText.setText(AmountFormatter.formatIntegerFromString(String.valueOf(investAmount)));
                    expectedInterestText.setText(AmountFormatter.formatGrouped(calculateInvestmentValue()));
                }
                break;
            case R.id.investment_moeney:
                // Moves the cursor to the end of the text when the box is tapped.
                Editable etext = moneyEditText.getText();
                int position = moneyEditText.getText().toString().length();
                Selection.setSelection(etext, position);
                break;
            // 加
            case R.id.img_add_buton:
                // There is no upper check here; if the result exceeds maxAmount, the watcher
                // triggered by setText replaces it with the limit and shows a toast.
                investAmount += minIncrement;
                moneyEditText.setText(AmountFormatter.formatIntegerFromString(String.valueOf(investAmount)));
                expectedInterestText.setText(AmountFormatter.formatGrouped(calculateInvestmentValue()));
                break;
            case R.id.increase_interest_layout:
                if (!checkProductLoaded()) {
                    return;
                }
                Intent intentInterest = new Intent(InvestmentActivity.this, SelectInterestActivity.class);
                intentInterest.putExtra("bidId", product.getProductId());
                intentInterest.putExtra("type", "03");
                // The chosen coupon comes back in onActivityResult under requestInterest.
                startActivityForResult(intentInterest, requestInterest, null);
                break;
            case R.id.experience_money:
                if (!checkProductLoaded()) {
                    return;
                }
                Intent intentExperience = new Intent(InvestmentActivity.this, SelectExperienceActivity.class);
                intentExperience.putExtra("bidId", product.getProductId());
                intentExperience.putExtra("type", "01");
                startActivityForResult(intentExperience, requestExperience, null);

                break;
            // 立即支付
            case R.id.paybutton:
                // A card with no account number counts as unbound.
                if (bankCard == null || bankCard.getAccountNo() == null) {
                    Toast.makeText(this, R.string.first_binding_bankcard, Toast.LENGTH_LONG).show();
                    Intent payIntent = new Intent(InvestmentActivity.this, BindCardActivity.class);
                    startActivity(payIntent);
                } else {
                    if (!checkProductLoaded()) {
                        return;
                    }
                    // 金额为空或以0开头时视为格式错误
                    if (moneyEditText.getText().length() == 0
                            || moneyEditText.getText().subSequence(0, 1).toString().equals("0")) {
                        Toast.makeText(this, R.string.edit_money_formaterror, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // submitOrder relies on the product check just above.
                    submitOrder();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras = null;
        // Without returned data, extras stays null and the rate picker takes its no-coupon branch.
        if (data != null) {
            extras = data.getExtras();
        }
        switch (requestCode) {
            case requestInterest:
                // A returned coupon id stores the id and its bonus rate; anything else clears both
                // and shows that no coupon is used. Either way, the expected interest is
                // recalculated.
                if (extras != null && extras.getString("raiseRateId") != null) {
                    raiseRateId = extras.getString("raiseRateId", null);
                    interestPercentText.setText(extras.getFloat("percentage") + getString(R.string.percent));
                    rateBonus = extras.getFloat("percentage", 0);
                    expectedInterestText.setText(AmountFormatter.formatGrouped(calculateInvestmentValue()));
                } else {
                    raiseRateId = null;
                    interestPercentText.setText("不使用加息券");
                    rateBonus = 0;
                    expectedInterestText.setText(AmountFormatter.formatGrouped(calculateInvestmentValue()));
                }
                break;
            case requestExperience:
                if (extras != null) {
                    // Stores null if the result lacks experId.
                    experienceId = extras.getString("experId");
                }
                break;
        }
    }

    private TextWatcher moneyWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Commas from grouped formatting are removed before parsing.
            String currentText = moneyEditText.getText().toString().replace(",", "");
            if (product == null || currentText.length() <= 0) {
                return;
            }
            // Amounts over the limit are replaced with the limit; the replacement text re-enters
            // this watcher, which then takes the else branch.
            if (Integer.valueOf(currentText) > maxAmount) {
                Toast.makeText(InvestmentActivity.this, getString(R.string.max_investment) + maxAmount + getString(R.string.yuan), Toast.LENGTH_SHORT).show();
                moneyEditText.setText(AmountFormatter.formatIntegerFromString(String.valueOf(maxAmount)));
                investAmount = maxAmount;
            } else {
                // Amounts below the minimum only draw a warning and are still accepted, and
                // submitOrder sends such amounts unchanged.
                if (maxAmount != 0 && (Integer.valueOf(currentText) < minInvestment)) {
                    Toast.makeText(InvestmentActivity.this, "不能小于" + minInvestment, Toast.LENGTH_SHORT).show();
                }
                investAmount = Integer.valueOf(currentText);
            }
            expectedInterestText.setText(AmountFormatter.formatGrouped(calculateInvestmentValue()));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Any other type leaves cycleDays unchanged, so the expected interest stays 0 if no earlier
     * unit was set.
     */
    private void setCycleUnit(int type) {
        switch (type) {
            case 1:
                //天
                cycleDays = 1;
                break;
            case 2:
                //月
                cycleDays = 30;
                break;
            case 3:
                //年
                cycleDays = 365;
                break;
        }
    }

    /**
     * Guard used before anything reads product; it shows a failure toast and returns false while
     * product is still null.
     */
    private boolean checkProductLoaded() {
        if (product == null) {
            Toast.makeText(this, "获取当前数据失败", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

}
