/*
 * Mutable holder for one interest increase: a float percentage, a product name, and two dates kept
 * as strings.
 */
package com.evtedex.core.bean;

public class IncreaseInterest {

	/**
	 * A float defaults to 0 when unset and cannot represent most decimal fractions exactly.
	 */
	private float percentage;

	private String productName;

	private String stopDate;

	private String useDate;

	public float getPercentage() {
		return percentage;
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getStopDate() {
		return stopDate;
	}

	public void setStopDate(String stopDate) {
		this.stopDate = stopDate;
	}

	public String getUseDate() {
		return useDate;
	}

	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}

}
