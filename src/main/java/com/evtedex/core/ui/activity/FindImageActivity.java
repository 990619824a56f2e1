/*
 * Shows one image from a URL passed in the intent, at full screen width inside a vertical scroll
 * view, with the page title also taken from the intent. The views are built in code rather than
 * from a layout, and the Universal Image Loader singleton loads the image into the ImageView.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FindImageActivity extends BackActivity {
    private ImageView imageView;
    private String imageUrl;
    private String pageTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        initViews(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        // With no intent, pageTitle and imageUrl stay null and are passed on as null.
        if(intent != null) {
            pageTitle = intent.getStringExtra("title");
            imageUrl = intent.getStringExtra("url");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);//搞个线性布局，孩子没爹不行
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;
        // Height is fixed at 2.1 times the screen width, so a 1080 px wide screen gives a 2268 px
        // tall box. FIT_XY stretches the image to that box whatever its own aspect ratio, and the
        // scroll view lets the user reach the part below the screen.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, (int)(width * 2.1)));
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(imageView);
        scrollView.addView(linearLayout);
        setContentView(scrollView);
        setTitle(pageTitle);
        ImageLoader.getInstance().displayImage(imageUrl, imageView);//通过imageLoader框架显示不同的图片

    }

    @Override
    public void setupUi() {
    }

    @Override
    public void loadData() {

    }
}
