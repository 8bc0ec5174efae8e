/*
 * Shows the people in Const.find_renvenix_data either as round photo markers on a Google map or as
 * a list, and lets the signed-in user change chat status, log out, or open other screens from a
 * menu and a footer. onCreate binds the views and picks the map or list tab by result count. For
 * the map, it starts roundedBitmaps, which downloads and rounds each profile picture off the main
 * thread, then builds MyMarker entries and passes them to plotMarkers. A marker click stores that
 * person's id in MARKER_ID, which a later info-window click passes to UserDetailView. The
 * AsyncTasks report server results back through the eror_code fields, and onPause and onResume
 * push the stored chat status to the server.
 */
package com.renvenix.social.activity;

import Adapters.PeopleOnMapListAdapter;

import Uc.AiTextView;
import Uc.MyMarker;

import Utils.Const;
import Utils.GPSTracker;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvenix.social.R;
import com.facebook.Session;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class BubblesOnMapActivity extends GPlusBaseActivity implements OnClickListener {

	/**
	 * Id of the marker the user tapped last. The marker click listener sets it, and the
	 * info-window click listener reads it, so it always reflects the most recent marker click
	 * rather than the window being clicked.
	 */
	String MARKER_ID;
	FrameLayout container;
	AiTextView change_pass, logout, help, privacy_policy, suggestion, no_people_found_text, tv_lbl;
	LinearLayout linear_menu, online_layout, away_layout, offline_layout, layout_of_user_status;
	ImageView iv_menu, user_popup, iv_chat1, user_status;
	GPSTracker gps;
	RelativeLayout iv_of_list, iv_of_map, user_popup_layout;
	ListView new_totle_people_list;
	private GoogleMap mMap;
	/**
	 * Rounded profile pictures that roundedBitmaps appends in the same order as
	 * Const.find_renvenix_data, so finalBitmaps.get(i) belongs to result row i when the markers
	 * are built.
	 */
	ArrayList<Bitmap> finalBitmaps;
	ArrayList<String> imgURL;
	/**
	 * Links each Marker placed on the map back to the MyMarker it was built from. plotMarkers
	 * fills it, and the marker click listener and MarkerInfoWindowAdapter read ids and labels from
	 * it.
	 */
	private HashMap<Marker, MyMarker> mMarkersHashMap;
	/**
	 * Stays empty until roundedBitmaps finishes; the map tab handler checks for that emptiness
	 * before starting a marker build.
	 */
	private ArrayList<MyMarker> mMyMarkersArray = new ArrayList<MyMarker>();
	/**
	 * Hold the "code" value from each server reply's "error" object. onPostExecute treats "0" as
	 * success; eror_code2 is used for logout and eror_code1 for chat status.
	 */
	String eror_code2 = "", eror_code1 = "";
	/**
	 * User_Chat_Status is the status to send: "1", "0" or "2", drawn as online, offline and away.
	 * VISIBLE (menu) and VISIBLE_STATUS (status popup) are "1" while hidden and "0" while shown.
	 */
	String User_Chat_Status = "", VISIBLE = "1", VISIBLE_STATUS = "1";
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bubbles_onmapactivity);
		mMarkersHashMap = new HashMap<Marker, MyMarker>();
		imgURL = new ArrayList<String>();
		finalBitmaps = new ArrayList<Bitmap>();
		tv_lbl = (AiTextView) findViewById(R.id.tv_lbl);
		// Footer_VIEW looks up the footer inside the layout, so it must run after setContentView.
		Footer_VIEW();
		gps = new GPSTracker(getApplicationContext());
		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		suggestion = (AiTextView) findViewById(R.id.suggestion);
		container = (FrameLayout) findViewById(R.id.container);
		no_people_found_text = (AiTextView) findViewById(R.id.no_people_found_text);
		iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);
		user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup = (ImageView) findViewById(R.id.user_popup);
		user_status = (ImageView) findViewById(R.id.user_status);
		online_layout = (LinearLayout) findViewById(R.id.online_layout);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		away_layout = (LinearLayout) findViewById(R.id.away_layout);
		layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);
		iv_of_list = (RelativeLayout) findViewById(R.id.iv_of_list);
		new_totle_people_list = (ListView) findViewById(R.id.new_totle_people_list);
		iv_of_map = (RelativeLayout) findViewById(R.id.iv_of_map);

		// The chat icon switches to the alternate drawable whenever Const.PUSH_QUICKBLOX_ID_DOT
		// holds any entries.
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} else {
			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}

		// Setting Image in popup
		File filepath = Environment.getExternalStorageDirectory();
		// The file name joins profile_pic, the stored user id and .jpg inside the Renvenix folder
		// on external storage; with id 42 that gives Renvenix/profile_pic42.jpg.
		File f = new File(filepath.getAbsolutePath() + "/Renvenix/", "profile_pic"
				+ Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "") + ".jpg");
		Bitmap b_1;
		try {
			// A missing or unreadable file throws and falls back to the launcher icon. If
			// decodeStream returns null for a non-image file, the null check below leaves the
			// popup image untouched.
			b_1 = BitmapFactory.decodeStream(new FileInputStream(f));
		} catch (Exception e) {
			b_1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}
		if (b_1 != null) {
			// Utils.Round_Bitmap_new is given 1000 as its third argument; its effect is defined in
			// Utils.
			user_popup.setImageBitmap(Utils.Round_Bitmap_new(getApplicationContext(), b_1, 1000));
		}

		// Setting Image of user status in popup
		if (Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")) {
			// Stored status "1" draws online, "0" offline and "2" away; any other value, including
			// an empty one, falls through to the online icon.
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
		} else if (Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
		} else if (Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")) {
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
		} else {
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
		}

		user_popup_layout.setOnClickListener(this);
		online_layout.setOnClickListener(this);
		offline_layout.setOnClickListener(this);
		away_layout.setOnClickListener(this);
		iv_of_list.setOnClickListener(this);
		iv_of_map.setOnClickListener(this);

		// Any touch on the map container closes the menu and the status popup and resets both
		// flags to "1". Returning false lets the event continue to the map, so panning and zooming
		// still work.
		container.setOnTouchListener(new OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {

				// Masking with ACTION_MASK removes the pointer-index bits, so events from a second
				// finger match ACTION_POINTER_DOWN and ACTION_POINTER_UP.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						linear_menu.setVisibility(View.GONE);
						VISIBLE = "1";
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						linear_menu.setVisibility(View.GONE);
						VISIBLE = "1";
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";
						break;
					case MotionEvent.ACTION_MOVE:
						linear_menu.setVisibility(View.GONE);
						VISIBLE = "1";
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";
						break;
					case MotionEvent.ACTION_UP:
						linear_menu.setVisibility(View.GONE);
						VISIBLE = "1";
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";
						break;
					case MotionEvent.ACTION_POINTER_UP:
						linear_menu.setVisibility(View.GONE);
						VISIBLE = "1";
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";
						break;
				}
				return false;
			}
		});

		suggestion.setOnClickListener(this);
		iv_menu.setOnClickListener(this);
		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);
		// Called here so the map and its click listeners exist early; roundedBitmaps calls
		// setUpMap again, which does nothing once mMap is set.
		setUpMap();
		if (Const.find_renvenix_data.size() > 0) {
			// More than 10 results open on the list, and markers are built only when the map tab
			// is chosen. With 10 or fewer, marker building starts at once and the map shows. For
			// example, 12 results show the list and 7 show the map.
			if (Const.find_renvenix_data.size() > 10) {
				iv_of_list.setBackgroundColor(Color.parseColor("#1A559B"));
				iv_of_map.setBackgroundColor(Color.parseColor("#00000000"));
				container.setVisibility(View.GONE);
				new_totle_people_list.setVisibility(View.VISIBLE);
			} else {
				new roundedBitmaps().execute();
				iv_of_map.setBackgroundColor(Color.parseColor("#1A559B"));
				iv_of_list.setBackgroundColor(Color.parseColor("#00000000"));
				container.setVisibility(View.VISIBLE);
				new_totle_people_list.setVisibility(View.GONE);
			}
			// Exactly one result uses the singular label; for example, 1 gives "1 Person Found"
			// and 3 gives "3 People Found".
			if (Const.find_renvenix_data.size() == 1) {
				tv_lbl.setText(Const.find_renvenix_data.size() + " Person Found");
			} else {
				tv_lbl.setText(Const.find_renvenix_data.size() + " People Found");
			}
			no_people_found_text.setVisibility(View.GONE);
			iv_of_map.setEnabled(true);
			iv_of_list.setEnabled(true);
		} else {
			// With no results, both tabs are disabled and both views are hidden, so only the
			// empty-result text shows.
			tv_lbl.setText("0 results to display");
			no_people_found_text.setVisibility(View.VISIBLE);
			new_totle_people_list.setVisibility(View.GONE);
			container.setVisibility(View.GONE);
			iv_of_map.setEnabled(false);
			iv_of_list.setEnabled(false);
		}
		// The list adapter is always attached, even with no results, and reads
		// Const.find_renvenix_data directly.
		PeopleOnMapListAdapter p = new PeopleOnMapListAdapter(this, Const.find_renvenix_data);
		p.notifyDataSetChanged();
		new_totle_people_list.setAdapter(p);
	}

	/**
	 * Adds a map marker for each MyMarker, records it in mMarkersHashMap, and then fits the camera
	 * around every marker added. With an empty input, it instead centres on the GPS position at
	 * zoom 16.
	 */
	private void plotMarkers(ArrayList<MyMarker> markers) {
		List<Marker> markersList = new ArrayList<Marker>();
		if (markers.size() > 0) {
			for (MyMarker myMarker : markers) {
				// Each marker has its own try block, so a failure on one entry, such as mMap still
				// being null, skips only that marker.
				try {
					System.out.println("BITMAP IMGS ================== " + myMarker.getImg());
					MarkerOptions markerOption = new MarkerOptions().position(new LatLng(myMarker.getmLatitude(), myMarker
							.getmLongitude()));
					if (!BitmapDescriptorFactory.fromBitmap(myMarker.getImg()).equals("")
							&& BitmapDescriptorFactory.fromBitmap(myMarker.getImg()) != null) {
						markerOption.icon(BitmapDescriptorFactory.fromBitmap(myMarker.getImg()));
					} else {
						markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getApplicationContext()
								.getResources(), R.drawable.profile_pic)));
					}
					Marker currentMarker = mMap.addMarker(markerOption);
					markersList.add(currentMarker);
					mMarkersHashMap.put(currentMarker, myMarker);
					// The same adapter class is set on every pass; the map keeps the last one, and
					// it serves all markers.
					mMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());
				} catch (Exception e) {
				}
			}
			// If every marker failed, the method returns before building bounds, because
			// LatLngBounds.Builder.build throws when no point was included.
			if (markersList.isEmpty()) {
				return;
			}
			LatLngBounds.Builder b = new LatLngBounds.Builder();
			for (Marker m : markersList) {
				b.include(m.getPosition());
			}
			LatLngBounds bounds = b.build();
			// The 100-pixel padding keeps markers on the edge of the bounds away from the screen
			// border.
			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
			try {
				// newLatLngBounds with padding throws if the map has not been laid out yet; the
				// fallback centres on the middle of the bounds at zoom 12 instead.
				mMap.animateCamera(cu);
			} catch (Exception e) {
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 12f));
			}
		} else {
			// Any failure while reading GPS or moving the camera is swallowed, and the camera
			// stays where it was.
			try {
				CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(gps.getLatitude(), gps.getLongitude()))
						.zoom(16.0f).build();
				mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Takes the GoogleMap from the map fragment once and installs the marker and info-window click
	 * listeners. Later calls return at once because mMap is already set. If no map can be
	 * obtained, a toast is shown and mMap stays null, so the next call tries again.
	 */
	@SuppressWarnings("deprecation") @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) private void setUpMap() {
		// Do a null check to confirm that we have not already instantiated the map.
		if (mMap == null) {
			try {
				// A failing lookup, a failing cast or a null from getMap all leave mMap null,
				// which leads to the toast below.
				mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
			} catch (Exception e) {
			}
			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
					@Override public void onInfoWindowClick(Marker marker) {
						// The clicked marker passed to this callback is not read; the detail
						// screen receives MARKER_ID, set by the preceding marker click.
						Intent i = new Intent(BubblesOnMapActivity.this, UserDetailView.class);
						i.putExtra("id", MARKER_ID);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						System.out.println("=================MY USER ID ON MAP=============" + MARKER_ID);
						startActivity(i);
					}
				});
				mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
					// Returning true consumes the click, so the map's default handling is skipped
					// and the info window is opened here instead. The tapped person's id is
					// recorded for the info-window click.
					@Override public boolean onMarkerClick(Marker marker) {
						marker.showInfoWindow();
						MyMarker myMarker = mMarkersHashMap.get(marker);
						MARKER_ID = myMarker.getId();
						return true;
					}
				});
			} else {
				Toast.makeText(getApplicationContext(), "Unable to create Maps", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Supplies the whole info-window view, inflated from infowindow_on_map and filled with the
	 * marker's label. Because getInfoWindow returns a view, the map never asks getInfoContents.
	 */
	public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
		@Override public View getInfoWindow(Marker marker) {
			View v = getLayoutInflater().inflate(R.layout.infowindow_on_map, null);
			MyMarker myMarker = mMarkersHashMap.get(marker);
			AiTextView markerLabel = (AiTextView) v.findViewById(R.id.marker_label);
			markerLabel.setText(myMarker.getmLabel());
			return v;
		}

		@Override public View getInfoContents(Marker marker) {
			return null;
		}
	}

	/**
	 * Picasso Target that sets a loaded bitmap as a marker's icon. equals and hashCode both
	 * delegate to the wrapped Marker, so two targets for the same marker count as equal.
	 */
	public class PicassoMarker implements Target {
		Marker mMarker;

		PicassoMarker(Marker marker) {
			mMarker = marker;
		}

		@Override public int hashCode() {
			return mMarker.hashCode();
		}

		@Override public boolean equals(Object o) {
			if (o instanceof PicassoMarker) {
				Marker marker = ((PicassoMarker) o).mMarker;
				return mMarker.equals(marker);
			} else {
				return false;
			}
		}

		@Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
		}

		/**
		 * Neither a load failure nor the placeholder stage changes the marker icon.
		 */
		@Override public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	}

	/**
	 * Shows the progress overlay, downloads and rounds every profile picture in the background,
	 * and then, back on the main thread, builds one MyMarker per result and plots them.
	 */
	private class roundedBitmaps extends AsyncTask<String, Void, Void> {
		@Override protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override protected Void doInBackground(String... params) {
			// Downloads run one after another, so the total time grows with the number of results.
			// Appending in loop order keeps finalBitmaps index-aligned with the result rows.
			for (int i = 0; i < Const.find_renvenix_data.size(); i++) {
				System.out.println("BITMAP ON MAP ======= " + Const.find_renvenix_data.get(i).get("chums_profile_pic").trim());
				Bitmap bmp = getBitmapFromURL(Const.find_renvenix_data.get(i).get("chums_profile_pic").trim());
				// A null from a failed download or an undecodable image is replaced with the
				// bundled picture scaled to 100x100, so every row still gets a bitmap.
				if (bmp == null) {
					bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.new_messages_profile),
							100, 100, false);
				}
				finalBitmaps.add(Utils.Round_Bitmap(bmp, 1000));
			}
			return null;
		}

		@Override protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// Runs on the main thread. Latitude and longitude go through Double.parseDouble, so a
			// missing or non-numeric value throws here.
			for (int i = 0; i < Const.find_renvenix_data.size(); i++) {
				// The label is first name and last name joined by one space; "icon1" is passed as
				// given.
				mMyMarkersArray.add(new MyMarker(Const.find_renvenix_data.get(i).get("chums_firstname") + " "
						+ Const.find_renvenix_data.get(i).get("chums_lastname"), "icon1",
						Double.parseDouble(Const.find_renvenix_data.get(i).get("chums_latitude")), Double.parseDouble(Const.find_renvenix_data
								.get(i).get("chums_longitude")), finalBitmaps.get(i), Const.find_renvenix_data.get(i).get("chums_id")));
			}
			System.out.println("==============IMAGE URLS==============" + imgURL.toString());
			// Called again in case the map was not ready during onCreate. If mMap is still null,
			// each addMarker fails inside its try block and nothing is plotted.
			setUpMap();
			plotMarkers(mMyMarkersArray);
		}
	}

	/**
	 * Draws the source scaled into a 120x120 ARGB_8888 bitmap through a circular clip of radius 60
	 * centred at (59.5, 59.5). Pixels outside the circle stay transparent.
	 */
	public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
		int targetWidth = 120;
		int targetHeight = 120;
		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(targetBitmap);
		Path path = new Path();
		path.addCircle(((float) targetWidth - 1) / 2, ((float) targetHeight - 1) / 2, (Math.min(((float) targetWidth),
				((float) targetHeight)) / 2), Path.Direction.CCW);
		canvas.clipPath(path);
		Bitmap sourceBitmap = scaleBitmapImage;
		canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new Rect(0, 0, targetWidth,
				targetHeight), null);
		return targetBitmap;
	}

	/**
	 * Layers two bitmaps on an 80x80 canvas. bitmapone fills (10,10)-(80,80), a 70x70 area, and
	 * bitmaptwo is drawn on top over (5,5)-(80,80), a 75x75 area. A null first bitmap is replaced
	 * by the profile_pic drawable. Any exception returns whatever was drawn so far, or null if the
	 * canvas bitmap was never created.
	 */
	public Bitmap getmergedmarker(Bitmap bitmapone, Bitmap bitmaptwo) {
		Bitmap Getreturndrawable = null;
		try {
			System.out.println("bitmapone === " + bitmapone + "  " + bitmaptwo);
			if (bitmapone == null) {
				bitmapone = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.profile_pic);
			}
			Bitmap drawables_1;
			drawables_1 = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
			Getreturndrawable = drawables_1;
			Canvas c = new Canvas(drawables_1);
			Drawable first = new BitmapDrawable(bitmapone);
			Drawable second = new BitmapDrawable(bitmaptwo);
			first.setBounds(10, 10, 80, 80);
			second.setBounds(5, 5, 80, 80);
			first.draw(c);
			second.draw(c);
		} catch (Exception e) {
		}
		return Getreturndrawable;
	}

	/**
	 * Opens the URL, decodes the response stream and scales any image to 100x100. IO failures,
	 * including a malformed URL, return null, and so does content that does not decode. It blocks
	 * on the network, so callers run it off the main thread, as roundedBitmaps does.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
			}
		} catch (IOException e) {
			bitmap = null;
		}
		return bitmap;
	}

	public Bitmap resizeMapIcons(Bitmap icon, int width, int height) {
		// Passing false as the filter flag uses nearest-neighbour sampling, without smoothing.
		return Bitmap.createScaledBitmap(icon, width, height, false);
	}

	/**
	 * Every menu and status item first hides both popups and resets their flags. The status items
	 * then set User_Chat_Status and send it only when the device is online; otherwise an alert is
	 * shown.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_popup_layout:
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				// Toggles the status popup: "1" (hidden) shows it and switches to "0", and "0"
				// hides it and switches back.
				if (VISIBLE_STATUS.equals("1")) {
					layout_of_user_status.setVisibility(View.VISIBLE);
					VISIBLE_STATUS = "0";
				} else if (VISIBLE_STATUS.equals("0")) {
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";
				}
				break;

			case R.id.iv_menu:
				// Opening the menu closes the status popup first, so at most one of the two is
				// visible.
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				if (VISIBLE.equals("1")) {
					linear_menu.setVisibility(View.VISIBLE);
					VISIBLE = "0";
				} else if (VISIBLE.equals("0")) {
					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
				}
				break;

			case R.id.online_layout:
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				// The icon and the stored preference change only after USER_STATUS gets code "0"
				// from the server, not here.
				User_Chat_Status = "1";
				if (Utils.isOnline(getApplicationContext())) {
					new USER_STATUS().execute();
				} else {
					Utils.showAlert(BubblesOnMapActivity.this, Const.alertList.get("internet"), "OK");
				}
				break;

			case R.id.offline_layout:
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				User_Chat_Status = "0";
				if (Utils.isOnline(getApplicationContext())) {
					new USER_STATUS().execute();
				} else {
					Utils.showAlert(BubblesOnMapActivity.this, Const.alertList.get("internet"), "OK");
				}
				break;

			case R.id.away_layout:
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				User_Chat_Status = "2";
				if (Utils.isOnline(getApplicationContext())) {
					new USER_STATUS().execute();
				} else {
					Utils.showAlert(BubblesOnMapActivity.this, Const.alertList.get("internet"), "OK");
				}
				break;

			case R.id.change_pass:
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				Intent i = new Intent(BubblesOnMapActivity.this, ChangePassword.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				break;

			case R.id.suggestion:
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				Intent m1 = new Intent(BubblesOnMapActivity.this, Popup_Suggestions.class);
				startActivity(m1);
				break;

			case R.id.logout:
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				if (Utils.isOnline(getApplicationContext())) {
					new LOGOUT().execute();
				} else {
					Utils.showAlert(BubblesOnMapActivity.this, Const.alertList.get("internet"), "OK");
				}
				break;

			case R.id.privacy_policy:
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				Intent n = new Intent(BubblesOnMapActivity.this, PrivacyPolicy.class);
				n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(n);
				break;

			case R.id.help:
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				Intent k = new Intent(BubblesOnMapActivity.this, Help.class);
				k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(k);
				break;

			case R.id.iv_of_map:
				// Markers are built only while mMyMarkersArray is empty; once roundedBitmaps has
				// filled it, the map tab just switches views.
				if (mMyMarkersArray.isEmpty()) {
					new roundedBitmaps().execute();
				}
				iv_of_map.setBackgroundColor(Color.parseColor("#1A559B"));
				iv_of_list.setBackgroundColor(Color.parseColor("#00000000"));
				container.setVisibility(View.VISIBLE);
				new_totle_people_list.setVisibility(View.GONE);
				break;

			case R.id.iv_of_list:
				// The list tab only swaps visibility; its adapter was attached in onCreate.
				iv_of_list.setBackgroundColor(Color.parseColor("#1A559B"));
				iv_of_map.setBackgroundColor(Color.parseColor("#00000000"));
				container.setVisibility(View.GONE);
				new_totle_people_list.setVisibility(View.VISIBLE);
				break;
		}
	}

	/** setting values of footer */
	private void Footer_VIEW() {
		// Each footer tab opens its own screen; initHeader receives the application context.
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());
		footer.home_layout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				Intent i = new Intent(BubblesOnMapActivity.this, HomeScreen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.chat_layout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				Intent i = new Intent(BubblesOnMapActivity.this, ManageConnection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.broadcast_layout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				Intent i = new Intent(BubblesOnMapActivity.this, BroadcastActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.request_layout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				Intent i = new Intent(BubblesOnMapActivity.this, ConnectRequest.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.msg_layout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				Intent i = new Intent(BubblesOnMapActivity.this, MessageBroadcast.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	/**
	 * When the stored status is online ("1"), sends "2" (away) without changing the stored
	 * preference, so the next onResume still reads "1" and sends it again. For example: stored
	 * "1", pause sends "2", resume sends "1".
	 */
	@Override protected void onPause() {
		super.onPause();
		User_Chat_Status = Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			User_Chat_Status = "2";
			new STATUS_IN_BACKGROUND().execute();
		}
	}

	@Override protected void onResume() {
		super.onResume();
		// Only an online stored status is re-sent; offline or away users send nothing when
		// returning.
		User_Chat_Status = Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			new STATUS_IN_BACKGROUND().execute();
		}
	}

	// //////////////////////////////////////// LOGOUT THE USER ////////////////////////////////////////////

	private class LOGOUT extends AsyncTask<String, Void, Void> {
		@Override protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		/**
		 * Posts os and user_id to the logout endpoint and stores error.code in eror_code2.
		 * eror_code2 is not reset first, so after any failure it keeps its previous value.
		 */
		@Override protected Void doInBackground(String... params) {
			String ALL_INTEREST_API = "https://chatmap.example/ws/logout.php";
			System.out.println("===API_LOGOUT==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_LOGOUT===========" + responseStr);
					if (responseStr != null) {
						// The reply must be a JSON object with an "error" object holding "code"; a
						// missing key or malformed body throws JSONException, which is caught
						// below.
						JSONObject error_obj = new JSONObject(responseStr).getJSONObject("error");
						eror_code2 = error_obj.getString("code");
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Acts only on code "0". It saves User_Chat_Status as last set, then clears login data
		 * according to how the user signed in: Facebook login closes the session and clears prefs,
		 * Google Plus calls googlePlusLogout, a CHECK_BOX of "1" calls Utils.ClearPrefREMEMBER,
		 * and anything else clears prefs.
		 */
		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			if (eror_code2.equals("0")) {
				Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
				Session session = Session.getActiveSession();
				if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {
					MainActivity.FACEBOOK_LOGIN = "";
					session.closeAndClearTokenInformation();
					Utils.ClearPref(getApplicationContext());
				} else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes")) {
					googlePlusLogout(getApplicationContext());
				} else if (MainActivity.CHECK_BOX.equals("1")) {
					Utils.ClearPrefREMEMBER(getApplicationContext());
				} else {
					Utils.ClearPref(getApplicationContext());
				}
			}
		}
	}

	// ////////////////////////////////////////////// STATUS IN BACKGROUND //////////////////////////////////////////
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {
		@Override protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Sends User_Chat_Status without showing progress. The code it stores in eror_code1 is not
		 * checked, because onPostExecute does nothing, so neither the preference nor the icon
		 * changes.
		 */
		@Override protected Void doInBackground(String... params) {
			try {
				String ALL_INTEREST_API = "https://chatmap.example/ws/set_chat_status.php";
				System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
				nameValuePairs.add(new BasicNameValuePair("status", User_Chat_Status));
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						String responseStr = EntityUtils.toString(resEntity).trim();
						System.out.println("Reponse OF UserChatStatus   " + responseStr);
						if (responseStr != null) {
							JSONObject error_obj = new JSONObject(responseStr).getJSONObject("error");
							eror_code1 = error_obj.getString("code");
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (ParseException e) {
			}
			return null;
		}

		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	// ////////////////////////////////////////////// USER STATUS //////////////////////////////////////////
	private class USER_STATUS extends AsyncTask<String, Void, Void> {
		@Override protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		/**
		 * eror_code1 is cleared first, so a failed request cannot reuse a "0" left over from an
		 * earlier call.
		 */
		@Override protected Void doInBackground(String... params) {
			eror_code1 = "";
			String ALL_INTEREST_API = "https://chatmap.example/ws/set_chat_status.php";
			System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("status", User_Chat_Status));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("Reponse OF UserChatStatus   " + responseStr);
					if (responseStr != null) {
						JSONObject error_obj = new JSONObject(responseStr).getJSONObject("error");
						eror_code1 = error_obj.getString("code");
					}
				}
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} catch (JSONException e) {
			}
			return null;
		}

		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// Only a "0" code saves the new status and redraws the icon, using the same mapping as
			// onCreate, where an unknown value shows online.
			if (eror_code1.equals("0")) {
				Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
				if (Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")) {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
				} else if (Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
				} else if (Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")) {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
				} else {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
				}
			}
		}
	}
}
