/*
 * Base activity for screens that extend it. onCreate registers a receiver for the exit-app
 * broadcast, styles the status bar from getType() before the layout is set, inflates getLayoutId()
 * and binds views with ButterKnife. It then records the activity in ActivityStack and only after
 * that calls initView(), so subclasses can use bound views there. One loading dialog held in pd is
 * shared by the show and dismiss helpers and by the BaseView callbacks, which close it when a
 * request ends. onDestroy undoes this setup: it closes the dialog, unbinds views, unregisters the
 * receiver and removes the activity from the stack.
 */
package com.fentato.job.common.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.JobLodingDialog;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.ActivityStack;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.permission.EasyPermissionHelper;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.constant.RefreshState;
import com.fentato.job.util.statusbar.StatusBarCompat;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * T is the type passed to onDataSuccess, which subclasses implement; the other BaseView callbacks
 * are handled here.
 */
public abstract class BaseAct<T> extends AppCompatActivity implements DataBaseView<T> {

    /**
     * Only FULLSCREEN changes behaviour in this class: any other value from getType(), IMMERSION
     * included, gets the white status bar with dark text.
     */
    public static final int FULLSCREEN = 1;//全屏
    public static final int IMMERSION = 2;//沉浸式
    public static final String TAG = BaseAct.class.getSimpleName();
    /**
     * At most one dialog exists at a time: the show methods do nothing while pd is set, and
     * dismissProgressDialog clears it so the next show builds a new one.
     */
    protected JobLodingDialog pd;
    public Context mContext;
    private Unbinder binder;
    /**
     * Assigned first in onCreate because doBeforeSetcontentView passes it to StatusBarCompat, and
     * mContext is only set after the layout.
     */
    protected BaseAct mActivity;
    /**
     * Becomes true on the first configuration change delivered to this activity and is never reset
     * here.
     */
    protected boolean isConfigChange = false;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    protected MyReceiver receiver;//广播接受者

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

    /*
    注册广播
     */
    private void registerBroadcast() {
        //创建广播接受者对象
        receiver = new MyReceiver();
        // Only the exit_app action passes this filter, so MyReceiver gets no other broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        //设置广播的匹配值
        intentFilter.addAction("com.fentato.job.exit_app");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 复写onRequestPermissionsResult方法并转交给EasyPermissionHelper.onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the framework's own handling, so requests made through EasyPermissionHelper
        // get their results.
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Registered on every create, matching the single unregister in onDestroy.
        registerBroadcast();
        // Must come before setContentView because it changes the window's status bar. It calls
        // getType(), so subclasses must answer that without using views.
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        mContext = this;
        // Tells the push agent the app has started; this happens once for each activity created.
        PushAgent.getInstance(mContext).onAppStart();
        // Binding needs the layout already set, and it happens before initView uses the views.
        binder = ButterKnife.bind(this);
        ActivityStack.getScreenManager().pushActivity(this);//管理所有的Activity
        // Called last, so bound views, mContext and the stack entry are all ready.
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
        // Does nothing if a dialog is already held, even when message differs. The dialog built
        // here cannot be cancelled by the user.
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
                // A user cancel only notifies the listener. pd stays set until
                // dismissProgressDialog runs, and until then later show calls do nothing.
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
        // Calling this with no dialog does nothing. Clearing pd lets the next show call build a
        // fresh dialog.
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    /**
     * Empty hook with MAIN thread mode, so subclasses that override it get MessageEvent posts on
     * the UI thread. Delivery also requires registering this object with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent event) {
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isConfigChange = true;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's window goes away.
        dismissProgressDialog();
        super.onDestroy();
        binder.unbind();
//        注销广播
        unregisterReceiver(receiver);
        ActivityStack.getScreenManager().popActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after every finish(), including the one triggered by the exit broadcast, so
        // those closes fade too.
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
    }

    @Override
    public void onSuccess(String msg) {
        dismissProgressDialog();
        // Shows msg as a short toast once the dialog is closed. Loaded data goes through
        // onDataSuccess instead.
        com.fentato.job.util.T.showShort(msg);  //显示为短暂提示Toast
    }

    @Override
    public void onFaile(String msg) {
        // Failure only closes the dialog here; unlike MainBaseAct.onFaile, msg is not shown.
        dismissProgressDialog();
    }

    /**
     * Ends the list's pending load-more or refresh after a failed request. Other requests that
     * share onFaile leave the list as it is. Returns the page to keep: one less after a failed
     * load-more, so the next one asks for the same page again.
     */
    public static int endFailedLoad(SmartRefreshLayout srl_list, int currPage) {
        // Example: with state Loading and currPage 3, this returns 2. With Refreshing or any other
        // state, it returns 3 unchanged.
        if (srl_list.getState() == RefreshState.Loading) {
            srl_list.finishLoadMore();
            return currPage - 1;
        }
        if (srl_list.getState() == RefreshState.Refreshing) {
            srl_list.finishRefresh();
        }
        return currPage;
    }

    @Override
    public void onToLogin(String error) {  //跳转到登录页面(如在其他设备登录时)
        // This closes the progress dialog and does nothing more when not logged in. Otherwise it
        // removes the token before logging out, then opens the login screen.
        dismissProgressDialog();
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();
            com.fentato.job.util.T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(mActivity, true);
        }
    }

    //进程是否存在
    public boolean isProcessExist(Context context, int pid) {
        // Scans the running app processes and returns true on the first entry whose pid matches.
        // It returns false when no ActivityManager is available or no entry matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : appList) {
                if (info.pid == pid)  //在当前运行的所有进程中按pid查找
                {
                    Log.e("TAG", "333333");
                    return true;
                } else
                    Log.e("TAG", "666666");
            }
        }

        return false;
    }

    /**
     * 广播接受者，收到退出广播时关闭当前页面
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // finish() here is the overridden one, so the fade applies. Every live BaseAct has
            // registered this receiver, so one exit broadcast closes all of them.
            if (intent.getAction().equals("com.fentato.job.exit_app")) {
                finish();
            }
        }
    }
}
