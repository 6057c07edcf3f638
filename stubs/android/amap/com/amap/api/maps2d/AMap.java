// Stand-in for AMap 2D map SDK's AMap: keeps the camera, the markers and the listeners of a MapView.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    MapView view;
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    final List<Marker> markers = new ArrayList<>();
    final UiSettings ui = new UiSettings();
    private final Projection projection = new Projection(this);
    private CameraUpdate pending; // a bounds move made before the view had a size
    boolean loaded;
    OnMapLoadedListener loadedListener;
    OnMapClickListener clickListener;
    OnMarkerClickListener markerListener;
    OnCameraChangeListener cameraListener;

    public UiSettings getUiSettings() { return ui; }
    public Projection getProjection() { return projection; }
    public void setOnMapLoadedListener(OnMapLoadedListener l) { loadedListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerListener = l; }
    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraListener = l; }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, 0, 0);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        runOnDrawFrame();
        return m;
    }

    public void clear() {
        markers.clear();
        runOnDrawFrame();
    }

    public void moveCamera(CameraUpdate u) {
        if (u.bounds != null && u.bounds.southwest != null) {
            LatLngBounds b = u.bounds;
            double[] sw = world(b.southwest), ne = world(b.northeast);
            target = fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2);
            if (width() <= 0 || height() <= 0) {
                pending = u;
            } else {
                // world() is in pixels at the current zoom; one zoom level doubles them
                double fit = Math.min(Math.max(width() - 2.0 * u.padding, 1) / Math.max(ne[0] - sw[0], 1e-9),
                        Math.max(height() - 2.0 * u.padding, 1) / Math.max(sw[1] - ne[1], 1e-9));
                zoom = clamp((float) (zoom + Math.log(fit) / Math.log(2)));
            }
        } else {
            if (u.target != null) {
                target = u.target;
            }
            if (!Float.isNaN(u.zoom)) {
                zoom = clamp(u.zoom);
            }
        }
        cameraChanged(true);
    }

    /** Asks the view to redraw. */
    public void runOnDrawFrame() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    void cameraChanged(boolean finished) {
        runOnDrawFrame();
        if (cameraListener != null) {
            cameraListener.onCameraChange(getCameraPosition());
            if (finished) {
                cameraListener.onCameraChangeFinish(getCameraPosition());
            }
        }
    }

    /** Called by the view once it has a size. */
    void onLoaded() {
        if (pending != null) {
            CameraUpdate u = pending;
            pending = null;
            moveCamera(u);
        }
        if (!loaded) {
            loaded = true;
            if (loadedListener != null) {
                loadedListener.onMapLoaded();
            }
        }
    }

    /** A tap: a marker under it gets the marker listener (or shows its info window), else the map listener. */
    void click(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (view != null && view.hit(m, x, y)) {
                if (markerListener == null || !markerListener.onMarkerClick(m)) {
                    m.showInfoWindow();
                }
                return;
            }
        }
        if (clickListener != null) {
            clickListener.onMapClick(projection.fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
        }
    }

    void scrollBy(float dx, float dy) {
        double[] c = world(target);
        target = fromWorld(c[0] + dx, c[1] + dy);
        cameraChanged(false);
    }

    int width() { return view == null ? 0 : view.getWidth(); }
    int height() { return view == null ? 0 : view.getHeight(); }

    private static float clamp(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    /** Web Mercator pixel coordinates at the current zoom (256 px tiles). */
    double[] world(LatLng p) {
        double size = 256 * Math.pow(2, zoom);
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * size, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size};
    }

    LatLng fromWorld(double x, double y) {
        double size = 256 * Math.pow(2, zoom);
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, x / size * 360 - 180);
    }
}
