// Stand-in for Google Play services maps: a marker on a map (taking the options as they were when
// added).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private final GoogleMap map;
    private final LatLng position;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    /** The stand-in map draws no icons. */
    public void setIcon(BitmapDescriptor icon) {
    }

    public void showInfoWindow() {
        map.openInfoWindow(this);
    }
}
