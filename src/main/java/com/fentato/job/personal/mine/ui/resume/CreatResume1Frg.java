/*
 * First step of a resume-creation flow inside `CreatResumeAct`, collecting personal details into
 * one `ResumeInfo`. `iniView` creates that object and defaults the sex to male. Click handlers
 * open date and dictionary pickers, or other activities, that fill in fields. The dictionary
 * dialogs read code lists from SQLite, store the chosen code id on `mResumeInfo` and show its name
 * on the row. The "next" button copies the text inputs, validates every field in turn and hands
 * the object to the host activity before switching it to step 1. `onDataSuccess` advances the same
 * way.
 */
package com.fentato.job.personal.mine.ui.resume;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectJobAct;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyBottomDialog;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.personal.mine.bean.ResumeId;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.tools.PicSelectTool;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.UserTool;
import com.fentato.job.tools.extract.CreateReumeTool;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as a `DataBaseView<ResumeId>` so that a data source can report login loss or a created
 * resume id back to this screen.
 */
public class CreatResume1Frg extends NewBaseFrg implements DataBaseView<ResumeId> {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.iv_resume_head)
    CircleImageView iv_resume_head;
    private Uri imageUri;
    private String path;
    private File tempFile;

    @BindView(R.id.mei_resume_name)
    MyInputItem mei_resume_name;
    @BindView(R.id.rg_sex)
    ArbitrarilyRadioGroup rg_sex;
    @BindView(R.id.mei_resume_birthday)
    MyEditItem mei_resume_birthday;
    @BindView(R.id.mei_resume_mobile)
    MyInputItem mei_resume_mobile;
    @BindView(R.id.mei_resume_education)
    MyEditItem mei_resume_education;
    @BindView(R.id.mei_resume_address)
    MyEditItem mei_resume_address;
    @BindView(R.id.mei_resume_working_life)
    MyEditItem mei_resume_working_life;
    @BindView(R.id.mei_resume_salary)
    MyEditItem mei_resume_salary;
    @BindView(R.id.mei_resume_job)
    MyEditItem mei_resume_job;
    @BindView(R.id.mei_resume_status)
    MyEditItem mei_resume_status;
    @BindView(R.id.ll_cr_step)
    LinearLayout ll_cr_step;
    @BindView(R.id.et_resume_evaluate)
    EditText et_resume_evaluate;
    @BindView(R.id.tv_resume_next)
    TextView tv_resume_next;

    /**
     * The one resume object this step fills in. It is replaced each time `iniView` runs and is
     * shared with the host once "next" passes validation.
     */
    private ResumeInfo mResumeInfo;
    /**
     * `mCreatResumeAct1` and `mCreatResumeAct` are assigned the same activity reference in
     * `iniView`. Calls through either reach the same host.
     */
    private CreatResumeAct mCreatResumeAct1;
    private boolean hasCreat;
    private String code = "1";
    private String cityName;// 所在城市
    private String jobName;
    private CreatResumeAct mCreatResumeAct;
    private int type;

    @Override
    protected int setContentView() {
        return R.layout.act_creat_resume1;
    }

    /**
     * The host activity must be a `CreatResumeAct`, because the cast here throws otherwise. This
     * runs before any click can be handled, so `mResumeInfo` and both activity references are
     * non-null in `OnClick`.
     */
    @Override
    protected void iniView() {
        mCreatResumeAct1 = (CreatResumeAct) getActivity();
        mCreatResumeAct = mCreatResumeAct1;
        mResumeInfo = new ResumeInfo();

        // The male button is checked before the change listener is registered, so the listener
        // does not fire for it. That is why the next line sets sex 1 directly to keep the model in
        // step with the UI.
        rg_sex.check(R.id.rb_male);
        mResumeInfo.setSex(1);
        ll_cr_step.setVisibility(View.VISIBLE);
        tv_resume_next.setText("下一步");

        // Only the close action does anything: it finishes the host activity and so ends the whole
        // creation flow.
        cab_title.setData("创建简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                mCreatResumeAct1.finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }
        });


        rg_sex.setOnCheckedChangeListener(new ArbitrarilyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ArbitrarilyRadioGroup group, int checkedId) {
                // Maps the checked button id to the sex code: `rb_male` gives 1 and `rb_female`
                // gives 2. Any other id leaves the stored value unchanged.
                switch (checkedId) {
                    case R.id.rb_male:
                        //1. 男性    2. 女性
                        mResumeInfo.setSex(1);
                        break;
                    case R.id.rb_female:
                        mResumeInfo.setSex(2);
                        break;
                }
            }
        });


    }

    @OnClick({R.id.tv_resume_quit, R.id.tv_resume_next, R.id.mei_resume_birthday, R.id.mei_resume_address,
            R.id.mei_resume_working_life, R.id.mei_resume_salary, R.id.mei_resume_job,
            R.id.mei_resume_status, R.id.mei_resume_education, R.id.rl_resume_head})
    void OnClick(View view) {
        // Dispatches on the id of the clicked view. Picker cases only open a dialog or activity
        // and return, and their results arrive later through callbacks or activity results.
        switch (view.getId()) {
            case R.id.rl_resume_head:
                //上传头像
                final MyBottomDialog bottomDialog = new MyBottomDialog(getActivity(), R.style.MyDialog);
                bottomDialog.setMyTitle("选择照片");
                bottomDialog.setItemStr("拍照", "从手机相册选择", "");
                bottomDialog.setYesOnclickListener(new MyBottomDialog.OnYesOnclickListener() {
                    @Override
                    public void onItem1click() {

                    }

                    @Override
                    public void onItem2click() {
                        PicSelectTool.selectSinglePic(getActivity(), true, 1, 1);
                    }

                    @Override
                    public void onItem3click() {

                    }
                });
                bottomDialog.show();
                break;
            case R.id.mei_resume_birthday:
                //出生日期
                CreateReumeTool.showDataDialog(mResumeInfo, getContext(), mei_resume_birthday);
                break;
            case R.id.mei_resume_education:
                //学历
                showEducationDialog();
                break;
            case R.id.mei_resume_address:
                //所在城市
                SelectCityAct.startAction(getActivity(), cityName, false);
                break;
            case R.id.mei_resume_working_life:
                // 工作年限
                showWorkingLifeDialog();
                break;
            case R.id.mei_resume_salary:
                //期望薪资
                showSalaryDialog();
                break;
            case R.id.mei_resume_job:
                //应聘职位
                SelectJobAct.startAction(getActivity());
                break;
            case R.id.mei_resume_status:
                //入职状态
                showStatusDialog();
                break;
            case R.id.tv_resume_next:
                //下一步
                if (TextUtils.isEmpty(mResumeInfo.getAvatar())) {
                    T.showShort("请上传头像");
                    return;
                }

                // Text inputs are copied onto `mResumeInfo` only here. The checks below then read
                // every value back from `mResumeInfo`, not from the widgets.
                mResumeInfo.setTrueName(mei_resume_name.getText());// 姓名
                mResumeInfo.setPhone(mei_resume_mobile.getText());// 电话
                mResumeInfo.setEvaluation(et_resume_evaluate.getText().toString().trim());// 自我评价
                // Checks run in screen order and stop at the first failure with a toast. For
                // example, an empty name with no birthday reports only "姓名不可为空", and the flow
                // stays on this step until each check passes.
                if (TextUtils.isEmpty(mResumeInfo.getTrueName())) {
                    T.showShort("姓名不可为空");
                    return;
                }
                if (mResumeInfo.getSex() == 0) {
                    T.showShort("请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(mResumeInfo.getBirthday())) {
                    T.showShort("请选择生日");
                    return;
                }
                if (TextUtils.isEmpty(mResumeInfo.getPhone())) {
                    T.showShort("电话不可为空");
                    return;
                }
                // A non-empty phone must also pass `RegexUtils.isMobilePhoneNumber`, otherwise the
                // step stops with "号码格式不正确".
                if (!RegexUtils.isMobilePhoneNumber(mResumeInfo.getPhone())) {
                    T.showShort("号码格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(mResumeInfo.getDegree())) {
                    T.showShort("请选择学历");
                    return;
                }
                if (TextUtils.isEmpty(mResumeInfo.getCity())) {
                    T.showShort("请选择所在城市");
                    return;
                }
                if (TextUtils.isEmpty(mResumeInfo.getExpirenceTime())) {
                    T.showShort("请选择工作经验");
                    return;
                }
                if (TextUtils.isEmpty(mResumeInfo.getSalar())) {
                    T.showShort("请选择期望薪资");
                    return;
                }
                if (TextUtils.isEmpty(mResumeInfo.getApplyJob())) {
                    T.showShort("请选择应聘职位");
                    return;
                }
                if (TextUtils.isEmpty(mResumeInfo.getIfEntry())) {
                    T.showShort("请选择入职状态");
                    return;
                }
                if (TextUtils.isEmpty(mResumeInfo.getEvaluation())) {
                    T.showShort("对自己做个评价吧");
                    return;
                }
                // The user id comes from shared preferences and falls back to an empty string when
                // none is stored.
                mResumeInfo.setUserId(SPUtil.get(SPKey.userId, ""));
                // The host receives this same `ResumeInfo` instance rather than a copy made here,
                // so later edits on this screen would also change what the host holds.
                // `changFrg(1)` then switches the host to its next step.
                mCreatResumeAct.setmResumeInfo(mResumeInfo);
                mCreatResumeAct.changFrg(1);


                break;
            case R.id.tv_resume_quit:
                //退出简历编辑
                mCreatResumeAct.finish();
                break;
        }
    }

    /**
     * Formats a date with the zero-padded `yyyy-MM-dd` pattern, so a date falling on the 5th of
     * March gives "YYYY-03-05". A new formatter is built on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Job-status picker, following the same pattern as the other dictionary dialogs. It looks up
     * the dictionary id for "incumbency" and returns silently if it is missing. Otherwise it loads
     * the codes and preselects the row's current text. The confirmed position indexes the same
     * `statusList` given to the dialog, saving the code id into `ifEntry` and the display name
     * onto the row.
     */
    private void showStatusDialog() {
        SQLiteUtils instance = SQLiteUtils.getInstance();
        String dicId = instance.selectDicIdbyName("incumbency");
        if (dicId == null) {
            return;
        }
        final List<DicCode> statusList = instance.selectDicCodebyCodeId(dicId);
        final MyPickDialog myPickDialog = new MyPickDialog(getActivity(), R.style.MyDialog);
        myPickDialog.setMyTitle("求职状态");
        myPickDialog.setData(statusList);
        myPickDialog.setCheckData(mei_resume_status.getText());
        myPickDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                mResumeInfo.setIfEntry(statusList.get(position).getId());
                mei_resume_status.setRightText(statusList.get(position).getName());
            }
        });
        myPickDialog.show();
    }

    /**
     * Salary picker over the "sales" dictionary. It stores the chosen code id with `setSalar` and
     * shows its name on the salary row. If the dictionary is not found, it does nothing.
     */
    private void showSalaryDialog() {
        SQLiteUtils instance = SQLiteUtils.getInstance();
        String dicId = instance.selectDicIdbyName("sales");
        if (dicId == null) {
            return;
        }
        final List<DicCode> salaryList = instance.selectDicCodebyCodeId(dicId);
        MyPickDialog myPickDialog = new MyPickDialog(getActivity(), R.style.MyDialog);
        myPickDialog.setMyTitle("薪资要求");
        myPickDialog.setCheckData(mei_resume_salary.getText());
        myPickDialog.setData(salaryList);
        myPickDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                mResumeInfo.setSalar(salaryList.get(position).getId());
                mei_resume_salary.setRightText(salaryList.get(position).getName());
            }
        });
        myPickDialog.show();
    }

    /**
     * Work-experience picker over the "expirences" dictionary. It stores the chosen code id with
     * `setExpirenceTime`, and validation later reads that value back.
     */
    private void showWorkingLifeDialog() {
        SQLiteUtils instance = SQLiteUtils.getInstance();
        String dicId = instance.selectDicIdbyName("expirences");
        if (dicId == null) {
            return;
        }
        final List<DicCode> expirencesList = instance.selectDicCodebyCodeId(dicId);

        MyPickDialog myPickDialog = new MyPickDialog(getActivity(), R.style.MyDialog);
        myPickDialog.setMyTitle("工作年限");
        myPickDialog.setCheckData(mei_resume_working_life.getText());
        myPickDialog.setData(expirencesList);
        myPickDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                mResumeInfo.setExpirenceTime(expirencesList.get(position).getId());
                mei_resume_working_life.setRightText(expirencesList.get(position).getName());
            }
        });
        myPickDialog.show();
    }

    /**
     * Education picker over the "degree" dictionary. The chosen code id becomes `degree` on the
     * resume, and the code's name is shown on the row.
     */
    private void showEducationDialog() {
        SQLiteUtils instance = SQLiteUtils.getInstance();
        String codeId = instance.selectDicIdbyName("degree");
        if (codeId == null) {
            return;
        }
        final List<DicCode> educationList = instance.selectDicCodebyCodeId(codeId);
        MyPickDialog myPickDialog = new MyPickDialog(getActivity(), R.style.MyDialog);
        myPickDialog.setMyTitle("选择学历");
        myPickDialog.setCheckData(mei_resume_education.getText());
        myPickDialog.setData(educationList);
        myPickDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                mResumeInfo.setDegree(educationList.get(position).getId());
                mei_resume_education.setRightText(educationList.get(position).getName());
            }
        });
        myPickDialog.show();
    }


    /**
     * Acts only while the user is marked as logged in. It drops the stored token, tells the user
     * the account signed in elsewhere, and opens the login screen.
     */
    @Override
    public void onToLogin(String message) {
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(),true);
        }
    }


    @Override
    public void onChecked() {

    }

    /**
     * Closes the host's progress dialog and moves to the next step, the same transition the "next"
     * button makes after validation.
     */
    @Override
    public void onDataSuccess(ResumeId data) {
        mCreatResumeAct.dismissProgressDialog();
        mCreatResumeAct.changFrg(1);
    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onFaile(String message) {

    }
}
