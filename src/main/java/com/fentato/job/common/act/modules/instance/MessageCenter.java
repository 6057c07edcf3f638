/*
 * Sends text shared into a chat once to that chat's friendId, then removes the text from the
 * activity's intent.
 */
package com.fentato.job.common.act.modules.instance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fentato.job.tools.SendMessageTool;

/**
 * 处理打开聊天页时 intent 带入的内容：分享进来的文本直接发给当前会话对象
 */
public class MessageCenter {

    public static void handleIncoming(Bundle bundle, String type, Activity activity) {
        String friendId = bundle.getString("friendId");
        CharSequence text = bundle.getCharSequence(Intent.EXTRA_TEXT);
        // Returns without sending unless the type starts with text/ and both friendId and the text
        // are non-empty.
        if (type == null || !type.startsWith("text/") || TextUtils.isEmpty(friendId) || TextUtils.isEmpty(text)) {
            return;
        }
        SendMessageTool.sendContent(friendId, text.toString());
        // 只发一次，避免重建页面时重复发送
        activity.getIntent().removeExtra(Intent.EXTRA_TEXT);
    }
}
