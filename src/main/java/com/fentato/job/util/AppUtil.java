/*
 * Static helpers that read screen metrics, status bar height, external storage state, foreground
 * status and installed packages from the Android framework.
 */
package com.fentato.job.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.fentato.job.JobApp;

import java.util.List;

/**
 * 应用和设备信息
 */
public class AppUtil {

    /**
     * dimen 资源的 dp 值（再经 UIUtil.dip2px 换成像素）
     */
    public static float getDimens(Context context, int id) {
        // getDimension returns pixels, and dividing by density converts back to dp. For example, a
        // 16dp dimen on a density 2.0 screen gives 32 / 2 = 16.
        return context.getResources().getDimension(id) / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name. If it is not found, id is 0 and
        // the height is reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用是否在前台
     */
    public static boolean isActive() {
        Context context = JobApp.getJobApp();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either a null manager or a null process list means the app is treated as not in the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // Only the process whose name equals the package name is checked; other processes of
            // the app with suffixed names are skipped.
            if (info.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts, so a visible process that is not in the
                // foreground returns false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isInstalled(String packageName, Activity activity) {
        try {
            // Flag 0 asks for basic package info only. A missing package throws
            // NameNotFoundException, which becomes the false result.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
