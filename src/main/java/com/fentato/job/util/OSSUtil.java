/*
 * Keeps one shared OSSClient in a static field; each initoos call replaces it.
 */
package com.fentato.job.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.fentato.job.JobApp;

/**
 * 聊天语音文件的下载客户端：对象的key是文件在后台 JobApp.BASE_URL 下的路径（或完整的URL）
 */
public class OSSUtil {
    public static OSSClient oss;

    /**
     * 每次进入聊天页面时创建，指向当前的后台地址
     */
    public static void initoos(Context context) {
        // Uses the application context so the static client does not keep an activity alive.
        oss = new OSSClient(context.getApplicationContext(), JobApp.BASE_URL);
    }
}
