package com.fentato.job.tools.extract;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.ArrayMap;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.personal.position.prt.PositionPrt;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ScorllPostionFrgTool {

    public static Map<String, String> stringMap;
    /** The client doLocationMe created; getLoationChange stops it after the first result. */
    private static AMapLocationClient client;

    /**
     * Requests location and Wi-Fi permissions with request code 100, and starts locating only when
     * they are granted.
     */
    public static void locationMe(EasyPermission mEasyPermission, Activity activity, final AMapLocationClient mlocationClient, final Context mContext, final AMapLocationListener mAMapLocationListener) {
        EasyPermission.build()
                .mRequestCode(100)
                .mContext(activity)
                .mPerms(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE)
                .mResult(new EasyPermissionResult() {

                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        doLocationMe(mlocationClient,mContext,mAMapLocationListener);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> pers) {
                        super.onPermissionsDismiss(requestCode, pers);
                        T.showShort("定位权限被拒绝，无法为您定位");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, @NonNull List<String> pers) {
                        T.showShort("定位权限未开启，无法为您定位");
                        return true;
                    }
                })
                .requestPermission();
    }


    /**
     * The listener is set before startLocation, so no result is missed.
     */
    public static void doLocationMe(AMapLocationClient mlocationClient, Context mContext, AMapLocationListener mAMapLocationListener) {
        //a new client is created and kept, since the caller's field is not set
        destroyClient();
        mlocationClient = client = new AMapLocationClient(mContext);
        //Initialization of positioning parameters
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //return address information with the location
        mLocationOption.setNeedAddress(true);
        //set the positioning call back monitoring
        mlocationClient.setLocationListener(mAMapLocationListener);
        //set the location mode, higher accuracy;
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //set the interval.
        mLocationOption.setInterval(2000);
        //set positioning parameters
        mlocationClient.setLocationOption(mLocationOption);
        //Start the AMap positioning; results go to the listener
        mlocationClient.startLocation();
    }

    /**
     * Stops and destroys the client doLocationMe created, if any, once the screen closes.
     */
    public static void destroyClient() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }


    /**
     * Handles one location result. The map is recreated on every call, and it stays empty when the
     * location is null or has an error.
     */
    public static Map<String, String> getLoationChange(AMapLocation aMapLocation, AMapLocationClient mlocationClient, int currpage, String degree, TextView tvCity1, DataBaseView mPrt, String expireTime, String salary, String ifEntry) {
        stringMap = new ArrayMap<>();
        if (mlocationClient == null) {
            mlocationClient = client;
        }
        if (aMapLocation != null) {
            // If the positioning is successful
            if (aMapLocation.getErrorCode() == 0) {
                //Get the location type
                aMapLocation.getLocationType();
                // To get the location accuracy
                float accuracy = aMapLocation.getAccuracy();

                //Get the positioning time
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);

                //Get the address
                aMapLocation.getAddress();
                //Get the country
                aMapLocation.getCountry();
                //Get the province
                aMapLocation.getProvince();
                //Get the city
                aMapLocation.getCity();
                //Get the area information
                aMapLocation.getDistrict();
                //Get the street information
                aMapLocation.getStreet();
                //Get the street number
                aMapLocation.getStreetNum();
                // Gets a cityCode
                aMapLocation.getCityCode();
                //Access to the area code
                aMapLocation.getAdCode();
                // Locating stops after the first result, whether it succeeded or failed.
                mlocationClient.stopLocation();

                String city = aMapLocation.getCity();
                // The first four characters of adCode are kept and "00" is appended; for example,
                // 123456 becomes 123400. Shorter adcodes are kept as they are.
                String adCode = aMapLocation.getAdCode();
                String cityCode = adCode != null && adCode.length() >= 4 ? adCode.substring(0, 4) + "00" : adCode;
                stringMap.put("citycode", cityCode);
                // A city name ending in 市 loses that last character; the name is then stored and
                // triggers the position query, which asks for 20 rows per page.
                if (city != null && city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                stringMap.put("cityName", city);
                tvCity1.setText(city);
                PositionPrt.queryPositionList(currpage, 20, "", cityCode, degree, SPUtil.get(SPKey.applyJob, ""), expireTime, salary, ifEntry, SPUtil.get(SPKey.resumeId, ""), mPrt);
            } else {
                mlocationClient.stopLocation();
            }
        }
        return stringMap;
    }

}
