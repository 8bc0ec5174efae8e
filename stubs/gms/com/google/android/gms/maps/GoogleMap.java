// Stand-in for Google Play services maps: draws nothing, keeps the markers, the camera asked for
// and the listeners; clickMarker, clickInfoWindow and clickMap play a user's taps.
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    FrameLayout view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClick;
    private OnMarkerClickListener onMarkerClick;
    private OnMapClickListener onMapClick;
    private Marker infoWindowMarker;
    private View infoWindow;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps straight to the new camera with no animation, unlike Google Play services.
        moveCamera(update);
    }

    public void clear() {
        closeInfoWindow();
        markers.clear();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClick = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClick = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClick = listener;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The open info window's view (also shown on the map's view), or null. */
    public View getInfoWindow() {
        return infoWindow;
    }

    /** A tap on the marker: its listener, or else (when none or it returns false) its info window. */
    public void clickMarker(Marker marker) {
        // Opens the info window but leaves the camera where it is, whereas Google Play services by
        // default also centres the camera on the marker.
        if (onMarkerClick == null || !onMarkerClick.onMarkerClick(marker))
            marker.showInfoWindow();
    }

    /** A tap on the open info window (a tap on its view does the same). */
    public void clickInfoWindow() {
        if (infoWindowMarker != null && onInfoWindowClick != null)
            onInfoWindowClick.onInfoWindowClick(infoWindowMarker);
    }

    /** A tap on the map at the point: closes the info window and calls the listener. */
    public void clickMap(LatLng point) {
        closeInfoWindow();
        if (onMapClick != null)
            onMapClick.onMapClick(point);
    }

    /** Marker.showInfoWindow(): builds the window through the adapter set and shows it. */
    public void openInfoWindow(Marker marker) {
        closeInfoWindow();
        infoWindowMarker = marker;
        // With no adapter, or one that gives null from both methods, no window opens, whereas
        // Google Play services then shows its default window with the marker's title and snippet.
        if (infoWindowAdapter != null) {
            infoWindow = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindow == null)
                infoWindow = infoWindowAdapter.getInfoContents(marker);
        }
        if (infoWindow != null) {
            infoWindow.setOnClickListener(v -> clickInfoWindow());
            if (view != null)
                view.addView(infoWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    private void closeInfoWindow() {
        if (infoWindow != null && view != null)
            view.removeView(infoWindow);
        infoWindowMarker = null;
        infoWindow = null;
    }
}
