/*
 * Shows the job seeker's "mine" page: a header with avatar, name and entry state, three interview
 * counters, and menu entries that open the other personal screens. Each onResume repaints the page
 * from the login state. When logged in, it requests the profile and the counters, handing this
 * fragment over as the DataBaseView and CountView, whose onDataSuccess and onCountSuccess methods
 * fill the header and the counters. The cached userInfo links the profile load to the resume and
 * logout clicks. Logout and forced re-login both end by clearing stored keys, calling
 * JobApp.doLogout and opening LoginAct with true.
 */
package com.fentato.job.personal.mine.ui.frg;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.act.ChangeUserTypeAct;
import com.fentato.job.common.act.SettingsAct;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.widgets.CallPhoneDialog;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.MyItemView;
import com.fentato.job.common.widgets.PullScrollView;
import com.fentato.job.hr.mine.bean.CountBean;
import com.fentato.job.hr.mine.prt.CountView;
import com.fentato.job.personal.mine.prt.MinePrt;
import com.fentato.job.personal.mine.ui.CreatResume1;
import com.fentato.job.personal.mine.ui.EditResumeAct;
import com.fentato.job.personal.mine.ui.NewCollectionAct;
import com.fentato.job.personal.mine.ui.NoticeAct;
import com.fentato.job.personal.mine.ui.OptionTypeAct;
import com.fentato.job.personal.mine.ui.PostResumeAct;
import com.fentato.job.personal.mine.ui.PostTextAct;
import com.fentato.job.personal.position.ui.About_A;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.fentato.job.util.statusbar.StatusBarCompat;

import java.util.List;

/**
 * 个人主页的“我的”信息界面 加入了下拉头像缩放的功能
 *
 */
public class MineFrg extends NewBaseFrg implements DataBaseView<PerUser>,CountView<CountBean> {
    /**
     * Profile from the latest onDataSuccess, and null until then. The resume entry and the logout
     * dialog check it for null before reading from it.
     */
    private PerUser userInfo;
    protected final String TAG = getClass().getSimpleName();

    @BindView(R.id.civ_mine_head)
    CircleImageView civ_mine_head;
    @BindView(R.id.tv_mine_name)
    TextView tv_mine_name;
    @BindView(R.id.tv_mine_state)
    TextView tv_mine_state;
    @BindView(R.id.tv_mine_logout)
    TextView tv_mine_logout;
    @BindView(R.id.delivery)
    TextView delivery;
    @BindView(R.id.waitInterview)
    TextView waitInterview;
    @BindView(R.id.completeInterview)
    TextView completeInterview;
    @BindView(R.id.background_img)
    ImageView mHeadImg;
    @BindView(R.id.scroll_view)
    PullScrollView mScrollView;
    @BindView(R.id.ll_mine_call)
    LinearLayout ll_mine_call;
    @BindView(R.id.miv_mine_switch_hr)
    MyItemView miv_mine_switch_hr;

    @BindView(R.id.miv_mine_message)
    MyItemView miv_mine_message;

    private long startTime;
    private  long durTime;
    private  long endTime;

    /**
     * Runs on every return to the page, so the page always reflects the current login state.
     * Logged in, it shows the state, logout, call and switch views and requests fresh data for the
     * stored userId, with "" when none is saved. Logged out, it hides those views, shows the "not
     * logged in" name and default avatar, and sets every counter to "0".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserTool.getLoginState()){
            tv_mine_state.setVisibility(View.VISIBLE);
        tv_mine_logout.setVisibility(View.VISIBLE);
        ll_mine_call.setVisibility(View.VISIBLE);
        miv_mine_switch_hr.setVisibility(View.VISIBLE);
            MinePrt.getUserInfo(SPUtil.get(SPKey.userId,""),this);
            MinePrt.getUserCountInfo(SPUtil.get(SPKey.userId,""),this);
        }else{
            UIUtil.setTxt(tv_mine_name,"未登录");
            tv_mine_state.setVisibility(View.GONE);
            tv_mine_logout.setVisibility(View.GONE);
            miv_mine_switch_hr.setVisibility(View.GONE);
            ll_mine_call.setVisibility(View.GONE);
            civ_mine_head.setImageResource(R.drawable.mine_morenpic);
            UIUtil.setTxt(delivery,"0");
            UIUtil.setTxt(waitInterview,"0");
            UIUtil.setTxt(completeInterview,"0");
        }
    }

    /**
     * Makes mHeadImg the header that PullScrollView zooms on a downward pull, which is the avatar
     * zoom the class comment describes.
     */
    @Override
    protected void iniView() {
        // 设置下拉缩放的头部视图
        mScrollView.setHeader(mHeadImg);
        // 设置滑动监听
        mScrollView.setOnTurnListener(new PullScrollView.OnTurnListener() {

            @Override
            public void onTurn() {
            }
        });
    }

