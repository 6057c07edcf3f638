/*
 * Start-up screen that starts the dictionary sync service each time it resumes, then either asks
 * for consent or routes the user. While isGuide is still true, a dialog offers agree, which opens
 * the guide, or decline, which closes the app screen. Otherwise it picks a target from three
 * inputs: login state, the saved user type ("2" versus other values), and, for a VIEW intent, the
 * link's type and shareId parameters. The branches that open a screen finish this one.
 */
package com.fentato.job.common.ui.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.service.IMService;
import com.fentato.job.common.service.SyncDicService;
import com.fentato.job.hr.mine.act.HRPositionDetailAct;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.personal.community.ui.CommunityDestailAct;
import com.fentato.job.personal.company.ui.NewCompanyDetailAct;
import com.fentato.job.personal.mine.ui.EditResumeAct;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

/**
 * 类描述：启动页面
 */

public class SplashAct extends BaseAct {

    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //启动同步数据库的服务
        Intent intent = new Intent(this, SyncDicService.class);
        startService(intent);
        // The default of true means the dialog shows whenever the flag has never been stored.
        if ((boolean) SPUtil.get(SPKey.isGuide, true)) {
            JobSplashDialog jobDialog = new JobSplashDialog(this, R.style.MyDialog);
            jobDialog.setCanceledOnTouchOutside(false);
            jobDialog.setYesOnclickListener("同意", new JobSplashDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    GuideAct.startAction(mActivity);
                    finish();
                }
            });
            jobDialog.setNoOnclickListener("不同意", new JobSplashDialog.onNoOnclickListener() {
                @Override
                public void onNoOnclick() {
                    finish();
                }
            });
            jobDialog.show();
        } else {
            enterApp();
        }

    }

    /**
     * 进入App
     */
    private void enterApp() {
        // Every branch that opens a screen also finishes this one, so Back does not return to the
        // splash.
        // 已登录时重新连上即时通讯（登录时也会启动它）
        if (UserTool.getLoginState()) {
            startService(new Intent(this, IMService.class));
        }
        // An ACTION_VIEW intent means the app was opened from a link; any other action goes to the
        // plain login-state routing below.
        Intent data = getIntent();
        String action = data.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = data.getData();
            String userType1 = (String) SPUtil.get(SPKey.userType, "");
            // With no URI on a VIEW intent, no branch runs and this screen stays open.
            if (uri != null) {
                String type = uri.getQueryParameter("type");//获得路径中的type参数
                String shareId = uri.getQueryParameter("shareId");//获得路径中的shareId参数
                // Without a login, links are not followed: user type "2" goes to the login screen,
                // and others go to the personal main screen on tab 3.
                if (!UserTool.getLoginState()) {
                    if ("2".equals(userType1)) {
                        LoginAct.startAction(mActivity, true);
                        finish();
                    } else {
                        PersonalMainAct.startAction(mActivity, 3);
                        finish();
                    }
                } else {
                    // A link whose type is missing or unknown goes to the main screen.
                    if ("resume".equals(type)) {//跳转到简历详情
                        if ("2".equals(userType1)) {
                            ResumeDetailAct.startAction(mActivity, shareId, "", "", false, false);
                            finish();
                        }
                        else if ("1".equals(userType1)) {
                            // A user of type "1" only opens the resume editor when the shared id
                            // equals their own saved resume id; any other resume link goes to the
                            // main screen.
                            if (SPUtil.get(SPKey.resumeId, "").equals(shareId)) {
                                EditResumeAct.startAction(mActivity, shareId, false);
                                finish();
                            } else {
                                entermain();
                            }
                        }
                    } else if ("position".equals(type)) {//跳转到岗位
                        if ("2".equals(userType1)) {
                            String hrId = uri.getQueryParameter("hrId");
                            // An HR user opens the position editor only when the link's hrId
                            // equals the saved hrId, so shared positions of other HR accounts go
                            // to the main screen.
                            if (SPUtil.get(SPKey.hrId, "").equals(hrId)) {
                                HRPositionDetailAct.startAction(mActivity, shareId, 1);
                                finish();
                            } else {
                                entermain();
                            }
                        } else if ("1".equals(userType1)) {
                            PositionDetailAct.startAction(mActivity, shareId);
                            finish();
                        }
                    } else if ("company".equals(type)) {//跳转到公司
                        // An HR user opens a company page in mode 1 only for their own companyId.
                        // Users of type "1" open any shared company in mode 2.
                        if ("2".equals(userType1) && SPUtil.get(SPKey.companyId, "").equals(shareId)) {
                            NewCompanyDetailAct.startAction(mActivity, 1, shareId);
                            finish();
                        } else if ("1".equals(userType1)) {
                            NewCompanyDetailAct.startAction(mActivity, 2, shareId);
                            finish();
                        } else {
                            entermain();
                        }
                    } else if ("community".equals(type)) {//跳转到圈子
                        if ("2".equals(userType1)) {//HR身份，跳转到主页
                            entermain();
                        } else {
                            if (!UserTool.getLoginState()) {
                                LoginAct.startAction(mActivity, true);
                                finish();
                            } else {
                                // A shareId that is no decimal integer goes to the main screen.
                                int themeId;
                                try {
                                    themeId = Integer.parseInt(shareId);
                                } catch (NumberFormatException e) {
                                    entermain();
                                    return;
                                }
                                CommunityDestailAct.startAction(mActivity, themeId);
                                finish();
                            }
                        }
                    } else {
                        entermain();
                    }
                }
            }
        } else if (UserTool.getLoginState()) {
            // Without a link, a logged-in user waits 1000 ms on the splash before the main screen
            // for their user type opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
                        HRMainAct.startAction(mActivity, 0);
                        finish();
                    } else {
                        PersonalMainAct.startAction(mActivity, 3);
                        finish();
                    }
                }
            }, 1000);
        } else {
            // Without a link or a login, user type "2" goes to the login screen, and every other
            // type goes straight to the personal main screen.
            if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
                LoginAct.startAction(mActivity, true);
                finish();
            } else {
                PersonalMainAct.startAction(mActivity, 3);
                finish();
            }
        }
    }

    /**
     * 跳转到主页
     */
    private void entermain() {
        // User type "2" opens the HR main screen on tab 0; any other value, including an unset
        // type, opens the personal main screen on tab 3.
        if ("2".equals(SPUtil.get(SPKey.userType, ""))) {
            HRMainAct.startAction(mActivity, 0);
            finish();
        } else {
            PersonalMainAct.startAction(mActivity, 3);
            finish();
        }
    }

    @Override
    public void onSuccess(String jsObjStr) {

    }

    @Override
    public void onDataSuccess(Object datas) {

    }

    @Override
    public void onFaile(String jsonStr) {

    }
}
