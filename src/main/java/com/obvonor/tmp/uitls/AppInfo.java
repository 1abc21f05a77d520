/*
 * Reads this app's own PackageInfo from the PackageManager with no extra flags on each call, and
 * returns its version name, version code or package name. Every getter does a fresh lookup;
 * nothing is cached.
 */
package com.obvonor.tmp.uitls;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息：版本名、版本号、包名
 */
public class AppInfo {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked NameNotFoundException is rethrown as an unchecked exception, so callers
            // need no try/catch.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getPackageName(Context context) {
        return getPackageInfo(context).packageName;
    }
}
