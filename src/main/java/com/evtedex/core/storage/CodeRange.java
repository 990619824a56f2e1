/*
 * Lowest and highest six-digit codes, held and compared as text.
 */
package com.evtedex.core.storage;

public class CodeRange {

    public static final String code000000 = "000000";//首位
    public static final String code999999 = "999999";//末尾

}
