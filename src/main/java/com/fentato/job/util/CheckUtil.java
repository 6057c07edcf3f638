/*
 * Debounces clicks with one timestamp shared across the whole app: a click counts only if at least
 * 500 ms have passed since the last counted click.
 */
package com.fentato.job.util;

/**
 * 防止重复点击
 */
public class CheckUtil {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 距上次有效点击超过 MIN_INTERVAL 毫秒时返回 true（本次点击有效）
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime unchanged. Because lastClickTime starts at 0, the
        // first call passes.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
