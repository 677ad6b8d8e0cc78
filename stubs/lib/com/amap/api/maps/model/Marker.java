// Stand-in for AMap's com.amap.api.maps.model.Marker (3D map SDK): a marker placed on an AMap.
package com.amap.api.maps.model;

public final class Marker {
    /** Removes the marker from the map that holds it. */
    public interface Owner {
        void removeMarker(Marker marker);
    }

    private static int nextId;

    private final String id;
    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private Object object;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        synchronized (Marker.class) {
            id = "Marker" + (nextId++);
        }
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (owner != null) owner.removeMarker(this);
    }
}
