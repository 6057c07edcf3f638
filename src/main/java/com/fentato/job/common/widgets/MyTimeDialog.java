/*
 * Offers an hour wheel and a minute wheel in a bottom dialog and returns the chosen pair as
 * two-digit strings. The settings are stored in fields first. setUiBeforShow rebuilds both lists,
 * puts both wheels back on their first rows and records each wheel's index as it moves. OK looks
 * up both indices in the lists and passes the strings to the listener, then closes the dialog.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fentato.job.R;
import com.fentato.job.util.pickerview.adapter.ArrayWheelAdapter;
import com.fentato.job.util.whellview.listener.OnItemSelectedListener;
import com.fentato.job.util.whellview.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间(时、分)弹框. 小时从 startTime 到 23 点, 分钟 00 到 59, 都补足两位.
 */
public class MyTimeDialog extends BottomBaseDialog {

    private Context mContext;
    private String titleStr;
    private int startTime = 0;
    /**
     * These are indices into hourList and minList, not hour or minute values. With startTime 9,
     * index 0 is "09" and index 3 is "12".
     */
    private int selectHourId = 0;
    private int selectMinId = 0;
    private List<String> hourList = new ArrayList<>();
    private List<String> minList = new ArrayList<>();
    private OnYesOnclickListener yesOnclickListener;

    public MyTimeDialog(Context context, int type) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.layout_dialog_time, null);
        setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        TextView title = (TextView) findViewById(R.id.title);
        TextView ok = (TextView) findViewById(R.id.ok);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        WheelView wv_hour = (WheelView) findViewById(R.id.wv_hour);
        WheelView wv_min = (WheelView) findViewById(R.id.wv_min);
        if (titleStr != null) {
            title.setText(titleStr);
        }
        // Clearing first keeps only one copy of each row if this method runs again.
        hourList.clear();
        minList.clear();
        // startTime is clamped to 0..23 so there is always at least one hour. A value of 25 gives
        // only "23", and -4 gives "00" to "23".
        for (int h = Math.min(Math.max(startTime, 0), 23); h < 24; h++) {
            // Pads to two digits: 7 becomes "07" and 15 stays "15".
            hourList.add(h < 10 ? "0" + h : "" + h);
        }
        for (int m = 0; m < 60; m++) {
            minList.add(m < 10 ? "0" + m : "" + m);
        }
        // Reset together with the wheels below, so the stored indices match what is shown even if
        // no scroll event ever fires.
        selectHourId = 0;
        selectMinId = 0;
        wv_hour.setCyclic(false);
        wv_min.setCyclic(false);
        wv_hour.setAdapter(new ArrayWheelAdapter<>(hourList));
        wv_min.setAdapter(new ArrayWheelAdapter<>(minList));
        wv_hour.setCurrentItem(0);
        wv_min.setCurrentItem(0);
        wv_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectHourId = index;
            }
        });
        wv_min.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectMinId = index;
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // Looks up the strings by stored index, so the callback gets a pair such as
                    // ("09", "05") rather than numbers.
                    yesOnclickListener.onYesOnclick(hourList.get(selectHourId), minList.get(selectMinId));
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMyTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    /**
     * 可选的第一个小时(0-23)
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface OnYesOnclickListener {
        void onYesOnclick(String hour, String min);
    }
}
