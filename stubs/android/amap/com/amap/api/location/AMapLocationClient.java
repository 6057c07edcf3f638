// Stand-in for AMap location SDK's AMapLocationClient: fixes come from Android's LocationManager,
// the address from the backend's place/regeo (JobApp.BASE_URL).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.BackendGet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AMapLocationClient {
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean busy; // an address lookup is running

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            handle(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        Location last = null;
        boolean any = false;
        try {
            for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                boolean wanted = option.mode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                        || (option.mode == AMapLocationClientOption.AMapLocationMode.Device_Sensors) == p.equals(LocationManager.GPS_PROVIDER);
                if (manager == null || !wanted || !manager.isProviderEnabled(p)) {
                    continue;
                }
                any = true;
                // Updates keep coming until stopLocation: this stub reads only the mode, the
                // interval and needAddress from the option, so a once-only request keeps running
                // here, unlike the AMap client, which stops after its first result when
                // once-location is set.
                manager.requestLocationUpdates(p, option.interval, 0, updates, Looper.getMainLooper());
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        if (!any) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "GPS和网络定位都已关闭");
        } else if (last != null) {
            handle(last);
        }
    }

    public void stopLocation() {
        started = false;
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void fail(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        deliver(result);
    }

    private void handle(Location location) {
        if (!started || busy) {
            return;
        }
        final AMapLocation result = new AMapLocation(location);
        if (!option.needAddress) {
            deliver(result);
            return;
        }
        busy = true;
        BackendGet.get("place/regeo?lat=" + location.getLatitude() + "&lng=" + location.getLongitude(), new BackendGet.Callback() {
            @Override
            public void done(JsonElement json) {
                busy = false;
                if (json == null || !json.isJsonObject()) {
                    result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
                    result.setErrorInfo("逆地理编码失败");
                } else {
                    JsonObject o = json.getAsJsonObject();
                    result.country = str(o, "country", "中国");
                    result.province = str(o, "province", "");
                    result.city = str(o, "city", "");
                    result.district = str(o, "district", "");
                    result.street = str(o, "street", "");
                    result.streetNum = str(o, "streetNum", "");
                    result.cityCode = str(o, "cityCode", "");
                    result.adCode = str(o, "adCode", "");
                    result.address = str(o, "formatAddress", "");
                }
                deliver(result);
            }
        });
    }

    /** Results reach the listener on the main thread, while the client is started. */
    private void deliver(final AMapLocation result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }

    private static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }
}
