/*
 * Holds a campaign product's display data: name, details, period count, yearly profit, term and
 * progress, with all four numbers as int. The fields are public and also have accessors, so they
 * can be changed either way with no checks.
 */
package com.evtedex.core.bean;

public class CampaignData {

	public String productName; //产品名称
	public String productDetails; // 产品详情
	public int periodsNumber; // 期数
	/**
	 * An int cannot hold a fractional rate. Whatever unit or scaling callers use is not fixed by
	 * this class.
	 */
	public int yearProfit; // 年化利率
	public int investmentTerm; // 投资期限
	public int progress; // 进度

	public CampaignData() {

	}

	/**
	 * Stores all six arguments as given, with no range checks, so a negative or over-100 progress
	 * is kept. The no-argument constructor leaves both strings null and every int 0.
	 */
	public CampaignData(String productName, String productDetails,
			int periodsNumber, int yearProfit, int investmentTerm, int progress) {
		this.periodsNumber = periodsNumber;
		this.productDetails = productDetails;
		this.productName = productName;
		this.yearProfit = yearProfit;
		this.investmentTerm = investmentTerm;
		this.progress = progress;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDetails() {
		return productDetails;
	}

	public void setProductDetails(String productDetails) {
		this.productDetails = productDetails;
	}

	public int getPeriodsNumber() {
		return periodsNumber;
	}

	public void setPeriodsNumber(int periodsNumber) {
		this.periodsNumber = periodsNumber;
	}

	public int getYearProfit() {
		return yearProfit;
	}

	public void setYearProfit(int yearProfit) {
		this.yearProfit = yearProfit;
	}

	public int getInvestmentTerm() {
		return investmentTerm;
	}

	public void setInvestmentTerm(int investmentTerm) {
		this.investmentTerm = investmentTerm;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

}
