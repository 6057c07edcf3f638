/*
 * Shows a job seeker's resume to an HR user and runs the actions on it: starting or continuing a
 * chat, inviting to an interview, marking it as not interesting, and opening an attached file. The
 * startAction and startActions methods put extras into the Intent. initView reads them once to set
 * button visibility and the list adapters, and onResume hands the views and this activity to
 * ResumeDetailTool.InitResume on every resume while blocking touches. Loaded data arrives in
 * onDataSuccess, and ResumeRetDestailTool.handleResult fills the views no sooner than 500 ms after
 * loading began. Its returned map updates the shared fields IsTalk, favorite, positionId,
 * changePosition and applyJobName, which the click handlers pass on. When path is set, the resume
 * is an attached file, and a handler message with what 200 carries a local path that
 * openFileReader opens through QbSdk.
 */
package com.fentato.job.hr.personnel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.personal.chat.prt.IMUserView;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.prt.PostResumePrt;
import com.fentato.job.personal.mine.ui.adp.EducationAdapter;
import com.fentato.job.personal.mine.ui.adp.ProjectAdapter;
import com.fentato.job.personal.mine.ui.adp.WorkAdapter;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.UserTool;
import com.fentato.job.tools.extract.ResumeDetailTool;
import com.fentato.job.tools.extract.ResumeRetDestailTool;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.DataList;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.socialize.UMShareAPI;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历详情页
 */
public class ResumeDetailAct extends BaseAct<ResumeInfo> implements PositionView<DataList<PositionDetail>>, ValueCallback<String> {


    @BindView(R.id.sp_state)
    StatePage sp_state;

    @BindView(R.id.iv_pr_head)
    ImageView iv_pr_head;
    @BindView(R.id.tv_pr_name)
    TextView tv_pr_name;

    @BindView(R.id.tv_pr_info)
    TextView tv_pr_info;
    @BindView(R.id.tv_pr_phone)
    TextView tv_pr_phone;
    @BindView(R.id.tv_pr_state)
    TextView tv_pr_state;
    @BindView(R.id.iv_pr_sex)
    ImageView iv_pr_sex;
    @BindView(R.id.tv_pr_salary)
    TextView tv_pr_salary;
    @BindView(R.id.tv_pr_job)
    TextView tv_pr_job;
    @BindView(R.id.tv_pr_evaluation)
    TextView tv_pr_evaluation;

    @BindView(R.id.rl_preview_work)
    RecyclerView rl_preview_work;

    @BindView(R.id.rl_preview_project)
    RecyclerView rl_preview_project;

    @BindView(R.id.rl_preview_education)
    RecyclerView rl_preview_education;


    @BindView(R.id.tv_resume_left) //立即沟通
    TextView tv_resume_left;
    @BindView(R.id.tv_resume_right)//邀请面试
    TextView tv_resume_right;


    @BindView(R.id.ll_pr_operation)
    LinearLayout ll_pr_operation;
    @BindView(R.id.rl_enclosure)
    RelativeLayout rl_enclosure;

    @BindView(R.id.tv_pdf_enclosure)  //pdf文件名称
            TextView tv_pdf_enclosure;
    @BindView(R.id.ig_pdf_enclosure)  //pdf图标
            ImageView ig_pdf_enclosure;


    @BindView(R.id.sv_resume_content)  //正文
    NestedScrollView sv_resume_content;

    @BindView(R.id.ll_invert)  //标记邀请、面试
    LinearLayout ll_invert;


    @BindView(R.id.ll_nointeret)
    LinearLayout tv_nointeret;

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;

