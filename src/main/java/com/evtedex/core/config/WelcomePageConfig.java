/*
 * Supplies the installed app's versionCode for deciding welcome-page display; the lookup uses the
 * app's own package name and no extra flags.
 */
package com.evtedex.core.config;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 欢迎页按应用版本显示
 */
public class WelcomePageConfig {

    /**
     * @return 当前应用的versionCode，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
