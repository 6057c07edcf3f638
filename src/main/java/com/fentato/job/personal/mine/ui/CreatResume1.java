/*
 * Collects the first page of a resume into one ResumeInfo. The page covers the avatar, name, sex,
 * birthday, phone, job, education, city, years of work, salary, status and self-evaluation. The
 * ResumeInfo is either passed in for editing or created empty. Row clicks hide the keyboard and
 * open a CreateReumeTool dialog or a job or city selection screen, and their results are written
 * back into that same object and its rows. The submit button hands the object and the text inputs
 * to CreateReumeTool.UploadInfo, and onDataSuccess then branches on type, which comes from the
 * launching intent or is switched to 3 by an EventBus message. EventBus registration happens in
 * initView and is undone in onDestroy.
 */
package com.fentato.job.personal.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.ResumeDone;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectJobAct;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyBottomDialog;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.personal.mine.bean.ResumeId;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.tools.PicSelectTool;
import com.fentato.job.tools.extract.CreateReumeTool;
import com.fentato.job.util.AppUtil;
import com.fentato.job.util.EditEmojiUtil;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.util.Constants;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第一步，创建简历
 */
public class CreatResume1 extends BaseAct<ResumeId> {

    /**
     * Modes a caller passes to startAction: onDataSuccess closes the screen for EDIT and opens
     * EditWorkAct for CREATE.
     */
    public static final int EDIT = 1;//编辑简历

    public static final int CREATE = 2;//创建简历

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;//标题栏

    @BindView(R.id.iv_resume_head)
    CircleImageView iv_resume_head;//头像

    @BindView(R.id.mei_resume_name)
    MyInputItem mei_resume_name;//姓名

    @BindView(R.id.rg_sex)
    ArbitrarilyRadioGroup rg_sex;//性别

    @BindView(R.id.mei_resume_birthday)
    MyEditItem mei_resume_birthday;//出生年月

    @BindView(R.id.mei_resume_mobile)
    MyInputItem mei_resume_mobile;//手机号码

    @BindView(R.id.mei_resume_job)
    MyEditItem mei_resume_job;//求职职位

    @BindView(R.id.mei_resume_education)
    MyEditItem mei_resume_education;//学历

    @BindView(R.id.mei_resume_address)
    MyEditItem mei_resume_address;//所在城市

    @BindView(R.id.mei_resume_working_life)
    MyEditItem mei_resume_working_life;//工作年限

    @BindView(R.id.mei_resume_salary)
    MyEditItem mei_resume_salary;//求职薪资

    @BindView(R.id.mei_resume_status)
    MyEditItem mei_resume_status;//工作状态

    @BindView(R.id.ll_cr_step)
    LinearLayout ll_cr_step;//步骤
    @BindView(R.id.tv_resume_next)
    TextView tv_resume_next;//下一步

    @BindView(R.id.et_resume_evaluate)
    EditText et_resume_evaluate;//自我评价

    /**
     * Where the camera is told to write its photo; kept in a field because the capture result
     * arrives later and is handed to CreateReumeTool.ForResult.
     */
    private Uri imageUri; //图片Uri
    private File tempFile;
    private String jobName;//选择的职位
    /**
     * Last city taken from an activity result, passed back to SelectCityAct on the next open; null
     * until one has been returned.
     */
    private String cityName;//选择的城市

    private String code = "1";

    /**
     * The single object shared by every picker, the sex listener and the upload; never null once
     * initView has run.
     */
    private ResumeInfo mResumeInfo;//简历对象
    private InputMethodManager inputMethodManager;
    /**
     * 用户信息填充
     *
     * @param info
     */
    private void initUserInfo(ResumeInfo info) {
        // Fills every row from an existing resume. Any sex other than 2 shows the male button, but
        // the sex listener is attached only later in initView, so this check does not rewrite the
        // stored value: a stored 0 stays 0.
        Glide.with(mContext).load(info.getAvatar()).into(iv_resume_head);
        mei_resume_name.setRightText(info.getTrueName());
        if (info.getSex() == 2) {
            rg_sex.check(R.id.rb_female);
        } else {
            rg_sex.check(R.id.rb_male);
        }
        mei_resume_birthday.setRightText(info.getBirthday());
        mei_resume_mobile.setRightText(info.getPhone());
        mei_resume_education.setRightText(info.getDegreeName());
        mei_resume_address.setRightText(info.getCityName());
        mei_resume_working_life.setRightText(info.getExpirenceTimeName());
        mei_resume_salary.setRightText(info.getSalarName());
        mei_resume_status.setRightText(info.getIfEntryName());
        et_resume_evaluate.setText(info.getEvaluation());
        mei_resume_job.setRightText(info.getApplyJobName());
    }

    /**
     * Read from the "type" extra, with -1 when it is absent, and may be set to 3 by onEventBus;
     * only read in onDataSuccess.
     */
    private int type;

