// Stand-in for Google Play services maps: a marker's icon (the stand-in map draws no icons).
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
