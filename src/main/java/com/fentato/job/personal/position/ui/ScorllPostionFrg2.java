/*
 * Shows a paged list of job positions under a rotating banner, with newest and recommended tabs,
 * filters and a city picker. Pull-to-refresh, load-more, tab clicks, setCity, filter events and
 * onResume all call PositionPrt.queryPositionList with page size 20, the shared fields citycode,
 * type, degree, expirences and sales, the stored applyJob and resumeId, and this fragment as the
 * callback. Results come back to onDataSuccess, which holds them until at least 500 ms after
 * startTime. handleResult then picks between the empty state and the list, and handlePage replaces
 * or appends rows depending on currPage. The event bus is registered in iniView and unregistered
 * in onDestroyView, and the GPS setting observer is registered in onStart and unregistered in
 * onStop.
 */
package com.fentato.job.personal.position.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Outline;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.fentato.job.R;
import com.fentato.job.common.act.WebViewAct;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectorPostionAct;
import com.fentato.job.common.ui.presenter.SplashPresenter;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.position.bean.BannerImg;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.personal.position.prt.BannerView;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.tools.GlideImageLoader;
import com.fentato.job.tools.UserTool;
import com.fentato.job.tools.extract.ScorllPostionFrgTool;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.banner.Banner;
import com.fentato.job.util.banner.listener.OnBannerListener;
import com.fentato.job.util.chat.util.Constants;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.refresheader.StoreHouseHeader;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.refreshlayout.api.RefreshHeader;
import com.fentato.job.util.refreshlayout.constant.RefreshState;
import com.fentato.job.util.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback for three sources: position list responses, banner responses and AMap
 * location fixes.
 */
