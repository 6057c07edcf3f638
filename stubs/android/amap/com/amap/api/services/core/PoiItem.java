// Stand-in for AMap search SDK's PoiItem (filled by Gson from the backend's place/regeo "pois").
package com.amap.api.services.core;

public class PoiItem {
    private String poiId;
    private String title;
    private String snippet;
    private String provinceName;
    private String cityName;
    private String adName;
    private double lat;
    private double lng;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.lat = point.getLatitude();
        this.lng = point.getLongitude();
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() { return poiId; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getAdName() { return adName; }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(lat, lng);
    }

    @Override
    public String toString() {
        return title;
    }
}
