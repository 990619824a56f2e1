/*
 * Shows two order tabs: a radio group decides which order list fragment fills a container, and an
 * indicator bar under the tabs moves by changing its left margin. initViews sizes the indicator
 * from the first tab's text, builds a FragmentSwitcher, then either clicks the first tab or lets
 * the switcher restore its saved state. Every tab change runs tabClick, which places the indicator
 * and hands a tagged Intent to switchFragment, while onSaveInstanceState stores the switcher's
 * state for that restore.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.ui.fragment.FragmentMyOrder;
import com.evtedex.core.utils.FragmentSwitcher;

public class MyOrderActivity extends BackActivity {
    public static final String TAG = MyOrderActivity.class.getSimpleName();
    public static final String FRAGMENT_TAG_1 = "FragmentOder_1";
    public static final String FRAGMENT_TAG_2 = "FragmentOder_2";
    private ImageView indicatorView;
    private int screenWidth;
    private RadioGroup tabGroup;
    private FragmentSwitcher fragmentSwitcher;
    private FrameLayout.LayoutParams indicatorParams;
    /**
     * Half the screen width minus the tab text width; half of this is the gap that centers the
     * text-wide indicator in each screen half, e.g. a 1080 px screen and 120 px text give 420, so
     * the first tab's margin is 210.
     */
    private int tabOffset;
    private boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setTitle("我的订单");
        initViews(savedInstanceState);
    }

    @Override
    public void loadIntentExtras() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        indicatorView = (ImageView) findViewById(R.id.indicator);
        tabGroup = (RadioGroup) findViewById(R.id.id_tabs);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                tabClick(checkedId);
            }
        });
        screenWidth = RFApplication.getDisplayMetrics().widthPixels;
        // Needs screenWidth set just above, and must run before any tab click, because tabClick
        // writes to indicatorParams.
        setupIndicator();

        // Built before the tab click below, since that click reaches switchFragment through the
        // check listener.
        fragmentSwitcher =
                new FragmentSwitcher(this, getSupportFragmentManager(), R.id.my_order_container);
        // A fresh start checks tab 1 with performClick so the listener opens its fragment as a tap
        // would; on recreation no tab is clicked and the switcher restores its fragments instead.
        if (savedInstanceState == null) {
            ((RadioButton) findViewById(R.id.my_order_tab_1)).performClick();
        } else {
            fragmentSwitcher.restoreState(savedInstanceState);
        }
    }

    @Override
    public void setupUi() {
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by restoreState in initViews.
        fragmentSwitcher.saveCurrentState(outState);
    }

    private Animation createSlideAnimation(int fromXDelta, int toXDelta) {
        if (fromXDelta == toXDelta) {
            return null;
        }
        return new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
    }

    private void tabClick(int id) {
        Intent intent = null;
        String fragmentTag = null;
        switch (id) {
            case R.id.my_order_tab_1:
                indicatorParams.setMargins(tabOffset / 2, 0, 0, 0);
                intent = new Intent(this, FragmentMyOrder.class);
                intent.putExtra("type", FragmentMyOrder.TYPE_LIANCHEBAO);
                fragmentTag = FRAGMENT_TAG_1;
                break;
            case R.id.my_order_tab_2:
                // Second tab: half gap, first tab text, then a full gap; with the numbers above,
                // 210 + 120 + 420 = 750, which centers the 120 px bar in the right half (540 to
                // 1080).
                indicatorParams.setMargins((int) (tabOffset / 2 + getTabTextWidth() + tabOffset), 0, 0, 0);
                intent = new Intent(this, FragmentMyOrder.class);
                intent.putExtra("type", FragmentMyOrder.TYPE_LIANSHENGHUO);
                fragmentTag = FRAGMENT_TAG_2;
                break;
            // Unknown ids leave tag and intent null, so switchFragment opens nothing.
            default:
                break;
        }
        // The margins were changed on the existing params object, so a new layout pass is needed
        // for the bar to move.
        indicatorView.requestLayout();
        switchFragment(fragmentTag, intent);
    }

    public void switchFragment(String fragmentTag, Intent intent) {
        if (fragmentTag != null && intent != null) {
            fragmentSwitcher.openFragment(fragmentTag, intent, FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
    }

    // 第一个标签文字的宽度，用作指示条宽度
    private float getTabTextWidth() {
        RadioButton radioButton = (RadioButton) findViewById(R.id.my_order_tab_1);
        String text = radioButton.getText().toString();
        return radioButton.getPaint().measureText(text);
    }

    private void setupIndicator() {
        indicatorParams = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
        indicatorParams.width = (int) getTabTextWidth();
        tabOffset = (int) (screenWidth / 2 - getTabTextWidth());
        indicatorParams.setMargins(tabOffset / 2, 0, 0, 0);
    }
}
