/*
 * Shows one resume in either a preview mode or an edit mode, chosen by the "isEdit" intent extra
 * and toggled later by the right-hand text button. Each onResume fetches the resume by id, and
 * onDataSuccess holds the result until at least 500 ms have passed since that fetch began.
 * handleResult then fills the header views and hands the work, project and education lists to
 * their adapters. The isEdit and resumeInfo fields are shared by all click handlers. Add and item
 * clicks open editing screens only in edit mode, and the left button shares the loaded resume once
 * permissions are granted.
 */
package com.fentato.job.personal.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.mine.bean.Education;
import com.fentato.job.personal.mine.bean.Project;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.bean.Work;
import com.fentato.job.personal.mine.prt.CreateResumePrt;
import com.fentato.job.personal.mine.ui.adp.EducationAdapter;
import com.fentato.job.personal.mine.ui.adp.ProjectAdapter;
import com.fentato.job.personal.mine.ui.adp.WorkAdapter;
import com.fentato.job.tools.ShareTool;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Date;
import java.util.List;

/**
 * 预览/编辑简历页
 */
public class EditResumeAct extends BaseAct<ResumeInfo> {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;

    @BindView(R.id.sp_state)
    StatePage sp_state;

    @BindView(R.id.sv_resume_content)
    NestedScrollView sv_resume_content;
    //工作经历
    @BindView(R.id.rl_preview_work)
    RecyclerView rl_preview_work;
    //项目经验
    @BindView(R.id.rl_preview_project)
    RecyclerView rl_preview_project;
    //教育经历
    @BindView(R.id.rl_preview_education)
    RecyclerView rl_preview_education;
    //用户名
    @BindView(R.id.tv_pr_name)
    TextView tv_pr_name;
    //头像
    @BindView(R.id.iv_pr_head)
    ImageView iv_pr_head;
    @BindView(R.id.iv_pr_sex)
    ImageView iv_pr_sex;
    //手机号
    @BindView(R.id.tv_pr_phone)
    TextView tv_pr_phone;
    @BindView(R.id.tv_pr_state)
    TextView tv_pr_state;
    //所在城市，年龄
    @BindView(R.id.tv_pr_info)
    TextView tv_pr_info;
    //期望薪资
    @BindView(R.id.tv_pr_salary)
    TextView tv_pr_salary;
    //应聘职位
    @BindView(R.id.tv_pr_job)
    TextView tv_pr_job;
    //自我评价
    @BindView(R.id.tv_pr_evaluation)
    TextView tv_pr_evaluation;

    /**
     * Starts from the intent extra, defaulting to false, and is flipped in OnClick. The adapters
     * get the same value at construction and again through initedit.
     */
    private boolean isEdit;
    /**
     * Null until handleResult runs, and null again if the fetch delivered null; shareResume checks
     * for null before reading it.
     */
    private ResumeInfo resumeInfo;
    private WorkAdapter workAdapter;
    private ProjectAdapter projectAdapter;
    private EducationAdapter educationAdapter;
    /**
     * Read once in initView and reused by every onResume fetch.
     */
    private String resumeId;
    @BindView(R.id.tv_er_add_work)
    TextView tv_er_add_work;
    @BindView(R.id.tv_er_add_project)
    TextView tv_er_add_project;
    @BindView(R.id.tv_er_add_education)
    TextView tv_er_add_education;
    @BindView(R.id.tv_resume_right)
    TextView tv_resume_right;
    @BindView(R.id.tv_resume_left)
    TextView tv_resume_left;

