/*
 * Lets the user pick a city and returns its name and code to the calling activity. initView builds
 * a RecyclerView in which HeaderAdapter wraps CityAdapter with three header rows (current city, a
 * located-city section and a hot-city section), then starts the permission check and AMap location
 * and sets up the index bar and sticky section titles. onResume asks SelectCityPrt for the city
 * data; onDataSuccess keeps the loading state up for at least 500 ms, then handleResult fills the
 * hot cities and the sorted body list. onLocationChanged replaces the located-city entry. After
 * every change mSourceDatas is rebuilt as header beans followed by body cities, and the decoration
 * and index bar both read that list.
 */
package com.fentato.job.common.ui.act;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.citylist.CityAdapter;
import com.fentato.job.common.act.modules.citylist.CityDividerItemDecoration;
import com.fentato.job.common.act.modules.citylist.CommonAdapter;
import com.fentato.job.common.act.modules.citylist.HeaderAdapter;
import com.fentato.job.common.act.modules.citylist.MeituanTopHeaderBean;
import com.fentato.job.common.act.modules.citylist.MyViewHolder;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.CityBean;
import com.fentato.job.common.bean.HeaderBean;
import com.fentato.job.common.bean.SelectCityBean;
import com.fentato.job.common.ui.presenter.SelectCityPrt;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.T;
import com.fentato.job.util.indexbar.IndexBar.bean.BaseIndexPinyinBean;
import com.fentato.job.util.indexbar.IndexBar.widget.IndexBar;
import com.fentato.job.util.indexbar.suspension.SuspensionDecoration;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择城市界面
 */
public class SelectCityAct extends BaseAct<SelectCityBean> implements AMapLocationListener {
    private static final String TAG = "zxt";
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.fl_city_content)
    FrameLayout fl_city_content;
    private RecyclerView rv_city_list;        //城市数据列表view
    private IndexBar ib_city_index;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private CityAdapter mAdapter;
    /**
     * Holds the header beans followed by the body cities. The index bar and section decoration map
     * positions through it, so it is cleared and refilled in that order whenever headers or body
     * change.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private List<HeaderBean> mHeaderDatas;
    /**
     * Stays null until handleResult runs, which is why the location callbacks check it before
     * appending.
     */
    private List<CityBean> mBodyDatas;
    private HeaderAdapter mHeaderAdapter;
    /**
     * When true, a successful fix also adds a "全国" entry with an empty code after the located
     * city.
     */
    private boolean isShowAll;

    private LocationManager mLocationManager;
    /**
     * Watches the location-providers setting and asks for location again once GPS is enabled. With
     * a main-looper handler, onChange is posted to the main thread.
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
    /**
     * Only one client is kept: doLocationMe destroys any earlier one before creating another, and
     * onDestroy releases the last.
     */
    private AMapLocationClient mlocationClient;

    /**
     * Set on the first blocked-permission callback so that toast appears at most once per activity
     * instance.
     */
    private boolean isShowing;
    /**
     * Both startAction overloads use this as the request code. RESULTCODE is set on a pick unless
     * the caller passed requestcode 111.
     */
    public static final int REQUESTCODE = 110;
    public static final int RESULTCODE = 220;
    private EasyPermission easyPermission;
    /**
     * Stamped in onResume and compared in onDataSuccess to work out how long the loading state has
     * been shown.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    /**
     * Asks for coarse and fine location plus Wi-Fi state permissions under request code 100. A
     * grant starts doLocationMe; a denial or a blocked prompt shows a toast and closes the
     * progress dialog opened in initView. The GPS observer also calls this.
     */
    public void locationMe() {
        //使用构造器
        easyPermission = EasyPermission.build()
                .mRequestCode(100)
                .mContext(this)
                .mPerms(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        doLocationMe();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                        super.onPermissionsDismiss(requestCode, perms);
                        T.showShort("定位权限被拒绝，无法为您定位");
                        dismissProgressDialog();
                    }

                    /**
                     * 判断是否需要提示
                     * @param requestCode
                     * @param perms
                     * @return   返回true：自己处理提示问题
                     */
                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                        // isShowing is never reset, so later blocked prompts in the same activity
                        // only close the dialog and show no toast.
                        if (!isShowing) {
                            isShowing = true;
                            T.showShort("定位权限未开启，无法为您定位");
                        }
                        dismissProgressDialog();
                        return true;
                    }
                });
        //请求权限
        easyPermission.requestPermission();

    }

    private void doLocationMe() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks AMap for address data, which onLocationChanged needs for getCity and getAdCode.
        option.setNeedAddress(true);

        mlocationClient.setLocationListener(this);
