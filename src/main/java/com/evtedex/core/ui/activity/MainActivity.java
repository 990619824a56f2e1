/*
 * Home screen with four tabs: index, products, wealth and my. Each tab click clears all four
 * checked states, checks one, and shows that tab's fragment through a FragmentSwitcher under the
 * tab's tag constant. Incoming intents choose the tab in two ways: by a "show_tab" tag string at
 * creation and on each new intent, or by a "mainfragment" number on new intents only. An "exit"
 * extra equal to EXIT_ACTION closes the screen instead. The first resume runs one update check,
 * and back asks for confirmation before closing.
 */
package com.evtedex.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.storage.log.AppLogger;
import com.evtedex.core.ui.fragment.FragmentMy;
import com.evtedex.core.utils.FragmentSwitcher;
import com.evtedex.core.widget.dialog.DialogListener;
import com.evtedex.core.widget.dialog.YesOrNoDialog;
import com.evtedex.product.ui.fragment.FragmentIndex;
import com.evtedex.product.ui.fragment.FragmentInvestment;
import com.evtedex.trade.ui.fragment.FragmentFind;

public class MainActivity extends BaseActivity{
	/**
	 * These tags serve both as FragmentSwitcher tags and as the accepted values of the "show_tab"
	 * extra.
	 */
	public static final String INDEX_TAB = "com.rfwealth.index";
	public static final String PRODUCTS_TAB = "com.rfwealth.products";
	public static final String MYWEALTH_TAB = "com.rfwealth.mywealth";
	public static final String MY_TAB = "com.rfwealth.my";
	public static final String TAG=MainActivity.class.getSimpleName();

	private CheckedTextView indexTab;
	private CheckedTextView productsTab;
	private CheckedTextView wealthTab;
	private CheckedTextView myTab;
	private ImageView menuImage;
	private FragmentSwitcher fragmentSwitcher;
	/**
	 * Last intent delivered to onNewIntent; getBiaodiType reads its "biaodiType" extra.
	 */
	private Intent latestIntent;

	public static final String EXIT_ACTION = "com.rfwealth.exit";
	/**
	 * 0 to 3 for index, products, wealth and my, set by tabClick.
	 */
	private int selectedTab=0;
	private int restoredTab;
	int currentIndex;
	/**
	 * Limits the automatic update check to the first onResume of this instance.
	 */
	private boolean updateChecked;

	/**
	 * Set only at the end of onCreate, so it stays null until the first instance is created.
	 */
	private static MainActivity instance = null;
	public static MainActivity getInstance() {

		return instance;
	}
	@Override
	public String getPageName() {
		return getString(R.string.app_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadIntentExtras();
		super.onCreate(savedInstanceState);
		initHttpClient();
		ensureLoadingDialog();
		// A fresh start opens the index tab here. handleShowTab below may then switch to the tab
		// named in the launching intent.
		initViews( savedInstanceState);
		loadData();
		setupUi();
		instance = this;

		handleShowTab(getIntent());
		AppLogger.info("TASK", getTaskId()+"  "+TAG);
	}


	@Override
	protected void onStart() {
		super.onStart();
				
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!updateChecked) {
			// Runs with false here; the user-tapped check in MoreInfoActivity passes true.
			checkAppUpdate(false);
			updateChecked = true;
		}

	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// initViews gives this state back to the switcher when the activity is recreated.
		fragmentSwitcher.saveCurrentState(outState);
		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	//back键重写，不执行返回事件
	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; only the dialog's confirm button calls finish.
		buildQuitDialog().show();
	}

