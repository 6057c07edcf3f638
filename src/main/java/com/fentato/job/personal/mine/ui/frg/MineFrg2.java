/*
 * Drives the job seeker's profile tab. Each time the fragment resumes, it checks the login state.
 * If logged in, it asks MinePrt and IntergeralPrt for the user's profile, application counts and
 * points total; if not, it resets the header and counters to a logged-out look. Replies come back
 * through the DataBaseView and CountView callbacks, which fill the views and keep the last profile
 * in userInfo, and several click cases read that field to choose between creating a resume and
 * opening a resume screen. Logging out goes from a confirm dialog to LoginPresenter.logout and
 * then to onSuccess, which clears the stored session and opens login.
 */
package com.fentato.job.personal.mine.ui.frg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.PullScrollView;
import com.fentato.job.hr.mine.act.InviteFriendAct;
import com.fentato.job.hr.mine.bean.CountBean;
import com.fentato.job.hr.mine.prt.CountView;
import com.fentato.job.personal.mine.bean.IntergeralAllBean;
import com.fentato.job.personal.mine.prt.IntergeralPrt;
import com.fentato.job.personal.mine.prt.MinePrt;
import com.fentato.job.personal.mine.ui.CreatResume1;
import com.fentato.job.personal.mine.ui.EditResumeAct;
import com.fentato.job.personal.mine.ui.EnclosureAct;
import com.fentato.job.personal.mine.ui.JobWantedAct;
import com.fentato.job.personal.mine.ui.MyIntegralAct;
import com.fentato.job.personal.mine.ui.NewCollectionAct;
import com.fentato.job.personal.mine.ui.NoticeAct;
import com.fentato.job.personal.mine.ui.OptionTypeAct;
import com.fentato.job.personal.mine.ui.PostResumeAct;
import com.fentato.job.personal.mine.ui.SignInAct;
import com.fentato.job.personal.position.ui.About_A;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.statusbar.StatusBarCompat;

/**
 * One object serves as the callback for the profile request, the counts request and the logout
 * request. onFaile, onSuccess and onToLogin therefore have a single body here, whichever request
 * triggers them.
 */
public class MineFrg2 extends NewBaseFrg implements DataBaseView<PerUser>, CountView<CountBean> {

    /**
     * iniView gives this scroll view background_img as its header.
     */
    @BindView(R.id.scroll_view)
    PullScrollView mScrollView;
    @BindView(R.id.background_img)
    ImageView background_img;

    @BindView(R.id.civ_mine_head)
    CircleImageView civ_mine_head;
    @BindView(R.id.tv_mine_name)
    TextView tv_mine_name;
    @BindView(R.id.tv_mine_state)
    TextView tv_mine_state;
    @BindView(R.id.delivery)
    TextView delivery;
    @BindView(R.id.waitInterview)
    TextView waitInterview;
    @BindView(R.id.completeInterview)
    TextView completeInterview;
    @BindView(R.id.tv_mine_logout)
    TextView tv_mine_logout;
    @BindView(R.id.ig_noticeCount)
    ImageView ig_noticeCount;

    @BindView(R.id.tv_mine_intergeral)
    TextView tv_mine_intergeral;
    /**
     * Last profile delivered to onDataSuccess, and null until the first reply. While it is null,
     * the click cases that need a resume id stop at their break and do nothing.
     */
    private PerUser userInfo;

    @Override
    protected int setContentView() {
        return R.layout.fg_mine2;
    }

    @Override
    protected void iniView() {
        mScrollView.setHeader(background_img);
    }

    @Override
    public void onChecked() {
        // Returns early when the fragment has no host activity or window, because both status bar
        // calls below work on the host activity.
        if(getActivity()==null||getActivity().getWindow()==null)return;
        StatusBarCompat.translucentStatusBar(getActivity(), true);
        StatusBarCompat.cancelLightStatusBar(getActivity());
    }



    @Override
    public void onDataSuccess(PerUser result) {
        // Stores the profile through SPUtil before showing it, and keeps it in userInfo so the
        // click handlers can check getResumeId.
        SPUtil.saveUser(result);
        userInfo = result;
        // Glide loads the avatar address into the round head view, with the request options from
        // DefaultPicUtil.getDefaultHeadPic applied.
        Glide.with(getContext()).load(result.getAvatar()).apply(DefaultPicUtil.getDefaultHeadPic()).into(civ_mine_head);
        UIUtil.setTxt(tv_mine_name, result.getTrueName());
        UIUtil.setTxt(tv_mine_state, result.getIfEntryName());
    }

