/*
 * Holds one investment entry: invested amount, identifiers for order, contract, product and
 * investment, several time values, rate, revenue and a coupon income amount. Plain getters and
 * setters pass values through unchanged, and toString prints all sixteen fields. No field is
 * computed from another, so revenue is whatever the caller sets, not a value derived here from
 * amount, rate and cycle.
 */
package com.evtedex.core.mode;

/**
 * 类描述：投资记录
 */
public class InvestmentRecord {

    private int amount;
    private String contractNo;
    /**
     * createTime is the only boxed field, so it is null until set; unboxing getCreateTime() into a
     * primitive long then throws NullPointerException, while toString prints createTime=null.
     */
    private Long createTime;
    private int cycle;
    /**
     * expireTime, lendTime, signingTime and updateTime are int while createTime is Long, so values
     * from these fields cannot be assumed to share one range.
     */
    private int expireTime;
    private String investId;
    private int lendTime;
    private String orderNo;
    private String productId;
    private String protocolUrl;
    /**
     * rate is an int and carries no fractional part, unlike the double revenue beside it.
     */
    private int rate;
    private double revenue;
    private int signingTime;
    private int updateTime;
    private String userMobilePhone;
    private int userRaiseCouponIncomeAmount;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getCycle() {
        return cycle;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    public String getInvestId() {
        return investId;
    }

    public void setLendTime(int lendTime) {
        this.lendTime = lendTime;
    }

    public int getLendTime() {
        return lendTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getRate() {
        return rate;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setSigningTime(int signingTime) {
        this.signingTime = signingTime;
    }

    public int getSigningTime() {
        return signingTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUserMobilePhone(String userMobilePhone) {
        this.userMobilePhone = userMobilePhone;
    }

    public String getUserMobilePhone() {
        return userMobilePhone;
    }

    public void setUserRaiseCouponIncomeAmount(int userRaiseCouponIncomeAmount) {
        this.userRaiseCouponIncomeAmount = userRaiseCouponIncomeAmount;
    }

    public int getUserRaiseCouponIncomeAmount() {
        return userRaiseCouponIncomeAmount;
    }

    @Override
    public String toString() {
        // Strings appear in single quotes and numbers bare; the full userMobilePhone and
        // protocolUrl values are included as stored.
        return "InvestmentRecord{" +
                "amount=" + amount +
                ", contractNo='" + contractNo + '\'' +
                ", createTime=" + createTime +
                ", cycle=" + cycle +
                ", expireTime=" + expireTime +
                ", investId='" + investId + '\'' +
                ", lendTime=" + lendTime +
                ", orderNo='" + orderNo + '\'' +
                ", productId='" + productId + '\'' +
                ", protocolUrl='" + protocolUrl + '\'' +
                ", rate=" + rate +
                ", revenue=" + revenue +
                ", signingTime=" + signingTime +
                ", updateTime=" + updateTime +
                ", userMobilePhone='" + userMobilePhone + '\'' +
                ", userRaiseCouponIncomeAmount=" + userRaiseCouponIncomeAmount +
                '}';
    }

}
