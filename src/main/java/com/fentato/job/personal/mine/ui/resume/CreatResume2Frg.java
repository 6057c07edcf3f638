/*
 * Collects one work-experience entry in the second step of resume creation. The date and industry
 * rows open pickers whose confirm callbacks write into the Work object mData and show the choice
 * on the row. The entry date is also copied into startDate so the leave-date picker can reject a
 * leave date earlier than it. The leave-date row refuses to open until an entry date exists, and
 * cancel finishes the host activity. iniView casts the host to CreatResumeAct, reads its
 * ResumeInfo, and sets up the step bar and the title bar, whose close delegates to the activity's
 * back().
 */
package com.fentato.job.personal.mine.ui.resume;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.act.SelectSkillAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyDateDialog;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.bean.Work;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.T;
import com.fentato.job.util.labels.LabelsView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CreatResume2Frg extends NewBaseFrg {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.ll_cr_step)
    LinearLayout    ll_cr_step;
    @BindView(R.id.tv_resume_quit)
    TextView        tv_resume_quit;
    @BindView(R.id.tv_resume_next)
    TextView        tv_resume_next;
    @BindView(R.id.tv_resume_delete)
    TextView        tv_resume_delete;
    @BindView(R.id.lv_rp_labels)
    LabelsView      lv_rp_labels;
    @BindView(R.id.ll_resume_operate)
    LinearLayout    ll_resume_operate;
    @BindView(R.id.mei_resume_company)
    MyInputItem     mei_resume_company;
    @BindView(R.id.mei_resume_depart)
    MyInputItem     mei_resume_depart;
    @BindView(R.id.mei_resume_job)
    MyInputItem     mei_resume_job;
    @BindView(R.id.et_resume_job_content)
    EditText        et_resume_job_content;
    @BindView(R.id.mei_resume_entry)
    MyEditItem      mei_resume_entry;
    @BindView(R.id.mei_resume_quit)
    MyEditItem      mei_resume_quit;
    @BindView(R.id.mei_resume_industry)
    MyEditItem      mei_resume_industry;

    /**
     * Host activity, cast in iniView. The cancel branch of OnClick and the title bar's close both
     * call into it.
     */
    private CreatResumeAct mCreatResumeAct;
    private ResumeInfo     mResumeInfo;
    /**
     * The work entry being edited. The pickers write into it, and its begin date gates the
     * leave-date picker.
     */
    private Work           mData = new Work();
    /**
     * Copy of the confirmed entry date. Only the entry-date picker writes it, and only the
     * leave-date check reads it.
     */
    private String         startDate;

    /**
     * Skill names and ids handed to the skill picker. They start empty, and nothing in this class
     * fills them.
     */
    ArrayList<String> listName = new ArrayList<>();
    ArrayList<String> listId   = new ArrayList<>();


    @OnClick({R.id.mei_resume_entry, R.id.mei_resume_quit, R.id.mei_resume_industry,
            R.id.tv_resume_next, R.id.tv_resume_add, R.id.tv_resume_quit
    })
    void OnClick(View view) {
        // Dispatches on the id of the tapped view, which is one of the ids listed in @OnClick.
        switch (view.getId()) {
            case R.id.tv_resume_add://选择技能
                SelectSkillAct.startAction(getActivity(), listId, listId, listName);
                break;
            case R.id.mei_resume_entry://入职时间
                showBeginDataDialog();
                break;
            case R.id.mei_resume_quit://离职时间
                // TextUtils.isEmpty covers both null and empty, so with no entry date a prompt
                // asks for one and the method returns. The leave-date dialog therefore never opens
                // without an entry date to compare against.
                if (TextUtils.isEmpty(mData.getBeginDate())) {
                    T.showShort("请选择入职时间");
                    return;
                }
                showEndDataDialog();
                break;
            case R.id.mei_resume_industry://所属行业
                showIndustryDialog();
                break;
            case R.id.tv_resume_quit://取消
                mCreatResumeAct.finish();
                break;
        }
    }

    private void showIndustryDialog() {
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        // Finds the dictionary id for the industry category. If none exists, the method returns
        // without showing anything or telling the user.
        String code = sqLiteUtils.selectDicIdbyName("industry");
        if (code == null) return;
        final List<DicCode> educationList = sqLiteUtils.selectDicCodebyCodeId(code);
        MyPickDialog educationDialog = new MyPickDialog(getContext(), R.style.MyDialog);
        educationDialog.setMyTitle("选择行业");
        // Preselects the current industry name, so reopening the dialog shows the previous choice.
        educationDialog.setCheckData(mData.getIndustryName());
        educationDialog.setData(educationList);
        educationDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int index) {
                DicCode dicCode1 = (DicCode) educationList.get(index);
                mData.setIndustry(educationList.get(index).getId());
                mData.setIndustryName(educationList.get(index).getName());
                mei_resume_industry.setRightText(educationList.get(index).getName());
            }
        });
        educationDialog.show();


    }


    //离职时间弹窗
    private void showEndDataDialog() {
        MyDateDialog beginDialog = new MyDateDialog(getContext(), R.style.MyDialog);
        // Only the leave-date dialog turns this on. The entry-date dialog below leaves it at its
        // default.
        beginDialog.setNowEnable(true);
        beginDialog.setCheckedData(mData.getEndDate());
        beginDialog.setYesOnclickListener(new MyDateDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(String day, String year, String month) {
                // The order check runs only when a start date exists and is not the literal "至今",
                // since that value cannot be compared as a date.
                if (!TextUtils.isEmpty(startDate) && !"至今".equals(startDate)) {
                    // Both values are parsed as year-month. For example, a start of 2018-05 and an
                    // end of 2017-12 give startTime > endTime, so a toast is shown and the end
                    // date is not saved. Equal months pass.
                    DateFormat format = new SimpleDateFormat("yyyy-MM");
                    try {
                        long startTime = format.parse(startDate).getTime();
                        long endTime   = format.parse(day).getTime();
                        if (startTime > endTime) {
                            T.showShort("开始时间不能大于结束时间");
                            return;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                mData.setEndDate(day);
                mei_resume_quit.setRightText(day);
            }
        });
        beginDialog.show();
    }

    //入职时间弹窗
    private void showBeginDataDialog() {
        MyDateDialog beginDialog = new MyDateDialog(getContext(), R.style.MyDialog);
        beginDialog.setCheckedData(mData.getBeginDate());
        beginDialog.setYesOnclickListener(new MyDateDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(String day, String year, String month) {
                // startDate is updated together with mData's begin date so the leave-date check
                // compares against the latest entry date. Changing the entry date later does not
                // re-check a leave date already chosen.
                startDate = day;
                mData.setBeginDate(day);
                mei_resume_entry.setRightText(day);
            }
        });
        beginDialog.show();
    }


    @Override
    public void onChecked() {

    }

    @Override
    protected void iniView() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mCreatResumeAct = ((CreatResumeAct) getActivity());
        mResumeInfo = mCreatResumeAct.getmResumeInfo();

        ll_cr_step.setVisibility(View.VISIBLE);
        tv_resume_next.setText("下一步");
        // The title has empty right text and zero for both int arguments. Only onClose does
        // anything, handing navigation back to the activity.
        cab_title.setData("工作经历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onClose() {
                mCreatResumeAct.back();
            }

            @Override
            public void onRight2Click() {

            }
        });

    }

    @Override
    protected int setContentView() {
        // Layout resource for this step. Its view must contain every id the binding looks up, or
        // binding throws.
        return R.layout.act_creat_resume2;
    }


}
