package com.evtedex.core.storage;

/**
 * Flags are stored as the strings "1" and "0", not as booleans.
 */
public class BoolFlags {
	//本地常量
	public static final String FLAG_ON = "1"; // flag on
	public static final String FLAG_OFF = "0";// flag off
}
