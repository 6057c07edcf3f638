/*
 * Fragment for the HR user's profile page. Each time it resumes it asks MinePrt for the HR profile
 * and the counters, keyed by the stored hrId; onHRLoginSuccess and onCountSuccess then fill the
 * header, badge and count labels. onHRLoginSuccess keeps the user in mHrUser and SPUtil and sets
 * the company action label from the integrity and auth codes. On a failed auth it requests the
 * authentication record, and onDataSuccess stores that record's companyId, authId and error code
 * in SPUtil. OnClick reads those same codes and stored values to pick a screen or a tip dialog,
 * and logout runs through LoginPresenter before onSuccess clears the session.
 */
package com.fentato.job.hr.mine;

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
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.ui.view.HRLoginView;
import com.fentato.job.common.widgets.CallPhoneDialog;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.JobTipDialog;
import com.fentato.job.common.widgets.PullScrollView;
import com.fentato.job.hr.mine.act.EditMIneInfoAct;
import com.fentato.job.hr.mine.act.InterviewListAct;
import com.fentato.job.hr.mine.act.NewCollectionResumeAct;
import com.fentato.job.hr.mine.act.NewEmailResumeAct;
import com.fentato.job.hr.mine.act.NewPositionManageAct;
import com.fentato.job.hr.mine.act.VerificationAct;
import com.fentato.job.hr.mine.bean.CountBean;
import com.fentato.job.hr.mine.bean.VertifateBean;
import com.fentato.job.hr.mine.company.CompanyInfoAct;
import com.fentato.job.hr.mine.company.CreatCompanyAct;
import com.fentato.job.hr.mine.company.EditCompanyAct;
import com.fentato.job.hr.mine.prt.CountView;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.chat.prt.MessagePresenter;
import com.fentato.job.personal.mine.prt.MinePrt;
import com.fentato.job.personal.mine.ui.OptionTypeAct;
import com.fentato.job.personal.position.ui.About_A;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;

import java.util.List;

/**
 * DESC: hr个人中心
 */

public class HRMineFrg extends NewBaseFrg implements DataBaseView<VertifateBean>, CountView<CountBean>, HRLoginView<HrUser> {

    @Override
    protected int setContentView() {
        return R.layout.hr2_mine;
    }

    /**
     * The three counter labels are filled only by onCountSuccess, straight from the CountBean
     * getters.
     */
    @BindView(R.id.inboxCounts)
    TextView inboxCounts;
    @BindView(R.id.favoResumeCounts)
    TextView favoResumeCounts;
    @BindView(R.id.interviewCounts)
    TextView interviewCounts;
    /**
     * Badge image that onHRLoginSuccess sets to mine_vip and then swaps to mine_vip_activation
     * only when the company auth code is 2.
     */
    @BindView(R.id.iv_mine_state)
    ImageView iv_mine_state;
    @BindView(R.id.civ_mine_head)
    CircleImageView civ_mine_head;
    @BindView(R.id.ll_mine_call)
    LinearLayout ll_mine_call;
    @BindView(R.id.tv_mine_name)
    TextView tv_mine_name;
    @BindView(R.id.tv_mine_position)
    TextView tv_mine_position;
    /**
     * Company action label. onHRLoginSuccess and onDataSuccess set its text and visibility, and
     * the tv_mine_company branch of OnClick reacts to taps on it.
     */
    @BindView(R.id.tv_mine_company)
    TextView tv_mine_company;

    private HRMainAct mHRMainAct;
    /**
     * Last profile delivered to onHRLoginSuccess. It stays null until the first response, and
     * while it is null OnClick ignores every tap except switch-personal and logout.
     */
    private HrUser mHrUser;
    private long durTime;
    private long endTime;
    private long startTime;
    /**
     * Pull-to-stretch container; iniView registers mHeadImg as its header.
     */
    @BindView(R.id.scroll_view)
    PullScrollView mScrollView;
    @BindView(R.id.background_img)
    ImageView mHeadImg;



