/*
 * Fixed build constants; applicationId names the push permission, and debug seeds ApiConfig.debug
 * and RFApplication.debugEnabled.
 */
package com.evtedex.core;

public final class BuildInfo
{
    public static final String applicationId = "com.evtedex.core";
    public static final String buildType = "release";
    public static final String flavor = "yingyongbao";
    public static final String versionName = " 2.0.2";
    public static final boolean debug = false;
    public static final int versionCode = 6;
}
