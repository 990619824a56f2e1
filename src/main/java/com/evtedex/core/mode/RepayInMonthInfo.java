/*
 * Month repayment summary: a count, the total, capital and interest amounts as doubles, and a list
 * of repay times as Long values, all read-only.
 */
package com.evtedex.core.mode;

import java.util.List;

/**
 * 类描述：某月回款统计
 */
public class RepayInMonthInfo {
    private int count;
    private double totalAmount;
    private double capital;
    private double interest;
    /**
     * Null unless filled; returned without copying.
     */
    private List<Long> repayTimes;

    public int getCount() {
        return count;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getCapital() {
        return capital;
    }

    public double getInterest() {
        return interest;
    }

    public List<Long> getRepayTimes() {
        return repayTimes;
    }
}