    /**
     * Runs on every return to this page, so the profile and counters are fetched again after the
     * user comes back from an edit or create screen. If no hrId is stored, both requests get an
     * empty id.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Writes 0 under the COLLCTION key before the requests are sent.
        SPUtil.put(SPKey.COLLCTION,0);
        MinePrt.getHrInfo(SPUtil.get(SPKey.hrId, ""),this);
        MinePrt.getHrCountInfo(SPUtil.get(SPKey.hrId, ""),this);
    }
    /**
     * Attaches the background image as the scroll view's stretch header and registers a turn
     * listener with an empty body.
     */
    @Override
    protected void iniView() {
        mScrollView.setHeader(mHeadImg);
        mScrollView.setOnTurnListener(new PullScrollView.OnTurnListener() {
            @Override
            public void onTurn() {
            }
        });
    }
    /**
     * One handler for all the listed view ids, dispatched on view.getId(). Most branches first
     * test mHrUser.getIsIntegrity(): code 1 shows the "personal info not completed" tip, whose
     * confirm button opens EditMIneInfoAct with a null user. Any other code goes to the branch's
     * target screen.
     */
    @OnClick({2131296666, 2131296759, 2131296667, 2131296903, 2131297408, 2131297406, 2131297051, 2131296905, 2131296896, 2131296902, 2131296895, 2131296907, 2131296899, 2131296717, 2131296804})
    void OnClick(View view) {
        // The host activity is cast to HRMainAct; only the scan branch uses it.
        HRMainAct mainAct = (HRMainAct) getActivity();
        // Every branch except switch-personal and logout reads fields of mHrUser. This guard stops
        // them from running before the first profile response has arrived.
        if (mHrUser == null && view.getId() != R.id.miv_mine_switch_personal
                && view.getId() != R.id.tv_mine_logout) {
            return;
        }
        switch (view.getId()) {
            // Scan: a user with integrity code 1 gets the tip dialog, and any other code starts
            // the host activity's scan().
            case R.id.iv_mine_scan:
                if(mHrUser.getIsIntegrity() == 1){
                    JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                    tipDialog.setResId(R.drawable.personal_information_img);
                    tipDialog.setTip("您还未完善个人信息");

                    tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            EditMIneInfoAct.startAction(getActivity(),null);
                        }
                    });
                    tipDialog.show();
                }else {
                    mainAct.scan();
                }
                break;
            case R.id.miv_mine_switch_personal:
                ChangeUserTypeAct.startAction(getActivity());
                break;
            // Profile header: a complete user opens the editor with the current mHrUser, while an
            // incomplete one reaches the editor with null through the tip dialog.
            case R.id.rl_mine_info:
                if(mHrUser.getIsIntegrity() == 1){
                    JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                    tipDialog.setResId(R.drawable.personal_information_img);
                    tipDialog.setTip("您还未完善个人信息");

                    tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            EditMIneInfoAct.startAction(getActivity(),null);
                        }
                    });
                    tipDialog.show();
                }else {
                    EditMIneInfoAct.startAction(getActivity(),mHrUser);
                }
                break;
            case R.id.miv_mine_collection_resume:
                if(mHrUser.getIsIntegrity() == 1){
                    JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                    tipDialog.setResId(R.drawable.personal_information_img);
                    tipDialog.setTip("您还未完善个人信息");

                    tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            EditMIneInfoAct.startAction(getActivity(),null);
                        }
                    });
                    tipDialog.show();
                }else {
                    NewCollectionResumeAct.startAction(getActivity());
                }
                break;
            case R.id.miv_mine_invited_resume:
                if(mHrUser.getIsIntegrity() == 1){
                    JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                    tipDialog.setResId(R.drawable.personal_information_img);
                    tipDialog.setTip("您还未完善个人信息");

                    tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            EditMIneInfoAct.startAction(getActivity(),null);
                        }
                    });
                    tipDialog.show();
                }else {
                    InterviewListAct.startAction(getActivity());
                }
                break;
            case R.id.miv_mine_email_resume:
                if(mHrUser.getIsIntegrity() == 1){
                    JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                    tipDialog.setResId(R.drawable.personal_information_img);
                    tipDialog.setTip("您还未完善个人信息");

                    tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            EditMIneInfoAct.startAction(getActivity(),null);
                        }
                    });
                    tipDialog.show();
                }else {
                    NewEmailResumeAct.startAction(getActivity());
                }
                break;
            // Company entry, chosen by two levels of codes. Integrity 1 shows the tip and 2 opens
            // CreatCompanyAct. Integrity 3 switches on isAuth: 0 opens CompanyInfoAct in mode 0, 1
            // and 2 both use mode 2, and 3 uses mode 3. Any other integrity or auth value does
            // nothing. Example: integrity 3, auth 1 leads to CompanyInfoAct(companyId, 2).
            case R.id.miv_hm_company:
                    switch (mHrUser.getIsIntegrity()) {
                        case 1://未完善个人信息
                            JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                            tipDialog.setResId(R.drawable.personal_information_img);
                            tipDialog.setTip("您还未完善个人信息");

                            tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                                @Override
                                public void onYesOnclick() {
                                    EditMIneInfoAct.startAction(getActivity(),null);
                                }
                            });
                            tipDialog.show();
                            break;
                        case 2://未创建公司
                            CreatCompanyAct.startAction(getActivity());
                            break;
                        case 3://已完善公司信息
                            switch (mHrUser.getIsAuth()) {
                                case 0://未认证公司信息
                                    CompanyInfoAct.startAction(getActivity(),mHrUser.getCompanyId(), 0);
                                    break;
                                case 1://认证中
                                    CompanyInfoAct.startAction(getActivity(),mHrUser.getCompanyId(),2);
                                    break;
                                case 2://已认证
                                    CompanyInfoAct.startAction(getActivity(),mHrUser.getCompanyId(),2);
                                    break;
                                case 3://认证失败
                                    // The error code is the approveContent string stored by
                                    // onDataSuccess. Codes "1" to "4" all open mode 3, and any
                                    // other stored value, including the default when nothing was
                                    // stored, matches no case and does nothing.
                                    switch ((String)SPUtil.get(SPKey.error,"")){
                                        case "1":
                                           CompanyInfoAct.startAction(getActivity(),mHrUser.getCompanyId(),3);
                                            break;
                                        case "2":
                                           CompanyInfoAct.startAction(getActivity(),mHrUser.getCompanyId(),3);
                                            break;
                                        case "3":
                                           CompanyInfoAct.startAction(getActivity(),mHrUser.getCompanyId(),3);
                                            break;
                                        case "4":
                                           CompanyInfoAct.startAction(getActivity(),mHrUser.getCompanyId(),3);
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                break;
            // Company label tap, chosen by the auth code. 0 opens VerificationAct with mHrUser's
            // company id, 1 only hides the label, and 2 calls ResumePrt.cancelHrCompany with this
            // fragment as the callback. 3 branches again on the stored error code.
            case R.id.tv_mine_company:
                switch (mHrUser.getIsAuth()) {
                    case 0://未认证公司信息
                       VerificationAct.startAction(getActivity(),mHrUser.getCompanyId());
                        break;
                    case 1://认证中
                        tv_mine_company.setVisibility(View.GONE);
                        break;
                    case 2://已认证
                        ResumePrt.cancelHrCompany(mHrUser.getCompanyId(),this);
                        break;
                    case 3://认证失败
                        // For a failed auth, ids come from SPUtil, written by onDataSuccess, not
                        // from mHrUser. Codes "1" and "2" open EditCompanyAct with the stored
                        // companyId, stored authId and 1. Codes "3" and "4" open VerificationAct
                        // with the stored companyId.
                        switch ((String)SPUtil.get(SPKey.error,"")){
                            case "1":
                                String authId= (String)SPUtil.get(SPKey.authId,"");
                                EditCompanyAct.startAction(getActivity(),(String) SPUtil.get(SPKey.companyId,""),authId,1);
                                break;
                            case "2":
                                String authId1= (String)SPUtil.get(SPKey.authId,"");
                                EditCompanyAct.startAction(getActivity(),(String) SPUtil.get(SPKey.companyId,""),authId1,1);
                                break;
                            case "3":
                                VerificationAct.startAction(getActivity(),(String) SPUtil.get(SPKey.companyId,""));
                                break;
                            case "4":
                                VerificationAct.startAction(getActivity(),(String) SPUtil.get(SPKey.companyId,""));
                                break;
                        }
                        break;
                }

                break;
            // Option editing follows the common pattern: tip for integrity 1, otherwise
            // OptionTypeAct.
            case R.id.miv_mine_edit_option:
                if(mHrUser.getIsIntegrity() == 1){
                    JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                    tipDialog.setResId(R.drawable.personal_information_img);
                    tipDialog.setTip("您还未完善个人信息");

                    tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            EditMIneInfoAct.startAction(getActivity(),null);
                        }
                    });
                    tipDialog.show();
                }else {
                    OptionTypeAct.startAction(getActivity());
                }

                break;
            // Position management needs a complete profile, a company and a pending or passed
            // auth. Integrity 1 shows the personal-info tip. Integrity 2 shows a "create/bind
            // company" tip whose confirm opens CreatCompanyAct. Integrity 3 switches on isAuth;
            // any other integrity value does nothing.
            case R.id.miv_mine_position_manage:
                switch (mHrUser.getIsIntegrity()) {
                    case 1://未完善个人信息
                        JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                        tipDialog.setResId(R.drawable.personal_information_img);
                        tipDialog.setTip("您还未完善个人信息");

                        tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                EditMIneInfoAct.startAction(getActivity(),null);
                            }
                        });
                        tipDialog.show();
                        break;
                    case 2://未创建公司
                        JobTipDialog tipDialog1 = new JobTipDialog(getContext(),R.style.MyDialog);
                        tipDialog1.setResId(R.drawable.companyinfo_information_img);
                        tipDialog1.setTip("您还未创建/绑定公司");

                        tipDialog1.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                             CreatCompanyAct.startAction(getActivity());
                            }
                        });
                        tipDialog1.show();
                        break;
                    case 3://已完善公司信息
                        switch (mHrUser.getIsAuth()) {
                            // Auth 0 shows the "HR verification not done" tip. Its confirm opens
                            // VerificationAct with the company id from SPUtil.
                            case 0://未认证公司信息
                                JobTipDialog tipDialog2 = new JobTipDialog(getContext(),R.style.MyDialog);
                                tipDialog2.setResId(R.drawable.companyinfo_certificate_img);
                                tipDialog2.setTip("您尚未进行HR认证");

                                tipDialog2.setYesOnclickListener("去认证", new JobTipDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        VerificationAct.startAction(getActivity(),(String) SPUtil.get(SPKey.companyId,""));
                                    }
                                });
                                tipDialog2.show();
                                break;
                            case 1://认证中
                                // HRPOSITIONTYPE is set to 1 before the screen starts, for both
                                // auth 1 and auth 2. The two cases differ only in the boolean
                                // passed to NewPositionManageAct: false while in review, true once
                                // verified.
                                SPUtil.put(SPKey.HRPOSITIONTYPE,1);//提审状态
                                NewPositionManageAct.startAction(getActivity(),false);
                                break;
                            case 2://已认证
                                SPUtil.put(SPKey.HRPOSITIONTYPE,1);//已认证状态
                                NewPositionManageAct.startAction(getActivity(),true);
                                break;
                            case 3://认证失败
                                // A failed auth only shows a "company verification failed" toast
                                // and opens nothing.
                                T.showShort("认证公司信息失败");
                                break;
                        }

                        break;
                }
                break;
            // Logout can run with mHrUser null, because the guard above lets it through.
            // Confirming dismisses the dialog and calls LoginPresenter.hrLoginOut with this
            // fragment; the result comes back through onSuccess. Cancel only dismisses.
            case R.id.tv_mine_logout:
                JobConfirmDialog myDialog = new JobConfirmDialog(getContext(), R.style.MyDialog);
                myDialog.setTitle("您确定退出当前账号吗?");
                // The null check is needed here because this branch is reachable before any
                // profile has loaded. An empty avatar also falls back to the "avatar" value.
                if (mHrUser == null || TextUtils.isEmpty(mHrUser.getAvatar())) {
                    myDialog.setResId("avatar");
                } else {
                    myDialog.setResId(mHrUser.getAvatar());
                }
                myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        myDialog.dismiss();
                        LoginPresenter.hrLoginOut(HRMineFrg.this);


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
            // About page: tip for integrity 1, otherwise About_A is started directly with an
            // explicit Intent.
            case R.id.ll_about:
                if(mHrUser.getIsIntegrity() == 1){
                    JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                    tipDialog.setResId(R.drawable.personal_information_img);
                    tipDialog.setTip("您还未完善个人信息");

                    tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            EditMIneInfoAct.startAction(getActivity(),null);
                        }
                    });
                    tipDialog.show();
                }else {
                    startActivity(new Intent(getContext(), About_A.class));
                }
                break;
            // Hotline: a complete user gets a CallPhoneDialog showing the number. Tapping its item
            // asks for CALL_PHONE with request code 100 before any call is placed.
            case R.id.ll_mine_call:
                if(mHrUser.getIsIntegrity() == 1){
                    JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                    tipDialog.setResId(R.drawable.personal_information_img);
                    tipDialog.setTip("您还未完善个人信息");

                    tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            EditMIneInfoAct.startAction(getActivity(),null);
                        }
                    });
                    tipDialog.show();
                }else {
                    CallPhoneDialog callPhoneDialog = new CallPhoneDialog(getContext(), R.style.MyDialog);
                    callPhoneDialog.setItemStr("呼叫 " + "400 000 0000");
                    callPhoneDialog.setYesOnclickListener(new CallPhoneDialog.OnYesOnclickListener() {
                        @Override
                        public void onItem1click() {
                            EasyPermission.build().mRequestCode(100).mContext(getActivity())
                                    .mPerms(Manifest.permission.CALL_PHONE)
                                    .mResult(new EasyPermissionResult() {
                                        @Override
                                        public void onPermissionsAccess(int requestCode) {
                                            super.onPermissionsAccess(requestCode);
                                            // ACTION_CALL dials immediately rather than opening
                                            // the dialer, which is why the CALL_PHONE grant is
                                            // obtained first. The tel: URI uses the same number
                                            // string the dialog shows.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400 000 0000"));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                                            super.onPermissionsDismiss(requestCode, perms);
                                            T.showShort("通话权限被拒绝，无法拨打");
                                        }

                                        @Override
                                        public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                                            T.showShort("通话权限未开启，无法拨打");
                                            return true;
                                        }
                                    })
                                    .requestPermission();
                        }
                    });
                    callPhoneDialog.show();
                }
                break;
            // Settings: tip for integrity 1, otherwise SettingsAct.
            case R.id.ll_settings:
                if(mHrUser.getIsIntegrity() == 1){
                    JobTipDialog tipDialog = new JobTipDialog(getContext(),R.style.MyDialog);
                    tipDialog.setResId(R.drawable.personal_information_img);
                    tipDialog.setTip("您还未完善个人信息");

                    tipDialog.setYesOnclickListener("去完善", new JobTipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            EditMIneInfoAct.startAction(getActivity(),null);
                        }
                    });
                    tipDialog.show();
                }else {
                    SettingsAct.startAction(getActivity());
                }
                break;


        }
    }

    /**
     * Callback for MinePrt.getHrInfo. It saves the user in SPUtil twice (under userInfo and
     * through saveHrUser) and caches it in mHrUser, which unlocks OnClick. It then sets the badge
     * and company label from the codes and finally loads the avatar, name and duty.
     */
    @Override
    public void onHRLoginSuccess(HrUser hrUser) {
        SPUtil.put(SPKey.userInfo, hrUser);
        //存储hr到本地
        SPUtil.saveHrUser(hrUser);
        mHrUser = hrUser;

        // The badge is reset to mine_vip before the switch. Without this, a badge set to
        // mine_vip_activation by an earlier response would stay after the auth code changes,
        // because only auth 2 sets the activated image.
        iv_mine_state.setImageResource(R.drawable.mine_vip);
         // Integrity 1 or 2 hides the company label. For 3, auth 0 shows "go verify>", 1 hides the
         // label, 2 hides it and activates the badge, and 3 defers to the authentication lookup.
         // Any other code leaves the label as it was.
         switch (mHrUser.getIsIntegrity()) {
             case 1://未完善个人信息
                 tv_mine_company.setVisibility(View.GONE);
                 break;
             case 2://未创建公司
                 tv_mine_company.setVisibility(View.GONE);
                 break;
             case 3://已完善公司信息
                 switch (mHrUser.getIsAuth()) {
                     case 0://未认证公司信息
                         tv_mine_company.setText("去认证>");
                         tv_mine_company.setVisibility(View.VISIBLE);
                         break;
                     case 1://认证中
                         tv_mine_company.setVisibility(View.GONE);
                         break;
                     case 2://已认证
                         tv_mine_company.setVisibility(View.GONE);
                         iv_mine_state.setImageResource(R.drawable.mine_vip_activation);
                         break;
                     case 3://认证失败
                         //获取认证状态
                         MessagePresenter.getAuthentication((String) SPUtil.get(SPKey.companyId,""), this);
                         break;
                 }
                 break;
         }
        // Glide loads the avatar address into the round head view, applying the default
        // head-picture request options from DefaultPicUtil.
        Glide.with(getContext())
                .load(mHrUser.getAvatar())
                .apply(DefaultPicUtil.getDefaultHeadPic())
                .into(civ_mine_head);

        // Name and duty are written through UIUtil.setTxt rather than setText directly.
        UIUtil.setTxt(tv_mine_name, mHrUser.getHrName());
        UIUtil.setTxt(tv_mine_position, mHrUser.getDuty());
    }

    /**
     * Only the exact message "退出登录" (logged out), returned after hrLoginOut, is acted on; any
     * other message is ignored. The token is removed and JobApp.doLogout runs first. An
     * exit-action broadcast then goes to registered receivers, and the login screen opens last.
     */
    @Override
    public void onSuccess(String msg) {
        if ("退出登录".equals(msg)) {
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();

            //发送广播
            Intent intent = new Intent();
            intent.setAction("com.fentato.job.exit_app");
            getActivity().sendBroadcast(intent);

            LoginAct.startAction(getActivity(), true);

        }
    }

    /**
     * HRLoginView binding callback; it has no effect on this page.
     */
    @Override
    public void binding(String tag, int type) {

    }

    /**
     * Failure callback; no UI change is made here on a failed request.
     */
    @Override
    public void onFaile(String tag) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onChecked() {

    }

    /**
     * Acts only while UserTool reports a logged-in state. It clears the token, shows the "account
     * signed in on another device" toast, logs out and opens the login screen. When no login state
     * is reported, it does nothing.
     */
    @Override
    public void onToLogin(String tag) {
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            JobApp.doLogout();
            LoginAct.startAction(getActivity(), true);
        }
    }

    /**
     * Callback for MinePrt.getHrCountInfo: the inbox, saved-resume and interview counts are copied
     * to their labels one to one.
     */
    @Override
    public void onCountSuccess(CountBean germResume) {
        inboxCounts.setText(germResume.getInboxCounts());
        favoResumeCounts.setText(germResume.getFavoResumeCounts());
        interviewCounts.setText(germResume.getInterviewCounts());
    }

    /**
     * Reply to the authentication lookup started in onHRLoginSuccess for auth code 3. The
     * companyId, authId and approveContent (stored as error) saved here are what the company
     * entry, the company label and the position verification tip read later. The label text
     * becomes "re-verify>" for every code.
     */
    @Override
    public void onDataSuccess(VertifateBean germ) {
        String approveContent = germ.getApproveContent();
        String companyId = germ.getCompanyId();
        String id = germ.getId();
        SPUtil.put(SPKey.companyId,companyId);
        SPUtil.put(SPKey.authId,id);
        SPUtil.put(SPKey.error,approveContent);
        tv_mine_company.setText("重新认证>");
        // Codes "1" and "2" hide the label and "3" and "4" show it; any other code keeps its
        // current visibility. Example: approveContent "4" makes "重新认证>" visible, and tapping it
        // opens VerificationAct with the stored companyId.
        switch (approveContent) {
            case "1":
                tv_mine_company.setVisibility(View.GONE);
                break;
            case "2":
                tv_mine_company.setVisibility(View.GONE);
                break;
            case "3":
                tv_mine_company.setVisibility(View.VISIBLE);
                break;
            case "4":
                tv_mine_company.setVisibility(View.VISIBLE);
                break;
        }
    }
}
