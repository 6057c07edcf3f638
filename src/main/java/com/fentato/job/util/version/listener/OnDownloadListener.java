/*
 * Download lifecycle callbacks: start, progress updates, and an outcome of done with the saved
 * file, cancel, or error.
 */
package com.fentato.job.util.version.listener;

import java.io.File;

/**
 * 下载过程回调（主线程）。max、progress 为字节数，max 未知时为 -1
 */
public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
