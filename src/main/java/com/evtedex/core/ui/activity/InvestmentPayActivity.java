/*
 * Runs the payment step for one pending investment order. onCreate reads the order id, amount and
 * optional rate boost from the intent, then issues three requests: account detail, order info and
 * bound bank card. Each callback stores its own field. setupUi fills the order text once the order
 * arrives, and refreshPayMode draws the pay mode only when both the account and the card are
 * present. Tapping pay opens the SMS dialog; requesting a captcha starts a 60 s countdown.
 * Confirming fetches an RSA public key, stores it on the application, submits the payment and
 * hands the mapped status to PayProcecssActivity. payInProgress is set from the pay tap until a
 * result arrives, and while it is set, back opens a leave-confirmation dialog.
 */
package com.evtedex.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.crypto.RsaUtil;
import com.evtedex.core.mode.AccountInfo;
import com.evtedex.core.mode.BoundBankCard;
import com.evtedex.core.mode.OrderMsg;
import com.evtedex.core.mode.RSAPublicKeyInfo;
import com.evtedex.core.mode.RechargeState;
import com.evtedex.core.utils.AmountFormatter;
import com.evtedex.core.utils.FormatUtils;
import com.evtedex.core.volley.RFCallback;
import com.evtedex.core.volley.RFRequest;
import com.evtedex.core.volley.RFTokenCallback;