    @Override
    public void onCountSuccess(CountBean result) {
        // The three counters come straight from CountBean. onResume writes "0" into these same
        // views when no user is logged in.
        UIUtil.setTxt(delivery, result.getDelivery());
        UIUtil.setTxt(waitInterview, result.getWaitInterview());
        UIUtil.setTxt(completeInterview, result.getCompleteInterview());
    }

    @Override
    public void onFaile(String msg) {
        // Any failure from the profile, counts or logout request shows the same fixed network
        // message; msg is not shown and the views keep what they had.
        T.showShort("请检查您的网络");
    }

    @Override
    public void onSuccess(String string) {
        // Only the reply whose text equals the logout string is handled, so other success strings
        // from the same callbacks are ignored.
        if ("退出登录".equals(string)) {
            // Removes the token and resume id and blanks the wanted job name before the broadcast,
            // so those values are already gone when the login screen opens.
            SPUtil.remove(SPKey.token);
            SPUtil.remove(SPKey.resumeId);
            JobApp.doLogout();
            SPUtil.put(SPKey.applyJobName, "");
            Intent intent1 = new Intent();
            // The exit broadcast closes the open screens before the login screen starts.
            intent1.setAction("com.fentato.job.exit_app");
            getActivity().sendBroadcast(intent1);
            // Passes true, as onToLogin does, while the click cases pass false when they send a
            // logged-out user to login.
            LoginAct.startAction(getActivity(),true);
        }
    }

