/*
 * Reads the app's own version name and code from the package manager, and compares dotted version
 * strings one part at a time. Both getters go through info(), which gives null when the package is
 * not found, so they fall back to "" or 0.
 */
package com.fentato.job.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public class VersionUtils {

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName，取不到为 "" */
    public static String getVersion(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = info(context);
        // versionCode is an int field, widened here to long.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 按点分段比较数字：newVersion 比 current 新返回 1，旧返回 -1，相同（或无法比较）返回 0
     */
    public static int compareVersions(String current, String newVersion) {
        if (current == null || newVersion == null || newVersion.isEmpty()) {
            return 0;
        }
        // The dot is escaped because split takes a regex, and a bare "." would match every
        // character.
        String[] a = current.split("\\.");
        String[] b = newVersion.split("\\.");
        // Missing parts count as 0, so "1.2" and "1.2.0" are equal. Parts compare as numbers, so
        // comparing "1.2" with "1.10" gives 2 < 10 and returns 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return y > x ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are stripped first, so "3-beta" reads as 3. A part with no digits becomes
            // empty and parseInt throws, as it does on a part too large for an int; both give 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
