/*
 * RelativeLayout for bubble content that marks itself clickable and long-clickable in the
 * constructor that both constructors reach, so it takes press events before any listener is
 * attached.
 */
package com.fentato.job.common.act.modules.instance.widgts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 聊天气泡的内容容器（文字、图片、语音），点击与长按由 ViewHolder 设置
 */
public class ChatView extends RelativeLayout {

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setLongClickable(true);
    }
}
