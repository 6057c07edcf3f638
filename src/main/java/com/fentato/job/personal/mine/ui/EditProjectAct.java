/*
 * Screen for entering one project-experience entry of a resume, working in four modes chosen by
 * the "type" extra: editing an existing project, a step of resume creation, adding a new project,
 * or resuming a creation draft. initView reads the extras, lays out the buttons and action bar for
 * the mode and fills the form. The date dialogs write dates straight into mData, while the text
 * fields are copied into mData only when upLoadData or saveload runs. upLoadData validates and
 * sends mData through CreateResumePrt, and the overridden callbacks onDataSuccess, onSuccess and
 * onFaile then finish the screen or open EditEducationAct. EventBus registration made in initView
 * is undone in onDestroy.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.ResumeDone;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyDateDialog;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.personal.mine.bean.Project;
import com.fentato.job.personal.mine.prt.CreateResumePrt;
import com.fentato.job.util.EditEmojiUtil;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.util.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Descrip:项目经验页面
 */
public class EditProjectAct extends BaseAct<Project> {

    /**
     * Current mode, one of EDIT, CREATE, ADD or CreateEdit, or -1 when the intent has no "type",
     * in which case no branch in initView or onDataSuccess matches; onEventBus can switch it to
     * CreateEdit later.
     */
    private int type;

    /**
     * Mode values read from the "type" extra; initView, onDataSuccess and onBackPressed all branch
     * on them.
     */
    public static final int EDIT = 1;
    public static final int CREATE = 2;
    public static final int ADD = 3;
    public static final int CreateEdit = 4;
    /**
     * The view fields below are assigned by the EditProjectAct_ViewBinding constructor and set
     * back to null by its unbind.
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
    /**
     * Resume this project belongs to; it comes from the intent, is replaced by event.password01 on
     * a NOTCREATEPROJECT event, and is passed on to CreateResumePrt and EditEducationAct.
     */
    private String resumeId;
    /**
     * Project being edited: the date dialogs write into it at once, the text fields only on save.
     * It starts as the "mData" extra, which is null when the launcher passed null, is replaced by
     * a new Project in ADD, in CREATE unless notCrate is set, and in initsaveData, and is replaced
     * by the returned Project in onDataSuccess.
     */
    private Project mData;
    private InputMethodManager inputMethodManager;
    private String startDate;

