/*
 * Shows a swipeable intro of three images with a dot indicator that follows the selected page. On
 * Lollipop and later, the content is laid out behind a transparent status bar. A version number
 * from the intent is kept so saveWelcomeState can store it together with the shown flag.
 */
package com.evtedex.core.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtedex.core.R;
import com.evtedex.core.storage.PreferenceHelper;
import com.evtedex.core.ui.adapter.WelcomeAdapter;
import com.evtedex.core.ui.view.IndexerView;

/**
 *  WelcomeActivity
 */
public class WelcomeActivity extends AppCompatActivity {

    //TAG
    public static final String WELCOME_TAG = WelcomeActivity.class.getSimpleName();
    //VERSION
    public static final String EXTRA_VERSION = "intent_version";
    //INDEXVIEWPAGER
    private ViewPager viewPager;
    //ADPATER
    private WelcomeAdapter welcomeAdapter;
    //INDEXVIEW
    private IndexerView indexerView;
    // welcome images
    private static int[] welcomeImages = {R.mipmap.icon_welcome_1, R.mipmap.icon_welcome_2, R.mipmap.icon_welcome_3};
    /**
     * 0 means no version was passed, and saveWelcomeState then stores only the shown flag.
     */
    private int version = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //读取版本
        readVersion();
        initViews(savedInstanceState);
        //新的API 把statusbar设置透明
        setTransparentStatusBar();
    }

    public void readVersion() {
        version = getIntent().getIntExtra(EXTRA_VERSION, 0);
    }

    public void initViews(Bundle savedInstanceState) {
        //实例化ViewPager
        setContentView(R.layout.activity_welcome);
        viewPager = (ViewPager) findViewById(R.id.vp_welcome);
        welcomeAdapter = new WelcomeAdapter(this, welcomeImages);
        viewPager.setAdapter(welcomeAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // indexerView is assigned later in this method, but a page can only be selected
                // after initViews returns.
                indexerView.setCurrentIndex(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //index
        indexerView = (IndexerView) this.findViewById(R.id.welcome_index);
        // 3 matches the length of welcomeImages, and the two must change together or the dots will
        // not match the pages.
        indexerView.setup(3, 0);
        indexerView.setCurrentIndex(0);
    }

    public void saveWelcomeState() {
        PreferenceHelper.put(this, "com.evtedex.core.welcome_shown", true);
        if (version != 0) {
            PreferenceHelper.put(this, "com.evtedex.core.version", version);
        }
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private void setTransparentStatusBar()  {
        // Clearing the translucent flags and asking for a stable full-screen layout lets the first
        // image draw under the status bar, while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window
        // paint the bar itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
}
