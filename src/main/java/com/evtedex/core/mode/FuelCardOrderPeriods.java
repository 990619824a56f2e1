/*
 * Describes one installment of a recharge order: period number, amount, expected recharge time,
 * and flags for success and processing. Values are stored and returned unchanged, and both flags
 * may be true at once.
 */
package com.evtedex.core.mode;

/**
 * 类描述：充值账单分期情况
 */
public class FuelCardOrderPeriods {
    private int periods;
    private boolean isSuc;
    private double amount;
    private long expectRechargeDate;
    private boolean processing;

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public boolean isSuc() {
        return isSuc;
    }

    /**
     * Under JavaBeans naming this isSuc/setSuc pair describes a property called suc.
     */
    public void setSuc(boolean isSuc) {
        this.isSuc = isSuc;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getExpectRechargeDate() {
        return expectRechargeDate;
    }

    public void setExpectRechargeDate(long expectRechargeDate) {
        this.expectRechargeDate = expectRechargeDate;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

}
