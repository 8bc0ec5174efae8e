/*
 * Runs the people-search filter screen. Interest choices come from the local interest database.
 * The user then picks gender, distance, an age range from the windowed seek bar, and either the
 * current GPS position or a country, state and city from server lists, and FindLocationMapActivity
 * opens with a latitude and longitude. Filter choices go into static Const fields and age bounds
 * into Pref; only the coordinates travel as intent extras. Country, state and city lists come from
 * one location endpoint through AsyncTasks that clear shared lists on the UI thread, fill them in
 * the background and bind adapters in onPostExecute. The screen also hosts a settings menu and a
 * chat status popup toggled by string flags, and reports an online user as away on pause and
 * online again on resume.
 */
package com.renvenix.social.activity;

import DB.City_Model;
import DB.Interest_Model;
import DB.OfflineInterestDatabase;

import Uc.AiAutoCompleteTextView;
import Uc.AiButton;
import Uc.AiCheckBox;
import Uc.AiTextView;
import Uc.MyMarker;

import Utils.Const;
import Utils.GPSTracker;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.renvenix.social.R;
import com.facebook.Session;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for most views, dispatching by view id in onClick, and as the
 * WindowedSeekBar listener that keeps the age label current. Several fields are written in
 * doInBackground of the inner tasks and then read in onPostExecute or in later clicks, so those
 * tasks and the handlers share state through plain fields.
 */
