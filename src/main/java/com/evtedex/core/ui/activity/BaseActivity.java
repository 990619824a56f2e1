/*
 * Base for all screens. It drives the page-analytics and push lifecycles, a force-update broadcast
 * receiver, a shared loading dialog and an HTTP client, and it guards the gesture lock. When an
 * activity stops while the app is no longer in the foreground and the user has a gesture password
 * switched on, a timer counts idle minutes. On the next resume, a reached timeout opens
 * CheckGPwdActivity. onResume registers the update receiver that onPause unregisters, so each
 * pause must follow a resume of the same instance.
 */
package com.evtedex.core.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.mode.UpdateVersionBean;
import com.evtedex.core.storage.StreamUtils;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.widget.ToastUtils;
import com.evtedex.core.widget.dialog.DialogListener;
import com.evtedex.core.widget.dialog.ForceUpdateDialog;
import com.evtedex.core.widget.dialog.NewProgressDialog;
import com.evtedex.core.widget.dialog.YesOrNoDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity {
	public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Five ticks at one-minute intervals reach the timeout five minutes after the app left the
     * foreground. For example, stopped at 0 s, the ticks fall at 60, 120, 180, 240 and 300 s.
     */
    private static final int MAX_IDLE_TICKS = 5;
	/** Tracking whether we need to check app foreground on resume */
	private boolean checkOnResume = true;
	/** Flag for idle timeout */
	private boolean idleTimeoutReached = false;
	/** Activity is resumed */
	private boolean resumed = true;

    /**
     * The timer and its task are created in startIdleTimer and dropped in stopIdleTimer. The task
     * runs on the timer's own background thread.
     */
    private Timer idleTimer;
    private TimerTask idleTask;
    private int idleTicks = 0;

	private TextView titleView;
	private AsyncHttpClient httpClient;
	private Dialog loadingDialog;
	private ForceUpdateDialog forceUpdateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableImmersiveStatus();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only a stop that leaves the app in the background arms the lock. Stopping while moving
		// to another of the app's screens changes nothing.
		if (!isAppForeground()) {
			checkOnResume = false;
			UserInfo userInfo = UserSession.getCurrentUser();
			// The timer starts only for a user who has switched the gesture on and has a non-blank
			// stored pattern.
			if (userInfo != null && userInfo.isSwitchGesturePassword() && StreamUtils.isNotBlank(userInfo.getGesturePassword())) {
				startIdleTimer();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		// Pairs with registerUpdateReceiver in onResume.
		unregisterReceiver(forceUpdateReceiver);
		MobclickAgent.onPageEnd(getPageName());
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		registerUpdateReceiver();
		MobclickAgent.onPageStart(getPageName()); // Page title of the page to show up in Umeng
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);

		// checkOnResume is false only after a background stop. In that case the flag is restored,
		// a reached timeout triggers the gesture check, and the timer is stopped and reset either
		// way.
		if (!checkOnResume) {
			checkOnResume = true;
			if (idleTimeoutReached) {
				onAppResumed();
			}
			stopIdleTimer();
		} else {
            // Otherwise the gesture check also runs while RFApplication.debugEnabled is set and
            // the intent lacks isFromLuncher. debugEnabled is cleared below on every resume, so
            // this happens at most once per setting.
            if (RFApplication.debugEnabled
                    && !getIntent().getBooleanExtra("isFromLuncher", false)) {
                onAppResumed();
            }
        }
		// Creates the shared loading dialog on the first resume; showLoading does nothing before
		// that.
		ensureLoadingDialog();
        RFApplication.debugEnabled = false;
	}

	/**
	 * Subclasses call this before super.onResume so that the resume takes the non-timeout branch.
	 */
	public void markResumeChecked() {
		checkOnResume = true;
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void enableImmersiveStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			final Window window = getWindow();
			// On Lollipop and later the layout extends under the status bar while the window still
			// draws the system bar backgrounds.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
	}

	/**
	 * Built once and then reused. It is not cancelable, so it can only be dismissed through its
	 * confirm action. If no app handles the market URI, a toast is shown instead.
	 */
	public Dialog getForceUpdateDialog() {
		if (forceUpdateDialog == null) {
			forceUpdateDialog = new ForceUpdateDialog(this, R.style.YesOrNoDialog);
			forceUpdateDialog.setCancelable(false);
			forceUpdateDialog.setTitle(getString(R.string.title_force_update_dlg));
			forceUpdateDialog.setMessage(getString(R.string.fu_msg));
			forceUpdateDialog.setConfirmText(R.string.fu_confirm);
			forceUpdateDialog.setDialogListener(new DialogListener() {
				@Override
				public void onConfirm(String tag) {
					Uri uri = Uri.parse("market://details?id=" + RFApplication.getInstance().getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						ToastUtils.showToast(BaseActivity.this, RFApplication.getInstance().getString(R.string.toast_market_not_installed));
					}
				}

				@Override
				public void onCancel() {
				}
			});
		}
		return forceUpdateDialog;
	}


	/**
	 * Shares forceUpdateDialog with getForceUpdateDialog, so whichever builds it first fixes its
	 * message and confirm target for later calls. An empty msg falls back to the default message.
	 */
	public Dialog getUpdateDialogWithUrl(final String url, String msg) {
		if (forceUpdateDialog == null) {
			forceUpdateDialog = new ForceUpdateDialog(this, R.style.YesOrNoDialog);
			forceUpdateDialog.setCancelable(false);
			forceUpdateDialog.setTitle(getString(R.string.title_force_update_dlg));
			if (!TextUtils.isEmpty(msg)) {
				forceUpdateDialog.setMessage(msg);
			}else {
				forceUpdateDialog.setMessage(getString(R.string.fu_msg));
			}
			forceUpdateDialog.setConfirmText(R.string.fu_confirm);
			forceUpdateDialog.setDialogListener(new DialogListener() {
				@Override
				public void onConfirm(String tag) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(Intent.createChooser(intent, "是否跳转外部浏览器,下载最新版本"));
				}

				@Override
				public void onCancel() {
				}
			});
		}
		return forceUpdateDialog;
	}

	/**
	 * Unlike the force dialogs, a new YesOrNoDialog is built on each call. It uses the default
	 * message when updateMsg is empty.
	 */
	public Dialog buildUpdateDialog(final String downloadUrl,String updateMsg) {
		YesOrNoDialog dialog = new YesOrNoDialog(this, R.style.YesOrNoDialog);
		dialog.setTitle(getString(R.string.prompt));
		if (TextUtils.isEmpty(updateMsg)) {
			dialog.setMessage(getString(R.string.find_new_version));
		}else{
			dialog.setMessage(updateMsg);
		}

		dialog.setOkText(R.string.update_button);
		dialog.setListener(new DialogListener() {

			@Override
			public void onConfirm(String tag) {
				// Without a URL only a toast is shown and no browser is opened.
				if (TextUtils.isEmpty(downloadUrl)) {
					ToastUtils.show(BaseActivity.this, "下载地址不存在!!");
					return;
				}
				Uri uri = Uri.parse(downloadUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				// A chooser lets the user pick the browser that downloads the new version.
				startActivity(Intent.createChooser(it,"是否跳转外部浏览器,下载最新版本"));
			}

			@Override
			public void onCancel() {

			}
		});
		return dialog;
	}
	/**
	 * checkLatestNotify asks for a toast when the server reports neither a forced nor an optional
	 * update.
	 */
	public void checkAppUpdate(boolean checkLatestNotify) {
		try {
			// Any failure here, including a null versionName, is printed and skips the update
			// request.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			String versionName = info.versionName.trim();
			requestUpdateInfo(versionName,"02", checkLatestNotify);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void requestUpdateInfo(String version,String channel, final boolean checkLatestNotify) {
		RequestApi.checkUpdate(version, channel,
				new RFCallback(this, UpdateVersionBean.class) {

					public void onUpdateInfoLoaded(UpdateVersionBean data) {
						super.onSuccess(data);
						// The two flags are checked separately, so a response with both set shows
						// two dialogs.
						if(data.isForceUpdate()){
							getUpdateDialogWithUrl(data.getDownUrl(),data.getDiscribe()).show();
						}
						if(data.isUpdate()){
							buildUpdateDialog(data.getDownUrl(),data.getDiscribe()).show();
						}
						if (checkLatestNotify && !data.isForceUpdate() && !data.isUpdate()) {
							ToastUtils.show(BaseActivity.this, R.string.toast_latest_version);
						}

					}

					@Override
					public void onError(int errCode, String msg) {
						super.onError(errCode, msg);
					}

					@Override
					public void onSuccess(Object obj) {
						// The cast holds because the callback was built for UpdateVersionBean.
						onUpdateInfoLoaded((UpdateVersionBean) obj);

					}
				});
	}
	/**
	 * Registered in onResume and unregistered in onPause, so broadcasts reach the activity only
	 * between those calls.
	 */
	public void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evtedex.core.force_update");
		registerReceiver(forceUpdateReceiver, filter);
	}

	private BroadcastReceiver forceUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getAction().equals("com.evtedex.core.force_update")) {
				Dialog dialog = getForceUpdateDialog();
				// Shows the dialog only while resumed and not already showing, so repeated
				// broadcasts don't stack it.
				if (resumed && !dialog.isShowing()) {
					dialog.show();
				}
			}
		}
	};

	public void ensureLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = NewProgressDialog.create(this);
			loadingDialog.setCancelable(false);
		}
	}

	/**
	 * Returns a fresh dialog that the caller owns, separate from the shared loadingDialog.
	 */
	public Dialog createLoadingDialog() {
		Dialog loadingDialog = NewProgressDialog.create(this);
		loadingDialog.setCancelable(false);
		return loadingDialog;
	}

	public void setTitleText(int resId) {
		// Acts only once titleView has been set.
		if (titleView != null)
			titleView.setText(resId);
	}

	public void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void dismissLoadingDelayed(long delay) {
		// The delay is scheduled only if the dialog is showing now. isFinishing is checked when
		// the delay expires, so a closing activity's dialog is left alone.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						loadingDialog.dismiss();
					}
				}
			}, delay);
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void initHttpClient() {
		// Creates the client once; getHttpClient returns null until this has run.
		if (httpClient == null) {
			httpClient = new AsyncHttpClient();
		}
	}

	public AsyncHttpClient getHttpClient() {
		return httpClient;
	}

	/** Cancel pending HTTP requests run through this activity. */
	public void cancelRequests() {
		if (httpClient != null) {
			httpClient.cancelRequests(this, true);
		}
	}

	/**
	 * Finds this app's process by package name and returns true only if its importance is
	 * IMPORTANCE_FOREGROUND. A null process list counts as background.
	 */
	private boolean isAppForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	private void startIdleTimer() {
        idleTimer = new Timer();
        idleTask = new TimerTask() {
            @Override
            public void run() {
                idleTicks++;
                // On the fifth tick the timeout flag is set, the count is reset, and both task and
                // timer are cancelled. No more ticks happen until stopIdleTimer and a new
                // startIdleTimer.
                if (idleTicks >= MAX_IDLE_TICKS) {
                    idleTimeoutReached = true;
                    idleTicks = 0;
                    idleTask.cancel();
                    idleTimer.cancel();
                }
            }
        };
        // start after 1 min, and repeat every 1 min
        idleTimer.schedule(idleTask, 60000, 60000);
	}

	private void stopIdleTimer() {
        // Resets the count and flag and cancels any running timer. The null checks let this run
        // when no timer was started.
        idleTicks = 0; // reset
        idleTimeoutReached = false;
        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
	}

	/** Called when the app comes back to the foreground: asks for the gesture when the user has it on. */
	public void onAppResumed() {
		// Checks the same conditions as onStop again, so a user who switched the gesture off in
		// the meantime is not asked.
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null && userInfo.isSwitchGesturePassword() && StreamUtils.isNotBlank(userInfo.getGesturePassword())) {
			startActivity(new Intent(this, CheckGPwdActivity.class));
		}
    }

	public void onAfterResume() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//The following methods must be implemented by derived activities.
	public abstract String getPageName();
	public abstract void initViews(Bundle savedInstanceState);
	public abstract void loadIntentExtras();
	public abstract void setupUi();
	public abstract void loadData();

	public void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	public void openWebPage(String url, String title) {
		// Both page helpers open WebBrowserActivity with a title and either a url or a text extra.
		Intent intent = new Intent(this, WebBrowserActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	public void openTextPage(String text, String title) {
		Intent intent = new Intent(this, WebBrowserActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("text", text);
		startActivity(intent);
	}
}
