/*
 * Screen for changing the account's verified mobile number. Tapping the code button checks the
 * number and asks CodePresenter for a verification code. Tapping submit checks the number and
 * code, refuses the number already saved under SPKey.mobile, and sends both through
 * BingdingPresenter, with updatePerPhone when the stored user type is "1". Results come back as
 * messages in onSuccess, which starts a countdown on the code button after a send and opens
 * LoginAct after a change.
 */
package com.fentato.job.common.act;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.presenter.BingdingPresenter;
import com.fentato.job.common.ui.presenter.CodePresenter;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.tools.TimeCount;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.PatternUtils;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

/**
 * 更改验证手机号的页面
 */

public class ChangePhoneAct extends BaseAct {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.et_login_mobile)
    EditText et_login_mobile;
    @BindView(R.id.et_login_input)
    EditText et_login_input;
    @BindView(R.id.tv_code_btn)
    TextView tv_code_btn;

    @Override
    public int getLayoutId() {
        return R.layout.act_change_phone;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        cab_title.setData("修改手机号", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
    }

    @OnClick({R.id.tv_code_btn, R.id.tv_submit})
    void OnClick(View v) {
        // Both fields are read and trimmed at click time, whichever button was pressed.
        String mobileNo = et_login_mobile.getText().toString().trim();
        String codeNo = et_login_input.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_code_btn://获取验证码
                // The code request runs four checks in order: not empty, exactly 11 characters,
                // RegexUtils, then PatternUtils. A 10-digit entry stops at the length check.
                if (TextUtils.isEmpty(mobileNo)) {
                    T.showShort("请输入手机号!");
                    return;
                } else if (mobileNo.length() != 11) {
                    T.showShort("手机号为11位!");
                    return;
                } else if (!RegexUtils.isMobilePhoneNumber(mobileNo)) {
                    T.showShort("请输入合法手机号");
                    return;
                } else if (!PatternUtils.isMobileNo(mobileNo)) {
                    T.showShort("请输入正确的手机号");
                    return;
                }
                showProgressDialog(null);
                CodePresenter.getCheckCode(mobileNo, this);
                break;
            case R.id.tv_submit://提交验证码
                // Submit leaves out the PatternUtils check that the code request makes, but adds a
                // non-empty code check and a comparison with the saved number.
                if (TextUtils.isEmpty(mobileNo)) {
                    T.showShort("请输入手机号!");
                    return;
                } else if (mobileNo.length() != 11) {
                    T.showShort("手机号为11位!");
                    return;
                } else if (!RegexUtils.isMobilePhoneNumber(mobileNo)) {
                    T.showShort("请输入合法手机号");
                    return;
                } else if (TextUtils.isEmpty(codeNo)) {
                    T.showShort("请输入验证码!");
                    return;
                } else if (mobileNo.equals(SPUtil.get(SPKey.mobile, ""))) {
                    T.showShort("新旧手机号不能一样");
                    return;
                }
                showProgressDialog(null);
                if("1".equals(SPUtil.get(SPKey.userType,""))){
                    BingdingPresenter.updatePerPhone(codeNo, mobileNo, this);
                }else {
                    BingdingPresenter.updatePhone(codeNo, mobileNo, this);
                }
                break;
        }
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onSuccess(String msg) {
        dismissProgressDialog();
        // Both message checks run on their own. Only these exact strings trigger actions; any
        // other message just dismisses the dialog.
        if ("验证码发送成功".equals(msg)) {
            T.showShort("验证码已发送 ");
            // 60000 ms counted in 1000 ms steps, which is 60 ticks on the code button; each
            // successful send creates a new timer.
            TimeCount timer = new TimeCount(tv_code_btn, 60000L, 1000L);
            timer.start();
        }
        if ("修改成功".equals(msg)) {
            T.showShort("修改成功");
            // After a successful change the screen closes and login opens with true.
            finish();
            LoginAct.startAction(mActivity, true);
        }
    }

    @Override
    public void onToLogin(String message) {
        // Acts only while a user is logged in: it clears the stored token, logs out app-wide and
        // opens LoginAct with true.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();
            T.showShort("你的设备已经在其他的设备登陆");
            LoginAct.startAction(mActivity, true);
        }
    }

    /**
     * Launch entry; unlike ChangePassWordAct, it passes no extras.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, ChangePhoneAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
