/*
 * Small view helpers: converting dp to pixels and setting TextView text without failing on null.
 */
package com.fentato.job.util;

import android.content.Context;
import android.widget.TextView;

/**
 * 界面小工具
 */
public class UIUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10.3dp at
        // density 1.5 gives 15.45 + 0.5 = 15.95, which becomes 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置文字，null 显示为空
     */
    public static void setTxt(TextView tv, String txt) {
        if (tv != null) {
            tv.setText(txt == null ? "" : txt);
        }
    }

    /**
     * 显示成 “标题：内容”
     */
    public static void setTxt(TextView tv, String title, String txt) {
        // Only txt is checked for null; a null title is shown as the text null.
        setTxt(tv, title + "：" + (txt == null ? "" : txt));
    }
}
