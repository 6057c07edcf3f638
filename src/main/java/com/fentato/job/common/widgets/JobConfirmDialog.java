/*
 * Lets callers set texts, an avatar and button handlers at any time. Each setter stores its value
 * and calls initData, which copies every stored value into the views once onCreate has found them.
 * onCreate runs initData itself, so values set before show() are applied then, and later calls
 * update a dialog already showing.
 */
package com.fentato.job.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.tools.DefaultPicUtil;

/**
 * 确认弹框: 标题、两行说明、可选头像, 左"取消"右"确定". 按钮文字和点击由调用方传入.
 */
public class JobConfirmDialog extends Dialog {

    private TextView tv_title, tv_message1, tv_message, yes, no;
    private ImageView iv_head;
    private String titleStr, message1Str, messageStr, resId;
    private String yesStr, noStr;
    /**
     * Without a listener a button just dismisses; with one, the dialog stays open unless the
     * listener dismisses it.
     */
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public JobConfirmDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_confirm);
        // Only outside touches are blocked; the back key can still cancel.
        setCanceledOnTouchOutside(false);
        tv_title = (TextView) findViewById(R.id.tv_confirm_title);
        tv_message1 = (TextView) findViewById(R.id.tv_confirm_message1);
        tv_message = (TextView) findViewById(R.id.tv_confirm_message);
        iv_head = (ImageView) findViewById(R.id.iv_confirm_head);
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                } else {
                    dismiss();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                } else {
                    dismiss();
                }
            }
        });
        initData();
    }

    private void initData() {
        // Before onCreate the views are null, so setters only store their values.
        if (yes == null) return;
        setTxt(tv_title, titleStr);
        setTxt(tv_message1, message1Str);
        setTxt(tv_message, messageStr);
        // A null text keeps the layout's own button label.
        if (yesStr != null) yes.setText(yesStr);
        if (noStr != null) no.setText(noStr);
        // Null or empty hides the avatar view; any value other than "avatar" is loaded by Glide
        // with DefaultPicUtil's head options.
        if (TextUtils.isEmpty(resId)) {
            iv_head.setVisibility(View.GONE);
        } else {
            iv_head.setVisibility(View.VISIBLE);
            // "avatar" 表示没有头像, 显示默认头像
            if ("avatar".equals(resId)) {
                iv_head.setImageResource(R.drawable.mine_morenpic);
            } else {
                Glide.with(getContext()).load(resId).apply(DefaultPicUtil.getDefaultHeadPic()).into(iv_head);
            }
        }
    }

    private static void setTxt(TextView tv, String str) {
        // Empty or null text hides the view so it takes no space.
        tv.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        tv.setText(str);
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence). A String argument lands here,
     * but a CharSequence-typed one goes to Dialog's version and skips titleStr.
     */
    public void setTitle(String title) {
        titleStr = title;
        initData();
    }

    public void setMessage(String message) {
        messageStr = message;
        initData();
    }

    public void setMessage1(String message1) {
        message1Str = message1;
        initData();
    }

    /**
     * 头像地址, "avatar" 为默认头像
     */
    public void setResId(String resId) {
        this.resId = resId;
        initData();
    }

    /**
     * Passing a null listener restores the plain dismiss, and a null label keeps the current one.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        yesStr = str;
        yesOnclickListener = onYesOnclickListener;
        initData();
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        noStr = str;
        noOnclickListener = onNoOnclickListener;
        initData();
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
