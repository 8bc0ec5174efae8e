// Stand-in for Google Play services maps: the box around some points.
package com.google.android.gms.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        // A plain average, unlike Google Play services, which handles bounds that cross the 180th
        // meridian.
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public static class Builder {
        private double south = Double.NaN, west, north, east;

        public Builder include(LatLng point) {
            boolean first = Double.isNaN(south);
            south = first ? point.latitude : Math.min(south, point.latitude);
            north = first ? point.latitude : Math.max(north, point.latitude);
            west = first ? point.longitude : Math.min(west, point.longitude);
            east = first ? point.longitude : Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(south))
                throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
