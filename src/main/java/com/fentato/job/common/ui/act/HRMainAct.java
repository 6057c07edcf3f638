/*
 * Runs the recruiter-side main screen: a pager of three fragments (personnel, messages, mine)
 * switched by a radio group. The checked button also sets the title bar and status bar style, and
 * stores the page index in the shared JobApp.hrCurrentFrg. onResume restores that index, letting a
 * one-time "frg" launch extra override it first. onCreate asks for storage and phone-state
 * permissions and, once both are granted, requests version data and registers the device.
 * onDataSuccess starts a forced APK download when the version comparison returns 1. The screen
 * also drives an unread badge on the message button, gates the scanner behind a camera permission,
 * and exits only on a second back press within two seconds.
 */
package com.fentato.job.common.ui.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.VersionBean;
import com.fentato.job.common.service.push.PushService;
import com.fentato.job.common.ui.adapter.NewMainFrgAdp;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.common.widgets.NoScrollViewPager;
import com.fentato.job.common.widgets.NumberProgressBar;
import com.fentato.job.hr.chat.IMHRMessageFrg;
import com.fentato.job.hr.mine.HRMineFrg;
import com.fentato.job.hr.personnel.ui.PersonnelFrg;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.VersionUtils;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.fentato.job.util.statusbar.StatusBarCompat;
import com.fentato.job.util.version.config.UpdateConfiguration;
import com.fentato.job.util.version.listener.OnButtonClickListener;
import com.fentato.job.util.version.listener.OnDownloadListener;
import com.fentato.job.util.version.manager.DownloadManager;
import com.zaaach.alphamasklayout.AlphaMaskLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import q.rorbin.badgeview.QBadgeView;

/**
 * The VersionBean type argument matches the payload that onDataSuccess receives; the two listener
 * interfaces let the update manager call back into this activity.
 */
public class HRMainAct extends BaseAct<VersionBean> implements OnButtonClickListener, OnDownloadListener {


    private Class _UserPushService = PushService.class;
    /**
     * Static, so the flag is shared by every instance and outlives activity recreation; it is
     * cleared from a Timer thread, not the UI thread.
     */
    private static boolean mBackKeyPressed;
    private List<NewBaseFrg> mFragments;

    /**
     * Request code for the startup permission request; the scan request uses 100 instead.
     */
    private static final int RC_CODE_CALLPHONE = 1024;
    EasyPermission easyPermission;
    private boolean isShowing;
    private DownloadManager manager;
    private NumberProgressBar progressbar;
    private Intent intent;

    @BindView(R.id.rb_main_message)
    RadioButton rb_main_message;

    /**
     * Button ids in page order: an index into this array is also the pager page and the value kept
     * in JobApp.hrCurrentFrg, so it must stay aligned with the order of mFragments.
     */
    private int[] rbs = new int[]{
            R.id.rb_main_personnel,
            R.id.rb_main_message,
            R.id.rb_main_mine,
    };