    /**
     * Resume id taken from a NOTCREATE event; only used when type is 3.
     */
    private String resumeid;

    @Override
    public void initView() {
        // The layout chosen below depends on whether a resume extra exists, not on type. A caller
        // passing CREATE together with a resume gets the edit layout, while onDataSuccess still
        // takes the CREATE branch.
        mResumeInfo = (ResumeInfo) getIntent().getSerializableExtra("resumeInfo");
        type = getIntent().getIntExtra("type", -1);
        EventBus.getDefault().register(this);
        et_resume_evaluate.addTextChangedListener(new EditEmojiUtil.TextChange(et_resume_evaluate));
        inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (mResumeInfo == null) {
            mResumeInfo = new ResumeInfo();
            // check() runs before the sex listener is attached below, so the listener does not
            // fire; setSex(1) stores the default that matches the male button.
            rg_sex.check(R.id.rb_male);
            mResumeInfo.setSex(1);
            // A new resume shows the step indicator and a "next" label, while edit mode hides the
            // steps and labels the button "save".
            ll_cr_step.setVisibility(View.VISIBLE);
            tv_resume_next.setText("下一步");
            cab_title.setData("创建简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
        } else {
            initUserInfo(mResumeInfo);
            ll_cr_step.setVisibility(View.GONE);
            tv_resume_next.setText("保存");
            cab_title.setData("编辑简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
        }
        // Keeps the stored sex in step with the radio group, 1 for male and 2 for female; any
        // other checked id leaves it unchanged.
        rg_sex.setOnCheckedChangeListener(new ArbitrarilyRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(ArbitrarilyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_male:
                        mResumeInfo.setSex(1);
                        break;
                    case R.id.rb_female:
                        mResumeInfo.setSex(2);
                        break;
                }
            }
        });
    }


