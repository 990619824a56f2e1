/*
 * Two-digit string kind codes; the leading zero matters, so "1" matches none.
 */
package com.evtedex.core.storage;

public class KindCodes {

    public static final String code01 = "01";//派息
    public static final String code02 = "02";//赎回
    public static final String code03 = "03";//预收益
}
