// Stand-in for AMap 3D map SDK's marker TranslateAnimation: moves a marker towards a target.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation {
    private final LatLng target;
    private long duration = 250;
    private Interpolator interpolator = new LinearInterpolator();

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public LatLng getTarget() { return target; }
    public long getDuration() { return duration; }
    public Interpolator getInterpolator() { return interpolator; }
}
