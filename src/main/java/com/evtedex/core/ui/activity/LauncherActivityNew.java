/*
 * Splash screen: it starts a countdown on the skip button, asks the server for an ad image, and
 * leaves for the next screen when the countdown ends, the skip button is tapped, or the loaded ad
 * is tapped. Each of the three routes ends in navigateToNextPage. Before it is called, the shared
 * countDownTimer must be cancelled, or onFinish would navigate a second time. navigateToNextPage
 * picks the welcome screen or the main screen from a stored flag and the stored app version.
 */
package com.evtedex.core.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.IndexControlInfo;
import com.evtedex.core.config.WelcomePageConfig;
import com.evtedex.core.storage.PreferenceHelper;
import com.evtedex.core.utils.LogUtils;
import com.evtedex.core.volley.RFCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LauncherActivityNew extends AppCompatActivity {
    public static final String TAG = LauncherActivityNew.class.getSimpleName();

    /**
     * The timer itself runs one second longer than this, see startCountDown.
     */
    public static final int COUNTDOWN_SECONDS = 4;

    private ImageView adImage;
    private Button skipButton;
    private CountDownTimer countDownTimer;
    /**
     * Counts down once per timer tick and is shown on the skip button with an "s" suffix.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_new);

        setImmersiveMode();
        // Turns on the analytics library's debug mode and turns off its automatic activity
        // duration tracking.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);

        skipButton = (Button) findViewById(R.id.launcher_skip_btn);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps onFinish from opening the next screen again after this
                // tap has already done so.
                countDownTimer.cancel();
                navigateToNextPage();
            }
        });


        adImage = (ImageView) findViewById(R.id.launcher_image);

        // The countdown starts before the ad request, so the screen leaves on time even if the ad
        // never arrives.
        startCountDown();
        loadAdInfo();
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private void setImmersiveMode() {
        // Only on Lollipop and later: content is laid out under the status bar, and the window
        // draws the system bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    private void startCountDown() {
        // The timer is created once and reused, so calling startCountDown again does not build a
        // second timer.
        if (countDownTimer == null) {
            // Total length is 4 * 1000 + 1000 = 5000 ms, with a tick every 1000 ms.
            countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000 + 1000,
                    1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.info(TAG, String.valueOf(millisUntilFinished));
                    remainingSeconds--;
                    skipButton.setText(String.valueOf(remainingSeconds) + "s");
                }

                @Override
                public void onFinish() {
                    // Forced to 0 so the label ends on "0s" however many ticks actually fired.
                    remainingSeconds = 0;
                    skipButton.setText(String.valueOf(remainingSeconds) + "s");
                    navigateToNextPage();

                }
            };
        }

        // Cancel before start makes a repeated call restart from the full 5000 ms instead of
        // running twice.
        countDownTimer.cancel();
        countDownTimer.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Push SDK resume and pause calls, kept in pairs with onPause.
        JPushInterface.onResume(this);
        if (!RFApplication.debugEnabled) {
            RFApplication.debugEnabled = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left by back before the countdown ended: onFinish must not open the next screen.
        countDownTimer.cancel();
    }


    /**
     * Sends the launcher's install-shortcut broadcast at most once per install. The preference
     * flag is set after sending, so later calls do nothing.
     */
    public void createShortcut(Context context) {
        if (!PreferenceHelper.getBoolean(context, "com.evtedex.core.shortcut", false)) {
            //设置好Intent在下面会用到
            Intent itShortcut = new Intent("com.evtedex.core.action.SHORTCUT");
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 不允许重复创建（不一定有效）
            addShortcutIntent.putExtra("duplicate", false);
            // 设置名字
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            // 设置图标
            // 将ic_launcher图片转换成图标
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher));
            //设置intent
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, itShortcut);
            //发送广播
            sendBroadcast(addShortcutIntent);

            PreferenceHelper.setFlag(context, "com.evtedex.core.shortcut", true);
        }

    }

    private void loadAdInfo() {

        RequestApi.getIndexBannerType4(new RFCallback(this, IndexControlInfo.class) {

            // Forwards the typed result to the base callback's onSuccess.
            public void onIndexControlLoaded(IndexControlInfo data) {
                super.onSuccess(data);
            }

            @Override
            public void onSuccess(Object obj) {
                onIndexControlLoaded((IndexControlInfo) obj);
            }

            @Override
            public void onSuccesss(List listData, int total) {
                super.onSuccesss(listData, total);
                // Only the first list item is used. A null or empty list, or an empty image URL,
                // leaves the layout's default image with no click action.
                if (listData != null && listData.size() > 0) {
                    IndexControlInfo indexControlInfo = (IndexControlInfo) listData.get(0);
                    if (!TextUtils.isEmpty(indexControlInfo.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(indexControlInfo.getImageUrl(), adImage, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                // The ad becomes tappable only after its bitmap has loaded; a tap
                                // acts like the skip button.
                                adImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        countDownTimer.cancel();
                                        navigateToNextPage();
                                    }
                                });
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                }

            }
        });
    }


    private void navigateToNextPage() {
        // A missing stored version reads as 0.
        int preVersion = PreferenceHelper.getInt(this, "com.evtedex.core.version", 0);
        int curVersion = WelcomePageConfig.getVersionCode(this);
        // Example: stored 0 and current 12 gives a new version, so the welcome screen is shown. A
        // current version of 0 never counts as new.
        boolean isNewVersion = curVersion != 0 && preVersion != curVersion;
        final Intent intent;
        if (!PreferenceHelper.isFlagSet(this, "com.evtedex.core.welcome_shown") || isNewVersion) {
            intent = new Intent(this, WelcomeActivity.class);
            // The welcome screen receives the current version under "intent_version".
            intent.putExtra("intent_version", curVersion);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing means back from the next screen does not return to the splash.
        finish();

        // Called after startActivity and finish so that it sets the animation for this switch.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

}
