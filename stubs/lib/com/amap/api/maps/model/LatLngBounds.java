// Stand-in for AMap's com.amap.api.maps.model.LatLngBounds (3D map SDK): a rectangle given by its
// south-west and north-east corners, with the builder that grows it point by point.
package com.amap.api.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            if (point == null) return this;
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            if (Double.isNaN(west)) {
                west = point.longitude;
                east = point.longitude;
            } else if (!inLonRange(point.longitude)) {
                // Grow on the side that needs less widening (the same rule as the map SDKs).
                double growWest = ((west - point.longitude) + 360.0) % 360.0;
                double growEast = ((point.longitude - east) + 360.0) % 360.0;
                if (growWest < growEast) west = point.longitude; else east = point.longitude;
            }
            return this;
        }

        private boolean inLonRange(double lon) {
            return west <= east ? west <= lon && lon <= east : west <= lon || lon <= east;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
