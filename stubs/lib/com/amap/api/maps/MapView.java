// Stand-in for AMap's com.amap.api.maps.MapView (3D map SDK): the map widget with its lifecycle calls and
// getMap(). It draws no tiles, only a plain ground with the markers at their projected places.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final int DOT = 12;
    private static final String STATE_KEY = "com.amap.api.maps.MapView.camera";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY)) {
            double[] camera = savedInstanceState.getDoubleArray(STATE_KEY);
            if (camera != null && camera.length == 3) {
                getMap().restore(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2]));
            }
        }
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Empty here, whereas AMap's MapView pauses its map rendering.
     */
    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        if (map != null) map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null || map == null) return;
        CameraPosition camera = map.getCameraPosition();
        // Only the camera centre and zoom are saved, under a key of the stub's own.
        outState.putDoubleArray(STATE_KEY, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    boolean isDestroyed() {
        return destroyed;
    }

    /** The map's size in pixels; before layout, the screen's size (the map fills its screen). */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The visible region changed with the size: the camera listener hears it, as after a move.
        if (w > 0 && h > 0 && map != null && !destroyed) map.cameraChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE0));
        if (map == null) return;
        Projection projection = map.getProjection();
        for (Marker marker : map.getMapScreenMarkers()) {
            Point point = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (icon != null) {
                canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                // A red dot stands where AMap would draw its default marker icon.
                canvas.drawCircle(point.x, point.y - DOT, DOT, paint);
            }
        }
    }
}
