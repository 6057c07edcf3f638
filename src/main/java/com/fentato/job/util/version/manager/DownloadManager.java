/*
 * Runs an in-app update through one shared instance configured with chained setters. download()
 * checks the URL and file name, compares the target version code with the installed one, and shows
 * a confirm dialog whose update button calls startDownload. The APK is streamed on an OkHttp
 * thread into the external cache, or the internal cache if that is unavailable. Each event is
 * posted to the main thread, where onStart, onProgress, onDone and onError update one
 * notification, the forced-mode dialog button, and the configured OnDownloadListener. The
 * downloading flag blocks a second download while one is running.
 */
package com.fentato.job.util.version.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.fentato.job.R;
import com.fentato.job.util.version.config.UpdateConfiguration;
import com.fentato.job.util.version.listener.OnButtonClickListener;
import com.fentato.job.util.version.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新：弹出更新对话框，点“立即更新”后用 OkHttp 把 APK 下载到缓存目录，
 * 进度和结果回调给 OnDownloadListener，可显示在通知栏，完成后打开安装界面。
 * 强制更新时对话框不能关闭，按钮上显示进度。
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    /**
     * Notification channel id; the channel is created with low importance on API 26+.
     */
    private static final String CHANNEL_ID = "appUpdate";
    /**
     * Fixed id, so each notify call replaces the same notification instead of adding another.
     */
    private static final int NOTIFY_ID = 1011;
    // 与聊天里分享文件共用的 FileProvider
    private static final String AUTHORITY = "com.chatui.fileprovider";
    /**
     * Created lazily and then reused. Fields set on it persist across getInstance calls.
     */
    private static DownloadManager manager;

    /**
     * OkHttp calls back on its own thread, so UI work and listener calls are posted through this
     * main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private String apkDescription;
    private int smallIcon;
    /**
     * With the MAX_VALUE default the version check passes when no code is set, so the dialog still
     * appears.
     */
    private int apkVersionCode = Integer.MAX_VALUE;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    /**
     * True from startDownload until onDone or onError. notify also uses it to decide whether the
     * notification is ongoing and shows a progress bar.
     */
    private boolean downloading;
    /**
     * Assigned only in forced mode. The button then shows progress and later offers install or
     * retry.
     */
    private Button dialogButton;

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        // The context is replaced on every call, so dialogs, toasts and notifications use the
        // latest caller's context.
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** 新版本已不比当前新时，是否提示“已是最新版本” */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /** 检查参数和版本号后弹出更新对话框 */
    public void download() {
        // Both are required: apkUrl for the request, and apkName as the file name inside the cache
        // directory.
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
            log("apkUrl or apkName is empty");
            return;
        }
        // Example: with version 12 installed, a target of 12 returns here and a target of 13
        // continues to the dialog.
        if (apkVersionCode <= currentVersionCode()) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Read once, so the dialog keeps the mode that was set when it was shown.
        final boolean forced = configuration.isForcedUpgrade();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(apkDescription)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", null);
        // A forced dialog has no negative button and is not cancelable, so the user cannot close
        // it.
        if (!forced) {
            builder.setNegativeButton("取消", (d, which) -> buttonClick(OnButtonClickListener.CANCEL));
        }
        final AlertDialog dialog = builder.show();
        // Dialog buttons exist only after show(), which is why the styling happens here.
        final Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        update.setTextColor(configuration.getDialogButtonTextColor());
        update.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_color));
        update.setOnClickListener(v -> {
            buttonClick(OnButtonClickListener.UPDATE);
            if (forced) {
                // Kept so that onProgress, onDone and onError can update this button while the
                // dialog stays open.
                dialogButton = update;
                update.setEnabled(false);
                update.setText("正在下载");
            } else {
                // In non-forced mode the dialog closes, and progress appears only through the
                // notification and the listener.
                dialog.dismiss();
            }
            // Returns early if a download is already running.
            startDownload();
        });
    }

    private void buttonClick(int id) {
        if (configuration.getButtonClickListener() != null) {
            configuration.getButtonClickListener().onButtonClick(id);
        }
    }

    private int currentVersionCode() {
        try {
            // Uses the int versionCode field. If the package is not found the result is 0, so any
            // positive target version passes the check.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        // getExternalCacheDir returns null when external storage is unavailable; the internal
        // cache is then used.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // A file with the same name is overwritten when the FileOutputStream opens it.
        final File apk = new File(dir, apkName);
        // Runs on the calling main thread before the request is queued.
        onStart();
        Request request = new Request.Builder().url(apkUrl).build();
        // enqueue runs the call on OkHttp's dispatcher thread. Both callbacks below hand their
        // results back through handler.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body, and its byte stream with it, on every exit
                // path.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or a missing body becomes an IOException, so the single
                        // catch below reports it.
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, which gives max = -1
                    // and selects the per-64KB branch below.
                    final int max = (int) body.contentLength();
                    InputStream in = body.byteStream();
                    try (FileOutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    // Starting lastStep at -1 guarantees a progress post for the first chunk.
                    int len, total = 0, lastStep = -1;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        total += len;
                        // 每 1%（长度未知时每 64KB）回调一次
                        int step = max > 0 ? (int) (total * 100L / max) : total >> 16;
                        // Example: max 2,000,000 and total 40,960 give step 2. With an unknown
                        // length, total 200,000 gives 200,000 >> 16 = 3. The 100L keeps the
                        // multiplication in long, so totals above about 21 MB do not overflow.
                        if (step != lastStep) {
                            lastStep = step;
                            // Copied to a final local because the lambda runs later, while total
                            // keeps growing.
                            final int progress = total;
                            handler.post(() -> onProgress(max, progress));
                        }
                    }
                    }
                    // Posted only after the output stream has closed, so the file is complete when
                    // onDone receives it.
                    handler.post(() -> onDone(apk));
                } catch (Exception e) {
                    // Also catches read and write failures, so every failure reaches onError on
                    // the main thread.
                    handler.post(() -> onError(e));
                }
            }
        });
    }

    private void onStart() {
        log("download start: " + apkUrl);
        if (configuration.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        // Shows an indeterminate bar at 0 because the size is not yet known.
        notify("正在下载新版本", 0, true, null);
        OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.start();
        }
    }

    private void onProgress(int max, int progress) {
        // Example: max 5,000,000 and progress 1,250,000 give 25. An unknown max of -1 gives 0, and
        // the bar becomes indeterminate.
        int percent = max > 0 ? (int) (progress * 100L / max) : 0;
        if (dialogButton != null) {
            dialogButton.setText("正在下载 " + percent + "%");
        }
        notify("正在下载新版本", percent, max <= 0, null);
        OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.downloading(max, progress);
        }
    }

    private void onDone(final File apk) {
        // Cleared before notify, so the finished notification can be dismissed and shows no
        // progress bar.
        downloading = false;
        log("download done: " + apk);
        // Null when FileProvider cannot map the file. The notification then has no tap action and
        // startInstall does nothing.
        Intent install = installIntent(apk);
        notify("下载完成，点击安装", 100, false, install);
        if (dialogButton != null) {
            dialogButton.setEnabled(true);
            dialogButton.setText("安装");
            // The forced dialog stays open, and each tap on its button launches the installer.
            dialogButton.setOnClickListener(v -> startInstall(install));
        }
        OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.done(apk);
        }
        if (configuration.isJumpInstallPage()) {
            startInstall(install);
        }
    }

    private void onError(Exception e) {
        // Cleared before notify for the same reason as in onDone. This also allows a retry to pass
        // the startDownload guard.
        downloading = false;
        log("download error: " + e);
        notify("下载失败", 0, false, null);
        if (dialogButton != null) {
            dialogButton.setEnabled(true);
            dialogButton.setText("重新下载");
            // The retry reuses the same URL and file name. No OnButtonClickListener event is sent
            // for it.
            dialogButton.setOnClickListener(v -> {
                dialogButton.setEnabled(false);
                startDownload();
            });
        }
        OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.error(e);
        }
    }

    private Intent installIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // Throws when the provider for AUTHORITY is missing or its paths do not cover the
                // cache file. The exception becomes a null intent.
                uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
            } catch (RuntimeException e) {
                log("no FileProvider for " + apk + ": " + e);
                return null;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private void startInstall(Intent install) {
        if (install != null) {
            context.startActivity(install);
        }
    }

    private void notify(String title, int percent, boolean indeterminate, Intent contentIntent) {
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only on API 26+. Creating the same channel again is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // Falls back to the app icon when no small icon was set (0).
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon != 0 ? smallIcon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setOngoing(downloading)
                .setAutoCancel(!downloading);
        // The progress bar and percent text appear only while downloading, so the done and failed
        // notices show just the title.
        if (downloading) {
            builder.setProgress(100, percent, indeterminate).setContentText(percent + "%");
        }
        if (contentIntent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any earlier matching PendingIntent
            // and replaces its extras.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(NOTIFY_ID, builder.build());
    }

    private void log(String msg) {
        // Logging follows the current configuration, so replacing it with setConfiguration also
        // changes logging.
        if (configuration.isEnableLog()) {
            Log.d(TAG, msg);
        }
    }
}
