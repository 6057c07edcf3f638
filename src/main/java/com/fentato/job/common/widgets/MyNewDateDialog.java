/*
 * Shows a full-width year and month picker made of two WheelViews and returns the choice to an
 * OnYesOnclickListener. Callers set options through setNowEnable, setStartData, setSelectData and
 * setMyTitle before the dialog is created, because onCreate builds the lists from them once. Years
 * run from the current year downward. Choosing a year rebuilds the month list through the year
 * listener, which also updates selectYearId and selectMonthId, the values sent on confirm. A year
 * id of 0 stands for the "至今" option.
 */
package com.fentato.job.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.util.pickerview.adapter.ArrayWheelAdapter;
import com.fentato.job.util.whellview.listener.OnItemSelectedListener;
import com.fentato.job.util.whellview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 日期选择器的弹窗
 */
public class MyNewDateDialog extends Dialog {

    private TextView ok;
    private TextView cancel;
    private TextView title;


    private OnYesOnclickListener yesOnclickListener;
    private String titleStr;

    /**
     * Year currently chosen on the wheel, where 0 means the "至今" entry. This value is passed to
     * the listener on confirm.
     */
    private int selectYearId = 0;// 年份
    private int selectMonthId = 0;// 月份

    /**
     * Preset by setSelectData to position the wheels when the dialog opens. It is 0 if never set.
     */
    private int selectYear;//选中的年
    private int selectMonth;//选中的月

    private int currYear;//今年
    private int currMonth;//这个月

    /**
     * 0 means there is no start limit, and years then go down to 1991.
     */
    private int startYear;//开始年
    private int startMonth;//开始月

    //选择器
    private WheelView wv_month, wv_year;

    private boolean nowEnable;//是否可以选择至今

    public boolean isNowEnable() {
        return nowEnable;
    }

    public void setNowEnable(boolean nowEnable) {
        this.nowEnable = nowEnable;
    }

    /**
     * Parallel to showMonthList: index i in one list matches index i in the other, so a wheel
     * index maps straight to a month number.
     */
    private List<Integer> monthList = new ArrayList<>();//存放月份选项 回传数字
    /**
     * Parallel to showYearList in the same way, so a wheel index maps straight to a year id.
     */
    private List<Integer> yearList = new ArrayList<>();//存放年份选项 回传数字

    private List<String> showYearList = new ArrayList<>();
    private List<String> showMonthList = new ArrayList<>();


