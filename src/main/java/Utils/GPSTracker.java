/*
 * Reads a position once, in the constructor, and never updates it afterwards. Callers check
 * canGetLocation before trusting the coordinates.
 */
package Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device's last known position, from the GPS or the network provider, whichever is on and has a fix. */
public class GPSTracker {
	private boolean canGetLocation = false;
	private double latitude, longitude;

	@SuppressLint("MissingPermission")
	public GPSTracker(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS is tried first. The network provider is only asked when GPS is off or has no last
		// fix, and the loop stops at the first provider that has one.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			// A missing LocationManager skips both providers, which leaves canGetLocation false
			// and both coordinates at 0.0.
			if (manager == null || !manager.isProviderEnabled(provider))
				continue;
			Location location = manager.getLastKnownLocation(provider);
			if (location != null) {
				canGetLocation = true;
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				break;
			}
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
