/*
 * Bank-card payment account parsed from JSON: fromJson creates the bean and fills every field from
 * the key of the same name through FormatUtils.optStringOrEmpty, and callers then use plain
 * getters and setters. No field is converted, so the limits, status and account type stay text,
 * and any numeric or code comparison is left to the caller. A null JSON object gives a null bean
 * rather than an empty one, so callers must check the result.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * 支付账户(银行卡)，所有值都是字符串
 */
public class PayAccount {
	/**
	 * Fields mirror the JSON keys one to one, and nothing derives a key from a field name, so
	 * renaming a field means changing its key string in fromJson too.
	 */
	private String accountId;
	private String accountType;
	private String accountName;
	private String accountNo;
	private String everyLimit;
	private String dailyLimit;
	private String bankCode;
	private String bankMobilePhone;
	private String cardholderCertiCode;
	private String cardholderName;
	private String status;

	/**
	 * @return a bean by parsing the given json, or null for a null json
	 */
	public static PayAccount fromJson(JSONObject json) {
		PayAccount bean = null;
		if (null != json) {
			bean = new PayAccount();
			bean.setAccountId(FormatUtils.optStringOrEmpty(json, "accountId"));
			bean.setAccountType(FormatUtils.optStringOrEmpty(json, "accountType"));
			bean.setAccountName(FormatUtils.optStringOrEmpty(json, "accountName"));
			bean.setAccountNo(FormatUtils.optStringOrEmpty(json, "accountNo"));
			// everyLimit and dailyLimit are the same kind of string limits that Bank carries; they
			// are copied as they are, without being checked or parsed.
			bean.setEveryLimit(FormatUtils.optStringOrEmpty(json, "everyLimit"));
			bean.setDailyLimit(FormatUtils.optStringOrEmpty(json, "dailyLimit"));
			bean.setBankCode(FormatUtils.optStringOrEmpty(json, "bankCode"));
			bean.setBankMobilePhone(FormatUtils.optStringOrEmpty(json, "bankMobilePhone"));
			bean.setCardholderCertiCode(FormatUtils.optStringOrEmpty(json, "cardholderCertiCode"));
			bean.setCardholderName(FormatUtils.optStringOrEmpty(json, "cardholderName"));
			// status is read last, but the order has no effect because each setter touches only
			// its own field.
			bean.setStatus(FormatUtils.optStringOrEmpty(json, "status"));
		}
		return bean;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getEveryLimit() {
		return everyLimit;
	}

	public void setEveryLimit(String everyLimit) {
		this.everyLimit = everyLimit;
	}

	public String getDailyLimit() {
		return dailyLimit;
	}

	public void setDailyLimit(String dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankMobilePhone() {
		return bankMobilePhone;
	}

	public void setBankMobilePhone(String bankMobilePhone) {
		this.bankMobilePhone = bankMobilePhone;
	}

	public String getCardholderCertiCode() {
		return cardholderCertiCode;
	}

	public void setCardholderCertiCode(String cardholderCertiCode) {
		this.cardholderCertiCode = cardholderCertiCode;
	}

	public String getCardholderName() {
		return cardholderName;
	}

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