    /**
     * One handler for every clickable row, wired in by the view binding. Each picker branch first
     * hides the soft keyboard using the clicked view's window token, so the keyboard does not stay
     * over the dialog or the next screen.
     */
    @OnClick({R.id.mei_resume_job, R.id.tv_resume_quit, R.id.rl_resume_head, R.id.mei_resume_education, R.id.mei_resume_address, R.id.mei_resume_birthday,
            R.id.mei_resume_working_life, R.id.mei_resume_salary, R.id.tv_resume_next, R.id.mei_resume_status})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_resume_quit:
                finish();
                break;
            case R.id.rl_resume_head:  //选择头像
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                final MyBottomDialog dialog = new MyBottomDialog(mContext, R.style.MyDialog);
                dialog.setMyTitle("选择照片");
                dialog.setItemStr("拍照", "从手机相册选择", "");
                dialog.setYesOnclickListener(new MyBottomDialog.OnYesOnclickListener() {
                    @Override
                    public void onItem1click() {
                        // Camera choice asks only for CAMERA, under request code 100, the same
                        // code the gallery choice uses.
                        EasyPermission.build()
                                .mRequestCode(100)
                                .mContext(CreatResume1.this)
                                .mPerms(Manifest.permission.CAMERA)
                                .mResult(new EasyPermissionResult() {
                                    @Override
                                    public void onPermissionsAccess(int requestCode) {
                                        super.onPermissionsAccess(requestCode);
                                        int sdkInt = Build.VERSION.SDK_INT;
                                        Intent intent = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        // An output Uri is attached only when AppUtil.hasSdcard()
                                        // is true; otherwise the capture intent is started without
                                        // EXTRA_OUTPUT.
                                        if (AppUtil.hasSdcard()) {
                                            SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                                                    "yyyy_MM_dd_HH_mm_ss");
                                            // The name is precise to the second, so two shots
                                            // taken within one second map to the same file path.
                                            String filename = timeStampFormat.format(new Date());
                                            tempFile = new File(Environment.getExternalStorageDirectory(),
                                                    filename + ".jpg");
                                            // Below API 24 the camera receives a plain file Uri
                                            // for tempFile.
                                            if (sdkInt < 24) {
                                                imageUri = Uri.fromFile(tempFile);
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            } else {
                                                // 7.0 及以上通过 MediaStore 获取拍照输出的 Uri
                                                ContentValues contentValues = new ContentValues(1);
                                                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                                                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            }
                                        }
                                        // Request code 909 marks this capture for
                                        // CreateReumeTool.ForResult, which also receives imageUri.
                                        startActivityForResult(intent, 909);
                                    }

                                    @Override
                                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                                        super.onPermissionsDismiss(requestCode, perms);
                                        T.showShort("拍照权限被拒绝，无法拍照");
                                    }


                                    @Override
                                    public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                                        T.showShort("拍照权限未开启，无法拍照");
                                        return true;
                                    }
                                })
                                .requestPermission();
                    }

                    @Override
                    public void onItem2click() {
                        // Gallery choice needs camera plus external storage read and write before
                        // the single-picture selector opens.
                        EasyPermission.build()
                                .mRequestCode(100)
                                .mContext(mActivity)
                                .mPerms(Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .mResult(new EasyPermissionResult() {
                                    @Override
                                    public void onPermissionsAccess(int requestCode) {
                                        super.onPermissionsAccess(requestCode);
                                        PicSelectTool.selectSinglePic(mActivity, true, 1, 1);

                                    }

                                    @Override
                                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                                        super.onPermissionsDismiss(requestCode, perms);
                                        T.showShort("拍照权限被拒绝，无法拍照");
                                    }


                                    @Override
                                    public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                                        T.showShort("拍照权限未开启，无法拍照");
                                        return true;
                                    }
                                })
                                .requestPermission();
                    }

                    @Override
                    public void onItem3click() {

                    }
                });
                dialog.show();
                break;
            case R.id.mei_resume_birthday:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Birthday, education, working life, salary and status use CreateReumeTool dialogs
                // that receive the shared resume and the row they belong to. Job and city instead
                // open screens whose results are read by CreateReumeTool.ForResult, which gets the
                // job and address rows.
                CreateReumeTool.showDataDialogs(mResumeInfo, mei_resume_birthday, mContext);
                break;
            case R.id.mei_resume_job:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                SelectJobAct.startAction(mActivity);
                break;
            case R.id.mei_resume_education:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                CreateReumeTool.showEducationDialog(mContext, mei_resume_education, mResumeInfo);
                break;
            case R.id.mei_resume_address:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Passes the last returned cityName, which is null before the first choice.
                SelectCityAct.startAction(this, cityName, false);
                break;
            case R.id.mei_resume_working_life:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                CreateReumeTool.showWorkingLifeDialog(mContext, mei_resume_working_life, mResumeInfo);
                break;
            case R.id.mei_resume_salary:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                CreateReumeTool.showSalaryDialog(mContext, mei_resume_salary, mResumeInfo);
                break;

            case R.id.mei_resume_status:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                CreateReumeTool.showStatusDialog(mContext, mei_resume_status, mResumeInfo);
                break;
            case R.id.tv_resume_next:
                // Name, mobile and evaluation are not kept in fields; their views are handed over,
                // together with the resume and this activity, at the moment of submitting.
                CreateReumeTool.UploadInfo(mResumeInfo, mei_resume_name, mei_resume_mobile, et_resume_evaluate, this);
                break;
        }
    }


    @Override
    public void onSuccess(String result) {
        // Stores the returned string as the avatar and reloads the head image from it, so the
        // picture shown and the resume hold the same value.
        dismissProgressDialog();
        mResumeInfo.setAvatar(result);
        Glide.with(mContext).load(mResumeInfo.getAvatar()).into(iv_resume_head);
    }

    @Override
    public void onFaile(String msg) {
        dismissProgressDialog();
        T.showShort(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_creat_resume1;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes through ForResult with the rows, the resume and imageUri. A
        // non-empty return is remembered as the chosen city for the next SelectCityAct launch, and
        // null or empty keeps the previous city.
        String cityNameResult = CreateReumeTool.ForResult(requestCode, resultCode, data, mei_resume_job, mResumeInfo, mei_resume_address, iv_resume_head, mContext, this, mActivity, imageUri);
        if (!TextUtils.isEmpty(cityNameResult)) {
            cityName = cityNameResult;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * CREATE stores the new resume id and opens EditWorkAct with 2 and that id. EDIT closes the
     * screen. Type 3 opens EditWorkAct with 4 and the id from the NOTCREATE event. Any other
     * value, such as the -1 default, only closes the progress dialog and leaves the screen open.
     */
    @Override
    public void onDataSuccess(ResumeId object) {
        dismissProgressDialog();
        switch (type) {
            case CREATE:
                mResumeInfo.setId(object.getResumeId());
                EditWorkAct.startAction(this, 2, object
                        .getResumeId(), null);
                break;
            case EDIT:
                finish();
                break;
            case 3:
              EditWorkAct.startAction(this,4,resumeid,null);

                break;
        }

    }

    /**
     * Closes this screen on the main thread whenever a ResumeDone event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(ResumeDone resumeDone) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
        // Must pair with the register in initView so EventBus stops delivering to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The resume, which may be null for a new one, goes in a bundle and the mode goes in an int
     * extra; initView reads both. The fade animations replace the default transition.
     */
    public static void startAction(Activity activity, int type, ResumeInfo resumeInfo) {
        Intent intent = new Intent(activity, CreatResume1.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("resumeInfo", resumeInfo);
        intent.putExtra("type", type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * A MessageEvent named Constants.NOTCREATE switches type to 3 and keeps password01 as the
     * resume id, so the next successful submit opens EditWorkAct with that id. Events with a null,
     * empty or different name are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent messageEvent) {

        if (!TextUtils.isEmpty(messageEvent.name)) {

            if(messageEvent.name.equals(Constants.NOTCREATE)){

                type=3;
                resumeid=messageEvent.password01;
            }

        }

    }
}
