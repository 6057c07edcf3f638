/*
 * Shows and edits the job intention of the resume whose id is stored under SPKey.resumeId. The
 * loaded ResumeInfo fills the expected-job and salary rows. The job row opens SelectJobAct, and
 * its result is applied in onActivityResult. The salary row picks from a SQLite dictionary. Each
 * edit changes resumeInfo in memory, so edits take effect only after the load has finished.
 * Tapping tv_cu_operate saves the whole resumeInfo, stores the chosen job in SPUtil and closes the
 * screen.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.act.SelectJobAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.prt.CreateResumePrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

import java.util.Date;
import java.util.List;

/**
 * 求职意向
 */
public class JobWantedAct extends BaseAct<ResumeInfo> {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.mei_resume_salary)
    MyEditItem mei_resume_salary;//期望薪资

    @BindView(R.id.mei_resume_job)
    MyEditItem mei_resume_job;//期望职位
    private ResumeInfo resumeInfo;
    private long startTime, endTime, durTime;
    private String jobName;

    @Override
    public void initView() {
        startTime = new Date().getTime();
        cab_title.setData("求职意向", "", 0, 0, new CustomActionBar.ActionBarClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onClose() {
                finish();
            }
        });
        CreateResumePrt.getResumeDetail("", (String) SPUtil.get(SPKey.resumeId,""), "", this);
    }

    @Override
    public void onDataSuccess(final ResumeInfo data) {
        // The result is shown no sooner than 500 ms after initView. For example, a reply at 120 ms
        // is posted with a 380 ms delay, while a reply at 700 ms is handled at once.
        endTime = new Date().getTime();
        durTime = endTime - startTime;

        if (durTime < 500) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 500 - durTime);
        } else {
            handleResult(data);
        }
    }


    private void handleResult(ResumeInfo data) {
        resumeInfo = data;
        // With null data, resumeInfo stays null, so later job and salary edits are ignored.
        if (null != resumeInfo) {
            initInfo(resumeInfo);
        }
    }

    private void initInfo(ResumeInfo info) {
        mei_resume_job.setRightText(info.getApplyJobName());
        mei_resume_salary.setRightText(info.getSalarName());
    }

    @OnClick({R.id.mei_resume_job, R.id.mei_resume_salary, R.id.tv_cu_operate})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.mei_resume_job:
                SelectJobAct.startAction(mActivity);
                break;
            case R.id.mei_resume_salary:
                showSalaryDialog();
                break;
            case R.id.tv_cu_operate:
                // Sends the edited resumeInfo. Only on success are applyJob and applyJobName
                // copied to SPUtil and the screen closed. A failure shows the message and stays.
                CreateResumePrt.creatResume1(resumeInfo, new DataBaseView() {
                    @Override
                    public void onDataSuccess(Object data) {
                        T.showShort("修改成功");
                        SPUtil.put(SPKey.applyJob, resumeInfo.getApplyJob());
                        SPUtil.put(SPKey.applyJobName, resumeInfo.getApplyJobName());
                        finish();
                    }

                    @Override
                    public void onSuccess(String res) {

                    }

                    @Override
                    public void onFaile(String info) {
                        T.showShort(info);
                    }

                    @Override
                    public void onToLogin(String msg) {

                    }
                });
                break;

        }
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, JobWantedAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with request code 300 and result code 400, arriving after a resume has
        // loaded, is applied. Its jobId and jobName extras update both the row and resumeInfo.
        if (requestCode == 300 && resultCode == 400 && resumeInfo != null) {
            String jobId = data.getStringExtra("jobId");
            jobName = data.getStringExtra("jobName");
            mei_resume_job.setRightText(jobName);
            resumeInfo.setApplyJob(jobId);
            resumeInfo.setApplyJobName(jobName);
        }
    }

    /**
     * 显示薪资对话框
     */
    private void showSalaryDialog() {
        // Looks up the dictionary id named "sales". If there is none, no dialog opens. The current
        // row text is preselected, and a choice writes the item's id to resumeInfo and its name to
        // the row.
        SQLiteUtils sqLite = SQLiteUtils.getInstance();
        final String[] salaryDicId = {sqLite.selectDicIdbyName("sales")};
        if (salaryDicId[0] == null) {
            return;
        }
        final List<DicCode> salaryList = sqLite.selectDicCodebyCodeId(salaryDicId[0]);
        MyPickDialog myDialog = new MyPickDialog(this, R.style.MyDialog);
        myDialog.setMyTitle("薪资要求");
        myDialog.setCheckData(mei_resume_salary.getText());
        myDialog.setData(salaryList);
        myDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                if (resumeInfo == null) {
                    return;
                }
                resumeInfo.setSalar(salaryList.get(position).getId());
                mei_resume_salary.setRightText(salaryList.get(position).getName());
            }
        });
        myDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_wanted;
    }

    @Override
    public int getType() {
        return 0;
    }
}
