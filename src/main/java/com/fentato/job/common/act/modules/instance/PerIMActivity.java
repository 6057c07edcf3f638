/*
 * Runs one chat screen between the signed-in user and the contact whose id arrives in the launch
 * intent, backed by the local message store and the IM send helpers. onCreate loads the
 * conversation record, builds the views and, depending on the launch type, sends an opening
 * greeting or position card; onResume then reloads the newest page of messages and checks the
 * position's state. Sent, echoed and received messages reach the screen through the EventBus
 * subscribers near the end, which append rows, swap image placeholders and update send states by
 * fingerprint. The conversation record mTalkBean and the row list inside chatAdapter are the state
 * most methods read and write, and onPause folds the last message back into that record.
 */
package com.fentato.job.common.act.modules.instance;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.google.gson.Gson;
import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.adp.ChatAdapter;
import com.fentato.job.common.act.modules.instance.adp.WrapContentLinearLayoutManager;
import com.fentato.job.common.act.modules.instance.frg.ChatChangFragment;
import com.fentato.job.common.act.modules.instance.frg.ChatEmotionFragment;
import com.fentato.job.common.act.modules.instance.frg.ChatFunctionFragment;
import com.fentato.job.common.act.modules.instance.widgts.ChatFooter;
import com.fentato.job.common.act.modules.instance.widgts.EmotionInputDetector;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.service.IMService;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.CallPhoneDialog;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.JobTipDialog;
import com.fentato.job.common.widgets.NoScrollViewPager;
import com.fentato.job.common.widgets.ResumeDialog;
import com.fentato.job.personal.mine.bean.Enclosure;
import com.fentato.job.personal.mine.prt.PostResumePrt;
import com.fentato.job.personal.mine.ui.EditResumeAct;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.SendMessageTool;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.IsbackGroundUtil;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.OSSUtil;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.chat.CommonFragmentPagerAdapter;
import com.fentato.job.util.chat.util.GlobalOnItemClickManagerUtils;
import com.fentato.job.util.chat.util.MediaManager;
import com.fentato.job.util.chat.util.Utils;
import com.fentato.job.util.chat.widget.BubbleImageView;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.fentato.job.util.refreshlayout.api.RefreshLayout;
import com.fentato.job.util.refreshlayout.impl.ScrollBoundaryDeciderAdapter;
import com.fentato.job.util.refreshlayout.listener.OnLoadMoreListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The PositionDetail type argument is the payload type BaseAct delivers to onDataSuccess, and this
 * activity is also the result view handed to PositionPrt.postResume.
 */
public class PerIMActivity extends BaseAct<PositionDetail> {

    private static final String TAG = "IMActivity";



    RecyclerView rv_chat_list;

    ImageView iv_reply_chang;
    ImageView iv_reply_emotion;
    TextView sb_reply_send;
    RelativeLayout rl_key_layout;
    EditText et_reply_content;
    NoScrollViewPager viewpager;

    private EmotionInputDetector mDetector;

    private ArrayList<Fragment> fragments;
    private ChatEmotionFragment chatEmotionFragment;
    private ChatChangFragment chatChangFragment;
    private ChatFunctionFragment chatfrg;

    private CommonFragmentPagerAdapter vpAdapter;

    private RefreshLayout refreshLayout;
    private ChatAdapter chatAdapter;
    private WrapContentLinearLayoutManager layoutManager;


    private int mCursor;
    private String mBefore;

    /**
     * The resource of the animated voice icon applied while a clip plays; chosen per row in
     * onVoiceClick depending on which side sent the clip.
     */
    int animationRes = 0;
    /**
     * The still voice icon that replaces the animation when playback completes, when another clip
     * is clicked, or when a STOP event arrives, so it must match the row in animView.
     */
    int res = 0;
    AnimationDrawable animationDrawable = null;
    /**
     * Set in onCreate for launch type 2 when the newest page already holds a message for the same
     * position id; MessageEventBus reads it to decide whether an echoed position card is shown as
     * a greeting.
     */
    private boolean ishave = false;

    /**
     * Zero-based history page for getMessageList; 0 is the newest page, and each load-more step
     * asks for the next older one.
     */
    private int page = 0;
    private String friendId;
    /**
     * Holds the newest page as loaded in onResume or after an IMUserBean refresh; onDataSuccess
     * and onImgFailClick index into it, so those positions refer to this page rather than to any
     * older pages loaded later.
     */
    private List<LoacalMessageBean> mList = new ArrayList<>();

