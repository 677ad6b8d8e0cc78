// Stand-in for AMap's com.amap.api.maps.CameraUpdate (3D map SDK): a camera move that AMap.moveCamera applies.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;      // new centre, or null to keep it
    final float zoom;         // new zoom, or NaN to keep it
    final LatLngBounds bounds; // fit these bounds instead of target/zoom
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
