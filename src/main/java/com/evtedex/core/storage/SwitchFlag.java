/*
 * String "1" marks a switch as on; no off value is defined here.
 */
package com.evtedex.core.storage;

public class SwitchFlag {

    public static final String code1 = "1";//开
}
