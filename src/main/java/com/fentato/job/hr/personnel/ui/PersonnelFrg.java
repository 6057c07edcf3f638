/*
 * Shows an HR user a paged list of candidate resumes, filtered by one of the HR's own positions,
 * the current city and several filter values, and lets the user switch position, city, sort type
 * and filters. iniView registers a GPS-settings observer and EventBus, then initList requests the
 * position list; onPositionSuccess keeps the active positions, fills the tab strip, selects the
 * first one and requests resume page 1. onDataSuccess passes each page to
 * PersonnelFrgTool.handleResult. Every resume request reuses the same shared filter fields plus
 * currPage, and touches on the window are blocked before most requests and cleared in onFaile. An
 * AMap location client fills in the city code and name.
 */
package com.fentato.job.hr.personnel.ui;

import android.Manifest;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fentato.job.R;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectorPostionAct;
import com.fentato.job.common.ui.view.HRLoginView;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.bean.VertifateBean;
import com.fentato.job.hr.mine.prt.CountView;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.hr.personnel.bean.Personnel;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.hr.personnel.ui.adp.PersonnelAdapter;
import com.fentato.job.personal.mine.prt.MinePrt;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.tools.UserTool;
import com.fentato.job.tools.extract.PersonnelFrgTool;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.magicindicator.MagicIndicator;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.fentato.job.util.refresheader.StoreHouseHeader;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.api.RefreshHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人才
 */
