// Stand-in for AMap's com.amap.api.maps.AMap (3D map SDK), the map controller of a MapView: markers,
// camera moves and the camera-change listener. There are no tiles; the MapView draws
// the markers at their projected places (a renderer stand-in).
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Owner {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final MapView mapView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    /** AMap starts over Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10f);
    private OnCameraChangeListener cameraChangeListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        mapView.invalidate();
    }

    /** The markers on the map, as AMap.getMapScreenMarkers lists them. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.mapWidth(), mapView.mapHeight());
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) return;
        if (update.bounds != null) {
            camera = fit(update.bounds, update.padding);
        } else {
            LatLng target = update.target != null ? update.target : camera.target;
            float zoom = Float.isNaN(update.zoom) ? camera.zoom : clampZoom(update.zoom);
            camera = new CameraPosition(target, zoom);
        }
        mapView.invalidate();
        cameraChanged();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    /** Tells the listener, on the main thread after the move, as the map does once it has redrawn. */
    void cameraChanged() {
        final CameraPosition position = camera;
        main.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = cameraChangeListener;
                if (listener == null || mapView.isDestroyed()) return;
                listener.onCameraChange(position);
                listener.onCameraChangeFinish(position);
            }
        });
    }

    void restore(CameraPosition position) {
        camera = position;
    }

    void destroy() {
        markers.clear();
        cameraChangeListener = null;
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** The camera that shows the whole of bounds inside the map less padding on every side. */
    private CameraPosition fit(LatLngBounds bounds, int padding) {
        double world = Projection.worldSize(0);
        double west = Projection.mercX(bounds.southwest.longitude, world);
        double east = Projection.mercX(bounds.northeast.longitude, world);
        if (east < west) east += world;
        double north = Projection.mercY(bounds.northeast.latitude, world);
        double south = Projection.mercY(bounds.southwest.latitude, world);
        double availW = Math.max(1, mapView.mapWidth() - 2 * padding);
        double availH = Math.max(1, mapView.mapHeight() - 2 * padding);
        double spanW = Math.max(east - west, 1e-12);
        double spanH = Math.max(south - north, 1e-12);
        float zoom = clampZoom((float) Math.min(log2(availW / spanW), log2(availH / spanH)));
        double cx = (west + east) / 2, cy = (north + south) / 2;
        LatLng target = new LatLng(Projection.latOf(cy, world), Projection.lonOf(cx % world, world));
        return new CameraPosition(target, zoom);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
