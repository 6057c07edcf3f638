/*
 * Shows one company's detail screen. On every resume it asks CompanyPresenter for the company
 * whose id came through startAction, and keeps the progress dialog up for at least 500 ms. It then
 * fills the header and hands the data to the profile tab. A ViewPager holds two tabs, profile and
 * open positions, driven by a MagicIndicator title bar. The favorite field mirrors the company's
 * collected state: the collect button sends a save or cancel request, and onSuccess flips the
 * field and the icon. Sharing first fetches a short position list whose reply feeds the share
 * content, while the share dialog asks for permissions before sharing.
 */
package com.fentato.job.personal.company.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.adapter.NewMainFrgAdp;
import com.fentato.job.common.widgets.MyShareDialog;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.company.prt.CompanyPresenter;
import com.fentato.job.personal.company.ui.frg.NewProfileFrg;
import com.fentato.job.personal.company.ui.frg.NewRecruitingFrg;
import com.fentato.job.personal.mine.ui.CreatResume1;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.ShareTool;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.magicindicator.MagicIndicator;
import com.fentato.job.util.magicindicator.ViewPagerHelper;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公司详情页
 */
public class NewCompanyDetailAct extends BaseAct<CompanyDetail> implements PositionView<DataList<Position>> {

    /**
     * Value of the type extra that marks the HR side; every other value, including the -1 default
     * used when the extra is missing, is treated as the personal side.
     */
    public static final int HR = 1;//hr端判断