public class PersonnelFrg extends NewBaseFrg implements DataBaseView<DataList<Personnel>>, CountView<VertifateBean>,
        HRLoginView<HrUser>, PositionView<DataList<PositionDetail>>, AMapLocationListener {

    /**
     * Views below are injected by ButterKnife from frg2_personnel; several callbacks check
     * fl_personnel_content for null before using any of them.
     */
    @BindView(R.id.tv_city_name)
    TextView tv_city_name;
    @BindView(R.id.iv_rd_logo)
    ImageView iv_rd_logo;
    @BindView(R.id.tv_handling_tip)
    TextView tv_handling_tip;
    @BindView(R.id.tv_handling_tip_2)
    TextView tv_handling_tip_2;
    @BindView(R.id.tv_handling_operate_2)
    TextView tv_handling_operate_2;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.tv_new)
    TextView tv_new;

    @BindView(R.id.ig_rmd_index)
    ImageView ig_rmd_index;

    @BindView(R.id.ig_new_index)
    ImageView ig_new_index;
    @BindView(R.id.ig_search)
    ImageView ig_search;
    @BindView(R.id.tv_operate1)
    TextView tv_operate1;
    @BindView(R.id.rl_company_selector)
    LinearLayout rl_company_selector;
    @BindView(R.id.ll_personnel_operate)
    LinearLayout ll_personnel_operate;
    @BindView(R.id.tv_personnel_operate)
    TextView tv_personnel_operate;
    @BindView(R.id.iv_personnel_icon)
    ImageView iv_personnel_icon;
    @BindView(R.id.tv_personnel_tip)
    TextView tv_personnel_tip;
    @BindView(R.id.ll_personnel_handing)
    LinearLayout ll_personnel_handing;
    /**
     * Pulling this layout, or srl_state, re-requests the HR's info rather than the resume list;
     * onHRLoginSuccess and onFaile end its refresh animation.
     */
    @BindView(R.id.srl_handing)
    SmartRefreshLayout srl_handing;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    /**
     * Refresh and load-more on this layout drive resume paging, set up in initList.
     */
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.srl_state)
    SmartRefreshLayout srl_state;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.fl_personnel_content)
    View fl_personnel_content;
    /**
     * Tab strip with one tab per active position, driven directly by the tab click handler rather
     * than by a pager.
     */
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    /**
     * Its adapter reads positionDetailList live, so onPositionSuccess calls notifyDataSetChanged
     * after refilling that list.
     */
    private CommonNavigator commonNavigator;
    /**
     * Backs rl_list; item clicks read the candidate at the clicked position from getmDatas.
     */
    private PersonnelAdapter mTestAdapter;
    @Override
    protected int setContentView() {
        return R.layout.frg2_personnel;
    }

    /**
     * startTime is stamped in onResume; onDataSuccess uses endTime and durTime to keep results
     * from appearing sooner than 500 ms after that stamp.
     */
    private long startTime;
    private long endTime;
    private long durTime;
    /**
     * 1-based resume page. Every new query resets it to 1, load-more increments it, and onFaile
     * undoes that increment.
     */
    private int currPage = 1;
    /**
     * Passed with currPage to PersonnelFrgTool.handleResult, which manages its content.
     */
    private List<Personnel> dataList = new ArrayList<>();

    @Override
    protected void iniView() {
        // The SEX and STATUS filter preferences are reset to 0 each time the view is built, while
        // the sex and state fields start as empty strings.
        SPUtil.put(SPKey.SEX, 0);
        SPUtil.put(SPKey.STATUS, 0);
        // Watches the allowed-location-providers setting so that turning GPS on in system settings
        // starts locating again; onDestroyView unregisters it.
        getContext().getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
        // Needed for MessageStateBus to receive events; paired with the unregister in
        // onDestroyView, since EventBus rejects a second register of the same object.
        EventBus.getDefault().register(this);
        // mGpsMonitor reads this manager to check whether the GPS provider is enabled.
        mLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        selectedMap = new HashMap<>();
        // Both pull-to-refresh layouts re-request HR info with the stored hrId, or an empty string
        // if none is stored.
        srl_handing.setOnRefreshListener(layout -> {
            MinePrt.getHrInfo(SPUtil.get(SPKey.hrId, ""), this);
        });
        srl_state.setOnRefreshListener(layout -> {
            MinePrt.getHrInfo(SPUtil.get(SPKey.hrId, ""), this);
        });
        // initList builds the adapter and starts the position request, then locating starts, then
        // the tab strip is built.
        initList();
        locationMe();
        initMagicIndicator();
    }

    /**
     * Builds the position tab strip. Tab count and titles come from positionDetailList, and
     * transparent 30dp dividers separate the tabs.
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // positionDetailList is set at declaration and only cleared later, so in practice
                // this returns its size.
                return positionDetailList == null ? 0 : positionDetailList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //指标线
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // White line indicator in MODE_EXACTLY with a fixed 25dp width and 24dp height.
                indicator.setColors(Color.parseColor("#ffffff"));
                //设置滑块样式和宽度
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(getContext(), 25));
                indicator.setLineHeight(UIUtil.dip2px(getContext(), 24));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView view = new ClipPagerTitleView(context);
                // index is below getCount, so it is within positionDetailList.
                view.setText(positionDetailList.get(index).getTitle());
                view.setTextColor(Color.parseColor("#FF888888"));
                view.setClipColor(Color.parseColor("#000000"));
                // The size passed here is converted from dp to pixels first.
                view.setTextSize(UIUtil.dip2px(context, 16));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tab click starts a new query, so paging restarts at page 1.
                        currPage = 1;
                        //点击尝试锁定
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // With no pager attached, the indicator is moved by hand: select the tab,
                        // then report a scroll at offset 0 so it snaps to that tab.
                        magic_indicator.onPageSelected(index);
                        magic_indicator.onPageScrolled(index, 0.0f, 0);
                        // The chosen position becomes the filter for later refresh, load-more,
                        // city and sort requests. Its orders value is stored as expirences and is
                        // also sent as the experience argument.
                        postionid = positionDetailList.get(index).getId();
                        SPUtil.put("postionid", positionDetailList.get(index).getId());
                        title = positionDetailList.get(index).getTitle();
                        expirences = String.valueOf(positionDetailList.get(index).getOrders());
                        SPUtil.put("expirences", expirences);
                        SPUtil.put("zhiwei", positionDetailList.get(index).getTitle());
                        SPUtil.put("posid", positionDetailList.get(index).getId());
                        // Requests page 1 with page size 20, passing the literal 1 rather than
                        // currPage, which was just set to 1.
                        ResumePrt.indexResumeList(cityCode, "", "", sex, state, degree, String.valueOf(positionDetailList.get(index).getOrders()), sales, 1,
                                20, positionDetailList.get(index).getId(), type, PersonnelFrg.this);
                    }
                });
                return view;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // A ColorDrawable with no color draws nothing, so the divider only adds space.
        // getIntrinsicWidth is overridden to give it a 30dp width.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 30);
            }
        });
    }


    /**
     * The handler on the main looper makes onChange run on the UI thread. Any change to the
     * provider setting triggers it, but locating restarts only when GPS is enabled.
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationMe();
            }
        }
    };
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only one client is kept at a time; doLocationMe and onDestroyView destroy it.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Rebuilt on every locationMe call.
     */
    private EasyPermission easyPermission;
    private LocationManager mLocationManager;
    /**
     * Asks for coarse and fine location and Wi-Fi permissions under request code 100. Once they
     * are granted, doLocationMe starts a new client; if they are denied, a short toast is shown.
     */
    public void locationMe() {
        easyPermission = EasyPermission.build()
                .mRequestCode(100)
                .mContext(getActivity())
                .mPerms(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        doLocationMe();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        T.showShort("定位权限被拒绝，无法为您定位");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> permissions) {
                        // isShowing limits this toast to one per fragment instance.
                        if (!isShowing) {
                            isShowing = true;
                            T.showShort("定位权限未开启，无法为您定位");
                        }
                        return true;
                    }
                });
        easyPermission.requestPermission();
    }

    /**
     * Set once and not reset in this class.
     */
    private boolean isShowing;

    private void doLocationMe() {
        // A new client is created on every grant; the previous one is destroyed first.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // Address data is requested so that getCity and getAdCode are filled in onLocationChanged.
        mLocationOption.setNeedAddress(true);
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for an update every 2000 ms, but onLocationChanged stops the client after the first
        // non-null result, whether it succeeded or failed.
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onChecked() {
        if (fl_personnel_content != null) {
            PersonnelFrgTool.changeState(tv_handling_operate_2, fl_personnel_content, tv_personnel_operate, iv_personnel_icon, tv_personnel_tip,
                    getActivity(), ll_personnel_operate, iv_rd_logo, tv_handling_tip, tv_handling_tip_2, PersonnelFrg.this);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mlocationClient!=null) {
            mlocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        getContext().getContentResolver().unregisterContentObserver(mGpsMonitor);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fl_personnel_content != null) {
            PersonnelFrgTool.changeState(tv_handling_operate_2, fl_personnel_content, tv_personnel_operate, iv_personnel_icon, tv_personnel_tip,
                    getActivity(), ll_personnel_operate, iv_rd_logo, tv_handling_tip, tv_handling_tip_2, PersonnelFrg.this);
        }
        startTime = new Date().getTime();
        MinePrt.getHrInfo(SPUtil.get(SPKey.hrId, ""), this);
        tv_operate1.setVisibility(View.GONE);
    }

    private Map<String, Integer> selectedMap;
    /**
     * Active positions only, in server order; list index equals tab index in the strip.
     */
    private List<PositionDetail> positionDetailList = new ArrayList<>();
    private void initList() {
        SPUtil.get(SPKey.hrId, "");
        // Requests the first 20 positions with empty filters, with this fragment as the
        // PositionView callback.
        PositionPrt.getPositionList(currPage, 20, "", "", this);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divide_gray_six));
        rl_list.addItemDecoration(decoration);
        mTestAdapter = new PersonnelAdapter(getContext(), 2);
        mTestAdapter.setOnItemClickListener(new PersonnelAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                // Opens the candidate at the clicked row together with the current position's
                // title and id. The posted event also reaches this fragment's own MessageStateBus,
                // because the fragment is registered for MessageEvent.
                ResumeDetailAct.startAction(getActivity(), mTestAdapter.getmDatas().get(position).getId(), title, postionid, false,true);
                EventBus.getDefault().post(new MessageEvent("POSTIONCHOOSE",1));
                SPUtil.put("ischoose", false);
            }

            @Override
            public void onButton(View view, int position) {

            }
        });
        rl_list.setAdapter(mTestAdapter);
        // A StoreHouseHeader is given the string it draws while refreshing; other header types are
        // left as they are.
        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        if (refreshHeader instanceof StoreHouseHeader) {
            ((StoreHouseHeader) refreshHeader).initWithString("ManJob");
        }
        // Falls back to an empty city code when none is stored.
        cityCode = SPUtil.get(SPKey.currCityCode, "");
        currPage = 1;
        // Pull-to-refresh blocks touches and reloads page 1 with the current filters.
        srl_list.setOnRefreshListener(layout -> {
            //点击尝试锁定
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            currPage = 1;
            ResumePrt.indexResumeList(cityCode, "", "", sex, state, degree, expirences, sales, currPage, 20, postionid, type, this);
        });
        srl_list.setOnLoadMoreListener(layout -> {
            //点击尝试锁定
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The page is advanced before the request and isLoadingMore is set, so onFaile can
            // roll the page back; for example, a failed load of page 3 returns currPage to 2, and
            // the next load-more asks for page 3 again.
            currPage++;
            isLoadingMore = true;
            ResumePrt.indexResumeList(cityCode, "", "", sex, state, degree, expirences, sales, currPage, 20, postionid, type, this);
        });
    }

    @OnClick({R.id.ig_search,R.id.btn_release_position,R.id.ll_tab_city, R.id.ll_recommend, R.id.ll_new,R.id.ll_screen})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_release_position:
                ReleasePositonAct.startAction(getActivity(),null);
                break;
            case R.id.ig_search:
                SearchPersonnelNewAct.startAction(getActivity(),postionid);
                break;
            case R.id.ll_screen:
                SelectorPostionAct.startAction(getActivity());
                break;
            case R.id.ll_new:
                // Underlines "new", enlarges it to 16sp and greys "recommend" at 14sp; the
                // ll_recommend case does the reverse.
                ig_rmd_index.setVisibility(View.INVISIBLE);
                ig_new_index.setVisibility(View.VISIBLE);
                tv_recommend.setTextSize(14f);
                tv_new.setTextSize(16f);
                tv_new.setTextColor(getResources().getColor(R.color.black));
                tv_recommend.setTextColor(getResources().getColor(R.color.pos_color));
                // "new" selects the newest list and "" the recommended one. Switching restarts at
                // page 1.
                type = "new";
                currPage = 1;
                ResumePrt.indexResumeList(cityCode, "", "", sex, state, degree, expirences, sales, currPage, 20, postionid, type, this);
                break;
            case R.id.ll_recommend:
                type = "";
                tv_recommend.setTextColor(getResources().getColor(R.color.black));
                tv_new.setTextColor(getResources().getColor(R.color.pos_color));
                tv_recommend.setTextSize(16f);
                tv_new.setTextSize(14f);
                ig_rmd_index.setVisibility(View.VISIBLE);
                ig_new_index.setVisibility(View.INVISIBLE);
                currPage = 1;
                SPUtil.getUserId();
                ResumePrt.indexResumeList(cityCode, "", "", sex, state, degree, expirences, sales, currPage, 20, postionid, type, this);
                break;
            case R.id.ll_tab_city:
                // Opens the city picker with the current city name.
                SelectCityAct.startAction(getActivity(), cityName,true);
                break;
        }
    }


    /**
     * Shared query filters, all empty at start. Every indexResumeList call passes them in the same
     * order; MessageStateBus, tab clicks, setCity, onPositionSuccess and onLocationChanged update
     * them.
     */
    private String sex = "";
    private String sales = "";
    private String state = "";
    private String degree = "";
    private String expirences = "";
    private String cityName = "";
    private String cityCode = "";
    private String postionid = "";
    private String type = "";
    private String title = "";
    /**
     * True only while a load-more request is pending; cleared by onDataSuccess and onFaile.
     */
    private boolean isLoadingMore;

    @Override
    public void onFaile(String message) {
        //清除锁定
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (isLoadingMore) {
            isLoadingMore = false;
            currPage--;
        }
        // This one null check guards all four layouts, since they are bound together.
        if (srl_list != null) {
            srl_list.finishRefresh();
            srl_list.finishLoadMore();
            srl_state.finishRefresh();
            srl_handing.finishRefresh();
        }
    }

    @Override
    public void onHRLoginSuccess(HrUser user) {
        if (fl_personnel_content != null) {
            SPUtil.put(SPKey.userInfo,user);
            SPUtil.saveHrUser(user);
            srl_state.finishRefresh();
            srl_handing.finishRefresh();
            PersonnelFrgTool.changeState(tv_handling_operate_2, fl_personnel_content, tv_personnel_operate, iv_personnel_icon, tv_personnel_tip,
                    getActivity(), ll_personnel_operate, iv_rd_logo, tv_handling_tip, tv_handling_tip_2, PersonnelFrg.this);
        }
    }

    @Override
    public void onToLogin(String message) {
        //当前应用的用户登陆状态
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(), true);
        }
    }

    @Override
    public void binding(String value, int index) {

    }

    @Override
    public void onSuccess(String message) {

    }

    /**
     * Stores the city in fields and preferences, which onPositionSuccess reads back later, and
     * reloads page 1 for that city; tv_city_name must be bound when this is called.
     */
    public void setCity(String name, String code) {
        this.cityName = name;
        this.cityCode = code;
        tv_city_name.setText(cityName);
        SPUtil.put(SPKey.currCity, cityName);
        SPUtil.put(SPKey.currCityCode,cityCode);
        // A new city restarts at page 1.
        currPage = 1;
        ResumePrt.indexResumeList(cityCode, "", "", sex, state, degree, expirences, sales, currPage, 20, postionid, type, this);
    }

    @Override
    public void onDataSuccess(DataList<Personnel> data) {
        isLoadingMore = false;
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        if (durTime < 500) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //请求结果代码
                    PersonnelFrgTool.handleResult(data, getActivity(), srl_list, ll_content, rl_list, sp_state, currPage, dataList, mTestAdapter);
                    //dialog dismiss代码
                    dismissProgressDialog();
                }
            }, 500 - durTime);//延迟时长
        } else {
            //dialog dismiss代码
            dismissProgressDialog();
            //请求结果代码
            PersonnelFrgTool.handleResult(data, getActivity(), srl_list, ll_content, rl_list, sp_state, currPage, dataList, mTestAdapter);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void MessageStateBus(MessageEvent messageEvent) {
        PersonnelFrgTool.EventBusMsg(messageEvent, degree, expirences, sales, sex, state, cityCode, currPage, postionid, type, PersonnelFrg.this, positionDetailList, commonNavigator, PersonnelFrg.this);
        if(messageEvent.password01!=null){
            degree = messageEvent.password01;
        }
        if (messageEvent.password02 != null) {
            expirences = messageEvent.password02;
        }
        if (messageEvent.password03 != null) {
            sales = messageEvent.password03;
        }
        if (messageEvent.password04 != null) {
            sex = messageEvent.password04;
        }
        if (messageEvent.password05 != null) {
            state = messageEvent.password05;
        }
    }


    @Override
    public void onCountSuccess(VertifateBean bean) {
        PersonnelFrgTool.ResponseCompany(bean, tv_handling_tip, tv_handling_operate_2, getActivity());
    }

    @Override
    public void onPositionSuccess(DataList<PositionDetail> list) {
        cityName = SPUtil.get(SPKey.currCity, "");
        cityCode = SPUtil.get(SPKey.currCityCode, "");
        if (list != null) {
            if (TextUtils.isEmpty(cityName)) {
                cityCode = "";
            }
            currPage = 1;
            positionDetailList.clear();
            List<PositionDetail> listData = list.getRows();
            // Keeps only rows with status 1 and reNew 1; for example, rows with (status, reNew) of
            // (1,1), (0,1) and (1,0) leave just the first.
            for(int i = 0;i<listData.size();i++){
                if(listData.get(i).getStatus() == 1&&listData.get(i).getReNew()==1){
                    positionDetailList.add(listData.get(i));
                }
            }
            commonNavigator.notifyDataSetChanged();
            // no active position to select
            if (positionDetailList.isEmpty()) {
                return;
            }
            // The first kept position is selected by default. Its data is saved under the same
            // keys a tab click uses, and page 1 of resumes is requested.
            title = positionDetailList.get(0).getTitle();
            postionid = positionDetailList.get(0).getId();
            expirences = String.valueOf(positionDetailList.get(0).getOrders());
            SPUtil.put("expirences", expirences);
            SPUtil.put("postionid", postionid);
            SPUtil.put("zhiwei", positionDetailList.get(0).getTitle());
            SPUtil.put("posid", postionid);
            ResumePrt.indexResumeList(cityCode, "", "", sex, state, degree, expirences, sales, currPage, 20, postionid, type, this);
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();
                amapLocation.getAccuracy();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                amapLocation.getAddress();
                amapLocation.getCountry();
                amapLocation.getProvince();
                amapLocation.getCity();
                amapLocation.getDistrict();
                amapLocation.getStreet();
                amapLocation.getStreetNum();
                amapLocation.getCityCode();
                amapLocation.getAdCode();
                // One good fix is enough, so periodic updates stop here.
                mlocationClient.stopLocation();
                String city = amapLocation.getCity();
                // The location result gives a district-level adCode; its first four digits are
                // kept and "00" is appended to get the city-level code, e.g. "330106" becomes
                // "330100". An adCode shorter than four characters is skipped.
                String adCode = amapLocation.getAdCode();
                if (adCode != null && adCode.length() >= 4) {
                    cityCode = adCode.substring(0, 4) + "00";
                    SPUtil.put(SPKey.currCityCode, cityCode);
                }
                // Only names ending in 市 are used, with that suffix removed before storing and
                // showing. A name without it is neither stored nor shown.
                if (city != null && city.endsWith("市")) {
                    cityName = city.substring(0, city.length() - 1);
                    SPUtil.put(SPKey.currCity, cityName);
                    tv_city_name.setText(cityName);
                }
            } else {
                //定位失败
                mlocationClient.stopLocation();
            }
        }
    }
}
