/*
 * Base activity like BaseAct, but with no exit-broadcast receiver and no push start call, and
 * locked to portrait. onCreate styles the status bar from getType() and forces portrait before the
 * layout is set. It then binds views with ButterKnife, records the activity in ActivityStack and
 * calls initView() last. The shared pd dialog is opened by the show helpers and closed by the
 * BaseView callbacks and by onDestroy.
 */
package com.fentato.job.common.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.JobLodingDialog;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.ActivityStack;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.permission.EasyPermissionHelper;
import com.fentato.job.util.statusbar.StatusBarCompat;

public abstract class MainBaseAct<T> extends AppCompatActivity implements DataBaseView<T> {

    public static final int FULLSCREEN = 1;
    public static final int IMMERSION = 2;
    public static final String TAG = MainBaseAct.class.getSimpleName();
    /**
     * One dialog at a time: show methods skip while pd is set, and dismissProgressDialog clears
     * it.
     */
    protected JobLodingDialog pd;
    public Context mContext;
    private Unbinder binder;
    /**
     * Assigned before doBeforeSetcontentView, which passes it to StatusBarCompat.
     */
    protected MainBaseAct mActivity;
    /**
     * Set on a configuration change and never cleared here.
     */
    protected boolean isConfigChange = false;

    /**
     * 得到布局id
     */
    public abstract int getLayoutId();

    //获取类型
    public abstract int getType();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 进度框取消监听
     */
    public interface ProgressCancelListener {
        void onCancelProgress();
    }

    /**
     * 复写onRequestPermissionsResult方法并转交给EasyPermissionHelper.onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results after the framework handling, so EasyPermissionHelper callbacks fire.
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Must run before setContentView because it changes the window's status bar and
        // orientation.
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        mContext = this;
        // Needs the layout from the line above, and runs before initView uses the views.
        binder = ButterKnife.bind(this);
        ActivityStack.getScreenManager().pushActivity(this);//管理所有的Activity
        // Runs last, so views, mContext and the stack entry are ready.
        initView();
    }

    /**
     * 设置为全屏
     */
    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void cancelFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示过渡请求框
     */
    protected void showProgressDialog(ProgressCancelListener listener, String message) {
        // Skips when a dialog is already held, even if message differs. This dialog cannot be
        // cancelled by the user.
        if (pd == null) {
            pd = new JobLodingDialog(mContext, R.style.MyDialog);
            pd.setMsg(message);
            pd.setCancelable(false);
            if (!pd.isShowing())
                pd.show();
        }
    }

    public void showProgressDialog(final ProgressCancelListener listener) {
        if (pd == null) {
//            没有监听时不能点击取消
            boolean cancelable = listener == null ? false : true;
            pd = new JobLodingDialog(mContext, R.style.MyDialog);
            pd.setMsg("请稍后...");
            pd.setCancelable(cancelable);
            if (cancelable) {
                // A user cancel only calls the listener. pd stays set, so further show calls do
                // nothing until dismissProgressDialog runs.
                pd.setOnCancelListener(dialog -> listener.onCancelProgress());
            }
            if (!pd.isShowing())
                pd.show();
        }
    }

    /**
     * 销毁过渡请求框
     */
    public void dismissProgressDialog() {
        // Calling this with no dialog does nothing. Clearing pd lets the next show build a new
        // dialog.
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isConfigChange = true;
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window is destroyed, then unbinds views and leaves the
        // stack.
        dismissProgressDialog();
        super.onDestroy();
        binder.unbind();
        ActivityStack.getScreenManager().popActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish() fades, whoever calls it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 在setContentView之前加载
     */
    private void doBeforeSetcontentView() {
        if (getType() != FULLSCREEN) {  //非全屏时状态栏为白底黑字
            StatusBarCompat.setStatusBarColor(mActivity, Color.WHITE);
            StatusBarCompat.changeToLightStatusBar(mActivity);
        } else { //设置为全屏
            StatusBarCompat.translucentStatusBar(mActivity, true);
            StatusBarCompat.cancelLightStatusBar(mActivity);  //取消状态栏黑色字体
        }
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onSuccess(String msg) {
        dismissProgressDialog();
        com.fentato.job.util.T.showShort(msg);  //显示为短暂提示Toast
    }

    @Override
    public void onFaile(String msg) {
        dismissProgressDialog();
        // Unlike BaseAct, a failure also shows msg as a toast.
        com.fentato.job.util.T.showShort(msg);  //显示为短暂提示Toast
    }

    @Override
    public void onToLogin(String error) {  //跳转到登录页面(如在其他设备登录时)
        // Closes the progress dialog; nothing more when not logged in. Otherwise the token is removed
        // before logout and the login screen opens.
        dismissProgressDialog();
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();
            com.fentato.job.util.T.showShort("你的账号已在其他设备登录，请重新登陆");
            // Unlike BaseAct, this class registers no exit receiver, so these screens close only
            // through their own finish or the stack.
            LoginAct.startAction(mActivity, true);
        }
    }
}
