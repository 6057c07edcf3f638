/*
 * Date and time pickers for sending an interview invitation. showDataDialog offers a
 * year-month-day picker bounded to roughly the next month and writes the day as yyyy-MM-dd into a
 * TextView. showTimeDialog takes that day string, starts the hours after the current hour when the
 * day is today, and stores "date hour:min" on the InviteInterview. getTime is the shared
 * formatter, and the today check depends on both sides using its format.
 */
package com.fentato.job.tools.extract;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.widgets.MyTimeDialog;
import com.fentato.job.hr.personnel.ui.InviteInterview;
import com.fentato.job.util.pickerview.builder.TimePickerBuilder;
import com.fentato.job.util.pickerview.listener.CustomListener;
import com.fentato.job.util.pickerview.listener.OnTimeSelectListener;
import com.fentato.job.util.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 发送面试邀请 时间选择
 */

public class InviteInterViewTool {

    /**
     * Static so the custom layout's buttons can reach the built picker; each showDataDialog call
     * replaces it.
     */
    public static TimePickerView pvCustomLunar;

    /**
     * 选择日期（几月几号）
     */
    public static void showDataDialog(Context context, TextView tv_ii_date) {
        //只显示年、月、日
        boolean[] type = new boolean[]{true, true, true, false, false, false};
        // At 21 o'clock the range starts tomorrow; at 19 it starts today.
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Calendar startDate = Calendar.getInstance();
        if (hours >= 20) {//大于20点，起始日期设置为第二天
            startDate.add(Calendar.DATE, 1);
        }
        Calendar endDate = Calendar.getInstance();
        // The end is one month from now, whether or not the start moved a day.
        endDate.add(Calendar.MONTH, 1);//日期范围，当前日期加1个月

        pvCustomLunar = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateString = getTime(date);
                tv_ii_date.setText(dateString);
                //直接将TimePicker选中的日期设置为TextView的内容
            }
        })
                .setRangDate(startDate, endDate)
                .setDate(startDate)
                .setOutSideColor(context.getResources().getColor(R.color.translucent))
                .setLineSpacingMultiplier(3.0f)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout must contain views with ids ok and cancel, or the
                        // listeners below fail.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.ok);
                        final TextView cancel = (TextView) v.findViewById(R.id.cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // OK returns the picker's data before dismissing; cancel only
                                // dismisses.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                })
                .setType(type)
                .isCenterLabel(false).build();
        pvCustomLunar.show();
    }

    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter per call uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static void showTimeDialog(Context context, String date, TextView tv_ii_time, InviteInterview mInviteInterview) {
        // Today is formatted like the picker's output so the equals check can match.
        String now = getTime(new Date());
        MyTimeDialog myTimeDialog = new MyTimeDialog(context, R.style.MyDialog);
        myTimeDialog.setMyTitle("选择时间");
        // Only today gets a lower bound: at 14 o'clock the earliest offered hour is 15; other days
        // set no start.
        if(now.equals(date)) {
            myTimeDialog.setStartTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+1);
        }
        myTimeDialog.setYesOnclickListener(new MyTimeDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(String hour, String min) {
                String time = hour + ":" + min;
                tv_ii_time.setText(time);
                // The stored value is the passed date string, a space, then hour:min.
                mInviteInterview.setIntervieTime(date + " " + time);
            }
        });
        myTimeDialog.show();
    }
}
