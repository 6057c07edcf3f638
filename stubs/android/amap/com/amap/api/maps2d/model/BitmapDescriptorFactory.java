// Stand-in for AMap 2D map SDK's BitmapDescriptorFactory.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;
    public static final float HUE_AZURE = 210f;

    public static BitmapDescriptor defaultMarker() {
        return defaultMarker(HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, 0, hue);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0, HUE_RED);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId, HUE_RED);
    }
}
