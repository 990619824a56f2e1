/*
 * String flags where "1" means true and "0" means false.
 */
package com.evtedex.core.storage;

public class BooleanFlags {
    public static final String code1 = "1";//true
    public static final String code0 = "0";//false
}
