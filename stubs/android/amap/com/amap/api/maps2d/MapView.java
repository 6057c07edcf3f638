// Stand-in for AMap 2D map SDK's MapView: draws a plain grid and the markers; a drag pans, a tap clicks.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextSize(28);
    }

    MapView(Context context, AMap map) {
        this(context, (AttributeSet) null);
        this.map = map;
        map.view = this;
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
            map.view = this;
        }
        return map;
    }

    public void onCreate(Bundle state) {
        if (state != null && state.containsKey("amap_zoom")) {
            getMap().target = new LatLng(state.getDouble("amap_lat"), state.getDouble("amap_lng"));
            getMap().zoom = state.getFloat("amap_zoom");
        }
    }

    public void onSaveInstanceState(Bundle out) {
        out.putDouble("amap_lat", getMap().target.latitude);
        out.putDouble("amap_lng", getMap().target.longitude);
        out.putFloat("amap_zoom", getMap().zoom);
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
        // nothing renders in the background
    }

    public void onDestroy() {
        AMap m = getMap();
        m.markers.clear();
        m.loadedListener = null;
        m.clickListener = null;
        m.markerListener = null;
        m.cameraListener = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            getMap().onLoaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AMap m = getMap();
        // Only a flat background and a 256-pixel grid that shifts with the camera are drawn here,
        // where AMap's MapView draws map tiles.
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCE));
        double[] c = m.world(m.target);
        double x0 = getWidth() / 2.0 - c[0], y0 = getHeight() / 2.0 - c[1];
        for (double x = ((x0 % 256) + 256) % 256; x < getWidth(); x += 256) {
            canvas.drawLine((float) x, 0, (float) x, getHeight(), paint);
        }
        for (double y = ((y0 % 256) + 256) % 256; y < getHeight(); y += 256) {
            canvas.drawLine(0, (float) y, getWidth(), (float) y, paint);
        }
        List<Marker> list = new ArrayList<>(m.markers);
        Collections.sort(list, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getOptions().getZIndex(), b.getOptions().getZIndex());
            }
        });
        for (Marker k : list) {
            MarkerOptions o = k.getOptions();
            if (!o.isVisible() || k.getPosition() == null) {
                continue;
            }
            Bitmap b = o.getIcon().getBitmap(getResources());
            Point p = m.getProjection().toScreenLocation(k.getPosition());
            float left = p.x - o.getAnchorU() * b.getWidth(), top = p.y - o.getAnchorV() * b.getHeight();
            canvas.drawBitmap(b, left, top, null);
            // A shown info window is only the title in grey text above the icon, where AMap draws
            // a bubble holding the title and snippet.
            if (k.isInfoWindowShown() && k.getTitle() != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(k.getTitle(), left, top - 8, paint);
            }
        }
    }

    boolean hit(Marker k, float x, float y) {
        MarkerOptions o = k.getOptions();
        if (!o.isVisible() || k.getPosition() == null) {
            return false;
        }
        Bitmap b = o.getIcon().getBitmap(getResources());
        Point p = getMap().getProjection().toScreenLocation(k.getPosition());
        float left = p.x - o.getAnchorU() * b.getWidth(), top = p.y - o.getAnchorV() * b.getHeight();
        return x >= left && x <= left + b.getWidth() && y >= top && y <= top + b.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        AMap m = getMap();
        // Only a one-finger drag that pans and a tap are handled, with no pinch or double-tap zoom
        // as AMap's MapView has.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(e.getX() - downX, e.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    break;
                }
                moved = true;
                if (m.ui.scroll) {
                    m.scrollBy(lastX - e.getX(), lastY - e.getY());
                }
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    m.click(e.getX(), e.getY());
                } else if (m.ui.scroll) {
                    m.cameraChanged(true);
                }
                break;
        }
        return true;
    }
}