    @BindView(R.id.mask_layout)
    AlphaMaskLayout mask_layout;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.vp_main_frg)
    NoScrollViewPager vp_main_frg;

    @BindView(R.id.rg_main_btn)
    ArbitrarilyRadioGroup rg_main_btn;

    /**
     * Created lazily on the first setCount call.
     */
    private QBadgeView mQBadgeView;


    @Override
    public int getLayoutId() {
        return R.layout.act_hr_main;
    }

    @Override
    public void initView() {
        // The add order fixes page indices 0 to 2, which must match rbs.
        mFragments = new ArrayList<>();
        mFragments.add(new PersonnelFrg());
        mFragments.add(new IMHRMessageFrg());
        mFragments.add(new HRMineFrg());
        vp_main_frg.setAdapter(new NewMainFrgAdp(getSupportFragmentManager(), mFragments));
        // A limit of 3 with three pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        vp_main_frg.setOffscreenPageLimit(3);
        // Maps the checked id back to its index by scanning rbs. For example, checking
        // R.id.rb_main_message gives i = 1, which hides the title bar, switches to a translucent
        // status bar with dark icons cleared, stores 1, and shows page 1.
        rg_main_btn.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < rbs.length; i++) {
                if (rbs[i] == checkedId) {
                    ll_title.setVisibility(View.GONE);
                    JobApp.hrCurrentFrg = i;
                    switch (i) {
                        case 0:
                            // Page 0 uses a white status bar in light mode so dark icons stay
                            // visible.
                            StatusBarCompat.setStatusBarColor(mActivity, Color.WHITE);
                            StatusBarCompat.changeToLightStatusBar(mActivity);
                            break;
                        case 1:
                            ll_title.setVisibility(View.GONE);
                            tv_title.setText("消息");
                            StatusBarCompat.translucentStatusBar(mActivity, true);
                            StatusBarCompat.cancelLightStatusBar(mActivity);
                            break;
                        case 2:
                            StatusBarCompat.translucentStatusBar(mActivity, true);
                            StatusBarCompat.cancelLightStatusBar(mActivity);
                            break;
                    }
                    // The pager moves after the index is stored, so onResume can later reselect
                    // the same tab.
                    vp_main_frg.setCurrentItem(i);
                }
            }
        });

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void start() {

    }

    /**
     * The "frg" extra names the page to open; onResume applies it once and then removes it. A fade
     * animation replaces the default transition.
     */
    public static void startAction(Activity activity, int frg) {
        Intent intent = new Intent(activity, HRMainAct.class);
        intent.putExtra("frg", frg);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runs on every creation. Only onPermissionsAccess continues the startup work, so if
        // either permission is refused, neither the version request nor device registration
        // happens.
        easyPermission = EasyPermission
                .build()
                .mRequestCode(RC_CODE_CALLPHONE)
                .mContext(this)
                .mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // Passes this activity with the request; version data is handled in
                        // onDataSuccess.
                        LoginPresenter.UpdateVersions(HRMainAct.this);

                        SPUtil.get(SPKey.DEVICETOKEN, "");

                        // Sends the stored device token, or an empty string if none is saved,
                        // together with the current user id.
                        LoginPresenter.saveHrDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "2", "1", SPUtil.getUserId());
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        if (!isShowing) {
                            isShowing = true;
                        }
                        return true;
                    }
                });
        easyPermission.requestPermission();



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Written on every resume, so the stored user type is "2" whenever this screen is in
        // front.
        SPUtil.put(SPKey.userType, "2");
        // Sets the mask fade from alpha 0 to 127 (about half of 255) with a duration of 250.
        mask_layout.setAlphaFrom(0);
        mask_layout.setAlphaTo(127);
        mask_layout.setDuration(250);

        Intent intent = getIntent();
        // -1 means no page was requested.
        int frg = intent.getIntExtra("frg", -1);

        // With no extra, the last checked tab is kept; for example, returning from another screen
        // reselects page 2 if "mine" was open.
        if (frg != -1) {
            JobApp.hrCurrentFrg = frg;
        }
        // Checking fires the listener from initView, which updates the bars and pager. The index
        // must be 0 to 2, or the array access throws.
        rg_main_btn.check(rbs[JobApp.hrCurrentFrg]);
        // Removing the extra means later resumes with the same intent fall back to
        // JobApp.hrCurrentFrg instead of forcing the launch tab again.
        intent.removeExtra("frg");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 110/220 pair is handled. The result carries the city name under "name" and its
        // code under "code", and both go to the personnel fragment at index 0.
        if (requestCode == 110 && resultCode == 220) {
            String city = data.getStringExtra("name");
            String area_id = data.getStringExtra("code");
            ((PersonnelFrg) mFragments.get(0)).setCity(city, area_id);
        }

    }

    /**
     * A count of 0 hides the badge without animation; any other count is shown as the number. On
     * first use the badge is bound to the message button, and the true flags give text size 10 and
     * padding 2 in dp.
     */
    public void setCount(int count) {
        if (mQBadgeView == null) {
            mQBadgeView = (QBadgeView) new QBadgeView(this).bindTarget(rb_main_message);
            mQBadgeView.setBadgeTextSize(10, true);
            mQBadgeView.setBadgePadding(2, true);
            mQBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            mQBadgeView.setShowShadow(false);
        }
        if (count == 0) {
            mQBadgeView.hide(false);
        } else {
            mQBadgeView.setBadgeNumber(count);
        }
    }


    /**
     * Requests the camera permission with code 100 and opens CaptureActivity only if it is
     * granted; a refusal, or an earlier permanent refusal, shows a toast instead.
     */
    public void scan() { // 真正跳转扫描界面
        EasyPermission
                .build()
                .mRequestCode(100)
                .mContext(this)
                .mPerms(Manifest.permission.CAMERA)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        CaptureActivity.startAction(mActivity);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        T.showShort("拍照权限被拒绝，无法扫码");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        T.showShort("拍照权限未开启，无法扫码");
                        return true;
                    }
                })
                .requestPermission();
    }


    @Override
    public void onBackPressed() {
        // The first press shows a toast and sets the flag. A Timer clears the flag after 2000 ms
        // and cancels itself so its thread ends. A second press inside that window broadcasts the
        // exit action and finishes.
        if (!mBackKeyPressed) {
            T.showShort("再次操作,退出程序");
            mBackKeyPressed = true;
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            // The custom exit action is broadcast before finishing, so any receiver registered for
            // it is notified.
            Intent appStatus = new Intent();
            appStatus.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appStatus.setAction("com.fentato.job.exit_app");
            sendBroadcast(appStatus);
            finish();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Does not call setIntent, so onResume keeps reading the intent that created the activity.
        super.onNewIntent(intent);
    }


    @Override
    public void onDataSuccess(VersionBean data) {
        // Only a result of exactly 1 from comparing the installed version with data.getVersion()
        // starts an update; any other result does nothing.
        int version = VersionUtils.compareVersions(VersionUtils.getVersion(mActivity), data.getVersion());
        if (version == 1) {
            // Forced upgrade with notification progress and a jump to the install page; this
            // activity is registered for button and download events.
            UpdateConfiguration configuration = new UpdateConfiguration()
                    .setEnableLog(true)
                    .setJumpInstallPage(true) //是否跳到安装界面
                    .setDialogButtonTextColor(Color.WHITE) //对话框按钮字体颜色
                    .setShowNotification(true) //是否显示下载进度到通知栏
                    .setShowBgdToast(false) //设置点击以后是否显示toast提示信息
                    .setForcedUpgrade(true)
                    //下载过程的监听
                    .setButtonClickListener(this)
                    .setOnDownloadListener(this);

            // The APK is saved as "jobapp.apk" from data.getUrl(). Its declared version code is
            // the installed code plus one, not a value from the server.
            manager = DownloadManager.getInstance(this);
            manager.setApkName("jobapp.apk")
                    .setApkUrl(data.getUrl())
                    .setSmallIcon(R.drawable.iclaucher)
                    .setShowNewerToast(true)
                    .setConfiguration(configuration)
                    .setApkVersionCode((int) VersionUtils.getAppVersionCode(mActivity) + 1)
                    .setApkDescription(data.getComment())
                    .download();

        }
    }

    /**
     * These listener callbacks are empty, so button clicks, progress, completion, cancellation and
     * errors cause no action here.
     */
    @Override
    public void onButtonClick(int id) {
    }

    @Override
    public void downloading(int max, int progress) {
    }

    @Override
    public void done(File apk) {
    }

    @Override
    public void cancel() {

    }

    @Override
    public void error(Exception e) {

    }
}
