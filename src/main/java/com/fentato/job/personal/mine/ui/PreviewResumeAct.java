/*
 * Shows a read-only preview of one resume, fetched by id, and lets the user share it or open the
 * editor. Each onResume blocks touches on the window, records the request time and asks
 * CreateResumePrt for the resume. The presenter answers through onDataSuccess or onFaile, and both
 * paths clear the touch block. A successful response is held back until at least 500 ms have
 * passed since the request. handleResult then fills the header fields and the three experience
 * lists and stores the resume for sharing. When the first extra is non-empty, closing or going
 * back returns to PersonalMainAct instead of only finishing.
 */
package com.fentato.job.personal.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.prt.CreateResumePrt;
import com.fentato.job.personal.mine.ui.adp.EducationAdapter;
import com.fentato.job.personal.mine.ui.adp.ProjectAdapter;
import com.fentato.job.personal.mine.ui.adp.WorkAdapter;
import com.fentato.job.tools.ShareTool;
import com.fentato.job.util.ActivityStack;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Date;
import java.util.List;

/**
 * 预览简历详情
 */
public class PreviewResumeAct extends BaseAct<ResumeInfo> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;//自定义标题布局
    @BindView(R.id.tv_resume_left)
    TextView tv_resume_left;
    @BindView(R.id.tv_resume_right)
    TextView tv_resume_right;
    @BindView(R.id.ll_pr_operation)
    LinearLayout ll_pr_operation;//操作按钮

    @BindView(R.id.rl_preview_work)
    RecyclerView rl_preview_work;//工作经历
    @BindView(R.id.rl_preview_project)
    RecyclerView rl_preview_project;//项目经历

    @BindView(R.id.rl_preview_education)
    RecyclerView rl_preview_education;//教育经历
    @BindView(R.id.tv_pr_name)
    TextView tv_pr_name;

    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.sv_resume_content)
    NestedScrollView sv_resume_content;

    @BindView(R.id.iv_pr_head)
    ImageView iv_pr_head;//头像
    @BindView(R.id.iv_pr_sex)
    ImageView iv_pr_sex;//性别
    @BindView(R.id.tv_pr_phone)
    TextView tv_pr_phone;//手机号
    @BindView(R.id.tv_pr_state)
    TextView tv_pr_state;//求职状态
    @BindView(R.id.tv_pr_info)
    TextView tv_pr_info;//详细信息
    @BindView(R.id.tv_pr_salary)
    TextView tv_pr_salary;//期望薪资

    @BindView(R.id.tv_pr_job)
    TextView tv_pr_job;//岗位

    @BindView(R.id.tv_pr_evaluation)
    TextView tv_pr_evaluation;//自我评价

    /**
     * Read from the "resumeId" extra in initView, then reused for every fetch in onResume and
     * passed on to the editor.
     */
    private String resumeId;

    private WorkAdapter workAdapter;//工作经历适配器
    private ProjectAdapter projectAdapter;//项目经历适配器
    private EducationAdapter educationAdapter;//教育经历适配器
    /**
     * Stays null until the first successful load; the share callback checks it and does nothing
     * while it is null.
     */
    private ResumeInfo resumeInfo;
    /**
     * first comes from the optional "first" extra; any non-empty value makes close and back route
     * to PersonalMainAct.
     */
    private String zhiwei, first;
    private long durTime;//1-2耗时
    /**
     * Set in onResume just before the request, so each refetch restarts the 500 ms minimum that
     * onDataSuccess measures from it.
     */
    private long startTime;//1.发起请求时刻
    private long endTime;//2.收到响应时刻
    private boolean isShowing;

    @Override
    public int getLayoutId() {
        return R.layout.act_preview_resume;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the whole window ignore touches while the request runs. Only handleResult and
        // onFaile clear this flag, so every request path has to reach one of them or the screen
        // stays untouchable.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        startTime = new Date().getTime();
        // Runs on every resume, including coming back from EditResumeAct, so the preview is
        // reloaded each time the screen returns.
        CreateResumePrt.getResumeDetail("", resumeId, "", this);
    }

    @Override
    public void initView() {
        //获取传递过来的字符串
        resumeId = getIntent().getStringExtra("resumeId");
        // Null when the two-argument startAction was used; TextUtils.isEmpty treats null and ""
        // alike.
        first = getIntent().getStringExtra("first");
        // Kept hidden until handleResult shows it after a successful load.
        ll_pr_operation.setVisibility(View.GONE);
        cab_title.setData("预览简历", "", R.drawable.position_detail_share, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {
                MyShareDialog dialog = new MyShareDialog(mContext, R.style.MyDialog);
                dialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(SHARE_MEDIA share_media) {
                        // Storage, location and Wi-Fi permissions are requested each time a share
                        // target is picked; the share itself only runs in onPermissionsAccess.
                        EasyPermission.build()
                                .mRequestCode(100)
                                .mContext(PreviewResumeAct.this)
                                .mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                                        Manifest.permission.CHANGE_WIFI_STATE)
                                .mResult(new EasyPermissionResult() {
                                    @Override
                                    public void onPermissionsAccess(int requestCode) {
                                        super.onPermissionsAccess(requestCode);
                                        // A share picked before the first load completes is
                                        // dropped here rather than sending empty fields.
                                        if (resumeInfo == null) {
                                            return;
                                        }
                                        // The link uses the id of the loaded resume, not the
                                        // resumeId extra.
                                        String url = "http://personal.recruit.example/resume?resumeId=" + resumeInfo.getId();
                                        // Passes the chosen media, the displayed resume fields and
                                        // the link to ShareTool in one call.
                                        ShareTool.share(mActivity, share_media, resumeInfo.getTrueName(), resumeInfo.getSex(), resumeInfo.getApplyJobName(), resumeInfo.getIfEntryName(), resumeInfo.getCityName(), resumeInfo.getDegreeName(), resumeInfo.getExpirenceTimeName(), resumeInfo.getSalarName(), url);
                                    }

                                    @Override
                                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                                        super.onPermissionsDismiss(requestCode, permissions);
                                        T.showShort("分享权限被拒绝，无法分享");
                                    }

                                    @Override
                                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                                        T.showShort("分享权限未开启，无法分享");
                                        return true;
                                    }
                                }).requestPermission();
                    }
                });
                dialog.show();
            }

            @Override
            public void onRight2Click() {
            }

            @Override
            public void onClose() {
                // Follows the same rule as onBackPressed: with a first marker, the main page is
                // started and the other activities are popped before this one finishes.
                if (!TextUtils.isEmpty(first)) {
                    startActivity(new Intent(mActivity, PersonalMainAct.class));
                    ActivityStack.getScreenManager().popAllActivityExceptOne(PersonalMainAct.class);
                }
                finish();
            }
        });
        // Only the right header button is used on this screen, and it becomes the edit entry.
        tv_resume_left.setVisibility(View.GONE);
        tv_resume_right.setText("编辑");
        workAdapter = new WorkAdapter(this, false);
        rl_preview_work.setAdapter(workAdapter);
        projectAdapter = new ProjectAdapter(this, false);
        rl_preview_project.setAdapter(projectAdapter);
        educationAdapter = new EducationAdapter(this, false);
        rl_preview_education.setAdapter(educationAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng sharing needs the share client's activity result forwarded here, or its share
        // callbacks are not delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the preview without a first marker, so closing it just finishes.
     */
    public static void startAction(Activity activity, String resumeId) {
        Intent intent = new Intent(activity, PreviewResumeAct.class);
        intent.putExtra("resumeId", resumeId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    //first不为空时,关闭或返回会回到个人主页
    public static void startAction(Activity activity, String resumeId, String first) {
        Intent intent = new Intent(activity, PreviewResumeAct.class);
        intent.putExtra("first", first);
        intent.putExtra("resumeId", resumeId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onFaile(String result) {
        super.onFaile(result);
        // The touch block is lifted on failure as well, so the user can still close the screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        sp_state.setState(2);
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onDataSuccess(final ResumeInfo result) {
        // Example: a response 180 ms after startTime gives durTime 180, so handleResult is posted
        // 320 ms later. A response that takes 700 ms is handled at once.
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        if (durTime < 500) {
            // The no-argument Handler posts to the looper of the thread calling onDataSuccess, and
            // handleResult later runs on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This delayed run can land after the views are unbound; the null check on
                    // sv_resume_content in handleResult covers that case.
                    handleResult(result);
                }
            }, 500 - durTime);//延迟一段时间再执行
        } else {
            handleResult(result);
        }
    }

    //处理简历数据,显示相关信息
    private void handleResult(ResumeInfo result) {
        // Cleared before anything else, so touches come back even when the view check below skips
        // the UI work.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Stored outside the view check so that sharing still gets the latest data.
        this.resumeInfo = result;
        // unbind sets the bound views to null, so this skips every UI update once the bindings are
        // gone.
        if (sv_resume_content != null) {
            sp_state.setVisibility(View.GONE);
            ll_pr_operation.setVisibility(View.VISIBLE);
            sv_resume_content.setVisibility(View.VISIBLE);
            // Values 1 and 2 pick the two sex icons; any other value hides the icon.
            switch (result.getSex()) {
                case 1:
                    iv_pr_sex.setVisibility(View.VISIBLE);
                    iv_pr_sex.setImageResource(R.drawable.talent_mannew_icon);

                    break;
                case 2:
                    iv_pr_sex.setVisibility(View.VISIBLE);
                    iv_pr_sex.setImageResource(R.drawable.talent_womannew_icon);
                    break;
                default:
                    iv_pr_sex.setVisibility(View.GONE);
                    break;
            }
            Glide.with(mContext).load(result.getAvatar()).into(iv_pr_head);
            UIUtil.setTxt(tv_pr_name, result.getTrueName());
            // Joins city, age, degree and experience into one line separated by vertical bars.
            UIUtil.setTxt(tv_pr_info, result.getCityName() + "  |  " + result.getAge() + "岁  |  " + result.getDegreeName() + "  |  " + result.getExpirenceTimeName());
            UIUtil.setTxt(tv_pr_phone, result.getPhone());
            UIUtil.setTxt(tv_pr_state, result.getIfEntryName());
            UIUtil.setTxt(tv_pr_salary, "薪资要求", result.getSalarName());
            zhiwei = result.getApplyJobName();
            UIUtil.setTxt(tv_pr_job, "应聘职位", result.getApplyJobName());
            UIUtil.setTxt(tv_pr_evaluation, result.getEvaluation());
            // Each list goes to its own adapter. The adapters are created in initView, which must
            // run before any result arrives.
            workAdapter.updateList(result.getExperiencesList());
            projectAdapter.updateList(result.getProjectsList());
            educationAdapter.updateList(result.getEducationsList());
        }
    }

    @OnClick({R.id.tv_resume_left, R.id.tv_resume_right})
    void OnClick(View v) {
        switch (v.getId()) {
            // Only the edit button has a case; tv_resume_left is bound to this method but hidden
            // in initView.
            case R.id.tv_resume_right:
                EditResumeAct.startAction(mActivity, resumeId);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //首次新建时回到主页,否则结束当前页面
        if (!TextUtils.isEmpty(first)) {
            startActivity(new Intent(this, PersonalMainAct.class));
            ActivityStack.getScreenManager().popAllActivityExceptOne(PersonalMainAct.class);
        } else {
            finish();
        }
    }
}