    public MyNewDateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_date);

        setCanceledOnTouchOutside(true);
        //设置弹窗的宽全屏
        Window dialogWindow = this.getWindow();
        // Clearing the decor padding and setting MATCH_PARENT width let the dialog span the full
        // screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        initView();
        initData();
        initEvent();
    }

    private void initView() {

        title = (TextView) findViewById(R.id.title);
        ok = (TextView) findViewById(R.id.ok);
        cancel = (TextView) findViewById(R.id.cancel);

        wv_year = (WheelView) findViewById(R.id.wv_year);
        wv_month = (WheelView) findViewById(R.id.wv_month);

        wv_year.setCyclic(false);
        wv_month.setCyclic(false);
    }


    private void initData() {

        Calendar c = Calendar.getInstance();
        currYear = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to get 1 to 12.
        currMonth = c.get(Calendar.MONTH) + 1;


        // The "至今" entry is added first, with id 0, so it becomes the top item of the year wheel.
        if (nowEnable) {
            yearList.add(0);
            showYearList.add("至今");
            selectYearId = 0;
            selectMonthId = 0;
        }

        // If the current year is Y, the list holds Y down to 1991 when startYear is 0, or Y down
        // to startYear inclusive otherwise.
        if (startYear == 0) {
            for (int i = currYear; i > 1990; i--) {
                yearList.add(i);
                showYearList.add(i + "年");
            }
        } else {

            for (int i = currYear; i >= startYear; i--) {
                yearList.add(i);
                showYearList.add(i + "年");
            }
        }
        // Without "至今", the default selection is the current year and month. The month list then
        // runs from the current month down to 1, or down to startMonth when the start year is this
        // year. With "至今" enabled, the month list stays empty here.
        if (!nowEnable) {
            if (startYear == 0) {
                selectYearId = currYear;
                selectMonthId = currMonth;
                for (int month = currMonth; month > 0; month--) {
                    monthList.add(month);
                    showMonthList.add(month + "月");
                }
            } else {
                if (currYear == startYear) {
                    selectYearId = currYear;
                    selectMonthId = currMonth;
                    for (int month = currMonth; month >= startMonth; month--) {
                        monthList.add(month);
                        showMonthList.add(month + "月");
                    }
                } else {
                    selectYearId = currYear;
                    selectMonthId = currMonth;
                    for (int month = currMonth; month > 0; month--) {
                        monthList.add(month);
                        showMonthList.add(month + "月");
                    }
                }
            }


        }
        wv_year.setCurrentItem(yearList.indexOf(selectYear));
        wv_year.setAdapter(new ArrayWheelAdapter<String>(showYearList));
        wv_month.setAdapter(new ArrayWheelAdapter<String>(showMonthList));


        if (titleStr != null) {
            title.setText(titleStr);
        }

    }

    /**
     * Both values feed initData and the year listener, so they must be set before the dialog is
     * shown.
     */
    public void setStartData(int startYear, int startMonth) {
        this.startYear = startYear;
        this.startMonth = startMonth;
    }

    /**
     * Expects a "year.month" string with two integer parts. The dot is escaped because split takes
     * a regular expression.
     */
    public void setStartData(String s) {
        String[] split = s.split("\\.");
        setStartData(Integer.parseInt(split[0]), Integer.parseInt(split[1]));

    }

    /**
     * Empty strings and "至今" are ignored, leaving any earlier selection in place. Any other value
     * is parsed in the same "year.month" form as setStartData.
     */
    public void setSelectData(String yearId) {
        if (!TextUtils.isEmpty(yearId) && !"至今".equals(yearId)) {
            String[] split = yearId.split("\\.");

            setSelectData(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        }

    }

    public void setSelectData(int year, int month) {
        selectYear = year;
        selectMonth = month;
    }


    /**
     * On confirm, year id 0 sends the text "至今"; any other year sends "year.month" built from the
     * current ids. The dialog closes whether or not a listener is set.
     */
    private void initEvent() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    if (selectYearId == 0) {

                        yesOnclickListener.onYesOnclick("至今", selectYearId, selectMonthId);

                    } else {

                        yesOnclickListener.onYesOnclick(selectYearId + "." + selectMonthId, selectYearId, selectMonthId);

                    }
                }

                MyNewDateDialog.this.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyNewDateDialog.this.dismiss();
            }
        });


        // Rebuilds the month options for the chosen year. "至今" gets none. A year that is both this
        // year and the start year gets the current month down to startMonth. This year alone gets
        // the current month down to 1. The start year alone gets 12 down to startMonth. Any other
        // year gets 12 down to 1. In each case the default month id is the first listed month,
        // which matches the wheel being reset to index 0.
        OnItemSelectedListener yearListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Years are matched by their display labels, so these must use the same "年" suffix
                // as the entries built in initData.
                String now = currYear + "年";
                String start = startYear + "年";


                selectYearId = yearList.get(index);


                monthList.clear();
                showMonthList.clear();

                if ("至今".equals(showYearList.get(index))) {
                    selectMonthId = 0;
                } else if (now.equals(showYearList.get(index)) && start.equals(showYearList.get(index))) {
                    selectMonthId = currMonth;
                    for (int month = currMonth; month >= startMonth; month--) {
                        monthList.add(month);
                        showMonthList.add(month + "月");
                    }
                } else if (now.equals(showYearList.get(index))) {
                    selectMonthId = currMonth;

                    for (int month = currMonth; month > 0; month--) {
                        monthList.add(month);
                        showMonthList.add(month + "月");
                    }
                } else if (start.equals(showYearList.get(index))) {
                    selectMonthId = 12;
                    for (int month = 12; month >= startMonth; month--) {
                        monthList.add(month);
                        showMonthList.add(month + "月");
                    }
                } else {
                    for (int month = 12; month > 0; month--) {
                        selectMonthId = 12;
                        monthList.add(month);
                        showMonthList.add(month + "月");
                    }
                }
                wv_month.setAdapter(new ArrayWheelAdapter<String>(showMonthList));
                wv_month.setCurrentItem(0);

            }
        };
        wv_year.setOnItemSelectedListener(yearListener);

        // Runs the year listener directly so the month list matches a preset year. It then moves
        // the month wheel to the preset month if that month is offered; otherwise the first month
        // stays selected.
        int selectIndex = yearList.indexOf(selectYear);
        if (selectIndex >= 0) {
            yearListener.onItemSelected(selectIndex);
            int monthIndex = monthList.indexOf(selectMonth);
            if (monthIndex >= 0) {
                wv_month.setCurrentItem(monthIndex);
                selectMonthId = selectMonth;
            }
        }

        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Covers the "至今" case, where the month list is empty.
                if (monthList == null || monthList.size() == 0) {
                    return;
                }
                selectMonthId = monthList.get(index);

            }
        });
    }

    public void setMyTitle(String str) {
        titleStr = str;
    }


    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    /**
     * str is either "至今" or "year.month", and yearId is 0 exactly when str is "至今".
     */
    public interface OnYesOnclickListener {
        void onYesOnclick(String str, int yearId, int monthId);
    }


}
