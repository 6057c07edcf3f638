/*
 * Shows a bottom single-choice wheel filled with the names passed to setData and reports the
 * chosen index on confirm. The data, the preselected name and the title must be set beforehand,
 * because setUiBeforShow builds the wheel from them. selectId follows the wheel and is the value
 * OnYesOnclickListener receives.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fentato.job.R;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.util.pickerview.adapter.ArrayWheelAdapter;
import com.fentato.job.util.whellview.listener.OnItemSelectedListener;
import com.fentato.job.util.whellview.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/***
 * 简单选择器
 */
public class MyPickDialog extends BottomBaseDialog {

    private TextView ok;
    private TextView cancel;
    private TextView title;
    private WheelView picker;

    private Context mContext;

    private OnYesOnclickListener yesOnclickListener;
    private String titleStr;

    /**
     * Name to preselect, matched against the option names by equality.
     */
    private String seleckedElem;//已经选中的

    /**
     * Position in dataList, not a code taken from DicCode.
     */
    private int selectId = 0;

    private List<String> dataList = new ArrayList<>();//存放选项


    public MyPickDialog(Context context, int themeResId) {
        super(context);
        mContext = context;
    }


    @Override
    public View onCreateView() {

        View view = View.inflate(mContext, R.layout.layout_dialog_pick, null);
        setCanceledOnTouchOutside(true);
        return view;

    }

    @Override
    public void setUiBeforShow() {

        initView();
        initData();
        initEvent();


    }

    private void initView() {

        title = (TextView) findViewById(R.id.title);
        ok = (TextView) findViewById(R.id.ok);
        cancel = (TextView) findViewById(R.id.cancel);

        picker = (WheelView) findViewById(R.id.picker);

        picker.setCyclic(false);

    }


    private void initData() {

        picker.setAdapter(new ArrayWheelAdapter<String>(dataList));

        // A preset that is empty, equal to the "请选择" placeholder, or not among the options falls
        // back to the middle item; for example, 5 options give index 2. With duplicate names the
        // first match wins, and an empty list gives 0.
        if (!TextUtils.isEmpty(seleckedElem) && !"请选择".equals(seleckedElem) && dataList.contains(seleckedElem)) {
            selectId = dataList.indexOf(seleckedElem);
        } else {
            selectId = dataList.size() / 2;
        }

        picker.setCurrentItem(selectId);


        if (titleStr != null) {
            title.setText(titleStr);
        }

    }

    public void setCheckData(String checkedData) {
        seleckedElem = checkedData;
    }


    private void initEvent() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick(selectId);
                }

                // Closes the dialog whether or not a listener is set.
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        picker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Kept in step with scrolling, so confirm reports the last settled index.
                selectId = index;
            }

        });
    }

    public void setMyTitle(String str) {
        titleStr = str;
    }

    /**
     * Appends rather than replaces, so a second call keeps the earlier names. The order follows
     * the given list, and that order is the index order reported back.
     */
    public void setData(List<DicCode> list) {
        for (DicCode dicCode : list) {
            dataList.add(dicCode.getName());
        }
    }


    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface OnYesOnclickListener {
        /**
         * selectId is the position in the list given to setData.
         */
        void onYesOnclick(int selectId);
    }


}
