/*
 * Shows a list of JobBean items in a popup that spans the full width and wraps its rows in height.
 * The constructor builds the RecyclerView and gives the data to a SelectThirdAdp. It wires the
 * adapter's click to the outer listener, so a tap hands the tapped bean to that listener, if one
 * is set, and then closes the popup.
 */
package com.fentato.job.common.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fentato.job.R;
import com.fentato.job.common.bean.JobBean;
import com.fentato.job.common.ui.adapter.SelectThirdAdp;

import java.util.List;

/**
 * 职位类型的下一级列表, 从标题栏下方弹出. 点一项回调该项并关闭.
 */
public class JobSelectorPop extends PopupWindow {

    /**
     * Read when a tap happens, not when the adapter is built, so a listener set after construction
     * still gets taps.
     */
    private ItemClickListener mItemClickListener;

    public JobSelectorPop(Activity activity, List<JobBean> data) {
        super(activity);
        RecyclerView rv_job_selector = (RecyclerView) View.inflate(activity, R.layout.layout_job_selector, null);
        rv_job_selector.setLayoutManager(new LinearLayoutManager(activity));
        SelectThirdAdp adapter = new SelectThirdAdp(activity);
        adapter.setOnItemClickListener(new SelectThirdAdp.ItemClickListener() {
            @Override
            public void click(View v, JobBean bean) {
                if (mItemClickListener != null) {
                    mItemClickListener.check(bean);
                }
                dismiss();
            }
        });
        adapter.updateList(data);
        rv_job_selector.setAdapter(adapter);
        setContentView(rv_job_selector);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a touch outside the list close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void check(JobBean bean);
    }
}
