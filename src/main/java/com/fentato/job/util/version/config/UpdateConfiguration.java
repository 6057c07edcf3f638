/*
 * Mutable options for the update flow, read by DownloadManager: logging, opening the installer
 * after download, update-button text color, notification and toast switches, forced-upgrade mode,
 * and two optional listeners. Every setter returns this, so calls can be chained. Defaults are
 * true for the four boolean switches, white button text, non-forced mode, and null listeners.
 * DownloadManager null-checks the listeners before calling them.
 */
package com.fentato.job.util.version.config;

import android.graphics.Color;

import com.fentato.job.util.version.listener.OnButtonClickListener;
import com.fentato.job.util.version.listener.OnDownloadListener;

/**
 * 版本更新的可选项
 */
public class UpdateConfiguration {

    /**
     * Gates DownloadManager.log. When false, nothing is written to Logcat.
     */
    private boolean enableLog = true;
    private boolean jumpInstallPage = true;
    /**
     * Applied only to the text of the dialog's positive button; its background comes from the
     * theme color resource.
     */
    private int dialogButtonTextColor = Color.WHITE;
    private boolean showNotification = true;
    private boolean showBgdToast = true;
    /**
     * Defaults to false.
     */
    private boolean forcedUpgrade;
    /**
     * Null means button clicks are not reported.
     */
    private OnButtonClickListener buttonClickListener;
    /**
     * Null means download events are not reported. When set, its methods are called from a
     * main-looper Handler.
     */
    private OnDownloadListener onDownloadListener;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    /** 下载完成后是否打开安装界面 */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public UpdateConfiguration setDialogButtonTextColor(int color) {
        this.dialogButtonTextColor = color;
        return this;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    /** 是否在通知栏显示下载进度 */
    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    /** 开始下载时是否提示“后台下载” */
    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    /** 强制更新：对话框不能取消，下载进度显示在对话框里 */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
        return this;
    }

    public OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        return this;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }
}