    /**
     * Read from the "showInterest" extra in initView; true shows the not-interested and invite
     * row, hides the left chat button and makes the right button a chat button.
     */
    private boolean isshowinterest;
    private String resumeId;
    private String title;
    private String positionId;
    /**
     * A non-empty value means the resume is an attached file; the right button and ll_invert
     * clicks branch on it. It is reread from the Intent on every onResume.
     */
    private String path;
    private SQLiteUtils mSQLiteUtils;
    private WorkAdapter workAdapter;
    private ProjectAdapter projectAdapter;
    private EducationAdapter educationAdapter;
    private boolean isable; //是否可以投递，转发 交换简历
    private ResumeInfo resumeInfo;
    /**
     * Result of handleResult; applyResumeMap reads the keys IsTalk, favorite, positionId,
     * changePosition and applyJobName, and "favorite" must parse as an int.
     */
    private Map<String, String> mapResume;
    /**
     * Set on each onResume, just before loading starts, so onDataSuccess can measure how long the
     * load took.
     */
    private long startTime;
    private long endTime;
    private long durTime;


    /**
     * Whether a conversation with the seeker already exists; set by the click-path lookups and by
     * applyResumeMap, then passed to initHrIm and DrawFujian.
     */
    private boolean IsTalk = false;

    /**
     * Position id of the existing conversation, taken from the IMUserBean or from the result map.
     */
    private String changePosition;
    private String id;
    private String trueName;
    private String avatar;
    /**
     * 1 when the resume is collected, 0 when not; onSuccess picks the action bar icon from it.
     */
    private int favorite;
    private boolean isShowing;
    private String companyName;
    private String companyAdress;
    /**
     * Overwritten from the InitResume map on every onResume.
     */
    private String endtype = ".docx";

