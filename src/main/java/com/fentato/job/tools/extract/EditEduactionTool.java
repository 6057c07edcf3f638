/*
 * Static helpers for editing one Education record: a dictionary picker for the degree and two date
 * dialogs for the begin and end dates. Each helper writes the confirmed value both to the
 * Education object and to the row's right-hand text. The end-date dialog compares against the
 * begin date already stored on the record, so its order check only runs once a begin date has been
 * set.
 */
package com.fentato.job.tools.extract;

import android.content.Context;
import android.text.TextUtils;

import com.fentato.job.R;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.widgets.MyDateDialog;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.personal.mine.bean.Education;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.T;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditEduactionTool {
    private List<String> monthList = new ArrayList<>();
    private List<String> optionYears = new ArrayList<>();
    private List<List<String>> optionMonths = new ArrayList<>();

    /**
     * Loads the degree group and returns without a dialog if it is missing. The row's current text
     * is used for preselection, and confirming index i stores the entry's id on mData while the
     * row shows its name.
     */
    public static void showEducationDialog(Context context, MyEditItem mei_resume_education, Education mData) {
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        String dicIdbyName = sqLiteUtils.selectDicIdbyName("degree");
        if (dicIdbyName == null) {
            return;
        } else {
            final List<DicCode> educationList = sqLiteUtils.selectDicCodebyCodeId(dicIdbyName);
            MyPickDialog dialog = new MyPickDialog(context, R.style.MyDialog);
            dialog.setMyTitle("选择学历");
            dialog.setCheckData(mei_resume_education.getText());
            dialog.setData(educationList);
            dialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
                @Override
                public void onYesOnclick(int i) {
                    DicCode dicCode = educationList.get(i);
                    mData.setEducation(educationList.get(i).getId());
                    mei_resume_education.setRightText(educationList.get(i).getName());
                }
            });

            dialog.show();
        }
    }

    private void initDateData() {
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.valueOf(i));
        }

        Calendar calendar = Calendar.getInstance();  //获取当前日期
        int cYear = calendar.get(Calendar.YEAR);
        int cMonth = calendar.get(Calendar.MONTH) + 1;
        int mYear = cYear + 1;
        for (int i = mYear; i >= 1989; i--) {    //获取年--当前年+1---1989
            List<String> months = new ArrayList<>();
            if (i == mYear) {
                optionYears.add("至今");
                months.add("至今");
                optionMonths.add(months);
                continue;
            } else if (i == cYear) {
                optionYears.add(String.valueOf(i));
                for (int j = 1; j <= cMonth; j++) {
                    months.add(String.valueOf(j));
                }
                optionMonths.add(months);
                continue;
            } else if (i == 1989) {
                optionYears.add("1990以前");
                months.add("1990以前");
                optionMonths.add(months);
                continue;
            }
            optionYears.add(String.valueOf(i));
            optionMonths.add(monthList);
        }
    }

    /**
     * Holds the last begin date confirmed in showBeginDataDialog; showEndDataDialog reads the
     * begin date from the Education record instead, through a local variable of the same name.
     */
    public static String startDate;

    /**
     * Enables a "now" choice with setNowEnable(true). The confirmed value arrives in year and, if
     * it passes the order check, is stored unchanged on both the record and the row.
     */
    public static void showEndDataDialog(Context context, Education mData, MyEditItem mei_resume_quit) {
        MyDateDialog dialog = new MyDateDialog(context, R.style.MyDialog);
        dialog.setNowEnable(true);
        dialog.setCheckedData(mData.getEndDate());
        dialog.setYesOnclickListener(new MyDateDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(String year, String month, String day) {
                // The order check is skipped when this record has no start date or the start is
                // 至今.
                String startDate = mData.getBeginDate();
                if (!TextUtils.isEmpty(startDate) && !"至今".equals(startDate)) {
                    // Both dates are parsed with the yyyy-MM pattern. For example, a begin of
                    // 2018-09 and an end of 2016-06 give s > e, so the end date is refused and
                    // nothing is saved.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    try {
                        long s = sdf.parse(startDate).getTime();  //开始日期时间戳
                        long e = sdf.parse(year).getTime();   //结束
                        if (s > e) {
                            T.showShort("开始时间不能大于结束时间");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                mData.setEndDate(year);
                mei_resume_quit.setRightText(year);
            }
        });
        dialog.show();
    }

    /**
     * Unlike the end-date dialog, this one enables no "now" choice and makes no order check; the
     * confirmed value is also copied into the static startDate.
     */
    public static void showBeginDataDialog(Context context, Education mData, MyEditItem mei_resume_entry) {
        MyDateDialog dialog = new MyDateDialog(context, R.style.MyDialog);
        dialog.setCheckedData(mData.getBeginDate());
        dialog.setYesOnclickListener(new MyDateDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(String year, String month, String day) {
                startDate = year;
                mData.setBeginDate(year);
                mei_resume_entry.setRightText(year);
            }
        });
        dialog.show();
    }


}
