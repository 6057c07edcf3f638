/*
 * Hosts the personal user's four-tab home, with tabs for positions, companies, messages and mine,
 * held in a ViewPager and switched by a radio group. JobApp.currentFrg is shared with other code,
 * and it records which tab is selected across resumes. Startup asks for five runtime permissions;
 * device registration and the version check run only once none are missing. They run either at
 * once, after the permission result, or after returning from the app settings page. A newer server
 * version starts a forced APK download through DownloadManager. Two back presses within two
 * seconds broadcast an exit action and close the screen.
 */
package com.fentato.job.common.ui.act;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import com.fentato.job.common.ui.adapter.NewMainFrgAdp;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.common.widgets.NoScrollViewPager;
import com.fentato.job.common.widgets.NumberProgressBar;
import com.fentato.job.personal.chat.PerMessageFrg;
import com.fentato.job.personal.company.ui.frg.NewCompanyFrg;
import com.fentato.job.personal.mine.ui.frg.MineFrg2;
import com.fentato.job.personal.position.ui.ScorllPostionFrg2;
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
 * 个人首页
 */
public class PersonalMainAct extends BaseAct<VersionBean> implements OnButtonClickListener, OnDownloadListener {
    @BindView(R.id.mask_layout)
    AlphaMaskLayout mask_layout;
    @BindView(R.id.rb_per_main_message)
    RadioButton rb_per_main_message;
    @BindView(R.id.rg_main_btn)
    ArbitrarilyRadioGroup rg_main_btn;
    @BindView(R.id.vp_main_frg)
    NoScrollViewPager vp_main_frg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    private List<NewBaseFrg> mFragments;

    /**
     * Static, so it is shared by every instance; it stays true for 2 s after the first back press.
     */
    private static boolean mBackKeyPressed = false;//记录是否有首次按键

    private boolean isBindService;
    private String str_url = "";
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Holds the permissions still missing in myRequetPermission, and in onRequestPermissionsResult
     * the denied ones that can still be asked again.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Denied permissions whose rationale check is false, which the system will no longer prompt
     * for.
     */
    List<String> mNOQustion = new ArrayList<>();

    /**
     * Radio button ids in the same order as mFragments, so an index works for both;
     * JobApp.currentFrg indexes this array and must stay in 0..3.
     */
    private int[] rbs = new int[]{R.id.rb_main_position, R.id.rb_main_company, R.id.rb_per_main_message, R.id.rb_main_mine};

