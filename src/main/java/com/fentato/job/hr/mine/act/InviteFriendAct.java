/*
 * Shows the invite-friend screen. It has an action bar whose only working button is close, a
 * marquee fed six fixed strings, and counts plus a list of invited users from the reply to
 * MinePrt.InviteFriend. Tapping the invite button opens a share dialog. After a platform is
 * chosen, four permissions are requested, and only if they are granted does ShareTool share a link
 * carrying the stored user code. onToLogin handles the server's login-required callback by logging
 * out and opening the login screen, but only while the user is logged in.
 */
package com.fentato.job.hr.mine.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.adp.InvitefriendAdapter;
import com.fentato.job.personal.mine.bean.InviteBean;
import com.fentato.job.personal.mine.prt.MinePrt;
import com.fentato.job.personal.mine.ui.adp.RunAdpter;
import com.fentato.job.tools.ShareTool;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.marqueeview.MarqueeView;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendAct extends BaseAct<InviteBean> {


    @BindView(R.id.mv_marqueeview)
    MarqueeView mv_marqueeview;

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.ry_Invertfriend)
    RecyclerView ry_Invertfriend;
    @BindView(R.id.sp_state)
    StatePage statePage;
    /**
     * Feeds ry_Invertfriend with the invited users from the reply.
     */
    private InvitefriendAdapter adapter;
    @BindView(R.id.tv_inviteNum)
    TextView tv_inviteNum;
    @BindView(R.id.tv_resume_num)
    TextView tv_resume_num;
    @BindView(R.id.tv_jf_num)
    TextView tv_jf_num;
    @BindView(R.id.ll_invertList)
    LinearLayout ll_invertList;

    /**
     * Feeds the marquee with runList.
     */
    private RunAdpter runAdpter;
    private List<String> runList = new ArrayList<>();
    /**
     * Replaced by the users list of each reply. Its size decides whether the list section is
     * shown.
     */
    private List<InviteBean.UsersBean> stringList = new ArrayList<>();

    public static void startAction(Activity v) {
        Intent intent = new Intent(v, InviteFriendAct.class);
        v.startActivity(intent);
        v.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public void initView() {
        // Both right-button callbacks are empty, so only close does anything.
        cab_title.setData("邀请好友", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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

        //朋友列表
        adapter = new InvitefriendAdapter(mContext);
        ry_Invertfriend.setAdapter(adapter);

        runAdpter = new RunAdpter(mContext);
        mv_marqueeview.setAdapter(runAdpter);


        // The marquee content is a fixed list of six strings set here. It is not taken from the
        // reply.
        runList.add("133****1345");
        runList.add("157****5792");
        runList.add("183****1691");
        runList.add("187****6193");
        runList.add("154****7854");
        runList.add("159****6565");
        runAdpter.updateList(runList);

        // Called once from initView, so the counts and list are not reloaded when the screen
        // resumes.
        MinePrt.InviteFriend(this);
    }


    @Override
    public void onDataSuccess(InviteBean inviteBean) {
        // The state page is hidden once data arrives. Each count is turned into a string by
        // appending it to "".
        statePage.setVisibility(View.GONE);
        tv_inviteNum.setText(inviteBean.getFriends() + "");
        tv_jf_num.setText(inviteBean.getScoreTotal() + "");
        tv_resume_num.setText(inviteBean.getResumes() + "");
        stringList = inviteBean.getUsers();
        adapter.updateList(inviteBean.getUsers());
        // The invited-list section is visible only when the reply has at least one user.
        if (stringList.size() > 0) {
            ll_invertList.setVisibility(View.VISIBLE);
        } else {
            ll_invertList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onToLogin(String msg) {
        // Acts only when UserTool reports a logged-in state. It removes the stored token, calls
        // doLogout, shows a toast, and opens LoginAct with true.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(mActivity, true);
        }
    }

    @OnClick(R.id.tv_invite_friend)
    void OnClick(View view) {

        switch (view.getId()) {
            case R.id.tv_invite_friend:
                MyShareDialog myShareDialog = new MyShareDialog(mContext, R.style.MyDialog);
                myShareDialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(SHARE_MEDIA selectedId) {
                        // Runs after the user picks a platform in the dialog, using request code
                        // 100. Sharing happens only in onPermissionsAccess. The link ends with the
                        // user code read from SPUtil, which falls back to "" when none is stored.
                        EasyPermission.build().mRequestCode(100).mContext(InviteFriendAct.this)
                                .mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_WIFI_STATE,
                                        Manifest.permission.CHANGE_WIFI_STATE)
                                .mResult(new EasyPermissionResult() {
                                    @Override
                                    public void onPermissionsAccess(int requestCode) {
                                        super.onPermissionsAccess(requestCode);
                                        ShareTool.ShareInvertFriend(mActivity, selectedId, "码农招聘", "邀请好友赚红包   ", "http://personal.jobhub.example/invitation?code=" + SPUtil.get(SPKey.userCode, ""));

                                    }

                                    @Override
                                    public void onPermissionsDismiss(int requestCode, @android.support.annotation.NonNull List<String> perms) {
                                        super.onPermissionsDismiss(requestCode, perms);
                                        // Shown when the user refuses the permissions, and no
                                        // share is made.
                                        T.showShort("分享权限被拒绝，无法分享");
                                    }

                                    @Override
                                    public boolean onDismissAsk(int requestCode, @android.support.annotation.NonNull List<String> perms) {
                                        // Shows a toast and returns true when permissions were
                                        // dismissed. No share is made.
                                        T.showShort("分享权限未开启，无法分享");
                                        return true;
                                    }
                                }).requestPermission();

                    }
                });
                myShareDialog.show();
                break;

        }
    }
}
