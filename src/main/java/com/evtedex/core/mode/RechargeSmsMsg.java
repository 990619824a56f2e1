/*
 * Holds only the payNo returned after a recharge SMS is sent.
 */
package com.evtedex.core.mode;

/**
 * 类描述：充值短信发送结果
 */
public class RechargeSmsMsg {
    private String payNo;

    public String getPayNo() {
        return payNo;
    }
}