    /**
     * Both null checks guard against the fragment being detached, since getActivity() then returns
     * null and the status bar calls would fail.
     */
    @Override
    public void onChecked() {

        if(getActivity() != null && getActivity().getWindow() != null) {
            StatusBarCompat.translucentStatusBar(getActivity(), true);
            // 取消状态栏浅色模式
            StatusBarCompat.cancelLightStatusBar(getActivity());
        }
    }

    @OnClick({R.id.miv_mine_edit_resume, R.id.iv_mine_scan, R.id.miv_mine_switch_hr, R.id.ll_mine_1, R.id.tv_mine_logout,
            R.id.iv_mine_setting, R.id.miv_mine_edit_post_resume, R.id.ll_about,
            R.id.miv_mine_edit_option, R.id.miv_mine_comment, R.id.miv_mine_edit_collection, R.id.ll_delivery, R.id.ll_waitInterview,
            R.id.ll_completeInterview, R.id.miv_mine_message,R.id.tv_mine_call})
    void OnClick(View view) {
        // The cast throws ClassCastException unless the host is PersonalMainAct. Only the scan
        // case uses the result.
        PersonalMainAct activity = (PersonalMainAct) getActivity();

        // Most entries follow one rule: when logged in, open the target screen; when not, call
        // LoginAct.startAction(getActivity(), false). The about entry and the logout and call
        // dialogs skip the login check.
        switch (view.getId()) {
            case R.id.miv_mine_switch_hr: //切换人才版
                if (UserTool.getLoginState()){
                    ChangeUserTypeAct.startAction(getActivity());
                }else{
                    LoginAct.startAction(getActivity(),false);
                }
                break;
            case R.id.iv_mine_scan: //扫一扫
                if (UserTool.getLoginState()){
                    activity.scan();
                }else{
                    LoginAct.startAction(getActivity(),false);
                }

                break;
            //这个是登录按钮
            case R.id.ll_mine_1:
                if (UserTool.getLoginState()){
                }else{
                    LoginAct.startAction(getActivity(),false);
                }
                break;
            //登出按钮
            case R.id.tv_mine_logout:
                final JobConfirmDialog myDialog = new JobConfirmDialog(getContext(), R.style.MyDialog);
                myDialog.setTitle("您确定退出当前账号吗?");
                // Passes the literal "avatar" when there is no profile or its avatar is empty, so
                // the dialog never gets a null or blank value.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())){
                    myDialog.setResId("avatar");
                }else {
                    myDialog.setResId(userInfo.getAvatar());
                }

                myDialog.setYesOnclickListener(
                        "确定", new JobConfirmDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                myDialog.dismiss();
                                // The logout result comes back through onSuccess, which clears the
                                // token and resume id and sends the user to login. The shared
                                // preference file "share_datas" is cleared here right after the
                                // request call.
                                LoginPresenter.logout(MineFrg.this);
                                //清除sp数据
                                SPUtil.clear(getContext(), "share_datas");
                            }
                        });
                myDialog.setNoOnclickListener(
                        "取消", new JobConfirmDialog.onNoOnclickListener() {

                            @Override
                            public void onNoClick() {
                                myDialog.dismiss();
                            }
                        });
                myDialog.show();
                break;
            // 设置
            case R.id.iv_mine_setting:
                if (UserTool.getLoginState()){
                SettingsAct.startAction(getActivity());
                }else{
                    LoginAct.startAction(getActivity(),false);
                }
                break;
            case R.id.miv_mine_edit_resume: //我的简历
                if (UserTool.getLoginState()){
                    // With no profile cached yet, this tap only reloads it and opens nothing; the
                    // user must tap again once onDataSuccess has set userInfo. A profile without a
                    // resume id leads to resume creation with arguments 2 and null, and one with
                    // an id leads to editing that resume.
                    if (userInfo == null){
                        MinePrt.getUserInfo(SPUtil.get(SPKey.userId,""),this);
                    }else if (TextUtils.isEmpty(userInfo.getResumeId())){
                        CreatResume1.startAction(getActivity(),2,null);
                    }else{
                        EditResumeAct.startAction(getActivity(),userInfo.getResumeId(),false);
                    }
                }else{
                    LoginAct.startAction(getActivity(),false);
                }

                break;
            // The post-resume item and the delivery counter fall through to the same screen.
            case R.id.miv_mine_edit_post_resume:
            case R.id.ll_delivery://已投递
                if (UserTool.getLoginState()){
                    PostResumeAct.startAction(getActivity());
                }else{
                    LoginAct.startAction(getActivity(),false);
                }
                break;
            case R.id.miv_mine_comment: //我的评论
                if (UserTool.getLoginState()){
                    PostTextAct.startAction(getActivity());
                }else{
                    LoginAct.startAction(getActivity(),false);
                }
                break;
            case R.id.miv_mine_edit_option: // 求职选项
                if (UserTool.getLoginState()){
                    OptionTypeAct.startAction(getActivity());
                }else{
                    LoginAct.startAction(getActivity(),false);
                }
                break;
            case R.id.miv_mine_edit_collection: // 我的收藏
                if (UserTool.getLoginState()){
                    NewCollectionAct.startAction(getActivity());
                }else{
                    LoginAct.startAction(getActivity(),false);
                }
                break;
            case R.id.ll_about: //关于我们
                Intent intent = new Intent(getContext(), About_A.class);
                startActivity(intent);
                break;
            // The message item and the wait-interview counter both open NoticeAct with "0", and
            // the completed counter opens it with "1".
            case R.id.miv_mine_message://消息与通知
            case R.id.ll_waitInterview://待面试
                if (UserTool.getLoginState()){
                    NoticeAct.startAction(getActivity(),"0");
                }else{
                    LoginAct.startAction(getActivity(),false);
                }
                break;
            case R.id.ll_completeInterview://已完成面试
                if (UserTool.getLoginState()){
                    NoticeAct.startAction(getActivity(),"1");
                }else{
                    LoginAct.startAction(getActivity(),false);
                }
                break;
            case R.id.tv_mine_call://呼叫人才库
                final CallPhoneDialog dialog = new CallPhoneDialog(
                        getContext(), R.style.MyDialog);
                dialog.setItemStr("呼叫 400 123 4567");
                dialog.setYesOnclickListener(
                        new CallPhoneDialog.OnYesOnclickListener() {

                            @Override
                            public void onItem1click() {
                                // Asks for CALL_PHONE under request code 100. The call is placed
                                // only in onPermissionsAccess, so ACTION_CALL never starts without
                                // the permission. Denial and a dismissed ask each show a toast
                                // instead.
                                EasyPermission.build()
                                        .mRequestCode(100)
                                        .mContext(getActivity())
                                        .mPerms(Manifest.permission.CALL_PHONE)
                                        .mResult(new EasyPermissionResult() {
                                            @Override
                                            public void onPermissionsAccess(int requestCode) {
                                                super.onPermissionsAccess(requestCode);
                                                //执行逻辑操作
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400 123 4567"));
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onPermissionsDismiss(int requestCode, @NonNull List<String> permission) {
                                                super.onPermissionsDismiss(requestCode, permission);
                                                //提示用户必须打开权限
                                                T.showShort("通话权限被拒绝，无法拨打");
                                            }

                                            @Override
                                            public boolean onDismissAsk(int requestCode, @NonNull List<String> permission) {
                                                T.showShort("通话权限未开启，无法拨打");
                                                // Returns true after showing its own toast.
                                                return true;
                                            }
                                        }).requestPermission();

                            }
                        });
                dialog.show();
                break;
        }

    }

    /**
     * Stores the profile through SPUtil, caches it for the click handlers, then loads the avatar
     * with Glide using the default head picture options and fills the name and entry state views.
     */
    @Override
    public void onDataSuccess(PerUser userInfo) {
        SPUtil.saveUser(userInfo);
        this.userInfo  = userInfo;
        Glide.with(getContext()).load(userInfo.getAvatar()).apply(DefaultPicUtil.getDefaultHeadPic()).into(civ_mine_head);
        UIUtil.setTxt(tv_mine_name,userInfo.getTrueName());
        UIUtil.setTxt(tv_mine_state,userInfo.getIfEntryName());
    }

    @Override
    public void onFaile(String error) {
        // Shows the same network hint whatever error text arrives, and changes no view.
        T.showShort("请检查您的网络");
    }

    /**
     * Reacts only when the message is exactly "退出登录", the logout success text. It removes the
     * token and resume id, calls JobApp.doLogout, broadcasts the "exit_app" action and opens login
     * with true. Any other message is ignored.
     */
    @Override
    public void onSuccess(String msg) {
        if ("退出登录".equals(msg)){
            SPUtil.remove(SPKey.token);
            SPUtil.remove(SPKey.resumeId);
            JobApp.doLogout();
            Intent intent = new Intent();
            intent.setAction("exit_app");
            getActivity().sendBroadcast(intent);
            LoginAct.startAction(getActivity(),true);
        }
    }

    /**
     * Acts only while UserTool still reports a login. It removes the token but leaves resumeId,
     * calls doLogout, tells the user the account was signed in on another device, and opens login
     * with true.
     */
    @Override
    public void onToLogin(String msg) {
        if (UserTool.getLoginState()){
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(),true);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.frg_mine;
    }


    /**
     * Copies the delivered, waiting and completed counts into the three counter views, and shows
     * the unread interview count on the message item.
     */
    @Override
    public void onCountSuccess(CountBean countBean) {
        UIUtil.setTxt(delivery,countBean.getDelivery());
        UIUtil.setTxt(waitInterview,countBean.getWaitInterview());
        UIUtil.setTxt(completeInterview,countBean.getCompleteInterview());
        miv_mine_message.setCount(countBean.getNoReadInterview());
    }
}
