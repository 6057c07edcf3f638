/*
 * Classic load-more footer that mirrors its title text with setScaleY(-1) in the two-argument
 * constructor, which the one-argument constructor delegates to, so the text reads upright inside a
 * flipped list.
 */
package com.fentato.job.common.act.modules.instance.widgts;

import android.content.Context;
import android.util.AttributeSet;

import com.fentato.job.util.refreshlayout.footer.ClassicsFooter;

/**
 * 聊天记录的"加载更多"：聊天页把刷新布局上下翻转，这里把文字翻回来（箭头由页面翻转）
 */
public class ChatFooter extends ClassicsFooter {

    public ChatFooter(Context context) {
        this(context, null);
    }

    public ChatFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText.setScaleY(-1);
    }
}
