/*
 * Gives the layout a white background with 8 dp rounded corners, but only when no background came
 * from XML.
 */
package com.fentato.job.util.chat.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 聊天气泡容器（文件、名片、链接消息）：布局没给背景时用白色圆角气泡
 */
public class BubbleLinearLayout extends LinearLayout {

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // By this point super has applied any XML background, so a background set in a layout is
        // kept.
        if (getBackground() == null) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(0xffffffff);
            bubble.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(bubble);
        }
    }
}
