// Stand-in for Google Play services maps: a camera move asked of the map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    /** The camera after this move: the position asked, or the bounds' centre at the same zoom. */
    CameraPosition apply(CameraPosition current) {
        // A bounds move keeps the current zoom, whereas Google Play services zooms so the bounds
        // fit.
        return position != null ? position : new CameraPosition(bounds.getCenter(), current.zoom);
    }
}
