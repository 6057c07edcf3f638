/*
 * Shows job categories in a list and returns the chosen job to the caller. onResume sets up the
 * dim mask and asks SelectCityPrt for the position types, and onJobSuccess then fills the adapter
 * or shows an empty state. Tapping a category that has children opens a drop-down popup under the
 * title bar, with the mask shown while it is open. Picking a child sets RESULTCODE with that job's
 * id and name and closes the screen.
 */
package com.fentato.job.common.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.JobBean;
import com.fentato.job.common.ui.adapter.SelectOneAdp;
import com.fentato.job.common.ui.presenter.SelectCityPrt;
import com.fentato.job.common.ui.view.JobView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobSelectorPop;
import com.fentato.job.common.widgets.StatePage;
import com.zaaach.alphamasklayout.AlphaMaskLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectJobAct extends BaseAct implements JobView {

    @BindView(R.id.mask_layout)
    AlphaMaskLayout mask_layout;
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.rv_select_first)
    RecyclerView rv_select_first;
    private List<JobBean> firstList;
    private List<JobBean> dataList;

    private SelectOneAdp mSelectOneAdp;
    private JobSelectorPop mPopwindow;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    public static final int REQUESTCODE = 300;
    public static final int RESULTCODE = 400;

    /**
     * Both lists are created here so dataList is non-null before onJobSuccess replaces it;
     * firstList is passed to the adapter as is.
     */
    public SelectJobAct() {
        firstList = new ArrayList<>();
        dataList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mask fades its alpha from 0 to 127, about half of the 255 maximum, with a duration
        // value of 250.
        mask_layout.setAlphaFrom(0);
        mask_layout.setAlphaTo(127);
        mask_layout.setDuration(250);
        // Runs on every resume. The result arrives through onJobSuccess, which replaces dataList.
        SelectCityPrt.getPositionType(this);
    }

    @Override
    public void initView() {
        cab_title.setData("选择职位类型", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onRightClick() {

            }
        });
        mSelectOneAdp = new SelectOneAdp(this);
        mSelectOneAdp.setOnItemClickListener(new SelectOneAdp.ItemClickListener() {

            @Override
            public void click(View view, int position) {
                // position is used as an index into dataList, so the adapter rows must stay in
                // dataList order. Categories without children do nothing when tapped.
                if (dataList.get(position).getChildren() != null) {
                    showDialogPop(dataList.get(position).getChildren());
                }

            }
        });
        DividerItemDecoration decor = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_one));
        rv_select_first.addItemDecoration(decor);
        rv_select_first.setAdapter(mSelectOneAdp);
    }

    private void showDialogPop(List<JobBean> mList) {
        showMask();
        // A new popup is built on each tap, showing that category's children.
        mPopwindow = new JobSelectorPop(mActivity, mList);
        mPopwindow.setOnItemClickListener(new JobSelectorPop.ItemClickListener() {
            @Override
            public void check(JobBean streetBean) {
                // The mask is hidden before finishing. The dismiss listener also hides it when the
                // popup closes without a pick.
                hideMask();
                Intent intent = new Intent();
                intent.putExtra("jobId", streetBean.getId());
                intent.putExtra("jobName",streetBean.getName());
                // Callers check for RESULTCODE (400) and read the "jobId" and "jobName" extras.
                setResult(RESULTCODE, intent);
                finish();
            }
        });
        mPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideMask();
            }
        });

        mPopwindow.showAsDropDown(cab_title);
    }

    public void showMask() {
        mask_layout.showMask();
    }

    public void hideMask() {
        mask_layout.hideMask();
    }

    public static void startAction(Activity mActivity) {
        // Started with REQUESTCODE (300), which the caller sees in onActivityResult. The fade
        // animations replace the default transition.
        mActivity.startActivityForResult(new Intent(mActivity, SelectJobAct.class), REQUESTCODE);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_job;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onJobSuccess(List<JobBean> list) {
        // A null or empty list sets the state page to state 1 and leaves the adapter untouched.
        if (list == null || list.size() == 0) {
            sp_state.setState(1);
        } else {
            // The new list replaces dataList first, so the click listener indexes the same data
            // the adapter shows.
            dataList = list;
            sp_state.setVisibility(View.GONE);
            mSelectOneAdp.addList(firstList);
            mSelectOneAdp.updateList(dataList);
        }

    }
}