public class InvestmentPayActivity extends BackActivity implements
	View.OnClickListener, View.OnTouchListener {
	private Dialog paymentDialog;
	private Dialog smsDialog;
	private TextView productTotalView;
	private TextView productNameView;
	private TextView yearProfitView;
	private TextView expectProfitView;
	private TextView paymodeText;
	private LinearLayout paymodeLayout;
	private TextView payButton;
	private LinearLayout accountBalanceLayout;
	private TextView availableBalanceView;
	private TextView availableBalanceLabel;
	private Dialog paybackDialog;

	private RadioButton bankCardRadio;
	private RadioButton balanceRadio;
	private RadioButton alipayRadio;
	private RadioButton wechatRadio;
	private ImageView dialogBackButton;
	private ImageView smsBackButton;
	private TextView dialogBalanceText;
	private TextView dialogBankCardText;
	private TextView confirmSmsButton;
	private TextView resendCaptchaView;

	private TextView smsPhoneTextView;
	private TextView smsPhoneView;
	/**
	 * Null until the account-detail callback sets it; the pay-mode row and refreshPayMode both
	 * check it before reading.
	 */
	private AccountInfo accountInfo;
	/**
	 * Null until the bound-card callback sets it; refreshPayMode draws nothing until both this and
	 * accountInfo are set.
	 */
	private BoundBankCard boundBankCard;
	private String orderId;
	/**
	 * Whole units only, because the double extra is cast to int, so 1000.75 becomes 1000; a
	 * missing extra gives 0.
	 */
	private int investmentMoney;
	private String expectProfitText;
	/**
	 * Set by the order callback, which then calls setupUi, the only reader here.
	 */
	private OrderMsg orderMsg;
	private String raiseRateId;

	private CountDownTimer captchaTimer;

	/**
	 * Payment-type codes sent to the server as strings through String.valueOf(payType), so balance
	 * goes as "1" and bank card as "2".
	 */
	private final int balanceType = 1;
	private final int bankCardType = 2;
	private final int wechatType = 3;
	private final int alipayType = 4;
	/**
	 * 0 means nothing is chosen yet. The account callback sets balance or card, and onTouch
	 * overwrites it with the user's pick.
	 */
	private int payType = 0;

	private EditText captchaInput;


	/**
	 * Extra yearly rate added by a boost; it is shown only when above 0.
	 */
	private float raiseRatePercentage = 0;

	/**
	 * True from the pay tap until handlePayResult runs; while true, both the back key and the
	 * banner back button open the payback dialog instead of closing.
	 */
	private boolean payInProgress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadIntentExtras();
		loadAccountInfo();
		loadOrder();
		loadBankCard();
		initViews(savedInstanceState);
	}

	@Override
	public String getPageName() {
		return getString(R.string.title_investmentpay);
	}

	@Override
	public void loadIntentExtras() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		investmentMoney = (int) intent.getDoubleExtra("investmentMoney", 0);
		raiseRateId = intent.getStringExtra("raiseRateId");
		raiseRatePercentage = intent.getFloatExtra("percentage", 0);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_investment_pay);
		
		setTitle(getResources().getString(R.string.title_investmentpay));
		((ImageView) findViewById(R.id.ibtn_banner_back)).setOnClickListener(this);
		
		accountBalanceLayout = (LinearLayout) findViewById(R.id.account_balance_layout);
		paymodeLayout = (LinearLayout) findViewById(R.id.paymode_layout);
		paymodeLayout.setOnClickListener(this);
		productTotalView = (TextView) findViewById(R.id.product_total);
		productNameView = (TextView) findViewById(R.id.product_name);
		yearProfitView = (TextView) findViewById(R.id.year_profit);
		expectProfitView = (TextView) findViewById(R.id.expect_profit);
		paymodeText = (TextView) findViewById(R.id.paymode_text);
		payButton = (TextView) findViewById(R.id.pay_button);
		payButton.setOnClickListener(this);
		availableBalanceView = (TextView) findViewById(R.id.available_balance);
		availableBalanceLabel = (TextView) findViewById(R.id.available_balance_text);

		paymentDialog = new Dialog(InvestmentPayActivity.this);
		initPaymentDialog(paymentDialog);

		smsDialog = new Dialog(InvestmentPayActivity.this);
		initSmsDialog(smsDialog);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (payInProgress) {
			showPaybackDialog();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void setupUi() {
		productTotalView.setText(AmountFormatter
				.formatInteger(investmentMoney));
		productNameView.setText(orderMsg.getProductName());
		yearProfitView.setText(String.valueOf(orderMsg
				.getProductBidRate()) + "%");
		if (raiseRatePercentage > 0) {
			yearProfitView.setText(String.valueOf(orderMsg
					.getProductBidRate()) + "%" + "+" + raiseRatePercentage
					+ "%");
		}
		expectProfitView.setText(expectProfitText);
	}

	@Override
	public void loadData() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paymode_layout:
			// Nothing to choose from until the account info has arrived.
			if (accountInfo == null) {
				break;
			}
			// Refreshes the dialog rows each time it opens, so they show the balance as last
			// loaded.
			dialogBalanceText.setText(getString(R.string.canuse_balance)+ FormatUtils.formatGroupedDecimal(accountInfo.getUnlockedValue())+ getString(R.string.yuan));
			// Stars are stripped from the masked account number, so "****1234" shows as "1234".
			dialogBankCardText.setText(accountInfo.getAccountName() + " （尾号"
					+ accountInfo.getAccountNo().replace("*", "") + "）");
			paymentDialog.show();
			break;
		case R.id.pay_button:
			// The balance check applies only to balance payment. Card payment goes on to the SMS
			// step even when the balance is short. payType stays 0 until the account info has
			// arrived, so accountInfo is read only once it is there.
			if (payType == balanceType
					&& accountInfo.getUnlockedValue() < investmentMoney) {
				Toast.makeText(InvestmentPayActivity.this,	R.string.payfailed_balancenotenough, Toast.LENGTH_LONG).show();
			} else if (payType != 0) {
				payInProgress = true;
				smsDialog.show();
			} else {
				Toast.makeText(InvestmentPayActivity.this,R.string.select_paytype, Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.tv_resend_captcha:
			sendCaptcha();
			break;
		case R.id.dialog_sms_back:
			// cancel() alone does not run onFinish, so it is called by hand to put the resend
			// label back and enable it again.
			getCaptchaTimer().cancel();
			getCaptchaTimer().onFinish();
			smsDialog.dismiss();
			break;
		case R.id.dialog_sms_ok:
			if (captchaInput.getText() != null && captchaInput.getText().length() > 0) {
				// Disabled until an error comes back, so a second tap cannot pay the order twice.
				confirmSmsButton.setEnabled(false);
				fetchRsaKeyThenPay();
			} else {
				Toast.makeText(InvestmentPayActivity.this,R.string.input_verification, Toast.LENGTH_SHORT).show();	}
			break;
		// Cancel keeps the user on the page; the back button finishes it and leaves the payment
		// unfinished.
		case R.id.dialog_payback_cancel:
			paybackDialog.dismiss();
			break;
		case R.id.dialog_payback_back:
			finish();
			break;
		case R.id.img_back:
			paymentDialog.dismiss();
			break;
		case R.id.ibtn_banner_back:
			if (payInProgress) {
				showPaybackDialog();
			} else {
				finish();
			}
			break;
		}
	}

	/**
	 * Creates one timer lazily and reuses it: 60 s with 1 s ticks, where each tick shows the whole
	 * seconds left (59000 ms shows 59). Calling start again restarts the full minute.
	 */
	private CountDownTimer getCaptchaTimer() {
		if (captchaTimer == null) {
			captchaTimer = new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					resendCaptchaView
							.setText(getString(R.string.get_captcha_format,millisUntilFinished / 1000));
				}

				@Override
				public void onFinish() {
					resendCaptchaView.setText(R.string.get_verification);
					resendCaptchaView.setEnabled(true);
				}
			};
		}
		return captchaTimer;
	}

	/**
	 * Builds a new dialog on every call and replaces the field, so the cancel button dismisses the
	 * latest one.
	 */
	private void showPaybackDialog() {
		View layout = LayoutInflater.from(InvestmentPayActivity.this).inflate(
				R.layout.dialog_payback, null);
		paybackDialog = new Dialog(InvestmentPayActivity.this);
		paybackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		paybackDialog.addContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		paybackDialog.getWindow().setBackgroundDrawableResource(
				R.color.transparent);
		((TextView) paybackDialog.findViewById(R.id.dialog_payback_back))
				.setOnClickListener(InvestmentPayActivity.this);
		((TextView) paybackDialog.findViewById(R.id.dialog_payback_cancel))
				.setOnClickListener(InvestmentPayActivity.this);
		paybackDialog.show();
	}

	/**
	 * Reads its views through the smsDialog field, so initViews must assign that field before
	 * calling this. The phone lines are always hidden here.
	 */
	private void initSmsDialog(Dialog dialog) {
		View layout = LayoutInflater.from(InvestmentPayActivity.this).inflate(
				R.layout.dialog_message_verification, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.addContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

		captchaInput = (EditText) smsDialog.findViewById(R.id.et_captcha);
		resendCaptchaView = (TextView) smsDialog.findViewById(R.id.tv_resend_captcha);
		resendCaptchaView.setOnClickListener(this);
		confirmSmsButton = (TextView) smsDialog
				.findViewById(R.id.dialog_sms_ok);
		confirmSmsButton.setOnClickListener(this);
		smsBackButton = (ImageView) smsDialog
				.findViewById(R.id.dialog_sms_back);
		smsBackButton.setOnClickListener(this);
		smsPhoneTextView = (TextView) smsDialog
				.findViewById(R.id.dialog_sms_phonetext);
		smsPhoneView = (TextView) smsDialog.findViewById(R.id.dialog_sms_phone);
		smsPhoneTextView.setVisibility(View.GONE);
		smsPhoneView.setVisibility(View.GONE);
	}

	/**
	 * Only the bank-card and balance rows get touch listeners; the choice itself is made in
	 * onTouch.
	 */
	private void initPaymentDialog(Dialog dialog) {
		View layout = LayoutInflater.from(InvestmentPayActivity.this).inflate(
				R.layout.dialog_select_payment, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.addContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

		((LinearLayout) dialog.findViewById(R.id.dialog_bankcard_layout))
				.setOnTouchListener(InvestmentPayActivity.this);
		((LinearLayout) dialog.findViewById(R.id.dialog_balance_layout))
				.setOnTouchListener(InvestmentPayActivity.this);

		dialogBalanceText = (TextView) dialog
				.findViewById(R.id.dialog_balance_text);
		dialogBankCardText = (TextView) dialog
				.findViewById(R.id.dialog_bankcard_text);

		bankCardRadio = (RadioButton) dialog.findViewById(R.id.dialog_bankcard);
		balanceRadio = (RadioButton) dialog.findViewById(R.id.dialog_balance);

		dialogBackButton = (ImageView) dialog.findViewById(R.id.img_back);
		dialogBackButton.setOnClickListener(this);
	}

	/**
	 * Maps the server status to the result page's state. Server status 2 becomes 1 (success); 0, 3
	 * and 9 become 2 (failed); 1, 4 and 5 become 0 (pending). Any other value is passed on
	 * unchanged with no toast. It then clears payInProgress, opens the result page with the order
	 * id and the displayed amount text, and closes this page.
	 */
	private void handlePayResult(int rechargeResult) {
		// translate the server's pay status into the state passed to the result page
		switch (rechargeResult) {
		case 0:
			Toast.makeText(this, getString(R.string.pay_failed),
					Toast.LENGTH_SHORT).show();
			rechargeResult = 2;
			break;
		case 1:
			Toast.makeText(this,
					getString(R.string.pay_paying), Toast.LENGTH_SHORT)
					.show();
			rechargeResult = 0;
			break;
		case 2:
			rechargeResult = 1;
			Toast.makeText(this,
					getString(R.string.pay_success), Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			Toast.makeText(this, getString(R.string.pay_failed),
					Toast.LENGTH_SHORT).show();
			rechargeResult = 2;
			break;
		case 4:
			Toast.makeText(this,
					getString(R.string.pay_payment_ing), Toast.LENGTH_SHORT)
					.show();
			rechargeResult = 0;
			break;
		case 5:
			Toast.makeText(this,
					getString(R.string.pay_payment_success),
					Toast.LENGTH_SHORT).show();
			rechargeResult = 0;
			break;
		case 9:
			Toast.makeText(this, getString(R.string.pay_failed),
					Toast.LENGTH_SHORT).show();
			rechargeResult = 2;
			break;
		}
		payInProgress = false;
		
		Intent mIntent = new Intent(InvestmentPayActivity.this,
				PayProcecssActivity.class);
		mIntent.putExtra("state", rechargeResult);
		mIntent.putExtra("orderNo", orderId);
		mIntent.putExtra("amount", productTotalView.getText().toString());
		startActivity(mIntent);
		finish();	
	}

	/**
	 * Fetches a fresh key on every confirm and stores it application-wide before submitPayment
	 * runs. On error the confirm button is enabled again so the user can retry.
	 */
	private void fetchRsaKeyThenPay() {
		RequestApi
		.getRsaPublicKey(new RFCallback(InvestmentPayActivity.this,
				RSAPublicKeyInfo.class) {
			@Override
			public void onSuccess(Object result) {
				handleRsaKey((RSAPublicKeyInfo) result);
			}

			public void handleRsaKey(RSAPublicKeyInfo rsaPublicKeyInfo) {
				super.onSuccess(rsaPublicKeyInfo);
				String modulus = rsaPublicKeyInfo.getModulus();
				String publicExponent = rsaPublicKeyInfo
						.getExponent();
				RFApplication
				.getInstance()
				.setPublicKey(
						RsaUtil.buildPublicKey(modulus,
								publicExponent));
				submitPayment();
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				super.onError(errorCode, errorMessage);
				confirmSmsButton.setEnabled(true);
			}
		});
	}
	
	/**
	 * Expected profit is formatted with two decimals and kept in expectProfitText for setupUi.
	 */
	private void loadOrder() {
		RequestApi
				.getWaitPayInfo(orderId, new RFTokenCallback(
						InvestmentPayActivity.this, OrderMsg.class) {
					@Override
					public void onSuccess(Object result) {
						handleOrder((OrderMsg) result);
					}

					public void handleOrder(OrderMsg orderMsg) {
						InvestmentPayActivity.this.orderMsg = orderMsg;
						expectProfitText = AmountFormatter.formatFixed2(orderMsg
								.getRevenue());
						setupUi();
					}
				});
	}

	private void loadAccountInfo() {
		RequestApi.getAccountDetail(new RFTokenCallback(
				InvestmentPayActivity.this, AccountInfo.class) {
			@Override
			public void onSuccess(Object result) {
				handleAccountInfo((AccountInfo) result);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				// Locks both the pay button and the pay-mode row only if no account info ever
				// arrived, so a later error after a success changes nothing.
				if (payButton != null && accountInfo == null) {
					payButton.setEnabled(false);
					paymodeLayout.setEnabled(false);
				}
			}

			public void handleAccountInfo(AccountInfo accountInfo) {
				InvestmentPayActivity.this.accountInfo = accountInfo;
				// Default pick: balance when the usable balance covers the amount, equal counting
				// as enough. With 500 usable and 1000 due, the card is chosen.
				if (InvestmentPayActivity.this.accountInfo.getUnlockedValue() >= investmentMoney) {
					payType = balanceType;
				} else {
					payType = bankCardType;
				}
				refreshPayMode();
			}
		});
	}

	/**
	 * The resend link is disabled before the request to block repeated taps. Success starts the
	 * countdown, whose onFinish enables it again; an error enables it at once.
	 */
	private void sendCaptcha() {
		resendCaptchaView.setEnabled(false);
		RequestApi.sendPaySms(orderId, String.valueOf(payType), null,
				new RFTokenCallback(InvestmentPayActivity.this, String.class) {

					@Override
					public void onSuccess(Object result) {
						handleCaptchaSent((String) result);
					}

					@Override
					public void onStart(RFRequest request) {
						showLoading();
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						hideLoading();
						resendCaptchaView.setEnabled(true);
						Toast.makeText(InvestmentPayActivity.this,
								errorMessage,
								Toast.LENGTH_SHORT).show();
					}

					public void handleCaptchaSent(String response) {
						getCaptchaTimer().start();
						hideLoading();
					}
				});
	}

	/**
	 * Sends the typed captcha, the current payType and the boost id, which is null when the intent
	 * had no "raiseRateId". On success the SMS dialog closes, the countdown is reset the same way
	 * as the back button, and the status is mapped.
	 */
	private void submitPayment() {
		RequestApi.confirmOrderPay(orderId, String.valueOf(payType),
				captchaInput.getText().toString(), raiseRateId,
				new RFTokenCallback(InvestmentPayActivity.this,
						RechargeState.class) {

					@Override
					public void onSuccess(Object result) {
						handleRechargeResult((RechargeState) result);
					}

					@Override
					public void onStart(RFRequest request) {
						showLoading();
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						hideLoading();
						confirmSmsButton.setEnabled(true);
						Toast.makeText(InvestmentPayActivity.this,
								errorMessage,
								Toast.LENGTH_SHORT).show();
					}

					public void handleRechargeResult(
							RechargeState rechargeState) {
						smsDialog.dismiss();
						hideLoading();
						getCaptchaTimer().cancel();
						getCaptchaTimer().onFinish();
						handlePayResult(rechargeState.getStatus());
					}
				});
	}

	private void loadBankCard() {
		// Passes the stored token explicitly, unlike the other loads.
		RequestApi.getBoundBankCard(RFApplication.getInstance().getToken(),
				new RFTokenCallback(InvestmentPayActivity.this,
						BoundBankCard.class) {

					@Override
					public void onSuccess(Object result) {
						handleBankCard((BoundBankCard) result);
					}

					public void handleBankCard(BoundBankCard result) {
						boundBankCard = result;
						refreshPayMode();
					}
				});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.dialog_zhifubao_layout:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				alipayRadio.setChecked(true);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				paymentDialog.dismiss();
				payType = alipayType;
				paymodeText
						.setText(getString(R.string.zhifubao_client_pay));
			}
			break;
		case R.id.dialog_weixin_layout:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				wechatRadio.setChecked(true);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				paymentDialog.dismiss();
				payType = wechatType;
				paymodeText.setText(getString(R.string.weixin_pay));
			}
			break;
		case R.id.dialog_bankcard_layout:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				bankCardRadio.setChecked(true);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				paymentDialog.dismiss();
				payType = bankCardType;
				refreshPayMode();
			}
			break;
		case R.id.dialog_balance_layout:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				balanceRadio.setChecked(true);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				paymentDialog.dismiss();
				payType = balanceType;
				refreshPayMode();
			}
			break;
		}
		return true;
	}

	/**
	 * Returns until both the account and the card have loaded. In card mode it hides the balance
	 * figure and shows the single-payment and daily limits; in balance mode it shows the usable
	 * balance. Other payType values leave the views unchanged.
	 */
	private void refreshPayMode() {
		if (accountInfo == null || boundBankCard == null) {
			return;
		}
		accountBalanceLayout.setVisibility(View.VISIBLE);
		switch (payType) {
		case bankCardType:
			paymodeText.setText(boundBankCard.getAccountName() + "（尾号"
					+ boundBankCard.getAccountNo().replace("*", "") + "）");
			availableBalanceView.setVisibility(View.GONE);
			availableBalanceLabel
					.setText("单笔限额"
							+ AmountFormatter.formatCompactTruncated(boundBankCard.getEveryLimit())
							+ ",每日限额"
							+ AmountFormatter.formatCompactTruncated(boundBankCard.getDailyLimit()));
			balanceRadio.setChecked(false);
			bankCardRadio.setChecked(true);
			break;
		case balanceType:
			paymodeText.setText(getString(R.string.account_remain_pay));
			availableBalanceLabel.setText(getString(R.string.canuse_balance));
			availableBalanceView.setVisibility(View.VISIBLE);
			availableBalanceView.setText(FormatUtils.formatGroupedDecimal(accountInfo.getUnlockedValue()));
			bankCardRadio.setChecked(false);
			balanceRadio.setChecked(true);
			break;
		}
	}

}
