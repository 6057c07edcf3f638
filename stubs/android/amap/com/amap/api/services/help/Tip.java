// Stand-in for AMap search SDK's input Tip (filled by Gson from the backend's place/tips).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String poiID;
    private String name;
    private String district;
    private String adcode;
    private String address;
    private Double lat;
    private Double lng;

    public String getPoiID() { return poiID; }
    public String getName() { return name; }
    public String getDistrict() { return district; }
    public String getAdcode() { return adcode; }
    public String getAddress() { return address; }

    /** Null for a tip that is only a keyword. */
    public LatLonPoint getPoint() {
        return lat == null || lng == null ? null : new LatLonPoint(lat, lng);
    }

    @Override
    public String toString() {
        return name;
    }
}
