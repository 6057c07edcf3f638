/*
 * Chat time helpers: short labels for voice clip lengths, and a timestamp to the second for use in
 * file names.
 */
package com.fentato.job.util.chat.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天用的时间工具
 */
public class Utils {

    /** 语音时长（毫秒）显示为 “5"” 或 “1'05"”，不足 1 秒按 1 秒 */
    public static String formatTime(long ms) {
        // Rounds to whole seconds with a minimum of 1: 400 ms gives 1", and 65400 ms gives 65 s,
        // shown as 1'05".
        long seconds = Math.max(1, Math.round(ms / 1000.0));
        long minutes = seconds / 60;
        return minutes > 0 ? String.format(Locale.getDefault(), "%d'%02d\"", minutes, seconds % 60) : seconds + "\"";
    }

    /** 当前时间 yyyyMMddHHmmss，用作文件名 */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
