/*
 * Shows one community post with its HTML body, author header, like, share and a paged comment
 * list. It opens in one of two modes: startAction with a list item passes a serialized
 * CommunityListB and leaves themeID at 0, while startAction with an id sets themeID and fetches a
 * CommunityDesBean through CommunityPresenter.QueryCommDestail. Comment pages of 20 are requested
 * with the static CommunityTool.currPage counter, and results come back through onDataSuccess or
 * onFaile into handleResult. In list mode, closing or pressing back posts a MessageEvent with the
 * item's praise state, counts and list position over EventBus.
 */
package com.fentato.job.personal.community.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.common.widgets.X5WebView;
import com.fentato.job.personal.community.bean.CommentBean;
import com.fentato.job.personal.community.bean.CommunityDesBean;
import com.fentato.job.personal.community.bean.CommunityListB;
import com.fentato.job.personal.community.prt.CommunityPresenter;
import com.fentato.job.personal.community.ui.adp.CommentAdapter;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.ShareTool;
import com.fentato.job.tools.UserTool;
import com.fentato.job.tools.extract.CommunityTool;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.RelativeDateUtil;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.util.Constants;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.api.RefreshLayout;
import com.fentato.job.util.refreshlayout.listener.OnLoadMoreListener;
import com.fentato.job.util.refreshlayout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区正文
 */
