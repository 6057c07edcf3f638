/*
 * Keeps an HR user on this screen until a refreshed profile routes them elsewhere. Pull-to-refresh
 * requests the profile for the stored hrId, with this as callback. onHRLoginSuccess ends the
 * refresh and routes by isIntegrity and then isAuth. goMain persists the profile, starts IMService
 * and opens HRMainAct. The PerLoginView side stores a personal user after changeUser's role
 * switch.
 */
package com.fentato.job.hr.mine.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.service.IMService;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.ui.view.HRLoginView;
import com.fentato.job.common.ui.view.PerLoginView;
import com.fentato.job.personal.mine.prt.MinePrt;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class HandleingAct extends BaseAct<HrUser> implements PerLoginView<PerUser>, HRLoginView<HrUser> {
    @BindView(R.id.srl_state)
    SmartRefreshLayout srl_state;


    @Override
    public void initView() {
        // The operate button opens HRMainAct with 2 directly, without checking the profile.
        findViewById(R.id.tv_handleing_operate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HRMainAct.startAction(mActivity, 2);
            }
        });

        // this serves as the HRLoginView callback. The hrId comes from SPUtil, so an empty string
        // is sent if none is stored.
        srl_state.setOnRefreshListener(refreshLayout -> {
            MinePrt.getHrInfo(SPUtil.get(SPKey.hrId, ""), this);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_handleing;
    }

    @Override
    public int getType() {
        return 0;
    }

    private void changeUser() {
        showProgressDialog(null);
        LoginPresenter.hrToPerson(SPUtil.get(SPKey.mobile, ""), this);

    }

    @Override
    public void onDataSuccess(HrUser data) {

    }

    /**
     * state is passed as the "state" extra; onHRLoginSuccess restarts this screen with 1.
     */
    public static void startAction(Activity activity, int state) {
        Intent intent = new Intent(activity, HandleingAct.class);
        intent.putExtra("state", state);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onHRLoginSuccess(HrUser hrUser) {
        srl_state.finishRefresh();
        // isIntegrity 1 or 2 goes straight to the main screen; only 3 checks isAuth. For example,
        // isIntegrity 3 with isAuth 3 finishes this screen and opens HandleFaultAct. isIntegrity 3
        // with isAuth 5 matches no case, and only the refresh ends.
        switch (hrUser.getIsIntegrity()) {
            case 1:
                goMain(hrUser);
                break;
            case 2:
                goMain(hrUser);
                break;
            case 3:
                switch (hrUser.getIsAuth()) {
                    case 0:
                        goMain(hrUser);
                        break;
                    // isAuth 1 replaces this screen with another instance of it with state 1.
                    case 1:
                        finish();
                        startAction(mActivity, 1);
                        break;
                    case 2:
                        goMain(hrUser);
                        break;
                    case 3:
                        finish();
                        HandleFaultAct.startAction(mActivity);
                        break;
                }
        }
    }

    /**
     * Persists the profile first, then starts IMService and opens HRMainAct with 2. Unlike the
     * isAuth 1 and 3 branches, this does not finish the current screen.
     */
    private void goMain(HrUser hrUser) {
        SPUtil.saveHrUser(hrUser);
        startService(new Intent(mActivity, IMService.class));
        HRMainAct.startAction(mActivity, 2);
    }

    /**
     * Besides the user and token, records userType "1" before opening PersonalMainAct with 3.
     */
    @Override
    public void onLoginSuccess(PerUser perUser) {
        dismissProgressDialog();
        if (perUser != null) {
            SPUtil.saveUser(perUser);
            SPUtil.saveToken(perUser.getToken());
            SPUtil.put(SPKey.userType, "1");
            PersonalMainAct.startAction(mActivity, 3);
        }
    }

    @Override
    public void binding(String s, int i) {

    }
}
