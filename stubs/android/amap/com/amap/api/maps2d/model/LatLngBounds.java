// Stand-in for AMap 2D map SDK's LatLngBounds.
package com.amap.api.maps2d.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {
        private double s = 90, w = 180, n = -90, e = -180;

        /** A null point (the app hands one before its data has come) is left out. */
        public Builder include(LatLng p) {
            if (p == null) {
                return this;
            }
            s = Math.min(s, p.latitude);
            n = Math.max(n, p.latitude);
            w = Math.min(w, p.longitude);
            e = Math.max(e, p.longitude);
            return this;
        }

        /** With no point included the bounds have no corners, and a camera move to them keeps the camera. */
        public LatLngBounds build() {
            if (s > n) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(s, w), new LatLng(n, e));
        }
    }
}
