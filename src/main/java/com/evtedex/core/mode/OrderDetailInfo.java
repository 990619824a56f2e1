/*
 * Carries the full detail of one order: product and payment data, status, revenue, interest and
 * repayment dates, recharge timestamps and installment counters. It implements Serializable so the
 * whole object, including the recharge date array, can pass through Java serialization as one
 * unit. Accessors pass values straight through, and status is a raw int that callers compare
 * against the constants below.
 */
package com.evtedex.core.mode;

import java.io.Serializable;

/**
 * 类描述：订单详情
 */
public class OrderDetailInfo implements Serializable {

    /**
     * Fixed Java serialization stream identifier; changing it makes data serialized under the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 192751183L;

    /**
     * These status codes belong to this class only: OrderInfo defines a different set, where 2 is
     * also PAID but 1 is PAYING and 3 is PAY_FAILED, so a status must be read with the constants
     * of the class it came from.
     */
    public static final int ORDER_STATU_UNPAID = 1;
    public static final int ORDER_STATU_PAID = 2;
    public static final int ORDER_RETURN_MONEY = 3;

    /**
     * curNo, stage and totalNo are installment counters kept as separate longs and stored
     * independently of one another.
     */
    private long curNo;
    private long stage;

    private long lendTime;//开始计息日期
    private long expireTime;//结束计息日期
    private long repayTime;//还款日期
    private long repaySucTime;//还款成功日期
    /**
     * The array is stored and returned by reference with no copy, so changing its elements after
     * setRechargeDates or getRechargeDates changes this object's data too; it is null when unset.
     */
    private long[] rechargeDates;//油卡充值的时间戳

    private String productName;
    private double payPrice;
    private String payCardNo;
    private String orderNo;
    private long payTime;
    private long createTime;
    private int status;//订单状态 1 未支付 2 已支付 3 待还款
    private double revenue;//收益
    /**
     * repayAmt is an int, unlike the double price, payPrice and revenue fields.
     */
    private int repayAmt;
    private double price;
    private int productExtType;

    private String rechargeCardNo;//该充值卡
    private String protocolUrl;//协议地址
    private String issue;//标id
    private long totalNo;//分期总个数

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

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getProductExtType() {
        return productExtType;
    }

    public void setProductExtType(int productExtType) {
        this.productExtType = productExtType;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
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

    /**
     * Static accessor for the serialization identifier above; it belongs to the class, not to any
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getRepayAmt() {
        return repayAmt;
    }

    public void setRepayAmt(int repayAmt) {
        this.repayAmt = repayAmt;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public long getLendTime() {
        return lendTime;
    }

    public void setLendTime(long lendTime) {
        this.lendTime = lendTime;
    }

    public long getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(long repayTime) {
        this.repayTime = repayTime;
    }

    public long getRepaySucTime() {
        return repaySucTime;
    }

    public void setRepaySucTime(long repaySucTime) {
        this.repaySucTime = repaySucTime;
    }

    public long[] getRechargeDates() {
        return rechargeDates;
    }

    public void setRechargeDates(long[] rechargeDates) {
        this.rechargeDates = rechargeDates;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }
}