//设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置定位间隔,单位毫秒
        option.setInterval(2000);
//设置定位参数
        mlocationClient.setLocationOption(option);
//开始定位
        mlocationClient.startLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Observes only the exact providers-setting URI (false excludes descendants). Registration
        // is paired with onStop, so setting changes made while the screen is stopped do not
        // trigger locationMe.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.System.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getContentResolver().unregisterContentObserver(mGpsMonitor);
    }

    @Override
    protected void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = new Date().getTime();
        // Runs on every resume, so coming back to the screen reloads the list and restarts the 500
        // ms timing.
        SelectCityPrt.getCitys(this);
    }

    @Override
    public void initView() {
        // The caller's current city. It labels the top header and seeds the located-city section
        // until a fix replaces it.
        String city = getIntent().getStringExtra("name");
        isShowAll = getIntent().getBooleanExtra("isShowAll", false);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // In this class the progress dialog is dismissed once location succeeds, fails or is denied.
        showProgressDialog(null);
        locationMe();
        CustomActionBar cab_title = (CustomActionBar) findViewById(R.id.cab_title);
        cab_title.setData("选择城市", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onRightClick() {

            }
        });

        initList();

        // Header order matters: index 0 is the located section and index 1 the hot cities.
        // handleResult and onLocationChanged address them by these indexes.
        mSourceDatas = new ArrayList<>();

        mHeaderDatas = new ArrayList<>();
        List<CityBean> locCity = new ArrayList<>();
        locCity.add(new CityBean(city));
        mHeaderDatas.add(new HeaderBean(locCity, "定位", "定位"));
        ArrayList<CityBean> hotCity = new ArrayList<>();

        mHeaderDatas.add(new HeaderBean(hotCity, "热门城市", "热门"));
        mSourceDatas.addAll(mHeaderDatas);

        // mBodyDatas is still null here; the adapter receives the real list later through
        // setDatas.
        mAdapter = new CityAdapter(this, R.layout.item_select_city, mBodyDatas);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent intent = new Intent();
                // The city is read from mBodyDatas at pos. If the caller passed requestcode 111,
                // the result code is 111; otherwise it is RESULTCODE (220).
                intent.putExtra("name", mBodyDatas.get(pos).getCity());
                intent.putExtra("code", mBodyDatas.get(pos).getCode());
                if (getIntent().getIntExtra("requestcode", 0) == 111) {
                    setResult(111, intent);
                } else {
                    setResult(RESULTCODE, intent);
                }
                finish();
            }
        });
        mHeaderAdapter = new HeaderAdapter(mAdapter) {

            @Override
            protected void onBindHeaderHolder(MyViewHolder holder, int pos, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.meituan_item_header:
                        HeaderBean headerBean = (HeaderBean) o;
                        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rvCity);

                        // Each header section gets a fresh grid adapter over that bean's city list
                        // on every bind, so notifyDataSetChanged picks up edits to the lists in
                        // mHeaderDatas.
                        CommonAdapter<CityBean> commonAdapter = new CommonAdapter<CityBean>(SelectCityAct.this.mContext, R.layout.meituan_item_header_item, headerBean.getCityList()) {
                            @Override
                            public void convert(MyViewHolder holder, final CityBean cityName) {
                                holder.setText(R.id.tvName, cityName.getCity());
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Entries with an empty or null name do nothing when
                                        // tapped.
                                        if (!TextUtils.isEmpty(cityName.getCity())) {

                                            Intent intent = new Intent();
                                            intent.putExtra("name", cityName.getCity());
                                            intent.putExtra("code", cityName.getCode());
                                            if (getIntent().getIntExtra("requestcode", 0) == 111) {
                                                setResult(111, intent);
                                            } else {
                                                setResult(RESULTCODE, intent);
                                            }
                                            finish();
                                        }
                                    }
                                });

                            }
                        };
                        recyclerView.setAdapter(commonAdapter);
                        recyclerView.setLayoutManager(new GridLayoutManager(SelectCityAct.this.mContext, 3));
                        break;
                    case R.layout.meituan_item_header_top:
                        MeituanTopHeaderBean tvCurrent = (MeituanTopHeaderBean) o;
                        holder.setText(R.id.tvCurrent, tvCurrent.getTxt());
                        break;

                }
            }
        };
        // A missing or empty "name" extra shows "请选择" instead of "当前：" plus the city.
        if (TextUtils.isEmpty(city)) {
            mHeaderAdapter.setHeaderView(0, R.layout.meituan_item_header_top, new MeituanTopHeaderBean("请选择"));

        } else {
            mHeaderAdapter.setHeaderView(0, R.layout.meituan_item_header_top, new MeituanTopHeaderBean("当前：" + city));

        }
        // Slots 1 and 2 hold the same bean objects kept in mHeaderDatas, so later edits to those
        // beans show after notifyDataSetChanged.
        mHeaderAdapter.setHeaderView(1, R.layout.meituan_item_header, mHeaderDatas.get(0));
        mHeaderAdapter.setHeaderView(2, R.layout.meituan_item_header, mHeaderDatas.get(1));
        rv_city_list.setAdapter(mHeaderAdapter);

        // The decoration draws 35dp title bars with 16sp text. Its header count is the adapter's
        // header views minus the header beans that also appear in mSourceDatas. With three header
        // views and two beans that is 3 − 2 = 1, so only the top current-city row is skipped when
        // mapping positions.
        mDecoration = new SuspensionDecoration(this, mSourceDatas).setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
        rv_city_list.addItemDecoration(mDecoration);
        rv_city_list.addItemDecoration(new CityDividerItemDecoration(mContext, 1));

        initIndexBar();

    }

    /**
     * Uses the same header offset as the decoration so index taps and sticky titles agree on
     * positions. mManager must already exist, so initList has to run first.
     */
    private void initIndexBar() {
        ib_city_index = (IndexBar) findViewById(R.id.ib_city_index);
        ib_city_index
                .setmPressedShowTextView(null)//显示指示器的TextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
    }

    /**
     * 初始化城市列表
     */
    private void initList() {
        rv_city_list = (RecyclerView) findViewById(R.id.rv_city_list);
        // The manager is kept in a field so the index bar can scroll the list through it.
        rv_city_list.setLayoutManager(mManager = new LinearLayoutManager(this));
    }

    /**
     * Opens the picker with REQUESTCODE (110). Without a requestcode extra, the activity answers
     * with RESULTCODE.
     */
    public static void startAction(Activity mActivity, String cityName, boolean isShowAll) {
        Intent intent = new Intent(mActivity, SelectCityAct.class);
        intent.putExtra("name", cityName);
        intent.putExtra("isShowAll", isShowAll);
        mActivity.startActivityForResult(intent, REQUESTCODE);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * A requestcode of 111 makes the picker answer with result code 111 instead of RESULTCODE. The
     * activity is still started with REQUESTCODE.
     */
    public static void startAction(Activity mActivity, String cityName, int requestcode, boolean isShowAll) {
        Intent intent = new Intent(mActivity, SelectCityAct.class);
        intent.putExtra("name", cityName);
        intent.putExtra("isShowAll", isShowAll);
        intent.putExtra("requestcode", requestcode);
        mActivity.startActivityForResult(intent, REQUESTCODE);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_city;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onDataSuccess(final SelectCityBean data) {
        // For example, a response after 320 ms is handled 180 ms later, and one after 600 ms is
        // handled at once.
        endTime = new Date().getTime();
        durTime = endTime - startTime;
        // 至少展示500毫秒加载状态
        if (durTime < 500) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 500 - durTime);

        } else {
            handleResult(data);
        }
    }

    /**
     * Hides the state page and shows the list. Hot cities go into header index 1. The body is
     * sorted by the index bar's data helper before mSourceDatas is rebuilt as headers then body,
     * so index letters and sticky titles match the adapter positions.
     */
    private void handleResult(SelectCityBean data) {
        sp_state.setVisibility(View.GONE);
        fl_city_content.setVisibility(View.VISIBLE);
        mHeaderDatas.get(1).setCityList(data.getHotCitys());
        mBodyDatas = data.getAllCitys();
        ib_city_index.getDataHelper().sortSourceDatas(mBodyDatas);
        mSourceDatas.clear();
        mSourceDatas.addAll(mHeaderDatas);
        mSourceDatas.addAll(mBodyDatas);
        mAdapter.setDatas(mBodyDatas);
        mHeaderAdapter.notifyDataSetChanged();
        ib_city_index.invalidate();
        // The index bar gets the rebuilt list so its letters reflect the sorted body.
        ib_city_index.setmSourceDatas(mSourceDatas).invalidate();
        // The decoration gets the same list so its section titles line up with the rows.
        mDecoration.setmDatas(mSourceDatas);

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // In AMap, an error code of 0 means the fix succeeded; any other code takes the
            // failure branch.
            if (amapLocation.getErrorCode() == 0) {
//可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                // Stops the 2000 ms periodic updates after the first good fix, so the header is
                // filled once per locationMe.
                mlocationClient.stopLocation();
                HeaderBean topLoc = mHeaderDatas.get(0);
                topLoc.getCityList().clear();
                String cityName = amapLocation.getCity();
                dismissProgressDialog();
                CityBean cityBean = new CityBean(cityName);
                // A name ending in "市" loses that last character before it is shown and returned.
                if (cityName.endsWith("市")) {
                    cityBean.setCity(cityName.substring(0, cityName.length() - 1));
                } else {
                    cityBean.setCity(cityName);
                }
                // Keeps the first four adcode digits and zeroes the last two, e.g. 330106 becomes
                // 330100. Shorter adcodes are kept as they are.
                String adCode = amapLocation.getAdCode();
                cityBean.setCode(adCode != null && adCode.length() >= 4 ? adCode.substring(0, 4) + "00" : adCode);
                topLoc.getCityList().add(cityBean);

                if (isShowAll) {
                    CityBean all = new CityBean();
                    all.setCity("全国");
                    all.setCode("");
                    topLoc.getCityList().add(all);
                }
                // Rebuilt as headers followed by body so the index and titles stay aligned with
                // the changed located section.
                mSourceDatas.clear();
                mSourceDatas.addAll(mHeaderDatas);
                // 城市列表可能尚未加载
                if (mBodyDatas != null) {
                    mSourceDatas.addAll(mBodyDatas);
                }
                // The body adapter is refreshed with mBodyDatas even if it is still null.
                mAdapter.setDatas(mBodyDatas);
                mHeaderAdapter.notifyDataSetChanged();
            } else {
                // On failure the located section shows only "全国" with an empty code, whatever
                // isShowAll is, so a nationwide choice is still offered.
                mlocationClient.stopLocation();
                dismissProgressDialog();
                T.showShort("定位失败");
                HeaderBean topLoc = mHeaderDatas.get(0);
                topLoc.getCityList().clear();
                CityBean all = new CityBean();
                all.setCity("全国");
                all.setCode("");
                topLoc.getCityList().add(all);
                mSourceDatas.clear();
                mSourceDatas.addAll(mHeaderDatas);
                if (mBodyDatas != null) {
                    mSourceDatas.addAll(mBodyDatas);
                }
                mAdapter.setDatas(mBodyDatas);
                mHeaderAdapter.notifyDataSetChanged();
            }
        }
    }
}
