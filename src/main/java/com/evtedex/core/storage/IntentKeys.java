/*
 * Collects the string keys used to put and read intent extras between screens, so sender and
 * receiver spell each key the same way. Each value is a bare name and nothing ties a key to a
 * type. Both sides must therefore also agree on whether an extra is a string, number, boolean or
 * object.
 */
package com.evtedex.core.storage;

public class IntentKeys {
	public static final String PRODUCT_ID = "productId";
	public static final String ANNUAL_YIELD = "annual_yield";
	public static final String IS_RAISE_RATE = "isRaiseRate"; // 加息
	public static final String BANKCARD = "bankcard"; // 银行卡号
	public static final String CORPORATE_ANNOUNCEMENT = "CorporateAnnouncement"; // 信息披露公告
	public static final String IS_FROM_LUNCHER = "isFromLuncher"; // 是否从启动页跳转过来的Intent
	public static final String FUNDSTATEMENT_TYPE = "fundstatementType"; // 资金明细
	public static final String ORDER_PDF_URL = "orderPdfUrl";
	public static final String USER_TRUE_NAME = "userTrueName";
	public static final String REPLACE_CARD = "replaceCard"; // 更换银行卡
	public static final String ORDER_NO = "orderNo";
	/**
	 * TYPE and TYPE_2 share the value "type". An extra written under either is read by both, and a
	 * second put under either replaces the first.
	 */
	public static final String TYPE = "type";
	public static final String AFFICHE_ID = "affiche_id";
	public static final String LOGIN = "login";
	public static final String MAIN_FRAGMENT = "mainfragment";
	public static final String INVESTMENT_MONEY = "investmentMoney";
	public static final String BIAODI_TYPE = "biaodiType"; // 标的类型
	public static final String BID_TIME = "bidtime";
	public static final String PERCENTAGE = "percentage";
	public static final String FILE_NAME = "file_name";
	/**
	 * ORDER_ID_KEY ("orderId") and ORDER_ID ("order_id") are different keys, so an extra put under
	 * one is not found under the other.
	 */
	public static final String ORDER_ID_KEY = "orderId";
	public static final String SALEDAMOUNT = "saledamount";
	public static final String ID_CARD = "idcard"; // idcard
	public static final String NOT_LOGIN = "notLogin";
	public static final String STATE = "state";
	public static final String TYPE_2 = "type";
	public static final String RAISE_RATE_ID = "raiseRateId";
	public static final String EXPER_ID = "experId";
	public static final String BID_ID = "bidId";
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String TEXT = "text";
	public static final String BANK = "bank";
	/**
	 * BANK_CODE here is "bank_code" while PrefKeys.BANK_CODE is "bankCode". BANK is "bank" in both
	 * classes.
	 */
	public static final String BANK_CODE = "bank_code";
	public static final String PHONE = "phone";
	public static final String MODE = "mode";
	public static final String PRODUCT = "product";
	public static final String PRODUCT_NAME = "product_name";
	public static final String AMOUNT = "amount";
	public static final String MIN_YIELD = "minYield";
	public static final String MAX_YIELD = "maxYield";
	public static final String PAY_PWD = "payPwd";
	public static final String ORDER = "order";
	public static final String ORDER_DETAIL = "order_detail";
	public static final String ORDER_ID = "order_id";
	public static final String HAS_FLOAT_RATE = "hasFloatRate"; // 是否有浮动收益
	public static final String SHOW_TAB = "show_tab";
	public static final String IS_INIT = "is_init";
	public static final String IS_LOGOUT = "is_logout";
	public static final String CANCELABLE = "cancelable";
	public static final String EXIT = "exit";
	public static final String AVAILABLE_AMOUNT = "available_amount";
	public static final String STARTING_INVESTMENT_AMOUNT = "starting_investment_amount";
	public static final String SINGLE_PURCHASE_LIMIT = "single_purchase_limit";
}
