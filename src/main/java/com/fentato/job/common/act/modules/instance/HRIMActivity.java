/*
 * Runs the HR side of a one-to-one chat with a candidate, identified by the friendId extra.
 * onCreate loads the conversation record (TalkBean) from SQLiteUtils, binds the views, and may
 * send an opening HELLO card or a position-change card. Messages come from the local database in
 * pages and arrive live through EventBus subscribers, which add rows to ChatAdapter, update send
 * states by fingerprint and keep the phone-request button in step. Outgoing text, images and phone
 * replies go through SendMessageTool. onPause writes a summary of the last row back into the
 * TalkBean. A bottom bar starts interview invitations, marks a resume unsuitable or requests the
 * candidate's phone number.
 */
package com.fentato.job.common.act.modules.instance;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import android.util.Log;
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
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.ui.presenter.SplashPresenter;
import com.fentato.job.common.widgets.CallPhoneDialog;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.NoScrollViewPager;
import com.fentato.job.hr.mine.act.HRPositionDetailAct;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.personnel.ui.InviteInterview;
import com.fentato.job.hr.personnel.ui.InviteInterviewAct;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.personal.chat.prt.IMUserView;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.SendMessageTool;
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

public class HRIMActivity extends BaseAct<ResumeInfo> {

    /**
     * Drawable ids for voice playback. animationRes is the animated bubble chosen in onVoiceClick,
     * and res is the still image put back when playback stops, finishes, or another voice row is
     * tapped.
     */
    int animationRes = 0;
    int res = 0;
    AnimationDrawable animationDrawable = null;
    /**
     * Snapshot of the input text and of the change start, refreshed by the TextWatcher before each
     * edit.
     */
    private String mBefore;
    private int mCursor;
    /**
     * These input and list views are looked up by hand in findViewByIds, not bound by annotation,
     * so they are null until that method runs.
     */
    RecyclerView rv_chat_list;
    EditText et_reply_content;
    ImageView iv_reply_chang;
    ImageView iv_reply_emotion;
    RelativeLayout rl_key_layout;
    NoScrollViewPager viewpager;
    TextView sb_reply_send;
    @BindView(R.id.ig_MoreAdd)
    ImageView ig_MoreAdd;
    /**
     * Rows of the page last read from SQLiteUtils. onResume and the IMUserBean handler replace it,
     * and onDataSuccess and onImgFailClick read from it by index.
     */
    private List<LoacalMessageBean> mList = new ArrayList<>();
    @BindView(R.id.iv_toolbarbar_left)
    ImageView iv_toolbarbar_left;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_toolbar_name)
    TextView tv_toolbar_name;
    @BindView(R.id.ig_im_interview)
    ImageView ig_im_interview;
    @BindView(R.id.tv_im_interview)
    TextView tv_im_interview;
    @BindView(R.id.ig_im_improper)
    ImageView ig_im_improper;
    @BindView(R.id.tv_im_improper)
    TextView tv_im_improper;
    @BindView(R.id.tv_im_phone)
    TextView tv_im_phone;
    @BindView(R.id.ll_im_interview)
    LinearLayout ll_im_interview;
    @BindView(R.id.ll_im_improper)
    LinearLayout ll_im_improper;
    @BindView(R.id.ll_im_phone)
    LinearLayout ll_im_phone;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    /**
     * Taken from the changpostion extra. When it is true, onCreate sends one position-change card
     * and then resets it to false.
     */
    private boolean changpostion;
    /**
     * Fingerprint generated for the latest image queued in the MYLAYOUTHIDE branch of the
     * MessageEvent handler.
     */
    private String fingerPring;
    @BindView(R.id.tv_im_position)
    TextView tv_im_position;

    /**
     * dp 转 px
     */
    public static float dpToPx(Context context, float dp) {
        // Converts using the device display metrics. For example, 200 dp on a screen with density
        // 2.0 gives 400 px, which is the keyboard threshold used in initWidget.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, (context.getResources().getDisplayMetrics()));
    }

    /**
     * 表情布局的Presenter
     */
    private EmotionInputDetector mDetector;

    /**
     * 聊天列表的Adapter
     */
    private ChatAdapter chatAdapter;
    /**
     * Voice row whose icon is animating, or null when none is. Kept so a later tap or a STOP event
     * can put its still image back.
     */
    private ImageView animView;
    private ArrayList<Fragment> fragments;
    private ChatEmotionFragment chatEmotionFragment;
    private ChatChangFragment chatchangFragment;
    private ChatFunctionFragment chatFunctionFragment;
    private WrapContentLinearLayoutManager layoutManager;
    private RefreshLayout refreshLayout;
    /**
     * Page index passed to SQLiteUtils.getMessageList. Page 0 is loaded by onResume, and the
     * IMUserBean handler reloads whatever page is current. Each load-more adds one and subtracts
     * it again if that page comes back empty.
     */
    private int page = 0;
    private CommonFragmentPagerAdapter vpAdapter;
    /**
     * Local-only ShowPhoneNum row, added to the adapter when the HR user taps the phone button
     * after a number has already been received. It is not sent or stored here.
     */
    private LoacalMessageBean otherPhone;
    private InviteInterview inviteInterviews;
    private SQLiteUtils mSQLiteUtils;
    private TalkBean mTalkBean;
    /**
     * Id of the chat partner, taken from the intent. It is used as the send target, as the key for
     * every database lookup, and to tell incoming rows from outgoing ones.
     */
    private String friendId;
    private static final String TAG = "IMActivity";
    /**
     * Taken from the isFirst extra. When it is true, onCreate sends a HELLO card and a greeting as
     * soon as the chat opens.
     */
    private boolean isFirst;

    /**
     * Handles the three bottom-bar actions: invite to interview, mark the resume unsuitable, and
     * ask for the candidate's phone number. Interview and unsuitable are disabled in onCreate when
     * the position detail reports getReNew() == 0.
     */
    @OnClick({R.id.ll_im_phone, R.id.ll_im_interview, R.id.ll_im_improper})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_im_interview:
                InviteInterviewAct.startAction(mActivity, "", friendId, "", "");
                break;
            case R.id.ll_im_improper:
                // Confirming sends a fixed text saying the resume and position do not match.
                // Nothing is stored here, and no other screen state is changed.
                JobConfirmDialog myDialog1 = new JobConfirmDialog(this, R.style.MyDialog);
                myDialog1.setTitle("确认该简历不合适?");
                myDialog1.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        SendMessageTool.sendContent(friendId, "简历和职位不匹配");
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
            case R.id.ll_im_phone:
                // getPhoneSaveTime doubles as the phone-request state. 0 means no request has been
                // made, and 1 means a request is pending. Any other value is the number parsed
                // from a ShowPhoneNum message in MessageEventBus.
                if (mTalkBean.getPhoneSaveTime() == 0) {
                    JobConfirmDialog myDialog = new JobConfirmDialog(this, R.style.MyDialog);
                    myDialog.setTitle("确认向对方要电话吗?");
                    myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            // The request is sent first. The button is then dimmed and disabled,
                            // and state 1 is written both to the in-memory TalkBean and to the
                            // database, so findViewByIds restores the pending look on the next
                            // open.
                            SendMessageTool.sendPhoneContent(friendId, "对方向您获取电话号码");
                            ll_im_phone.setAlpha(0.5f);
                            tv_im_phone.setText("请求中");
                            ll_im_phone.setEnabled(false);
                            mTalkBean.setPhoneSaveTime(1L);
                            mSQLiteUtils.updatePhoneset(SPUtil.getUserId(), friendId, 1L);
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
                } else {
                    // A pending request only re-applies the dimmed, disabled look. No second
                    // request is sent.
                    if (mTalkBean.getPhoneSaveTime() == 1) {
                        ll_im_phone.setAlpha(0.5f);
                        tv_im_phone.setText("请求中");
                        ll_im_phone.setEnabled(false);
                    } else {
                        // A number is already known, so a ShowPhoneNum row is built from the
                        // stored value and appended at the bottom. For example, a stored
                        // 13800000000 becomes the row content "13800000000".
                        otherPhone = new LoacalMessageBean();
                        otherPhone.setType("ShowPhoneNum");
                        otherPhone.setFromUserId(friendId);
                        otherPhone.setTime(new Date().getTime());
                        otherPhone.setContent(String.valueOf(mTalkBean.getPhoneSaveTime()));
                        chatAdapter.add(otherPhone);
                        rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                }
                break;
        }
    }

    private List<LocalMedia> imageList = new ArrayList<>();
    private LocalMedia media;

    @Override
    public void onSuccess(String text) {
        super.onSuccess(text);
        T.showShort(text);
    }

    /**
     * Reloads page 0 from the database on every resume. Rows added while the screen was hidden
     * therefore appear, and any older pages loaded earlier are dropped from the adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 0;
        mList = mSQLiteUtils.getMessageList(friendId, page);
        chatAdapter.update(mList);
        // Signals an insert at the last index and then scrolls there. An empty page gives index
        // -1.
        chatAdapter.notifyItemInserted(mList.size() - 1);
        rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
        // If the IM service is not found running, it is started, this chat is registered again as
        // the foreground conversation, and the launch intent's extras are passed to MessageCenter
        // once more.
        if (!IsbackGroundUtil.isServiceRunning(this, ".common.service.IMService")) {
            Intent intent = new Intent(this, IMService.class);
            startService(intent);
            IMClientManager.getInstance(this).getTransDataListener().setMainGUI(friendId);
            handleIncomeAction();
        }
        // Removes the no-touch flag that onCreate sets at its start, in case it is still set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * 消息更新
     *
     * @param talkBean 通知bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(IMUserBean talkBean) {
        // One of three overloads sharing this name. EventBus picks the handler by parameter type,
        // and this one receives IMUserBean. Only type 0 is acted on: the TalkBean is read again,
        // the title, position name and avatar are refreshed, and the current page is reloaded.
        // Other types, such as the type 3 posted by onHelloShow, are ignored here.
        if (talkBean.getType() == 0) {
            mTalkBean = mSQLiteUtils.selectTalkByUserId(SPUtil.getUserId(), friendId);
            UIUtil.setTxt(tv_toolbar_title, mTalkBean.getTopTxt());
            UIUtil.setTxt(tv_toolbar_name, mTalkBean.getPositionName());
            chatAdapter.updateHead(mTalkBean.getRes());
            mList = mSQLiteUtils.getMessageList(friendId, page);
            chatAdapter.update(mList);
        }
    }

    /**
     * Saves a conversation-list summary taken from the last row in the adapter. Each handled type
     * sets the bottom text and time, resets the unread count to 0 and calls addTalkBean. An empty
     * list, a null TalkBean or an unlisted type saves nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mTalkBean != null) {
            List<LoacalMessageBean> dataList = chatAdapter.getDataList();
            if (dataList == null || dataList.size() == 0) {
                return;
            } else {
                LoacalMessageBean loacalMessageBean = dataList.get(dataList.size() - 1);
                switch (loacalMessageBean.getType()) {
                    // A HELLO row also stores the position name and id under the zhiwei and posid
                    // preference keys. MessageEventBus writes the same keys.
                    case "HELLO":
                        mTalkBean.setBottomTxt("您正在沟通【" + mTalkBean.getPositionName() + "】");
                        SPUtil.put("zhiwei", mTalkBean.getPositionName());
                        SPUtil.put("posid", mTalkBean.getPositionId());
                        mTalkBean.setTime(loacalMessageBean.getTime());
                        mTalkBean.setCount(0);
                        mSQLiteUtils.addTalkBean(mTalkBean);
                        break;
                    case "IMG":
                        mTalkBean.setBottomTxt("[图片]");
                        mTalkBean.setTime(loacalMessageBean.getTime());
                        mTalkBean.setCount(0);
                        mSQLiteUtils.addTalkBean(mTalkBean);
                        break;
                    case "TEXT":
                        mTalkBean.setBottomTxt(loacalMessageBean.getContent());
                        mTalkBean.setTime(loacalMessageBean.getTime());
                        mTalkBean.setCount(0);
                        mSQLiteUtils.addTalkBean(mTalkBean);
                        break;
                    case "VOICE":
                        mTalkBean.setBottomTxt("[语音]");
                        mTalkBean.setTime(loacalMessageBean.getTime());
                        mTalkBean.setCount(0);
                        mSQLiteUtils.addTalkBean(mTalkBean);
                        break;
                    // For the three phone-exchange types, the summary text depends on whether the
                    // last row came from the signed-in user or from the partner.
                    case "ShowPhoneRequest":
                        mTalkBean.setTime(loacalMessageBean.getTime());
                        mTalkBean.setCount(0);
                        if (loacalMessageBean.getFromUserId().equals(SPUtil.getUserId())) {
                            mTalkBean.setBottomTxt("您已经发送获取电话请求");
                        } else {
                            mTalkBean.setBottomTxt("对方想要您的电话号码");
                        }
                        mSQLiteUtils.addTalkBean(mTalkBean);
                        break;
                    case "RefuseSendPhone":
                        mTalkBean.setTime(loacalMessageBean.getTime());
                        mTalkBean.setCount(0);
                        if (loacalMessageBean.getFromUserId().equals(SPUtil.getUserId())) {
                            mTalkBean.setBottomTxt("您拒绝了对方获取电话的请求");
                        } else {
                            mTalkBean.setBottomTxt("对方拒绝了您获取电话的请求");
                        }
                        mSQLiteUtils.addTalkBean(mTalkBean);
                        break;
                    case "ShowPhoneNum":
                        mTalkBean.setTime(loacalMessageBean.getTime());
                        mTalkBean.setCount(0);
                        if (loacalMessageBean.getFromUserId().equals(SPUtil.getUserId())) {
                            mTalkBean.setBottomTxt("您向对方发送了电话号码");
                        } else {
                            mTalkBean.setBottomTxt("对方同意了您获取电话的请求");
                        }
                        mSQLiteUtils.addTalkBean(mTalkBean);
                        break;
                }
            }
        }
    }

    /**
     * Must run after mTalkBean is loaded and before initWidget, which uses the list, pager and
     * input views looked up here.
     */
    private void findViewByIds() {
        if (mTalkBean.getPhoneSaveTime() == 1) {
            tv_im_phone.setText("请求中");
            ll_im_phone.setEnabled(false);
            ll_im_phone.setAlpha(0.5f);
        } else {
            tv_im_phone.setText("要电话");
            ll_im_phone.setEnabled(true);
            ll_im_phone.setAlpha(1f);
        }
        // The refusal check runs second, so its enabled state and alpha are the ones that remain.
        // Only the label comes from the phone state above. A refused chat stays disabled even when
        // the phone state is 0.
        if (mTalkBean.getIsRefuse()) {
            ll_im_phone.setEnabled(false);
            ll_im_phone.setAlpha(0.5f);
        } else {
            ll_im_phone.setAlpha(1f);
            ll_im_phone.setEnabled(true);
        }
        rv_chat_list = (RecyclerView) findViewById(R.id.rv_chat_list);
        et_reply_content = (EditText) findViewById(R.id.edit_text);
        iv_reply_chang = (ImageView) findViewById(R.id.chang_button);
        iv_reply_emotion = (ImageView) findViewById(R.id.emotion_button);
        sb_reply_send = (TextView) findViewById(R.id.emotion_send);
        rl_key_layout = (RelativeLayout) findViewById(R.id.rl_key_layout);
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        ChatFooter footer = (ChatFooter) findViewById(R.id.footer);
        // The whole refresh layout is flipped vertically a few lines below. The footer arrow is
        // flipped here so that it still points the right way.
        View classicsArrow = footer.findViewById(R.id.srl_classics_arrow);
        classicsArrow.setScaleY(-1);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        // With the layout drawn upside down, the load-more footer appears at the top of the
        // screen. Pulling there fetches older history.
        refreshLayout.getLayout().setScaleY(-1);
        // Whether loading is allowed is decided by the adapter's refresh check on the content, not
        // by its load-more check. This matches the flipped layout.
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                return super.canRefresh(content);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // The work is posted 800 ms later on the layout's own view, so it runs on the main
                // thread after the footer animation starts.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = page + 1;
                        List<LoacalMessageBean> messageList = mSQLiteUtils.getMessageList(friendId, page);
                        // An empty or null page ends loading and rolls page back. Repeated pulls
                        // at the end of the history then ask for the same page again instead of
                        // counting upward.
                        if (messageList == null || messageList.size() == 0) {
                            refreshLayout.finishLoadMore();
                            page = page - 1;
                            return;
                        }
                        chatAdapter.setUserId(friendId);
                        chatAdapter.addHisAll(messageList);
                        refreshLayout.finishLoadMore();
                        // Scrolls to the last of the newly loaded rows. For example, a page of 20
                        // rows scrolls to position 19.
                        rv_chat_list.scrollToPosition(messageList.size() - 1);
                    }
                }, 800);
            }
        });
        et_reply_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBefore = s.toString();
                mCursor = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged: " + s);
                // Empty input shows the more-add button and hides send. Any text does the
                // opposite, so exactly one of the two is visible at a time.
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
    }

    /**
     * 处理启动 intent 中带入的消息
     */
    private void handleIncomeAction() {
        // Activities opened without extras skip the incoming hand-off.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        // The intent's MIME type field is passed to MessageCenter as the action.
        String action = getIntent().getType();
        MessageCenter.handleIncoming(bundle, action, this);
    }

    /**
     * Builds the input panel, the emoji and function pager, and the chat list. It needs
     * rv_chat_list, viewpager and the other views from findViewByIds, and mTalkBean for the
     * avatar.
     */
    private void initWidget() {
        iv_toolbarbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 监听键盘
        ll_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {//当键盘弹起时
                // The root view's height minus ll_root's height is taken as the keyboard height.
                // Above 200 dp, for example 400 px at density 2.0, the keyboard counts as open,
                // and the list jumps to its last row so new messages are not hidden behind it.
                int heightDiff = ll_root.getRootView().getHeight() - ll_root.getHeight();
                //当前根布局的高度减去原本根布局的高度得到的就是键盘的高度
                if (heightDiff > dpToPx(mContext, 200)) {
                    rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }
        });
        // The pager pages are, in order, index 0 emotion, 1 chang, 2 function. The pager starts on
        // page 0, and EmotionInputDetector switches between them.
        fragments = new ArrayList<>();
        chatEmotionFragment = new ChatEmotionFragment();
        fragments.add(chatEmotionFragment);
        chatchangFragment = new ChatChangFragment();
        fragments.add(chatchangFragment);
        chatFunctionFragment = new ChatFunctionFragment();
        fragments.add(chatFunctionFragment);
        vpAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(vpAdapter);
        viewpager.setCurrentItem(0);
        // The detector ties the content area, the edit text and the emotion, change, add and send
        // buttons together, and shows or hides the keyboard and the pager panel. Text sent through
        // it goes straight to SendMessageTool.
        mDetector = EmotionInputDetector.with(this)
                .setKeyLayout(rl_key_layout)
                .setViewPager(viewpager)
                .bindToContent(fl_layout)
                .bindToEditText(et_reply_content)
                .bindToEmotionButton(iv_reply_emotion)
                .bindToChangButton(iv_reply_chang)
                .bindAddButton(ig_MoreAdd)
                .bindToSendButton(sb_reply_send, new EmotionInputDetector.SendContentListener() {
                    @Override
                    public void send(String content) {
                        SendMessageTool.sendContent(friendId, content);
                    }
                })//发送消息
                .build();
        // The change fragment gets the built detector so it can drive the same input panel.
        chatchangFragment.setEmotionInputDetector(mDetector);
        //创建全局监听
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(et_reply_content);
        //给聊天列表设置adapter
        chatAdapter = new ChatAdapter(mTalkBean.getRes());
        layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setStackFromEnd(false);
        rv_chat_list.setLayoutManager(layoutManager);
        rv_chat_list.setAdapter(chatAdapter);
        // Starting a drag closes both the custom panel and the keyboard, and posts EB_visit for
        // other subscribers. When scrolling stops, every row is rebound.
        rv_chat_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mDetector.hideMyLayout(false);
                        mDetector.hideSoftInput();
                        EventBus.getDefault().post(new MessageEvent("EB_visit", ""));
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        chatAdapter.notifyDataSetChanged();//notifydatachanged 刷新
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        chatAdapter.addItemClickListener(itemClickListener);
    }

    /**
     * 消息状态反馈
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(MessageState message) {
        // Matches delivery reports to rows by fingerprint. An arrived message sets state 5 on the
        // newest matching row, saves that row, and stops. Searching from the end finds recent
        // sends quickly.
        if (message.isArrive()) {
            for (int i = chatAdapter.getDataList().size() - 1; i >= 0; i--) {
                if (message.getFingerPrint().equals(chatAdapter.getDataList().get(i).getFingerPring())) {
                    chatAdapter.getDataList().get(i).setSendState(5);
                    chatAdapter.notifyDataSetChanged();
                    mSQLiteUtils.addMessage(chatAdapter.getDataList().get(i));
                    return;
                }
            }

        } else {
            // Each lost protocol sets state 4 on its newest matching row and saves it. The inner
            // break moves on to the next lost message after one match.
            for (Protocal object : message.getLostMessages()) {
                for (int i = chatAdapter.getDataList().size() - 1; i >= 0; i--) {
                    if (object.getFp().equals(chatAdapter.getDataList().get(i).getFingerPring())) {
                        chatAdapter.getDataList().get(i).setSendState(4);
                        chatAdapter.notifyDataSetChanged();
                        mSQLiteUtils.addMessage(chatAdapter.getDataList().get(i));
                        break;
                    }
                }
            }

        }
    }

    /**
     * 消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(LoacalMessageBean message) {
        // Runs for every incoming local message. The TalkBean is reloaded first, so the toolbar
        // position name and the zhiwei and posid preferences follow the latest database record.
        mTalkBean = mSQLiteUtils.selectTalkByUserId(SPUtil.getUserId(), friendId);
        UIUtil.setTxt(tv_toolbar_name, mTalkBean.getPositionName());
        refreshLayout.resetNoMoreData();
        if (!TextUtils.isEmpty(mTalkBean.getPositionName())) {
            SPUtil.put("zhiwei", mTalkBean.getPositionName());
            SPUtil.put("posid", mTalkBean.getPositionId());
        }
        // Only a refusal from this chat's partner counts. It marks the TalkBean refused in memory
        // and in the database, disables the phone button, and resets the phone state to 0.
        if ("RefuseSendPhone".equals(message.getType()) && friendId.equals(message.getFromUserId())) {
            mTalkBean.setIsRefuse(true);
            mSQLiteUtils.updateRefsuse(SPUtil.getUserId(), friendId);
            ll_im_phone.setAlpha(0.5f);
            tv_im_phone.setText("要电话");
            ll_im_phone.setEnabled(false);
            mTalkBean.setPhoneSaveTime(0L);
            mSQLiteUtils.updatePhoneset(SPUtil.getUserId(), friendId, 0L);
        }
        // The partner's number arrives as the message content. It is trimmed and parsed with
        // Long.parseLong, which throws on anything but digits. The result becomes the phone state
        // that OnClick shows later.
        if ("ShowPhoneNum".equals(message.getType()) && friendId.equals(message.getFromUserId())) {
            ll_im_phone.setAlpha(1f);
            tv_im_phone.setText("要电话");
            ll_im_phone.setEnabled(true);
            mTalkBean.setPhoneSaveTime(Long.parseLong(message.getContent().trim()));
            mSQLiteUtils.updatePhoneset(SPUtil.getUserId(), friendId, Long.parseLong(message.getContent().trim()));
        }
        // The signed-in user's own image already has a row from the MYLAYOUTHIDE branch, so it
        // goes to updateImage instead of add. Every other message is appended at the bottom.
        if ("IMG".equals(message.getType()) && SPUtil.getUserId().equals(message.getFromUserId())) {
            chatAdapter.updateImage(message);
            rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
            IMClientManager.getInstance(this).getTransDataListener().setMainGUI(friendId);
        } else {
            chatAdapter.add(message);
            rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
        }

    }

    /**
     * Lets the detector close an open panel first. The activity only goes back when the detector
     * does not consume the press.
     */
    @Override
    public void onBackPressed() {
        if (!mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Releases the recorder and player, clears friendId, detaches this chat from the IM listener,
     * and unregisters from EventBus, so later events no longer reach this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放录音资源
        MediaManager.release();
        friendId = "";
        IMClientManager.getInstance(this).getTransDataListener().setMainGUI(null);
        EventBus.getDefault().removeStickyEvent(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens a chat with the given partner id. isFirst decides whether onCreate sends the opening
     * HELLO and greeting.
     */
    public static void startAction(Activity activity, String id, Boolean isFirst) {
        Intent intent = new Intent(activity, HRIMActivity.class);
        intent.putExtra("friendId", id);
        intent.putExtra("isFirst", isFirst);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Same as startAction, but also passes changpostion, which makes onCreate send a
     * position-change card.
     */
    public static void startActions(Activity activity, String id, Boolean isFirst, Boolean changpostion) {
        Intent intent = new Intent(activity, HRIMActivity.class);
        intent.putExtra("friendId", id);
        intent.putExtra("isFirst", isFirst);
        intent.putExtra("changpostion", changpostion);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_im;
    }

    /**
     * Blocks touches on the window while setup runs. The flag is cleared on the last line of this
     * method.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Stores the partner id under chatfriendId and registers this chat with the IM listener
        // before subscribing to EventBus, so incoming events can be routed here.
        friendId = getIntent().getStringExtra("friendId");
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        changpostion = getIntent().getBooleanExtra("changpostion", false);
        SPUtil.put("chatfriendId", friendId);
        IMClientManager.getInstance(this).getTransDataListener().setMainGUI(friendId);
        EventBus.getDefault().register(this);
        handleIncomeAction();
        tv_im_interview.setText("邀请面试");
        tv_im_improper.setText("不合适");
        // SQLiteUtils and the storage client are set up before the TalkBean read and before any
        // view setup that depends on them.
        mSQLiteUtils = SQLiteUtils.getInstance();
        OSSUtil.initoos(mActivity);

        // findViewByIds must come before initWidget, because initWidget uses the views it looks up
        // and the chatAdapter built there is used below.
        mTalkBean = mSQLiteUtils.selectTalkByUserId(SPUtil.getUserId(), friendId);
        findViewByIds();
        initWidget();
        // A first chat sends the HELLO card at once. The greeting text is posted 500 ms later, so
        // it is sent after the card.
        if (isFirst) {
            long time = System.currentTimeMillis();
            LoacalMessageBean resumeBean = new LoacalMessageBean();
            resumeBean.setType("HELLO");
            resumeBean.setResumeId(mTalkBean.getResumeId());
            resumeBean.setPositionId(mTalkBean.getPositionId());
            resumeBean.setPositionName(mTalkBean.getPositionName());
            resumeBean.setCompanyName(mTalkBean.getCompanyName());
            resumeBean.setTime(time);
            resumeBean.setResumeJson("");
            SendMessageTool.sendContent(friendId, resumeBean);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SendMessageTool.sendContent(friendId, "您好,看过您的简历后, 感觉您非常合适 ,是否可以沟通一下");
                }
            }, 500);
        }
        // A position change sends a HELLO card with mime type CHAN and content 职位, carrying the
        // current resume and position ids. The flag is then cleared so this happens once per
        // onCreate.
        if (changpostion) {
            LoacalMessageBean resumeBean = new LoacalMessageBean();
            resumeBean.setType("HELLO");
            resumeBean.setContent("职位");
            resumeBean.setMimeType("CHAN");
            resumeBean.setResumeId(mTalkBean.getResumeId());
            resumeBean.setPositionId(mTalkBean.getPositionId());
            resumeBean.setCompanyName(mTalkBean.getCompanyName());
            resumeBean.setPositionName(mTalkBean.getPositionName());
            resumeBean.setResumeJson("");
            SendMessageTool.sendContent(friendId, resumeBean);
            changpostion = false;
        }
        UIUtil.setTxt(tv_toolbar_title, mTalkBean.getTopTxt());
        tv_toolbar_name.setText(mTalkBean.getPositionName());
        String topTxt = mTalkBean.getPositionName();
        String getPositionId = mTalkBean.getPositionId();
        // Without a position id, the conversation is fetched to get one, and then the title is
        // fetched with the TalkBean's user id. Both values are stored and the record is saved.
        if (TextUtils.isEmpty(getPositionId)) {//职位id为空
            PositionPrt.getConversation(SPUtil.getUserId(), mTalkBean.getFriendId(), new IMUserView() {
                @Override
                public void onIMUserSuccess(IMUserBean data) {
                    mTalkBean.setPositionId(data.getPosition_id());
                    // Nested inside the first callback, so it runs only after the position id is
                    // known.
                    SplashPresenter.getChatUserInfo(mTalkBean.getUserId(), data.getPosition_id(), new IMUserView() {
                        @Override
                        public void onIMUserSuccess(IMUserBean iMUserBean) {
                            mTalkBean.setPositionName(iMUserBean.getTitle());
                            tv_toolbar_name.setText(iMUserBean.getTitle());
                            mSQLiteUtils.addTalkBean(mTalkBean);
                        }
                    });
                }
            });
        } else {
            // When the id is known but the name is empty, only the title is fetched, this time
            // keyed by the friend id.
            if (TextUtils.isEmpty(topTxt)) {//职位id不为空但是职位名为空
                SplashPresenter.getChatUserInfo(mTalkBean.getFriendId(), getPositionId, new IMUserView() {
                    @Override
                    public void onIMUserSuccess(IMUserBean iMUserBean) {
                        mTalkBean.setPositionName(iMUserBean.getTitle());
                        tv_toolbar_name.setText(iMUserBean.getTitle());
                        mSQLiteUtils.addTalkBean(mTalkBean);
                    }
                });
            }
        }
        chatAdapter.setUserId(friendId);
        // The closed-position tip starts hidden and is only shown when the position detail reports
        // getReNew() == 0.
        tv_im_position.setText("Tips:  当前职位已关闭");
        tv_im_position.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mTalkBean.getPositionId())) {
            com.fentato.job.personal.position.prt.PositionPrt.getPositionDetail(mTalkBean.getPositionId(), new DataBaseView() {
                @Override
                public void onDataSuccess(Object o) {
                    if (((PositionDetail) o).getReNew() == 0) {
                        tv_im_position.setVisibility(View.VISIBLE);
                        // The tip grows from 0 to three lines over 500 ms. For example, a line
                        // height of 40 px gives 120 px in total, and 60 px at the halfway point.
                        final int hight = tv_im_position.getLineHeight() * 3;
                        Animation a = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {
                                super.applyTransformation(interpolatedTime, t);
                                tv_im_position.setHeight((int) (hight * interpolatedTime));
                            }
                        };
                        a.setDuration(500);
                        tv_im_position.startAnimation(a);
                        tv_im_improper.setTextColor(getResources().getColor(R.color.txt9_color));
                        tv_im_interview.setTextColor(getResources().getColor(R.color.txt9_color));
                        ig_im_improper.setAlpha(0.5f);
                        ig_im_interview.setAlpha(0.5f);
                        // For a closed position, the interview, unsuitable and phone actions are
                        // all disabled, and the first two are greyed.
                        ll_im_interview.setEnabled(false);
                        ll_im_improper.setEnabled(false);
                        ll_im_phone.setEnabled(false);
                    }
                }

                @Override
                public void onSuccess(String sussess) {

                }

                @Override
                public void onFaile(String error) {

                }

                @Override
                public void onToLogin(String token) {

                }
            });
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void initView() {
    }

    /**
     * Writes the resume as JSON into the first row of the current page and lets the adapter redraw
     * it. An empty page has no index 0.
     */
    @Override
    public void onDataSuccess(ResumeInfo data) {
        LoacalMessageBean loacalMessageBean = mList.get(0);
        loacalMessageBean.setResumeJson(new Gson().toJson(data));
        chatAdapter.updateResume(loacalMessageBean);
    }

    /**
     * Always 0. This value is handed to the BaseAct base class.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * Receives MessageEvent. The name field picks the action: MYLAYOUTHIDE sends an image,
     * EB_shouhui scrolls to the bottom, and STOP stops voice playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(MessageEvent message) {
        String name = message.name;
        if (name.equals("MYLAYOUTHIDE")) {
            mDetector.hideMyLayout(false);
            mDetector.hideSoftInput();
            // The image row is built locally from the event's path and size, saved with state 3,
            // and shown before the upload starts. This way the row exists even if the upload
            // fails.
            LoacalMessageBean bean = new LoacalMessageBean();
            bean.setType("IMG");
            bean.setContent(message.password01);
            // A bean without a fingerprint gets one from Protocal.genFingerPrint. That fingerprint
            // links the row to later delivery and failure events.
            if (TextUtils.isEmpty(bean.getFingerPring())) {
                fingerPring = Protocal.genFingerPrint();
                bean.setFingerPring(fingerPring);
            }
            bean.setUserId(SPUtil.getUserId());
            bean.setPwidth(String.valueOf(message.passwordint01));
            bean.setPHeight(String.valueOf(message.passwordint02));
            bean.setFromUserId(SPUtil.getUserId());
            bean.setToUserId(friendId);
            bean.setSendState(3);
            bean.setTime(new Date().getTime());
            mSQLiteUtils.addMessage(bean);
            chatAdapter.add(bean);
            rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);

            // The callbacks keep this image's fingerprint, as the field moves on with the next
            // message sent before the upload ends.
            final String imageFingerPring = fingerPring;
            //上传图片的回调
            PicPresenter.uploadFile(message.password01, 6, new BaseView() {
                // Uploads are tagged with type 6. The returned content becomes a new IMG bean,
                // sent with the original width, height and fingerprint, so the reply can be
                // matched to the existing row.
                @Override
                public void onSuccess(String data) {
                    LoacalMessageBean bean = new LoacalMessageBean();
                    bean.setType("IMG");
                    bean.setContent(data);
                    SendMessageTool.sendContent(friendId, String.valueOf(message.passwordint01),String.valueOf(message.passwordint02),bean, imageFingerPring);
                }

                // Every row carrying this image's fingerprint is set to state 4 and updated in the
                // database. There is no break, so duplicates are covered too.
                @Override
                public void onFaile(String error) {
                    T.showShort(error);
                    for (int i = chatAdapter.getDataList().size() - 1; i >= 0; i--) {
                        if (imageFingerPring.equals(chatAdapter.getDataList().get(i).getFingerPring())) {
                            chatAdapter.getDataList().get(i).setSendState(4);
                            chatAdapter.notifyDataSetChanged();
                            mSQLiteUtils.updateMessage(imageFingerPring);
                        }
                    }
                }

                @Override
                public void onToLogin(String token) {

                }
            });
        }

        // EB_shouhui only scrolls the list to its last row.
        if (name.equals("EB_shouhui")) {
            rv_chat_list.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
        // STOP restores the animated icon and stops and drops the shared MediaPlayer, so a new tap
        // starts fresh.
        if (name.equals("STOP")) {
            if (animView != null) {//停止播放
                animView.setImageResource(res);
                animView = null;
            }
            if (MediaManager.mMediaPlayer != null) {
                MediaManager.mMediaPlayer.stop();
                MediaManager.mMediaPlayer = null;
            }
        }
    }

    /**
     * Row callbacks from ChatAdapter. Positions index chatAdapter.getDataList(), except in
     * onImgFailClick, which indexes mList.
     */
    private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {
        @Override
        public void onHeaderClick(int type) {
            TextUtils.isEmpty(friendId);
            // Type 1 opens the candidate's resume. Any other type opens the position detail.
            if (type == 1) {
                ResumeDetailAct.startAction(mActivity, mTalkBean.getResumeId(), "", "", false, false);
            } else {
                HRPositionDetailAct.startAction(mActivity, mTalkBean.getPositionId(), 1);
            }
        }

        // Builds a one-item preview list from the row's content, used as both the path and the
        // compressed path, and opens the external preview.
        @Override
        public void onImageClick(View view, int position) {
            imageList.clear();
            media = new LocalMedia();
            media.setCut(false);                        // 是否裁切
            media.setCompressed(false);                 // 是否压缩过
            media.setPath(chatAdapter.getDataList().get(position).getContent());
            media.setCompressPath(chatAdapter.getDataList().get(position).getContent());
            imageList.add(media);
            PictureSelector.create(HRIMActivity.this)
                    .themeStyle(R.style.picture_default_style)
                    .openExternalPreview(position, imageList);
        }

        // Stops any other animating voice row, then chooses left or right drawables by sender.
        // Rows from friendId use voice_left and the black still image, and the signed-in user's
        // rows use the right and white ones.
        @Override
        public void onVoiceClick(ImageView imageView, int position) {

            if (animView != null) {//停止播放
                animView.setImageResource(res);
                animView = null;
            }
            if (friendId.equals(chatAdapter.getDataList().get(position).getFromUserId())) {
                animationRes = R.drawable.voice_left;
                res = R.drawable.message_yuyin_black;
            } else {
                animationRes = R.drawable.voice_right;
                res = R.drawable.message_yuyin_white;
            }
            animView = imageView;
            animView.setImageResource(animationRes);
            // The animated resource must be an AnimationDrawable. The cast takes it from the image
            // view once the resource is set.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            // A saved local file is played directly. Without one, the audio is downloaded first,
            // played, and its path remembered, so later taps skip the download.
            if (!TextUtils.isEmpty(chatAdapter.getDataList().get(position).getFilepath())) {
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
                // The download target is named by the current time with an .amr suffix, in a
                // record folder on external storage.
                final String path = Environment.getExternalStorageDirectory() + "/cadyd/record/" + Utils.getCurrentTime() + ".amr";
                // The object key is the row's content with the file host prefix removed.
                String content = chatAdapter.getDataList().get(position).getContent().replace("https://files.jobapp.example/", "");
                GetObjectRequest get = new GetObjectRequest("jobapp-bucket", content);
                OSSUtil.oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        long length = result.getContentLength();
                        // The buffer is sized from the content length cast to int, and the loop
                        // reads until that many bytes have arrived. A stream that ends early or
                        // fails saves nothing, as a failed download does.
                        byte[] buffer = new byte[(int) length];
                        int readCount = 0;
                        while (readCount < length) {
                            try {
                                int bytesRead = result.getObjectContent().read(buffer, readCount, (int) length - readCount);
                                if (bytesRead == -1) {
                                    return;
                                }
                                readCount += bytesRead;
                            } catch (Exception e) {
                                OSSLog.logInfo(e.toString());
                                return;
                            }
                        }
                        // 下载后可以像其他本地数据一样操作data
                        try {
                            // Creates the folder before writing, because FileOutputStream does not
                            // create missing directories.
                            new File(path).getParentFile().mkdirs();
                            FileOutputStream fout = new FileOutputStream(path);
                            fout.write(buffer);
                            fout.close();
                            // The storage client calls back on its own thread, so the row and
                            // its views are updated on the main thread.
                            runOnUiThread(() -> {
                                if (!TextUtils.isEmpty(path)) {
                                    if (MediaManager.mMediaPlayer != null && MediaManager.mMediaPlayer.isPlaying()) {
                                        animView.setImageResource(res);
                                    }
                                    // Stores the local path and clears the isknow flag on the row,
                                    // then updates the database by fingerprint so the next tap
                                    // finds the file.
                                    chatAdapter.getDataList().get(position).setFilepath(path);
                                    chatAdapter.getDataList().get(position).setIsknow(false);
                                    mSQLiteUtils.updateMessages(chatAdapter.getDataList().get(position).getFingerPring());
                                    MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            animView.setImageResource(res);
                                            MediaManager.mMediaPlayer = null;
                                        }
                                    });

                                }
                            });
                            // 把下载文件的存储路径保留，如果文件已经存在则直接获取，不用重新下载
                        } catch (Exception e) {
                            OSSLog.logInfo(e.toString());
                        }
                    }

                    // A failed download leaves the row unchanged, and the animation keeps running.
                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                    }
                });
            }


        }

        // Opens the row's file with an outside viewer through a FileProvider URI and the row's
        // stored MIME type.
        @Override
        public void onFileClick(View view, int position) {
            LoacalMessageBean message = chatAdapter.getDataList().get(position);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(message.getFilepath());
            Uri tempUri;
            tempUri = FileProvider.getUriForFile(HRIMActivity.this, "com.chatui.fileprovider", file);
            // On API 24 and above, the receiving app needs the read grant to open a content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(tempUri, message.getMimeType());
            startActivity(intent);
        }

        @Override
        public void onLinkClick(View view, int position) {
        }

        @Override
        public void onLongClickItem(View view, int position) {

        }

        @Override
        public void onLongClickText(View view, int position) {

        }

        @Override
        public void onLongClickImage(View view, int position) {

        }

        @Override
        public void onLongClickLink(View view, int position) {

        }

        @Override
        public void onLongClickFile(View view, int position) {

        }

        // Agreeing marks the request row agree, stores that, and sends the signed-in user's mobile
        // number from the mobile preference key.
        @Override
        public void onAgreePhone(View view, int position) {
            chatAdapter.getDataList().get(position).setSaveAgree("agree");
            mSQLiteUtils.updateMessage(chatAdapter.getDataList().get(position).getFingerPring(), "agree");
            SendMessageTool.sendPhoneContentCall(friendId, SPUtil.get(SPKey.mobile, ""));
        }

        // Disagreeing marks the row disagree, stores that, and sends a refusal text. On the
        // partner's side that text becomes a RefuseSendPhone event.
        @Override
        public void onDisAgreePhone(View view, int position) {
            chatAdapter.getDataList().get(position).setSaveAgree("disagree");
            mSQLiteUtils.updateMessage(chatAdapter.getDataList().get(position).getFingerPring(), "disagree");
            SendMessageTool.sendrefusePhoneCall(friendId, "对方拒绝了您获取电话的请求");
        }

        // Shows a dialog offering to call the number. The call is made only after the CALL_PHONE
        // permission is granted, under request code 100.
        @Override
        public void CallPhone(View view, final String phoneNum) {
            CallPhoneDialog dia = new CallPhoneDialog(mActivity, R.style.MyDialog);
            dia.setItemStr("呼叫 " + phoneNum);
            dia.setYesOnclickListener(new CallPhoneDialog.OnYesOnclickListener() {
                @Override
                public void onItem1click() {
                    EasyPermission.build().mRequestCode(100).mContext(mActivity).mPerms(Manifest.permission.CALL_PHONE)
                            .mResult(new EasyPermissionResult() {
                                @Override
                                public void onPermissionsAccess(int requestCode) {
                                    super.onPermissionsAccess(requestCode);
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                                    startActivity(intent);
                                }

                                @Override
                                public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                                    super.onPermissionsDismiss(requestCode, permissions);
                                    T.showShort("通话权限被拒绝，无法拨打");
                                }

                                // Returning true here shows a toast instead of continuing the
                                // permission flow when the user has chosen not to be asked again.
                                @Override
                                public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                                    T.showShort("通话权限未开启，无法拨打");
                                    return true;
                                }
                            }).requestPermission();
                }
            });
            dia.show();
        }

        // Puts the number on the clipboard as plain text. The success toast is shown before the
        // copy.
        @Override
        public void CopyPhone(View view, String phoneNum) {
            T.showShort("复制成功");
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(phoneNum);
        }

        // Posts an IMUserBean of type 3 carrying the row fingerprint. The IMUserBean handler in
        // this class only reacts to type 0.
        @Override
        public void onHelloShow(String fingerprint) {
            IMUserBean iMUserBean = new IMUserBean();
            iMUserBean.setType(3);
            iMUserBean.setFrintPrint(fingerprint);
            EventBus.getDefault().post(iMUserBean);
        }

        @Override
        public void onTopClick(String resumeId) {
            ResumeDetailAct.startAction(mActivity, resumeId, "", mTalkBean.getPositionId(), false, false);
        }

        // Re-initialises the IM SDK and starts the service before retrying, then uploads the
        // failed image again.
        @Override
        public void onImgFailClick(View view, int pos) {

            IMClientManager.getInstance(view.getContext()).initMobileIMSDK();
            Intent intent = new Intent(view.getContext(), IMService.class);
            startService(intent);
            //上传失败以后的重新上传函数
            PicPresenter.uploadFile(mList.get(pos).getContent(), 6, new BaseView() {
                // On success, the new content is sent with the row's original width, height and
                // fingerprint, so delivery updates land on the same row.
                @Override
                public void onSuccess(String data) {
                    LoacalMessageBean bean = new LoacalMessageBean();
                    bean.setType("IMG");
                    bean.setContent(data);
                    SendMessageTool.sendContent(friendId, String.valueOf(mList.get(pos).getPwidth()),String.valueOf(mList.get(pos).getPHeight()),bean, mList.get(pos).getFingerPring());

                }

                // On failure, every adapter row with the retried image's fingerprint is set to
                // state 4 again and updated in the database.
                @Override
                public void onFaile(String error) {
                    T.showShort(error);
                    for (int i = chatAdapter.getDataList().size() - 1; i >= 0; i--) {
                        if (mList.get(pos).getFingerPring().equals(chatAdapter.getDataList().get(i).getFingerPring())) {
                            chatAdapter.getDataList().get(i).setSendState(4);
                            chatAdapter.notifyDataSetChanged();
                            mSQLiteUtils.updateMessage(mList.get(pos).getFingerPring());
                        }
                    }
                }

                @Override
                public void onToLogin(String token) {

                }
            });
            // Registers this chat with the IM listener again after the SDK restart above.
            IMClientManager.getInstance(mContext).getTransDataListener().setMainGUI(friendId);
        }

        // Resends the whole failed row bean to the partner as it is.
        @Override
        public void onFailClick(final BubbleImageView img, Integer pos) {
            SendMessageTool.sendContent(friendId, chatAdapter.getDataList().get(pos));
        }
    };
}