    /**
     * Opens the screen for a resume by id without a "showInterest" extra, so initView falls back
     * to false and shows the chat and invite-interview buttons.
     */
    public static void startAction(Activity activity, String resumeId, String title, String positionId, boolean isable, boolean isFirstTab) {
        Intent intent = new Intent(activity, ResumeDetailAct.class);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("title", title);
        intent.putExtra("positionId", positionId);
        intent.putExtra("isable", isable);
        intent.putExtra("isfirstTab", isFirstTab); //标识是否从第一个tab页进入
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /*
    * 简历详情，emailId 用于标记不感兴趣
    * */
    public static void startActions(Activity activity, String resumeId, String title, String positionId, boolean isable, boolean showInterest, String id, String emailId, String messageId) {
        // Sets showInterest from the caller; id is the seeker id used for the interview invite,
        // and emailId and messageId are used by the not-interested flow.
        Intent intent = new Intent(activity, ResumeDetailAct.class);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("title", title);
        intent.putExtra("positionId", positionId);
        intent.putExtra("isable", isable);
        intent.putExtra("showInterest", showInterest);//是否显示不感兴趣、邀请面试的标记
        intent.putExtra("id", id);     //此标识 用于邀请面试
        intent.putExtra("emailId", emailId);
        intent.putExtra("messageId", messageId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * @param title      职位名称
     * @param path       简历文件地址
     * @param id         求职者id     简历所属人的id
     * @param trueName   求职者真名 或 昵称
     * @param head       求职者头像
     * @param resumeId   简历id
     * @param emailId    用于标记不感兴趣
     * @param messageId  删除简历时随事件发送的id
     * @param positionId 职位id
     */
    public static void startAction(Activity activity, String title, String path, String id, String trueName, String head, String resumeId, String emailId, String messageId, String positionId) {
        // Entry for an attached-file resume: always sets showInterest to true and carries path,
        // and it sets no isable extra, so initView reads false.
        Intent intent = new Intent(activity, ResumeDetailAct.class);
        intent.putExtra("title", title);  //职位title
        intent.putExtra("path", path);   //简历文件地址
        intent.putExtra("showInterest", true); //是否包含面试或邀请状态
        intent.putExtra("id", id);
        intent.putExtra("positionId", positionId);
        intent.putExtra("TrueName", trueName);
        intent.putExtra("Head", head);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("emailId", emailId);
        intent.putExtra("messageId", messageId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        // Runs after initView on first show and again on every return, so the file or data load
        // repeats each time the screen comes back.
        super.onResume();
        //按钮文字为空时设置默认文字
        if (TextUtils.isEmpty(tv_resume_left.getText().toString())) {
            tv_resume_left.setText("立即沟通");
        }

        //加载期间禁止触摸
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Taken before the load call so the elapsed time covers the whole request.
        startTime = new Date().getTime();

        path = getIntent().getStringExtra("path");
        // The activity is passed in both of the last two callback parameters, and the handler lets
        // the tool post the what-200 message that opens a downloaded file.
        Map<String, String> map = ResumeDetailTool.InitResume(path, sp_state, ll_pr_operation, rl_enclosure, ll_invert, tv_nointeret, mActivity, ig_pdf_enclosure, tv_pdf_enclosure, getIntent(), mContext, handler, sv_resume_content, cab_title, isshowinterest, resumeId, resumeInfo, favorite, this, this);

        endtype = map.get("endtype");
        companyName = map.get("companyName");
        companyAdress = map.get("companyAdress");
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; registering twice on the same instance would
        // make EventBus throw.
        EventBus.getDefault().register(this);
        resumeId = getIntent().getStringExtra("resumeId");
        title = getIntent().getStringExtra("title");
        positionId = getIntent().getStringExtra("positionId");
        isable = getIntent().getBooleanExtra("isable", false); //可交换简历 可投递简历
        tv_resume_left.setText("立即沟通");

        isshowinterest = getIntent().getBooleanExtra("showInterest", false);
        if (isshowinterest) {
            tv_nointeret.setVisibility(View.VISIBLE);
            ll_invert.setVisibility(View.VISIBLE);
            tv_resume_left.setVisibility(View.GONE);//隐藏立即沟通按钮，右侧按钮显示继续沟通
            tv_resume_right.setText("继续沟通");
        } else {
            tv_nointeret.setVisibility(View.GONE);
            ll_invert.setVisibility(View.GONE);
            tv_resume_left.setVisibility(View.VISIBLE);
            tv_resume_right.setText("邀请面试");
        }

        mSQLiteUtils = SQLiteUtils.getInstance();
        if (!isshowinterest) {
            tv_resume_right.setText("邀请面试");
        }
        //经历
        workAdapter = new WorkAdapter(this, false);
        rl_preview_work.setAdapter(workAdapter);
        //项目
        projectAdapter = new ProjectAdapter(this, false);
        rl_preview_project.setAdapter(projectAdapter);
        //学历
        educationAdapter = new EducationAdapter(this, false);
        rl_preview_education.setAdapter(educationAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so share or login flows started from this screen
        // receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_resume_right, R.id.ll_nointeret, R.id.tv_resume_left, R.id.ll_invert})
    void OnClick(View view) {
        switch (view.getId()) {
            // Uses the current IsTalk and changePosition, which hold false and null until
            // applyResumeMap or a click-path lookup fills them.
            case R.id.tv_resume_left: //立即沟通
                ResumeDetailTool.initHrIm(resumeInfo, IsTalk, isshowinterest, positionId, changePosition, resumeId, title, mActivity, getIntent(), this);
                break;

            case R.id.tv_resume_right:  //邀请面试
                // File case: looks for a local talk record for the current user and the seeker id
                // from the Intent before asking the server.
                if (!TextUtils.isEmpty(path)) {
                    SQLiteUtils instance = SQLiteUtils.getInstance();
                    // A null result means there is no local record, so the server is asked, but
                    // only when the user is logged in.
                    if (instance.selectTalkByUserId(SPUtil.getUserId(), getIntent().getStringExtra("id")) == null) {
                        if (UserTool.getLoginState()) {
                            PositionPrt.getConversation(SPUtil.getUserId(), getIntent().getStringExtra("id"), new IMUserView() {
                                @Override
                                public void onIMUserSuccess(IMUserBean imUserBean) {
                                    // A null bean means the server has no conversation, so the
                                    // buttons offer to start one.
                                    if (imUserBean == null) {
                                        IsTalk = false;
                                        tv_resume_left.setText("立即沟通");
                                        if (isshowinterest) {
                                            tv_resume_right.setText("立即沟通");
                                        }
                                    } else {
                                        IsTalk = true;
                                        changePosition = imUserBean.getPosition_id();
                                        if (isshowinterest) {
                                            tv_resume_right.setText("继续沟通");
                                        }

                                    }
                                    // Called inside the callback, after IsTalk and changePosition
                                    // are decided, so DrawFujian sees the server's answer rather
                                    // than the old values.
                                    initFujianIm();
                                }
                            });

                        } else {
                            // Not logged in: no chat is started and the user is prompted to log
                            // in.
                            tv_resume_left.setText("立即沟通");
                            Toast.makeText(this, "请先去登录", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When a local record exists, no server query is made. The conversation
                        // is treated as existing and the buttons read 继续沟通.
                        IsTalk = true;
                        tv_resume_left.setText("继续沟通");
                        if (isshowinterest) {
                            tv_resume_right.setText("继续沟通");
                        }
                        initFujianIm();
                    }
                } else {
                    // Non-file case: with showInterest the right button starts the chat; otherwise
                    // it opens the interview invite for the user id in resumeInfo, which
                    // onDataSuccess sets.
                    if (isshowinterest) {
                        ResumeDetailTool.initHrIm(resumeInfo, IsTalk, isshowinterest, positionId, changePosition, resumeId, title, mActivity, getIntent(), this);
                    } else {
                        InviteInterviewAct.startActions(mActivity, "", resumeInfo.getUserId(), title, positionId, false);
                    }
                }
                break;

            case R.id.ll_nointeret:

                // Asks for confirmation first; only the confirm button sends the request that
                // marks the resume as not interesting.
                final JobConfirmDialog myDialog = new JobConfirmDialog(mContext, R.style.MyDialog);
                myDialog.setTitle("提示");
                myDialog.setMessage("确定对此简历不感兴趣吗?");
                myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        myDialog.dismiss();
                        // Marked by the emailId extra, which only the startActions and file
                        // startAction entries supply.
                        PostResumePrt.NoInterestResume(getIntent().getStringExtra("emailId"), new DataBaseView() {
                            @Override
                            public void onSuccess(String result) {

                            }

                            @Override
                            public void onDataSuccess(Object data) {
                                // Posts DELTERESUME with the messageId extra so registered
                                // listeners can drop the entry, then closes this screen.
                                EventBus.getDefault().post(new MessageEvent("DELTERESUME", getIntent().getStringExtra("messageId")));
                                finish();
                            }

                            @Override
                            public void onFaile(String reason) {
                                Toast.makeText(mContext, reason, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onToLogin(String reason) {
                                Toast.makeText(mContext, reason, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
                break;
            case R.id.ll_invert:  //邀请面试
                if (!TextUtils.isEmpty(path)) {
                    // File resumes take the seeker id from the Intent and data resumes take it
                    // from resumeInfo; the last argument is true here but false in the
                    // right-button invite.
                    InviteInterviewAct.startActions(mActivity, "", getIntent().getStringExtra("id"), title, positionId, true);
                } else {
                    InviteInterviewAct.startActions(mActivity, "", resumeInfo.getUserId(), title, positionId, true);
                }
                break;
        }


    }

    private void initFujianIm() {
        // Copies the chat extras into fields; onPositionSuccess later reads id, trueName and
        // avatar from them, so they stay null until this method runs.
        id = getIntent().getStringExtra("id");
        trueName = getIntent().getStringExtra("TrueName");
        avatar = getIntent().getStringExtra("Head");
        resumeId = getIntent().getStringExtra("resumeId");
        ResumeDetailTool.DrawFujian(id, IsTalk, isshowinterest, positionId, changePosition, getIntent(), trueName, avatar, resumeId, title, mActivity, applyJobName, this);
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        if ("收藏成功".equals(data)) {
            favorite = 1;
            resumeInfo.setFavorite(1);
        }
        if ("取消收藏".equals(data)) {
            favorite = 0;
            resumeInfo.setFavorite(0);
        }
        if (favorite == 0) {
            cab_title.setRight2Icon(R.drawable.position_detail_collection);
        } else {
            cab_title.setRight2Icon(R.drawable.position_detail_collection_checked);
        }
    }

    @Override
    public void onFaile(String error) {
        // Clears the touch block set in onResume so the user can leave the screen, and sets the
        // state page to state 2.
        super.onFaile(error);
        // 恢复触摸
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        sp_state.setState(2);
    }

    @Override
    public void onDataSuccess(final ResumeInfo resumeInfo) {
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        if (durTime < 500) {
            // Posted on a new Handler rather than the handler field, so the removal in onDestroy
            // does not cancel this runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapResume = ResumeRetDestailTool.handleResult(resumeInfo, sv_resume_content, tv_resume_left, isshowinterest, tv_resume_right, mActivity, ResumeDetailAct.this.resumeInfo, tv_nointeret, ll_invert, sp_state, ll_pr_operation, mContext, iv_pr_sex, cab_title, iv_pr_head, tv_pr_name, tv_pr_info, isable, tv_pr_phone, tv_pr_state, tv_pr_salary, tv_pr_job, tv_pr_evaluation, workAdapter, projectAdapter, educationAdapter);
                    applyResumeMap();
                }
            }, 500 - durTime);
        } else {
            mapResume = ResumeRetDestailTool.handleResult(resumeInfo, sv_resume_content, tv_resume_left, isshowinterest, tv_resume_right, mActivity, this.resumeInfo, tv_nointeret, ll_invert, sp_state, ll_pr_operation, mContext, iv_pr_sex, cab_title, iv_pr_head, tv_pr_name, tv_pr_info, isable, tv_pr_phone, tv_pr_state, tv_pr_salary, tv_pr_job, tv_pr_evaluation, workAdapter, projectAdapter, educationAdapter);
        }
        //保存处理结果
        this.resumeInfo = resumeInfo;
        // Uses the same durTime as the branch above, so applyResumeMap runs exactly once per
        // result, here or in the runnable.
        if (durTime >= 500) {
            applyResumeMap();
        }

    }

    // 读取处理结果中的沟通、收藏与职位信息
    private void applyResumeMap() {
        IsTalk = Boolean.parseBoolean(mapResume.get("IsTalk"));
        favorite = Integer.parseInt(mapResume.get("favorite"));
        cab_title.setFavorite(resumeInfo.getFavorite());
        if (mapResume.get("positionId") != null) positionId = mapResume.get("positionId");
        changePosition = mapResume.get("changePosition");
        applyJobName = mapResume.get("applyJobName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_preview_resume;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps a late what-200 message from opening a file after the
        // screen is gone.
        EventBus.getDefault().unregister(this);
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPositionSuccess(DataList<PositionDetail> positionDetail) {
        // Relies on id, trueName and avatar filled by initFujianIm; before that they reach
        // DrawPosition as null.
        dismissProgressDialog();
        ResumeRetDestailTool.DrawPosition(positionDetail, path, id, trueName, avatar, resumeId, mSQLiteUtils, mActivity, resumeInfo, mContext);
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Only what 200 is handled, with obj as the local file path; other messages are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                dismissProgressDialog();
                String filePath = (String) msg.obj;
                openFileReader(filePath);
            }
        }
    };
    private String applyJobName;

    // 使用TBS打开本地文件
    private void openFileReader(String path) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("local", "true");
        JSONObject data = new JSONObject();
        try {
            data.put("pkgName", mContext.getApplicationContext().getPackageName());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("menuData", data.toString());
        QbSdk.getMiniQBVersion(mContext);
        QbSdk.openFileReader(mContext, path, params, this);
    }

    @Override
    public void onReceiveValue(String s) {

    }


}