public class ScorllPostionFrg2 extends NewBaseFrg implements DataBaseView<DataList<Position>>,
        BannerView<List<BannerImg>>, AMapLocationListener {
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.b_position_banner)
    Banner b_position_banner;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_postion)
    TextView tv_postion;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.tv_new)
    TextView tv_new;
    @BindView(R.id.ig_rmd_index)
    ImageView ig_rmd_index;
    @BindView(R.id.ig_new_index)
    ImageView ig_new_index;
    @BindView(R.id.tv_city_name)
    TextView tv_city_name;
    private EasyPermission easyPermission;

    private AMapLocationClient mlocationClient;
    private PositionAdapter mPositionAdapter;
    /**
     * Backing list for the adapter; item clicks index into it, so it must match what the adapter
     * shows. handlePage clears it on page 1 and appends to it on later pages.
     */
    private List<Position> dataList = new ArrayList<>();
    /**
     * One-based page index. Every full reload sets it to 1 first, load-more raises it before
     * requesting, and onFaile lowers it again when a load-more fails.
     */
    private int currPage = 1;
    private String applyJobName;
    /**
     * Replaced only by a non-empty banner response; banner clicks index into it by position.
     */
    List<BannerImg> bannerList = new ArrayList<>();
    private LocationManager mLocationManager;

    /**
     * Set in iniView and onChecked; onDataSuccess measures the 500 ms minimum from this value.
     */
    private long startTime;  // 请求开始时间
    private long endTime; // 请求结束时间
    private long durTime;  // 网络请求时长
    private String cityName = "";
    /**
     * Sent as the list type: "new" for the newest tab and empty for the recommended tab.
     */
    private String type = "new";
    /**
     * Filter values; bus events overwrite them only with non-null values, so a null in an event
     * keeps the previous filter.
     */
    private String degree = "";
    private String expirences = "";
    private String sales = "";
    /**
     * Empty until setCity or a location fix fills it; onResume queries only while it is empty.
     */
    private String citycode = "";
    /**
     * Result of ScorllPostionFrgTool.getLoationChange, read by the keys "citycode" and "cityName".
     */
    private Map<String, String> loationChange;

    @Override
    public void onResume() {
        super.onResume();
        // Once a city code is known, resuming does not reload the list; until then each resume
        // requests currPage again.
        if (TextUtils.isEmpty(citycode)) {
            PositionPrt.queryPositionList(currPage, 20, "", citycode, type, SPUtil.get(SPKey.applyJob, ""),
                    degree,
                    expirences,
                    sales,
                    SPUtil.get(SPKey.resumeId, ""), this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void iniView() {
        // Receives MessageEvent posts in MessageStateBus; this registration is paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mLocationManager = (LocationManager) getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        currPage = 1;
        applyJobName = SPUtil.get(SPKey.applyJobName, "");
        // Starts the clock for the first response's 500 ms minimum delay.
        startTime = new Date().getTime();
        initBanners();
        initPostitionList();
        // Starts location through the tool with this fragment as the listener, so fixes come back
        // to onLocationChanged.
        ScorllPostionFrgTool.locationMe(easyPermission, getActivity(), mlocationClient, getContext(), this);
        SPUtil.put(SPKey.HRPOSITIONTYPE, 0);
        SplashPresenter.getBanners(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Watches the allowed-location-providers setting. The false flag means descendant URIs do
        // not trigger the observer, and onStop removes it.
        getContext().getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure
                        .LOCATION_PROVIDERS_ALLOWED),
                false,
                mGpsMonitor);
    }

    // Locates again once the user switches GPS on
    private final ContentObserver mGpsMonitor = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Other changes to the setting, such as turning GPS off, do nothing.
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                ScorllPostionFrgTool.locationMe(easyPermission, getActivity(), mlocationClient, getContext(), ScorllPostionFrg2.this);
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart, so the observer only runs while the fragment is
        // started.
        getContext().getContentResolver().unregisterContentObserver(mGpsMonitor);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client lives in ScorllPostionFrgTool, which destroys it only when present.
        ScorllPostionFrgTool.destroyClient();
        // Matches the registration in iniView.
        EventBus.getDefault().unregister(this);
    }

    private void initPostitionList() {
        tv_postion.setText(SPUtil.get(SPKey.applyJobName, ""));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divide_gray_one));
        rl_list.addItemDecoration(decoration);
        RefreshHeader refreshHeader = srl_list.getRefreshHeader();
        // The custom header text is applied only when the layout's header is a StoreHouseHeader.
        if (refreshHeader instanceof StoreHouseHeader) {
            StoreHouseHeader storeHouseHeader = (StoreHouseHeader) refreshHeader;
            storeHouseHeader.initWithString("ManJob");
        }
        srl_list.setRefreshFooter(mClassicsFooter);
        mPositionAdapter = new PositionAdapter(getContext(), false);
        mPositionAdapter.setOnItemClickListener(new PositionAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                // Logged-in users open the detail of the clicked row, using its id from dataList;
                // everyone else is sent to login.
                if (UserTool.getLoginState()) {
                    PositionDetailAct.startAction(getActivity(), dataList.get(position).getId());
                } else {
                    LoginAct.startAction(getActivity(), false);
                }
            }

            @Override
            public void testcick(View view) {

            }
        });
        rl_list.setAdapter(mPositionAdapter);
        // Pull-to-refresh reloads page 1 with the current filters and also refreshes the banners.
        srl_list.setOnRefreshListener(refreshLayout -> {
            currPage = 1;
            PositionPrt.queryPositionList(currPage, 20, "", citycode, type, SPUtil.get(SPKey.applyJob, ""),
                    degree,
                    expirences,
                    sales,
                    SPUtil.get(SPKey.resumeId, ""), this);
            SplashPresenter.getBanners(this);
        });
        srl_list.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request; if the request fails, onFaile lowers it so
            // the next load-more asks for the same page again.
            currPage++;
            PositionPrt.queryPositionList(currPage, 20, "", citycode, type, SPUtil.get(SPKey.applyJob, ""),
                    degree,
                    expirences,
                    sales,
                    SPUtil.get(SPKey.resumeId, ""), this);
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_scorll_postion_frg2;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initBanners() {
        b_position_banner.setImageLoader(new GlideImageLoader());
        b_position_banner.setIndicatorGravity(6);
        // Needs API 21, hence the RequiresApi annotation. The outline is a rounded rectangle over
        // the view's current size with radius 3 * 10 = 30 px.
        b_position_banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 3 * 10.0f);
            }
        });
        // Without clipping, the outline would not round the drawn images.
        b_position_banner.setClipToOutline(true);
        b_position_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banners without a page URL do nothing when tapped.
                if (!TextUtils.isEmpty(bannerList.get(position).getHtmlUrl())) {
                    WebViewAct.startAction(getActivity(), bannerList.get(position).getHtmlUrl(), "");
                }
            }
        });
        // Started before any images arrive; onBannerSuccess sets the images and starts it again.
        b_position_banner.start();
    }

    @Override
    public void onChecked() {
        // Skips the status bar change while the fragment has no activity or window.
        if (getActivity()!= null && getActivity().getWindow() != null){
            StatusBarCompat.setStatusBarColor(getActivity(), Color.WHITE);
            StatusBarCompat.changeToLightStatusBar(getActivity());
        }
        // Each call resets the delay clock and reloads the banners.
        startTime = new Date().getTime();
        SplashPresenter.getBanners(this);
    }

    @Override
    public void onDataSuccess(final DataList<Position> data) {
        endTime = new Date().getTime();
        // Example: a response 120 ms after startTime is shown after a further 380 ms, while one
        // after 700 ms is shown at once. new Handler() binds to the calling thread's Looper.
        durTime = endTime - startTime;

        // Show the result no earlier than 500 ms after the start time
        if (durTime <500){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            },500 - durTime);
        }else{
            handleResult(data);
        }



    }

    private void handleResult(DataList<Position> list) {
        List<Position> rows = list.getRows();
        // A delayed run can arrive after unbind has set the views to null, so it stops here.
        if (srl_list == null) {
            return;
        }
        // A missing rows list ends paging. The content fills the parent (-1 is MATCH_PARENT) and
        // the state page replaces the list.
        if (rows == null) {
            srl_list.finishRefreshWithNoMoreData();
            SmartRefreshLayout.LayoutParams layoutParams =
                    (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.height = -1;
            ll_content.setLayoutParams(layoutParams);
            dismissProgressDialog();
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.VISIBLE);
            sp_state.setState(1, R.drawable.weifabuzhiwei_img, "暂时没有职位");
            return;
        }
        if (ll_content == null) {
            return;
        }

        SmartRefreshLayout.LayoutParams layoutParams =
                (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
        // -2 is WRAP_CONTENT, which undoes the full-height empty layout.
        layoutParams.height = -2;
        ll_content.setLayoutParams(layoutParams);
        rl_list.setVisibility(View.VISIBLE);
        sp_state.setVisibility(View.GONE);
        handlePage(list);

    }

    private void handlePage(DataList<Position> list) {
        dismissProgressDialog();
        int total = list.getTotal();
        List<Position> rows = list.getRows();
        // Page 1 replaces the list. A page 1 with no rows also shows the empty state page.
        if (currPage == 1) {
            dataList.clear();
            dataList.addAll(rows);
            mPositionAdapter.updateList(dataList);
            if (dataList.size() == 0) {
                srl_list.finishRefreshWithNoMoreData();
                SmartRefreshLayout.LayoutParams layoutParams =
                        (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = -1;
                ll_content.setLayoutParams(layoutParams);
                dismissProgressDialog();
                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(View.VISIBLE);
                sp_state.setState(1, R.drawable.weifabuzhiwei_img, "暂时没有职位");
            }
            // With 20 rows per page, a total above 20 means more pages exist. For example, total
            // 45 keeps load-more enabled, while total 20 marks no more data.
            if (total > 20) {
                srl_list.finishRefresh();
                srl_list.resetNoMoreData();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            // Later pages append. An empty page ends loading, so load-more stops after the last
            // page.
            dataList.addAll(rows);
            mPositionAdapter.updateList(dataList);
            if (rows.size() > 0) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }


    @Override
    public void onFaile(String message) {
        T.showShort(message);
        sp_state.setState(2);
        // Only a failed load-more rolls the page back; for example, a failed page 3 returns
        // currPage to 2.
        if (srl_list.getState() == RefreshState.Loading && currPage > 1) {
            currPage--;
        }
        // Both spinners are finished, whichever one was running, so neither stays open.
        srl_list.finishRefresh();
        srl_list.finishLoadMore();
    }

    @Override
    public void onToLogin(String message) {
        // Only a logged-in user is logged out: the token is removed, a notice is shown and the
        // login screen opens.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(), false);
        }
    }

    @Override
    public void onBannerSuccess(List<BannerImg> bannerList) {
        // A null or empty response keeps the previous banners and their click targets.
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        this.bannerList = bannerList;
        List<String> urls = new ArrayList<>();
        // Paths are collected in list order, so a click position on the banner matches the same
        // index in bannerList.
        for (BannerImg image : bannerList) {
            urls.add(image.getPath());
        }
        b_position_banner.setImages(urls);
        b_position_banner.start();
    }

    @Override
    public void onSuccess(String message) {
    }

    @OnClick({R.id.ig_search, R.id.ll_screen, R.id.ll_new, R.id.ll_recommend, R.id.ll_tab_city})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ig_search:
                SearchAct.startAction(getActivity());
                break;
            case R.id.ll_screen:
                SelectorPostionAct.startAction(getActivity());
                break;
            case R.id.ll_new:
                // Newest tab: shows the banner, moves the indicator and text emphasis to this tab,
                // sets type to "new" and reloads page 1.
                b_position_banner.setVisibility(View.VISIBLE);
                ig_rmd_index.setVisibility(View.INVISIBLE);
                ig_new_index.setVisibility(View.VISIBLE);
                tv_recommend.setTextSize(14);
                tv_new.setTextSize(16);
                tv_new.setTextColor(getResources().getColor(R.color.black));
                tv_recommend.setTextColor(getResources().getColor(R.color.pos_color));
                type = "new";
                currPage = 1;
                PositionPrt.queryPositionList(currPage, 20, "", citycode, type, SPUtil.get(SPKey.applyJob, ""),
                        degree,
                        expirences,
                        sales,
                        SPUtil.get(SPKey.resumeId, ""), this);
                break;
            case R.id.ll_recommend:
                // Recommended tab: hides the banner, clears type and reloads page 1.
                b_position_banner.setVisibility(View.GONE);
                ig_rmd_index.setVisibility(View.VISIBLE);
                ig_new_index.setVisibility(View.INVISIBLE);
                type = "";
                tv_recommend.setTextColor(getResources().getColor(R.color.black));
                tv_new.setTextColor(getResources().getColor(R.color.pos_color));
                tv_recommend.setTextSize(16);
                tv_new.setTextSize(14);
                currPage = 1;
                PositionPrt.queryPositionList(currPage, 20, "", citycode, type, SPUtil.get(SPKey.applyJob, ""),
                        degree,
                        expirences,
                        sales,
                        SPUtil.get(SPKey.resumeId, ""), this);
                break;
            case R.id.ll_tab_city:
                // Opens the city picker with the current city name and request code 111.
                SelectCityAct.startAction(getActivity(), cityName, 111, true);
                break;
            default:
                break;
        }

    }

    /**
     * Stores both values, shows the name and reloads page 1 with the new code while keeping the
     * current tab and filters.
     */
    public void setCity(String cityName, String citycode) {
        this.cityName = cityName;
        this.citycode = citycode;
        tv_city_name.setText(this.cityName);
        currPage = 1;
        PositionPrt.queryPositionList(currPage, 20, "", this.citycode, type,
                        SPUtil.get(SPKey.applyJob, ""),
                degree,
                expirences,
                sales,
                SPUtil.get(SPKey.resumeId, ""), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageStateBus(MessageEvent messageEvent) {
        String name = messageEvent.name;
        // Both event names are handled the same way: merge the non-null filters and reload page 1.
        if (name.equals(Constants.EB_REFRSHPOSTION)) {
            currPage = 1;
            if (messageEvent.password01 != null) {
                degree = messageEvent.password01;
            }
            if (messageEvent.password02 != null) {
                expirences = messageEvent.password02;
            }
            if (messageEvent.password03 != null) {
                sales = messageEvent.password03;
            }
            PositionPrt.queryPositionList(currPage, 20, "", citycode, type, SPUtil.get(SPKey.applyJob, ""),
                    degree,
                    expirences,
                    sales,
                    SPUtil.get(SPKey.resumeId, ""), this);
        }
        if (name.equals(Constants.EB_CHONGZHI)) {
            currPage = 1;
            if (messageEvent.password01 != null) {
                degree = messageEvent.password01;
            }
            if (messageEvent.password02 != null) {
                expirences = messageEvent.password02;
            }
            if (messageEvent.password03 != null) {
                sales = messageEvent.password03;
            }
            PositionPrt.queryPositionList(currPage, 20, "", citycode, type, SPUtil.get(SPKey.applyJob, ""),
                    degree,
                    expirences,
                    sales,
                    SPUtil.get(SPKey.resumeId, ""), this);
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The tool handles the fix. Only non-empty values overwrite the stored city, so a fix
        // without a city keeps the previous one.
        loationChange = ScorllPostionFrgTool.getLoationChange(aMapLocation, mlocationClient, currPage, type, tv_city_name,
                this, degree, expirences, sales);
        if (!TextUtils.isEmpty(loationChange.get("citycode"))) {
            citycode = loationChange.get("citycode");
        }
        if (!TextUtils.isEmpty(loationChange.get("cityName"))) {
            cityName = loationChange.get("cityName");
        }
    }
}
