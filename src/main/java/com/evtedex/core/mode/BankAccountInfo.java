/*
 * Models a bank card account record with identifiers, holder details, balance figures and
 * per-transaction and daily limits. Every field is private and reached through a getter and setter
 * that store and return it unchanged, so the object is a passive container filled by callers. It
 * checks no relation between fields, for example between dailyLimit and everyLimit or between
 * either limit and cashBalance.
 */
package com.evtedex.core.mode;

/**
 * 类描述：银行卡账户 信息
 */
public class BankAccountInfo {
    private String accountId;
    private String accountName;
    private String accountNo;
    private String bankCode;
    private String bankMobilePhone;
    private String cardholderName;
    /**
     * Balance and limit fields here are int, so they hold whole numbers only; AccountInfo keeps
     * its cashBalance as a double instead.
     */
    private int cashBalance;
    private String certiCode;
    /**
     * dailyLimit and everyLimit default to 0 when unset; the class gives 0 no special meaning such
     * as "no limit".
     */
    private int dailyLimit;
    private int everyLimit;
    private int unlockedValue;

    public String getCertiCode() {
        return certiCode;
    }

    public void setCertiCode(String certiCode) {
        this.certiCode = certiCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankMobilePhone(String bankMobilePhone) {
        this.bankMobilePhone = bankMobilePhone;
    }

    public String getBankMobilePhone() {
        return bankMobilePhone;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCashBalance(int cashBalance) {
        this.cashBalance = cashBalance;
    }

    public int getCashBalance() {
        return cashBalance;
    }

    public void setDailyLimit(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public void setEveryLimit(int everyLimit) {
        this.everyLimit = everyLimit;
    }

    public int getEveryLimit() {
        return everyLimit;
    }

    public void setUnlockedValue(int unlockedValue) {
        this.unlockedValue = unlockedValue;
    }

    public int getUnlockedValue() {
        return unlockedValue;
    }

}
