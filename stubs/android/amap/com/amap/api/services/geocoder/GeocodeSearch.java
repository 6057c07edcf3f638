// Stand-in for AMap search SDK's GeocodeSearch: reverse geocoding asks the backend's place/regeo.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.BackendGet;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NETWORK_ERROR = 1806;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The listener gets the result on the main thread: rCode 1000 with the address, else 1806 and null. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The query's coordinate type is never sent, so a GPS point is looked up as given, unlike
        // AMap, which converts GPS coordinates; any failure, an unreadable reply included, reports
        // 1806.
        BackendGet.get("place/regeo?lat=" + query.getPoint().getLatitude() + "&lng=" + query.getPoint().getLongitude()
                + "&radius=" + query.getRadius(), new BackendGet.Callback() {
            @Override
            public void done(JsonElement json) {
                if (listener == null) {
                    return;
                }
                RegeocodeAddress a = null;
                try {
                    a = json == null || !json.isJsonObject() ? null : new Gson().fromJson(json, RegeocodeAddress.class);
                } catch (RuntimeException e) {
                    a = null;
                }
                listener.onRegeocodeSearched(a == null ? null : new RegeocodeResult(query, a), a == null ? CODE_NETWORK_ERROR : CODE_SUCCESS);
            }
        });
    }
}
