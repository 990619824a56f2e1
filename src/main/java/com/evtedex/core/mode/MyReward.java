/*
 * Holds a user's reward counts and amounts as six int fields, each with a plain getter and setter
 * and no checks, plus a toString listing all six. Counts and amounts are independent: nothing
 * keeps redAmount in step with redPocket, or deductionAmount with deductionCount.
 */
package com.evtedex.core.mode;

/**
 * 类描述：领取奖励数据
 */
public class MyReward {
    private int bbinCount;
    private int deductionCount;
    private int raiseRateCount;
    /**
     * All six fields default to 0 when never set, so 0 cannot tell "none" apart from "not
     * provided".
     */
    private int redPocket;
    private int redAmount;
    private int deductionAmount;

    public void setBbinCount(int bbinCount) {
        this.bbinCount = bbinCount;
    }

    public int getBbinCount() {
        return bbinCount;
    }

    public void setDeductionCount(int deductionCount) {
        this.deductionCount = deductionCount;
    }

    public int getDeductionCount() {
        return deductionCount;
    }

    public void setRaiseRateCount(int raiseRateCount) {
        this.raiseRateCount = raiseRateCount;
    }

    public int getRaiseRateCount() {
        return raiseRateCount;
    }

    public void setRedPocket(int redPocket) {
        this.redPocket = redPocket;
    }

    public int getRedPocket() {
        return redPocket;
    }

    public int getRedAmount() {
        return redAmount;
    }

    public void setRedAmount(int redAmount) {
        this.redAmount = redAmount;
    }

    public int getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(int deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order as name=value pairs, e.g. MyReward{bbinCount=0,
        // deductionCount=0, ...}.
        return "MyReward{" +
                "bbinCount=" + bbinCount +
                ", deductionCount=" + deductionCount +
                ", raiseRateCount=" + raiseRateCount +
                ", redPocket=" + redPocket +
                ", redAmount=" + redAmount +
                ", deductionAmount=" + deductionAmount +
                '}';
    }
}
