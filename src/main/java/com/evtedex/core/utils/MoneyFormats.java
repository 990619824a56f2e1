package com.evtedex.core.utils;

public class MoneyFormats {
    // a format corresponding to financial data characteristic, sample format is 3,343.55
    public static final String FORMAT_GROUPED = ",##0.00";
    /**
     * Same as FORMAT_GROUPED without grouping: 3343.55 stays 3343.55.
     */
    public static final String FORMAT_PLAIN = "0.00";
}
