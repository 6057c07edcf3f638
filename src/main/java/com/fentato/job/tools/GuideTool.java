/*
 * Hands a destination to one of three external navigation apps, or shifts a coordinate with the
 * GCJ2BD formula. Each goTo method first checks through AppUtil.isInstalled that its app's package
 * is present. If it is not, the method calls T.showShort with a prompt and returns. Otherwise it
 * builds a custom-scheme URI with the latitude, the longitude and the city as the destination
 * name, and starts an activity with it from the given Activity.
 */
package com.fentato.job.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;
import com.fentato.job.util.AppUtil;
import com.fentato.job.util.T;
import com.umeng.socialize.utils.ContextUtil;

public class GuideTool {
    /**
     * Converts the longitude/latitude pair to polar form, nudges radius and angle by small sine
     * and cosine terms, then adds fixed offsets; for (0, 0), z stays 0 and theta becomes 0.000003,
     * giving latitude 0.006 and longitude 0.0065.
     */
    public static LatLng GCJ2BD(LatLng gcjPoi) {
        double x = gcjPoi.longitude, y = gcjPoi.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        LatLng p = new LatLng(bd_lat,bd_lon);
        return p;
    }

    public static void goToTencentMap(Activity activity, double lat, double lng, String city) {
        if (!AppUtil.isInstalled("com.tencent.map", activity)) {
            T.showShort("请先安装腾讯地图客户端");
            return;
        }
        LatLng endPoint = new LatLng(lat, lng);
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&tocoord=").append(endPoint.latitude).append(",").append(endPoint.longitude)
                .append("&to=" + city);
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString())));
    }

    public static void goToGaodeMap(Activity activity, double lat, double lng, String city) {
        if (!AppUtil.isInstalled("com.autonavi.minimap", activity)) {
            T.showShort("请先安装高德地图客户端");
            return;
        }
        LatLng endPoint = new LatLng(lat, lng);
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append("amap")
                .append("&lat=").append(endPoint.latitude)
                .append("&lon=").append(endPoint.longitude)
                .append("&keywords=" + city)
                .append("&dev=").append(0)
                .append("&style=").append(2);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // Restricting the intent to the checked package keeps other apps from answering the same
        // URI.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    public static void goToBaiduMap(Activity activity, double lat, double lng, String city) {
        if (!AppUtil.isInstalled("com.baidu.BaiduMap", activity)) {
            T.showShort("请先安装百度地图客户端");
            return;
        }

        // The city serves as the destination label, and this app's package name fills the src
        // parameter.
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/direction?" +
                "destination=latlng:" +
                lat + "," +
                lng +
                "|name:" + city +        // 终点
                "&mode=driving&src=" + ContextUtil.getPackageName()));
        activity.startActivity(intent); // 启动调用
    }
}
