// Stand-in for AMap 2D map SDK's Marker.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private boolean infoShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options.copy();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        map.runOnDrawFrame();
    }

    public String getTitle() { return options.title; }
    public String getSnippet() { return options.snippet; }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
        map.runOnDrawFrame();
    }

    public void showInfoWindow() {
        infoShown = true;
        map.runOnDrawFrame();
    }

    public void hideInfoWindow() {
        infoShown = false;
        map.runOnDrawFrame();
    }

    public boolean isInfoWindowShown() {
        return infoShown;
    }
}
