// Stand-in for AMap 2D map SDK's UiSettings (the stand-in map draws no zoom buttons; a drag pans).
package com.amap.api.maps2d;

public final class UiSettings {
    boolean zoomControls = true, scroll = true;

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }

    public void setAllGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }
}
