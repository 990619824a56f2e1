/*
 * Carries one product's details as a Serializable bean of mostly int fields, with a setter and
 * getter for each field and a toString for logging. Nothing in it parses JSON, so whatever code
 * creates it sets each value through the setters. The exception is issue, which is public and can
 * also be assigned directly. Only totalRevenue is floating point, so every other numeric value is
 * a whole number.
 */
package com.evtedex.core.bean;

import java.io.Serializable;

/**
 * Corresponds to a product object of returned data. More precisely:<br/>
 * 
 * <pre>
 *         "productId" 	: 产品编码,
 *         "bidName" 	: 产品名称,
 *         "annualRate" : 年化收益,
 *         "cycleUnit" 	: 锁定期单位,
 *         "totalAmount": 产品总金额,
 *         "restAmount" : 剩余可投资资金
 * </pre>
 * 
 */
public class ProductDetails implements Serializable {
    /**
     * Kept as an int, unlike the float annualRate of ProductCampaign, so a rate arriving as a
     * fraction cannot be stored here without rounding by whoever sets it.
     */
    private int annualRate;
    private String bidId;
    private String bidName;
    private int bidTimes;
    private int completeRate;
    private int cycle;
    private int cycleUnit;
    private int lenderFlag;
    private int maxInvestment;
    private int minIncrement;
    private int minInvestment;
    private String productId;
    /**
     * An int here, while ProductAmount carries restAmount as a String. Values moving between the
     * two beans must be parsed or formatted, and a number above Integer.MAX_VALUE (2147483647)
     * does not fit.
     */
    private int restAmount;
    private int saledAmount;
    private int totalAmount;
    /**
     * The only double field, and so the one value in this bean that keeps a fractional part.
     */
    private double totalRevenue;
    private int totalTimes;
    /**
     * Public, unlike the other fields, so it can be set directly or through setIssue; both write
     * the same field.
     */
    public String issue;

    public void setAnnualRate(int annualRate) {
        this.annualRate = annualRate;
    }

    public int getAnnualRate() {
        return annualRate;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidName(String bidName) {
        this.bidName = bidName;
    }

    public String getBidName() {
        return bidName;
    }

    public void setBidTimes(int bidTimes) {
        this.bidTimes = bidTimes;
    }

    public int getBidTimes() { return bidTimes; }

    public void setCompleteRate(int completeRate) {
        this.completeRate = completeRate;
    }

    public int getCompleteRate() {
        return completeRate;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycleUnit(int cycleUnit) {
        this.cycleUnit = cycleUnit;
    }

    public int getCycleUnit() { return cycleUnit; }

    public void setLenderFlag(int lenderFlag) {
        this.lenderFlag = lenderFlag;
    }

    public int getLenderFlag() { return lenderFlag; }

    public void setMaxInvestment(int maxInvestment) {
        this.maxInvestment = maxInvestment;
    }

    public int getMaxInvestment() {
        return maxInvestment;
    }

    public void setMinIncrement(int minIncrement) {
        this.minIncrement = minIncrement;
    }

    public int getMinIncrement() {
        return minIncrement;
    }

    public void setMinInvestment(int minInvestment) {
        this.minInvestment = minInvestment;
    }

    public int getMinInvestment() {
        return minInvestment;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setRestAmount(int restAmount) {
        this.restAmount = restAmount;
    }

    public int getRestAmount() {
        return restAmount;
    }

    public void setSaledAmount(int saledAmount) {
        this.saledAmount = saledAmount;
    }

    public int getSaledAmount() {
        return saledAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalRevenue(double totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public double getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    /**
     * Wraps bidId, bidName and productId in single quotes, so a null bidName prints as
     * bidName='null'. Unset ints print as 0 and an unset totalRevenue as 0.0.
     */
    @Override
    public String toString() {
        return "ProductDetails{" +
                "annualRate=" + annualRate +
                ", bidId='" + bidId + '\'' +
                ", bidName='" + bidName + '\'' +
                ", bidTimes=" + bidTimes +
                ", completeRate=" + completeRate +
                ", cycle=" + cycle +
                ", cycleUnit=" + cycleUnit +
                ", lenderFlag=" + lenderFlag +
                ", maxInvestment=" + maxInvestment +
                ", minIncrement=" + minIncrement +
                ", minInvestment=" + minInvestment +
                ", productId='" + productId + '\'' +
                ", restAmount=" + restAmount +
                ", saledAmount=" + saledAmount +
                ", totalAmount=" + totalAmount +
                ", totalRevenue=" + totalRevenue +
                ", totalTimes=" + totalTimes +
                '}';
    }
}
