/*
 * Covers a page with one of three looks: a spinner for LOADING and SEARCHING, or an image and a
 * message for EMPTY or ERROR, plus an optional action button. Every setState overload ends up in
 * the three-argument one. That method makes the view visible, clears any earlier button and
 * listener, and picks a default image or message when none is given. The overload that takes a
 * listener sets the empty state first and then attaches the button, and this order is what keeps
 * the button.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentato.job.R;

/**
 * 页面状态控件: 0/3 加载中, 1 空数据, 2 加载失败. 内容显示时由调用方隐藏本控件.
 * 操作按钮(如重试、登录、发布职位)只在设置了监听时显示.
 */
public class StatePage extends LinearLayout {

    public static final int LOADING = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int SEARCHING = 3;

    private ProgressBar pb_state;
    private ImageView iv_state;
    private TextView tv_state_msg;
    private TextView tv_state_operate;
    private OperateListener mListener;

    public StatePage(Context context) {
        this(context, null);
    }

    public StatePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 挡住下层内容的点击
        setClickable(true);
        inflate(context, R.layout.layout_state_page, this);
        pb_state = findViewById(R.id.pb_state);
        iv_state = findViewById(R.id.iv_state);
        tv_state_msg = findViewById(R.id.tv_state_msg);
        tv_state_operate = findViewById(R.id.tv_state_operate);
        tv_state_operate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOperate();
                }
            }
        });
        // Starts in LOADING, so a newly inflated page shows the spinner with its default text.
        setState(LOADING);
    }

    public void setState(int state) {
        setState(state, 0, null);
    }

    public void setState(int state, int resId) {
        setState(state, resId, null);
    }

    /**
     * 切换状态并显示本控件; 之前设置的操作按钮会被清除.
     */
    public void setState(int state, int resId, String msg) {
        setVisibility(VISIBLE);
        // Dropping the listener here means the button must be added again after each state change.
        // Calling setOperate after this call brings it back.
        mListener = null;
        tv_state_operate.setVisibility(GONE);
        boolean loading = state == LOADING || state == SEARCHING;
        pb_state.setVisibility(loading ? VISIBLE : GONE);
        // Only EMPTY gets a default picture. ERROR with resId 0 shows no image.
        if (state == EMPTY && resId == 0) {
            resId = R.drawable.weifabuzhiwei_img;
        }
        if (!loading && resId != 0) {
            iv_state.setImageResource(resId);
            iv_state.setVisibility(VISIBLE);
        } else {
            iv_state.setVisibility(GONE);
        }
        if (msg == null) {
            // A null message picks a default based on the state, while an empty string hides the
            // text line entirely.
            msg = loading ? "加载中..." : state == ERROR ? "加载失败，请稍后重试" : "暂无数据";
        }
        tv_state_msg.setText(msg);
        tv_state_msg.setVisibility(TextUtils.isEmpty(msg) ? GONE : VISIBLE);
    }

    /**
     * 空状态并带一个操作按钮, 如"马上登录".
     */
    public void setState(OperateListener listener, int resId, String msg, String operate) {
        setState(EMPTY, resId, msg);
        setOperate(operate, listener);
    }

    public void setOperate(String operate, OperateListener listener) {
        mListener = listener;
        // An empty label falls back to a retry wording. A null listener hides the button, so
        // passing null removes it.
        tv_state_operate.setText(TextUtils.isEmpty(operate) ? "重新加载" : operate);
        tv_state_operate.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public interface OperateListener {
        void onOperate();
    }
}
