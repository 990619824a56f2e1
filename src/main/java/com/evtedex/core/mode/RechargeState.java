/*
 * A single integer status with a getter; no codes are defined here.
 */
package com.evtedex.core.mode;

/**
 * 类描述：充值/支付结果状态
 */
public class RechargeState {
    private int status;

    public int getStatus() {
        return status;
    }
}
