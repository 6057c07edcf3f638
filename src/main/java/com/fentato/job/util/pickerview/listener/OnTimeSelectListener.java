/*
 * Receives the picked time and the picker's white content panel.
 */
package com.fentato.job.util.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择回调
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
