// Stand-in for AMap 2D map SDK's Projection: Web Mercator between LatLng and view pixels.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng p) {
        double[] c = map.world(map.target), w = map.world(p);
        return new Point((int) Math.round(w[0] - c[0] + map.width() / 2.0), (int) Math.round(w[1] - c[1] + map.height() / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double[] c = map.world(map.target);
        return map.fromWorld(c[0] + p.x - map.width() / 2.0, c[1] + p.y - map.height() / 2.0);
    }
}
