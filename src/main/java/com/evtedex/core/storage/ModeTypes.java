/*
 * One-character string codes for the two interest payment modes.
 */
package com.evtedex.core.storage;

public class ModeTypes {

    public static final String code1 = "1";//收益方式按日付息
    public static final String code2 = "2";//收益方式按月付息，到期还本
}
