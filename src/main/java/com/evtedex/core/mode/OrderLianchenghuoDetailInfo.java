/*
 * Order detail holding the product, order number, creation time, prices, pay type, card and bank
 * data, plus a list of period entries and their total count; every field has a getter and none has
 * a setter.
 */
package com.evtedex.core.mode;

import java.util.List;

/**
 * 类描述：充值卡订单详情
 */
public class OrderLianchenghuoDetailInfo {
    private String productName;
    private String orderNo;
    private long createTime;
    private double price;
    private double payPrice;
    private int payType;
    private String payCardCode;
    private String bankName;
    private String cardNo;
    /**
     * This field has no initializer, so it stays null unless filled, and the getter returns the
     * list itself, not a copy.
     */
    private List<FuelCardOrderPeriods> fuelCardOrderPeriods;
    private int totalPeriods;

    public String getProductName() {
        return productName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getPrice() {
        return price;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayCardCode() {
        return payCardCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public List<FuelCardOrderPeriods> getFuelCardOrderPeriods() {
        return fuelCardOrderPeriods;
    }

    public int getTotalPeriods() {
        return totalPeriods;
    }
}
