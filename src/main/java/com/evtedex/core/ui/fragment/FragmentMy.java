/*
 * Shows the account screen: user title, balance figures, two tabs with a sliding underline
 * indicator, and links to order, reward, security, recharge, withdrawal and statistics screens.
 * Login state is read from the application token on resume, whenever the fragment becomes visible,
 * and after a successful return from the login or register screen. refreshLoginState feeds the
 * overridden setLoginLayoutVisible, which blanks the figures when the login block is shown and
 * starts an account-detail request when it is hidden. A successful request stores accountInfo, and
 * initViews() writes the title and amounts from it. Click handling also reads accountInfo to
 * choose targets and extras.
 */
package com.evtedex.core.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.mode.AccountInfo;
import com.evtedex.core.ui.activity.AccountSafeActivity;
import com.evtedex.core.ui.activity.LoginRegisterActivity;
import com.evtedex.core.ui.activity.MoreInfoActivity;
import com.evtedex.core.ui.activity.MyOrderActivity;
import com.evtedex.core.ui.activity.MyOrderActivityNew;
import com.evtedex.core.ui.activity.MyRewardActivity;
import com.evtedex.core.ui.activity.RechargeActivity;
import com.evtedex.core.ui.activity.WithdrawalsActivity;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.core.volley.RFRequest;
import com.evtedex.core.volley.RFTokenCallback;
import com.evtedex.core.widget.ToastUtils;
import com.evtedex.product.ui.activity.BindCardActivity;
import com.evtedex.trade.ui.activity.WealthStatisticsActivityNew;

/**
 * 个人账户页面
 * 
 *
 */
public class FragmentMy extends FloatViewFragment_2 implements View.OnClickListener {

	/**
	 * Sent as the "type" extra to the order screen; the values equal the same-named constants in
	 * FragmentMyOrder.
	 */
	public static final int TYPE_LIANSHENGHUO = 1;
	public static final int TYPE_LIANCHEBAO = 2;

	private View rootView;
	private RadioGroup tabGroup;

	/**
	 * screenWidth and indicatorMargin are fixed in initIndicator and reused by tabClick to place
	 * the indicator.
	 */
	private int screenWidth;
	private int indicatorMargin;

	private LinearLayout accountRemainContainer;
	private LinearLayout accountFinanceContainer;

	private ImageView indicator;

	private TextView remainMoneyView;
	private TextView lockedMoneyView;
	private TextView investMoneyView;
	private LinearLayout lianchebaoOrderLayout;
	private LinearLayout lianshenghuoOrderLayout;
	private TextView wealthCountButton;
	private TextView expectedEarningView;

	private LinearLayout openOrderLayout;
	private LinearLayout openRewardLayout;
	private LinearLayout accountSafeLayout;
	private LinearLayout moreInfoLayout;

	private LinearLayout rechargeLayout;
	private LinearLayout withdrawalsLayout;
	/**
	 * Last account detail handed to the success callback; it is null until the first request
	 * completes.
	 */
	private AccountInfo accountInfo;

	/**
	 * The indicator's own layout params are kept so switching tabs only changes the left margin
	 * and then requests a layout.
	 */
	private FrameLayout.LayoutParams indicatorParams;

	private UserInfo userInfo;

	public FragmentMy() {
		super();
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is true, so the layout goes straight into the container the base class
		// passes, and inflate returns that container. rootView therefore holds the container
		// itself.
		rootView = inflater.inflate(R.layout.fragment_my, container, true);
		initViews(rootView, savedInstanceState);
		return rootView;
	}

