/*
 * Numeric result codes held as int, so they compare with == or a switch, unlike the string code
 * tables beside them.
 */
package com.evtedex.core.storage;

public class ErrorCodes {

    public static final int code50000 = 50000;
    public static final int code60000 = 60000;

    /**
     * 50001 to 50015 follow the base value 50000 with no gaps.
     */
    public static final int code50001 = 50001;
    public static final int code50002 = 50002;
    public static final int code50003 = 50003;
    public static final int code50004 = 50004;
    public static final int code50005 = 50005;
    public static final int code50006 = 50006;
    public static final int code50007 = 50007;
    public static final int code50008 = 50008;
    public static final int code50009 = 50009;
    public static final int code50010 = 50010;
    public static final int code50011 = 50011;
    public static final int code50012 = 50012;
    public static final int code50013 = 50013;
    public static final int code50014 = 50014;
    public static final int code50015 = 50015;
}
