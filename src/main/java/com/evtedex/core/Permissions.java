/*
 * Derives permission names from BuildInfo.applicationId, such as the push message permission.
 */
package com.evtedex.core;

/**
 * Collections of permissions required across the app.
 */
public final class Permissions
{
    public static final class Push
    {
        public static final String pushMessagePermission = BuildInfo.applicationId + ".permission.JPUSH_MESSAGE";
    }


}
