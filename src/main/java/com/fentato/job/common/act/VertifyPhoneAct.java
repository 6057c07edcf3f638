/*
 * 验证手机号: verifies a phone number by SMS code for three flows chosen by the intent's type extra: 1
 * change phone, 2 change password, 3 forgot password. For 1 and 2 the number is taken from storage
 * and locked; for 3 the user types it. The code button and the submit view call CodePresenter, and
 * its text results arrive in onSuccess. "验证码发送成功" starts a countdown on the code button. "验证成功"
 * finishes this screen and opens the next one for the flow.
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

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.presenter.CodePresenter;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.tools.TimeCount;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

/**
 * 验证手机号（修改手机号、修改密码）
 */

public class VertifyPhoneAct extends BaseAct {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;

    @BindView(R.id.tv_login_mobile)
    EditText tv_login_mobile;
    @BindView(R.id.et_login_input)
    EditText et_login_input;
    @BindView(R.id.tv_code_btn)
    TextView tv_code_btn;

    /**
     * Read once in initView; -1 when the extra is missing, which leaves the default title and
     * opens no next screen after verification.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.act_vertify_phone;
    }

    @Override
    public void initView() {
        // The missing-extra default of -1 matches no case, so the mobile field keeps its layout
        // state.
        type = getIntent().getIntExtra("type", -1);
        String title = "验证手机号";
        switch (type) {
            case 1:
                title = "修改手机号";
                tv_login_mobile.setEnabled(false);
                tv_login_mobile.setText(SPUtil.get(SPKey.mobile, ""));
                break;
            case 2:
                title = "修改密码";
                tv_login_mobile.setEnabled(false);
                tv_login_mobile.setText(SPUtil.get(SPKey.mobile, ""));
                break;
            case 3:
                tv_login_mobile.setEnabled(true);
                title = "忘记密码";
                break;
        }
        cab_title.setData(title, "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
    void OnClick(View view) {
        // Both inputs are read and trimmed up front; the code button checks only the phone, while
        // submit checks both.
        String phone = tv_login_mobile.getText().toString().trim();
        String inputCode = et_login_input.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_code_btn://获取验证码
                if (TextUtils.isEmpty(phone)) {
                    T.showShort("请输入手机号!");
                    return;
                }
                // The dialog is dismissed in onSuccess.
                showProgressDialog(null);
                CodePresenter.getCheckCode(phone, this);
                break;
            case R.id.tv_submit://验证 跳转到修改手机号 修改密码页面
                if (TextUtils.isEmpty(phone)) {
                    T.showShort("请输入手机号!");
                    return;
                }
                if (TextUtils.isEmpty(inputCode)) {
                    T.showShort("请输入验证码!");
                    return;
                }
                showProgressDialog(null);
                CodePresenter.checkCode(phone, inputCode, this);
                break;
        }
    }

    @Override
    public void onSuccess(final String result) {
        dismissProgressDialog();
        if ("验证码发送成功".equals(result)) {
            T.showShort("验证码已发送 ");
            // Counts down on the code button for 60000 ms in 1000 ms steps, that is 60 ticks.
            TimeCount time = new TimeCount(tv_code_btn, 60000L, 1000L);
            time.start();
        }
        if ("验证成功".equals(result)) {
            // finish() only schedules the close, so the input views can still be read for the next
            // screen below.
            finish();
            switch (type) {
                case 1:
                    ChangePhoneAct.startAction(mActivity);
                    break;
                case 2:
                    // The verified code and phone go on to the password screen; the phone change
                    // flow (type 1) passes neither.
                    String inputCode = et_login_input.getText().toString().trim();
                    ChangePassWordAct.startAction(mActivity, inputCode, tv_login_mobile.getText().toString().trim());
                    break;
                case 3:
                    inputCode = et_login_input.getText().toString().trim();
                    ChangePassWordAct.startAction(mActivity, inputCode, tv_login_mobile.getText().toString().trim());
                    break;
            }
        }
    }

    @Override
    public void onToLogin(String result) {
        // Acts only while the user counts as logged in: it drops the stored token and sends the
        // user to the login screen.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(mActivity, true);
        }
    }


    /**
     * type must be 1, 2 or 3 to pick a flow; it is passed as the "type" extra read in initView.
     */
    public static void startAction(Activity activity , int type) {
        Intent intent = new Intent(activity, VertifyPhoneAct.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public int getType() {
        return 0;
    }

}
