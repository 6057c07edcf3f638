/*
 * Runs the screen for creating, adding or editing one work-experience entry of a resume. The
 * "type" extra set by startAction or startActions selects one of four modes in initView, which
 * decides the visible controls and what the title bar's close does. Industry and dates reach mData
 * through EditWorkTool dialogs, while the typed fields are copied in by upLoadData, which
 * validates them in a fixed order and hands mData to CreateResumePrt. Its outcome arrives in
 * onDataSuccess, onSuccess or onFaile. Skill labels live in the parallel lists listId and
 * listName, which the skill picker's result replaces in onActivityResult.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Context;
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
import com.fentato.job.common.ui.act.SelectSkillAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.personal.mine.bean.Work;
import com.fentato.job.personal.mine.prt.CreateResumePrt;
import com.fentato.job.tools.extract.EditWorkTool;
import com.fentato.job.util.EditEmojiUtil;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.util.Constants;
import com.fentato.job.util.labels.LabelsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描    述： 添加和编辑工作经历
 */
public class EditWorkAct extends BaseAct<Work> {
    /**
     * 标题栏
     */
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    /**
     * 公司名称
     */
    @BindView(R.id.mei_resume_company)
    MyInputItem mei_resume_company;
    /**
     * Shown in CREATE and CreateEdit modes and hidden in EDIT and ADD.
     */
    @BindView(R.id.ll_cr_step)
    LinearLayout ll_cr_step;
    /**
     * 部门名称
     */
    @BindView(R.id.mei_resume_depart)
    MyInputItem mei_resume_depart;
    /**
     * 所属行业
     */
    @BindView(R.id.mei_resume_industry)
    MyEditItem mei_resume_industry;
    /**
     * 入职
     */
    @BindView(R.id.mei_resume_entry)
    MyEditItem mei_resume_entry;
    /**
     * 离职
     */
    @BindView(R.id.mei_resume_quit)
    MyEditItem mei_resume_quit;
    /**
     * 跳过
     */
    @BindView(R.id.tv_resume_quit)
    TextView tv_resume_quit;
    /**
     * 下一步
     */
    @BindView(R.id.tv_resume_next)
    TextView tv_resume_next;
    /**
     * 删除工作经历
     */
    @BindView(R.id.tv_resume_delete)
    TextView tv_resume_delete;
    /**
     * labelsView
     */
    @BindView(R.id.lv_rp_labels)
    LabelsView lv_rp_labels;
    /**
     * 工作内容
     */
    @BindView(R.id.et_resume_job_content)
    EditText et_resume_job_content;
    /**
     * 下方布局
     */
    @BindView(R.id.ll_resume_operate)
    LinearLayout ll_resume_operate;
    /**
     * 职位
     */
    @BindView(R.id.mei_resume_job)
    MyInputItem mei_resume_job;

    /**
     * 修改工作经历
     */
    public static final int EDIT = 1;
    /**
     * 创建工作经历
     */
    public static final int CREATE = 2;
    /**
     * 添加工作经历
     */
    public static final int ADD = 3;

    /**
     * Shows the same controls as CREATE, but fills the form from EditWorkTool.initSaveData instead
     * of starting blank, and after a successful save opens EditProjectAct in CreateEdit mode.
     * onEventBus can also switch a running screen into this mode.
     */
    public static final int CreateEdit = 4;

    /**
     * Mode read from the intent, or -1 if the extra is missing; -1 matches no case, so no title
     * bar is set up and onDataSuccess does nothing after closing the dialog.
     */
    private int type;
    /**
     * Work being edited. Dialogs write industry and dates into it directly, upLoadData fills in
     * the typed fields before sending it, and onDataSuccess replaces it with the returned Work.
     */
    private Work mData = new Work();
    /**
     * Copied into the saved Work, the NOTCREATE messages and the next screen's intent; onEventBus
     * can overwrite it from a message.
     */
    private String resumeId;
    private InputMethodManager inputMethodManager;
    /**
     * Parallel with listId: the same index names the same skill in both lists, and upLoadData and
     * the label click handler rely on the two having equal length.
     */
    ArrayList<String> listName = new ArrayList<>();
    ArrayList<String> listId = new ArrayList<>();
    /**
     * Set only by onEventBus; when true, CREATE mode keeps the Work from the intent instead of
     * replacing it with a blank one.
     */
    private boolean notCrate = false;
    private boolean isclick = false;
    @Override
    public int getLayoutId() {
        return R.layout.act_creat_resume2;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; MessageStateBus and onEventBus receive events
        // only while the screen is registered.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", -1);
        resumeId = getIntent().getStringExtra("resumeId");
        // Null when the caller passed no Work. EDIT reads its fields, so it needs a non-null Work.
        // CreateEdit makes one if null, ADD replaces it, and so does CREATE unless notCrate is set.
        mData = (Work) getIntent().getExtras().getSerializable("mData");
        // Any non-empty "noFirst" hides the skip button. Only startActions sets this extra, and
        // the later setText calls change just the label, not the visibility.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("noFirst"))) {
            tv_resume_quit.setVisibility(View.GONE);
        } else {
            tv_resume_quit.setVisibility(View.VISIBLE);
        }



