package com.evtedex.core.storage;

/**
 * Same values as BoolFlags; the two classes agree by value only.
 */
public class StatusFlags {
	//本地常量
	public static final String FLAG_ON = "1"; // flag on
	public static final String FLAG_OFF = "0";// flag off
}
