/*
 * Checks whether a service with a given class name appears among the running services that
 * ActivityManager reports.
 */
package com.fentato.job.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 后台服务状态
 */
public class IsbackGroundUtil {

    /**
     * className 可以是完整类名，也可以是以 "." 开头的相对本包的类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A null manager or a null list yields
        // false.
        List<ActivityManager.RunningServiceInfo> list = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : list) {
            String name = info.service.getClassName();
            // The relative form matches by suffix. For example, ".push.MsgService" matches any
            // running class name ending with that text, whatever its package.
            if (name.equals(className) || (className.startsWith(".") && name.endsWith(className))) {
                return true;
            }
        }
        return false;
    }
}
