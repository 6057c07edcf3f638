/*
 * Shows the education step of resume creation. It binds the school, major, date and
 * education-level views, makes the step bar visible, labels the next button, and sets a title bar
 * whose close finishes the host activity. No click handling is declared in this class.
 */
package com.fentato.job.personal.mine.ui.resume;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;

public class CreatResume3Frg extends NewBaseFrg {
    @BindView(R.id.cab_title)
    CustomActionBar  cab_title;
    @BindView(R.id.tv_resume_quit)
    TextView         tv_resume_quit;
    @BindView(R.id.tv_resume_next)
    TextView         tv_resume_next;
    @BindView(R.id.ll_cr_step)
    LinearLayout     ll_cr_step;
    @BindView(R.id.tv_resume_delete)
    TextView         tv_resume_delete;
    @BindView(R.id.ll_resume_operate)
    LinearLayout     ll_resume_operate;
    @BindView(R.id.mei_resume_school)
    MyInputItem      mei_resume_school;
    @BindView(R.id.mei_resume_major)
    MyInputItem      mei_resume_major;
    @BindView(R.id.mei_resume_entry)
    MyEditItem       mei_resume_entry;
    @BindView(R.id.mei_resume_quit)
    MyEditItem       mei_resume_quit;
    @BindView(R.id.mei_resume_education)
    MyEditItem       mei_resume_education;

    private CreatResumeAct mCreatResumeAct1;

    @Override
    public void onChecked() {

    }

    @Override
    protected void iniView() {
        // The cast throws ClassCastException outside CreatResumeAct, so the step bar and next
        // label below are only set after it succeeds.
        mCreatResumeAct1 = ((CreatResumeAct) getActivity());
        ll_cr_step.setVisibility(View.VISIBLE);
        tv_resume_next.setText("下一步");

        cab_title.setData("创建简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onClose() {
                // Close finishes the activity outright, unlike the work-experience step, which
                // calls back() on it.
                mCreatResumeAct1.finish();
            }

            @Override
            public void onRight2Click() {

            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.act_creat_resume3;
    }
}