    private SQLiteUtils mSQLiteUtils;
    /**
     * The stored conversation row for this user and contact; it drives the toolbar text, the
     * avatar resource, the phone-request state and the position and resume ids sent in cards.
     */
    private TalkBean mTalkBean;



    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ig_MoreAdd)
    ImageView ig_MoreAdd;
    @BindView(R.id.tv_toolbar_name)
    TextView tv_toolbar_name;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.iv_toolbarbar_left)
    ImageView iv_toolbarbar_left;
    @BindView(R.id.ig_im_improper)
    ImageView ig_im_improper;
    @BindView(R.id.tv_im_improper)
    TextView tv_im_improper;
    @BindView(R.id.ig_im_interview)
    ImageView ig_im_interview;
    @BindView(R.id.tv_im_interview)
    TextView tv_im_interview;
    @BindView(R.id.tv_im_phone)
    TextView tv_im_phone;
    @BindView(R.id.ll_im_interview)
    LinearLayout ll_im_interview;
    @BindView(R.id.ll_im_improper)
    LinearLayout ll_im_improper;
    @BindView(R.id.ll_im_phone)
    LinearLayout ll_im_phone;
    @BindView(R.id.tv_im_position)
    TextView tv_im_position;


    /**
     * Launch mode read from the intent extra; onCreate acts on 1, 2 and 4, and any other value
     * sends no opening message.
     */
    private int type;
    /**
     * Resume kind passed to postResume; set to "1" when the send-resume button is tapped and then
     * replaced by the item string the resume dialog returns.
     */
    private String types;
    private String userType;
    /**
     * Attachment id sent with a resume; only filled, with the chosen list index, when the dialog
     * returns kind "2", otherwise empty.
     */
    private String attchmentid;

    /**
     * The voice icon currently animating, or null; kept so the next click or a STOP event can
     * reset it to the still icon in res.
     */
    private ImageView animView;

    private LocalMedia media;

    private List<LocalMedia> imageList = new ArrayList<>();
    /**
     * Position card sent in launch mode 2 when no earlier message for the position was found; it
     * stays non-null until MessageEventBus sees the first echoed card and relabels it, or until
     * onDestroy.
     */
    private LoacalMessageBean messageInfo4 = null;
    /**
     * A display-only row built when the phone number is already known; it is added to the adapter
     * but not written to the message store.
     */
    private LoacalMessageBean otherPhone;

    /**
     * Starts this screen for one contact; type selects which opening message onCreate sends, and
     * the fade resources replace the default window transition.
     */
    public static void startAction(Activity activity, String friendId, int type) {
        Intent intent = new Intent(activity, PerIMActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_im;
    }

    /**
     * Stores the received position details as JSON on the first row of mList and asks the adapter
     * to redraw that row; it relies on mList holding at least one message.
     */
    @Override
    public void onDataSuccess(PositionDetail positionDetail) {
        LoacalMessageBean messageInfo = mList.get(0);
        messageInfo.setResumeJson(new Gson().toJson(positionDetail));
        chatAdapter.updateResume(messageInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载期间屏蔽触摸，onResume 结束时恢复
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The contact id is also saved in preferences under "chatfriendId", so code outside this
        // activity can read which conversation is open.
        friendId = getIntent().getStringExtra("friendId");
        SPUtil.put("chatfriendId", friendId);
        type = getIntent().getIntExtra("type", 0);
        // Tells the IM listener which contact's chat is on screen; onDestroy clears this by
        // passing null.
        IMClientManager.getInstance(this).getTransDataListener().setMainGUI(friendId);
        EventBus.getDefault().register(this);
        handleIncomeAction();
        userType = SPUtil.get(SPKey.userType, "");
        mSQLiteUtils = SQLiteUtils.getInstance();
        // The conversation record is read before findViewByIds and initWidget because both use it,
        // for the phone button state and for the adapter's avatar resource.
        mTalkBean = mSQLiteUtils.selectTalkByUserId(SPUtil.getUserId(), friendId);

        // findViewByIds must run before initWidget, which sets listeners on views that
        // findViewByIds assigns, and initWidget creates chatAdapter, which the end of onCreate and
        // onResume both use.
        findViewByIds();
        initWidget();
        // The storage client is set up here because onVoiceClick downloads voice clips through
        // OSSUtil.oss when a row has no local file.
        OSSUtil.initoos(mActivity);

        switch (type) {
            // Mode 1 sends a HELLO card with the conversation's resume, position and time, then
            // sends a fixed greeting text half a second later, so the two reach the contact in
            // that order.
            case 1:
                LoacalMessageBean messageInfo = new LoacalMessageBean();
                messageInfo.setType("HELLO");
                messageInfo.setResumeId(mTalkBean.getResumeId());
                messageInfo.setPositionId(mTalkBean.getPositionId());
                messageInfo.setTime(mTalkBean.getTime());
                messageInfo.setPositionName(mTalkBean.getPositionName());
                messageInfo.setResumeJson("");
                SendMessageTool.sendContent(friendId, messageInfo);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SendMessageTool.sendContent(friendId, "您好,我对您发布的职位非常满意, 很想了解一下其工作内容");
                    }
                }, 500);
                break;
            case 2:
                // Scans the newest page of stored messages for any row whose position id equals
                // this conversation's; a match sets ishave. Each pass of the loop reads the page
                // again from the store.
                for (int i = 0; i < mSQLiteUtils.getMessageList(friendId, page).size(); i++) {
                    if (!TextUtils.isEmpty(mSQLiteUtils.getMessageList(friendId, page).get(i).getPositionId())) {
                        if (mSQLiteUtils.getMessageList(friendId, page).get(i).getPositionId().equals(mTalkBean.getPositionId())) {
                            ishave = true;
                        }
                    }
                }
                // Both branches send the same position card; the only difference is that the
                // no-match branch keeps it in messageInfo4, which later makes MessageEventBus show
                // the echoed card as a HELLO row.
                if (ishave) {
                    LoacalMessageBean messageInfo2 = new LoacalMessageBean();
                    messageInfo2.setType("ChangePositon");
                    messageInfo2.setContent("简历");
                    messageInfo2.setResumeId(mTalkBean.getResumeId());
                    messageInfo2.setPositionId(mTalkBean.getPositionId());
                    messageInfo2.setPositionName(mTalkBean.getPositionName());
                    messageInfo2.setResumeJson("");
                    SendMessageTool.sendContent(friendId, messageInfo2);
                } else {
                    messageInfo4 = new LoacalMessageBean();
                    messageInfo4.setType("ChangePositon");
                    messageInfo4.setContent("简历");
                    messageInfo4.setResumeId(mTalkBean.getResumeId());
                    messageInfo4.setPositionId(mTalkBean.getPositionId());
                    messageInfo4.setPositionName(mTalkBean.getPositionName());
                    messageInfo4.setResumeJson("");
                    SendMessageTool.sendContent(friendId, messageInfo4);
                }
                break;
            case 4:
                // Mode 4 sends a position card like mode 2 but without the content text and with
                // no earlier-message check.
                LoacalMessageBean messageInfo3 = new LoacalMessageBean();
                messageInfo3.setType("ChangePositon");
                messageInfo3.setResumeId(mTalkBean.getResumeId());
                messageInfo3.setPositionId(mTalkBean.getPositionId());
                messageInfo3.setPositionName(mTalkBean.getPositionName());
                messageInfo3.setResumeJson("");
                SendMessageTool.sendContent(friendId, messageInfo3);
                break;
            default:
        }

        // Toolbar text comes from the stored conversation record; IMUserBean events with type 0
        // refresh it later.
        UIUtil.setTxt(tv_toolbar_title, mTalkBean.getTopTxt());
        UIUtil.setTxt(tv_toolbar_name, mTalkBean.getCompanyName());
        chatAdapter.setUserId(friendId);
    }

    /**
     * Click handler for the three action buttons under the toolbar, bound by ButterKnife.
     */
    @OnClick({R.id.ll_im_phone, R.id.ll_im_improper, R.id.ll_im_interview})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_im_phone:
                // phoneSaveTime acts as a three-way state: 0 means no request yet, 1 means a
                // request is pending, and any other value is the number received in a ShowPhoneNum
                // message.
                if (mTalkBean.getPhoneSaveTime() == 0) {
                    JobConfirmDialog myDialog = new JobConfirmDialog(this, R.style.MyDialog);
                    myDialog.setTitle("确认向对方要电话吗?");
                    myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            SendMessageTool.sendPhoneContent(friendId, "对方向您获取电话号码的请求");
                            // The pending state is written to both the in-memory record and the
                            // store before the button is greyed out, so findViewByIds shows the
                            // same state after the screen is reopened.
                            mTalkBean.setPhoneSaveTime(1);
                            mSQLiteUtils.updatePhoneset(SPUtil.getUserId(), friendId, 1);
                            ll_im_phone.setAlpha(0.5f);
                            tv_im_phone.setText("请求中");
                            ll_im_phone.setEnabled(false);
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                } else if (mTalkBean.getPhoneSaveTime() == 1) {
                    //已询问
                    ll_im_phone.setAlpha(0.5f);
                    tv_im_phone.setText("请求中");
                    ll_im_phone.setEnabled(false);
                } else {
                    // 此时显示一条消息到列表即可
                    otherPhone = new LoacalMessageBean();
                    // Example: with phoneSaveTime 12345 this adds a ShowPhoneNum row from the
                    // contact whose content is "12345", stamped with the current time, then
                    // scrolls to it.
                    otherPhone.setType("ShowPhoneNum");
                    otherPhone.setFromUserId(friendId);
                    otherPhone.setTime(new Date().getTime());
                    otherPhone.setFromUserId(friendId);
                    otherPhone.setContent(String.valueOf(mTalkBean.getPhoneSaveTime()));
                    chatAdapter.add(otherPhone);
                    rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
                break;
            case R.id.ll_im_interview:
                // Resets the resume kind to "1" before the dialog, so a cancelled earlier choice
                // does not carry over.
                types = "1";
                JobConfirmDialog myDialogs = new JobConfirmDialog(this, R.style.MyDialog);
                myDialogs.setTitle("确定向该职位投简历吗");
                myDialogs.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        myDialogs.dismiss();
                        // After confirmation the user's resume list is fetched first; the resume
                        // dialog is built from its rows only when that request succeeds.
                        PostResumePrt.getResumeList(1, 20, SPUtil.getUserId(), new DataBaseView<DataList<Enclosure>>() {
                            @Override
                            public void onDataSuccess(DataList<Enclosure> data) {
                                dismissProgressDialog();
                                ResumeDialog resumeDialog = new ResumeDialog(mContext, data.getRows());
                                resumeDialog.setYesOnclickListener(new ResumeDialog.OnEnclickListener() {
                                    @Override
                                    public void onYesOnclick(int position, String itemStr) {
                                        // Example: if the dialog returns kind "2" for the item at
                                        // index 3, attchmentid becomes "3"; for any other kind it
                                        // is empty.
                                        types = itemStr;
                                        if (itemStr.equals("2")) {
                                            attchmentid = String.valueOf(position);
                                        } else {
                                            attchmentid = "";
                                        }
                                        // The result comes back to this activity: onSuccess shows
                                        // a tip dialog and onFaile shows a toast.
                                        PositionPrt.postResume(friendId, mTalkBean.getPositionId(), mTalkBean.getPositionName(), types, attchmentid, PerIMActivity.this);
                                        resumeDialog.dismiss();
                                    }
                                });
                                resumeDialog.show();
                            }

                            @Override
                            public void onFaile(String message) {
                                T.showShort(message);
                            }

                            @Override
                            public void onToLogin(String message) {
                                // Only acts while a login is recorded: the token is removed, the
                                // app logs out and the login screen opens.
                                if (UserTool.getLoginState()) {
                                    SPUtil.remove(SPKey.token);
                                    JobApp.doLogout();
                                    T.showShort("你的账号已在其他设备登录，请重新登陆");
                                    LoginAct.startAction(mActivity, true);
                                }
                            }

                            @Override
                            public void onSuccess(String message) {

                            }
                        });
                    }
                });
                myDialogs.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialogs.dismiss();
                    }
                });
                myDialogs.show();
                break;
            case R.id.ll_im_improper:
                JobConfirmDialog myDialog1 = new JobConfirmDialog(this, R.style.MyDialog);
                myDialog1.setTitle("确定对职位不感兴趣吗?");
                myDialog1.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // Declining the position is sent to the contact as an ordinary text
                        // message.
                        SendMessageTool.sendContent(friendId, "对当前职位不感兴趣");
                        myDialog1.dismiss();
                    }
                });
                myDialog1.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog1.dismiss();
                    }
                });
                myDialog1.show();
                break;
            default:
        }
    }

    /**
     * Called after postResume succeeds; shows a confirmation dialog.
     */
    @Override
    public void onSuccess(String url) {
        new JobTipDialog(mContext, R.style.MyDialog).show();
    }

    @Override
    public void onFaile(String message) {
        super.onFaile(message);
        T.showShort(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paging restarts on each resume: the newest page replaces the list, so history pages
        // loaded with load-more are dropped and scrolling back fetches page 1 again.
        page = 0;
        mList = mSQLiteUtils.getMessageList(friendId, page);
        chatAdapter.update(mList);
        // Example: with 20 stored rows this notifies an insert at index 19 and scrolls to the last
        // row.
        chatAdapter.notifyItemInserted(mList.size() - 1);
        rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);

        // If the IM service is no longer running it is restarted, and the open-chat contact and
        // the intent's incoming data are handed over again, as onCreate did.
        if (IsbackGroundUtil.isServiceRunning(this, ".common.service.IMService") == false) {
            Intent service = new Intent(PerIMActivity.this, IMService.class);
            startService(service);
            IMClientManager.getInstance(PerIMActivity.this).getTransDataListener().setMainGUI(friendId);
            handleIncomeAction();
        }

        tv_im_position.setVisibility(View.GONE);
        // The notice is hidden first and only shown again when the position lookup returns reNew
        // equal to 0; with no position id no lookup is made.
        if (!TextUtils.isEmpty(mTalkBean.getPositionId())) {
            PositionPrt.getPositionDetail(mTalkBean.getPositionId(), new DataBaseView() {
                @Override
                public void onDataSuccess(Object o) {

                    PositionDetail positionDetail = (PositionDetail) o;
                    if (positionDetail.getReNew() == 0) {
                        tv_im_position.setVisibility(View.VISIBLE);
                        // The notice grows from 0 to three text lines. Example: with a line height
                        // of 40 px the target is 120 px, and at interpolatedTime 0.5 the height is
                        // set to 60 px.
                        final int textHeight = tv_im_position.getLineHeight() * 3;
                        Animation animation = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {
                                super.applyTransformation(interpolatedTime, t);
                                // 根据 interpolatedTime 执行逻辑
                                tv_im_position.setHeight((int) (textHeight * interpolatedTime));
                            }
                        };
                        animation.setDuration(500); // 动画持续时间，单位毫秒
                        tv_im_position.startAnimation(animation);

                        // The two action labels and icons are dimmed and all three action buttons,
                        // phone included, are disabled while the notice is shown.
                        tv_im_improper.setTextColor(getResources().getColor(R.color.txt9_color));
                        tv_im_interview.setTextColor(getResources().getColor(R.color.txt9_color));
                        ig_im_improper.setAlpha(0.5f);
                        ig_im_interview.setAlpha(0.5f);
                        ll_im_interview.setEnabled(false);
                        ll_im_improper.setEnabled(false);
                        ll_im_phone.setEnabled(false);
                    }
                }

                @Override
                public void onFaile(String message) {

                }

                @Override
                public void onSuccess(String message) {

                }

                @Override
                public void onToLogin(String message) {

                }
            });
        }
        // Touch was blocked in onCreate; it is restored here, after the list has been reloaded.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Writes a summary of the last message on screen into the conversation record so the
     * conversation list shows it; the unread count is reset to 0 in each handled case.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is saved without a conversation record or when the list is empty.
        if (mTalkBean == null) {
            return;
        }
        List<LoacalMessageBean> list = chatAdapter.getDataList();
        if (null == list || list.size() == 0) return;
        int size = list.size();
        // Only the newest row is used; types not listed below leave the stored record unchanged.
        LoacalMessageBean messageInfo = list.get(size - 1);
        switch (messageInfo.getType()) {
            case "TEXT":
                mTalkBean.setBottomTxt(messageInfo.getContent());
                mTalkBean.setTime(messageInfo.getTime());
                mTalkBean.setCount(0);

                mSQLiteUtils.addTalkBean(mTalkBean);
                break;
            case "IMG":
                mTalkBean.setBottomTxt("[图片]");
                mTalkBean.setTime(messageInfo.getTime());
                mTalkBean.setCount(0);

                mSQLiteUtils.addTalkBean(mTalkBean);
                break;
            case "VOICE":
                mTalkBean.setBottomTxt("[语音]");
                mTalkBean.setTime(messageInfo.getTime());
                mTalkBean.setCount(0);
                mSQLiteUtils.addTalkBean(mTalkBean);
                break;
            case "ChangePositon":
                mTalkBean.setBottomTxt("职位");
                mTalkBean.setTime(messageInfo.getTime());
                mTalkBean.setCount(0);

                mSQLiteUtils.addTalkBean(mTalkBean);
                break;
            case "HELLO":
                //发送hello并且没有发送任何一句话 bottom有值 为空  统一使用一句话标识
                mTalkBean.setBottomTxt("您正在沟通【" + mTalkBean.getPositionName() + "】");
                // A HELLO row is summarised with a fixed sentence containing the position name
                // rather than its content.
                mTalkBean.setTime(messageInfo.getTime());
                mTalkBean.setCount(0);
                mSQLiteUtils.addTalkBean(mTalkBean);
                break;
            case "ShowPhoneRequest":
                //电话
                mTalkBean.setTime(messageInfo.getTime());
                mTalkBean.setCount(0);
                // For the three phone message types the summary wording depends on whether the
                // signed-in user sent the row.
                if (messageInfo.getFromUserId().equals(SPUtil.getUserId())) {
                    mTalkBean.setBottomTxt("您已经发送获取电话请求");
                } else {
                    mTalkBean.setBottomTxt("对方想要您的电话号码");
                }
                mSQLiteUtils.addTalkBean(mTalkBean);
                break;
            case "ShowPhoneNum":
                //电话
                mTalkBean.setTime(messageInfo.getTime());
                mTalkBean.setCount(0);
                if (messageInfo.getFromUserId().equals(SPUtil.getUserId())) {
                    mTalkBean.setBottomTxt("您向对方发送了电话号码");
                } else {
                    mTalkBean.setBottomTxt("对方同意了您获取电话的请求");
                }
                mSQLiteUtils.addTalkBean(mTalkBean);
                break;
            case "RefuseSendPhone":
                //电话
                mTalkBean.setTime(messageInfo.getTime());
                mTalkBean.setCount(0);
                if (messageInfo.getFromUserId().equals(SPUtil.getUserId())) {
                    mTalkBean.setBottomTxt("您拒绝了对方获取电话的请求");
                } else {
                    mTalkBean.setBottomTxt("对方拒绝了您获取电话的请求");
                }
                mSQLiteUtils.addTalkBean(mTalkBean);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Apart from finding views, this sets the action labels, the phone button state and the
     * reversed load-more list.
     */
    private void findViewByIds() {
        tv_im_interview.setText("投简历");
        tv_im_improper.setText("不感兴趣");
        // A pending request (1) disables the phone button; any other value leaves it enabled.
        if (mTalkBean.getPhoneSaveTime() == 1) {
            tv_im_phone.setText("请求中");
            ll_im_phone.setEnabled(false);
            ll_im_phone.setAlpha(0.5f);
        } else {
            tv_im_phone.setText("要电话");
            ll_im_phone.setEnabled(true);
            ll_im_phone.setAlpha(1.0f);
        }

        // This check runs after the pending-request check, so its outcome is the one that decides
        // the phone button's enabled state and alpha.
        if (mTalkBean.getIsRefuse()) {
            ll_im_phone.setEnabled(false);
            ll_im_phone.setAlpha(0.5f);
        } else {
            ll_im_phone.setAlpha(1.0f);
            ll_im_phone.setEnabled(true);
        }

        rv_chat_list = (RecyclerView) findViewById(R.id.rv_chat_list);
        et_reply_content = (EditText) findViewById(R.id.edit_text);
        iv_reply_chang = (ImageView) findViewById(R.id.chang_button);
        iv_reply_emotion = (ImageView) findViewById(R.id.emotion_button);
        sb_reply_send = (TextView) findViewById(R.id.emotion_send);
        rl_key_layout = (RelativeLayout) findViewById(R.id.rl_key_layout);
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);


        ChatFooter footer = findViewById(R.id.footer);
        View imageView = footer.findViewById(R.id.srl_classics_arrow);
        // The footer arrow is mirrored vertically; the refresh layout content below is mirrored
        // too, and together they set which way the arrow appears.
        imageView.setScaleY(-1);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; older history is fetched only through load-more.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableNestedScroll(false);//是否启用嵌套滚动；如果此时RefreshLayout内有唯一实现了NestedScrollingChild接口的子View，那么刷新功能会跟随这个子View的滚动而变化。
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        // The refresh layout's content is mirrored vertically, so its load-more footer appears at
        // the top of the chat, where older messages belong.
        refreshLayout.getLayout().setScaleY(-1);
        // Because the layout is mirrored, the load-more check uses the refresh-boundary test of
        // the content instead of the load-more one.
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                return super.canRefresh(content);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is read after an 800 ms delay, which keeps the footer visible briefly
                // before the rows are added.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number is raised before reading; on an empty result it is
                        // lowered again, so the next pull asks for the same page. Example: at page
                        // 2 an empty page 3 sets it back to 2.
                        page = page + 1;
                        List<LoacalMessageBean> list = mSQLiteUtils.getMessageList(friendId, page);
                        if (null == list || list.size() == 0) {
                            refreshLayout.finishLoadMore();
                            page = page - 1;
                            return;
                        }
                        chatAdapter.setUserId(friendId);
                        // Older rows go through addHisAll, then the list scrolls to the last of
                        // the added rows. Example: a page of 20 rows scrolls to position 19.
                        chatAdapter.addHisAll(list);
                        refreshLayout.finishLoadMore();
                        rv_chat_list.scrollToPosition(list.size() - 1);
                    }
                }, 800);
            }
        });
    }

    /**
     * Passes the launch intent's extras and type to MessageCenter; intents without extras are
     * ignored.
     */
    private void handleIncomeAction() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            MessageCenter.handleIncoming(b, getIntent().getType(), this);
        }
    }

    //Android 根据屏幕宽高的dp值获取像素px
    public static float dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Example: 200 dp on a screen with density 2.0 gives 400 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Wires the back arrow, the keyboard watcher, the input detector, the input panel pages, the
     * chat list and the row click callbacks.
     */
    private void initWidget() {
        iv_toolbarbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 监听键盘弹出 和布局监听差不多
        ll_root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Height the root view has beyond this layout; a large gap is taken to
                        // mean the soft keyboard is open.
                        int heightDiff = ll_root.getRootView()
                                .getHeight() - ll_root.getHeight();
                        // Example: a 2000 px root with a 1200 px layout gives 800 px; at density 3
                        // the limit is 600 px, so the list scrolls to its last row.
                        if (heightDiff > dpToPx(mContext, 200)) {
                            rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    }
                });
        // The detector links the input row, the panel pager, the emotion and switch buttons, the
        // add button and the send button; its send listener sends the typed text to the contact.
        mDetector = EmotionInputDetector.with(this).setKeyLayout(rl_key_layout)
                .setViewPager(viewpager).bindToContent(fl_layout).bindToEditText(et_reply_content)
                .bindToEmotionButton(iv_reply_emotion).bindToChangButton(iv_reply_chang).bindAddButton(ig_MoreAdd).bindToSendButton(sb_reply_send, new EmotionInputDetector.SendContentListener() {
                    @Override
                    public void send(String content) {
                        SendMessageTool.sendContent(friendId, content);
                    }
                }).build();

        // Lets emotion items picked in the panel insert into the reply field.
        GlobalOnItemClickManagerUtils globalOnItemClickListener = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickListener.attachToEditText(et_reply_content);

        et_reply_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBefore = s.toString();
                mCursor = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The add button shows only for an empty field and the send button only when there
                // is text, so both are never visible together.
                if (s.toString().length() == 0) {
                    ig_MoreAdd.setVisibility(View.VISIBLE);
                    sb_reply_send.setVisibility(View.GONE);
                } else {
                    ig_MoreAdd.setVisibility(View.GONE);
                    sb_reply_send.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Page order in the panel pager: index 0 emotions, 1 the switch panel that holds the input
        // detector, 2 the function panel.
        fragments = new ArrayList<>();
        chatEmotionFragment = new ChatEmotionFragment();
        fragments.add(chatEmotionFragment);
        chatChangFragment = new ChatChangFragment();
        chatChangFragment.setEmotionInputDetector(mDetector);
        fragments.add(chatChangFragment);
        chatfrg = new ChatFunctionFragment();
        fragments.add(chatfrg);

        vpAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(vpAdapter);
        viewpager.setCurrentItem(0);
        // The adapter is created with the conversation's avatar resource; updateHead replaces it
        // when an IMUserBean refresh arrives.
        chatAdapter = new ChatAdapter(mTalkBean.getRes());

        layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Rows are not stacked from the end; the code scrolls to the last row by hand after each
        // load or new message.
        layoutManager.setStackFromEnd(false);
        rv_chat_list.setLayoutManager(layoutManager);
        rv_chat_list.setAdapter(chatAdapter);

        rv_chat_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: //停止滑动
                        // When scrolling stops, every row is redrawn.
                        chatAdapter.notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: //用户触摸
                        // Touching the list closes the panel and the keyboard and posts an
                        // EB_visit event.
                        mDetector.hideMyLayout(false);
                        mDetector.hideSoftInput();
                        EventBus.getDefault().post(new MessageEvent("EB_visit", ""));
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: //用户松开，自行滑动
                        break;
                    default:
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        chatAdapter.addItemClickListener(itemClickListener);
    }

    private boolean connect = true;

    /**
     * Callbacks from the chat rows; positions index chatAdapter.getDataList() except in
     * onImgFailClick, which indexes mList.
     */
    private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {
        @Override
        public void onHelloShow(String friendID) {
            // Posts an IMUserBean with type 2 carrying the given id in its fingerprint field.
            IMUserBean bean = new IMUserBean();
            bean.setType(2);
            bean.setFrintPrint(friendID);
            EventBus.getDefault().post(bean);
        }

        @Override
        public void onHeaderClick(int type) {
            // Header type 1 opens the position's detail page; any other type opens the user's
            // resume, using the resume id kept in preferences.
            if (type == 1) {
                PositionDetailAct.startAction(mActivity, mTalkBean.getPositionId());
            } else {
                EditResumeAct.startAction(mActivity, SPUtil.get(SPKey.resumeId, ""), false);
            }
        }

        @Override
        public void onTopClick(String id) {
            PositionDetailAct.startAction(mActivity, id, true);
        }

        @Override
        public void onLongClickItem(View view, int position) {

        }

        @Override
        public void onLongClickImage(View view, int position) {

        }

        @Override
        public void onLongClickText(View view, int position) {

        }

        @Override
        public void onLongClickLink(View view, int position) {

        }

        @Override
        public void onLongClickFile(View view, int position) {

        }

        @Override
        public void onLinkClick(View view, int position) {

        }

        @Override
        public void onImageClick(View view, int position) {
            // The preview gets a list with this one image, whose path and compressed path are both
            // the message content.
            imageList.clear();
            media = new LocalMedia();
            media.setCut(false);
            media.setCompressed(false);
            media.setPath(chatAdapter.getDataList().get(position).getContent());
            media.setCompressPath(chatAdapter.getDataList().get(position).getContent());
            imageList.add(media);
            PictureSelector.create(PerIMActivity.this)
                    .themeStyle(R.style.picture_default_style)// xml设置主题
                    .openExternalPreview(position, imageList);
        }

        @Override
        public void onVoiceClick(ImageView imageView, int position) {
            // Any icon still animating from an earlier click is reset to its still image before
            // the new row is set up.
            if (animView != null) {
                animView.setImageResource(res);
                animView = null;
            }

            // Clips from the contact use the left-side icons and the user's own clips use the
            // right-side ones.
            if (friendId.equals(chatAdapter.getDataList().get(position).getFromUserId())) {
                animationRes = R.drawable.voice_left;
                res = R.drawable.message_yuyin_black;
            } else {
                animationRes = R.drawable.voice_right;
                res = R.drawable.message_yuyin_white;
            }
            animView = imageView;
            animView.setImageResource(animationRes);
            // The animated icon is started before the sound is ready, so it runs while a clip
            // downloads.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            // A row with a local file path plays right away; otherwise the clip is downloaded
            // first and saved before it plays.
            if (!TextUtils.isEmpty(chatAdapter.getDataList().get(position).getFilepath())) {
                // If the shared player is still playing, the icon is set back to still before
                // playSound starts the new clip.
                if (MediaManager.mMediaPlayer != null && MediaManager.mMediaPlayer.isPlaying()) {
                    animView.setImageResource(res);
                }
                MediaManager.playSound(chatAdapter.getDataList().get(position).getFilepath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        animView.setImageResource(res);
                        MediaManager.mMediaPlayer = null;
                    }
                });
            } else {
                // Downloaded clips are saved under a record folder in external storage, named by
                // the current time with an .amr extension.
                String filepath = Environment
                        .getExternalStorageDirectory()
                        + "/cadyd/record/"
                        + Utils.getCurrentTime()
                        + ".amr";
                // The storage key is the message content with a fixed URL prefix removed.
                String id = chatAdapter.getDataList().get(position).getContent().replace("https://file.manjob.com/", "");
                GetObjectRequest get = new GetObjectRequest("shanghaiguangyi", id);
                // The result arrives in the storage client's callback; nothing is done on failure,
                // so the icon keeps animating.
                OSSUtil.oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        long length = result.getContentLength();
                        int totale = (int) length;
                        // The whole object is read into one buffer sized by its content length,
                        // cast to int. The loop keeps reading until offset reaches that length. A
                        // stream that ends early or fails saves nothing, as a failed download does.
                        byte[] buffer = new byte[totale];
                        int offset = 0;
                        while (offset < length) {
                            try {
                                int bytesRead = result.getObjectContent().read(buffer, offset, totale - offset);
                                if (bytesRead == -1) {
                                    return;
                                }
                                offset += bytesRead; // 计算已读字节数
                            } catch (Exception e) {
                                OSSLog.logInfo(e.toString());
                                return;
                            }
                        }

                        // 写入到本地
                        try {
                            // The parent folders are created first, since FileOutputStream fails
                            // when the directory is missing.
                            new File(filepath).getParentFile().mkdirs();
                            FileOutputStream fos = new FileOutputStream(filepath);
                            fos.write(buffer);
                            fos.close();
                            // The storage client calls back on its own thread, so the row and
                            // its views are updated on the main thread.
                            runOnUiThread(() -> {
                                if (!TextUtils.isEmpty(filepath)) {
                                    if (MediaManager.mMediaPlayer != null && MediaManager.mMediaPlayer.isPlaying()) {
                                        animView.setImageResource(res);
                                    }
                                    // The saved path is kept on the row and the row is marked
                                    // unheard, so the next click plays the local file instead of
                                    // downloading again.
                                    chatAdapter.getDataList().get(position).setFilepath(filepath);
                                    chatAdapter.getDataList().get(position).setIsknow(false);
                                    // The stored message is updated by fingerprint so the local
                                    // file is known after the screen is reopened.
                                    mSQLiteUtils.updateMessages(chatAdapter.getDataList().get(position).getFingerPring());
                                    MediaManager.playSound(filepath, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            animView.setImageResource(res);
                                            MediaManager.mMediaPlayer = null;
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            OSSLog.logInfo(e.toString());
                        }
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {

                    }
                });
            }
        }

        @Override
        public void onFileClick(View view, int position) {
            // Opens the row's local file in another app with the row's MIME type, passing a
            // FileProvider URI.
            LoacalMessageBean messageInfo = chatAdapter.getDataList().get(position);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(messageInfo.getFilepath());
            Uri uri = FileProvider.getUriForFile(PerIMActivity.this, "com.chatui.fileprovider", file);
            // From Android N on, the receiving app needs a read grant for the content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, messageInfo.getMimeType());
            startActivity(intent);
        }

        @Override
        public void onFailClick(BubbleImageView imageView, Integer position) {
            // Resends the failed row as it is, through the same send helper.
            SendMessageTool.sendContent(friendId, chatAdapter.getDataList().get(position));
        }

        @Override
        public void onAgreePhone(View imageView, int postion) {
            // The choice is written to the row and to the stored message by fingerprint, then the
            // user's own phone number from preferences is sent.
            chatAdapter.getDataList().get(postion).setSaveAgree("agree");
            mSQLiteUtils.updateMessage(chatAdapter.getDataList().get(postion).getFingerPring(), "agree");
            // 同意对方即可获取电话
            SendMessageTool.sendPhoneContentCall(friendId, SPUtil.get(SPKey.mobile, ""));
        }

        @Override
        public void onDisAgreePhone(View imageView, int postion) {
            // A refusal is stored the same way, then a refusal message is sent to the contact.
            chatAdapter.getDataList().get(postion).setSaveAgree("disagree");
            mSQLiteUtils.updateMessage(chatAdapter.getDataList().get(postion).getFingerPring(), "disagree");
            SendMessageTool.sendrefusePhoneCall(friendId, "对方拒绝了您获取电话的请求");
        }

        @Override
        public void CallPhone(View view, String callnum) {
            // Shows a dialog with the number; choosing it requests the call permission with
            // request code 100 before dialling.
            CallPhoneDialog myDialog = new CallPhoneDialog(mActivity, R.style.MyDialog);
            myDialog.setItemStr("呼叫 " + callnum);
            myDialog.setYesOnclickListener(new CallPhoneDialog.OnYesOnclickListener() {
                @Override
                public void onItem1click() {
                    EasyPermission.build().mRequestCode(100).mContext(mActivity)
                            .mPerms(Manifest.permission.CALL_PHONE)
                            .mResult(new EasyPermissionResult() {
                                @Override
                                public void onPermissionsAccess(int requestCode) {
                                    super.onPermissionsAccess(requestCode);
                                    // ACTION_CALL dials straight away, which is why the CALL_PHONE
                                    // permission is requested first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callnum));
                                    startActivity(intent);
                                }

                                @Override
                                public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                                    super.onPermissionsDismiss(requestCode, permissions);
                                    T.showShort("通话权限被拒绝，无法拨打");
                                }

                                @Override
                                public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                                    T.showShort("通话权限未开启，无法拨打");
                                    return true;
                                }
                            }).requestPermission();
                }
            });
            myDialog.show();
        }

        @Override
        public void CopyPhone(View view, String text) {
            T.showShort("复制成功");
            // The number is copied with ClipboardManager.setText after the success toast has been
            // shown.
            ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            mClipboardManager.setText(text);
        }

        @Override
        public void onImgFailClick(View view, int position) {
            // Before the retry the IM SDK is set up again and the IM service is started.
            IMClientManager.getInstance(view.getContext()).initMobileIMSDK();
            Intent intent = new Intent(view.getContext(), IMService.class);
            PerIMActivity.this.startService(intent);

            // The image is uploaded again from the local path kept in the mList row; on success it
            // is sent with its width, height and the original fingerprint, so the existing row is
            // matched.
            PicPresenter.uploadFile(mList.get(position).getContent(), 6, new BaseView() {
                @Override
                public void onSuccess(String url) {
                    LoacalMessageBean messageInfo = new LoacalMessageBean();
                    messageInfo.setType("IMG");
                    messageInfo.setContent(url);
                    SendMessageTool.sendContent(friendId,
                            String.valueOf(mList.get(position).getPwidth()),
                            String.valueOf(mList.get(position).getPHeight()), messageInfo, mList.get(position).getFingerPring());
                }

                @Override
                public void onFaile(String msg) {
                    T.showShort(msg);
                    // On failure every row in the adapter with that fingerprint is marked state 4
                    // and its stored message is updated.
                    for (int i = chatAdapter.getDataList().size() - 1; i >= 0; i--) {
                        if (mList.get(position).getFingerPring().equals(chatAdapter.getDataList().get(i).getFingerPring())) {
                            chatAdapter.getDataList().get(i).setSendState(4);
                            chatAdapter.notifyDataSetChanged();
                            mSQLiteUtils.updateMessage(mList.get(position).getFingerPring());
                        }
                    }
                }

                @Override
                public void onToLogin(String msg) {

                }
            });

        }
    };

    @Override
    public void onBackPressed() {
        // The detector gets first claim on Back, closing an open panel; the activity closes only
        // when the detector does not take it.
        if (!mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Holds the fingerprint of the most recent image queued in MessageStateBus. The upload
     * callbacks read a local copy, as this field moves on with the next image.
     */
    private String fingerPring;

    /**
     * Handles UI events named in MessageEvent: a picked image to send, a scroll-to-bottom request
     * and a stop-playback request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(MessageEvent message) {
        String name = message.name;
        // MYLAYOUTHIDE carries a picked image: password01 is its local path and passwordint01 and
        // passwordint02 are its width and height.
        if (name.equals("MYLAYOUTHIDE")) {
            mDetector.hideMyLayout(false);
            mDetector.hideSoftInput();

            LoacalMessageBean messageInfo = new LoacalMessageBean();
            messageInfo.setType("IMG");
            messageInfo.setContent(message.password01);
            // When the new row has no fingerprint, one is generated and also stored in the field,
            // so the upload and its echo can be matched to this row.
            if (TextUtils.isEmpty(messageInfo.getFingerPring())) {
                fingerPring = Protocal.genFingerPrint();
                messageInfo.setFingerPring(fingerPring);
            }
            messageInfo.setUserId(SPUtil.getUserId());
            messageInfo.setPwidth(String.valueOf(message.passwordint01));
            messageInfo.setPHeight(String.valueOf(message.passwordint02));
            messageInfo.setFromUserId(SPUtil.getUserId());
            messageInfo.setToUserId(friendId);
            // State 3 marks a row shown before its upload finishes; later code sets 4 for failure
            // and 5 once delivery is confirmed.
            messageInfo.setSendState(3);
            messageInfo.setTime(new Date().getTime());
            // The row is stored and shown before uploading, so the image appears at once with the
            // local path as its content.
            mSQLiteUtils.addMessage(messageInfo);
            chatAdapter.add(messageInfo);
            rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);

            // The callbacks keep this image's fingerprint, as the field moves on with the next
            // message sent before the upload ends.
            final String imageFingerPring = fingerPring;
            // The local file is uploaded; on success an IMG message with the remote URL is sent
            // under the same fingerprint, and MessageEventBus then updates the row instead of
            // adding a new one.
            PicPresenter.uploadFile(message.password01, 6, new BaseView() {
                @Override
                public void onSuccess(String url) {
                    LoacalMessageBean messageInfo = new LoacalMessageBean();
                    messageInfo.setType("IMG");
                    messageInfo.setContent(url);
                    SendMessageTool.sendContent(friendId, String.valueOf(message.passwordint01),
                            String.valueOf(message.passwordint02), messageInfo, imageFingerPring);
                }

                @Override
                public void onFaile(String msg) {
                    T.showShort(msg);
                    // Every row with this image's fingerprint is marked failed, and the stored
                    // message is updated for it.
                    for (int i = chatAdapter.getDataList().size() - 1; i >= 0; i--) {
                        if (imageFingerPring.equals(chatAdapter.getDataList().get(i).getFingerPring())) {
                            chatAdapter.getDataList().get(i).setSendState(4);
                            chatAdapter.notifyDataSetChanged();
                            mSQLiteUtils.updateMessage(imageFingerPring);
                        }
                    }
                }

                @Override
                public void onToLogin(String msg) {

                }
            });
        }
        // EB_shouhui scrolls the list to its last row.
        if (name.equals("EB_shouhui")) {
            rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
        // STOP returns any animating voice icon to its still image.
        if (name.equals("STOP")) {
            if (animView != null) {
                animView.setImageResource(res);
                animView = null;
            }
            // This stops the shared player, if one is playing, and clears it so a later click
            // starts fresh.
            if (MediaManager.mMediaPlayer != null) {
                MediaManager.mMediaPlayer.stop();
                MediaManager.mMediaPlayer = null;
            }
        }
    }

    /**
     * A type 0 event reloads the conversation record, the toolbar text, the avatar and the current
     * page of messages from the store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(IMUserBean message) {
        if (message.getType() == 0) {
            mTalkBean = mSQLiteUtils.selectTalkByUserId(SPUtil.getUserId(), friendId);
            UIUtil.setTxt(tv_toolbar_title, mTalkBean.getTopTxt());
            UIUtil.setTxt(tv_toolbar_name, mTalkBean.getCompanyName());
            chatAdapter.updateHead(mTalkBean.getRes());
            // The reload uses the current page number, so the list shows that single page rather
            // than every page loaded before.
            mList = mSQLiteUtils.getMessageList(friendId, page);
            chatAdapter.update(mList);
        }
    }

    /**
     * Applies delivery results: a confirmed fingerprint sets its row to state 5, and lost messages
     * set their rows to state 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(MessageState info) {
        if (info.isArrive()) {
            //true  刷新某一列
            for (int i = chatAdapter.getDataList().size() - 1; i >= 0; i--) {
                // Rows are searched from the newest back, and only the first match is changed
                // before the method returns.
                if (info.getFingerPrint().equals(chatAdapter.getDataList().get(i).getFingerPring())) {
                    chatAdapter.getDataList().get(i).setSendState(5);
                    chatAdapter.notifyDataSetChanged();
                    // When the stored user type is "2", the confirmed row is also relabelled as a
                    // HELLO row with MIME type CHANGE before it is saved.
                    if ("2".equals(userType)) {
                        chatAdapter.getDataList().get(i).setType("HELLO");
                        chatAdapter.getDataList().get(i).setMimeType("CHANGE");
                    }
                    mSQLiteUtils.addMessage(chatAdapter.getDataList().get(i));
                    return;
                }
            }
        } else {
            //false 标记丢失的消息为发送失败
            for (Protocal p : info.getLostMessages()) {
                // For each lost message only the newest row with its fingerprint is marked failed
                // and saved; the inner loop then breaks.
                for (int i = chatAdapter.getDataList().size() - 1; i >= 0; i--) {
                    if (p.getFp().equals(chatAdapter.getDataList().get(i).getFingerPring())) {
                        chatAdapter.getDataList().get(i).setSendState(4);
                        chatAdapter.notifyDataSetChanged();
                        mSQLiteUtils.addMessage(chatAdapter.getDataList().get(i));
                        break;
                    }
                }
            }
        }
    }

    //接收 返回结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(LoacalMessageBean messageInfo) {

        // In launch mode 2 with no earlier message for the position, the first echoed position
        // card is shown as a HELLO row, and clearing messageInfo4 ensures this happens only once.
        if ("ChangePositon".equals(messageInfo.getType()) && type == 2 && !ishave && messageInfo4 != null) {
            messageInfo.setType("HELLO");
            messageInfo4 = null;
        }

        // A refusal from the contact resets the phone state to 0, stores the refusal and the
        // reset, and disables the button.
        if ("RefuseSendPhone".equals(messageInfo.getType()) && friendId.equals(messageInfo.getFromUserId())) {
            mTalkBean.setIsRefuse(true);
            mSQLiteUtils.updateRefsuse(SPUtil.getUserId(), friendId);
            ll_im_phone.setAlpha(0.5f);
            tv_im_phone.setText("要电话");
            mTalkBean.setPhoneSaveTime(0);
            mSQLiteUtils.updatePhoneset(SPUtil.getUserId(), friendId, 0);
            ll_im_phone.setEnabled(false);
        }

        // 收到同意的即将双方的时间标记成已同意的 此时收到的是个电话号码
        if ("ShowPhoneNum".equals(messageInfo.getType()) && friendId.equals(messageInfo.getFromUserId())) {
            ll_im_phone.setAlpha(1f);
            tv_im_phone.setText("要电话");
            ll_im_phone.setEnabled(true);
            // The number in the content, trimmed, becomes the phone state. Example: " 12345 "
            // stores 12345, so a later tap on the phone button shows a row with that number.
            // Content that is not a number throws NumberFormatException here.
            mTalkBean.setPhoneSaveTime(Long.parseLong(messageInfo.getContent().trim()));
            mSQLiteUtils.updatePhoneset(SPUtil.getUserId(), friendId, Long.parseLong(messageInfo.getContent().trim()));
        }

        // The user's own IMG echo goes to updateImage, since MessageStateBus already added a
        // placeholder row for it; every other message is appended as a new row.
        if ("IMG".equals(messageInfo.getType()) && SPUtil.getUserId().equals(messageInfo.getFromUserId())) {
            chatAdapter.updateImage(messageInfo);
            rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
            IMClientManager.getInstance(this).getTransDataListener().setMainGUI(friendId);
        } else {
            // Each appended message scrolls the list to its last row.
            chatAdapter.add(messageInfo);
            rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageInfo4 = null;
        // The contact id is emptied once the activity is destroyed, and the IM listener is told no
        // chat is open.
        friendId = "";
        IMClientManager.getInstance(this).getTransDataListener().setMainGUI(null);
        EventBus.getDefault().removeStickyEvent(this);
        // Unregistering stops further EventBus deliveries to this destroyed activity.
        EventBus.getDefault().unregister(this);
        // Releases the shared media player used for voice clips.
        MediaManager.release();
    }


}
