/*
 * Names the string keys for stored token, cookie, expiry time, pay mode, bank code and bank; only
 * the strings are defined here.
 */
package com.evtedex.core.storage;

public class PrefKeys {
	public static final String TOKEN = "token";
	public static final String COOKIE = "cookie";
	public static final String EXPIRED_TIME = "expiredTime";
	public static final String PAY_MODE = "payMode";
	public static final String BANK_CODE = "bankCode";
	public static final String BANK = "bank";
}
