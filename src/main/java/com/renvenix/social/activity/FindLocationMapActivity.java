/*
 * Shows a map centred on coordinates passed in the launching intent, lets the user run a filtered
 * search for nearby users, and hosts the shared menu, footer and chat-status controls. The search
 * task posts filters held in static Const fields plus the current latitude and longitude, stores
 * each result as a string map in Const.find_renvenix_data, and then opens BubblesOnMapActivity. In
 * "area" mode a map tap moves the pin, rewrites latitude and longitude, and reverse-geocodes the
 * point into Const's city, state and country fields for the next search. Status changes run in
 * background tasks that share User_Chat_Status and the error-code fields with the UI thread.
 */
package com.renvenix.social.activity;

import Uc.AiButton;
import Uc.AiTextView;
import Uc.MyMarker;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.RelativeLayout;

import com.renvenix.social.R;
import com.facebook.Session;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suppression covers the touch listener on container, which reacts to touches without calling
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class FindLocationMapActivity extends GPlusBaseActivity implements
		OnClickListener {
	
	AiButton btn_done;
	/**
	 * Looked up by MarkerInfoWindowAdapter to find the MyMarker whose label fills a marker's info
	 * window.
	 */
	private HashMap<Marker, MyMarker> mMarkersHashMap;
	/**
	 * Obtained once in setUpMap, and every later use of it sits inside that method's try block or
	 * the tap listener it installs.
	 */
	private GoogleMap mMap;
	private ArrayList<MyMarker> mMyMarkersArray = new ArrayList<MyMarker>();
	
	/**
	 * Reset to 0.0 on each map tap in area mode; the search itself reads the latitude and
	 * longitude strings instead.
	 */
	double My_Latitude = 0.0;
	double My_Longitude = 0.0;
	
	/**
	 * Coordinates as text from the intent extras "Lat" and "Longi"; setUpMap parses them with
	 * Double.parseDouble and map taps overwrite them, so the search always sends the last tapped
	 * point.
	 */
	String  latitude, longitude;
	Geocoder geocoder;
	List<Address> addresses;
	MarkerOptions marker;
	
	/**
	 * Error codes from the server replies; the status and logout tasks act in onPostExecute only
	 * when their code is "0".
	 */
	String eror_code2="", eror_code1="";
	
	/**
	 * Status code sent to the server: "1" online, "0" offline, "2" away, the same mapping the icon
	 * selection uses in onCreate and USER_STATUS.
	 */
	String User_Chat_Status = "";
	
	LinearLayout online_layout, offline_layout, away_layout,layout_of_user_status;
	
	RelativeLayout user_popup_layout;
	ImageView iv_menu, iv_chat1, user_status, user_popup;
	LinearLayout linear_menu;
	AiTextView change_pass, privacy_policy, suggestion, help, logout;
	
	FrameLayout container;
	/**
	 * Toggle flags kept as strings: "1" means the menu (VISIBLE) or the status popup
	 * (VISIBLE_STATUS) is hidden and the next tap shows it, "0" means it is shown.
	 */
	String VISIBLE = "1";
	
	String VISIBLE_STATUS = "1";
	
	/**
	 * Age limits loaded once in onCreate from stored preferences and sent as form fields by
	 * Find_chums.
	 */
	String min_age = "", max_age = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_find_mapactivity);
		
		
		min_age = Pref.getValue(FindLocationMapActivity.this, Const.PREF_MIN_AGE,	"");
		max_age = Pref.getValue(FindLocationMapActivity.this, Const.PREF_MAX_AGE,	"");
		
		// Needs the layout set above, because it looks up R.id.footer_all.
		Footer_VIEW();
		
		mMarkersHashMap = new HashMap<Marker, MyMarker>();
		
		normalbitmaps = new ArrayList<Bitmap>();
		imgURL = new ArrayList<String>();
		roundedBitmaps = new ArrayList<Bitmap>();
		finalBitmaps = new ArrayList<Bitmap>();
		
		// btn_done is bound to the R.id.btn_search view and starts Find_chums below.
		btn_done = (AiButton) findViewById(R.id.btn_search);
		
		suggestion			= (AiTextView)findViewById(R.id.suggestion);
		suggestion			.setOnClickListener(this);
	
		linear_menu			=(LinearLayout)findViewById(R.id.linear_menu);
		change_pass			=(AiTextView)findViewById(R.id.change_pass);
		privacy_policy		=(AiTextView)findViewById(R.id.privacy_policy);
		logout				=(AiTextView)findViewById(R.id.logout);
		help				=(AiTextView)findViewById(R.id.help);
		iv_menu				=(ImageView)findViewById(R.id.iv_menu);
		container			=(FrameLayout)findViewById(R.id.container);
		
		// Any touch on the map area closes the menu and the status popup
		container.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// Masking with ACTION_MASK strips the pointer index from multi-touch actions so
				// ACTION_POINTER_DOWN and ACTION_POINTER_UP match; every handled action hides both
				// popups and resets both flags to "1".
				switch (action & MotionEvent.ACTION_MASK) {
				
				case MotionEvent.ACTION_DOWN:
					linear_menu.setVisibility(View.GONE);
					VISIBLE =  "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";
					break;
					
				case MotionEvent.ACTION_POINTER_DOWN:
					linear_menu.setVisibility(View.GONE);
					VISIBLE =  "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";
					break;
					
				case MotionEvent.ACTION_UP:
					linear_menu.setVisibility(View.GONE);
					VISIBLE =  "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";
					break;

				case MotionEvent.ACTION_POINTER_UP:
					linear_menu.setVisibility(View.GONE);
					VISIBLE =  "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";
					break;

				case MotionEvent.ACTION_MOVE:
					linear_menu.setVisibility(View.GONE);
					VISIBLE =  "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";
					break;
				}
				// Returning false leaves the touch unconsumed, so the container's normal touch
				// handling still runs.
				return false;
			}
	    });
		
		iv_menu.setOnClickListener(this);
		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);
		
		// Expects extras "Lat" and "Longi" holding decimal-degree strings; setUpMap parses them,
		// so a missing or non-numeric value leaves the map without its camera move, marker and tap
		// listener.
		Bundle b = getIntent().getExtras();
		
		
		latitude = b.getString("Lat");
		
		longitude = b.getString("Longi");
		
		System.out.println("==================latitude " + latitude + "==longitude "+ longitude);
		
		// Must run after latitude and longitude are read, because setUpMap centres on them.
		setUpMap();
		
		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked first; when offline an alert is shown and no request is
				// sent.
				if (Utils.isOnline(getApplicationContext())) {
					new Find_chums().execute();
				} else {
					Utils.showAlert(FindLocationMapActivity.this, Const.alertList.get("internet"), "OK");
				}
			}
		});
		
		
		// The container touch listener wired earlier uses layout_of_user_status, which is only
		// assigned here; this works because touches arrive after onCreate returns.
		iv_chat1					=(ImageView)findViewById(R.id.iv_chat1);
		user_popup_layout			=(RelativeLayout)findViewById(R.id.user_popup_layout);
		user_popup					=(ImageView)findViewById(R.id.user_popup);
		user_status					=(ImageView)findViewById(R.id.user_status);
		online_layout				=(LinearLayout)findViewById(R.id.online_layout);
		offline_layout				=(LinearLayout)findViewById(R.id.offline_layout);
		away_layout					=(LinearLayout)findViewById(R.id.away_layout);
		layout_of_user_status		=(LinearLayout)findViewById(R.id.layout_of_user_status);
		
		// Chooses the chat icon by whether Const.PUSH_QUICKBLOX_ID_DOT holds any entries.
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0)
		{
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} 
		else
		{
			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}
		
		
		File filepath = Environment.getExternalStorageDirectory();
		// Cached profile picture on external storage named from the stored user id, e.g. user id
		// 42 gives profile_pic42.jpg in that folder.
		File fileWithinMyDir = new File(filepath.getAbsolutePath() + "/Renvenix/", "profile_pic" + Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "") + ".jpg");
		Bitmap b_1;
		try {
			// A missing or unreadable file falls back to the launcher icon; decodeStream can also
			// return null for undecodable data, which the null check below skips.
			b_1 = BitmapFactory.decodeStream(new FileInputStream(fileWithinMyDir));
		} catch (Exception e1) {
			b_1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}
		if (b_1 != null) {
			
			user_popup.setImageBitmap(Utils.Round_Bitmap_new(getApplicationContext(), b_1,1000));
			
		}
		
		// Picks the status icon from the stored live status: "0" offline, "2" away, and "1" or any
		// other value online.
		if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1"))
		{
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
		}else if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0"))
		{
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
		}else if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2"))
		{
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
		}else
		{
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
		}
		
		user_popup_layout			.setOnClickListener(this);
		online_layout				.setOnClickListener(this);
		offline_layout				.setOnClickListener(this);
		away_layout					.setOnClickListener(this);
		
		

	}

	
	/**
	 * Clears the shared result list on the UI thread, posts the search filters on a worker thread,
	 * then always opens BubblesOnMapActivity, whatever the request produced.
	 */
	private class Find_chums extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
			
			// Cleared before the request so the next screen sees only this search's results; after
			// a failure it stays empty or holds only the entries parsed before it.
			Const.find_renvenix_data.clear();
			

		}

		@Override
		protected Void doInBackground(String... params) {
			
			
			String ALL_INTEREST_API = "https://app.example/ws/find_chums.php";
			
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			
			System.out.println("==================latitude " + latitude + "==longitude "+ longitude);
			System.out.println("Interest ID======================= " + Const.PREF_FIND_spn_interest_id);
			System.out.println("Distance======================= " + Const.PREF_FIND_spn_distance);
			System.out.println("GENDER======================= " + Const.PREF_FIND_spn_gender);
			System.out.println("Profile======================= " + Const.PREF_FIND_PROFILE);
			System.out.println("Country======================= " + Const.PREF_FIND_COUNTRY);
			System.out.println("STATE======================= " + Const.PREF_FIND_STATE);
			System.out.println("City======================= " + Const.PREF_FIND_CITY);
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(FindLocationMapActivity.this, Const.PREF_USER_ID,	"")));
			nameValuePairs.add(new BasicNameValuePair("interest_id", Const.PREF_FIND_spn_interest_id));
			System.out.println("Const.PREF_MAX_AGE " + max_age + " Const.PREF_MIN_AGE " +min_age);
			nameValuePairs.add(new BasicNameValuePair("min_age", max_age));
			nameValuePairs.add(new BasicNameValuePair("max_age", min_age));
			
			
			nameValuePairs.add(new BasicNameValuePair("gender", Const.PREF_FIND_spn_gender));
			nameValuePairs.add(new BasicNameValuePair("pro_pic",Const.PREF_FIND_PROFILE));

			 			 
			 // Spinner text becomes a number and a unit: "10 km" sends distance 10 with dist_unit
			 // km, "500 mtrs" sends 0.5 km, and anything else is treated as miles, so "5 mile"
			 // sends 5 with dist_unit mile.
			 if (Const.PREF_FIND_spn_distance.contains("km"))
			 {
				 nameValuePairs.add(new BasicNameValuePair("distance", Const.PREF_FIND_spn_distance.replace(" km", "")));
				 nameValuePairs.add(new BasicNameValuePair("dist_unit", "km"));
			 }
			 else if (Const.PREF_FIND_spn_distance.contains("500 mtrs"))
			 {
				 nameValuePairs.add(new BasicNameValuePair("distance", "0.5"));
				 nameValuePairs.add(new BasicNameValuePair("dist_unit", "km"));
			 }
			 else
			 {
				 nameValuePairs.add(new BasicNameValuePair("distance", Const.PREF_FIND_spn_distance.replace(" mile", "")));
				 nameValuePairs.add(new BasicNameValuePair("dist_unit", "mile"));
			 }
			
			nameValuePairs.add(new BasicNameValuePair("curnt_lati", latitude));
			nameValuePairs.add(new BasicNameValuePair("curnt_longi", longitude));
			
			// In "geo" mode only the coordinates place the search; any other Const.TYPE sends
			// "area" plus country, state and city, which the map-tap geocoding fills.
			if (Const.TYPE.equals("geo"))
			{
				nameValuePairs.add(new BasicNameValuePair("search_type", "geo"));
			}
			else
			{
				nameValuePairs.add(new BasicNameValuePair("search_type", "area"));
				nameValuePairs.add(new BasicNameValuePair("country", Const.PREF_FIND_COUNTRY));
				nameValuePairs.add(new BasicNameValuePair("state", Const.PREF_FIND_STATE));
				nameValuePairs.add(new BasicNameValuePair("city", Const.PREF_FIND_CITY));
			}
			
			try {
				 
				// UrlEncodedFormEntity sends the pairs as an application/x-www-form-urlencoded
				// body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);

				
				System.out.println("response==================== " + response);

				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {

					// trim() turns a whitespace-only body into an empty string, which JSONObject
					// rejects with a JSONException caught below.
					String responseStr = EntityUtils.toString(resEntity).trim();
					

					System.out.println("===========my FIND CHUMS RESPONSE============" + responseStr);
					if (responseStr != null) {

						JSONObject json_obj = new JSONObject(responseStr);

						// Expects a top-level "chums" array; getJSONArray or any getString throws
						// JSONException on a missing key, ending the loop and keeping only the
						// entries already added.
						JSONArray CHUMS = json_obj.getJSONArray("chums");
						
						
						for (int i = 0; i < CHUMS.length(); i++) {
							JSONObject chums_obj = CHUMS.getJSONObject(i);

							String chums_id = chums_obj.getString("id");
							String chums_firstname = chums_obj.getString("firstname");
							String chums_lastname = chums_obj.getString("lastname");
							String chums_profile_pic = chums_obj.getString("profile_pic").trim();
							String chums_gender = chums_obj.getString("gender");
							String chums_dob = chums_obj.getString("dob");
							String distance = chums_obj.getString("distance");
							String chums_latitude = chums_obj.getString("latitude");
							String chums_longitude = chums_obj.getString("longitude");
							String chums_age = chums_obj.getString("age");

							// Each result is stored as strings under fixed keys, e.g. JSON
							// "firstname" becomes "chums_firstname", while "distance" keeps its
							// name.
							HashMap<String, String> chums_map = new HashMap<String, String>();

							chums_map.put("chums_id", chums_id);
							chums_map.put("chums_firstname", chums_firstname);
							chums_map.put("chums_lastname", chums_lastname);
							chums_map.put("chums_profile_pic", chums_profile_pic.trim());
							chums_map.put("chums_gender", chums_gender);
							chums_map.put("chums_dob", chums_dob);
							chums_map.put("distance", distance);
							chums_map.put("chums_latitude", chums_latitude);
							chums_map.put("chums_longitude", chums_longitude);
							chums_map.put("chums_age", chums_age);

							Const.find_renvenix_data.add(chums_map);

							
						}

					}
				}
			} catch (UnsupportedEncodingException e) {
				// Every failure is only printed; control falls through to return null, so
				// onPostExecute still runs and navigates.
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

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			System.out.println("Const.find_chums_data " + Const.find_renvenix_data);
			
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			
				Intent i = new Intent(FindLocationMapActivity.this, BubblesOnMapActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// addFlags keeps the CLEAR_TOP set by setFlags and adds CLEAR_TASK; a second
				// setFlags would have replaced it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

		}
	}
	
	
	 /**
     * function to load map. If map is not created it will create it for you
     * */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	private void setUpMap()
    {
    	try {
			// Only the first call builds the map; later calls find mMap set and do nothing.
			if (mMap == null)
			{
				// Try to obtain the map from the MapFragment.
				try
				{
					// Any exception in this block, including a NumberFormatException from parsing
					// the coordinate strings, is absorbed by the inner catch, leaving the map
					// without camera move, marker or tap listener.
					mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
					
					// Animates to the passed point at zoom level 8.
					CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude))).zoom(8).build();               
			        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
					
					MarkerOptions marker = new MarkerOptions().position(new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)));
					
					mMap.addMarker(marker);
					
					marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
					
					if (mMap != null)
					{
							 // The tap-to-move listener is installed only in "area" mode; in "geo"
							 // mode the pin stays on the passed coordinates.
							 if (Const.TYPE.equals("area"))
							 {
								 mMap.setOnMapClickListener(new OnMapClickListener() {

									@Override
									public void onMapClick(LatLng arg0) {
									
										// Clearing first removes the previous pin, so only the
										// tapped point stays marked.
										mMap.clear();
										
										My_Latitude = 0.0;
										My_Longitude = 0.0;
										
										// Marks in shared state that the location came from a map
										// tap.
										Const.FROM_MAP = "1";
										

										System.out.println("===============MY LATITUDE IN MAP============"+ arg0.latitude);
										System.out.println("===============MY LONGITUDE IN MAP============"+ arg0.longitude);
									
										MarkerOptions marker = new MarkerOptions().position(new LatLng(arg0.latitude, arg0.longitude));
										
										
										mMap.addMarker(marker);
										
										marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
										
										
										// The tapped point replaces the search coordinates as
										// text, e.g. 12.5 becomes "12.5", so the next Find_chums
										// run uses it.
										latitude = arg0.latitude + "";
										longitude = arg0.longitude + "";
										
										try {
											// Runs the geocoder on the UI thread; an IOException
											// is printed and leaves the previous city, state and
											// country unchanged, since it is thrown before any
											// field is written.
											getDetailsofMAP(Double.parseDouble(latitude), Double.parseDouble(longitude));
										} catch (NumberFormatException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
									
									}
									 
								});
							 } 
							 
						
						 }
					
				} catch (Exception e) {
	
				}

			}
		} catch (NumberFormatException e) {
		}
    }
	

	@Override
	public void onBackPressed() {
		// Back sets result code 2 with extra "back" = "0" and finishes, in place of the default
		// back handling.
		Intent intent = new Intent();
		intent.putExtra("back", "0");
		setResult(2, intent);
		finish();
	}
	

	ArrayList<Bitmap>  normalbitmaps,finalBitmaps;
	ArrayList<String> imgURL;
    ArrayList<Bitmap> roundedBitmaps;
	
	

	
	/**
	 * Fills the default info window frame with the label of the MyMarker mapped to the tapped
	 * marker.
	 */
	public class MarkerInfoWindowAdapter implements InfoWindowAdapter {
		public MarkerInfoWindowAdapter() {
		}

		@Override
		public View getInfoWindow(Marker marker) {
			// Null keeps the map's default window frame, so getInfoContents below supplies only
			// the inner content.
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {
			View v = getLayoutInflater().inflate(R.layout.infowindow_on_map,null);

			// The marker must be a key in mMarkersHashMap for a label to be found.
			MyMarker myMarker = mMarkersHashMap.get(marker);

			AiTextView markerLabel = (AiTextView) v.findViewById(R.id.marker_label);
			markerLabel.setText(myMarker.getmLabel());
			return v;
		}
	}
	
	 
	 /**
	  * Reverse-geocodes one point and writes the first address's locality, admin area and country
	  * into Const's find fields; each field becomes "" on its own if reading it throws, e.g. when
	  * no address was found.
	  */
	 void getDetailsofMAP(Double lat, Double lng) throws IOException {

			geocoder = new Geocoder(this, Locale.getDefault());
			// Asks for at most one address.
			addresses = geocoder.getFromLocation(lat, lng, 1);

				System.out.println("========addresses=============== " + addresses.toString());
				try {
					Const.PREF_FIND_CITY = addresses.get(0).getLocality();
				} catch (Exception e) {
					Const.PREF_FIND_CITY = "";
				}

				try {
					Const.PREF_FIND_STATE = addresses.get(0).getAdminArea();
				} catch (Exception e) {
					Const.PREF_FIND_STATE = "";
				}

				try {
					Const.PREF_FIND_COUNTRY = addresses.get(0).getCountryName();
				} catch (Exception e) {
					Const.PREF_FIND_COUNTRY = "";
				}

				System.out.println("==============PREF_FIND_COUNTRY================"+ Const.PREF_FIND_COUNTRY);
				System.out.println("==============PREF_FIND_CITY================"+ Const.PREF_FIND_CITY);
				System.out.println("==============PREF_FIND_STATE================"+ Const.PREF_FIND_STATE);
			}
		

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		// Tapping the avatar hides the menu and flips the status popup between shown and hidden.
		case R.id.user_popup_layout	:
			
			linear_menu.setVisibility(View.GONE);		
			VISIBLE = "1";
			
			if(VISIBLE_STATUS.equals("1"))
			{
				layout_of_user_status.setVisibility(View.VISIBLE);
				VISIBLE_STATUS = "0";
			}else if(VISIBLE_STATUS.equals("0"))
			{
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
			}
			
			
			break;	
		// The menu button hides the status popup and flips the menu.
		case R.id.iv_menu	:
			
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			if(VISIBLE.equals("1"))
			{
				linear_menu.setVisibility(View.VISIBLE);
				VISIBLE = "0";
			}else if(VISIBLE.equals("0"))
			{
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
			}
			break;
			
			
		// Each status choice closes both popups, records its code and sends it; the stored status
		// and icon change only after the server answers with code "0".
		case R.id.online_layout	:
			
			linear_menu.setVisibility(View.GONE);		
			VISIBLE = "1";
			

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			User_Chat_Status	="1"; 
			
			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(FindLocationMapActivity.this, Const.alertList
						.get("internet"), "OK");
			}
			
			break;	
			
		case R.id.offline_layout:
			linear_menu.setVisibility(View.GONE);		
			VISIBLE = "1";
			
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			User_Chat_Status	="0"; 
			
			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(FindLocationMapActivity.this, Const.alertList
						.get("internet"), "OK");
			}
			
			
			break;	
		
		case R.id.away_layout:
			
			linear_menu.setVisibility(View.GONE);		
			VISIBLE = "1";
			
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			User_Chat_Status	="2"; 
			
			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(FindLocationMapActivity.this, Const.alertList
						.get("internet"), "OK");
			}
			
			break;	
		

		case R.id.change_pass:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			Intent i = new Intent(FindLocationMapActivity.this,
					ChangePassword.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
			
		case R.id.suggestion:
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			Intent i1 = new Intent(FindLocationMapActivity.this,
					Popup_Suggestions.class);
			startActivity(i1);
			break;
		// Logout goes through the server first; local sign-out happens in LOGOUT.onPostExecute.
		case R.id.logout:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			if (Utils.isOnline(getApplicationContext())) {
				new LOGOUT().execute();
			} else {
				Utils.showAlert(FindLocationMapActivity.this, Const.alertList
						.get("internet"), "OK");
			}
			
			break;	
			

		case R.id.privacy_policy:
			

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			Intent i2 = new Intent(FindLocationMapActivity.this,
					PrivacyPolicy.class);
			i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i2);
			break;
			
		case R.id.help:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			Intent i3 = new Intent(FindLocationMapActivity.this,
					Help.class);
			i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i3);
			break;
			

		default:
			break;
		}
	}
	
	/**
	 * Each footer button opens its screen with CLEAR_TOP, so an instance already in the back stack
	 * is brought forward and the activities above it are finished.
	 */
	private void Footer_VIEW() {
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());

		footer.home_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FindLocationMapActivity.this, HomeScreen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});
		
		footer.chat_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FindLocationMapActivity.this, ManageConnection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});
		footer.broadcast_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FindLocationMapActivity.this, BroadcastActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});
		
		footer.request_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FindLocationMapActivity.this, ConnectRequest.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});
		
		footer.msg_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FindLocationMapActivity.this, MessageBroadcast.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});
		
	}
	

	@Override
	protected void onPause() 
	{
	    super.onPause();
	    // Reloads the stored status, so only a user saved as "1" gets the away update; offline or
	    // away users are left alone. The preference itself is not changed, so onResume still sees
	    // "1".
	    User_Chat_Status	=Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, ""); 
		
		// An online user is reported as "away" while the screen is paused
		if (User_Chat_Status.equals("1"))
		{
			User_Chat_Status	="2"; 
			new STATUS_IN_BACKGROUND().execute();
		}
		
	}
	
	
	@Override
	protected void onResume()
	{
	    super.onResume();
	    // Since onPause never writes the preference, an online user sent "2" on pause is sent "1"
	    // again here; this also runs on first start.
	    User_Chat_Status	=Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, ""); 
		
		if (User_Chat_Status.equals("1"))
		{
			new STATUS_IN_BACKGROUND().execute();
		}
	}
	
	
	/**
	 * Sends the current User_Chat_Status and records the reply code in eror_code1, with no
	 * progress overlay and no change to UI or preferences.
	 */
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(String... params) {

			try {
				String ALL_INTEREST_API = "https://app.example/ws/set_chat_status.php";
				System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);

				HttpClient httpClient = new DefaultHttpClient();

				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

				nameValuePairs.add(new BasicNameValuePair("os", "droid"));

				nameValuePairs.add(new BasicNameValuePair("user_id",Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));

				// Reads the shared field on the worker thread when the task runs, not when it was
				// created.
				nameValuePairs.add(new BasicNameValuePair("status", User_Chat_Status));

				try {

					
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);

					
					HttpEntity resEntity = response.getEntity();

					if (resEntity != null) {

						String responseStr = EntityUtils.toString(resEntity).trim();
						

						System.out.println("Reponse OF UserChatStatus   "+ responseStr);
						if (responseStr != null) {

							JSONObject obj = new JSONObject(responseStr);
							JSONObject error_obj = obj.getJSONObject("error");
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

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}
	
	
	/**
	 * Sends a status the user chose with the progress overlay shown, and on reply code "0" saves
	 * it to preferences and updates the icon.
	 */
	private class USER_STATUS extends AsyncTask<String, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

		}

		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(String... params) {

			// Cleared first so a failed request leaves "" and onPostExecute does not act on a code
			// from an earlier reply.
			eror_code1 = "";
			String ALL_INTEREST_API = "https://app.example/ws/set_chat_status.php";
			System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));

			nameValuePairs.add(new BasicNameValuePair("user_id",Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));

			nameValuePairs.add(new BasicNameValuePair("status", User_Chat_Status));

			try {

				
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {

					String responseStr = EntityUtils.toString(resEntity).trim();
				

					System.out.println("Reponse OF UserChatStatus   " + responseStr);
					if (responseStr != null) {

						JSONObject obj = new JSONObject(responseStr);
						JSONObject error_obj = obj.getJSONObject("error");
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

			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// Only a "0" code commits the status; any other code, or a failure that left "", keeps
			// the saved status and icon as they were.
			if (eror_code1.equals("0"))
			{
				// Saving before re-reading lets the icon choice below use the same mapping as
				// onCreate.
				Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE,User_Chat_Status);
				
				if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1"))
				{
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
				}else if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0"))
				{
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
				}else if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2"))
				{
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
				}else
				{
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
				}
			}
		}
	}
	
		
		
	/**
	 * Tells the server the user is logging out, then on code "0" clears local sign-in state
	 * according to how the user logged in.
	 */
	private class LOGOUT extends AsyncTask<String, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(String... params) {

			String ALL_INTEREST_API = "https://app.example/ws/logout.php";
			System.out.println("===API_LOGOUT==========" + ALL_INTEREST_API);
			
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));

			nameValuePairs.add(new BasicNameValuePair("user_id",Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));

			try {
				
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				
				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {

					String responseStr = EntityUtils.toString(resEntity).trim();
					
					System.out.println("API_LOGOUT===========" + responseStr);
					if (responseStr != null) {

						JSONObject obj = new JSONObject(responseStr);
						JSONObject error_obj = obj.getJSONObject("error");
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

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			if (eror_code2.equals("0")) {
				
				// Stores whatever User_Chat_Status last held, set by the latest status choice,
				// onPause or onResume.
				Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE,User_Chat_Status);
				
				Session session = Session.getActiveSession();
				// Facebook logins close the active session, drop its token and clear preferences;
				// Google+ logins call googlePlusLogout; other logins use ClearPrefREMEMBER when
				// MainActivity.CHECK_BOX is "1" and ClearPref otherwise.
				if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {
					MainActivity.FACEBOOK_LOGIN = "";
					session.closeAndClearTokenInformation();
					Utils.ClearPref(getApplicationContext());
				} else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes")) {
					googlePlusLogout(getApplicationContext());
				} else {
					if (MainActivity.CHECK_BOX.equals("1")) {

						Utils.ClearPrefREMEMBER(getApplicationContext());

					} else {

						Utils.ClearPref(getApplicationContext());
					}
				} 
			}
		}
	}
	
	

}
