/*
 * Shows a company location on an AMap 2D map, shows the straight-line distance from the device to
 * it, and hands navigation off to an external map app. Callers start it through startAction, which
 * passes the address text and latitude and longitude strings as extras. initView parses these,
 * falling back to (0,0) with a warning label when either string is empty, then requests location
 * permissions and places the marker. Once permission is granted, a location client reports the
 * device position to onLocationChanged, which stops updates after its first callback and shows the
 * distance. The tv_start button opens a dialog whose first two items pass the company coordinates
 * to GuideTool.
 */
package com.fentato.job.common.act.modules.amap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyBottomDialog;
import com.fentato.job.tools.GuideTool;
import com.fentato.job.util.T;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;

import java.util.List;

public class MapGuideActivity extends BaseAct implements AMap.OnMapLoadedListener, AMapLocationListener {

    private AMap aMap;
    private MapView mapView;
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    /**
     * Set only in initView, and used for the marker, the camera, the distance and the navigation
     * calls.
     */
    private LatLng adress;//公司地址：经纬度
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_yichang)
    TextView tv_yichang;

    private String companyAdress;//公司地址
    private String uselat;
    private String userlon;
    private EasyPermission easyPermission;
    /**
     * Keeps the "permission not enabled" toast to at most one showing per activity instance.
     */
    private boolean isShowing;
    /**
     * Stays null unless permission is granted, which is why onDestroy checks it.
     */
    private AMapLocationClient mlocationClient;

    private void init() {
        // The null check makes setUpMap run only once, even if init is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }


    /**
     * The marker is added right away, but the camera move waits for onMapLoaded.
     */
    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        addMarkersToMap();// 往地图上添加marker
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The location client exists only if doLocationMe ran, so it is stopped and released only
        // in that case.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned only in initView, so this call depends on super.onCreate having
        // already run initView.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

    }

    @Override
    public int getLayoutId() {
        return R.layout.custommarker_activity;
    }

    @Override
    public void initView() {
        companyAdress = getIntent().getStringExtra("companyAdress");
        tv_address.setText(companyAdress);
        uselat = getIntent().getStringExtra("uselat");
        userlon = getIntent().getStringExtra("userlon");
        // Either string missing gives (0,0) and the warning text. A non-numeric string would make
        // parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(uselat) || TextUtils.isEmpty(userlon)) {
            adress = new LatLng(0, 0);
            tv_yichang.setText("经纬度异常");
        }else {
            adress = new LatLng(Double.parseDouble(uselat), Double.parseDouble(userlon));
        }
        // Must be found before init, because init calls mapView.getMap().
        mapView = findViewById(R.id.map);
        cab_title.setData("去这里", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }
        });
        // The permission result arrives later, so the map and marker are set up by init without
        // waiting for the location.
        locationMe();
        init();
    }

    public void locationMe() {
        // Requests the coarse and fine location permissions together with the two Wi-Fi
        // permissions under request code 100. Only onPermissionsAccess starts location.
        easyPermission = EasyPermission.build()
                .mRequestCode(100)
                .mContext(this)
                .mPerms(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE
                )           //multiple permission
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
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                        // A refusal with no further asking gives a single toast, and later
                        // callbacks stay silent.
                        if (!isShowing) {
                            isShowing = true;
                            T.showShort("定位权限未开启，无法为您定位");
                        }
                        return true;        //must do this
                    }
                });
        easyPermission.requestPermission();
    }

    @OnClick(R.id.tv_start)
    void OnClick(View view) {
        switch (view.getId()){
            case R.id.tv_start:
                // The third item has an empty label, and its handler does nothing.
                final MyBottomDialog dialog = new MyBottomDialog(mContext, R.style.MyDialog);
                dialog.setItemStr("高德地图", "百度地图", "");
                dialog.setYesOnclickListener(new MyBottomDialog.OnYesOnclickListener() {
                    @Override
                    public void onItem1click() {
                        // Uses the coordinates resolved in initView, including the fallback.
                        GuideTool.goToGaodeMap(mActivity, adress.latitude, adress.longitude, companyAdress);
                    }

                    @Override
                    public void onItem2click() {
                        // Passes the same coordinates as the first item, including the (0,0)
                        // fallback.
                        GuideTool.goToBaiduMap(mActivity, adress.latitude, adress.longitude, companyAdress);
                    }

                    @Override
                    public void onItem3click() {
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onDataSuccess(Object o) {

    }

    // 使用AMapLocationClient（定位功能）
    private void doLocationMe() {
        // Created only after permission is granted, and the activity is registered as the listener
        // before location starts.
        mlocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);
        mlocationClient.setLocationListener(this);
        // 设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The interval is 2000 ms, but onLocationChanged stops the client on its first non-null
        // callback, so at most one fix is used.
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();

    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        // Places a draggable marker with the map_location_icon drawable at the company
        // coordinates.
        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_location_icon)))
                .position(adress).draggable(true);
        Marker marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
    }

    @Override
    public void onMapLoaded() {
        // The bounds contain only the company point, so the camera centres on the marker with 10
        // padding.
        LatLngBounds bounds = new LatLngBounds.Builder().include(adress).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
    }

    /**
     * The extra keys must match the ones initView reads. The activity opens with a fade
     * transition.
     */
    public static void startAction(Activity a,String companyAdress,String latitude,String longitude) {
        Intent ii= new Intent(a,MapGuideActivity.class);
        ii.putExtra("companyAdress",companyAdress);
        ii.putExtra("uselat",latitude);
        ii.putExtra("userlon",longitude);
        a.startActivity(ii);
        a.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored, and the client keeps running until a non-null result
        // arrives.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                int locationType = aMapLocation.getLocationType();//获取定位类型
                //获取纬度
                Double uselatReal = aMapLocation.getLatitude();
                //获取经度
                Double userlonReal = aMapLocation.getLongitude();
                // Stopping here means the distance is computed from one fix and is not refreshed.
                mlocationClient.stopLocation();//定位成功后关闭定位
                LatLng meAdress = new LatLng(uselatReal, userlonReal);//我的地址：经纬度
                // The distance in metres is truncated to an int. For example, 2500.7 m becomes
                // 2500, and 2500 / 1000 uses integer division to show 2 km.
                int distance = (int) AMapUtils.calculateLineDistance(adress, meAdress);
                // Exactly 1000 m is shown in metres, and only values above 1000 switch to whole
                // kilometres.
                if (distance > 1000) {
                    tv_distance.setText("距离您"+distance / 1000 + "千米");
                } else {
                    tv_distance.setText("距离您"+distance + "米");
                }
            } else {
                //定位失败:
                mlocationClient.stopLocation();//关闭定位
                tv_distance.setText("定位失败,请开启GPS");
            }
        }
    }
}
