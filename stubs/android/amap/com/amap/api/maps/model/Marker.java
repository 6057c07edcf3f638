// Stand-in for AMap 3D map SDK's Marker.
package com.amap.api.maps.model;

import android.animation.ValueAnimator;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private Point pixel; // set by setPositionByPixels: the marker stays at this screen point
    private boolean infoShown;
    private TranslateAnimation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options.copy();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return pixel != null ? map.getProjection().fromScreenLocation(pixel) : options.position;
    }

    public void setPosition(LatLng position) {
        pixel = null;
        options.position = position;
        map.runOnDrawFrame();
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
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

    public void setAnimation(TranslateAnimation animation) {
        this.animation = animation;
    }

    /** Runs the set animation on the main thread: the marker moves along start..target as the interpolator says. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        final TranslateAnimation a = animation;
        final Point start = map.getProjection().toScreenLocation(getPosition());
        final Point end = map.getProjection().toScreenLocation(a.getTarget());
        final boolean byPixels = pixel != null;
        ValueAnimator v = ValueAnimator.ofFloat(0f, 1f);
        v.setDuration(a.getDuration());
        v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                float f = a.getInterpolator().getInterpolation(va.getAnimatedFraction());
                Point p = new Point(Math.round(start.x + (end.x - start.x) * f), Math.round(start.y + (end.y - start.y) * f));
                if (byPixels) {
                    setPositionByPixels(p.x, p.y);
                } else {
                    setPosition(map.getProjection().fromScreenLocation(p));
                }
            }
        });
        v.start();
        return true;
    }
}
