// Stand-in for AMap's com.amap.api.maps.model.VisibleRegion (3D map SDK): the part of the earth the map shows.
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
