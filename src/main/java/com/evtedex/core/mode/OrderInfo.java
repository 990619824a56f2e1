/*
 * Holds a summary of one order: product name and type, prices, revenue, payment and recharge card
 * numbers, installment counters, key times and a status code. It is Serializable with a fixed
 * identifier and exposes plain accessors with no checks. Compared with OrderDetailInfo it has no
 * repayment dates, recharge timestamps, repayAmt or protocol address, and names its end time
 * expiredTime where that class uses expireTime.
 */
package com.evtedex.core.mode;

import java.io.Serializable;

/**
 * 类描述：订单信息
 */
public class OrderInfo implements Serializable {

    /**
     * Serialization stream identifier; keep it unchanged so stored or transferred OrderInfo
     * instances still deserialize.
     */
    private static final long serialVersionUID = 354812497L;

    /**
     * Status codes are sparse: 0 to 5 follow the payment and return flow and 9 marks cancellation,
     * so 6 to 8 have no constant and a switch over status needs a default branch for them.
     */
    public static final int ORDER_STATU_UNPAID = 0;
    public static final int ORDER_STATU_PAYING = 1;
    public static final int ORDER_STATU_PAID = 2;
    public static final int ORDER_STATU_PAY_FAILED = 3;
    public static final int ORDER_STATU_RETURINING = 4;
    public static final int ORDER_STATU_RETURN_MONEY = 5;
    public static final int ORDER_STATU_CANCELED = 9;

    private long createTime;
    /**
     * curNo, stage and totalNo match the installment counters of OrderDetailInfo and are likewise
     * stored with no relation checked.
     */
    private long curNo;
    private long stage;
    private long expiredTime;
    private String productName;
    private long productExtType;
    private double price;
    private double revenue;
    private double payPrice;
    private long totalNo;
    private String payCardNo;
    private String rechargeCardNo;
    private String orderNo;
    private String issue;
    private long payTime;
    private long lendTime;
    /**
     * status defaults to 0, which equals ORDER_STATU_UNPAID, so an order whose status was never
     * set reads as unpaid.
     */
    private int status;

    public String getRechargeCardNo() {
        return rechargeCardNo;
    }

    public void setRechargeCardNo(String rechargeCardNo) {
        this.rechargeCardNo = rechargeCardNo;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getStage() {
        return stage;
    }

    public void setStage(long stage) {
        this.stage = stage;
    }

    public long getCurNo() {
        return curNo;
    }

    public void setCurNo(long curNo) {
        this.curNo = curNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getProductExtType() {
        return productExtType;
    }

    public void setProductExtType(long productExtType) {
        this.productExtType = productExtType;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public long getLendTime() {
        return lendTime;
    }

    public void setLendTime(int lendTime) {
        this.lendTime = lendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalNo() {
        return totalNo;
    }

    public void setTotalNo(long totalNo) {
        this.totalNo = totalNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayCardNo() {
        return payCardNo;
    }

    public void setPayCardNo(String payCardNo) {
        this.payCardNo = payCardNo;
    }

}
