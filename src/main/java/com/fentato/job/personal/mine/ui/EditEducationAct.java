/*
 * Screen for filling in one education entry of a resume, run in one of four modes taken from the
 * "type" extra: EDIT, CREATE, ADD or CreateEdit. initView reads the extras, registers on EventBus
 * and sets which controls and action-bar actions each mode shows. upLoadData checks the form
 * against mData and sends it with CreateResumePrt.creatResume3; the result comes back through
 * onDataSuccess or onFaile. In the create modes, closing or pressing back posts NOTCREATEPROJECT
 * and stores a draft through saveload, which CreateEdit later restores from SPUtil keys in
 * initsaveData. A NOTCREATEED event switches the screen to CreateEdit, and any ResumeDone event
 * closes it.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.ResumeDone;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.personal.mine.bean.Education;
import com.fentato.job.personal.mine.prt.CreateResumePrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.extract.EditEduactionTool;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditEducationAct extends BaseAct<Education> {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;

    @BindView(R.id.tv_resume_delete)
    TextView tv_resume_delete;

    @BindView(R.id.ll_cr_step)
    LinearLayout ll_cr_step;

    @BindView(R.id.ll_resume_operate)
    LinearLayout ll_resume_operate;

    @BindView(R.id.tv_resume_next)
    TextView tv_resume_next;

    @BindView(R.id.tv_resume_quit)
    TextView tv_resume_quit;

    @BindView(R.id.mei_resume_school)
    MyInputItem mei_resume_school;

    @BindView(R.id.mei_resume_major)
    MyInputItem mei_resume_major;

    @BindView(R.id.mei_resume_education)
    MyEditItem mei_resume_education;

    @BindView(R.id.mei_resume_entry)
    MyEditItem mei_resume_entry;

    @BindView(R.id.mei_resume_quit)
    MyEditItem mei_resume_quit;

    private InputMethodManager inputMethodManager;

    public static final int EDIT = 1;//修改

    public static final int CREATE = 2;//创建

    public static final int ADD = 3;//新增

    /**
     * Creation step that restores a saved draft instead of starting from an empty entry.
     */
    public static final int CreateEdit = 4;

    private int type;

    private Education mData;

    private boolean  isClick=false;
    /**
     * Set only by the NOTCREATEED event; when true, the CREATE branch of initView keeps the
     * existing mData rather than replacing it.
     */
    private  boolean  notCrate=false;

    private List<String> monthList = new ArrayList<>();
    private List<String> optionYears = new ArrayList<>();
    private List<List<String>> optionMonths = new ArrayList<>();

    private String resumeId;

    @Override
    public int getLayoutId() {
        return R.layout.act_creat_resume3;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // A missing extra gives -1, which matches no case below, so no mode-specific setup runs
        // and the views keep their layout defaults.
        type = getIntent().getIntExtra("type", -1);
        resumeId = getIntent().getStringExtra("resumeId");
        // Both start helpers always put a bundle, so getExtras is non-null when launched through
        // them; mData is whatever the caller passed and may be null.
        mData = (Education) getIntent().getExtras().getSerializable("mData");
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Only startActions sets "noFirst"; its presence hides the quit/skip button, its absence
        // shows it.
        String first = getIntent().getStringExtra("noFirst");
        if(!TextUtils.isEmpty(first)){
            tv_resume_quit.setVisibility(View.GONE);
        }else{
            tv_resume_quit.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case EDIT:
                tv_resume_delete.setVisibility(View.VISIBLE);
                ll_resume_operate.setVisibility(View.GONE);
                ll_cr_step.setVisibility(View.GONE);
                // In EDIT the right action saves through upLoadData and the delete button is
                // shown; initData then fills the form from the passed mData, so EDIT needs a
                // non-null entry.
                cab_title.setData("教育经历", "保存", 0, 0, new CustomActionBar.ActionBarClickListener() {
                    @Override
                    public void onRightClick() {
                        upLoadData();
                    }

                    @Override
                    public void onClose() {
                        finish();
                    }

                    @Override
                    public void onRight2Click() {

                    }
                });

                initData();

                break;
            case CREATE:
                if(!notCrate){
                    // Each other CREATE launch starts from an empty Education.
                    mData=new Education();
                }
                ll_cr_step.setVisibility(View.VISIBLE);
                tv_resume_delete.setVisibility(View.GONE);
                ll_resume_operate.setVisibility(View.VISIBLE);
                tv_resume_quit.setText("跳过");
                cab_title.setData("教育经历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                    @Override
                    public void onRightClick() {


                    }

                    @Override
                    public void onClose() {
                        // Close in the create flow posts NOTCREATEPROJECT with this resumeId, then
                        // stores a draft before finishing.
                        EventBus.getDefault().post(new MessageEvent(Constants.NOTCREATEPROJECT,resumeId));
                        saveload();
                        finish();
                    }

                    @Override
                    public void onRight2Click() {
                    }
                });
                break;
            case ADD:
                // ADD always starts empty and relabels the next button to save, since no further
                // step follows.
                mData=new Education();
                ll_cr_step.setVisibility(View.GONE);
                tv_resume_delete.setVisibility(View.GONE);
                ll_resume_operate.setVisibility(View.VISIBLE);
                tv_resume_next.setText("保存");
                cab_title.setData("教育经历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
                break;
            case CreateEdit:
                ll_cr_step.setVisibility(View.VISIBLE);
                tv_resume_delete.setVisibility(View.GONE);
                ll_resume_operate.setVisibility(View.VISIBLE);
                tv_resume_quit.setText("跳过");
                cab_title.setData("教育经历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                    @Override
                    public void onRightClick() {


                    }

                    @Override
                    public void onClose() {
                        EventBus.getDefault().post(new MessageEvent(Constants.NOTCREATEPROJECT,resumeId));
                        saveload();
                        finish();
                    }

                    @Override
                    public void onRight2Click() {

                    }
                });

                // The mData read from the intent is replaced here by a fresh entry rebuilt from
                // the stored draft.
                initsaveData();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back posts NOTCREATEPROJECT and saves a draft only in the create flows.
        if (type == CREATE || type == CreateEdit) {
            EventBus.getDefault().post(new MessageEvent(Constants.NOTCREATEPROJECT,resumeId));
            saveload();
        }
        finish();
    }

    /**
     * Copies only non-empty school and major text into mData, so an empty field keeps the value
     * mData already had, then stores the entry through SPUtil.saveEducation.
     */
    private void saveload(){
        if(!TextUtils.isEmpty(mei_resume_school.getText().toString())){
            mData.setSchool(mei_resume_school.getText());
        }
        if(!TextUtils.isEmpty(mei_resume_major.getText().toString())){
            mData.setMajor(mei_resume_major.getText());
        }
        if (mData != null)
            SPUtil.saveEducation(mData);
    }

    /**
     * Checks run in order school, major, education, start date, end date; the first empty one
     * shows a toast and returns without any request. School and major are read from the inputs,
     * while education and dates must already be in mData, set by initsaveData or by the dialogs
     * that receive mData.
     */
    private void upLoadData() {
        mData.setSchool(mei_resume_school.getText());
        if (TextUtils.isEmpty(mData.getSchool())) {
            T.showShort("学校不可为空");
            return;
        }

        mData.setMajor(mei_resume_major.getText());

        if (TextUtils.isEmpty(mData.getMajor())) {
            T.showShort("专业不可为空");
            return;
        }

        if (TextUtils.isEmpty(mData.getEducation())) {
            T.showShort("学历不可为空");
            return;
        }
        if (TextUtils.isEmpty(mData.getBeginDate())) {
            T.showShort("请选择入学时间");
            return;
        }
        if (TextUtils.isEmpty(mData.getEndDate())) {
            T.showShort("请选择毕业时间");
            return;
        }



        // The progress dialog is dismissed in onDataSuccess or onFaile.
        showProgressDialog(null);
        CreateResumePrt.creatResume3(resumeId,mData, this);
    }

    /**
     * Used by EDIT only; fills the form from mData without changing it, turning the stored
     * education code into its display name through the SQLiteUtils dictionary lookup.
     */
    private void initData() {

        mei_resume_school.setRightText(mData.getSchool());
        mei_resume_major.setRightText(mData.getMajor());
        String educationName = SQLiteUtils.getInstance().selectDicCodebyId(mData.getEducation());
        mei_resume_education.setRightText(educationName);
        mei_resume_entry.setRightText(mData.getBeginDate());
        mei_resume_quit.setRightText(mData.getEndDate());

    }

    /**
     * Builds a new Education from the SPUtil draft keys, applying each key only when non-empty.
     * The school is only shown, not copied into mData, because upLoadData reads it from the input
     * anyway.
     */
    private void initsaveData() {
        mData=new Education();
        if(!TextUtils.isEmpty(SPUtil.gets(SPKey.getedId,""))){
            mData.setId(SPUtil.gets(SPKey.getedId,""));
        }
        if(!TextUtils.isEmpty(SPUtil.gets(SPKey.getSchool,""))){
            mei_resume_school.setRightText(SPUtil.gets(SPKey.getSchool,""));
        }
        if(!TextUtils.isEmpty(SPUtil.gets(SPKey.getMajor,""))){
            mei_resume_major.setRightText(SPUtil.gets(SPKey.getMajor,""));
            mData.setMajor(SPUtil.gets(SPKey.getMajor,""));
        }
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        if(!TextUtils.isEmpty(SPUtil.gets(SPKey.getEducation,""))){
            String educationName = sqLiteUtils.selectDicCodebyId(SPUtil.gets(SPKey.getEducation,""));
            mData.setEducation(SPUtil.gets(SPKey.getEducation,""));
            mei_resume_education.setRightText(educationName);
        }

        if(!TextUtils.isEmpty(SPUtil.gets(SPKey.getedBeginDate,""))){
            mei_resume_entry.setRightText(SPUtil.gets(SPKey.getedBeginDate,""));
            mData.setBeginDate(SPUtil.gets(SPKey.getedBeginDate,""));
        }

        if(!TextUtils.isEmpty(SPUtil.gets(SPKey.getedEndDate,""))){
            mei_resume_quit.setRightText(SPUtil.gets(SPKey.getedEndDate,""));
            mData.setEndDate(SPUtil.gets(SPKey.getedEndDate,""));
        }
        // The entry is always tied to the current resumeId, even when no draft key was found.
        mData.setResumeId(resumeId);
    }

    /**
     * Only the exact message "删除成功" from deletion is reacted to with a toast and finish; any other
     * text just dismisses the progress dialog.
     */
    @Override
    public void onSuccess(String data) {
        dismissProgressDialog();
        if ("删除成功".equals(data)) {
            T.showShort(data);
            finish();
        }
    }

    @Override
    public void onFaile(String msg) {
        dismissProgressDialog();
        T.showShort(msg);
    }

    /**
     * mData is replaced by the returned entry before the mode decides what follows.
     */
    @Override
    public void onDataSuccess(Education data) {
        mData=data;
        dismissProgressDialog();
        switch (type) {

            case EDIT:
                finish();
                break;
            case CREATE:
                // Create modes move on to DoneAct and store the returned entry through
                // SPUtil.saveEducation.
                DoneAct.startAction(mActivity,resumeId);
                SPUtil.saveEducation(data);
                finish();
                break;
            case CreateEdit:
                DoneAct.startAction(mActivity,resumeId);
                SPUtil.saveEducation(data);
                finish();
                break;
            case ADD:
                finish();
                break;
        }
    }

    @OnClick({R.id.tv_resume_delete, R.id.tv_resume_next, R.id.mei_resume_education, R.id.mei_resume_entry, R.id.mei_resume_quit,R.id.tv_resume_quit})
    void OnClick(View view) {

        switch (view.getId()) {

            case R.id.tv_resume_delete:
                showProgressDialog(null);
                // Deletion uses the id of the current mData; its outcome arrives in onSuccess or
                // onFaile.
                CreateResumePrt.deleteEducation(mData.getId(), this);
                break;

            case R.id.tv_resume_next:
                isClick=true;
                upLoadData();
                break;

            case R.id.mei_resume_education:
                // The keyboard is hidden first so it does not cover the education picker.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                EditEduactionTool.showEducationDialog(mContext, mei_resume_education, mData);
                break;

            case R.id.mei_resume_entry:
                EditEduactionTool.showBeginDataDialog(mContext, mData, mei_resume_entry);
                break;

            case R.id.mei_resume_quit:
                // An end date can be picked only after a start date, so this click is refused
                // until mData has one.
                if (TextUtils.isEmpty(mData.getBeginDate())) {
                    T.showShort("请选择入学日期");
                    return;
                }
                EditEduactionTool.showEndDataDialog(mContext, mData, mei_resume_quit);
                break;

            // Skip opens DoneAct and closes without validating or sending the form.
            case R.id.tv_resume_quit:
                DoneAct.startAction(mActivity,resumeId);
                finish();
                break;

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(MessageEvent messageEvent) {
        // Switches to CreateEdit, takes the resume id from password01 and reloads the draft into
        // mData and the form; the mode-specific views set in initView are not reconfigured here.
        if(!TextUtils.isEmpty(messageEvent.name) && messageEvent.name.equals(Constants.NOTCREATEED)){
            type=CreateEdit;
            notCrate=true;
            resumeId=messageEvent.password01;
            initsaveData();
        }

    }

    /**
     * Any ResumeDone event closes this screen, whatever its mode.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void MessageStateBus(ResumeDone resumeDone) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initView, so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets no "noFirst" extra, so the quit/skip button stays visible.
     */
    public static void startAction(Activity activity, int type, String resumeId, Education mData) {
        Intent intent = new Intent(activity, EditEducationAct.class);
        intent.putExtra("type", type);
        intent.putExtra("resumeId", resumeId);
        Bundle bundle=new Bundle();
        bundle.putSerializable("mData",mData);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void startActions(Activity activity, int type, String resumeId, Education mData,String noFrist) {
        Intent intent = new Intent(activity, EditEducationAct.class);
        intent.putExtra("type", type);
        intent.putExtra("resumeId", resumeId);
        // The literal "noFirst" is stored whatever noFrist holds, so launches through this helper
        // always hide the quit/skip button.
        intent.putExtra("noFirst", "noFirst");

        Bundle bundle=new Bundle();
        bundle.putSerializable("mData",mData);
        intent.putExtras(bundle);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