    private QBadgeView mQBadgeView;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A return of 0 means all five permissions are granted. Otherwise the system prompt opens
        // and the same two calls wait for onRequestPermissionsResult.
        if (myRequetPermission() == 0) {
            LoginPresenter.saveDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "1", "1", SPUtil.getUserId());
            LoginPresenter.UpdateVersions(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is used both by the first request and by the retry from the dialog below.
        if (requestCode == 1) {
            mPermissionList.clear();
            mNOQustion.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //判断用户是否点击了“Don‘t Ask again”选项
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        mNOQustion.add(permissions[i]);
                    } else {
                        mPermissionList.add(permissions[i]);
                    }
                }
            }

            // Permanent denials win over askable ones. The dialog opens the app's system settings
            // with NOT_NOTICE, and onActivityResult checks again on return.
            if (mNOQustion.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("码农招聘提示")
                        .setMessage("请给予 相应的权限")
                        .setPositiveButton("去允许", (dialogInterface, which) -> {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, NOT_NOTICE);
                        });
                mDialog = builder.create();
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            } else if (mPermissionList.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("请允许与相应的权限")
                        .setPositiveButton("去允许", (dialog, which) -> {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            ActivityCompat.requestPermissions(PersonalMainAct.this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
                        });

                alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            } else if (mPermissionList.size() == 0 && mNOQustion.size() == 0) {
                // Even with nothing denied, the phone-state permission is checked again before
                // registering; if it is not granted, this returns without registering.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                LoginPresenter.saveDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "1", "1", SPUtil.getUserId());
                LoginPresenter.UpdateVersions(this);
            }

        }
    }

    /**
     * Collects every permission from the array that is not granted, asks for them with code 1, and
     * returns how many there were. For example, if the two location permissions are missing, it
     * asks for those two and returns 2, so callers skip registration.
     */
    private int myRequetPermission() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(PersonalMainAct.this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }
        return mPermissionList.size();
    }

    private AlertDialog alertDialog;
    /**
     * Request code for the system settings page, matched in onActivityResult.
     */
    private final static int NOT_NOTICE = 2;//如果勾选了不再询问
    private AlertDialog mDialog;

    @Override
    protected void onResume() {
        super.onResume();
        mask_layout.setAlphaFrom(0);
        // The mask fades from alpha 0 to 0x7F, about half opacity, over 250 ms.
        mask_layout.setAlphaTo(0x7F);
        mask_layout.setDuration(250);
        Intent intent = getIntent();
        // -1 means no "frg" extra, so the last selected tab is kept.
        int frg = intent.getIntExtra("frg", -1);
        if (frg != -1) {
            JobApp.currentFrg = frg;
        }
        // Checking the radio button runs the listener in initView, which moves the pager to the
        // matching page.
        rg_main_btn.check(rbs[JobApp.currentFrg]);
        changeTopUI(JobApp.currentFrg);
        // The extra is removed so later resumes keep the user's current tab instead of going back
        // to the launch tab. For example, after startAction(activity, 2) and a switch to tab 0,
        // returning keeps tab 0.
        intent.removeExtra("frg");
    }

    @Override
    public void initView() {
        mFragments = new ArrayList<>();
        mFragments.add(new ScorllPostionFrg2());
        mFragments.add(new NewCompanyFrg());
        mFragments.add(new PerMessageFrg());
        mFragments.add(new MineFrg2());
        rb_per_main_message = findViewById(R.id.rb_per_main_message);
        vp_main_frg.setAdapter(new NewMainFrgAdp(getSupportFragmentManager(), mFragments));
        // Keeps up to two pages on each side of the current one alive, so with four tabs most
        // switches reuse existing fragment views.
        vp_main_frg.setOffscreenPageLimit(2);

        // Finds the index of the checked id in rbs, hides the title bar, shows that page and
        // restyles the status bar.
        rg_main_btn.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < rbs.length; i++) {
                if (rbs[i] == checkedId) {
                    ll_title.setVisibility(View.GONE);
                    vp_main_frg.setCurrentItem(i);
                    changeTopUI(i);
                }
            }
        });

        vp_main_frg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared tab index in step with the pager, which onResume reads back.
                JobApp.currentFrg = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The frg argument is the tab index that onResume selects first; it must be in 0..3.
     */
    public static void startAction(Activity activity, int frg) {
        Intent intent = new Intent(activity, PersonalMainAct.class);
        intent.putExtra("frg", frg);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request 110 are routed by result code: 220 goes to the company tab at index
        // 1, and 111 goes to the position tab at index 0. The casts rely on the order of
        // mFragments in initView.
        if (requestCode == 110 && resultCode == 220) {
            String cityName = data.getStringExtra("name");
            String cityCode = data.getStringExtra("code");
            ((NewCompanyFrg) mFragments.get(1)).setCity(cityName, cityCode);
        }
        if (requestCode == 110 && resultCode == 111) {
            String cityName = data.getStringExtra("name");
            String cityCode = data.getStringExtra("code");
            ((ScorllPostionFrg2) mFragments.get(0)).setCity(cityName, cityCode);
        }
        // Returning from the settings page checks all permissions again; registration and the
        // version check run only if none are still missing.
        if (requestCode == NOT_NOTICE) {//系统权限设置页面跳转回来
            if (myRequetPermission() == 0) {
                LoginPresenter.saveDevice(SPUtil.get(SPKey.DEVICETOKEN, ""), "1", "1", SPUtil.getUserId());
                LoginPresenter.UpdateVersions(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast, sets the flag and schedules a reset after 2000 ms. A
        // second press inside that window sends the exit broadcast and finishes.
        if (!mBackKeyPressed) {
            T.showShort("再次操作,退出程序");
            mBackKeyPressed = true;
            Timer timer = new Timer();//设置定时器
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                    timer.cancel();
                }
            }, 2000);//2s
        } else {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.fentato.job.exit_app");
            sendBroadcast(intent);
            finish();
        }
    }

    public void showMask() {
        mask_layout.showMask();
    }

    public void hideMask() {
        mask_layout.hideMask();
    }

    /**
     * Tabs 0 and 1 get a white status bar with dark icons. Tab 2 hides the title bar, sets the
     * title text and uses a translucent bar. Any other index, here tab 3, gets the translucent bar
     * only.
     */
    private void changeTopUI(int position) {
        switch (position) {
            case 0:
                StatusBarCompat.setStatusBarColor(mActivity, Color.WHITE);
                StatusBarCompat.changeToLightStatusBar(mActivity);
                break;
            case 1:
                StatusBarCompat.setStatusBarColor(mActivity, Color.WHITE);
                StatusBarCompat.changeToLightStatusBar(mActivity);
                break;
            case 2:
                ll_title.setVisibility(View.GONE);
                tv_title.setText("消息");
                StatusBarCompat.translucentStatusBar(mActivity, true);
                StatusBarCompat.cancelLightStatusBar(mActivity);
                break;
            default:
                StatusBarCompat.translucentStatusBar(mActivity, true);
                StatusBarCompat.cancelLightStatusBar(mActivity);
                break;
        }
    }

    /**
     * Creates the badge on the message tab on first use, at 10 size with 2 padding in the top end
     * corner and no shadow. A count of 0 hides it; any other count shows that number.
     */
    public void setCount(int totalUnreadCount) {
        if (mQBadgeView == null) {
            mQBadgeView = (QBadgeView) new QBadgeView(this)
                    .bindTarget(rb_per_main_message);
            mQBadgeView.setBadgeTextSize(10, true);
            mQBadgeView.setBadgePadding(2, true);
            mQBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            mQBadgeView.setShowShadow(false);
        }
        if (totalUnreadCount == 0) {
            mQBadgeView.hide(false);
        } else {
            mQBadgeView.setBadgeNumber(totalUnreadCount);
        }
    }

    /**
     * Asks for the camera with request code 100; when granted it opens CaptureActivity, and any
     * refusal only shows a toast.
     */
    public void scan() {
        EasyPermission.build()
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

    private DownloadManager manager;
    private NumberProgressBar progressbar;
    @Override
    public void error(Exception error) {
        T.showShort("请去网页下载");
    }

    @Override
    public void onDataSuccess(VersionBean bean) {
        // The download runs only when compareVersions of the installed version and the server's
        // version returns 1.
        if (VersionUtils.compareVersions(VersionUtils.getVersion(mActivity), bean.getVersion()) == 1) {
            UpdateConfiguration configuration = new UpdateConfiguration()
                    //输出错误日志
                    .setEnableLog(true)
                    //下载完成自动跳动安装页面
                    .setJumpInstallPage(true)
                    //设置按钮的文字颜色
                    .setDialogButtonTextColor(Color.WHITE)
                    //设置是否显示通知栏进度
                    .setShowNotification(true)
                    //设置是否提示后台下载toast
                    .setShowBgdToast(false)
                    //设置强制更新
                    .setForcedUpgrade(true)
                    //设置对话框按钮的点击监听
                    .setButtonClickListener(this)
                    //设置下载过程的监听
                    .setOnDownloadListener(this);

            // DownloadManager is used as a shared instance. The APK version code is set to the
            // installed code plus one, so 41 becomes 42, and forced upgrade is on in the
            // configuration.
            manager = DownloadManager.getInstance(this);
            manager.setApkName("manjob.apk")
                    .setApkUrl(bean.getUrl())
                    .setSmallIcon(R.drawable.iclaucher)
                    .setShowNewerToast(true)
                    .setConfiguration(configuration)
                    .setApkVersionCode((int) VersionUtils.getAppVersionCode(mActivity) + 1)
                    .setApkDescription(
                            bean.getComment())
                    .download();
        }
    }

    /**
     * These listener bodies are empty: the screen takes no action on dialog button clicks, or on
     * download start, progress, completion or cancel.
     */
    @Override
    public void onButtonClick(int id) {

    }

    @Override
    public void start() {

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
}