	private void initViews(View view, Bundle savedInstanceState) {
		screenWidth = RFApplication.getDisplayMetrics().widthPixels;
		tabGroup = (RadioGroup) view.findViewById(R.id.fragment_my_tabs);
		indicator = (ImageView) view.findViewById(R.id.indicator);
		remainMoneyView = (TextView) view.findViewById(R.id.my_ramain_money);
		lockedMoneyView = (TextView) view.findViewById(R.id.my_locked_money);
		investMoneyView = (TextView) view.findViewById(R.id.my_now_invest_money);
		expectedEarningView = (TextView) view.findViewById(R.id.my_expected_earning);
		lianchebaoOrderLayout = (LinearLayout) view.findViewById(R.id.f_my_lianchebao_order);
		lianchebaoOrderLayout.setOnClickListener(this);
		lianshenghuoOrderLayout = (LinearLayout) view.findViewById(R.id.f_my_lianshenghuo_order);
		lianshenghuoOrderLayout.setOnClickListener(this);

		openOrderLayout = (LinearLayout) view.findViewById(R.id.l_btn_open_my_order);
		openOrderLayout.setOnClickListener(this);
		openRewardLayout = (LinearLayout) view.findViewById(R.id.l_btn_open_my_reward);
		openRewardLayout.setOnClickListener(this);
		accountSafeLayout = (LinearLayout) view.findViewById(R.id.l_btn_open_account_safe);
		accountSafeLayout.setOnClickListener(this);

		moreInfoLayout = (LinearLayout) view.findViewById(R.id.my_open_more_info);

		moreInfoLayout.setOnClickListener(this);
		wealthCountButton = (TextView) view.findViewById(R.id.tBtn_wealth_count);
		wealthCountButton.setOnClickListener(this);

		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				tabClick(checkedId);
			}
		});

		accountRemainContainer = (LinearLayout) view.findViewById(R.id.my_account_ramain_container);
		accountFinanceContainer = (LinearLayout) view
				.findViewById(R.id.my_account_finance_container);

		// Needs rootView, because getTabTextWidth looks up the first tab through it;
		// createContentView assigns rootView before calling this method.
		initIndicator();

		rechargeLayout = (LinearLayout) view.findViewById(R.id.my_recharge_layout);
		withdrawalsLayout = (LinearLayout) view.findViewById(R.id.my_withdrawals_layout);

		rechargeLayout.setOnClickListener(this);
		withdrawalsLayout.setOnClickListener(this);
		// The title bar's right button is not used on this screen.
		setRightText(false, "");

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Fragments switched with show and hide get this callback instead of onResume, so login
		// state is rechecked here too.
		if (!hidden) {
			refreshLoginState();

		}
	}

	/**
	 * Shows the matching container and slides the indicator under the chosen tab. The first tab
	 * uses R.id.my_tab_1, and every other id is treated as the second tab.
	 */
	private void tabClick(int checkedId) {
		if (R.id.my_tab_1 == checkedId) {
			// 账户余额
			showRemainTab();
			indicatorParams.setMargins(indicatorMargin / 2, 0, 0, 0);

		} else {
			// 资金情况
			showFinanceTab();
			// Example: with screenWidth 1080 and a tab text width of 120, indicatorMargin is 420.
			// The left margin becomes 210 + 120 + 420 = 750, so the indicator spans 750 to 870,
			// centred at 810, the middle of the right half.
			indicatorParams.setMargins((int) (indicatorMargin / 2 + getTabTextWidth()
					+ indicatorMargin), 0, 0, 0);
		}
		indicator.requestLayout();
	}

	private void showRemainTab() {
		if (!accountRemainContainer.isShown()) {
			accountRemainContainer.setVisibility(View.VISIBLE);
		}
		accountFinanceContainer.setVisibility(View.GONE);
	}

	private void showFinanceTab() {
		if (!accountFinanceContainer.isShown()) {
			accountFinanceContainer.setVisibility(View.VISIBLE);
		}
		accountRemainContainer.setVisibility(View.GONE);
	}

	@Override
	public String getPageName() {
		return "我的";
	}

	@Override
	public void initViews() {
		// Needs accountInfo to be non-null; it is only called from the success callback after that
		// check. The title comes from a string resource formatted with the user's mobile number.
		setTitle(getActivity().getString(R.string.my_banner_title, accountInfo.getUserMobile()));
		remainMoneyView.setText(FormatUtils.formatGroupedDecimal(accountInfo.getUnlockedValue()));
		lockedMoneyView.setText(FormatUtils.formatGroupedDecimal(accountInfo.getLockedAmt()));
		investMoneyView.setText(FormatUtils.formatGroupedDecimal(accountInfo.getFinace()));
		expectedEarningView
				.setText(FormatUtils.formatGroupedDecimal(accountInfo.getInterestAmt()));
	}

	@Override
	public void readArguments(Bundle args) {
	}

	@Override
	public void initData() {
	}

	private void loadAccountInfo() {
		RequestApi.getAccountDetail(new RFTokenCallback<AccountInfo>(context, AccountInfo.class) {

			@Override
			public void onSuccess(AccountInfo result) {
				onAccountInfoLoaded(result);
			}

			@Override
			public void onStart(RFRequest request) {
				super.onStart(request);
				// The loading indicator is shown when the request starts and hidden on both
				// success and error.
				showLoading();
			}

			public void onAccountInfoLoaded(AccountInfo result) {
				// This runs inside the anonymous callback, so super.onSuccess is the callback's
				// own handler. A null result sets accountInfo to null and leaves the shown figures
				// unchanged.
				super.onSuccess(result);
				hideLoading();
				accountInfo = result;
				if (accountInfo != null) {
					initViews();
				}
			}

			@Override
			public void onError(int errorCode, String message) {
				super.onError(errorCode, message);
				hideLoading();
			}
		});
	}

	@Override
	public void onRightClick() {

	}

	private float getTabTextWidth() {
		RadioButton button = (RadioButton) rootView.findViewById(R.id.my_tab_1);
		String text = button.getText().toString();
		// Gives the first tab label's width in pixels, measured with the button's own paint. The
		// indicator width and both tab positions are derived from it.
		return button.getPaint().measureText(text);
	}

	private void initIndicator() {
		indicatorParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
		indicatorParams.width = (int) getTabTextWidth();
		// indicatorMargin is half the screen minus the text width, and half of it on each side
		// centres the text in its half. Example: with 1080 and 120, the margin is 420 and the left
		// offset is 210, so the indicator spans 210 to 330 with its centre at 270.
		indicatorMargin = (int) ((screenWidth / 2) - getTabTextWidth());
		indicatorParams.setMargins(indicatorMargin / 2, 0, 0, 0);

	}

	@Override
	protected void onRegisterClick() {
		// Register opens the same activity as login, but with "login" set to 1 and request code
		// 60000. Login uses 0 and 50000, and onActivityResult acts on either code.
		Intent intent = new Intent(context, LoginRegisterActivity.class);
		intent.putExtra("login", 1);
		startActivityForResult(intent, 60000);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshLoginState();

	}

	private void refreshLoginState() {
		// A null or empty token counts as logged out.
		if (TextUtils.isEmpty(RFApplication.getInstance().getToken())) {
			setLoginLayoutVisible(true);
		} else {
			setLoginLayoutVisible(false);
		}
	}

	@Override
	public void setLoginLayoutVisible(boolean isShow) {
		// This also runs from the base onCreateView right after createContentView, so the amount
		// views already exist. Every call made while logged in starts a new account request,
		// including each resume and each unhide.
		super.setLoginLayoutVisible(isShow);
		if (isShow) {
			clearAccountViews();
		} else {
			loadAccountInfo();
		}
	}

	private void clearAccountViews() {
		setTitle("");
		remainMoneyView.setText("");
		lockedMoneyView.setText("");
		investMoneyView.setText("");
		expectedEarningView.setText("");
	}

	@Override
	protected void onLoginClick() {
		Intent intent = new Intent(context, LoginRegisterActivity.class);
		intent.putExtra("login", 0);
		startActivityForResult(intent, 50000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login state is only rechecked when the login or register screen returns RESULT_OK.
		if ((requestCode == 50000 || requestCode == 60000) && resultCode == Activity.RESULT_OK) {
			refreshLoginState();
		}
	}

	@Override
	public void onClick(View v) {
		// Each case picks a target intent, and the single startActivity call below launches it.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.my_recharge_layout:
			
			// 充值
			if(accountInfo != null){
				if(TextUtils.isEmpty(accountInfo.getAccountNo())){
					ToastUtils.show(context, "请先绑定银行卡");
					intent = new Intent(getActivity(), BindCardActivity.class);
				}else{
					intent = new Intent(getActivity(), RechargeActivity.class);
				}
			}else{
				return;
			}
			break;
		case R.id.my_withdrawals_layout:
			// 提现
			intent = new Intent();
			// The unlocked amount is attached only once account info has loaded; the withdrawal
			// screen opens either way.
			if(remainMoneyView.getText() != null && accountInfo != null){
				intent.putExtra("text", accountInfo.getUnlockedValue());
			}
			intent.setClass(getActivity(), WithdrawalsActivity.class);
			
			break;
		case R.id.tBtn_wealth_count:
			intent = new Intent(getActivity(), WealthStatisticsActivityNew.class);
			break;
		case R.id.f_my_lianchebao_order:
			intent = new Intent(getActivity(), MyOrderActivityNew.class);
			intent.putExtra("type", TYPE_LIANCHEBAO);
			break;
		case R.id.f_my_lianshenghuo_order:
			intent = new Intent(getActivity(), MyOrderActivityNew.class);
			intent.putExtra("type", TYPE_LIANSHENGHUO);
			break;
		case R.id.l_btn_open_my_order:
			intent = new Intent(getActivity(), MyOrderActivity.class);
			break;
		case R.id.l_btn_open_my_reward:
			intent = new Intent(getActivity(), MyRewardActivity.class);
			break;
		case R.id.l_btn_open_account_safe:
			intent = new Intent(getActivity(), AccountSafeActivity.class);
			// The phone extra is added only once account info has loaded.
			if (accountInfo != null) {
				intent.putExtra("phone", accountInfo.getUserMobile());
			}

			break;
		case R.id.my_open_more_info:
			intent = new Intent(getActivity(), MoreInfoActivity.class);
			break;

		}
		startActivity(intent);
	}

}