    @Override
    public int getLayoutId() {
        return R.layout.act_creat_resume4;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        // Registered before anything else so MessageStateBus and onEventBus receive events while
        // the screen is open.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        resumeId = getIntent().getStringExtra("resumeId");
        // Both launchers put a Bundle, so getExtras() returns one, but the project inside may be
        // null.
        mData = (Project) getIntent().getExtras().getSerializable("mData");
        et_resume_project_content.addTextChangedListener(new EditEmojiUtil.TextChange(et_resume_project_content));
        et_resume_project_duty.addTextChangedListener(new EditEmojiUtil.TextChange(et_resume_project_duty));
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//虚拟键盘
        // Only startActions sets "noFirst", and such launches hide tv_resume_quit.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("noFirst"))) {
            tv_resume_quit.setVisibility(View.GONE);
        } else {
            tv_resume_quit.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case EDIT:
                tv_resume_delete.setVisibility(View.VISIBLE);
                ll_resume_operate.setVisibility(View.GONE);
                ll_cr_step.setVisibility(View.GONE);
                // EDIT is the only mode that shows delete and puts saving on the action bar's
                // right button; the step and operate rows are hidden, and initData fills the form
                // from the passed project, so mData must not be null here.
                cab_title.setData("项目经历", "保存", 0, 0, new CustomActionBar.ActionBarClickListener() {
                    @Override
                    public void onRightClick() {
                        upLoadData();
                    }

                    @Override
                    public void onRight2Click() {

                    }

                    @Override
                    public void onClose() {
                        finish();
                    }
                });
                initData();
                break;
            case CREATE:
                // If a NOTCREATEPROJECT event has already set notCrate, the mData built by
                // initsaveData is kept instead of being replaced with an empty Project.
                if (!notCrate) {
                    mData = new Project();
                }
                ll_cr_step.setVisibility(View.VISIBLE);
                tv_resume_delete.setVisibility(View.GONE);
                ll_resume_operate.setVisibility(View.VISIBLE);
                tv_resume_quit.setText("跳过");
                cab_title.setData("项目经历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onRight2Click() {

                    }

                    @Override
                    public void onClose() {
                        // Closing during creation posts NOCREATEWORK with the resume id and stores
                        // the typed text as a draft before finishing.
                        EventBus.getDefault().post(new MessageEvent(Constants.NOCREATEWORK, resumeId));
                        saveload();
                        finish();
                    }
                });
                break;
            case ADD:
                // ADD starts from an empty Project and relabels tv_resume_next as save; the action
                // bar has no right action here, so saving goes through tv_resume_next.
                mData = new Project();
                ll_cr_step.setVisibility(View.GONE);
                tv_resume_delete.setVisibility(View.GONE);
                ll_resume_operate.setVisibility(View.VISIBLE);
                tv_resume_next.setText("保存");
                cab_title.setData("项目经历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
                break;
            case CreateEdit:
                // Like CREATE, but mData and the form are filled by initsaveData from the values
                // SPUtil holds under the SPKey keys, rather than from the intent.
                ll_cr_step.setVisibility(View.VISIBLE);
                tv_resume_delete.setVisibility(View.GONE);
                ll_resume_operate.setVisibility(View.VISIBLE);
                tv_resume_quit.setText("跳过");
                cab_title.setData("项目经历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onRight2Click() {

                    }

                    @Override
                    public void onClose() {
                        EventBus.getDefault().post(new MessageEvent(Constants.NOCREATEWORK, resumeId));
                        saveload();
                        finish();
                    }
                });
                initsaveData();
                break;
        }
    }

    /**
     * Copies each non-empty field into mData and stores it with SPUtil.saveProject. An empty field
     * leaves the earlier value in mData unchanged. Dates are not read here because the dialogs
     * already put them in mData. The name is stored untrimmed, while the description and role are
     * trimmed.
     */
    private void saveload() {
        if (!TextUtils.isEmpty(mei_resume_project.getText().toString())) {
            mData.setProjName(mei_resume_project.getText().toString());
        }
        if (!TextUtils.isEmpty(et_resume_project_content.getText().toString())) {
            mData.setProjectDesc(et_resume_project_content.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(et_resume_project_duty.getText().toString())) {
            mData.setProjRole(et_resume_project_duty.getText().toString().trim());
        }
        if (mData != null) {
            SPUtil.saveProject(mData);
        }
    }

    /**
     * Builds a fresh mData from the values SPUtil holds under the SPKey.getpro* and related keys,
     * and fills each form field only when its stored value is non-empty. The id and both dates go
     * into mData directly. The name, description and role go only into the views; upLoadData and
     * saveload copy them into mData later.
     */
    private void initsaveData() {
        mData = new Project();
            if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getproId, ""))) {
            mData.setId(SPUtil.gets(SPKey.getproId, ""));
        }
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getproProjName, ""))) {
            mei_resume_project.setRightText(SPUtil.gets(SPKey.getproProjName, ""));
        }
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getproBeginDate, ""))) {
            mei_resume_start.setRightText(SPUtil.gets(SPKey.getproBeginDate, ""));
            mData.setBeginDate(SPUtil.gets(SPKey.getproBeginDate, ""));
        }
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getproEndDate, ""))) {
            mei_resume_end.setRightText(SPUtil.gets(SPKey.getproEndDate, ""));
            mData.setEndDate(SPUtil.gets(SPKey.getproEndDate, ""));
        }
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getProjectDesc, ""))) {
            et_resume_project_content.setText(SPUtil.gets(SPKey.getProjectDesc, ""));
        }
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getProjRole, ""))) {
            et_resume_project_duty.setText(SPUtil.gets(SPKey.getProjRole, ""));
        }
        // The rebuilt project is tied to the current resumeId, which onEventBus may just have
        // replaced.
        mData.setResumeId(resumeId);
    }

    /**
     * Only EDIT calls this. The dates already sit in mData, so upLoadData and the end-date check
     * work without the dialogs being reopened.
     */
    private void initData() {
        mei_resume_project.setRightText(mData.getProjName());
        mei_resume_start.setRightText(mData.getBeginDate());
        mei_resume_end.setRightText(mData.getEndDate());
        et_resume_project_content.setText(mData.getProjectDesc());
        et_resume_project_duty.setText(mData.getProjRole());
    }

    /**
     * Checks the fields in a fixed order (name, begin date, end date, description, role). At the
     * first empty one it calls T.showShort with that field's message and returns. Dates are
     * checked on mData because only the dialogs set them. If every check passes, it stores the
     * draft, shows progress and sends mData with resumeId to CreateResumePrt.creatResume4, and the
     * reply comes back through onDataSuccess or onFaile.
     */
    private void upLoadData() {
        mData.setProjName(mei_resume_project.getText().toString());
        if (TextUtils.isEmpty(mData.getProjName())) {
            T.showShort("项目不可为空");
            return;
        }
        if (TextUtils.isEmpty(mData.getBeginDate())) {
            T.showShort("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(mData.getEndDate())) {
            T.showShort("请选择结束时间");
            return;
        }
        // Trimming before the check means text made only of spaces counts as empty.
        mData.setProjectDesc(et_resume_project_content.getText().toString().trim());
        if (TextUtils.isEmpty(mData.getProjectDesc())) {
            T.showShort("项目描述不可为空");
            return;
        }
        mData.setProjRole(et_resume_project_duty.getText().toString().trim());
        if (TextUtils.isEmpty(mData.getProjRole())) {
            T.showShort("请描述下您的职责");
            return;
        }
        saveload();
        showProgressDialog(null);
        CreateResumePrt.creatResume4(resumeId, mData, this);
    }


    @OnClick({R.id.mei_resume_start, R.id.mei_resume_end, R.id.tv_resume_delete, R.id.tv_resume_quit, R.id.tv_resume_next, R.id.mei_resume_project})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.mei_resume_start:
                // The keyboard is hidden first so the picker opens without it.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏虚拟键盘
                showBeginDataDialog();
                break;
            case R.id.mei_resume_end:
                // An end date can only be picked after a begin date, because the end dialog
                // compares against it.
                if (TextUtils.isEmpty(mData.getBeginDate())) {
                    T.showShort("请选择开始时间");
                    return;
                }
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏虚拟键盘
                showEndDataDialog();
                break;
            case R.id.tv_resume_quit:
                // Skip moves on to the education step in CREATE mode without sending or saving
                // this project.
                EditEducationAct.startAction(mActivity, CREATE, resumeId, null);
                break;
            case R.id.tv_resume_next:
                upLoadData();
                break;
            case R.id.tv_resume_delete:
                // Deletes by the project's server id; onSuccess finishes the screen only when the
                // reply equals the delete-success text.
                showProgressDialog(null);
                CreateResumePrt.deleteProject(mData.getId(), this);
                break;
        }
    }

    /**
     * Only the delete reply is acted on; any other string just closes the progress dialog.
     */
    @Override
    public void onSuccess(String from) {
        dismissProgressDialog();
        if ("删除成功".equals(from)) {
            T.showShort(from);
            finish();
        }
    }

    @Override
    public void onFaile(String msg) {
        dismissProgressDialog();
        T.showShort(msg);
    }

    /**
     * Keeps the returned Project, then acts by mode: EDIT and ADD close the screen, while CREATE
     * and CreateEdit store it with SPUtil.saveProject and open EditEducationAct in the same mode,
     * leaving this screen open.
     */
    @Override
    public void onDataSuccess(Project mData) {
        dismissProgressDialog();
        this.mData = mData;
        switch (type) {
            case EDIT:
                finish();
            case ADD:
                finish();
                break;
            case CREATE:
                SPUtil.saveProject(this.mData);
                EditEducationAct.startAction(mActivity, CREATE, resumeId, null);
                break;
            case CreateEdit:
                if (this.mData != null) {
                    SPUtil.saveProject(this.mData);
                }
                EditEducationAct.startAction(mActivity, CreateEdit, resumeId, null);
                break;
        }
    }


    /**
     * Opens the month picker preset to the current end date; unlike the begin picker, it calls
     * setNowEnable(true).
     */
    private void showEndDataDialog() {
        MyDateDialog dialog = new MyDateDialog(mContext, R.style.MyDialog);
        dialog.setNowEnable(true);
        dialog.setCheckedData(mData.getEndDate());
        dialog.setYesOnclickListener(new MyDateDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(String data, String year, String month) {
                // The order check uses the start date held in mData, whether it came from the
                // start dialog, the draft or the edited project. Equal months pass. For example,
                // start 2018-05 with end 2017-12 is rejected, while 2018-05 to 2018-05 is
                // accepted.
                if (!TextUtils.isEmpty(mData.getBeginDate()) && !"至今".equals(mData.getBeginDate())) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    try {
                        long start = sdf.parse(mData.getBeginDate()).getTime();
                        long end = sdf.parse(data).getTime();
                        if (start > end) {
                            T.showShort("开始时间不能大于结束时间");
                            return;
                        }
                    } catch (ParseException e) {
                        // A parse failure is only logged, and the picked value is still stored
                        // below.
                        e.printStackTrace();
                    }
                }
                mData.setEndDate(data);
                mei_resume_end.setRightText(data);
            }

        });
        dialog.show();
    }

    /**
     * Picking a begin date does not recheck an end date that is already set, so the order is only
     * enforced when the end date is chosen.
     */
    private void showBeginDataDialog() {
        MyDateDialog dialog = new MyDateDialog(mContext, R.style.MyDialog);
        dialog.setCheckedData(mData.getBeginDate());
        dialog.setYesOnclickListener(new MyDateDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(String data, String year, String month) {
                startDate = data;
                mData.setBeginDate(data);
                mei_resume_start.setRightText(data);
            }
        });
        dialog.show();
    }

    /**
     * Any ResumeDone event closes this screen, whatever the mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(ResumeDone mData) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Launches this screen with the mode, the resume id and the project, passed through a Bundle
     * as a Serializable that may be null, using a fade transition.
     */
    public static void startAction(Activity activity, int type, String resumeId, Project mData) {
        Intent intent = new Intent(activity, EditProjectAct.class);
        intent.putExtra("type", type);
        intent.putExtra("resumeId", resumeId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mData", mData);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Same as startAction but also sets "noFirst", which makes initView hide tv_resume_quit.
     */
    public static void startActions(Activity activity, int type, String resumeId, Project mData, String str) {
        Intent intent = new Intent(activity, EditProjectAct.class);
        intent.putExtra("type", type);
        intent.putExtra("noFirst", "noFirst");
        intent.putExtra("resumeId", resumeId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mData", mData);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Becomes true once a NOTCREATEPROJECT event arrives; the CREATE branch of initView checks it.
     */
    private boolean notCrate = false;

    /**
     * On a NOTCREATEPROJECT event, switches to CreateEdit with the event's resume id and reloads
     * the draft into mData and the form. Other names and empty names are ignored. The layout that
     * initView set up for the earlier mode is not redone here.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent event) {
        if (!TextUtils.isEmpty(event.name)) {
            if (event.name.equals(Constants.NOTCREATEPROJECT)) {
                notCrate = true;
                type = CreateEdit;
                resumeId = event.password01;
                initsaveData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button: in the create modes it posts NOCREATEWORK and saves
        // the draft, in other modes it only finishes.
        if (type == CREATE || type == CreateEdit) {
            EventBus.getDefault().post(new MessageEvent(Constants.NOCREATEWORK, resumeId));
            saveload();
        }
        finish();
    }


}
