/*
 * Map helpers for an AMap address picker: a marker jump animation, a GPS check, placing a marker
 * at the screen centre, reverse geocoding a point and refreshing a list of POI results. The
 * methods keep no state; the caller owns and passes in the map, markers, adapter and lists.
 * addMarkerInScreenCenter returns the new marker because assigning to its parameter changes
 * nothing for the caller. updateListview reads item 0 of the results.
 */
package com.fentato.job.tools.extract;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.amap.SearchResultAdapter;
import com.fentato.job.util.UIUtil;

import java.util.List;

public class SelectAdressTool {


    /**
     * marker jump animation
     */
    public static void startJumpAnimation(AMap mAMap, Marker marker, Context mContext) {
        // A null marker is ignored.
        if (marker != null) {
            //marker initial coordinates
            LatLng latLng = marker.getPosition();
            //According to the maps of precision and latitude and longitude tranformed to screen pixel points
            Point startPoint = mAMap.getProjection().toScreenLocation(latLng);
            //On the vertical position of the marker
            startPoint.y -= UIUtil.dip2px(mContext, 125);
            LatLng endLatLng = mAMap.getProjection().fromScreenLocation(startPoint);
            TranslateAnimation mTranslateAnimation = new TranslateAnimation(endLatLng);
            // The curve rises from 0 to 0.5 over the first half and returns to 0 by the end. For
            // example, 0 gives 0.5 - 2*0.25 = 0, 0.25 gives 0.5 - 2*0.0625 = 0.375, 0.5 gives 0.5,
            // and 1.0 gives 0.5 - sqrt(0.5*0.5) = 0. The marker therefore peaks at half of the 125
            // dp offset and lands where it started.
            Interpolator interpolator = new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Quadratic curve formula
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            };
            mTranslateAnimation.setInterpolator(interpolator);
            // lasts 600 ms
            mTranslateAnimation.setDuration(600);
            marker.setAnimation(mTranslateAnimation);
            marker.startAnimation();
        }
    }

    /**
     * check whether GPS is open
     *
     * @param activity
     * @return
     */
    public static boolean checkGPSIsOpen(Activity activity) {
        //get permission
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);    //判断是否有权限
        // The permission request runs asynchronously with request code 12 and is not waited on;
        // the GPS check below runs either way.
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 12);//Request permission
        }

        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network location being on still gives false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Adds a marker at the center of the screen and returns it, for the caller to keep
     */

    public static Marker addMarkerInScreenCenter(AMap mAMap, Marker locationMarker, LatLng locationLatlng) {
        // The marker is placed at the screen pixel of the current camera target.
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        locationMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)));
        //Set the sliding sequence, not covered by popup window in map
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // Z-index 1 draws the marker above markers with a lower z-index.
        locationMarker.setZIndex(1);
        return locationMarker;
    }

    /**
     * Position of geographic solution
     */

    public static void geoAddress(AutoCompleteTextView mSuggestionView, LatLonPoint mMostLatLonPoint, GeocodeSearch mGeocoderSearch) {
        // The search box is cleared even when no point is given.
        mSuggestionView.setText("");//Clear the search box
        if (mMostLatLonPoint != null) {
            // AMap takes 200 as the search radius in metres; the result arrives asynchronously
            // through the GeocodeSearch's listener.
            RegeocodeQuery query = new RegeocodeQuery(mMostLatLonPoint, 200, GeocodeSearch.AMAP);
            mGeocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * update list
     */
    public static void updateListview(List<PoiItem> poiItems, ListView mLocationErrorView, RecyclerView mListView, List<PoiItem> mPoiItems, SearchResultAdapter mSearchResultAdapter, String cityName, String extensions, String extensions1, boolean isInput, AMap mAMap) {
        // The error view is shown and the result list is hidden, whatever poiItems holds.
        mLocationErrorView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        // Results are copied into the caller's mPoiItems, which the adapter is given, and the
        // first item is preselected.
        mPoiItems.clear();
        mPoiItems.addAll(poiItems);
        mSearchResultAdapter.setData(mPoiItems);
        mSearchResultAdapter.setSelectedPosition(0);
        PoiItem mPoiItem = (PoiItem) mSearchResultAdapter.getItem(0);
        StringBuilder sb = new StringBuilder();
        // If the POI has no city name, cityName is used, and the district name is appended when
        // present, with no separator between them.
        if (!TextUtils.isEmpty(mPoiItem.getCityName())) {
            sb.append(mPoiItem.getCityName());
        } else {
            String s = cityName;
            sb.append(s);
        }
        if (!TextUtils.isEmpty(mPoiItem.getAdName())) {
            sb.append(mPoiItem.getAdName());
        }
        String snippet = mPoiItem.getSnippet();
        StringBuilder sb1 = new StringBuilder();
        sb1.append(mPoiItem.getLatLonPoint().getLatitude());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(mPoiItem.getLatLonPoint().getLongitude());
        LatLng target = new LatLng(mPoiItem.getLatLonPoint().getLatitude(), mPoiItem.getLatLonPoint().getLongitude());
        // Centres the camera on the first result at zoom 16.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
        mSearchResultAdapter.notifyDataSetChanged();
    }


}