    @Override
    public void onToLogin(String msg) {
        // Reached when a request reports that the session must log in again. It only acts while
        // UserTool still reports a login; the message tells the user the account was signed in on
        // another device.
        if (UserTool.getLoginState()) {//判断是否登录
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(),true);
        }

    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, so a profile, count or points change made on
        // another screen shows without a manual reload.
        super.onResume();
        if (UserTool.getLoginState()) {//判断是否登录
            tv_mine_state.setVisibility(View.VISIBLE);
            tv_mine_logout.setVisibility(View.VISIBLE);
            SPUtil.get(SPKey.userId, "");
            // Profile and counts both use this fragment as callback, and userId is read from
            // SPUtil each time with an empty string as default.
            MinePrt.getUserInfo(SPUtil.get(SPKey.userId, ""), this);
            MinePrt.getUserCountInfo(SPUtil.get(SPKey.userId, ""), this);
            // The points total has its own callback that only handles success. On failure or
            // re-login the points label keeps whatever visibility and text it had.
            IntergeralPrt.MyselectScoreTotle(SPUtil.get(SPKey.userId, ""), new DataBaseView<IntergeralAllBean>() {
                @Override
                public void onDataSuccess(IntergeralAllBean result) {
                    tv_mine_intergeral.setVisibility(View.VISIBLE);
                    // For example, a total of 120 is shown as 120 followed by the points label.
                    tv_mine_intergeral.setText(result.getScoreTotle() + "积分");
                }

                @Override
                public void onFaile(String msg) {

                }

                @Override
                public void onSuccess(String string) {

                }

                @Override
                public void onToLogin(String msg) {

                }
            });
        } else {
            // Logged-out look: placeholder name, hidden state and logout views, default avatar,
            // and all three counters reset to "0".
            UIUtil.setTxt(tv_mine_name, "未登录");
            tv_mine_state.setVisibility(View.GONE);
            tv_mine_logout.setVisibility(View.GONE);
            civ_mine_head.setImageResource(R.drawable.mine_morenpic);
            UIUtil.setTxt(delivery, "0");
            UIUtil.setTxt(waitInterview, "0");
            UIUtil.setTxt(completeInterview, "0");
        }

    }

    /**
     * One handler for every bound click target, chosen by view id. Every case except About first
     * checks the login state and sends a logged-out user to LoginAct with false.
     */
    @OnClick({R.id.ll_mine_call,
            R.id.ll_mine_1, R.id.miv_mine_edit_resume, R.id.ll_job_purpose, R.id.miv_mine_edit_post_resume, R.id.ll_upload_attachment,
            R.id.miv_mine_edit_collection, R.id.ll_delivery, R.id.ll_waitInterview, R.id.ll_completeInterview, R.id.tv_mine_logout,
            R.id.tv_mine_intergeral, R.id.miv_mine_message,
            R.id.ll_integral, R.id.miv_mine_switch_hr, R.id.miv_mine_edit_option,
            R.id.ll_settings, R.id.ll_about})
    void OnClick(View view) {
        // Declared final so the dialog's yes and no listeners in the logout case can dismiss it.
        final JobConfirmDialog myDialog;
        switch (view.getId()) {
            case R.id.ll_mine_call:
                if (UserTool.getLoginState()) {//判断是否登录判断是否创建简历
                    // Stops here until onDataSuccess has supplied userInfo, since the destination
                    // depends on its resume id.
                    if (userInfo == null) break;
                    // An empty or null resume id means there is no resume yet, so CreatResume1
                    // opens instead. Job purpose, attachments and edit resume follow the same
                    // pattern.
                    if (TextUtils.isEmpty(userInfo.getResumeId())) {
                        T.showShort("请先创建简历");
                        CreatResume1.startAction(getActivity(), 2, null);
                    } else {
                        InviteFriendAct.startAction(getActivity());
                    }
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            // Sending a resume and the delivery record row open the same screen.
            case R.id.miv_mine_edit_post_resume://发送简历
            case R.id.ll_delivery://投递记录
                if (UserTool.getLoginState()) {//判断是否登录
                    PostResumeAct.startAction(getActivity());
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.ll_waitInterview://面试通知
                if (UserTool.getLoginState()) {//判断是否登录
                    // The same NoticeAct opens with "0" here and with "1" from the
                    // completed-interview row, depending on which row was tapped.
                    NoticeAct.startAction(getActivity(), "0");
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.ll_completeInterview://面试结果
                if (UserTool.getLoginState()) {//判断是否登录
                    NoticeAct.startAction(getActivity(), "1");
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;


            case R.id.ll_job_purpose://求职意向
                if (UserTool.getLoginState()) {//判断是否登录
                    if (userInfo == null) break;
                    if (TextUtils.isEmpty(userInfo.getResumeId())) {
                        CreatResume1.startAction(getActivity(), 2, null);
                    } else {
                        JobWantedAct.startAction(getActivity());
                    }
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.ll_upload_attachment://附件管理
                if (UserTool.getLoginState()) {//判断是否登录
                    if (userInfo == null) break;
                    if (TextUtils.isEmpty(userInfo.getResumeId())) {
                        CreatResume1.startAction(getActivity(), 2, null);
                    } else {
                        EnclosureAct.startAction(getActivity());
                    }
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.ll_integral://我的积分
                if (UserTool.getLoginState()) {//判断是否登录
                    MyIntegralAct.startAction(getActivity());
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            // The points label in the header and the points row open the same screen.
            case R.id.tv_mine_intergeral://积分
                if (UserTool.getLoginState()) {//判断是否登录
                    MyIntegralAct.startAction(getActivity());
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.ll_mine_1:
                if (UserTool.getLoginState()) {//判断是否登录

                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.miv_mine_edit_resume:
                if (UserTool.getLoginState()) {//判断是否登录
                    if (userInfo == null) break;
                    if (TextUtils.isEmpty(userInfo.getResumeId())) {
                        T.showShort("请先创建简历");
                        CreatResume1.startAction(getActivity(), 2, null);
                    } else {
                        // Opens the editor on the resume id from the last profile reply.
                        EditResumeAct.startAction(getActivity(), userInfo.getResumeId(), false);//编辑简历
                    }
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.miv_mine_message://消息
                if (UserTool.getLoginState()) {//判断是否登录
                    SignInAct.startAction(getActivity());
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.miv_mine_edit_option://我的选项
                if (UserTool.getLoginState()) {//判断是否登录
                    OptionTypeAct.startAction(getActivity());
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.miv_mine_edit_collection://我的收藏
                if (UserTool.getLoginState()) {//判断是否登录
                    NewCollectionAct.startAction(getActivity());
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.miv_mine_switch_hr://切换
                if (UserTool.getLoginState()) {//判断是否登录
                    ChangeUserTypeAct.startAction(getActivity());
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.ll_settings://设置
                if (UserTool.getLoginState()) {//判断是否登录
                    SettingsAct.startAction(getActivity());
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
                break;
            case R.id.ll_about://关于
                // The only target that opens without a login check.
                startActivity(new Intent(getContext(), About_A.class));
                break;
            case R.id.tv_mine_logout://退出登录
                myDialog = new JobConfirmDialog(getContext(), R.style.MyDialog);
                myDialog.setTitle("您确定退出当前账号吗?");
                // Uses the literal "avatar" when there is no profile or its avatar is empty, and
                // otherwise the avatar address.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())) {
                    myDialog.setResId("avatar");
                } else {
                    myDialog.setResId(userInfo.getAvatar());
                }
                myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // Dismisses first, then starts logout. The reply comes back to this
                        // fragment's onSuccess, which removes the session keys and opens login.
                        myDialog.dismiss();
                        LoginPresenter.logout(MineFrg2.this);
                        // Clears the share_datas store right away, without waiting for the logout
                        // reply.
                        SPUtil.clear(getContext(), "share_datas");//清空数据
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
        }
    }

}
