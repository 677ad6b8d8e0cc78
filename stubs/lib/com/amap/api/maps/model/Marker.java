// Stand-in for AMap's com.amap.api.maps.model.Marker (3D map SDK): a marker placed on an AMap.
package com.amap.api.maps.model;

public final class Marker {
    /** Removes the marker from the map that holds it. */
    public interface Owner {
        void removeMarker(Marker marker);
    }

    private final Owner owner;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Nothing reads a marker's object back, so it is not kept. */
    public void setObject(Object object) {
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (owner != null) owner.removeMarker(this);
    }
}