	@Override
	public void loadIntentExtras() {

	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		indexTab = (CheckedTextView) findViewById(R.id.tv_main_tab_1);
		productsTab = (CheckedTextView) findViewById(R.id.tv_main_tab_2);
		wealthTab = (CheckedTextView) findViewById(R.id.tv_main_tab_3);
		myTab = (CheckedTextView) findViewById(R.id.tv_main_tab_4);

		fragmentSwitcher = new FragmentSwitcher(this, getSupportFragmentManager(),
				R.id.ll_main_content_view);

		if (savedInstanceState == null) {
			selectIndexTab();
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
	public void selectIndexTab(){
		tabClick(indexTab);
	}
	public void selectProductsTab() {
		tabClick(productsTab);
	}
	public void selectWealthTab() {
		tabClick(wealthTab);
	}
	public void selectMyTab() {
		tabClick(myTab);
	}


	/**
	 * Any id other than the four tabs leaves every tab unchecked and the shown fragment unchanged.
	 */
	public void tabClick(View v) {
		Intent intent = null;
		String tag = null;

		clearTabSelection();
		switch (v.getId()) {
			case R.id.tv_main_tab_1:
				indexTab.setChecked(true);
				intent = new Intent(this, FragmentIndex.class);
				tag = INDEX_TAB;
				selectedTab = 0;
				break;
			case R.id.tv_main_tab_2:
				productsTab.setChecked(true);
				intent = new Intent(this, FragmentInvestment.class);
				tag = PRODUCTS_TAB;
				selectedTab = 1;
				break;
			case R.id.tv_main_tab_3:
				wealthTab.setChecked(true);
				intent = new Intent(this, FragmentFind.class);
				tag = MYWEALTH_TAB;
				selectedTab = 2;
				break;
			case R.id.tv_main_tab_4:
				myTab.setChecked(true);
				intent = new Intent(this, FragmentMy.class);
				tag = MY_TAB;
				selectedTab = 3;
				break;
			default:
				break;
		}
		if (intent != null && tag != null) {
			switchFragment(tag, intent);
		}

	}
	/**
	 * Same mapping as tabClick(View), plus the "biaodiType" extra on the fragment intent. Its only
	 * shown caller passes productsTab.
	 */
	public void tabClick(View v, String biaodiType) {
		Intent intent = null;
		String tag = null;

		clearTabSelection();
		switch (v.getId()) {
			case R.id.tv_main_tab_1:
				indexTab.setChecked(true);
				intent = new Intent(this, FragmentIndex.class);
				tag = INDEX_TAB;
				selectedTab = 0;
				break;
			case R.id.tv_main_tab_2:
				productsTab.setChecked(true);
				intent = new Intent(this, FragmentInvestment.class);
				tag = PRODUCTS_TAB;
				selectedTab = 1;
				break;
			case R.id.tv_main_tab_3:
				wealthTab.setChecked(true);
				intent = new Intent(this, FragmentFind.class);
				tag = MYWEALTH_TAB;
				selectedTab = 2;
				break;
			case R.id.tv_main_tab_4:
				myTab.setChecked(true);
				intent = new Intent(this, FragmentMy.class);
				tag = MY_TAB;
				selectedTab = 3;
				break;
			default:
				break;
		}
		intent.putExtra("biaodiType", biaodiType);
		if (intent != null && tag != null) {
			switchFragment(tag, intent);
		}

	}
	public void selectProductsTabWithType(String biaodiType) {
		tabClick(productsTab,biaodiType);
	}
	private void clearTabSelection() {
		indexTab.setChecked(false);
		productsTab.setChecked(false);
		wealthTab.setChecked(false);
		myTab.setChecked(false);
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		latestIntent = intent;
		final boolean showDialog = intent.getBooleanExtra("registerDialog", false);
		final String biaodiType = intent.getStringExtra("biaodiType");
		if (showDialog) {
			buildRegisterDialog().show();
		}
		// The exit request is checked before any tab handling, so an exit intent changes no tab.
		if (EXIT_ACTION.equals(intent.getStringExtra("exit"))) {
			finish();
		} else {
			handleShowTab(intent);
			// "mainfragment" 1 to 4 picks index, products, wealth or my; -1 means the extra is
			// absent. It runs after handleShowTab, so it wins when both extras are present.
			// Example: 2 with biaodiType "a" opens products carrying "a"; 2 with an empty type
			// opens plain products.
			if(null!=intent&&intent.getIntExtra("mainfragment", -1)!=-1)
			switch (intent.getIntExtra("mainfragment", -1)) {
				case 1:
					selectIndexTab();
					break;
				case 2:
					if (!TextUtils.isEmpty(biaodiType)) {
						selectProductsTabWithType(biaodiType);
					}else{
						selectProductsTab();
					}

					break;
				case 3:
					selectWealthTab();
					break;
				case 4:
					selectMyTab();
					break;
				default:
					break;
			}
		}
	}
	/**
	 * Returns null until an intent has come through onNewIntent, or when that intent has no
	 * "biaodiType".
	 */
	public String getBiaodiType(){
		String biaodiType=null;
		if(null!=latestIntent){
			biaodiType= latestIntent.getStringExtra("biaodiType");
		}else{
			latestIntent=null;
		}
		return biaodiType;
	}
	/**
	 * A missing or unknown "show_tab" value leaves the current tab as it is.
	 */
	private void handleShowTab(Intent intent) {
		String tabToShow = intent.getStringExtra("show_tab");
		if (INDEX_TAB.equals(tabToShow)) {
			selectIndexTab();
		} else if (PRODUCTS_TAB.equals(tabToShow)) {
			selectProductsTab();
		} else if (MYWEALTH_TAB.equals(tabToShow)) {
			selectWealthTab();
		}else if (MY_TAB.equals(tabToShow)) {
			selectMyTab();
		}
	}

	private Dialog buildRegisterDialog() {
		return null;
	}
	private Dialog buildQuitDialog() {
		YesOrNoDialog dialog = new YesOrNoDialog(this, R.style.YesOrNoDialog);
		dialog.setTitle(getString(R.string.prompt));
		dialog.setMessage(getString(R.string.quit_prompt_msg));
		dialog.setListener(new DialogListener() {

			@Override
			public void onConfirm(String tag) {
				// Confirming closes this screen; cancelling just dismisses the dialog.
				finish();
			}

			@Override
			public void onCancel() {

			}
		});
		return dialog;
	}

	/**
	 * Ignores a null tag or intent; otherwise shows the fragment with a fade.
	 */
	public void switchFragment(String tag, Intent intent) {
		if (tag != null && intent != null) {
			fragmentSwitcher.openFragment(tag, intent,
					FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The application-wide debugEnabled flag is set to true again when this screen is
		// destroyed.
		RFApplication.debugEnabled=true;
	}


}
