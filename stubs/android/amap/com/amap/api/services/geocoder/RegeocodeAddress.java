// Stand-in for AMap search SDK's RegeocodeAddress (filled by Gson from the backend's place/regeo).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private String formatAddress;
    private String province;
    private String city;
    private String cityCode;
    private String adCode;
    private String district;
    private String township;
    private List<PoiItem> pois;

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getDistrict() { return district; }
    public String getTownship() { return township; }

    public List<PoiItem> getPois() {
        return pois == null ? new ArrayList<PoiItem>() : pois;
    }
}
