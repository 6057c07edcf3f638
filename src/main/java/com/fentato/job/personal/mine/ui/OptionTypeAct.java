/*
 * Lists six fixed feedback categories in a single-choice list and hands the one the user taps on
 * to OptionAct. The list is built in initView from constant labels rather than from a server
 * response. Tapping a row starts OptionAct with that row's name and closes this screen.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.JobBean;
import com.fentato.job.common.ui.adapter.SelectOneAdp;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.personal.mine.bean.PostResume;
import com.fentato.job.util.http.DataList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OptionTypeAct extends BaseAct<DataList<PostResume>> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    private SelectOneAdp dataAdapter;
    private int currPage = 1;
    private int total = 0;
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_option_type;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        cab_title.setData("反馈类型", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRight2Click() {

            }
        });
        // The adapter is given this same list, so a row position i is also the index into
        // firstList.
        List<JobBean> firstList = new ArrayList<>();
        JobBean jobBean1 = new JobBean();
        jobBean1.setName("闪退");
        JobBean jobBean2 = new JobBean();
        jobBean2.setName("卡顿");
        JobBean jobBean3 = new JobBean();
        jobBean3.setName("死机");
        JobBean jobBean4 = new JobBean();
        jobBean4.setName("界面错位");
        JobBean jobBean5 = new JobBean();
        jobBean5.setName("其他异常");
        JobBean jobBean6 = new JobBean();
        jobBean6.setName("意见与建议");
        firstList.add(jobBean1);
        firstList.add(jobBean2);
        firstList.add(jobBean3);
        firstList.add(jobBean4);
        firstList.add(jobBean5);
        firstList.add(jobBean6);
        dataAdapter = new SelectOneAdp(this);
        dataAdapter.setOnItemClickListener(new SelectOneAdp.ItemClickListener() {
            @Override
            public void click(View view, int i) {
                // The name passed here arrives in OptionAct as the category that is sent with the
                // feedback.
                OptionAct.startAction(mActivity, firstList.get(i).getName());
                // Finishing here means back from OptionAct returns past this screen.
                finish();
            }


        });
        rl_list.setAdapter(dataAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Draws a thin divider between rows.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.divide_gray_one);
        dividerItemDecoration.setDrawable(drawable);
        rl_list.addItemDecoration(dividerItemDecoration);
        dataAdapter.updateList(firstList);
    }

    @Override
    public void onDataSuccess(DataList<PostResume> data) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
    }

    public static void startAction(Activity mActivity) {
        Intent intent = new Intent(mActivity, OptionTypeAct.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
