/*
 * Login screen activity offering password login, a verification-code path, and third-party login
 * through the Umeng share API, after which it routes the user to a main screen. Clicks from the
 * bound views all arrive in OnClick. Each branch either toggles UI state held in the idCode and
 * isChecked flags, validates input and hands off to LoginPresenter, or starts another activity.
 * The presenter reports back through the HRLoginView and PerLoginView callbacks: onLoginSuccess or
 * onHRLoginSuccess store the token and user, start the IM client and service, open a main activity
 * and finish, while binding opens BindingAct. Which presenter call is made depends on whether
 * UserTool.getUserType() equals "2".
 */
package com.fentato.job.common.ui.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.act.VertifyPhoneAct;
import com.fentato.job.common.act.WebViewAct;
import com.fentato.job.common.act.modules.instance.IMClientManager;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.MainBaseAct;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.service.IMService;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.ui.view.HRLoginView;
import com.fentato.job.common.ui.view.PerLoginView;
import com.fentato.job.personal.mine.bean.SetOldCode;
import com.fentato.job.personal.mine.prt.MinePrt;
import com.fentato.job.tools.UMSharePlatform;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.AppUtil;
import com.fentato.job.util.L;
import com.fentato.job.util.MD5Util;
import com.fentato.job.util.PatternUtils;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 功能描述：登录界面
 */
public class LoginAct extends MainBaseAct implements HRLoginView<HrUser>, PerLoginView<PerUser> {

    @BindView(R.id.tv_next_code)
    TextView tv_next_btn;

    @BindView(R.id.iv_login_wechat)
    ImageView iv_login_wechat;
    @BindView(R.id.iv_login_view)
    ImageView iv_login_view;

    @BindView(R.id.tv_login_btn)
    TextView tv_login_btn;

    @BindView(R.id.tv_login_type)
    TextView tv_login_type;

    @BindView(R.id.tv_login_forget)
    TextView tv_login_forget;

    @BindView(R.id.ll_login_password)
    LinearLayout ll_login_password;
    @BindView(R.id.ll_login_code)
    LinearLayout ll_login_code;

    @BindView(R.id.et_login_mobile)
    EditText et_login_mobile;

    @BindView(R.id.et_login_usercount)
    EditText et_login_usercount;
    @BindView(R.id.et_login_password)
    EditText et_login_password;

    @BindView(R.id.ll)
    LinearLayout ll;


    private boolean isChecked;//眼睛显示隐藏标记
    /**
     * Starts true, so the screen opens in code mode, and tv_login_btn clicks are ignored while it
     * stays true.
     */
    private boolean idCode = true;//验证码登录标记
    /**
     * Read from the "isLogOut" extra in initView, defaulting to true when absent; onBack uses it
     * to pick where back navigation goes.
     */
    private boolean isLogOut;//退出登录标记

    /**
     * Runs on every return to this screen, not only on creation, so the stored token is removed
     * and JobApp.doLogout is called each time the login screen becomes visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SPUtil.remove(SPKey.token);
        JobApp.doLogout();
    }

    private InputMethodManager inputMethodManager;

    /**
     * Caches the input method service used later by loginByPass, broadcasts the exit action when
     * started as a logout, and wires the two text watchers that restyle the buttons.
     */
    @Override
    public void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String action = "android.intent.action.VIEW";
        Intent mIntent = new Intent(action);
        Uri content_url = Uri.parse("pushscheme://com.fentato.job/login");
        mIntent.setData(content_url);

        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.toUri(Intent.URI_INTENT_SCHEME);

