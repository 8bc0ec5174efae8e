// Stand-in for Google Play services maps: a point on the map.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // No clamping or wrapping, unlike Google Play services.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
