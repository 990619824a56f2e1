/*
 * Holds one user's account snapshot as plain fields: identity strings (account name and number,
 * bank code, user name and mobile) and monetary figures. Each field has a getter and setter that
 * store or return the value as it is, with no validation, conversion or cross-field check, so
 * callers fill it field by field and read it back. Nothing here computes finace from the other
 * balances.
 */
package com.evtedex.core.mode;

/**
 * 类描述：账户信息
 */
public class AccountInfo {

    private String accountName;
    private String accountNo;
    /**
     * assetValue is the only amount kept as an int; the other money fields are double, so it
     * cannot hold a fractional part.
     */
    private int assetValue;
    private String bankCode;
    /**
     * There is only the default constructor, so numeric fields read as 0 and string fields as null
     * until a setter is called.
     */
    private double cashBalance;
    private double finace;//总金额
    private double interestAmt;
    private double loanBalance;
    private double lockedAmt;
    private double unlockedValue;
    private String userMobile;
    private String userName;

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

    public void setCashBalance(int cashBalance) {
        this.cashBalance = cashBalance;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public void setFinace(double finace) {
        this.finace = finace;
    }

    public double getFinace() {
        return finace;
    }

    public void setInterestAmt(int interestAmt) {
        this.interestAmt = interestAmt;
    }

    public double getInterestAmt() {
        return interestAmt;
    }

    public void setLoanBalance(double loanBalance) {
        this.loanBalance = loanBalance;
    }

    public double getLoanBalance() {
        return loanBalance;
    }

    public void setLockedAmt(double lockedAmt) {
        this.lockedAmt = lockedAmt;
    }

    public double getLockedAmt() {
        return lockedAmt;
    }

    public void setUnlockedValue(int unlockedValue) {
        this.unlockedValue = unlockedValue;
    }

    public double getUnlockedValue() {
        return unlockedValue;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

}
