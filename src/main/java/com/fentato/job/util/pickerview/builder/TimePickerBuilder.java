/*
 * Holds the settings a TimePickerView reads in its constructor; each setter returns the builder
 * for chaining, and build() passes the builder itself to the view.
 */
package com.fentato.job.util.pickerview.builder;

import android.content.Context;

import com.fentato.job.util.pickerview.listener.CustomListener;
import com.fentato.job.util.pickerview.listener.OnTimeSelectListener;
import com.fentato.job.util.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器的参数，build() 生成 TimePickerView
 */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    /**
     * Null means the picker starts at the current time.
     */
    public Calendar date;
    /**
     * The range is read field by field, year through second, not as one instant; a null bound
     * falls back to defaults in TimePickerView.
     */
    public Calendar startDate;
    public Calendar endDate;
    /**
     * Zero means no custom layout above the wheels.
     */
    public int layoutRes;
    public CustomListener customListener;
    // 年 月 日 时 分 秒
    public boolean[] type = {true, true, true, false, false, false};
    /**
     * When true, the unit goes on the wheel as a label; when false, it is appended to every item.
     */
    public boolean centerLabel;
    public float lineSpacingMultiplier = 1.6f;
    /**
     * Translucent color of the full-screen area around the panel, which dismisses on click.
     */
    public int outSideColor = 0x60000000;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        this.layoutRes = res;
        this.customListener = listener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder setOutSideColor(int color) {
        this.outSideColor = color;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
