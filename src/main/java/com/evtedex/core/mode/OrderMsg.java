/*
 * Small message object describing an order by id, product name, bid rate and revenue, with plain
 * accessors and a toString that prints all four fields, strings quoted and numbers bare.
 */
package com.evtedex.core.mode;

public class OrderMsg {
    private String orderId;
    /**
     * productBidRate is an int while revenue is a double, so the rate carries no fractional
     * digits.
     */
    private int productBidRate;
    private String productName;
    private double revenue;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setProductBidRate(int productBidRate) {
        this.productBidRate = productBidRate;
    }

    public int getProductBidRate() {
        return productBidRate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        return "OrderMsg{" +
                "orderId='" + orderId + '\'' +
                ", productBidRate=" + productBidRate +
                ", productName='" + productName + '\'' +
                ", revenue=" + revenue +
                '}';
    }
}