public class CommunityDestailAct extends BaseAct<DataList<CommentBean>> implements ViewTreeObserver.OnGlobalLayoutListener {
    @BindView(R.id.scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.xwebview)
    FrameLayout xwebview;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.iv_personnel_head)
    ImageView iv_personnel_head;
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.tv_commName)
    TextView tv_commName;
    @BindView(R.id.tv_commun_time)
    TextView tv_commun_time;
    @BindView(R.id.tv_msg_count)
    TextView tv_msg_count;
    @BindView(R.id.tv_commun_Title)
    TextView tv_commun_Title;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_zanCount)
    TextView tv_zanCount;
    @BindView(R.id.rl_comment)
    RecyclerView rl_comment;
    @BindView(R.id.et_address_card)
    EditText et_com_text;
    @BindView(R.id.tv_cmt_submit)
    TextView tv_cmt_submit;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.ll_cmt_click)
    LinearLayout ll_cmt_click;
    /**
     * Created in initView and handed to CommunityTool.init, then torn down and set to null in
     * onDestroy.
     */
    private X5WebView mWebView;
    private String content;
    /**
     * True when the post's author id equals the stored user id; passed into
     * CommunityTool.initsComment.
     */
    private boolean isTrue = false;
    int rootViewVisibleHeight;
    private CommentAdapter commentAdapter;
    /**
     * Only filled in list mode (themeID 0); stays null when the screen is opened by id, which is
     * why list-mode-only calls are guarded by themeID == 0.
     */
    private CommunityListB listB;
    /**
     * Only filled in id mode, once QueryCommDestail succeeds; until then it is null and the like,
     * submit and share actions return early.
     */
    private CommunityDesBean desBean;
    /**
     * Read from the "themeId" extra; 0 means list mode and any other value means id mode.
     */
    private int themeID = 0;
    /**
     * Shared comment rows, handed to both initsComment and handlePage.
     */
    private List<CommentBean> dataList = new ArrayList<>();
    /**
     * Prefixed to every post body before it is loaded, so the page uses the device width without
     * zoom and images shrink to fit.
     */
    private String ADDComment = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\"/><style>img{max-width:100%;height:auto}</style>";

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_destail;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; the two must stay paired.
        EventBus.getDefault().register(this);
        // Makes onGlobalLayout run on every layout pass of the window.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        themeID = getIntent().getIntExtra("themeId", 0);
        cab_title.setData("社区正文", "分享", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRight2Click() {

            }

            @Override
            public void onRightClick() {
                // Sharing needs a login first and then the storage permission; only after both
                // does ShareTool.shareCommu run.
                MyShareDialog dialog = new MyShareDialog(mContext, R.style.MyDialog);
                dialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(SHARE_MEDIA type) {
                        if (!UserTool.getLoginState()) {
                            T.showShort("请先登录");
                            LoginAct.startAction(mActivity, false);
                            return;
                        }
                        EasyPermission.build().mRequestCode(100)
                                .mContext(CommunityDestailAct.this)
                                .mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .mResult(new EasyPermissionResult() {
                                    @Override
                                    public void onPermissionsAccess(int requestCode) {
                                        super.onPermissionsAccess(requestCode);
                                        // The share link is built from the post id, taken from
                                        // desBean in id mode and from listB in list mode.
                                        if (themeID != 0) {
                                            if (desBean == null) {
                                                return;
                                            }
                                            ShareTool.shareCommu(mActivity, type, desBean.getTitle(), "", "http://personal.talentboard.example/theme?themeId=" + desBean.getId());
                                        } else {
                                            ShareTool.shareCommu(mActivity, type, listB.getTitle(), "", "http://personal.talentboard.example/theme?themeId=" + listB.getId());
                                        }
                                    }

                                    @Override
                                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                                        super.onPermissionsDismiss(requestCode, perms);
                                        T.showShort("分享权限被拒绝，无法分享");
                                    }

                                    @Override
                                    public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                                        T.showShort("分享权限未开启，无法分享");
                                        // Returning true after the toast is the answer handed back
                                        // to EasyPermission when the permission can no longer be
                                        // asked for.
                                        return true;
                                    }
                                }).requestPermission();

                    }
                });
                dialog.show();
            }

            @Override
            public void onClose() {
                // Only list mode has a listB to report counts from; in id mode listB is null, so
                // the event is skipped.
                if (themeID == 0) {
                    EventBus.getDefault().post(new MessageEvent(Constants.REFRSHUPDATE, listB.getIsPraise(), listB.getCommentCount(), listB.getPraiseCount(), getIntent().getIntExtra("postion", 0)));
                }
                CommunityDestailAct.this.finish();
            }
        });
        // the screen keeps the view it loads the post into
        mWebView = new X5WebView(mContext, null);
        CommunityTool.init(mContext, mWebView, xwebview, this, nestedScrollView);
        // currPage is static and shared, so it is reset here before the first query of this
        // screen.
        CommunityTool.currPage = 1;
        srl_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1 with 20 rows per page.
                CommunityTool.currPage = 1;
                if (themeID != 0) {
                    CommunityPresenter.queryCommentList(String.valueOf(themeID), SPUtil.getUserId(), CommunityTool.currPage, 20, CommunityDestailAct.this);
                } else {
                    CommunityPresenter.queryCommentList(String.valueOf(listB.getId()), SPUtil.getUserId(), CommunityTool.currPage, 20, CommunityDestailAct.this);
                }

            }
        });
        srl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the query; if the query fails, onFaile replaces
                // currPage with the value endFailedLoad returns.
                CommunityTool.currPage += 1;
                if (themeID != 0) {
                    CommunityPresenter.queryCommentList(String.valueOf(themeID), SPUtil.getUserId(), CommunityTool.currPage, 20, CommunityDestailAct.this);
                } else {
                    CommunityPresenter.queryCommentList(String.valueOf(listB.getId()), SPUtil.getUserId(), CommunityTool.currPage, 20, CommunityDestailAct.this);
                }
            }
        });
        if (themeID != 0) {
            // The detail arrives asynchronously; the header, web body and comment list are only
            // set up inside onDataSuccess.
            CommunityPresenter.QueryCommDestail(themeID, new DataBaseView<CommunityDesBean>() {
                @Override
                public void onSuccess(String msg) {

                }

                @Override
                public void onDataSuccess(CommunityDesBean bean) {
                    desBean = bean;
                    content = ADDComment + bean.getContent();
                    mWebView.loadDataWithBaseURL("about：blank", content, "text/html", "utf-8", "");
                    ViewGroup.LayoutParams layoutParams = xwebview.getLayoutParams();
                    // Example: on a 1080 px wide screen the container becomes 1050 px wide.
                    layoutParams.width = getResources().getDisplayMetrics().widthPixels - 30;
                    layoutParams.height = mWebView.getHeight() - nestedScrollView.getHeight();
                    xwebview.setLayoutParams(layoutParams);
                    if (bean.getUserId().equals(SPUtil.getUserId())) {
                        isTrue = true;
                    } else {
                        isTrue = false;
                    }
                    Glide.with(mContext).load(bean.getAvatar())
                            .apply(DefaultPicUtil.getDefaultHeadPic())
                            .into(iv_personnel_head);
                    tv_commName.setText(bean.getTrueName());
                    // createTime must be a numeric string; Long.valueOf throws otherwise.
                    tv_commun_time.setText(RelativeDateUtil.format(Long.valueOf(bean.getCreateTime())));
                    tv_msg_count.setText(bean.getViewCount() + "次");
                    tv_commun_Title.setText(bean.getTitle());
                    tv_comment_count.setText("(" + bean.getCommentCount() + ")");
                    tv_zanCount.setText(" " + bean.getPraiseCount());
                    // The like icon is only changed for a logged-in user; an isPraise of "0" shows
                    // the plain icon and any other number the clicked one, while a non-numeric
                    // value makes parseInt throw.
                    if (UserTool.getLoginState()) {
                        if (Integer.parseInt(bean.getIsPraise()) == 0) {
                            Drawable dra = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_icon);
                            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                            tv_zanCount.setCompoundDrawables(null, dra, null, null);
                        } else {
                            Drawable dra = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_click);
                            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                            tv_zanCount.setCompoundDrawables(null, dra, null, null);
                        }
                    }
                    // Runs after desBean and isTrue are set, so the comment setup sees the loaded
                    // post.
                    CommunityTool.initsComment(mContext, rl_comment, commentAdapter, isTrue,
                            dataList, CommunityDestailAct.this, mActivity, themeID, startTime, CommunityDestailAct.this, listB, iv_personnel_head, tv_commName, tv_commun_time, tv_msg_count, tv_commun_Title, tv_comment_count, tv_zanCount);
                }

                @Override
                public void onFaile(String msg) {
                    T.showShort(msg);
                }

                @Override
                public void onToLogin(String msg) {
                    // Acts only while the app still counts the user as logged in: the token is
                    // removed, the session is logged out and the login screen opens.
                    if (UserTool.getLoginState()) {
                        SPUtil.remove(SPKey.token);
                        JobApp.doLogout();
                        T.showShort("你的账号已在其他设备登录，请重新登陆");
                        LoginAct.startAction(mActivity, true);
                    }
                }
            });
        } else {
            // Read from the "listB" extra that the list-mode startAction puts in the bundle.
            listB = (CommunityListB) getIntent().getSerializableExtra("listB");
            if (listB.getUserId().equals(SPUtil.getUserId())) {
                isTrue = true;
            } else {
                isTrue = false;
            }
            content = ADDComment + listB.getContent();
            mWebView.loadDataWithBaseURL("about：blank", content, "text/html", "utf-8", "");
            // Unlike id mode, the header is not filled here from a fetched detail; the views and
            // listB are passed straight to initsComment.
            CommunityTool.initsComment(mContext, rl_comment, commentAdapter, isTrue,
                    dataList, CommunityDestailAct.this, mActivity, themeID, startTime, CommunityDestailAct.this, listB, iv_personnel_head, tv_commName, tv_commun_time, tv_msg_count, tv_commun_Title, tv_comment_count, tv_zanCount);
        }
    }

    @OnClick({R.id.tv_zanCount, R.id.tv_say, R.id.tv_cmt_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zanCount://点赞
                // In id mode, taps before the detail has loaded are ignored because desBean is
                // still null.
                if (themeID != 0 && desBean == null) {
                    return;
                }
                CommunityTool.ClickZanCount(themeID, mContext, desBean, tv_zanCount, listB, this, mActivity);
                break;
            case R.id.tv_say://评论
                // Swaps the comment prompt for the input bar, focuses the text field and forces
                // the soft keyboard open.
                if (UserTool.getLoginState()) {
                    ll_cmt_click.setVisibility(View.GONE);
                    ll_comment.setVisibility(View.VISIBLE);
                    et_com_text.setFocusable(true);
                    et_com_text.setFocusableInTouchMode(true);
                    et_com_text.requestFocus();
                    ((InputMethodManager) ll_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    T.showShort("请先登录");
                    LoginAct.startAction(mActivity, false);
                }
                break;
            case R.id.tv_cmt_submit://评论提交
                if (themeID != 0 && desBean == null) {
                    return;
                }
                // The typed text, the mode and whichever post object is set are handed to
                // CommunityTool.ClickSumit.
                CommunityTool.ClickSumit(et_com_text, themeID, desBean, listB, this);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-up event is checked; every event still goes on to the normal dispatch
        // below.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            /**判断是否点击的是输入框区域*/
            CommunityTool.JudageTonch(getCurrentFocus(), ev, mActivity, ll_comment, ll_cmt_click);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onResume() {
        super.onResume();
        // The web view is resumed with the activity, and JavaScript is switched on again each
        // time.
        mWebView.onResume();
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view with the activity.
        mWebView.onPause();
        mWebView.getSettings().setLightTouchEnabled(false);
    }


    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onFaile(String msg) {
        T.showShort(msg);
        // Likes share this callback, so only a pending load-more or refresh is ended here.
        if (srl_list != null) {
            CommunityTool.currPage = endFailedLoad(srl_list, CommunityTool.currPage);
        }
    }

    /**
     * Only read in onDataSuccess, where the time elapsed since it sets the delay.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    public void onDataSuccess(final DataList<CommentBean> data) {
        // Example: if durTime is 300 ms the result is shown 1000 ms later; if it is 700 ms it is
        // shown at once.
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        if (durTime < 500) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 1000L);
        } else {
            handleResult(data);
        }
    }

    /**
     * An empty page beyond the first only ends load-more with no more data. An empty first page
     * ends the refresh, hides the list and sets the state page. Non-empty rows are passed to
     * handlePage. The null checks skip this UI work when srl_list is null.
     */
    private void handleResult(DataList<CommentBean> data) {
        List<CommentBean> list = data.getRows();
        if (list == null || list.size() == 0) {
            if (srl_list != null) {
                if (CommunityTool.currPage > 1) {
                    srl_list.finishLoadMoreWithNoMoreData();
                    return;
                }
                srl_list.finishRefreshWithNoMoreData();
                rl_comment.setVisibility(View.GONE);
                sp_state.setVisibility(View.GONE);
                sp_state.setState(1, R.drawable.meigongsicontent, "暂时没有内容！");
            }
        } else if (srl_list != null) {
            rl_comment.setVisibility(View.VISIBLE);
            sp_state.setVisibility(View.GONE);
            // Uses the adapter currently attached to rl_comment rather than the commentAdapter
            // field.
            CommunityTool.handlePage(data, tv_comment_count, themeID, desBean, listB, dataList, (CommentAdapter) rl_comment.getAdapter(), srl_list);
        }
    }

    /**
     * Opens list mode: no "themeId" extra is set, so themeID reads as 0, and "postion" is echoed
     * back in the MessageEvent on close.
     */
    public static void startAction(Activity mActivity, CommunityListB listB, int postion) {
        Intent intent = new Intent(mActivity, CommunityDestailAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listB", listB);
        intent.putExtra("postion", postion);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Opens id mode, so the post is fetched by this id.
     */
    public static void startAction(Activity mActivity, int msgId) {
        Intent intent = new Intent(mActivity, CommunityDestailAct.class);
        intent.putExtra("themeId", msgId);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Called after each layout of the window, using the listener added in initView.
     */
    @Override
    public void onGlobalLayout() {
        /**判断窗口可见区域大小 */
        CommunityTool.JudageonGlobal(mActivity, rootViewVisibleHeight, ll_cmt_click, ll_comment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is cleared of history and cache and given an empty page, then detached from
        // its parent before destroy and dropped.
        if (mWebView != null) {
            mWebView.clearHistory();

            mWebView.clearCache(true);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /*重写物理Back键点击*/
    @Override
    public void onBackPressed() {
        // Same as the action-bar close: list mode reports its current counts and position before
        // finishing.
        if (themeID == 0) {
            EventBus.getDefault().post(new MessageEvent(Constants.REFRSHUPDATE, listB.getIsPraise(), listB.getCommentCount(), listB.getPraiseCount(), getIntent().getIntExtra("postion", 0)));
        }
        finish();
    }
}
