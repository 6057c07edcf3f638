/*
 * Shows a loading dialog whose message may be set before or after show().
 */
package com.fentato.job.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentato.job.R;

/**
 * 请求过程中的加载框: 转圈和一行文字.
 */
public class JobLodingDialog extends Dialog {

    private String msg;
    private TextView tv_loading_msg;

    public JobLodingDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_loding);
        // Outside touches do not close it; the back key still can.
        setCanceledOnTouchOutside(false);
        tv_loading_msg = (TextView) findViewById(R.id.tv_loading_msg);
        // Applies a message stored before the view existed.
        setMsg(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        // Before onCreate only the value is stored; empty or null hides the text line.
        if (tv_loading_msg != null) {
            tv_loading_msg.setText(msg);
            tv_loading_msg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
    }
}
