/*
 * Defines int constants 0 and 1 and a boolean constant that is true.
 */
package com.evtedex.core.storage;

public class SwitchFlags {
	public static final int VALUE_ZERO = 0;
	public static final int VALUE_ONE = 1;
	public static final boolean ENABLED = true;
}
