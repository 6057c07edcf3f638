/*
 * Drives a resend countdown on a TextView: each tick greys it, blocks clicks and shows whole
 * seconds left, and finishing restores the theme colour, the resend label and clickability.
 */
package com.fentato.job.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.fentato.job.JobApp;
import com.fentato.job.R;

/**
 * 倒计时结束后可重新发送的计时器
 */
public class TimeCount extends CountDownTimer {
    private TextView mTextView;

    /**
     * 倒计时的工具类
     *
     * @param text              显示倒计时的控件
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔
     */
    public TimeCount(TextView text, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.mTextView = text;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        mTextView.setText("重新发送");
        mTextView.setTextColor(JobApp.getJobApp().getResources().getColor(R.color.theme_color));
        mTextView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        mTextView.setTextColor(JobApp.getJobApp().getResources().getColor(R.color.hint_color));
        mTextView.setClickable(false);
        // Integer division drops the fraction, so 59,400 ms left shows 59. Ticking begins only
        // once start(), inherited from CountDownTimer, is called.
        String text = millisUntilFinished / 1000 + "秒后重新发送";
        mTextView.setText(text);
    }
}
