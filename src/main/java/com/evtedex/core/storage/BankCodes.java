/*
 * Bank identifier strings, mostly letter abbreviations plus three numeric codes, matched
 * case-sensitively with equals.
 */
package com.evtedex.core.storage;

public class BankCodes {

    public static final String psbcCode = "PSBC";
    public static final String icbcCode = "ICBC";
    public static final String abcCode = "ABC";
    public static final String bcCode = "BC";
    public static final String cbcCode = "CBC";
    /**
     * Numeric codes stay strings so the leading zero survives; parsing would turn "0301" into 301.
     */
    public static final String code0301 = "0301";
    public static final String code0302 = "0302";
    public static final String cebCode = "CEB";
    public static final String cmsbCode = "CMSB";
    public static final String cgbCode = "CGB";
    public static final String code0307 = "0307";
    public static final String cmbcCode = "CMBC";
    public static final String cibCode = "CIB";
    public static final String pabCode = "PAB";
    public static final String spdbCode = "SPDB";
}
