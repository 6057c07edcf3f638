/*
 * Text view for chat messages. setSpanText shows the text as plain text, shows null as empty, and
 * does not use the handler or the flag.
 */
package com.fentato.job.util.chat.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 聊天文字消息。表情是 Unicode 字符，随文字一起显示。
 */
public class GifTextView extends AppCompatTextView {

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示消息文字。handler 与 isGif 是动图表情刷新用的，文字表情不需要。
     */
    public void setSpanText(Handler handler, String text, boolean isGif) {
        setText(text == null ? "" : text);
    }
}
