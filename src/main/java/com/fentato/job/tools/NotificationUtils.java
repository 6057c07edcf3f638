/*
 * Posts high-priority system notifications on one fixed channel, optionally with a tap action. The
 * constructor resolves the application context and, on Android O and later, registers the channel
 * before any notification is built. setContentIntent stores an intent that each later
 * sendNotification call attaches, and it returns this so the calls can be chained.
 */
package com.fentato.job.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 发出一条系统通知, 点击打开 setContentIntent 给的页面(如聊天页).
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "job_message";
    private static final String CHANNEL_NAME = "消息通知";

    private final Context mContext;
    private final NotificationManager mManager;
    private PendingIntent mContentIntent;

    public NotificationUtils(Context context) {
        // Falls back to the given context only when getApplicationContext returns null.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Registering the same channel id again does not
        // add a duplicate channel, so building several instances is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public NotificationUtils setContentIntent(PendingIntent intent) {
        mContentIntent = intent;
        return this;
    }

    /**
     * 同一个 id 的通知会被新的替换.
     */
    public void sendNotification(int id, String title, String content, int icon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // With no intent set, tapping the notification opens nothing.
        if (mContentIntent != null) {
            builder.setContentIntent(mContentIntent);
        }
        mManager.notify(id, builder.build());
    }
}
