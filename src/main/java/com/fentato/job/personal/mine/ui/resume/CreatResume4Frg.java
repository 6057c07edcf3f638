/*
 * Fourth page of the resume creation flow, covering project experience. The annotated fields are
 * filled by CreatResume4Frg_ViewBinding. After that, iniView shows the step bar, labels the next
 * button and sets up the action bar so that closing it finishes the hosting activity. The fragment
 * relies on being hosted by CreatResumeAct.
 */
package com.fentato.job.personal.mine.ui.resume;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;

/**
 * 创建简历第四页——项目经验
 */
public class CreatResume4Frg extends NewBaseFrg {
    /**
     * Fields are package-visible rather than private so that CreatResume4Frg_ViewBinding, in the
     * same package, can assign and null them directly.
     */
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.tv_resume_delete)
    TextView tv_resume_delete;
    @BindView(R.id.ll_resume_operate)
    LinearLayout ll_resume_operate;
    @BindView(R.id.ll_cr_step)
    LinearLayout ll_cr_step;
    @BindView(R.id.tv_resume_quit)
    TextView tv_resume_quit;
    @BindView(R.id.tv_resume_next)
    TextView tv_resume_next;
    @BindView(R.id.mei_resume_project)
    MyInputItem mei_resume_project;
    @BindView(R.id.mei_resume_start)
    MyEditItem mei_resume_start;
    @BindView(R.id.mei_resume_end)
    MyEditItem mei_resume_end;
    @BindView(R.id.et_resume_project_content)
    EditText et_resume_project_content;
    @BindView(R.id.et_resume_project_duty)
    EditText et_resume_project_duty;
    private CreatResumeAct mCreatResumeAct1;
    @Override
    protected int setContentView() {
        return R.layout.act_creat_resume4;
    }
    @Override
    public void onChecked() {
    }

    @Override
    protected void iniView() {
        // The cast throws ClassCastException if this fragment is placed in any other activity; the
        // reference is kept for the close callback.
        mCreatResumeAct1 = (CreatResumeAct) getActivity();
        ll_cr_step.setVisibility(View.VISIBLE);
        tv_resume_next.setText("下一步");
        cab_title.setData("创建简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onRight2Click() {
            }

            @Override
            public void onClose() {
                // Closing ends the whole creation flow, rather than stepping back one page through
                // back().
                mCreatResumeAct1.finish();
            }
        });
    }


}
