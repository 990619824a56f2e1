/*
 * Two-digit string phone-number type codes; compare them with equals.
 */
package com.evtedex.core.storage;

public class TypeCodes {

    public static final String code01 = "01";//普通号码
    public static final String code02 = "02";//授权手机号
}
