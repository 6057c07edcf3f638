/*
 * A bottom dialog with two linked wheels for picking a year and a month. When the dialog is about
 * to show, setUiBeforShow finds the views, builds the year-to-months table, places both wheels and
 * then attaches the listeners. Because of that order, setNowEnable, setCheckedData and setMyTitle
 * only take effect if they are called before the dialog is shown. The year wheel's listener
 * reloads the month wheel, and the month wheel's listener records the chosen index. OK reads both
 * indices back out of the table and reports the result through OnYesOnclickListener.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fentato.job.R;
import com.fentato.job.util.pickerview.adapter.ArrayWheelAdapter;
import com.fentato.job.util.whellview.listener.OnItemSelectedListener;
import com.fentato.job.util.whellview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 选择日期弹框
 * <p>
 * 年和月联动
 */
public class MyDateDialog extends BottomBaseDialog {

    private Context mContext;
    private WheelView wv_year;
    private WheelView wv_month;
    /**
     * selectYearId indexes showYearList and mYearList at the same time, and selectMonthId indexes
     * the month list of that year. Both stay 0 unless a checked date or a wheel scroll changes
     * them.
     */
    private int selectYearId = 0;
    private int selectMonthId = 0;
    private String titleStr;
    private TextView ok;
    private TextView cancel;
    private TextView title;
    private OnYesOnclickListener yesOnclickListener;
    /**
     * 显示的年份到对应月份列表
     */
    private Map<String, List<String>> mData = new LinkedHashMap();
    /**
     * 年份数字，与显示的年份一一对应
     */
    private List<String> mYearList = new ArrayList<>();
    /**
     * The keys of mData in order, so row i here and row i of mYearList describe the same year.
     */
    private List<String> showYearList;
    private List<String> showMonthList;
    /**
     * Holds the digits before the dash from setCheckedData. It is matched against mYearList, not
     * against the 年-suffixed labels.
     */
    private String checkedYear;
    // 选中
    private String checkedMonth;
    private int currMonth;
    private int currYear;
    /**
     * Read in initData and in the OK handler. When it is true, row 0 of both year lists is the 至今
     * entry rather than the current year.
     */
    private boolean nowEnable;


    public MyDateDialog(Context context, int type) {
        super(context);
        this.mContext = context;

    }

    public boolean isNowEnable() {
        return nowEnable;
    }

    public void setNowEnable(boolean nowEnable) {
        this.nowEnable = nowEnable;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.layout_dialog_date, null);
        setCanceledOnTouchOutside(true);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The views must be found before initData fills the wheels, and the listeners are attached
        // only after the initial setCurrentItem calls.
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
        // 获得当前日子
        Calendar instance = Calendar.getInstance();
        currYear = instance.get(Calendar.YEAR);// 获得当前年份
        currMonth = instance.get(Calendar.MONTH) + 1;// 获得当前月（具体到月要+ 1）
        // The 至今 row gets a one-item month list so that the month wheel still has something to
        // show, and the parallel mYearList entry is "0".
        if (nowEnable) {
            List<String> mUpList = new ArrayList<>();
            mUpList.add("至今");
            mData.put("至今", mUpList);
            mYearList.add("0");
        }


        // The last year built is 1991. For the current year only months up to today are listed, so
        // if the current month is 3, that year's list is 03月, 02月, 01月.
        for (int y = currYear; y > 1990; y--) {
            List<String> mUpList = new ArrayList<>();
            if (y == currYear) {
                for (int i = currMonth; i > 0; i--) {
                    if (i < 10) {
                        mUpList.add("0" + i + "月");
                    } else {
                        mUpList.add(i + "月");
                    }
                }


            } else {
                for (int i = 12; i > 0; i--) {
                    if (i < 10) {
                        mUpList.add("0" + i + "月");
                    } else {
                        mUpList.add(i + "月");
                    }

                }
            }
            mData.put(y + "年", mUpList);
            mYearList.add(y + "");
        }

        showYearList = new ArrayList<>();
        showYearList.addAll(mData.keySet());
        wv_year.setAdapter(new ArrayWheelAdapter<>(showYearList));
        // 设置当前年
        if (!TextUtils.isEmpty(checkedYear)) {
            // If checkedYear came from setCheckedData with the dash format, its digits match an
            // mYearList entry and give the row index.
            selectYearId = mYearList.indexOf(checkedYear);
            if (selectYearId < 0) {
                // Year outside the list: start at the first row and its first month.
                selectYearId = 0;
                checkedMonth = null;
            }
        }
        wv_year.setCurrentItem(selectYearId);

        // 根据年份设置月
        showMonthList = mData.get(showYearList.get(selectYearId));
        wv_month.setAdapter(new ArrayWheelAdapter<String>(showMonthList));
        // 设置当前月
        if (!TextUtils.isEmpty(checkedMonth)) {
            selectMonthId = showMonthList.indexOf(checkedMonth);
        }
        wv_month.setCurrentItem(selectMonthId);

        if (titleStr != null) {
            title.setText(titleStr);
        }
    }

    // 设置选中数据
    public void setCheckedData(String timedata) {
        if (!TextUtils.isEmpty(timedata) && !"至今".equals(timedata)) {
            String[] split = timedata.split("-");
            checkedYear = split[0];
            checkedMonth = split[1] + "月";
        }

    }

    private void initEvent() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yesOnclickListener != null) {
                    // Row 0 means 至今 only when nowEnable is on. In that case the listener gets 至今
                    // twice and an empty month. Otherwise row 0 is the current year, which is
                    // handled like any other year.
                    if (selectYearId == 0) {
                        if (nowEnable) {
                            yesOnclickListener.onYesOnclick("至今", "至今", "");
                        } else {
                            String month = mData.get(showYearList.get(selectYearId)).get(selectMonthId);
                            // Dropping the last character strips 月, so "07月" gives the month "07"
                            // and the first argument becomes the year digits, a dash and "07".
                            yesOnclickListener.onYesOnclick(mYearList.get(selectYearId) + "-" + month.substring(0, month.length() - 1), mYearList.get(selectYearId), month.substring(0, month.length() - 1));
                        }

                    } else {
                        // 得到处理后的月份
                        String month = mData.get(showYearList.get(selectYearId)).get(selectMonthId);
                        yesOnclickListener.onYesOnclick(mYearList.get(selectYearId) + "-" + month.substring(0, month.length() - 1), mYearList.get(selectYearId), month.substring(0, month.length() - 1));
                    }

                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Each year change swaps in that year's month list and resets to its first row, which is
        // the latest month. This keeps selectMonthId in range for the new list.
        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectYearId = index;
                // 根据改变后的年份设置月
                wv_month.setAdapter(new ArrayWheelAdapter<String>(mData.get(showYearList.get(selectYearId))));
                wv_month.setCurrentItem(0);
                selectMonthId = 0;
            }
        });

        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectMonthId = index;
            }
        });

    }

    /**
     * 设置标题
     *
     * @param titleStr
     */
    public void setMyTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    /**
     * 点击确定
     */
    public interface OnYesOnclickListener {
        /**
         * The listener receives the combined "year-month" text (or 至今), then the year digits (or
         * 至今), then the two-digit month (or an empty string).
         */
        public void onYesOnclick(String flag, String flag1, String flag2);
    }

    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }
}
