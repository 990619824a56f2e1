/*
 * Shows the result of a red-envelope deposit from three intent extras: "isSuccess", "result" and
 * "tvRedcCard". onCreate reads the extras, builds the views and then lets setupUi choose the
 * success or failure icon, title, message and button text. The single remaining button goes
 * through onInvestClick. On success it opens the main screen with a tab key; on failure it closes
 * this screen.
 */
package com.evtedex.trade.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.activity.BackActivity;
import com.evtedex.core.ui.activity.MainActivity;

/**
 * 页面描述：
 * 红包存管结果
 */

public class RedEvenlopeDepositResultActivity extends BackActivity {
   
   
   private TextView titleView,messageView,investView,backView;
   /**
    * Missing extras leave success false and result 0, so an empty intent shows the failure layout.
    */
   private boolean success;
   private double result;
   private String redcCard;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        loadIntentExtras();
        loadData();
        initViews(savedInstanceState);
        setupUi();
    }
    
    @Override
    public String getPageName() {
        return getString(R.string.title_red_envelope_deposit);
    }
   
    @Override
    public void loadIntentExtras() {
        success = this.getIntent().getBooleanExtra("isSuccess",false);
        result = this.getIntent().getDoubleExtra("result",0);
        redcCard = this.getIntent().getStringExtra("tvRedcCard");
    }
    
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registe_success);
        setTitleRes(R.string.title_red_envelope_web);
        titleView = (TextView) this.findViewById(R.id.tv_registe);
        messageView = (TextView) this.findViewById(R.id.tv_text);
        investView = (TextView) findViewById(R.id.btn_registe_investment);
        backView = (TextView) findViewById(R.id.btn_registe_back);
    }
    
    @Override
    public void setupUi() {
        if (success){
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_change_card_success);
            // setCompoundDrawablesWithIntrinsicBounds on the next line replaces these bounds with
            // the drawable's own size.
            drawable.setBounds(1,1,100,100);
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            titleView.setText(getString(R.string.redE_success));
            titleView.setTextColor(getResources().getColor(R.color.rf_red));
            // result is turned into text by concatenation, so 100 shows as "100.0"; the card
            // string fills the second argument.
            messageView.setText(getString(R.string.redE_success2,""+result,redcCard));
            investView.setText(getString(R.string.redE_success_btn));
            backView.setVisibility(View.GONE);
        }else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_change_card_failed);
            drawable.setBounds(1,1,100,100);
            // Unlike the success branch, setCompoundDrawables keeps the 1..100 bounds set above.
            titleView.setCompoundDrawables(drawable,null,null,null);
            titleView.setText(getString(R.string.redE_fail));
            titleView.setTextColor(getResources().getColor(R.color.rf_red));
            messageView.setText(getString(R.string.redE_fail2));
            investView.setText(getString(R.string.redE_fail_btn));
            // The back view is hidden in both outcomes, leaving investView as the only action.
            backView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void loadData() {
    
    }

    public void onInvestClick(View view) {
        if (success){
            Intent intent = new Intent(this, MainActivity.class);
            // Passes a fixed tab key in the "show_tab" extra for MainActivity to read; this screen
            // stays open.
            intent.putExtra("show_tab","com.rfwealth.products");
            startActivity(intent);
        }else {
            finish();
        }

    }

}
