/*
 * Screen for setting a new password. It reads the code and mobile extras that startAction puts in,
 * checks the two typed passwords, and sends the MD5 of the first through BingdingPresenter. It
 * calls updatePerPassword when the stored user type is "1" and updatePassword otherwise. The
 * presenter answers through onSuccess, which closes the screen on success, or through onToLogin,
 * which forces a fresh login.
 */
package com.fentato.job.common.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.presenter.BingdingPresenter;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.MD5Util;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

public class ChangePassWordAct extends BaseAct {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.et_login_password)
    EditText et_login_password;
    @BindView(R.id.et_login_password2)
    EditText et_login_password2;
    //input管理器
    private InputMethodManager inputMethodManager;
    /**
     * Code handed in through the "code" extra; it is null when the caller did not set it.
     */
    private String code;
    // 验证过的手机号（忘记密码时为用户输入的号码）
    private String mobile;

    @Override
    public int getLayoutId() {
        return R.layout.act_change_password;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        code = getIntent().getStringExtra("code");
        mobile = getIntent().getStringExtra("mobile");
        cab_title.setData("修改密码", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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

    @OnClick({R.id.tv_submit})
    void OnClick(View v) {
        // Both fields are read and trimmed before the switch, so surrounding spaces never reach
        // the checks or the hash.
        String pwd1 = et_login_password.getText().toString().trim();
        String pwd2 = et_login_password2.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_submit:
                // The keyboard is hidden before any toast or dialog appears.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The checks stop at the first failure; for example, a valid first password with
                // an empty second field shows only the re-enter prompt.
                if (TextUtils.isEmpty(pwd1)) {
                    T.showShort("请输入密码!");
                    return;
                } else if (!RegexUtils.isPassword(pwd1)) {
                    T.showShort("请输入6-12位数字加字母");
                    return;
                } else if (TextUtils.isEmpty(pwd2)) {
                    T.showShort("请再次输入密码!");
                    return;
                } else if (!pwd1.equals(pwd2)) {
                    T.showShort("两次输入密码不一致!");
                    return;
                }
                // The dialog is dismissed in onSuccess.
                showProgressDialog(null);
                // Only the exact string "1" selects updatePerPassword; a missing user type reads
                // as "" and takes updatePassword.
                if("1".equals(SPUtil.get(SPKey.userType,""))){
                    // Only the MD5 of the password is sent, not the typed text.
                    BingdingPresenter.updatePerPassword(mobile, code, MD5Util.getMD5String(pwd1), this);
                }else {
                    BingdingPresenter.updatePassword(mobile, code, MD5Util.getMD5String(pwd1), this);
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
        if ("修改成功".equals(msg)) {
            T.showShort("修改成功");
            finish();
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
     * Launch entry; code and mobile become the extras that initView reads, so callers must supply
     * both.
     */
    public static void startAction(Activity activity, String code, String mobile) {
        Intent intent = new Intent(activity, ChangePassWordAct.class);
        intent.putExtra("code", code);
        intent.putExtra("mobile", mobile);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