        // A missing extra yields true, so starting this activity without the extra behaves like a
        // logout start.
        isLogOut = getIntent().getBooleanExtra("isLogOut", true);
        // Broadcasts "com.fentato.job.exit_app", the same action MyReceiver reacts to by
        // finishing.
        if (isLogOut) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.fentato.job.exit_app");
            sendBroadcast(intent);
        }
        Drawable uninputed = getResources().getDrawable(R.drawable.btn_login_uninputed);
        Drawable inputed = getResources().getDrawable(R.drawable.bg_login_selector);
        // The password-mode number field drives the login button and the code-mode number field
        // drives the next button; both calls share the same two Drawable instances.
        addMyTextWatcher(et_login_usercount, tv_login_btn, inputed, uninputed);
        addMyTextWatcher(et_login_mobile, tv_next_btn, inputed, uninputed);
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Restyles textView on every edit: any non-empty text, even one digit, sets inputed, and
     * clearing the field back to length 0 sets uninputed.
     */
    private void addMyTextWatcher(EditText editText, final TextView textView, final Drawable inputed, final Drawable uninputed) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    textView.setBackground(inputed);
                } else {
                    textView.setBackground(uninputed);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login2;
    }

    /**
     * After a logout start, a user type other than "2" opens PersonalMainAct with argument 3,
     * while type "2" broadcasts the exit action and finishes; otherwise the screen simply
     * finishes.
     */
    private void onBack() {
        if (isLogOut) {
            if (!"2".equals(UserTool.getUserType())) {
                PersonalMainAct.startAction(this, 3);
            } else {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.fentato.job.exit_app");
                sendBroadcast(intent);
                finish();

            }
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling in super runs first, then onBack adds its own navigation.
        super.onBackPressed();
        onBack();
    }

    /**
     * Single handler for all nine clickable views; mobile is read up front from the code-mode
     * field, and only the tv_next_code branch uses it.
     */
    @OnClick({R.id.iv_login_view, R.id.tv_login_forget,
            R.id.tv_login_tip2, R.id.tv_login_type,
            R.id.tv_login_tip,
            R.id.tv_next_code, R.id.tv_login_btn,
            R.id.iv_login_wechat, R.id.iv_login_qq})
    void OnClick(View view) {

        String mobile = et_login_mobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_login_view:
                // The icon and the input type are switched together so the eye icon always matches
                // whether the password is shown.
                isChecked = !isChecked;
                if (isChecked) {
                    iv_login_view.setImageResource(R.drawable.login_display_icon);
                    et_login_password
                            .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                    | InputType.TYPE_CLASS_TEXT);

                } else {
                    iv_login_view.setImageResource(R.drawable.login_hidden_icon);
                    et_login_password
                            .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                    | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.tv_login_forget:
                VertifyPhoneAct.startAction(mActivity, 3);
                break;
            case R.id.tv_login_type:
                // Flips between code mode (idCode true) and password mode, showing one input group
                // and its button while hiding the other. Any typed number is copied into the newly
                // shown field. The label names the mode the user can switch to, not the current
                // one.
                idCode = !idCode;
                if (idCode) {
                    tv_login_type.setText("密码登录");
                    ll_login_password.setVisibility(View.GONE);
                    tv_login_btn.setVisibility(View.GONE);
                    ll_login_code.setVisibility(View.VISIBLE);
                    tv_next_btn.setVisibility(View.VISIBLE);
                    tv_login_forget.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(et_login_usercount.getText().toString())) {
                        et_login_mobile.setText(et_login_usercount.getText().toString());
                        // Puts the cursor after the copied text; copying 11 digits sets the
                        // selection to 11.
                        et_login_mobile.setSelection(et_login_usercount.getText().toString().length());
                    }
                } else {
                    tv_login_type.setText("验证码登录");
                    ll_login_code.setVisibility(View.GONE);
                    tv_next_btn.setVisibility(View.GONE);
                    ll_login_password.setVisibility(View.VISIBLE);
                    tv_login_btn.setVisibility(View.VISIBLE);
                    tv_login_forget.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(et_login_mobile.getText().toString())) {
                        et_login_usercount.setText(et_login_mobile.getText().toString());
                        et_login_usercount.setSelection(et_login_mobile.getText().toString().length());
                    }
                }
                break;
            case R.id.tv_login_tip:
                // Both tip branches open WebViewAct with a fixed page address and a title.
                WebViewAct.startAction(mActivity, "http://www.jobsite.example/agreement.html", "用户协议");
                break;
            case R.id.tv_login_tip2:
                WebViewAct.startAction(mActivity, "http://www.jobsite.example/privacy.html", "隐私协议");
                break;
            case R.id.tv_login_btn:
                // The password button is hidden in code mode, and this guard also drops any click
                // that still arrives while idCode is true.
                if (idCode) {
                    return;
                }
                loginByPass(view);
                break;
            case R.id.tv_next_code:
                // Checks run in order: empty, length other than 11, then PatternUtils.isMobileNo.
                // A 10-digit number stops at the length check and shows that message.
                if (TextUtils.isEmpty(mobile)) {
                    T.showShort("请输入手机号!");
                    return;
                }
                if (mobile.length() != 11) {
                    T.showShort("手机号为11位!");
                    return;
                }
                if (!PatternUtils.isMobileNo(mobile)) {
                    T.showShort("请输入正确的手机号");
                    return;
                }
                // Hands the validated number to LoginCodeAct and finishes this screen, so it
                // leaves the back stack.
                Intent intent = new Intent(mActivity, LoginCodeAct.class);
                intent.putExtra("mobile", mobile);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                finish();
                break;
            //微信登录
            case R.id.iv_login_wechat:
                // Asks UMSharePlatform for a login only when the client package is installed. The
                // callback gets a uid and passes it with platform code 1 to the personal or HR
                // presenter call, and results come back through this activity's view callbacks.
                if (!AppUtil.isInstalled("com.tencent.mm", mActivity)) {
                    T.showShort("微信未安装，请选择其他登录方式");
                    return;
                }
                UMSharePlatform.loginThirdParty(this, SHARE_MEDIA.WEIXIN, new UMSharePlatform.LoginSuccessCallback() {
                    @Override
                    public void getLoginData(String uid) {
                        showProgressDialog(null);
                        if (!"2".equals(UserTool.getUserType())) {
                            LoginPresenter.quicklogin(mContext, uid, 1,
                                    LoginAct.this);
                        } else {
                            LoginPresenter.quickHrLogin(uid, 1, LoginAct.this);
                        }
                    }
                });
                break;
            //qq登录
            case R.id.iv_login_qq:
                // Same flow as the SHARE_MEDIA.WEIXIN branch, but with SHARE_MEDIA.QQ and platform
                // code 2.
                if (!AppUtil.isInstalled("com.tencent.mobileqq", mActivity)) {
                    T.showShort("QQ未安装，请选择其他登录方式");
                    return;
                }
                UMSharePlatform.loginThirdParty(this, SHARE_MEDIA.QQ, new UMSharePlatform.LoginSuccessCallback() {
                    @Override
                    public void getLoginData(String uid) {
                        L.i("QQuid:    " + uid);
                        showProgressDialog(null);
                        if (!"2".equals(UserTool.getUserType())) {
                            LoginPresenter.quicklogin(mContext, uid, 2,
                                    LoginAct.this);
                        } else {
                            LoginPresenter.quickHrLogin(uid, 2, LoginAct.this);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Validates the password-mode fields in order: number empty, number pattern, password empty,
     * then RegexUtils.isPassword, stopping at the first failure. Only then does it show the
     * progress dialog and send the number, the MD5 of the password (not the plain text) and "1" to
     * the personal or "2"-type presenter call.
     */
    private void loginByPass(View view) {
        // view is the clicked button, and its window token is used to close the keyboard.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);//关闭软键盘
        String mobile = et_login_usercount.getText().toString().trim();
        String password = et_login_password.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            T.showShort("请输入手机号!");
            return;
        }
        if (!PatternUtils.isMobileNo(mobile)) {
            T.showShort("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            T.showShort("请输入密码!");
            return;
        }
        if (!RegexUtils.isPassword(password)) {
            T.showShort("账号或者密码不正确！密码6-12位(必须包含数字和字母，不能使用特殊字符)");
            return;
        }
        // The success and binding callbacks in this class dismiss this dialog.
        showProgressDialog(null);
        if (!"2".equals(UserTool.getUserType())) {
            LoginPresenter.login(mContext, mobile, MD5Util.getMD5String(password), "1",
                    this);
        } else {
            LoginPresenter.hrLogin(mobile, MD5Util.getMD5String(password),
                    "1", this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so a third-party login started in OnClick can complete
        // and reach its LoginSuccessCallback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * isLogOut controls both the exit broadcast in initView and the back behaviour in onBack.
     */
    public static void startAction(Activity activity, boolean isLogOut) {
        Intent intent = new Intent(activity, LoginAct.class);
        intent.putExtra("isLogOut", isLogOut);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void binding(String uid, int type) {
        dismissProgressDialog();
        BindingAct.startAction(uid, type, this);
    }

    @Override
    public void onDataSuccess(Object obj) {

    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onToLogin(String msg) {

    }

    /**
     * For a non-null user, persists the token and user, starts the IM client and IMService, opens
     * PersonalMainAct with 0 and finishes. A null user only dismisses the dialog and leaves this
     * screen open.
     */
    @Override
    public void onLoginSuccess(PerUser user) {
        dismissProgressDialog();
        if (user != null) {
            SPUtil.saveToken(user.getToken());
            SPUtil.saveUser(user);
            // When the user has no code, one is requested through MinePrt and stored under
            // SPKey.userCode on success; the navigation below does not depend on its result.
            if (TextUtils.isEmpty(user.getUserCode())) {
                MinePrt.SetUserCode(new DataBaseView<SetOldCode>() {
                    @Override
                    public void onDataSuccess(SetOldCode responseBase) {
                        SPUtil.put(SPKey.userCode, responseBase.getUserCode());
                    }

                    @Override
                    public void onSuccess(String msg) {

                    }

                    @Override
                    public void onFaile(String msg) {

                    }

                    @Override
                    public void onToLogin(String msg) {

                    }
                });
            }
            IMClientManager.getInstance(this).initMobileIMSDK();
            startService(new Intent(this, IMService.class));
            PersonalMainAct.startAction(mActivity, 0);
            boolean isLogOut = this.isLogOut;
            finish();
        }
    }

    /**
     * Saves the token and HR user, registers the stored device token through saveHrDevice, starts
     * the IM client and IMService, then chooses the HRMainAct start argument.
     */
    @Override
    public void onHRLoginSuccess(HrUser data) {
        dismissProgressDialog();
        SPUtil.saveToken(data.getToken());
        SPUtil.saveHrUser(data);
        LoginPresenter.saveHrDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "2", "1", data.getId());
        IMClientManager.getInstance(this).initMobileIMSDK();
        startService(new Intent(this, IMService.class));
        // Integrity 1 or 2 opens HRMainAct with 0. Integrity 3 opens it with 2 when auth is 1 or
        // 3, and with 0 when auth is 0 or 2. Any other combination opens nothing, yet finish still
        // runs below.
        switch (data.getIsIntegrity()) {
            case 1:
                HRMainAct.startAction(mActivity, 0);
                break;
            case 2:
                HRMainAct.startAction(mActivity, 0);
                break;
            case 3:
                switch (data.getIsAuth()) {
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

    protected MyReceiver receiver;

    /**
     * Finishes this activity when it receives the exit_app action.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.fentato.job.exit_app")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy finish normally when no receiver was set.
        if (receiver != null)
            unregisterReceiver(receiver);
    }


}
