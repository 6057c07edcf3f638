/*
 * Keeps one process-wide list of open activities in a static instance. Activities are added and
 * removed from the callers' lifecycle methods. The list lets code finish every activity except one
 * class, or ask whether an instance of a class is still live.
 */
package com.fentato.job.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的 Activity 列表（BaseAct/MainBaseAct 在 onCreate 加入、onDestroy 移出）
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getScreenManager() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭除 cls 以外的所有 Activity
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Iterates over a copy because the loop removes entries from the list. popActivity called
        // later from onDestroy then finds nothing left to remove.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes, so subclasses of cls are finished as well.
            if (!activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public static boolean isContainsActivity(Class<?> cls) {
        for (Activity activity : instance.activities) {
            // An instance that is finishing but not yet destroyed does not count as contained.
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
