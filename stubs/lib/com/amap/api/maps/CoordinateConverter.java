// Stand-in for AMap's com.amap.api.maps.CoordinateConverter (3D map SDK). This stand-in map draws every
// coordinate in one datum (the one the device and the server stand-in report), so convert() hands the
// point back unchanged whatever the source type.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private CoordType from = CoordType.GPS;
    private LatLng point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.point = latLng;
        return this;
    }

    public LatLng convert() {
        if (from == null || point == null) return null;
        return new LatLng(point.latitude, point.longitude);
    }
}
