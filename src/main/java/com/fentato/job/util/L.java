/*
 * Writes info-level log lines under the tag "job"; a null message is logged as the text null.
 */
package com.fentato.job.util;

import android.util.Log;

/**
 * 日志
 */
public class L {

    private static final String TAG = "job";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