    /**
     * startTime is set in onResume, and endTime and durTime in onDataSuccess; they exist only to
     * enforce the 500 ms minimum before content appears.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_resume;
    }

    /**
     * The fetch runs on every resume, not just the first, so returning from any screen opened here
     * reloads the resume with its changes. startTime is taken just before the fetch so
     * onDataSuccess measures the wait from this point.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTime = new Date().getTime();
        CreateResumePrt.getResumeDetail("", resumeId, "", this);
    }

    /**
     * Runs before the first onResume fetch, so resumeId and isEdit are set before they are used.
     * In preview mode the add buttons are hidden here; in edit mode they keep their layout
     * visibility.
     */
    @Override
    public void initView() {
        resumeId = getIntent().getStringExtra("resumeId");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            cab_title.setData("编辑简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onClose() {
                    finish();
                }

                @Override
                public void onRightClick() {
                }

                @Override
                public void onRight2Click() {
                }
            });
            tv_resume_left.setVisibility(View.GONE);
            tv_resume_right.setText("完成");
            //添加drawable，并设定好宽高
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.edit);
            // setCompoundDrawables draws a drawable only within its bounds, so they must be set
            // first. Without this line the edit icon beside the name would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            //在某一位置加上Drawable
            tv_pr_name.setCompoundDrawables(null, null, drawable, null);
        } else {
            cab_title.setData("预览简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onClose() {
                    finish();
                }

                @Override
                public void onRightClick() {
                }

                @Override
                public void onRight2Click() {
                }
            });
            tv_resume_left.setText("分享");
            tv_resume_right.setText("编辑");
            tv_er_add_education.setVisibility(View.GONE);
            tv_er_add_project.setVisibility(View.GONE);
            tv_er_add_work.setVisibility(View.GONE);
            tv_pr_name.setCompoundDrawables(null, null, null, null);
        }

        // Each item click opens the matching editor with 1, the resume id and the tapped item,
        // while the add buttons in OnClick pass 3 and null instead.
        workAdapter = new WorkAdapter(this, isEdit);
        //监听adapter的点击事件
        workAdapter.setOnItemClickListener(new WorkAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position, Work work) {
                EditWorkAct.startAction(EditResumeAct.this, 1, resumeInfo.getId(), work);
            }
        });
        rl_preview_work.setAdapter(workAdapter);

        projectAdapter = new ProjectAdapter(this, isEdit);
        projectAdapter.setOnItemClickListener(new ProjectAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position, Project project) {
                EditProjectAct.startAction(EditResumeAct.this, 1, resumeInfo.getId(), project);
            }
        });
        rl_preview_project.setAdapter(projectAdapter);

        educationAdapter = new EducationAdapter(this, isEdit);
        educationAdapter.setOnItemClickListener(new EducationAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position, Education education) {
                EditEducationAct.startAction(EditResumeAct.this, 1, resumeInfo.getId(), education);
            }
        });
        rl_preview_education.setAdapter(educationAdapter);
    }

    /**
     * Sex 1 and 2 each select one of two icons; any other value hides the icon so no stale image
     * remains.
     */
    private void initInfo(ResumeInfo resumeInfo) {
        switch (resumeInfo.getSex()) {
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
        Glide.with(mContext).load(resumeInfo.getAvatar()).into(iv_pr_head);
        UIUtil.setTxt(tv_pr_name, resumeInfo.getTrueName());
        // The parts are joined with "  |  " separators. For example, age 25 gives "…  |  25岁  |
        // …". Java string concatenation turns a null part into the text "null".
        UIUtil.setTxt(tv_pr_info, resumeInfo.getCityName() + "  |  " + resumeInfo.getAge() + "岁  |  " + resumeInfo.getDegreeName() + "  |  " + resumeInfo.getExpirenceTimeName());
        UIUtil.setTxt(tv_pr_phone, resumeInfo.getPhone());
        UIUtil.setTxt(tv_pr_state, resumeInfo.getIfEntryName());
        UIUtil.setTxt(tv_pr_salary, "薪资要求", resumeInfo.getSalarName());
        UIUtil.setTxt(tv_pr_job, "应聘职位", resumeInfo.getApplyJobName());
        UIUtil.setTxt(tv_pr_evaluation, resumeInfo.getEvaluation());

        // Each list replaces the adapter's current rows, so a reload after returning from an
        // editor shows the updated entries.
        List<Work> experiencesList = resumeInfo.getExperiencesList();
        workAdapter.updateList(experiencesList);
        projectAdapter.updateList(resumeInfo.getProjectsList());
        educationAdapter.updateList(resumeInfo.getEducationsList());
    }

    /**
     * For example, a 200 ms fetch posts handleResult 300 ms later, so content appears 500 ms after
     * onResume; a 700 ms fetch is handled at once. data is final so the Runnable can capture it.
     */
    @Override
    public void onDataSuccess(final ResumeInfo data) {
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

    /**
     * The sv_resume_content null check lets a delayed call do nothing once the binding's unbind
     * has cleared the view fields. A null resume shows the state page in state 1 and hides the
     * content; otherwise the views are filled.
     */
    private void handleResult(ResumeInfo resumeInfo) {
        EditResumeAct.this.resumeInfo = resumeInfo;
        if (sv_resume_content != null) {
            if (EditResumeAct.this.resumeInfo == null) {
                sp_state.setVisibility(View.VISIBLE);
                sv_resume_content.setVisibility(View.GONE);
                sp_state.setState(1);
            } else {
                sp_state.setVisibility(View.GONE);
                sv_resume_content.setVisibility(View.VISIBLE);
                initInfo(EditResumeAct.this.resumeInfo);
            }
        }
    }

    /**
     * The touch-blocking window flag is cleared so the screen accepts input again, and the state
     * page switches to state 2 without its visibility being changed here.
     */
    @Override
    public void onFaile(String msg) {
        super.onFaile(msg);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        sp_state.setState(2);
    }

    /**
     * A single handler serves all six views, branching on the view id. The add buttons and the
     * base-info block act only in edit mode; each passes the loaded resume's id, with "noFirst"
     * going to the add screens.
     */
    @OnClick({R.id.tv_resume_right, R.id.ll_pr_base, R.id.tv_er_add_work, R.id.tv_er_add_project, R.id.tv_er_add_education, R.id.tv_resume_left})
    void OnClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_er_add_work) {
            if (isEdit) {
                EditWorkAct.startActions(this, 3, resumeInfo.getId(), null, "noFirst");
            }

        } else if (i == R.id.tv_er_add_project) {
            if (isEdit) {
                EditProjectAct.startActions(this, 3, resumeInfo.getId(), null, "noFirst");
            }

        } else if (i == R.id.tv_er_add_education) {
            if (isEdit) {
                EditEducationAct.startActions(this, 3, resumeInfo.getId(), null, "noFirst");
            }

        } else if (i == R.id.tv_resume_right) {
            // The flag is flipped before initedit so the adapters receive the new mode. The share
            // button is shown only in preview mode, and the right label names the mode it will
            // switch to next.
            if (isEdit) {
                isEdit = false;
                initedit(isEdit);
                tv_resume_left.setVisibility(View.VISIBLE);
                tv_resume_right.setText("编辑");
            } else {
                isEdit = true;
                initedit(isEdit);
                tv_resume_left.setVisibility(View.GONE);
                tv_resume_right.setText("完成");
            }
        } else if (i == R.id.tv_resume_left) {
            shareResume();
        } else if (i == R.id.ll_pr_base) {
            if (isEdit) {
                CreatResume1.startAction(this, 1, resumeInfo);
            }
        }
    }

    /**
     * Brings the title, name icon and add buttons into line with the given mode, as initView does
     * at start. It then passes the flag to each adapter and calls notifyDataSetChanged so rows
     * already on screen are redrawn for the new mode.
     */
    private void initedit(boolean isEdit) {
        if (isEdit) {
            cab_title.setData("编辑简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onClose() {
                    finish();
                }

                @Override
                public void onRightClick() {
                }

                @Override
                public void onRight2Click() {
                }
            });

            //添加drawable，并设定好宽高
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.edit);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            //在某一位置加上Drawable
            tv_pr_name.setCompoundDrawables(null, null, drawable, null);
            tv_er_add_work.setVisibility(View.VISIBLE);
            tv_er_add_project.setVisibility(View.VISIBLE);
            tv_er_add_education.setVisibility(View.VISIBLE);
        } else {
            cab_title.setData("预览简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onClose() {
                    finish();
                }

                @Override
                public void onRightClick() {
                }

                @Override
                public void onRight2Click() {
                }
            });
            tv_pr_name.setCompoundDrawables(null, null, null, null);
            tv_er_add_work.setVisibility(View.GONE);
            tv_er_add_project.setVisibility(View.GONE);
            tv_er_add_education.setVisibility(View.GONE);
        }
        projectAdapter.setproeditAble(isEdit);
        projectAdapter.notifyDataSetChanged();
        workAdapter.setproeditAble(isEdit);
        workAdapter.notifyDataSetChanged();
        educationAdapter.setproeditAble(isEdit);
        educationAdapter.notifyDataSetChanged();
    }

    /**
     * Choosing a target in the dialog starts a permission request with code 100. Sharing runs only
     * if all four permissions are granted; otherwise a short message explains that sharing is
     * blocked.
     */
    private void shareResume() {
        MyShareDialog dialog = new MyShareDialog(mContext, R.style.MyDialog);
        dialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(final SHARE_MEDIA media) {
                EasyPermission.build().mRequestCode(100).mContext(EditResumeAct.this).mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE).mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // The resume may still be unloaded, or the fetch may have returned null,
                        // when permission is granted.
                        if (resumeInfo == null) {
                            return;
                        }
                        ShareTool.share(mActivity, media, resumeInfo.getTrueName(), resumeInfo.getSex(), resumeInfo.getApplyJobName(), resumeInfo.getIfEntryName(), resumeInfo.getCityName(), resumeInfo.getDegreeName(), resumeInfo.getExpirenceTimeName(), resumeInfo.getSalarName(), "http://personal.example/resume?resumeId=" + resumeInfo.getId());
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> deniedPermission) {
                        super.onPermissionsDismiss(requestCode, deniedPermission);
                        T.showShort("分享权限被拒绝，无法分享");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> deniedPermission) {
                        T.showShort("分享权限未开启，无法分享");
                        return true;
                    }
                }).requestPermission();
            }
        });
        dialog.show();
    }

    /**
     * Omits the isEdit extra, so initView falls back to false and the screen opens in preview
     * mode; both starters use the same fade transition.
     */
    public static void startAction(Activity activity, String resumeId) {
        Intent intent = new Intent(activity, EditResumeAct.class);
        intent.putExtra("resumeId", resumeId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void startAction(Activity activity, String resumeId, boolean isEdit) {
        Intent intent = new Intent(activity, EditResumeAct.class);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("isEdit", isEdit);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