    @BindView(R.id.iv_cd_back)
    ImageView iv_cd_back;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.iv_cd_collect)
    ImageView iv_cd_collect;//收藏
    @BindView(R.id.iv_cd_share)
    ImageView iv_cd_share;//分享
    @BindView(R.id.tv_cd_name)
    TextView tv_cd_name;
    @BindView(R.id.tv_cd_type)
    TextView tv_cd_type;
    @BindView(R.id.iv_cd_logo)
    ImageView iv_cd_logo;

    /**
     * Pager pages in tab order: index 0 is the profile tab and index 1 the recruiting tab,
     * matching the two titles built in initMagicIndicator.
     */
    private List<NewBaseFrg> mFragments;
    /**
     * Kept apart from the list so showInfo can push loaded data into the profile tab.
     */
    private NewProfileFrg mProfileFrg;
    /**
     * Last loaded company, later passed to ShareTool as share content; null until a detail has
     * been shown.
     */
    private CompanyDetail mCompanyDetail;
    private String companyId;
    /**
     * Read from the intent; the HR value hides the collect icon state and skips all favorite
     * handling.
     */
    private int type;
    /**
     * 1 when the company is collected, 0 otherwise; set from the loaded detail and flipped in
     * onSuccess, it decides whether a click saves or cancels.
     */
    private int favorite;
    private SHARE_MEDIA medias;//什么平台的分享
    /**
     * startTime is taken when a load starts; endTime and durTime measure how long the reply took,
     * for the 500 ms minimum.
     */
    private long startTime;
    private long endTime;
    private long durTime;
    private boolean isShowing;

    /**
     * Always reports HR to the base activity, whatever type extra came in.
     */
    @Override
    public int getType() {
        return HR;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_company_detail;
    }

    /**
     * Reloads on every resume, so returning from login or resume creation shows fresh favorite
     * state; the dialog shown here is dismissed in showInfo.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog(null);
        startTime = new Date().getTime();
        CompanyPresenter.getCompanyDetail(companyId, this);
    }

    @Override
    public void initView() {
        //构建深链接 Intent（结果未使用）
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("pushscheme://com.fentato.job/newcompanydetail"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.toUri(Intent.URI_INTENT_SCHEME);

        // Keys must match those written by startAction; a missing type gives -1, which counts as
        // the personal side.
        type = getIntent().getIntExtra("type", -1);
        companyId = getIntent().getStringExtra("companyId");

        if (type != HR) {//个人端显示收藏
            iv_cd_collect.setVisibility(View.VISIBLE);
        } else {//hr端隐藏收藏
            iv_cd_collect.setVisibility(View.GONE);
        }

        // This stored flag is checked after the type check, so it decides the final visibility: 1
        // hides the collect button, any other value shows it.
        int collcation = (int) SPUtil.get(SPKey.COLLCTION, 0);
        if (collcation == 1) {//收藏
            iv_cd_collect.setVisibility(View.GONE);
        } else {//默认
            iv_cd_collect.setVisibility(View.VISIBLE);
        }
        mFragments = new ArrayList<>();
        mProfileFrg = new NewProfileFrg();
        mFragments.add(mProfileFrg);

        // Configured from the intent values, so this tab does not depend on the detail load that
        // fills the profile tab.
        NewRecruitingFrg mRecruitingFrg = new NewRecruitingFrg();
        mRecruitingFrg.setCompanyId(companyId);
        mRecruitingFrg.setType(type);
        mFragments.add(mRecruitingFrg);

        NewMainFrgAdp mAdapter = new NewMainFrgAdp(getSupportFragmentManager(), mFragments);
        view_pager.setAdapter(mAdapter);

        initMagicIndicator();

        // Forwards each scroll event so the indicator line and title clipping follow the pager
        // during swipes.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magic_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magic_indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magic_indicator.onPageScrollStateChanged(state);
            }
        });
        ViewPagerHelper.bind(magic_indicator, view_pager);
    }

    /**
     * Builds a two-title navigator whose titles switch the pager on tap; the title list must keep
     * the same length and order as mFragments.
     */
    public void initMagicIndicator() {
        final List<String> mDataList = new ArrayList<>();
        mDataList.add("公司简介");
        mDataList.add("在招职位");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#46D0A1"));
                indicator.setMode(2);
                // Fixes the line at 25 dp, converted to pixels for the current screen density.
                indicator.setLineWidth(UIUtil.dip2px(mContext, 25));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(Color.parseColor("#666666"));
                clipPagerTitleView.setClipColor(Color.parseColor("#46D0A1"));
                clipPagerTitleView.setTextSize(UIUtil.dip2px(mContext, 15));
                // index is captured per title, so tapping the second title moves the pager to the
                // recruiting tab.
                clipPagerTitleView.setOnClickListener(v -> view_pager.setCurrentItem(index));
                return clipPagerTitleView;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magic_indicator.setNavigator(commonNavigator);

        // must after setNavigator
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // A transparent ColorDrawable reporting a 100 dp width acts as spacing, and because
        // dividers show only in the middle it sits between the two titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 100);
            }
        });
    }

    /**
     * Keeps the loading dialog up for at least 500 ms: a reply after 120 ms is held for 500 - 120
     * = 380 ms, while one after 700 ms is handled at once. A null detail closes the screen on
     * either path.
     */
    @Override
    public void onDataSuccess(CompanyDetail data) {
        /*最短显示时间500ms*/
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        if (durTime < 500) {
            // A Handler built without arguments posts to the looper of the thread that creates it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (data == null) {
                        finish();
                    } else {
                        showInfo(data);
                    }
                }
            }, 500 - durTime);
        } else {
            if (data == null) {
                finish();
            } else {
                showInfo(data);
            }
        }
    }

    /**
     * The dialog is dismissed before the null check, so the finish path also clears it. A reply
     * that comes after onDestroy finds the views unbound and is dropped.
     */
    private void showInfo(CompanyDetail companyDetail) {
        dismissProgressDialog();
        if (iv_cd_logo == null) {
            return;
        }
        mCompanyDetail = companyDetail;
        if (null == mCompanyDetail) {
            finish();
            return;
        }
        // Only the personal side reads the favorite flag, so for HR favorite stays 0.
        if (type != HR) {//个人端
            favorite = companyDetail.getFavorite();
            if (favorite == 1) {
                iv_cd_collect.setImageResource(R.drawable.position_detail_collection_checked);
            } else {
                iv_cd_collect.setImageResource(R.drawable.position_detail_collection_wite);
            }
        }

        Glide.with(mContext).load(mCompanyDetail.getAvatar()).apply(DefaultPicUtil.getDefaultCompanyPic()).into(iv_cd_logo);
        UIUtil.setTxt(tv_cd_name, mCompanyDetail.getCompanyName());
        //行业 | 融资阶段 | 规模
        UIUtil.setTxt(tv_cd_type, mCompanyDetail.getIndustryName() + "  |  " +
                mCompanyDetail.getPhasesName() + "  |  " + mCompanyDetail.getCompanySizeName());
        // Runs last, after the header is filled, so the profile tab gets the same detail object as
        // the header.
        mProfileFrg.initData(companyDetail);
    }

    /**
     * The pager id is listed too, but only the three buttons have cases below, so a click on the
     * pager does nothing.
     */
    @OnClick({R.id.iv_cd_back, R.id.iv_cd_collect, R.id.iv_cd_share, R.id.view_pager})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cd_back:
                finish();
                break;
            case R.id.iv_cd_collect:
                // Logged-out users are sent to login; onResume reloads the detail when this screen
                // comes back.
                if (UserTool.getLoginState()) {
                    if (type != HR) {//个人端
                        String resumeId = (String) SPUtil.get(SPKey.resumeId, "");
                        // No stored resume id means no online resume yet: a toast shows, one
                        // second later the resume creation screen opens, and no favorite request
                        // is sent.
                        if (TextUtils.isEmpty(resumeId)) {
                            T.showShort("请先完善在线简历");
                            new Handler().postDelayed(new Runnable() {//1秒后跳转创建简历
                                @Override
                                public void run() {
                                    CreatResume1.startAction(mActivity, 2, null);
                                }
                            }, 1000);
                            return;
                        }
                        // Dismissed in onSuccess once the save or cancel request succeeds.
                        showProgressDialog(null);
                        if (favorite == 1) {//已收藏去取消
                            CompanyPresenter.cancelFavoriteCompany(companyId, this);
                        } else {//未收藏去收藏
                            CompanyPresenter.saveFavirateCompany(companyId, this);
                        }
                    }
                } else {
                    LoginAct.startAction(mActivity, false);
                }
                break;
            case R.id.iv_cd_share:
                // Fetches page 1 with 5 positions for the share content; the reply arrives in
                // onPositionSuccess on its own, apart from the dialog opened below.
                CompanyPresenter.getPositonListByCompId(1, 5, companyId, this);
                MyShareDialog shareDialog = new MyShareDialog(mContext, R.style.MyDialog);
                shareDialog.setYesOnclickListener(new MyShareDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesOnclick(SHARE_MEDIA share_media) {
                        // Sharing starts only after the storage, location and Wi-Fi permissions
                        // are granted under request code 100; a refusal only shows a toast.
                        EasyPermission.build()
                                .mRequestCode(100)
                                .mContext(NewCompanyDetailAct.this)
                                .mPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE)
                                .mResult(new EasyPermissionResult() {
                                    @Override
                                    public void onPermissionsAccess(int requestCode) {
                                        super.onPermissionsAccess(requestCode);
                                        medias = share_media;
                                        ShareTool.share(mActivity, medias, "1");
                                    }

                                    @Override
                                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permission) {
                                        super.onPermissionsDismiss(requestCode, permission);
                                        T.showShort("分享权限被拒绝，无法分享");
                                    }

                                    @Override
                                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permission) {
                                        T.showShort("分享权限未开启，无法分享");
                                        return true;
                                    }

                                }).requestPermission();
                    }
                });
                shareDialog.show();
                break;
        }
    }

    /**
     * Handles replies to both save and cancel. It ignores the result and inverts favorite, so
     * favorite must still hold the value it had when the request was sent.
     */
    @Override
    public void onSuccess(String result) {
        dismissProgressDialog();
        if (favorite == 0) {
            T.showShort("收藏成功");
            favorite = 1;
            iv_cd_collect.setImageResource(R.drawable.position_detail_collection_checked);
        } else {
            T.showShort("取消收藏");
            favorite = 0;
            iv_cd_collect.setImageResource(R.drawable.position_detail_collection_wite);
        }
    }

    /**
     * Scales only the alpha channel: for 0xFF46D0A1 and fraction 0.5, alpha becomes (int)(255 *
     * 0.5) = 127 and the red, green and blue parts are kept.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Pass HR as type for the HR side; any other value opens the personal view with collecting.
     * The screen opens with a fade in and fade out instead of the default transition.
     */
    public static void startAction(Activity activity, int type, String companyId) {
        Intent intent = new Intent(activity, NewCompanyDetailAct.class);
        intent.putExtra("type", type);
        intent.putExtra("companyId", companyId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Builds the share content from the fetched rows together with the detail last stored in
     * mCompanyDetail.
     */
    @Override
    public void onPositionSuccess(DataList<Position> positionList) {
        //分享回调
        ShareTool.initShareCom(mActivity, positionList.getRows(), mCompanyDetail);
    }
}
