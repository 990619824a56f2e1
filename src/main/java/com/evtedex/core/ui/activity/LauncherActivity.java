/*
 * Splash screen. It goes full screen, adds a home-screen shortcut once, sets up the analytics
 * agent, then chains animations: the first logo rises, and when that ends it slides left while the
 * version text fades in over 1.2 s. After 500 ms more, the second logo fades in, and the end of
 * that animation calls goToNextScreen, which opens either the welcome pages or the main screen.
 * startSplashTimer offers a fixed 3 s route to the same method.
 */
package com.evtedex.core.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.config.WelcomePageConfig;
import com.evtedex.core.storage.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

public class LauncherActivity extends AppCompatActivity {
	public static final String TAG = LauncherActivity.class.getSimpleName();

	private View logoFirstView;
	private View logoSecondView;
	private TextView versionView;

	private CountDownTimer splashTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		setFullScreen();
		createShortcut(this);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		versionView = (TextView) findViewById(R.id.tv_version);
		// Kept invisible so it can appear only when the first animation ends.
		versionView.setVisibility(View.INVISIBLE);
		RFApplication application = RFApplication.getInstance();
		String versionString = getString(R.string.version)
				+ application.getVersionName();
		versionView.setText(versionString);
		logoFirstView = findViewById(R.id.ll_logo_1);
		logoSecondView = findViewById(R.id.ll_logo_2);
		logoSecondView.setVisibility(View.INVISIBLE);
		Animation firstAnimation = AnimationUtils.loadAnimation(this,
				R.anim.bottom_to_top);
		firstAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Animation secondAnimation = AnimationUtils.loadAnimation(
						LauncherActivity.this, R.anim.center_to_left);
				logoFirstView.startAnimation(secondAnimation);
				Animation fadeInAnimation = AnimationUtils.loadAnimation(
						LauncherActivity.this, R.anim.fade_in);
				fadeInAnimation.setDuration(1200);
				versionView.startAnimation(fadeInAnimation);
				versionView.setVisibility(View.VISIBLE);
				// The second logo starts 500 ms after the first animation ends, while the first
				// logo's slide is already running.
				logoSecondView.postDelayed(new Runnable() {

					@Override
					public void run() {
						Animation thirdAnimation = AnimationUtils
								.loadAnimation(LauncherActivity.this,
										R.anim.fade_in_translate);
						thirdAnimation
								.setAnimationListener(new Animation.AnimationListener() {

									@Override
									public void onAnimationStart(Animation animation) {
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										goToNextScreen();
									}
								});
						logoSecondView.startAnimation(thirdAnimation);
						logoSecondView.setVisibility(View.VISIBLE);
					}
				}, 500);
			}
		});
		logoFirstView.startAnimation(firstAnimation);
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void setFullScreen() {
		// On Lollipop and later only, the layout extends under the status bar and the window draws
		// the system-bar backgrounds.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
	}

	private void startSplashTimer() {
		if (splashTimer == null) {
			splashTimer = new CountDownTimer(3000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					goToNextScreen();
				}
			};
		}
		// Cancelling before starting makes a repeated call restart the full 3 s.
		splashTimer.cancel();
		splashTimer.start();
	}

	/**
	 * A stored flag limits this to one broadcast per install; the flag is set right after sending,
	 * whether or not a launcher acted on it.
	 */
	public void createShortcut(Context context) {
		boolean shortcutAdded = PreferenceHelper.getBoolean(context,
				"com.evtedex.core.shortcut", false);
		if (!shortcutAdded) {
			Intent shortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(
					context, R.mipmap.ic_launcher);
			shortcutIntent.putExtra("duplicate", false);
			Intent launcherIntent = new Intent(context, LauncherActivity.class);
			launcherIntent.setAction(Intent.ACTION_MAIN);
			launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
					launcherIntent);
			context.sendBroadcast(shortcutIntent);
			PreferenceHelper
					.putBoolean(context, "com.evtedex.core.shortcut",
							true);
		}
	}

	/**
	 * Opens the welcome pages when they were never shown or when the stored version differs from
	 * the current one. With 5 stored and 6 current, the welcome pages open with intent_version 6.
	 * A current code of 0 never counts as a change. The transition is set after finish.
	 */
	private void goToNextScreen() {
		boolean welcomeShown = PreferenceHelper.getBoolean(this,
				"com.evtedex.core.welcome_shown");
		int appVersion = PreferenceHelper.getInt(this,
				"com.evtedex.core.version", 0);
		int currVersion = WelcomePageConfig.getVersionCode(this);
		boolean versionChanged = currVersion != 0 && appVersion != currVersion;
		Intent intent;

		if (welcomeShown && !versionChanged) {
			intent = new Intent(this, MainActivity.class);
		} else {
			intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("intent_version", currVersion);
		}
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

}
