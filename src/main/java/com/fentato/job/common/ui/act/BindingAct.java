/*
 * Binds a third-party login to a phone number. The code button checks the number and asks
 * CodePresenter for an SMS code, and a successful reply starts a 60 s countdown on that button.
 * Submit checks the number and the code, then calls the HR or the personal binding request
 * according to the stored user type. The matching login callback stores the token and user,
 * registers the device and hands off to goMain, which opens the main screen and closes this one.
 */
package com.fentato.job.common.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.IMClientManager;
import com.fentato.job.common.base.MainBaseAct;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.service.IMService;
import com.fentato.job.common.ui.presenter.BingdingPresenter;
import com.fentato.job.common.ui.presenter.CodePresenter;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.ui.view.HRLoginView;
import com.fentato.job.common.ui.view.PerLoginView;
import com.fentato.job.tools.TimeCount;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.ActivityStack;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

/**
 * 第三方登录后账号未绑定：填手机号和短信验证码绑定，成功后按登录处理并进入首页
 */
public class BindingAct extends MainBaseAct implements PerLoginView<PerUser>, HRLoginView<HrUser> {
    private EditText et_bind_phone;
    private EditText et_bind_code;
    private TextView tv_bind_code;
    private String openId;
    /**
     * Binding kind taken from the intent; initView falls back to 1 when the extra is absent.
     */
    private int type;

    /**
     * @param uid  第三方 openId
     * @param type 1 微信 / 2 QQ
     */
    public static void startAction(String uid, int type, Activity activity) {
        Intent intent = new Intent(activity, BindingAct.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_binding;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        openId = getIntent().getStringExtra("uid");
        type = getIntent().getIntExtra("type", 1);
        et_bind_phone = findViewById(R.id.et_bind_phone);
        et_bind_code = findViewById(R.id.et_bind_code);
        tv_bind_code = findViewById(R.id.tv_bind_code);
        findViewById(R.id.iv_bind_back).setOnClickListener(v -> finish());
        // Only the phone number is checked here; the code field is read at submit.
        tv_bind_code.setOnClickListener(v -> {
            String mobile = checkedMobile();
            if (mobile != null) {
                showProgressDialog(null);
                CodePresenter.getCheckCode(mobile, this);
            }
        });
        findViewById(R.id.tv_bind_submit).setOnClickListener(this::bind);
    }

    /**
     * Shared by both buttons: returns the trimmed number, or null after passing a message to
     * T.showShort when RegexUtils rejects it.
     */
    private String checkedMobile() {
        String mobile = et_bind_phone.getText().toString().trim();
        if (!RegexUtils.isMobilePhoneNumber(mobile)) {
            T.showShort("请输入正确的手机号!");
            return null;
        }
        return mobile;
    }

    private void bind(View v) {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        String code = et_bind_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            T.showShort("请输入验证码!");
            return;
        }
        showProgressDialog(null);
        // "2" takes the HR path; any other value, null included, goes to the personal binding.
        if ("2".equals(UserTool.getUserType())) {
            BingdingPresenter.bindHrMobile(openId, type, mobile, code, this);
        } else {
            BingdingPresenter.accountBinding(openId, type, mobile, code, this);
        }
    }

    /** 验证码已发送 */
    @Override
    public void onSuccess(String msg) {
        dismissProgressDialog();
        T.showShort("验证码已发送");
        // TimeCount gets the code button, a total of 60000 ms and a step of 1000 ms.
        new TimeCount(tv_bind_code, 60000, 1000).start();
    }

    @Override
    public void onLoginSuccess(PerUser user) {
        dismissProgressDialog();
        SPUtil.saveToken(user.getToken());
        SPUtil.saveUser(user);
        // Unlike the HR branch, the user id here is read back through SPUtil.getUserId() after
        // saveUser rather than taken from the user object.
        LoginPresenter.saveDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "1", "1", SPUtil.getUserId());
        goMain(PersonalMainAct.class, 0);
    }

    @Override
    public void onHRLoginSuccess(HrUser user) {
        dismissProgressDialog();
        SPUtil.saveToken(user.getToken());
        SPUtil.saveHrUser(user);
        LoginPresenter.saveHrDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "2", "1", user.getId());
        // 资料完整且认证通过或审核中时进"我的"，其余进人才页（同 LoginAct）
        boolean mine = user.getIsIntegrity() == 3 && (user.getIsAuth() == 1 || user.getIsAuth() == 3);
        // For example, isIntegrity 3 with isAuth 3 opens tab 2, while isIntegrity 3 with isAuth 2
        // opens tab 0.
        goMain(HRMainAct.class, mine ? 2 : 0);
    }

    /**
     * Order: set up the IM SDK, start IMService, open the main screen with frg as the tab extra,
     * ask ActivityStack to pop everything except that main class, then finish this screen.
     */
    private void goMain(Class<?> main, int frg) {
        IMClientManager.getInstance(this).initMobileIMSDK();
        startService(new Intent(this, IMService.class));
        startActivity(new Intent(this, main).putExtra("frg", frg));
        ActivityStack.getScreenManager().popAllActivityExceptOne(main);
        finish();
    }

    /**
     * Left empty: this screen has nothing to do for these view callbacks.
     */
    @Override
    public void binding(String operatorSign, int verificationType) {
    }

    @Override
    public void onDataSuccess(Object o) {
    }
}
