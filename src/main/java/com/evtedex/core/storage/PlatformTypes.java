/*
 * Short lowercase platform identifiers held as strings; Android uses "and".
 */
package com.evtedex.core.storage;

public class PlatformTypes {

    public static final String platformIos = "ios";
    public static final String platformAndroid = "and";
}
