/*
 * Bank with per-transaction and daily limits kept as strings; it is serializable with a fixed
 * version ID, and its fields have no setters.
 */
package com.evtedex.core.bean;

import java.io.Serializable;

/**
 * 银行及其单笔、单日限额
 */
public class Bank implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String code;
	private String everyLimit;
	private String dailyLimit;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getEveryLimit() {
		return everyLimit;
	}

	public String getDailyLimit() {
		return dailyLimit;
	}
}
