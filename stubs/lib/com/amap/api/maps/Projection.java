// Stand-in for AMap's com.amap.api.maps.Projection (3D map SDK): screen pixels <-> coordinates for the
// current camera, in Web Mercator with 256-pixel tiles.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    static double mercX(double lon, double world) {
        return (lon + 180.0) / 360.0 * world;
    }

    static double mercY(double lat, double world) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
    }

    static double lonOf(double x, double world) {
        return x / world * 360.0 - 180.0;
    }

    static double latOf(double y, double world) {
        double n = Math.PI - 2.0 * Math.PI * y / world;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * Tilt and bearing never enter the result, since this camera holds only a target and a zoom.
     */
    public Point toScreenLocation(LatLng latLng) {
        double world = worldSize(camera.zoom);
        double dx = mercX(latLng.longitude, world) - mercX(camera.target.longitude, world);
        if (dx > world / 2) dx -= world;
        if (dx < -world / 2) dx += world;
        double dy = mercY(latLng.latitude, world) - mercY(camera.target.latitude, world);
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(camera.zoom);
        double x = mercX(camera.target.longitude, world) + point.x - width / 2.0;
        double y = mercY(camera.target.latitude, world) + point.y - height / 2.0;
        y = Math.max(0, Math.min(world, y));
        return new LatLng(latOf(y, world), lonOf(((x % world) + world) % world, world));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        // Only the bounds are filled in, whereas AMap's VisibleRegion also gives the four corner
        // points.
        return new VisibleRegion(new LatLngBounds(nearLeft, farRight));
    }
}
