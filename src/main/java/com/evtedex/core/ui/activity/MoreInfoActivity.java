/*
 * List of four actions: share, rate in the app market, open the service screen, and check for
 * updates. The update row also shows the current version name. Sharing needs a logged-in user;
 * without one, the login screen opens for a result instead. All four rows report to the single
 * onClick, which dispatches by view id.
 */
package com.evtedex.core.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.ui.view.ClickItem;
import com.evtedex.core.widget.ToastUtils;
import com.evtedex.core.widget.dialog.ShareDialog2;

public class MoreInfoActivity extends BackActivity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// The layout is set here, because initViews only looks up the rows in it.
		setTitleRes(R.string.title_more);
		initViews(savedInstanceState);
	}



	@Override
	public String getPageName() {
		return "更多信息";
	}



	@Override
    public void loadIntentExtras() {
    }

	@Override
    public void initViews(Bundle savedInstanceState) {
		ClickItem share = (ClickItem) findViewById(R.id.more_info_ci_share);
		ClickItem rating = (ClickItem) findViewById(R.id.more_info_ci_rating);
		ClickItem service = (ClickItem) findViewById(R.id.more_info_ci_service);
		ClickItem update = (ClickItem) findViewById(R.id.more_info_ci_update);
		
		share.setOnClickListener(this);
		rating.setOnClickListener(this);
		service.setOnClickListener(this);
		update.setOnClickListener(this);
		RFApplication application = RFApplication.getInstance();
		// Fills the version name into the format string and shows it as the update row's
		// description.
		update.setDes(application.getString(R.string.format_cur_version,
				application.getVersionName()));
	}

	@Override
    public void setupUi() {
	}

	@Override
    public void loadData() {
	}
	private void shareOrLogin() {
		if (UserSession.getCurrentUser() != null) {
			buildShareDialog().show();
		} else {
			// 50015 is the request code this login request carries back to onActivityResult.
			startActivityForResult(
					new Intent(this, LoginRegisterActivity.class), 50015);
		}
	}
	
    private void openMarketRating() {
        // Call Android Market Apk
        Uri uri = Uri.parse("market://details?id=" + RFApplication.getInstance().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Android Market is not installed");
			ToastUtils.show(this, RFApplication.getInstance()
					.getString(R.string.toast_market_not_installed));
		}
	}
	
	private void openService() {
		startActivity(new Intent(this, ServiceActivity.class));
	}

	private void checkUpdate() {
		// true marks this check as started by the user, unlike MainActivity's automatic check,
		// which passes false.
		checkAppUpdate(true);
	}
 
	private Dialog buildShareDialog() {
		ShareDialog2 dialog = new ShareDialog2(this, R.style.YesOrNoDialog);
		Window window = dialog.getWindow();
		// Zero padding, bottom gravity, full width and content height make the share dialog a
		// bottom sheet across the screen.
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		return dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_info_ci_share:
			shareOrLogin();
			break;
		case R.id.more_info_ci_rating:
			openMarketRating();
			break;
		case R.id.more_info_ci_service:
			openService();
			break;
		case R.id.more_info_ci_update:
			checkUpdate();
			break;
		default:
			break;
		}
	}

}
