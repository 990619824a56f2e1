/*
 * Represents a bank card already bound to the user, with the same fields as BankAccountInfo plus
 * assetValue. Fields are set and read through plain accessors with no checks, and toString renders
 * every field in declaration order. The two classes share no base type, so code converting between
 * them must copy each field by hand, and a field added to one does not appear in the other.
 */
package com.evtedex.core.mode;

/**
 * 类描述：绑定过银行卡的信息
 */
public class BoundBankCard {

    private String accountId;
    private String accountName;
    private String accountNo;
    /**
     * assetValue is the one field this class has beyond BankAccountInfo; like the other amounts
     * here it is an int.
     */
    private int assetValue;
    private String bankCode;
    private String bankMobilePhone;
    private String cardholderName;
    private int cashBalance;
    private String certiCode;
    private int dailyLimit;
    private int everyLimit;
    private int unlockedValue;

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

    public void setAssetValue(int assetValue) {
        this.assetValue = assetValue;
    }

    public int getAssetValue() {
        return assetValue;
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

    public void setCertiCode(String certiCode) {
        this.certiCode = certiCode;
    }

    public String getCertiCode() {
        return certiCode;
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

    @Override
    public String toString() {
        // Builds the text by concatenation: string fields are wrapped in single quotes and numbers
        // printed bare, so a null string shows as accountId='null'. The full accountNo,
        // bankMobilePhone and certiCode values appear exactly as stored.
        return "BoundBankCard{" +
                "accountId='" + accountId + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", assetValue=" + assetValue +
                ", bankCode='" + bankCode + '\'' +
                ", bankMobilePhone='" + bankMobilePhone + '\'' +
                ", cardholderName='" + cardholderName + '\'' +
                ", cashBalance=" + cashBalance +
                ", certiCode='" + certiCode + '\'' +
                ", dailyLimit=" + dailyLimit +
                ", everyLimit=" + everyLimit +
                ", unlockedValue=" + unlockedValue +
                '}';
    }
}
