/*
 * Builds a full-screen translucent dialog whose bottom panel holds the optional custom layout and
 * one wheel for each enabled field. The arrays value, start, end and low keep per-field state,
 * indexed like FIELDS. Picking an item stores the new value and calls refresh for the following
 * columns, which clamps every field to its allowed range and rebuilds those wheels. returnData
 * turns value into a Date for the listener.
 */
package com.fentato.job.util.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fentato.job.util.pickerview.adapter.ArrayWheelAdapter;
import com.fentato.job.util.pickerview.builder.TimePickerBuilder;
import com.fentato.job.util.whellview.listener.OnItemSelectedListener;
import com.fentato.job.util.whellview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 底部弹出的时间选择器。自定义布局（setLayoutRes）放在上方作为按钮栏，下方是
 * type 选中的 年/月/日/时/分/秒 滚轮，可选范围由 setRangDate 限定，各列联动。
 * returnData() 把选中的时间交给 OnTimeSelectListener。
 */
public class TimePickerView {

    /**
     * Index order 0 to 5 is shared by type, LABELS, wheels and the state arrays; MONTH is
     * zero-based.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final View contentView;
    /**
     * Entries for disabled columns stay null, and refresh skips them.
     */
    private final WheelView[] wheels = new WheelView[6];
    // 选中值、范围起止值、每列第一项的值
    private final int[] value = new int[6], start = new int[6], end = new int[6], low = new int[6];

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        Calendar s = builder.startDate;
        Calendar e = builder.endDate;
        Calendar d = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            // Without a range, the defaults are 1900 to 2100 for the year and 0 to 99 elsewhere;
            // the per-field maxima in refresh narrow these, for example hour to 23.
            start[i] = s != null ? s.get(FIELDS[i]) : (i == 0 ? 1900 : 0);
            end[i] = e != null ? e.get(FIELDS[i]) : (i == 0 ? 2100 : 99);
            // Disabled fields keep this initial value and still end up in the returned date.
            value[i] = d.get(FIELDS[i]);
        }

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.outSideColor);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // A clickable panel takes its own clicks, so only taps outside it reach the root and
        // dismiss.
        content.setClickable(true);
        if (builder.layoutRes != 0) {
            View top = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            content.addView(top);
            if (builder.customListener != null) {
                builder.customListener.customLayout(top);
            }
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            final int column = i;
            WheelView wheel = new WheelView(context);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.setCyclic(false);
            if (builder.centerLabel) {
                wheel.setLabel(LABELS[i]);
            }
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Maps the item index back to a value: with the day list starting at 5, index
                    // 2 means day 7.
                    value[column] = low[column] + index;
                    refresh(column + 1);
                }
            });
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        content.addView(row);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        contentView = content;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        // The first refresh clamps every field and fills every wheel.
        refresh(0);
    }

    /**
     * 按范围修正各列的值，并重建 from 及之后各列的滚轮数据
     */
    private void refresh(int from) {
        // A bound applies to a field only while every earlier field sits exactly on that bound:
        // with start month 2 and the year equal to the start year, months begin at 2, but one year
        // later they begin at 0.
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = i == 2 ? 1 : 0;
            // Natural limits per field: year up to 9999, month 11, day the length of the selected
            // month, hour 23, and minute and second 59.
            int max = i == 0 ? 9999 : i == 1 ? 11 : i == 2 ? daysOf(value[0], value[1]) : i == 3 ? 23 : 59;
            if (atStart) {
                min = Math.max(min, start[i]);
            }
            if (atEnd) {
                max = Math.min(max, end[i]);
            }
            value[i] = Math.max(min, Math.min(max, value[i]));
            // The flags update after clamping, so a later field is bounded only if this one landed
            // exactly on the bound.
            atStart &= value[i] == start[i];
            atEnd &= value[i] == end[i];
            low[i] = min;
            WheelView wheel = wheels[i];
            if (i >= from && wheel != null) {
                List<String> items = new ArrayList<>();
                for (int v = min; v <= max; v++) {
                    // Months are shown one-based; the unit is appended unless it sits on the wheel
                    // as a label.
                    items.add((i == 1 ? v + 1 : v) + (builder.centerLabel ? "" : LABELS[i]));
                }
                wheel.setAdapter(new ArrayWheelAdapter<>(items));
                wheel.setCurrentItem(value[i] - min);
            }
        }
    }

    private static int daysOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() first so no current-time fields leak in; getActualMaximum then gives 28 to 31,
        // for example 29 for month index 1 of a leap year.
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 把当前选中的时间回调给 OnTimeSelectListener
     */
    public void returnData() {
        if (builder.timeSelectListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // clear() leaves milliseconds at zero; the Calendar uses the default time zone.
            c.set(value[0], value[1], value[2], value[3], value[4], value[5]);
            builder.timeSelectListener.onTimeSelect(c.getTime(), contentView);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