@SuppressLint("ClickableViewAccessibility")
public class FindPeople extends GPlusBaseActivity implements
		View.OnClickListener, WindowedSeekBar.SeekBarChangeListener {

	private GoogleMap mMap;
	private GoogleMap My_Map;
	private HashMap<Marker, MyMarker> mMarkersHashMap;
	Spinner spn_gender, spn_interest;
	AiCheckBox chk_pro;
	ImageView iv_chat1, iv_menu, user_popup, arow1, user_status;
	LinearLayout offline_layout, online_layout, away_layout;
	ArrayList<Bitmap> roundedBitmaps;
	ArrayList<Bitmap> finalBitmaps;
	ArrayList<Bitmap> normalbitmaps;
	ArrayList<String> imgURL;
	/**
	 * flag_hide is "1" while the filter panel rl_filters is shown and "0" while it is hidden; the
	 * tv_hide branch of onClick flips it. The location buttons set Const.TYPE, not this TYPE
	 * field.
	 */
	String TYPE, flag_hide = "1";
	OfflineInterestDatabase offlineInterestDatabase;
	/**
	 * city_list holds the full records (name, latitude, longitude) from the last city lookup;
	 * city__string_list holds just their names, for the autocomplete adapter and for checking a
	 * typed city in onClick.
	 */
	ArrayList<City_Model> city_list;
	ArrayList<String> city__string_list;
	ArrayList<String> state__string_list;
	ArrayList<String> country__string_list;
	AiAutoCompleteTextView spr_city;
	AiTextView spr_state;
	AiTextView spr_cntry, logout, help, change_pass, privacy_policy,
			tv_interest, tv_hide, tv_curr, tv_spec_loc, tv_choose_loc,
			suggestion, tv_min_max_age;
	AiButton btn_getmyarea;
	Spinner spr_distance;
	/**
	 * Static, so it keeps its value across instances of this screen. It is "1" until the user
	 * types at least two characters into the city box with a state selected, then "2", which makes
	 * btn_getmyarea require a city from the fetched list instead of opening the stored position.
	 */
	static String CLICKONITY = "1";

	ArrayAdapter<String> adapter_city;

	WindowedSeekBar wsb;
	RelativeLayout main_layout;
	LinearLayout ll_loc;

	LinearLayout rl_loc, linear_menu, layout_of_user_status;
	RelativeLayout rl_filters, user_popup_layout;
	MarkerOptions marker;
	/**
	 * Coordinates of the matched city, copied as strings from its City_Model; they stay empty
	 * until a typed or picked name equals a fetched city name.
	 */
	String LATITUDE_INA = "", LONGITUDE_INA = "";
	ArrayList<String> user_intrest_off_data = new ArrayList<String>();
	/**
	 * eror_code2 receives error.code from the logout reply; STRING_NAME is the city text sent as
	 * cityName in the next city lookup.
	 */
	String eror_code2 = "", STRING_NAME = "";
	ArrayList<Interest_Model> interest_Models_off_data = new ArrayList<Interest_Model>();
	ArrayAdapter<String> distadapter, distadapter_india;
	ArrayAdapter<String> genadapter;
	ArrayAdapter<String> adapter_state;
	ArrayAdapter<String> countryAdapter;
	/**
	 * Labels for the distance spinner. The selected label itself, not an index or a number, is
	 * what lands in Const.PREF_FIND_spn_distance, so "0.5 mile " keeps its trailing space.
	 */
	String[] distList = { "0.5 mile ", "1 mile", "2 miles", "5 miles",
			"10 miles", "20 miles" };
	/**
	 * Used instead of distList only when the stored country is exactly "India".
	 */
	String[] distList_india = { "500 mtrs", "1 km", "2 km", "5 km", "10 km" };
	String[] genderList = { "Both", "Female", "Male" };
	Geocoder geocoder;
	List<Address> addresses;
	String gps_Country, gps_State, gps_City, gps_Area;
	GPSTracker gps;
	String eror_code = "";
	/**
	 * String toggles for popups. VISIBLE governs the settings menu, and VISIBLE_COUNTRY and
	 * VISIBLE_STATE govern the two list views. "1" means hidden, so the next tap opens; "0" means
	 * open, so the next tap closes.
	 */
	String VISIBLE = "1", VISIBLE_COUNTRY = "1", VISIBLE_STATE = "1";

	String[] final_cntry;
	private ArrayList<MyMarker> mMyMarkersArray = new ArrayList<MyMarker>();
	double My_Latitude = 0.0, My_Longitude = 0.0;

	String eror_code1 = "";
	/**
	 * Status code sent by USER_STATUS and STATUS_IN_BACKGROUND: "1" online, "0" offline, "2" away,
	 * matching the badge drawable chosen for each value.
	 */
	String User_Chat_Status = "";

	String COUNTRY_ID;
	String int_id, loc_flag;

	ListView list_of_country, list_of_state;

	/**
	 * SELECTED_COUNTRY and SELECTED_STATE are the names posted to the location endpoint. An empty
	 * SELECTED_COUNTRY stops state lookups and an empty SELECTED_STATE stops city lookups.
	 * VISIBLE_STATUS toggles the status popup the same way VISIBLE toggles the menu.
	 */
	String SELECTED_COUNTRY = "", SELECTED_STATE = "",
			VISIBLE_STATUS = "1", CITY_COUNTRY_ID, CITY_STATE_ID;

	ScrollView scrollview_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_people);
		// init declares NumberFormatException and IOException; either one ends setup at the point
		// where it is thrown and is dropped here, so views wired after that point get no
		// listeners.
		try {
			init();
		} catch (NumberFormatException | IOException e) {
		}
	}

	@SuppressLint("NewApi")
	private void init() throws NumberFormatException, IOException {
		Footer_VIEW();
		/**
		 * Get Interest codes from local database
		 */

		offlineInterestDatabase = new OfflineInterestDatabase(this);
		spn_interest = (Spinner) findViewById(R.id.spr_interest);

		tv_interest = (AiTextView) findViewById(R.id.tv_interest);
		arow1 = (ImageView) findViewById(R.id.arow1);

		interest_Models_off_data.clear();

		user_intrest_off_data.clear();

		// Replaces the list cleared above with the models from the database. The display strings
		// below are built in the same order, but the later sort reorders only the strings, never
		// these models.
		interest_Models_off_data = offlineInterestDatabase.getAllContacts();
		for (Interest_Model cn : interest_Models_off_data) {
			user_intrest_off_data
					.add(cn.getParent_name() + " - " + cn.getCat_name());
		}

		// With no stored interests the spinner is made INVISIBLE, keeping its space, and the plain
		// tv_interest label is shown with the arrow hidden.
		if (user_intrest_off_data.size() > 0) {
			tv_interest.setVisibility(View.GONE);
			spn_interest.setVisibility(View.VISIBLE);
			arow1.setVisibility(View.VISIBLE);
		} else {
			spn_interest.setVisibility(View.INVISIBLE);
			tv_interest.setVisibility(View.VISIBLE);
			arow1.setVisibility(View.GONE);
		}

		// Sorting runs before "Any Interest" is inserted, so that entry always sits at index 0,
		// which the selection listener treats as no interest filter.
		setListOrderByIntrerest(user_intrest_off_data);
		user_intrest_off_data.add(0, "Any Interest");

		System.out
				.println("================my uyser Interest list size==========="
						+ user_intrest_off_data.size());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_item,
				user_intrest_off_data);
		spn_interest.setAdapter(adapter);
		// Maps the chosen label back to an interest id by searching the models for a category name
		// contained in the label, not by position. Position cannot work because the labels were
		// sorted and shifted by one while the models were not. Example: the label "Sports -
		// Tennis" matches a model whose cat name is "Tennis"; if several cat names occur inside
		// the label, the last matching model in list order sets the id.
		spn_interest
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						linear_menu.setVisibility(View.GONE);
						VISIBLE = "1";
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";

						// With no models there is nothing to match, and
						// Const.PREF_FIND_spn_interest_id keeps whatever value it had.
						if (interest_Models_off_data.size() > 0) {

							// Row 0 is "Any Interest", sent as interest id "0".
							if (spn_interest.getSelectedItemId() == 0) {
								Const.PREF_FIND_spn_interest_id = "0";
								System.out.println("INTEREST_ID "
										+ Const.PREF_FIND_spn_interest_id);
							} else {
								for (int i = 0; i < interest_Models_off_data
										.size(); i++) {
									System.out.println("CAT NAME ==== "
											+ interest_Models_off_data.get(i)
													.getCat_name()
											+ "==="
											+ spn_interest.getSelectedItem());
									if (spn_interest.getSelectedItem()
											.toString()
											.contains(
													interest_Models_off_data
															.get(i)
															.getCat_name()))
										try {
											Const.PREF_FIND_spn_interest_id = interest_Models_off_data
													.get(i).getInterest_id();
											System.out
													.println("INTEREST_ID "
															+ Const.PREF_FIND_spn_interest_id);
										} catch (Exception e) {
										}
								}
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		chk_pro = (AiCheckBox) findViewById(R.id.chk_pro);

		suggestion = (AiTextView) findViewById(R.id.suggestion);

		suggestion.setOnClickListener(this);
		rl_loc = (LinearLayout) findViewById(R.id.rl_loc);
		tv_choose_loc = (AiTextView) findViewById(R.id.tv_choose_loc);

		// The location picker row and its label start hidden; the tv_spec_loc branch of onClick
		// reveals them.
		rl_loc.setVisibility(View.GONE);
		tv_choose_loc.setVisibility(View.GONE);

		ll_loc = (LinearLayout) findViewById(R.id.ll_loc);
		tv_curr = (AiTextView) findViewById(R.id.tv_curr);
		tv_spec_loc = (AiTextView) findViewById(R.id.tv_spec_loc);

		tv_curr.setOnClickListener(this);
		tv_spec_loc.setOnClickListener(this);

		rl_filters = (RelativeLayout) findViewById(R.id.rl_filters);
		btn_getmyarea = (AiButton) findViewById(R.id.btn_getmyarea);

		spn_gender = (Spinner) findViewById(R.id.spr_gendr);
		spr_cntry = (AiTextView) findViewById(R.id.spr_country);
		spr_state = (AiTextView) findViewById(R.id.spr_state);
		spr_city = (AiAutoCompleteTextView) findViewById(R.id.spr_city);

		tv_hide = (AiTextView) findViewById(R.id.tv_hide);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);

		// Created once; the tv_curr branch asks it canGetLocation on every tap and reads the
		// coordinates from it.
		gps = new GPSTracker(this);

		tv_hide.setOnClickListener(this);
		btn_getmyarea.setOnClickListener(this);

		list_of_country = (ListView) findViewById(R.id.list_of_country);
		list_of_state = (ListView) findViewById(R.id.list_of_state);

		tv_min_max_age = (AiTextView) findViewById(R.id.tv_min_max_age);

		scrollview_home = (ScrollView) findViewById(R.id.scrollview_home);

		wsb = (WindowedSeekBar) findViewById(R.id.windowedseekbar);
		iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);

		user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup = (ImageView) findViewById(R.id.user_popup);

		user_status = (ImageView) findViewById(R.id.user_status);
		online_layout = (LinearLayout) findViewById(R.id.online_layout);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		away_layout = (LinearLayout) findViewById(R.id.away_layout);

		layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);

		// The chat icon depends on whether the Const list checked here holds any entries: a
		// non-empty list gives h2_chat, an empty one gives new_chat.
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} else {
			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}

		// Looks for profile_pic<user id>.jpg in the app folder on external storage; with no stored
		// user id the name becomes profile_pic.jpg.
		File filepath = Environment.getExternalStorageDirectory();
		File profileFile = new File(filepath.getAbsolutePath() + "/Renvenix/",
				"profile_pic"
						+ Pref.getValue(getApplicationContext(),
								Const.PREF_USER_ID, "") + ".jpg");
		Bitmap bitmap;
		// A missing or unreadable file throws and falls back to the launcher icon. decodeStream
		// can also return null without throwing, which the null check below covers by leaving the
		// popup image unchanged.
		try {
			bitmap = BitmapFactory.decodeStream(new FileInputStream(
					profileFile));
		} catch (Exception e) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}

		if (bitmap != null) {
			user_popup.setImageBitmap(Utils.Round_Bitmap_new(
					getApplicationContext(), bitmap, 1000));
		}

		// The stored live status picks the badge: "1" online, "0" offline, "2" away. Any other
		// value, including nothing stored, shows online.
		if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")) {
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_online));

		} else if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {

			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_offline));
		} else if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")) {
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_away));

		} else {
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_online));
		}
		user_popup_layout.setOnClickListener(this);
		online_layout.setOnClickListener(this);
		offline_layout.setOnClickListener(this);
		away_layout.setOnClickListener(this);

		wsb.setSeekBarChangeListener(this);

		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);

		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);

		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		iv_menu.setOnClickListener(this);

		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);

		// The profile filter restarts as "0" on every setup, matching chk_pro's unchecked state.
		// tv_hide starts with the hide text because flag_hide starts at "1", the shown panel.
		Const.PREF_FIND_PROFILE = "0";
		tv_hide.setText(getResources().getString(R.string.hide_filter));

		// Only the Const flag records the checkbox state; the button drawable is swapped by hand
		// to give the checked and unchecked look.
		chk_pro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The toggle is enabled
					chk_pro.setButtonDrawable(R.drawable.remember_ero);
					Const.PREF_FIND_PROFILE = "1";

				} else {
					// The toggle is disabled
					chk_pro.setButtonDrawable(R.drawable.remember_border);
					Const.PREF_FIND_PROFILE = "0";

				}

			}
		});

		/**
		 * Set person gender
		 */

		genadapter = new ArrayAdapter<String>(this,
				R.layout.spinner_white_findchum, genderList);
		spn_gender.setAdapter(genadapter);

		/**
		 * Set Distance
		 */

		spr_distance = (Spinner) findViewById(R.id.spr_distance);

		// Both distance adapters are built up front so the choice below can depend on the stored
		// country.
		distadapter = new ArrayAdapter<String>(this,
				R.layout.spinner_white_findchum, distList);

		distadapter_india = new ArrayAdapter<String>(this,
				R.layout.spinner_white_findchum, distList_india);

		// For India the default is index 4, "10 km"; for any other or no stored country it is
		// index 3, "5 miles".
		if (Pref.getValue(getApplicationContext(), Const.PREF_COUNTRY, "")
				.equals("India")) {

			spr_distance.setAdapter(distadapter_india);
			spr_distance.setSelection(4);

		} else {
			spr_distance.setAdapter(distadapter);
			spr_distance.setSelection(3);
		}

		spr_distance
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						// Stores the label text, for example "5 miles" or "1 km", rather than a
						// number or an index.
						Const.PREF_FIND_spn_distance = (String) spr_distance
								.getSelectedItem();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		spn_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 stores "Both"; the other rows store their own label, "Female" or "Male".
				if (spn_gender.getSelectedItemId() == 0) {
					Const.PREF_FIND_spn_gender = "Both";
				} else {
					Const.PREF_FIND_spn_gender = spn_gender.getSelectedItem()
							.toString();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		city_list = new ArrayList<City_Model>();
		state__string_list = new ArrayList<String>();
		country__string_list = new ArrayList<String>();
		city__string_list = new ArrayList<String>();

		// Prefills the country from Pref. No stored country shows the "Country" prompt. A stored
		// value equal to the literal "PREF_COUNTRY" is ignored and leaves SELECTED_COUNTRY empty.
		// Any other value is shown and selected, so the state list can load without picking a
		// country first.
		if (Pref.getValue(getApplicationContext(), Const.PREF_COUNTRY, "")
				.equals("")) {
			spr_cntry.setText("Country");
		} else if (!Pref.getValue(getApplicationContext(), Const.PREF_COUNTRY,
				"").equals("PREF_COUNTRY")) {
			spr_cntry.setText(Pref.getValue(getApplicationContext(),
					Const.PREF_COUNTRY, ""));
			SELECTED_COUNTRY = ""
					+ Pref.getValue(getApplicationContext(),
							Const.PREF_COUNTRY, "");
		}

		spr_state.setText("State");

		// Each tap alternates between starting a country fetch and hiding the list. The state list
		// is hidden first so only one list is open at a time. The country list appears only after
		// GET_COUNTRY_FROM_SERVER returns at least one name.
		spr_cntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View ll) {
				list_of_state.setVisibility(View.GONE);

				if (VISIBLE_COUNTRY.equals("1")) {
					VISIBLE_COUNTRY = "0";
					new GET_COUNTRY_FROM_SERVER().execute();
				} else if (VISIBLE_COUNTRY.equals("0")) {
					VISIBLE_COUNTRY = "1";
					list_of_country.setVisibility(View.GONE);
				}
			}
		});

		// Closes the menus, records and shows the picked country, hides the list, and puts prompt
		// text back into the state and city boxes.
		list_of_country
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						linear_menu.setVisibility(View.GONE);
						VISIBLE = "1";
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";

						System.out.println("NAME "
								+ list_of_country.getItemAtPosition(pos));
						SELECTED_COUNTRY = "" + list_of_country
								.getItemAtPosition(pos);
						spr_cntry.setText(SELECTED_COUNTRY);
						list_of_country.setVisibility(View.GONE);
						
						spr_city.setText("City");
						spr_state.setText("State");

					}
				});

		// Works like the country toggle, but the fetch runs only when a country is selected.
		// Without one the flag still flips to "0", so the next tap just sets it back and hides the
		// list.
		spr_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View ll) {
				list_of_country.setVisibility(View.GONE);
				if (VISIBLE_STATE.equals("1")) {
					VISIBLE_STATE = "0";
					if (!SELECTED_COUNTRY.equals("")) {
						new GET_STATE_FROM_SERVER().execute();
					}
				} else if (VISIBLE_STATE.equals("0")) {
					VISIBLE_STATE = "1";
					list_of_state.setVisibility(View.GONE);
				}
			}
		});

		// Resets both list toggles to "1" so the next tap on either box fetches afresh. Emptying
		// the city box asks for a new city for this state; the empty text is shorter than two
		// characters, so it starts no lookup.
		list_of_state
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int pos, long arg3) {
						linear_menu.setVisibility(View.GONE);
						VISIBLE_COUNTRY = "1";
						list_of_state.setVisibility(View.GONE);
						list_of_country.setVisibility(View.GONE);
						VISIBLE_STATE = "1";
						VISIBLE = "1";
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";

						SELECTED_STATE = "" + list_of_state.getItemAtPosition(pos);
						spr_state.setText(SELECTED_STATE);
						list_of_state.setVisibility(View.GONE);

						spr_city.setText("");

					}
				});

		// Copies the picked city's coordinates by exact name match over city_list; with duplicate
		// names the last match wins.
		spr_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int pos,
					long arg3) {

				linear_menu.setVisibility(View.GONE);
				VISIBLE_COUNTRY = "1";
				list_of_state.setVisibility(View.GONE);
				list_of_country.setVisibility(View.GONE);
				VISIBLE_STATE = "1";
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";

				for (int i = 0; i < city_list.size(); i++) {
					if (spr_city.getText().toString()
							.equals(city_list.get(i).getCity_name())) {
						LATITUDE_INA = city_list.get(i).getCity_lat();
						LONGITUDE_INA = city_list.get(i).getCity_long();

						System.out
								.println("========EDIT LAT LONG ====== "
										+ LATITUDE_INA + "  " + LONGITUDE_INA);
					}
				}
			}
		});

		spr_city.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Every change that leaves two or more characters, with a state chosen, starts a
				// fresh lookup with the current text. Typing "Pa" and then "Par" sends two
				// requests, with cityName "Pa" and then "Par". CLICKONITY switches to "2" here so
				// the search button later validates the typed name.
				if ((s.length() >= 2)
						&& (!SELECTED_STATE.equals(""))) {
					CLICKONITY = "2";
					STRING_NAME = spr_city.getText().toString();
					new GET_CITY_FROM_SERVER().execute();
				}
			}
		});

		// Any touch on the scroll area closes the menu and the status popup. Returning false lets
		// the scroll view still handle the gesture.
		scrollview_home.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";

				return false;
			}
		});

		mMarkersHashMap = new HashMap<Marker, MyMarker>();

		normalbitmaps = new ArrayList<Bitmap>();

		imgURL = new ArrayList<String>();

		roundedBitmaps = new ArrayList<Bitmap>();
		finalBitmaps = new ArrayList<Bitmap>();

		// Every listed pointer action does the same thing: close the menu and the status popup and
		// reset their flags. Returning false leaves the touch to the spinner, so it still opens
		// its dropdown.
		spn_interest.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:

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
				case MotionEvent.ACTION_MOVE:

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

		// Same touch handling as the interest spinner: it closes the popups and passes the touch
		// on to the distance spinner.
		spr_distance.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:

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
				case MotionEvent.ACTION_MOVE:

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

		// Same touch handling again, for the gender spinner.
		spn_gender.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:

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
				case MotionEvent.ACTION_MOVE:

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

	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {

		// Nearly every branch first hides the settings menu and the status popup and resets their
		// flags to "1", so a tap on any control closes whatever popup was open.
		switch (v.getId()) {

		case R.id.main_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			break;

		// Toggles the status popup and always closes the settings menu, so the two never show
		// together.
		case R.id.user_popup_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			if (VISIBLE_STATUS.equals("1")) {
				layout_of_user_status.setVisibility(View.VISIBLE);
				VISIBLE_STATUS = "0";
			} else if (VISIBLE_STATUS.equals("0")) {
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
			}

			break;
		// Mirror of the status toggle: opens or closes the settings menu and always closes the
		// status popup.
		case R.id.iv_menu:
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

		// Each status row sets the code to send and runs USER_STATUS when the device is online.
		// The stored status and badge change only if the server replies with code "0".
		case R.id.online_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			User_Chat_Status = "1";
			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(FindPeople.this, Const.alertList.get("internet"),
						"OK");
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
				Utils.showAlert(FindPeople.this, Const.alertList.get("internet"),
						"OK");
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
				Utils.showAlert(FindPeople.this, Const.alertList.get("internet"),
						"OK");
			}
			break;

		case R.id.change_pass:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i1 = new Intent(FindPeople.this, ChangePassword.class);
			i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i1);

			break;

		case R.id.suggestion:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i6 = new Intent(FindPeople.this, Popup_Suggestions.class);
			startActivity(i6);
			break;

		// Logout needs the network; offline, it shows the internet alert and keeps the local
		// session.
		case R.id.logout:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			if (Utils.isOnline(getApplicationContext())) {
				new LOGOUT().execute();
			} else {
				Utils.showAlert(FindPeople.this, Const.alertList.get("internet"),
						"OK");
			}

			break;

		case R.id.privacy_policy:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i8 = new Intent(FindPeople.this, PrivacyPolicy.class);
			i8.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i8.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i8);

			break;

		case R.id.help:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent j = new Intent(FindPeople.this, Help.class);
			j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(j);
			break;

		// Resets the age label to the fixed default text on every toggle, then shows or hides
		// rl_filters. flag_hide "0" means hidden, so that branch shows the panel again.
		case R.id.tv_hide:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			tv_min_max_age.setText("Age :- Min : 14  Max : 37");

			if (flag_hide.equals("0")) {
				rl_filters.setVisibility(View.VISIBLE);
				tv_hide.setText(getResources().getString(R.string.hide_filter));
				flag_hide = "1";

			} else {
				rl_filters.setVisibility(View.GONE);
				tv_hide.setText(getResources().getString(R.string.show_filter));
				flag_hide = "0";
			}
			break;

		// Uses the live GPS fix. It sets Const.TYPE to "geo", stores the age bounds in Pref and
		// opens the map at the device coordinates. Without a usable location it offers the
		// settings dialog instead.
		case R.id.tv_curr:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			tv_choose_loc.setVisibility(View.VISIBLE);
			tv_choose_loc.setText("Current Location Selected");
			rl_loc.setVisibility(View.GONE);
			btn_getmyarea.setVisibility(View.INVISIBLE);
			if (gps.canGetLocation()) {

				Const.TYPE = "geo";
				System.out.println("====================LAT " + gps.getLatitude()
						+ "  " + gps.getLongitude());

				// The fixed positions assume the label format written by SeekBarValueChanged or
				// the tv_hide branch, with two-digit ages. In "Age :- Min : 14  Max : 37",
				// characters 13 and 14 are "14" and characters 23 and 24 are "37".
				String MAX_AGE = tv_min_max_age.getText().toString()
						.substring(13, 15);

				String MIN_AGE = tv_min_max_age.getText().toString()
						.substring(23, 25);

				Pref.setValue(FindPeople.this, Const.PREF_MAX_AGE, MAX_AGE);
				Pref.setValue(FindPeople.this, Const.PREF_MIN_AGE, MIN_AGE);

				Intent intent = new Intent(FindPeople.this,
						FindLocationMapActivity.class);
				// The coordinates travel as strings built with "" +, so a latitude of 12.5 arrives
				// as "12.5".
				intent.putExtra("Lat", "" + gps.getLatitude());
				intent.putExtra("Longi", "" + gps.getLongitude());

				startActivity(intent);
				ll_loc.setBackgroundResource(R.drawable.left);

			} else {

				showSettingsAlert(FindPeople.this);
			}

			break;

		// Switches to area mode: Const.TYPE becomes "area" and the country, state and city pickers
		// appear with the search button. Nothing is fetched until one of the boxes is tapped.
		case R.id.tv_spec_loc:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Const.TYPE = "area";
			tv_choose_loc.setVisibility(View.VISIBLE);
			rl_loc.setVisibility(View.VISIBLE);
			btn_getmyarea.setVisibility(View.VISIBLE);
			tv_choose_loc.setText("Choose Location");
			ll_loc.setBackgroundResource(R.drawable.rite);

			break;

		// Checks the location boxes in order (country, state, city) and stops with a prompt at the
		// first one not filled in.
		case R.id.btn_getmyarea:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			if (spr_cntry.getText().toString().equals("")) {
				// performClick runs the spr_cntry listener, so this also flips VISIBLE_COUNTRY and
				// starts or hides the country list.
				spr_cntry.performClick();
			} else if (spr_state.getText().toString().equals("State")) {

				Utils.showAlert(this, Const.alertList.get("select_state"),
						"OK");
			} else if (spr_city.getText().toString().equals("")) {
				
				Utils.showAlert(this, Const.alertList.get("select_city"),
						"OK");
				spr_city.requestFocus();
			} else {

				// A city was typed, so it must match one of the fetched cities
				if (CLICKONITY.equals("2")) {
					// The typed text must equal one of the names from the last city lookup. A
					// partial name such as "Par" fails and shows the select_proper_city alert.
					if (city__string_list.contains(spr_city.getText().toString())) {

						Const.PREF_FIND_COUNTRY = spr_cntry.getText().toString();
						Const.PREF_FIND_STATE = spr_state.getText().toString();
						Const.PREF_FIND_CITY = spr_city.getText().toString();

						String MAX_AGE = tv_min_max_age.getText().toString()
								.substring(13, 15);
						String MIN_AGE = tv_min_max_age.getText().toString()
								.substring(23, 25);

						Pref.setValue(FindPeople.this, Const.PREF_MAX_AGE,
								MAX_AGE);
						Pref.setValue(FindPeople.this, Const.PREF_MIN_AGE,
								MIN_AGE);

						// Looks the coordinates up again here because the full name may have been
						// typed without picking a dropdown item, which is the only other place
						// they are set.
						for (int i = 0; i < city_list.size(); i++) {
							if (spr_city.getText().toString()
									.equals(city_list.get(i).getCity_name())) {
								LATITUDE_INA = city_list.get(i).getCity_lat();
								LONGITUDE_INA = city_list.get(i).getCity_long();

								System.out.println("========EDIT LAT LONG ====== "
										+ LATITUDE_INA + "  " + LONGITUDE_INA);
							}
						}

						Intent intent = new Intent(FindPeople.this,
								FindLocationMapActivity.class);
						intent.putExtra("Lat", LATITUDE_INA);
						intent.putExtra("Longi", LONGITUDE_INA);
						startActivity(intent);
					} else {
						Utils.showAlert(this,
								Const.alertList.get("select_proper_city"), "OK");
						spr_city.requestFocus();
					}
				} 
				else {
					// When CLICKONITY is still "1", the map opens at the position stored in Pref
					// under PREF_LATITUDE and PREF_LONGITUDE, whatever the city box says.
					Intent intent = new Intent(FindPeople.this,
							FindLocationMapActivity.class);
					intent.putExtra("Lat", Pref.getValue(
							getApplicationContext(), Const.PREF_LATITUDE, ""));
					intent.putExtra("Longi", Pref.getValue(
							getApplicationContext(), Const.PREF_LONGITUDE, ""));
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sorts the given list in place with String.compareTo and returns that same list object.
	 * compareTo is case-sensitive, so "b - x", "A - y" and "a - z" come out as "A - y", "a - z",
	 * "b - x".
	 */
	protected ArrayList<String> setListOrderByIntrerest(
			ArrayList<String> menuItems2) {
		Collections.sort(menuItems2, new Comparator<String>() {
			public int compare(String mapping1, String mapping2) {
				return mapping1.compareTo(mapping2);
			}
		});
		return menuItems2;
	}

	/**
	 * Called by WindowedSeekBar with both thumb values; only the values are used. The label
	 * written here is the exact text that the fixed substrings in onClick read back.
	 */
	@Override
	public void SeekBarValueChanged(int Thumb1Value, int thumblX,
			int Thumb2Value, int thumbrX, int width, int thumbY) {

		System.out.println("Min : " + Thumb1Value + "  Max : " + Thumb2Value);

		tv_min_max_age.setText("Age :- Min : " + Thumb1Value + "  Max : "
				+ Thumb2Value);
	}

	protected ArrayList<String> setListOrderByCountry(
			ArrayList<String> menuItems2) {
		Collections.sort(menuItems2, new Comparator<String>() {
			public int compare(String mapping1, String mapping2) {
				return mapping1.compareTo(mapping2);
			}
		});
		return menuItems2;
	}

	protected ArrayList<String> setListOrderByState(ArrayList<String> menuItems2) {
		Collections.sort(menuItems2, new Comparator<String>() {
			public int compare(String mapping1, String mapping2) {
				return mapping1.compareTo(mapping2);
			}
		});
		return menuItems2;
	}

	protected ArrayList<String> setListOrderByCity(ArrayList<String> menuItems2) {
		Collections.sort(menuItems2, new Comparator<String>() {
			public int compare(String mapping1, String mapping2) {
				return mapping1.compareTo(mapping2);
			}
		});
		return menuItems2;
	}

	/**
	 * Initialize the footer navigation.
	 */
	private void Footer_VIEW() {
		// Wires the footer tabs: initHeader runs before listeners go on the footer's layout
		// fields, and each tab opens its own screen with the same intent flags.
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());

		footer.home_layout.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FindPeople.this, HomeScreen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.chat_layout.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				Intent i = new Intent(FindPeople.this, ManageConnection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});
		footer.broadcast_layout.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FindPeople.this, BroadcastActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.request_layout.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FindPeople.this, ConnectRequest.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.msg_layout.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FindPeople.this, MessageBroadcast.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	/**
	 * Sizes a list to its full content height so it shows every row inside the scrolling page
	 * instead of scrolling itself. Each row is measured with an unspecified height and the heights
	 * are summed, then one divider per row is added. Three rows of 40 px with a 1 px divider give
	 * 120 + 3 = 123 px. Returns early when no adapter is set.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Passes the previous row back as the convert view, so an adapter that recycles views,
			// as ArrayAdapter does, measures every row with one view.
			view = listAdapter.getView(i, view, listView);
			// Only the first row gets explicit layout params; later rows reuse that same view and
			// keep them.
			if (i == 0)
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
						ViewGroup.LayoutParams.MATCH_PARENT));

			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Count times divider height gives one divider per row, which is a little taller than the
		// gaps between rows.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount()));

		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Settings opens the system location settings and finishes this screen, so returning lands on
	 * the previous screen; Cancel only dismisses the dialog.
	 */
	public void showSettingsAlert(Context mContext) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS is settings");
		alertDialog.setMessage(Const.alertList.get("turn_on_location"));

		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
						finish();
					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	// An online user is reported as away while the screen is paused
	@Override
	protected void onPause() {
		super.onPause();

		// Only an online user ("1") is reported, as away; offline and away users are left alone.
		// The stored status is not changed, so onResume still reads "1" and sends it back.
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			User_Chat_Status = "2";

			new STATUS_IN_BACKGROUND().execute();
		}

	}

	// An online user is reported as online again on return
	@Override
	protected void onResume() {
		super.onResume();

		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");

		// Resends "1", replacing the away status that onPause sent.
		if (User_Chat_Status.equals("1")) {
			new STATUS_IN_BACKGROUND().execute();
		}

	}
	
	/**
	 * Posts the chosen country and state plus the typed text to the location endpoint and turns
	 * the returned array into City_Model records in city_list.
	 */
	private class GET_CITY_FROM_SERVER extends AsyncTask<String, Void, Void> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
			
			// Cleared on the UI thread before the request, so an empty or failed reply leaves no
			// stale cities to match against.
			city_list.clear();
			city__string_list.clear();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The country, state and city lookups all use this same endpoint; only the form
			// parameters differ.
			String apiUrl = "https://chatapp.example/ws/location_codes.php";
			System.out.println("===API_LOCATION_CODE_CITY==========" + apiUrl);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(apiUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs
					.add(new BasicNameValuePair("countryName", SELECTED_COUNTRY));
			nameValuePairs.add(new BasicNameValuePair("stateName",
					SELECTED_STATE));
			nameValuePairs.add(new BasicNameValuePair("cityName", STRING_NAME));

			try {
				// Sent as a form-encoded POST, so a typed "Par" travels as cityName=Par next to
				// the country and state names.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_LOCATION_CODE_CITY==========="
							+ responseStr);
					if (responseStr != null) {
						// Expects a JSON array of objects with cityName, latitude and longitude. A
						// missing key throws JSONException, which ends parsing and keeps the
						// cities read so far.
						JSONArray json_array = new JSONArray(responseStr);

						for (int i = 0; i < json_array.length(); i++) {

							final JSONObject json_obj = json_array
									.getJSONObject(i);

							String cityName = json_obj
									.getString("cityName");
							String latitude = json_obj
									.getString("latitude");
							String longitude = json_obj
									.getString("longitude");

							City_Model city_Model = new City_Model();
							city_Model.setCity_name(cityName);
							city_Model.setCity_lat(latitude);
							city_Model.setCity_long(longitude);

							city_list.add(city_Model);

						}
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
			System.out.println("city_list===================== " + city_list);
			
				// Names are rebuilt from city_list in reply order. With an empty reply the name
				// list stays cleared and the previous adapter stays on the box.
				if (city_list.size() > 0) {
					city__string_list.clear();
					for (int i = 0; i < city_list.size(); i++) {

						city__string_list.add(city_list.get(i)
								.getCity_name());
					}

				}

				if (city__string_list.size() > 0) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							FindPeople.this, R.layout.spinner_white_item,
							city__string_list);
					// The dropdown shows only from three typed characters, although lookups start
					// at two.
					spr_city.setThreshold(3);
					spr_city.setAdapter(adapter);
					System.out.println("==============City========= "
							+ Pref.getValue(getApplicationContext(),
									Const.PREF_CITY, ""));
				}
			}
	}

	/**
	 * Fetches every country by posting empty country and state names. It also clears the state and
	 * city data, since those depend on the country.
	 */
	private class GET_COUNTRY_FROM_SERVER extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
			
			country__string_list.clear();
			city__string_list.clear();
			state__string_list.clear();
			city_list.clear();
		}

		@Override
		protected Void doInBackground(String... params) {
			String apiUrl = "https://chatapp.example/ws/location_codes.php";
			System.out.println("===API_LOCATION_CODE_COUNTRY=========="
					+ apiUrl);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(apiUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("countryName", ""));
			nameValuePairs.add(new BasicNameValuePair("stateName", ""));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_LOCATION_CODE_COUNTRY==========="
							+ responseStr);
					if (responseStr != null) {
						// Reads only countryName from each element and keeps the reply order.
						JSONArray json_array = new JSONArray(responseStr);

						for (int i = 0; i < json_array.length(); i++) {

							final JSONObject json_obj = json_array
									.getJSONObject(i);
							String countryName = json_obj
									.getString("countryName");
							country__string_list.add(countryName);

						}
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
			System.out.println("country__string_list===================== "
					+ country__string_list);
			// The list opens only when at least one name arrived; its height is then expanded to
			// show every row.
			if (country__string_list.size() > 0) {
				list_of_country.setVisibility(View.VISIBLE);
				
				ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(
						FindPeople.this, R.layout.spinner_white_item,
						country__string_list);
				
				list_of_country.setAdapter(countryAdapter);
				setListViewHeightBasedOnChildren(list_of_country);
				
			}

		}
	}

	/**
	 * Posts only the trimmed country name and collects stateName from each element. City data is
	 * cleared because it belongs to the previous state.
	 */
	private class GET_STATE_FROM_SERVER extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
			
			state__string_list.clear();
			city__string_list.clear();
			city_list.clear();

		}

		@Override
		protected Void doInBackground(String... params) {
			String apiUrl = "https://chatapp.example/ws/location_codes.php";
			System.out.println("===API_LOCATION_CODE_STATE==========" + apiUrl);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(apiUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			System.out.println("SELECTED_COUNTRYv "+SELECTED_COUNTRY);
			nameValuePairs.add(new BasicNameValuePair("countryName",
					SELECTED_COUNTRY.trim()));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_LOCATION_CODE_STATE==========="
							+ responseStr);
					if (responseStr != null) {
						JSONArray json_array = new JSONArray(responseStr);

						for (int i = 0; i < json_array.length(); i++) {

							final JSONObject json_obj = json_array
									.getJSONObject(i);
							String stateName = json_obj.getString("stateName");
							 state__string_list.add(stateName);

						}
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
			System.out.println("state__string_list===================== "
					+ state__string_list);
			if (state__string_list.size() > 0) {
				list_of_state.setVisibility(View.VISIBLE);
				ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(
						FindPeople.this, R.layout.spinner_white_item,
						state__string_list);
				list_of_state.setAdapter(adapter_state);
				setListViewHeightBasedOnChildren(list_of_state);
			}

		}
	}

	/**
	 * Posts the user id to the logout endpoint; local login data is cleared only when the reply's
	 * error.code is "0".
	 */
	private class LOGOUT extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... arg0) {
			String apiUrl = "https://chatapp.example/ws/logout.php";
			System.out.println("===API_LOGOUT==========" + apiUrl);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(apiUrl);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// os is always "droid"; user_id comes from Pref and is empty when none is stored.
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					getApplicationContext(), Const.PREF_USER_ID, "")));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_LOGOUT===========" + responseStr);
					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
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

			// eror_code2 starts as "" and is set only from a parsed reply, so a failed first
			// request leaves the local session in place.
			if (eror_code2.equals("0")) {
				/**
				 * Clear the stored preferences according to the login type
				 */

				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);

				// Which local data is cleared depends on the MainActivity flags. FACEBOOK_LOGIN
				// "yes" closes the Facebook session and clears all prefs. GOOGLE_PLUS_LOGIN "yes"
				// calls the inherited googlePlusLogout. CHECK_BOX "1" uses ClearPrefREMEMBER.
				// Anything else clears all prefs.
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

	/**
	 * Status update used by onPause and onResume. It posts User_Chat_Status and writes the reply
	 * code into eror_code1, but changes neither Pref nor the badge and shows no progress bar.
	 */
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				String apiUrl = "https://chatapp.example/ws/set_chat_status.php";
				System.out.println("===API_SET_USER_CHAT_STATUS=========="
						+ apiUrl);

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(apiUrl);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs.add(new BasicNameValuePair("user_id", Pref
						.getValue(getApplicationContext(),
								Const.PREF_USER_ID, "")));
				nameValuePairs.add(new BasicNameValuePair("status",
						User_Chat_Status));

				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						String responseStr = EntityUtils.toString(resEntity)
								.trim();
						System.out.println("Reponse OF UserChatStatus   "
								+ responseStr);
						if (responseStr != null) {
							JSONObject json_obj = new JSONObject(responseStr);
							JSONObject error_obj = json_obj
									.getJSONObject("error");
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

	private class USER_INTERESTS extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... arg0) {
			String apiUrl = "https://chatapp.example/ws/get_user_interest.php";
			System.out
					.println("===GET USER'S INTEREST API CALL==========" + apiUrl);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(apiUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					FindPeople.this, Const.PREF_USER_ID, "")));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpEntity resEntity = httpClient.execute(httpPost).getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();

					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");

						JSONArray interest_array = json_obj
								.getJSONArray("user_interest");

						for (int i = 0; i < interest_array.length(); i++) {
							JSONObject category_obj = interest_array
									.getJSONObject(i);
							String cat_name = category_obj.getString("cat_name");
							String parent_id = category_obj
									.getString("parent_id");
							String parent_name = category_obj
									.getString("parent_name");

							HashMap<String, String> usr_interestMap = new HashMap<String, String>();
							usr_interestMap.put("cat_name", cat_name);
							usr_interestMap.put("parent_id", parent_id);
							usr_interestMap.put("interest_id",
									category_obj.getString("interest_id"));
							usr_interestMap.put("parent_name", parent_name);

							String interest = parent_name + " - " + cat_name;
						}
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
		}
	}

	/**
	 * Posts the chosen status behind the progress bar. On reply code "0" it saves the status to
	 * Pref and redraws the badge from the saved value.
	 */
	private class USER_STATUS extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			// Cleared first so a failed request or an unparsable reply cannot leave an earlier "0"
			// that would commit the new status.
			eror_code1 = "";
			String apiUrl = "https://chatapp.example/ws/set_chat_status.php";
			System.out
					.println("===API_SET_USER_CHAT_STATUS==========" + apiUrl);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(apiUrl);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					getApplicationContext(), Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("status", User_Chat_Status));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("Reponse OF UserChatStatus   "
							+ responseStr);
					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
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
			// The badge is read back from Pref, so it always reflects what was just saved, with
			// the same value-to-drawable mapping used at setup.
			if (eror_code1.equals("0")) {
				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
				if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")) {
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_online));
				} else if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {

					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_offline));
				} else if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")) {
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_away));

				} else {
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_online));
				}

			}
		}
	}

}
