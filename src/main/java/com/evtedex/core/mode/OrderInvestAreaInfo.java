/*
 * Pairs an integer cycle value with a double invest amount, both read-only.
 */
package com.evtedex.core.mode;

/**
 * 类描述：按期限统计的投资金额
 */
public class OrderInvestAreaInfo {
    private int cycle;
    private double investAmount;

    public int getCycle() {
        return cycle;
    }

    public double getInvestAmount() {
        return investAmount;
    }
}
