/*
 * Turns each start command carrying an "accs_extra" JSON string into one notification, then stops
 * itself. The body is parsed into PushBean only to pick the title and the request code. The raw
 * string is passed unchanged to MipushTestActivity for the click.
 */
package com.fentato.job.common.service.push;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentato.job.R;
import com.fentato.job.common.base.MipushTestActivity;
import com.fentato.job.tools.NotificationUtils;

/**
 * 推送消息服务：收到的推送（JSON 在 "accs_extra"）显示为通知，点开由 MipushTestActivity 按 newsType 跳转
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing or empty extra leaves bean null, so nothing is posted, but
        // the service still stops below.
        String body = intent == null ? null : intent.getStringExtra("accs_extra");
        PushBean bean = TextUtils.isEmpty(body) ? null : new Gson().fromJson(body, PushBean.class);
        if (bean != null && bean.getNewsType() != null) {
            Intent click = new Intent(this, MipushTestActivity.class);
            click.putExtra("accs_extra", body);
            click.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code comes from newsType, so pushes of the same type share one
            // PendingIntent, and FLAG_UPDATE_CURRENT swaps in the newest body. An earlier type "1"
            // notification, once tapped, opens with the latest type "1" payload.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, bean.getNewsType().hashCode(), click,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String title = bean.getExtend() != null && !TextUtils.isEmpty(bean.getExtend().getTitle())
                    ? bean.getExtend().getTitle() : titleOf(bean.getNewsType());
            new NotificationUtils(this).setContentIntent(pendingIntent)
                    .sendNotification(16, title, "", R.drawable.iclaucher);
        }
        // Stops only if no later start has arrived, and START_NOT_STICKY keeps the system from
        // recreating the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static String titleOf(String newsType) {
        switch (newsType) {
            case "1":
                return "您发布的职位收到了新简历";
            case "2":
                return "有人查看了您的简历";
            case "3":
                return "您收到了面试邀请";
            case "4":
                return "有人申请下载您的简历";
            default:
                return "您有一条新消息";
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
