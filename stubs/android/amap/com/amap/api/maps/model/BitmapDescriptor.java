// Stand-in for AMap 3D map SDK's BitmapDescriptor: a bitmap, a resource id or a pin colour.
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resId, float hue) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.hue = hue;
    }

    /** The image to draw; a resource is decoded and a default marker painted on first use. */
    public Bitmap getBitmap(Resources res) {
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(res, resId);
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(36, 48, Bitmap.Config.ARGB_8888);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.HSVToColor(new float[]{hue, 1f, 0.9f}));
            Path pin = new Path();
            pin.moveTo(4, 20);
            pin.lineTo(18, 48);
            pin.lineTo(32, 20);
            pin.close();
            Canvas c = new Canvas(bitmap);
            c.drawPath(pin, p);
            c.drawCircle(18, 18, 16, p);
            p.setColor(Color.WHITE);
            c.drawCircle(18, 18, 6, p);
        }
        return bitmap;
    }
}
