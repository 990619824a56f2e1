/*
 * Describes one campaign product as a plain Serializable bean whose public fields ResponseCampaign
 * fills by handing each array element to Gson. Gson matches JSON keys to these field names by
 * reflection, so renaming a field, including the spelling discribe, stops the matching key from
 * being read. A key with no field is ignored, and a field with no key keeps its Java default of 0,
 * 0.0f or null.
 */
package com.evtedex.core.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any field
 * change breaks reading of previously serialized instances.
 */
public class ProductCampaign implements Serializable {

    public float annualRate;
    public String bidId;
    public String bidName;
    public int completeRate;
    public int cycle;
    public int cycleUnit;
    public String discribe;
    public String issue;
    public float millionProcess;
    public String productId;
    public float saledRate;

    public float getAnnualRate() {
		return annualRate;
	}

	public void setAnnualRate(float annualRate) {
		this.annualRate = annualRate;
	}

	public String getBidId() {
		return bidId;
	}

	public void setBidId(String bidId) {
		this.bidId = bidId;
	}

	public String getBidName() {
		return bidName;
	}

	public void setBidName(String bidName) {
		this.bidName = bidName;
	}

	public int getCompleteRate() {
		return completeRate;
	}

	public void setCompleteRate(int completeRate) {
		this.completeRate = completeRate;
	}

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public int getCycleUnit() {
		return cycleUnit;
	}

	public void setCycleUnit(int cycleUnit) {
		this.cycleUnit = cycleUnit;
	}

	public String getDiscribe() {
		return discribe;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public float getMillionProcess() {
		return millionProcess;
	}

	public void setMillionProcess(float millionProcess) {
		this.millionProcess = millionProcess;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public float getSaledRate() {
		return saledRate;
	}

	public void setSaledRate(float saledRate) {
		this.saledRate = saledRate;
	}

	/**
	 * Quotes only the String fields, so a missing string shows as 'null' while a missing number
	 * shows as 0 or 0.0.
	 */
	@Override
	public String toString() {
		return "ProductCampaign{" +
				"annualRate=" + annualRate +
				", bidId='" + bidId + '\'' +
				", bidName='" + bidName + '\'' +
				", completeRate=" + completeRate +
				", cycle=" + cycle +
				", cycleUnit=" + cycleUnit +
				", discribe='" + discribe + '\'' +
				", issue='" + issue + '\'' +
				", millionProcess=" + millionProcess +
				", productId='" + productId + '\'' +
				", saledRate=" + saledRate +
				'}';
	}
}
