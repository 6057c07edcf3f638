/*
 * 切换身份页面: switches the stored account between the personal (userType "1") and company (userType
 * "2") identity. initView reads the stored type, shows only the current identity and arms the
 * switch button. Tapping it logs out, shows a progress dialog, records the start time and asks
 * LoginPresenter to log in with the stored mobile under the other role. Results come back through
 * the login view callbacks. Each success callback keeps the dialog up for at least 500 ms, then
 * saves token and user, registers the device, opens that role's main screen and finishes.
 */
package com.fentato.job.common.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.ui.view.HRLoginView;
import com.fentato.job.common.ui.view.PerLoginView;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

import java.util.Date;

/**
 * 切换身份页面
 */

public class ChangeUserTypeAct extends BaseAct implements PerLoginView<PerUser>, HRLoginView<HrUser> {
    @BindView(R.id.tv_cu_tip)
    TextView tv_cu_tip;
    @BindView(R.id.rg_su_type)
    ArbitrarilyRadioGroup rg_su_type;
    @BindView(R.id.rb_su_per)
    RadioButton rb_su_per;
    @BindView(R.id.rb_su_hr)
    RadioButton rb_su_hr;
    @BindView(R.id.tv_cu_operate)
    TextView tv_cu_operate;

    /**
     * Read once in initView and reused by the click handler; only "1" and "2" start a request.
     */
    private String userType;
    /**
     * startTime is set just before the request; endTime and durTime are filled in by the success
     * callbacks to measure how long the dialog has shown.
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
        return R.layout.act_change_usertype;
    }

    @Override
    public void initView() {
        userType = SPUtil.get(SPKey.userType, "");
        // Any value other than "1", including the empty default, is shown as the company identity.
        if ("1".equals(userType)) {
            tv_cu_tip.setText("当前身份:个人");
            tv_cu_operate.setText("切换至企业版");
            rg_su_type.check(R.id.rb_su_per);
            // Hiding the other radio button leaves only the current identity visible in the group.
            rb_su_hr.setVisibility(View.GONE);
        } else {
            tv_cu_tip.setText("当前身份:企业");
            tv_cu_operate.setText("切换至个人版");
            rg_su_type.check(R.id.rb_su_hr);
            rb_su_per.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_cu_operate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before the request is sent, so the old session is gone whichever way
                // the request ends.
                JobApp.doLogout();
                showProgressDialog(null);
                switch (userType) {
                    case "1":
                        startTime = new Date().getTime();
                        LoginPresenter.personToHr(SPUtil.get(SPKey.mobile, ""), ChangeUserTypeAct.this);
                        break;
                    case "2":
                        startTime = new Date().getTime();
                        LoginPresenter.hrToPerson(SPUtil.get(SPKey.mobile, ""), ChangeUserTypeAct.this);
                        break;
                }
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens this screen with a fade transition instead of the default slide.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, ChangeUserTypeAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Not used by this screen; results arrive through the login callbacks below.
     */
    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onHRLoginSuccess(final HrUser mHrUser) {
        endTime = new Date().getTime();
        // Example: if the request returns after 120 ms, durTime is 120 and the result is handled
        // 380 ms later, so the dialog is shown for 500 ms in all.
        durTime = endTime - startTime;
        if (durTime < 500) {
            // new Handler() posts to the looper of the calling thread; the delay is 500 minus the
            // time already spent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleHRResult(mHrUser);
                }
            }, 500 - durTime);
        } else {
            handleHRResult(mHrUser);
        }
    }

    /**
     * Dismisses the dialog, stores token and HR user, registers the device under role "2", opens
     * the company main screen and finishes.
     */
    private void handleHRResult(HrUser hu) {
        dismissProgressDialog();
        SPUtil.saveToken(hu.getToken());
        SPUtil.saveHrUser(hu);
        LoginPresenter.saveHrDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "2", "1", hu.getId());
        // Each listed integrity and auth value opens the same screen with 2. Other values open
        // nothing, but finish() below still runs.
        switch (hu.getIsIntegrity()) {
            case 1:
                HRMainAct.startAction(mActivity, 2);
                break;
            case 2:
                HRMainAct.startAction(mActivity, 2);
                break;
            case 3:
                switch (hu.getIsAuth()) {
                    case 0:
                        HRMainAct.startAction(mActivity, 2);
                        break;
                    case 1:
                        HRMainAct.startAction(mActivity, 2);
                        break;
                    case 2:
                        HRMainAct.startAction(mActivity, 2);
                        break;
                    case 3:
                        HRMainAct.startAction(mActivity, 2);
                        break;
                }
                break;
        }
        finish();
    }

    @Override
    public void onLoginSuccess(final PerUser data) {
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
     * A null user only dismisses the dialog; the screen stays open and nothing is saved.
     */
    private void handleResult(PerUser user) {
        dismissProgressDialog();
        if (user != null) {
            SPUtil.saveUser(user);
            SPUtil.saveToken(user.getToken());
            // Registers the device under role "1", where the HR path uses "2".
            LoginPresenter.saveDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "1", "1", user.getId());
            PersonalMainAct.startAction(mActivity, 3);
            finish();
        }
    }

    @Override
    public void onToLogin(String result) {
        // Acts only if the app still counts the user as logged in: it drops the token, logs out
        // and sends the user to the login screen.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(mActivity, true);
        }
    }

    /**
     * Part of the login view interface; this screen does nothing with it.
     */
    @Override
    public void binding(String operate, int type) {

    }
}
