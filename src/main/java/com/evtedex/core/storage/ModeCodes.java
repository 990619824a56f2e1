package com.evtedex.core.storage;

/**
 * Holds the int constants 2 and 3 under named fields for callers to compare against.
 */
public class ModeCodes {
	public static final int VALUE_TWO = 2;
	public static final int VALUE_THREE = 3;
}
