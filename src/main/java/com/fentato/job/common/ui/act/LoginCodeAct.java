/*
 * Drives the SMS-code login screen: on open it requests a verification code for the phone number
 * passed in the intent, then logs in by itself once the code field reports the input is finished.
 * Code requests and login calls go through CodePresenter and LoginPresenter, which report back
 * through the view callbacks here: onSuccess after the code is sent, onLoginSuccess for personal
 * users and onHRLoginSuccess for HR users. Each success callback closes the progress dialog opened
 * before the request, stores the token and user, registers the device, starts IMService, and then
 * opens the matching main screen before finishing.
 */
package com.fentato.job.common.ui.act;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.MainBaseAct;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.service.IMService;
import com.fentato.job.common.ui.presenter.CodePresenter;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.ui.view.HRLoginView;
import com.fentato.job.common.ui.view.PerLoginView;
import com.fentato.job.common.widgets.CodeEditText;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.tools.TimeCount;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.ActivityStack;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

import java.util.Timer;
import java.util.TimerTask;

public class LoginCodeAct extends MainBaseAct implements PerLoginView<PerUser>, HRLoginView<HrUser> {
    @BindView(R.id.tv_code_btn)
    TextView tv_code_btn;
    @BindView(R.id.et_login_input)
    CodeEditText et_login_input;
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.tv_code_number)
    TextView tv_code_number;
    /**
     * Read once from the "mobile" intent extra in initView; used for both the code request and the
     * login call.
     */
    private String mobile;
    @Override
    public void initView() {
        mobile = getIntent().getStringExtra("mobile");
        // The dialog stays up until onSuccess dismisses it after the code has been sent.
        showProgressDialog(null);
        CodePresenter.getCheckCode(mobile,this);
        tv_code_number.setText("短信验证码发送至"+mobile);
        cab_title.setData("", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onClose() {
                finish();
            }
        });
        // There is no login button: login starts as soon as the CodeEditText reports that its
        // input is finished.
        et_login_input.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence sequence, int b) {
                loginByCode();
            }
        });

        Toolbar toolbar = (Toolbar) cab_title.findViewById(R.id.toolbar);
        toolbar.setBackground(null);
        // Focus is requested first; openKeyBoard then waits before showing the keyboard.
        openKeyBoard(et_login_input);
    }

    @Override
    public void binding(String info, int tag) {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login_code;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    /**
     * Makes the field focusable, focuses it, then shows the soft keyboard 200 ms later on a Timer
     * and moves the cursor to the end of any existing text.
     */
    public void openKeyBoard(final EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();

        //调用系统输入法
        Timer localTimer = new Timer();
        TimerTask showTask = new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getApplication()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().length());
            }
        };
        localTimer.schedule(showTask, 200L);
    }

    @Override
    public void onHRLoginSuccess(HrUser hrUser) {
        dismissProgressDialog();
        SPUtil.saveToken(hrUser.getToken());
        SPUtil.saveHrUser(hrUser);
        LoginPresenter.saveHrDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "2", "1", hrUser.getId());
        Intent mIMService = new Intent(this, IMService.class);
        startService(mIMService);
        // Picks the HR main tab from isIntegrity and isAuth. For example, isIntegrity 3 with
        // isAuth 1 or 3 opens tab 2, and every other listed pair opens tab 0. Any other
        // isIntegrity or isAuth value starts nothing, and the screen still finishes.
        switch (hrUser.getIsIntegrity()) {
            case 1:
                HRMainAct.startAction(mActivity, 0);
                break;
            case 2:
                HRMainAct.startAction(mActivity, 0);
                break;
            case 3:
                switch (hrUser.getIsAuth()) {
                    case 0:
                        HRMainAct.startAction(mActivity, 0);
                        break;
                    case 1:
                        HRMainAct.startAction(mActivity, 2);
                        break;
                    case 2:
                        HRMainAct.startAction(mActivity, 0);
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
    public void onLoginSuccess(PerUser user) {
        dismissProgressDialog();
        // If user is null, only the dialog is closed and the screen stays open, so the code can be
        // re-entered.
        if (user != null) {
            SPUtil.saveToken(user.getToken());
            SPUtil.saveUser(user);
            LoginPresenter.saveDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "1", "1", SPUtil.getUserId());
            Intent mIMService = new Intent(this, IMService.class);
            startService(mIMService);
            PersonalMainAct.startAction(mActivity, 0);
            // Clears every other activity so the personal main screen is the only one left after
            // login.
            ActivityStack.getScreenManager().popAllActivityExceptOne(PersonalMainAct.class);
            finish();
        }
    }

    @Override
    public void onSuccess(String subMessage) {
        dismissProgressDialog();
        T.showShort("验证码已发送 ");
        // Gives the code button to TimeCount with 60000 ms in total and a 1000 ms step.
        new TimeCount(tv_code_btn, 60000, 1000).start();
    }
    /**
     * Checks, in order, that the mobile is non-empty, has exactly 11 characters, and that the
     * trimmed code is non-empty; a failed check shows a toast and nothing is sent.
     */
    private void loginByCode() {
        String code = et_login_input.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            T.showShort("请输入手机号!");
            return ;
        }
        if (mobile.length() != 11) {
            T.showShort("手机号为11位!");
            return ;
        }
        if (TextUtils.isEmpty(code)) {
            T.showShort("请输入验证码!");
            return ;
        }
        showProgressDialog(null);
        // A stored user type of "2" takes the HR login path; any other value, including none, uses
        // personal login.
        if ("2".equals(UserTool.getUserType())) {
            LoginPresenter.hrLogin(mobile, code, "0", this);
        } else {
            LoginPresenter.login(mContext, mobile, code, "0", this);

        }

    }
}