        // The watcher is attached before the mode switch, so the text that initData writes in EDIT
        // mode also passes through it.
        et_resume_job_content.addTextChangedListener(new EditEmojiUtil.TextChange(et_resume_job_content)  );
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (type) {
            // EDIT saves through the title bar's right action rather than the bottom buttons,
            // which are hidden. initData then copies the passed Work into the form.
            case EDIT:
                tv_resume_delete.setVisibility(View.VISIBLE);
                ll_resume_operate.setVisibility(View.GONE);
                ll_cr_step.setVisibility(View.GONE);
                cab_title.setData("工作经历", "保存", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
            // Closing from the title bar posts NOTCREATE and stores the typed fields through
            // EditWorkTool.saveload before finishing, the same steps onBackPressed takes in this
            // mode.
            case CREATE:
                if (!notCrate) {
                    mData = new Work();
                }
                ll_cr_step.setVisibility(View.VISIBLE);
                tv_resume_delete.setVisibility(View.GONE);
                ll_resume_operate.setVisibility(View.VISIBLE);
                tv_resume_quit.setText("跳过");
                cab_title.setData("工作经历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onRight2Click() {

                    }

                    @Override
                    public void onClose() {
                        EventBus.getDefault().post(new MessageEvent(com.fentato.job.util.chat.util.Constants.NOTCREATE, resumeId));
                        EditWorkTool.saveload(mData, mei_resume_company, mei_resume_depart, mei_resume_job, et_resume_job_content);
                        finish();
                    }
                });
                break;
            // Always starts from a blank Work. The next button is relabelled as save, and closing
            // finishes without storing a draft.
            case ADD:
                mData = new Work();
                ll_cr_step.setVisibility(View.GONE);
                tv_resume_delete.setVisibility(View.GONE);
                ll_resume_operate.setVisibility(View.VISIBLE);
                tv_resume_next.setText("保存");
                cab_title.setData("工作经历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
            // mData here is whatever the intent carried, possibly null, and it is replaced by the
            // Work that initSaveData returns after filling the widgets.
            case CreateEdit:
                ll_cr_step.setVisibility(View.VISIBLE);
                tv_resume_delete.setVisibility(View.GONE);
                ll_resume_operate.setVisibility(View.VISIBLE);
                tv_resume_quit.setText("跳过");
                cab_title.setData("工作经历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onRight2Click() {

                    }

                    @Override
                    public void onClose() {
                        EventBus.getDefault().post(new MessageEvent(com.fentato.job.util.chat.util.Constants.NOTCREATE, resumeId));
                        EditWorkTool.saveload(mData, mei_resume_company, mei_resume_depart, mei_resume_job, et_resume_job_content);
                        finish();
                    }
                });
                mData = EditWorkTool.initSaveData(mData, mei_resume_company, mei_resume_depart, mei_resume_industry, mei_resume_entry, mei_resume_quit, mei_resume_job, et_resume_job_content, lv_rp_labels, resumeId);
                break;
        }
    }

    /**
     * 校验并提交工作经历
     */
    private void upLoadData() {
        // Each check shows one toast and returns, so a tap reports only the first failing field.
        // Company, department, job and description are copied from the widgets before being
        // checked. Industry and both dates are only checked, because the dialogs opened in OnClick
        // have already set them on mData.
        mData.setCompany(mei_resume_company.getText());
        if (TextUtils.isEmpty(mData.getCompany())) {
            T.showShort("公司不可为空");
            return;
        }
        mData.setDepartment(mei_resume_depart.getText());
        if (TextUtils.isEmpty(mData.getDepartment())) {
            T.showShort("部门不可为空");
            return;
        }
        if (TextUtils.isEmpty(mData.getIndustry())) {
            T.showShort("所属行业不能为空");
            return;
        }
        if (TextUtils.isEmpty(mData.getBeginDate())) {
            T.showShort("请选择入职时间");
            return;
        }
        mData.getEndDate();
        if (TextUtils.isEmpty(mData.getEndDate())) {
            T.showShort("请选择离职时间");
            return;
        }
        mData.setProjName(mei_resume_job.getText());
        if (TextUtils.isEmpty(mData.getProjName())) {
            T.showShort("职位不可为空");
            return;
        }
        // Trimmed before the check, so a description made only of spaces counts as empty.
        mData.setWorkDesc(et_resume_job_content.getText().toString().trim());
        if (TextUtils.isEmpty(mData.getWorkDesc())) {
            T.showShort("请具体描述下您的工作内容");
            return;
        }
        // listId is null when onActivityResult gets a result map without a "listId" entry.
        if (listId == null || listId.size() == 0) {
            T.showShort("请选择技能标签");
            return;
        }
        // The lists are joined by index with commas between them. For example, ids [3, 7, 9]
        // become "3,7,9" and the names are joined the same way, which is the format that initData
        // splits.
        if (listId.size() == 1) {
            mData.setSkillId(listId.get(0));
            mData.setSkillName(listName.get(0));
        } else {
            // 多个标签用逗号拼接
            StringBuffer ids = new StringBuffer();
            StringBuffer names = new StringBuffer();
            for (int i = 0; i < listId.size(); i++) {
                if (i == listId.size() - 1) {
                    ids.append(listId.get(i));
                    names.append(listName.get(i));
                } else {
                    ids.append(listId.get(i));
                    ids.append(",");
                    names.append(listName.get(i));
                    names.append(",");
                }
            }
            mData.setSkillId(ids.toString());
            mData.setSkillName(names.toString());
        }
        // The progress dialog shown next is dismissed in onDataSuccess or onFaile.
        mData.setResumeId(resumeId);
        showProgressDialog(null);
        // These assign references, not copies, so EditWorkTool's static lists are the same objects
        // as this screen's lists until either side reassigns them.
        EditWorkTool.listId = listId;
        EditWorkTool.listName = listName;
        // The draft is stored before the request is sent, so it is kept even if the request fails.
        EditWorkTool.saveload(mData, mei_resume_company, mei_resume_depart, mei_resume_job, et_resume_job_content);
        CreateResumePrt.creatResume2(mData, this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Called only in EDIT mode. The industry widget shows getIndustryName, while upLoadData
        // checks getIndustry.
        mei_resume_company.setRightText(mData.getCompany());
        mei_resume_depart.setRightText(mData.getDepartment());
        mei_resume_industry.setRightText(mData.getIndustryName());
        mei_resume_entry.setRightText(mData.getBeginDate());
        mei_resume_quit.setRightText(mData.getEndDate());
        mei_resume_job.setRightText(mData.getProjName());
        et_resume_job_content.setText(mData.getWorkDesc());

        // Names and ids are split separately on commas. For example, "Java,SQL" with "3,9" gives
        // the lists [Java, SQL] and [3, 9].
        if (!TextUtils.isEmpty(mData.getSkillName())) {
            String[] name = mData.getSkillName().split(",");
            listName = new ArrayList<String>(Arrays.asList(name));
            String[] id = mData.getSkillId().split(",");
            listId = new ArrayList<String>(Arrays.asList(id));
            if (listName == null || listName.size() == 0) {
                lv_rp_labels.setLabels(null);
            } else {
                // Each label shows its name followed by " ×" to mark that tapping it removes it.
                lv_rp_labels.setLabels(listName, new LabelsView.LabelTextProvider<String>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, String data) {
                        return data + " ×";

                    }
                });
                // 设置Label 的点击事件
                lv_rp_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView label, Object data, int position) {
                        // The last remaining label cannot be removed. Otherwise the same position
                        // is removed from both lists to keep them aligned, and the labels are
                        // redrawn from listName.
                        if (listName.size() == 1) {
                            T.showShort("至少保留一个标签");
                        } else {
                            listId.remove(position);
                            listName.remove(position);
                            lv_rp_labels.setLabels(listName, new LabelsView.LabelTextProvider<String>() {
                                @Override
                                public CharSequence getLabelText(TextView label, int position, String data) {
                                    return data + " ×";
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Clicks reach this method through EditWorkAct_ViewBinding. Skip opens the project step in
     * CREATE mode without saving this entry, and next goes through the same validation as the
     * title bar's save.
     */
    @OnClick({R.id.tv_resume_quit, R.id.tv_resume_next, R.id.tv_resume_delete, R.id.mei_resume_quit, R.id
            .mei_resume_industry, R.id.mei_resume_entry,R.id.tv_resume_add})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resume_delete:
                showProgressDialog(null);
                CreateResumePrt.deleteExperience(mData.getId(), this);
                break;
            case R.id.tv_resume_quit:
                EditProjectAct.startAction(this, CREATE, resumeId,null);
                break;
            case R.id.tv_resume_next:
                isclick = true;
                upLoadData();
                break;
            case R.id.mei_resume_entry:
                // The keyboard is hidden before each dialog or picker so that it does not cover
                // it.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                EditWorkTool.showBeginDataDialog(mContext, mData, mei_resume_entry);
                break;
            case R.id.mei_resume_industry:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                EditWorkTool.showIndustryDialog(mContext, mData, mei_resume_industry);
                break;
            case R.id.mei_resume_quit:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The end-date dialog opens only after a begin date is set; otherwise a toast
                // prompts for it first.
                if (TextUtils.isEmpty(mData.getBeginDate())) {
                    T.showShort("请选择入职时间");
                    return;
                }
                EditWorkTool.showEndDataDialog(mContext, mData, mei_resume_quit);
                break;
            case R.id.tv_resume_add://选择标签内容
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The picker receives the current selection so it can show it. Its result comes
                // back in onActivityResult.
                SelectSkillAct.startAction(mActivity, listId, listId,listName);
                break;
        }
    }

    @Override
    public void onDataSuccess(Work mData) {
        dismissProgressDialog();
        // mData is replaced before the mode switch, so SPUtil stores the returned Work, not the
        // form's copy.
        this.mData = mData;
        switch (type) {
            // In the create modes this screen stays open beneath EditProjectAct; MessageStateBus
            // finishes it when a ResumeDone event is posted.
            case CREATE: {//完善工作经历
                SPUtil.saveWork(this.mData);
                EditProjectAct.startAction(this, CREATE, resumeId,null);
            }
            break;
            case CreateEdit: {
                if (this.mData != null)
                    SPUtil.saveWork(this.mData);
                EditProjectAct.startAction(this, CreateEdit, resumeId,null);
            }
            break;
            case EDIT:
                finish();
                break;
            case ADD:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String s) {
        dismissProgressDialog();
        // Only the exact text "删除成功" shows a toast and closes the screen; any other text only
        // dismisses the dialog.
        if ("删除成功".equals(s)) {
            T.showShort(s);
            finish();
        }
    }

    @Override
    public void onFaile(String errMsg) {
        // The form stays as it was, so the user can correct it and submit again.
        dismissProgressDialog();
        T.showShort(errMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code. Both lists are replaced by the map's entries, and a missing
        // key leaves that list null.
        Map<String, ArrayList<String>> map = EditWorkTool.JudageResult( requestCode,   resultCode,   data,lv_rp_labels);
        listId = map.get("listId");
        listName = map.get("listName");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Any ResumeDone closes the screen, whatever its mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(ResumeDone event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The Work is put into the bundle under "mData" even when it is null. No "noFirst" is added,
     * so the skip button stays visible.
     */
    public static void startAction(Activity activity, int type, String resumeId, Work mData) {
        Intent intent = new Intent(activity, EditWorkAct.class);
        intent.putExtra("type", type);
        intent.putExtra("resumeId", resumeId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mData", mData);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Same as startAction, plus the "noFirst" extra that initView checks to hide the skip button.
     */
    public static void startActions(Activity activity, int type, String resumeId, Work mData, String noFirst) {
        Intent intent = new Intent(activity, EditWorkAct.class);
        intent.putExtra("type", type);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("noFirst", noFirst);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mData", mData);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onBackPressed() {
        // Back never reaches the default handling. In the create modes it posts NOTCREATE and
        // stores the draft, in other modes it only finishes.
        if (type == CREATE || type == CreateEdit) {
            EventBus.getDefault().post(new MessageEvent(com.fentato.job.util.chat.util.Constants.NOTCREATE, resumeId));
            EditWorkTool.saveload(mData, mei_resume_company, mei_resume_depart, mei_resume_job, et_resume_job_content);
        }
        finish();
    }

    /**
     * Only NOCREATEWORK is handled. It changes the mode, the resume id and the form data, but does
     * not re-run initView's layout setup, so the visible controls stay as the original mode set
     * them. Back and save behaviour then follow CreateEdit.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent msg) {
        if (!TextUtils.isEmpty(msg.name)) {
            if (msg.name.equals(Constants.NOCREATEWORK)) {
                notCrate = true;
                type = CreateEdit;
                resumeId = msg.password01;
                mData = EditWorkTool.initSaveData(mData, mei_resume_company, mei_resume_depart, mei_resume_industry, mei_resume_entry, mei_resume_quit, mei_resume_job, et_resume_job_content, lv_rp_labels, resumeId);
            }
        }
    }

    /**
     * Fixed at 0 and unrelated to the type field that holds the screen's mode.
     */
    @Override
    public int getType() {
        return 0;
    }
}
