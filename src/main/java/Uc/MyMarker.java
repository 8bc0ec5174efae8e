/*
 * Holds one map marker's label, icon string, coordinates, picture and id. Everything is set once
 * in the constructor and is only read afterwards through getters.
 */
package Uc;

import android.graphics.Bitmap;

/** A person shown on the map: the label, the picture and the place of the marker. */
public class MyMarker {
	private String mLabel, mIcon, mId;
	private double mLatitude, mLongitude;
	private Bitmap mImg;

	/**
	 * The argument order differs from the field order: the id comes last, after the picture.
	 */
	public MyMarker(String label, String icon, double latitude, double longitude, Bitmap img, String id) {
		this.mLabel = label;
		this.mIcon = icon;
		this.mLatitude = latitude;
		this.mLongitude = longitude;
		this.mImg = img;
		this.mId = id;
	}

	public String getmLabel() {
		return mLabel;
	}

	public Bitmap getImg() {
		return mImg;
	}

	public double getmLatitude() {
		return mLatitude;
	}

	public double getmLongitude() {
		return mLongitude;
	}

	public String getId() {
		return mId;
	}
}
