/*
 * Single string value "1" marking the enabled state; compare it with equals.
 */
package com.evtedex.core.storage;

public class EnableFlag {

    public static final String code1 = "1";//可用。
}
