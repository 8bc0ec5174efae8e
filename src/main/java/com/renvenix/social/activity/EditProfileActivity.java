/*
 * Runs the profile create-or-edit screen. init() fills the form from Pref and wires every
 * listener. Country and state come from server lists shown on demand, and the city comes from
 * autocomplete suggestions. Alternatively, btn_getlocation fills all three by reverse-geocoding
 * the GPS position. The tv_next click writes the form into Pref, validates the values, then starts
 * API_PROFILEEDIT, which reads them back from Pref and opens EditProfileSecond when the server
 * returns code "0". The same screen also hosts the header menu, the chat-status popup, logout and
 * footer navigation. Several "1"/"0" string toggles track which overlay is open, and almost every
 * touch or click resets them before acting.
 */
package com.renvenix.social.activity;

import DB.City_Model;

import Uc.AiAutoCompleteTextView;
import Uc.AiButton;
import Uc.AiEditText;
import Uc.AiTextView;

import Utils.Const;
import Utils.GPSTracker;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.ParseException;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.renvenix.social.R;
import com.facebook.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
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
 * Extends GPlusBaseActivity, which supplies googlePlusLogout for the logout path. Implements
 * View.OnClickListener so that the header, menu, status, date and location buttons all go through
 * the single switch in onClick. Dropdown lists and touch handlers use anonymous listeners built in
 * init().
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" }) public class EditProfileActivity
  extends GPlusBaseActivity implements View.OnClickListener{

	// First name, last name and area inputs. They are filled from Pref in init() and read back,
	// trimmed for the names and the area, when tv_next is clicked.
	AiEditText et_fn, et_ln,et_area;
	// Static, so it is shared by every instance of this screen. It shows the stored date of birth
	// or the picker result written by showDate. Its text is checked against the "Select DOB"
	// placeholder before validation.
	static AiTextView dateView;
	RelativeLayout main_layout;
	// Passed to showDialog by the tv_date click and matched in onCreateDialog. Both places must
	// use the same value or the picker is never built.
	static final int DATE_PICKER_ID = 999;
	// year, month and day are set once in init() from today's Calendar and used only as the
	// picker's starting date. month is zero-based, as Calendar returns it.
	private int year;
	private int month;
	private int day;
	private Calendar calendar;
	// Its items come from the gender array. Position 0 is a placeholder that tv_next turns into an
	// empty gender.
	Spinner spr_gender;
	AiAutoCompleteTextView spr_city;
	AiButton btn_getlocation;
	// These act as dropdown triggers, not real spinners. Clicking one fetches and shows
	// list_of_country or list_of_state, and choosing an item writes the name back into this text.
	AiTextView spr_country, spr_state;
	// ll_spn holds the manual country, state and city pickers, and ll_tv shows the GPS-derived
	// names. btn_getlocation and btn_fill_urself swap which of the two is visible.
	LinearLayout ll_spn,ll_tv, away_layout,online_layout,offline_layout,layout_of_user_status;
	Geocoder geocoder;
	// Result of the reverse geocode in the btn_getlocation case, requested with a maximum of one
	// entry.
	List<Address> addresses;
	AiTextView  tv_next,btn_fill_urself, tv_country, tv_stat, tv_city, txt_haeader, change_pass, privacy_policy, 
	logout, help, suggestion;
	// fn, ln, gen, cntry, stat and cty are a snapshot of the form taken in the tv_next case and
	// passed straight to validateForm. Nothing else reads them.
	String fn, ln;
	String gen;
	String cntry;
	String stat;
	String cty;
	String COUNTRY_ID,CITY_STATE_ID, CITY_COUNTRY_ID;
	// "0" means the location was typed or picked by hand and "1" means it came from GPS. It
	// decides which values tv_next stores and whether validateForm demands a city from the
	// suggestion list.
	String loc_flag = "0";
	// Error codes parsed from the profile-edit and logout responses. They are written on the
	// background thread and compared with "0" in onPostExecute.
	String eror_code = "", eror_code2 ="";

	LinearLayout linear_menu;
	// VISIBLE is "1" while the side menu is hidden, so the next iv_menu click shows it.
	// User_Chat_Status holds the status code ("1", "0" or "2") that the status tasks send.
	String VISIBLE = "1", User_Chat_Status = "";
	int i_cn = 0;
	int i_cy = 0;
	int i_st = 0;
	int i_gender = 0;
	ImageView iv_menu, iv_chat1, user_popup, user_status;
	ScrollView scrollview_home;
	ListView list_of_country, list_of_state;
	// The order matters: index 0 is the placeholder rejected on submit. Restoring a stored gender
	// needs the Pref value to equal "Male" or "Female" exactly, because it is located with
	// adapter.getPosition.
	String[] gender = {"Select Gender", "Male", "Female" };
	ArrayAdapter<String> adapter_gender;
    
    // The date of birth posted to the server. It is seeded from Pref in init() and reset in
    // tv_next: empty when the placeholder is shown, otherwise the value just written to Pref.
    String birthdate = "";
    // "you" makes tv_next forward-geocode the typed address into Pref coordinates. btn_getlocation
    // changes it to "gps", which skips that step.
    String LOCATION_FROM = "you";
    // The _INA pair is the fallback location: loaded from Pref in init(), replaced when a
    // suggested city is picked, and written back to Pref by GETGEO when geocoding finds nothing.
    // The _CURRENT pair is the GPS fix taken once in init() and posted with the profile; it stays
    // empty without a fix.
    String LATITUDE_INA = "", LONGITUDE_INA = "", LATITUDE_CURRENT ="", LONGITUDE_CURRENT= "";
    // Error code of the chat-status requests, shared by USER_STATUS and STATUS_IN_BACKGROUND.
    String eror_code1 = "";
 
	// gps is built in init() and queried again by btn_getlocation. The gps_ strings hold the
	// reverse-geocoded names that tv_next saves when loc_flag is "1". They stay null until a
	// lookup succeeds.
	GPSTracker gps;
	String gps_City;
	String gps_State;
	String gps_Country;
	String gps_Area;
	// Made visible only while GPS-derived names are shown and hidden again by btn_fill_urself. No
	// shown code reads its checked state.
	CheckBox check_box;
	RelativeLayout user_popup_layout;
	
	// The names of the chosen country and state, or empty if none was chosen. The state fetch
	// needs a non-empty country and the city fetch needs a non-empty state. Both are sent as
	// request parameters.
	String SELECTED_COUNTRY ="", SELECTED_STATE ="";
    // Toggles for the status popup and the two dropdown lists. "1" means closed, so the next click
    // opens the overlay, and "0" means open.
    String VISIBLE_STATUS = "1", VISIBLE_COUNTRY = "1", VISIBLE_STATE ="1";
    // Becomes "2" once the city text has triggered a suggestion fetch. From then on, validateForm
    // accepts a manual city only if it appears in city__string_list.
    String CLICKONITY = "1";
	
	// city_list holds the parsed suggestions with their coordinates. city__string_list mirrors
	// their names for the autocomplete adapter and for the validity check. The country and state
	// lists back their ListViews directly.
	ArrayList<City_Model> city_list;
	ArrayList<String> city__string_list, country__string_list, state__string_list;
	// The city text captured when a fetch starts, sent as the cityName filter.
	String STRING_NAME = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_profile);
		// All view lookup, restoring of stored values and listener wiring happens here, once per
		// creation.
		init();
	}

	void init() {
		// Sets up the footer before the rest of the views. Its buttons are enabled only when a
		// mobile number is stored.
		Footer_VIEW();
		suggestion =(AiTextView)findViewById(R.id.suggestion);
		suggestion.setOnClickListener(EditProfileActivity.this);
		check_box = (CheckBox) findViewById(R.id.check_box);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		ll_spn = (LinearLayout) findViewById(R.id.ll_spn);
		ll_tv  = (LinearLayout) findViewById(R.id.ll_tv);
		btn_fill_urself =(AiTextView) findViewById(R.id.btn_fill_urself);
		btn_fill_urself.setOnClickListener(EditProfileActivity.this);
		
		tv_next = (AiTextView) findViewById(R.id.tv_next);
		et_fn = (AiEditText) findViewById(R.id.et_fn);
		et_ln = (AiEditText) findViewById(R.id.et_ln);
		et_area =(AiEditText)findViewById(R.id.et_area);
		dateView = (AiTextView) findViewById(R.id.tv_date);
		spr_country = (AiTextView) findViewById(R.id.spr_country);
		spr_state = (AiTextView) findViewById(R.id.spr_state);
		spr_city = (AiAutoCompleteTextView) findViewById(R.id.spr_city);
		spr_gender = (Spinner) findViewById(R.id.spr_gender);
		btn_getlocation = (AiButton) findViewById(R.id.btn_getlocation);

		tv_country = (AiTextView) findViewById(R.id.tv_country);
		tv_stat = (AiTextView) findViewById(R.id.tv_state);
		tv_city = (AiTextView) findViewById(R.id.tv_city);
		// A single Geocoder in the device locale, reused by btn_getlocation. GETGEO builds its own
		// instance.
		geocoder = new Geocoder(this, Locale.getDefault());
		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		change_pass= (AiTextView) findViewById(R.id.change_pass);
		privacy_policy =(AiTextView) findViewById(R.id.privacy_policy);
		logout =(AiTextView) findViewById(R.id.logout);
		help =(AiTextView) findViewById(R.id.help);
		list_of_country  =(ListView) findViewById(R.id.list_of_country);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		list_of_state  =(ListView) findViewById(R.id.list_of_state);
		iv_menu.setOnClickListener(EditProfileActivity.this);
		change_pass.setOnClickListener(EditProfileActivity.this);
		privacy_policy.setOnClickListener(EditProfileActivity.this);
		logout.setOnClickListener(EditProfileActivity.this);
		help.setOnClickListener(EditProfileActivity.this);
		iv_chat1 =(ImageView)findViewById(R.id.iv_chat1);
		user_popup_layout = (RelativeLayout)findViewById(R.id.user_popup_layout);
		user_popup =(ImageView) findViewById(R.id.user_popup);
		user_status =(ImageView) findViewById(R.id.user_status);
		online_layout =(LinearLayout) findViewById(R.id.online_layout);
		offline_layout =(LinearLayout) findViewById(R.id.offline_layout);
		away_layout =(LinearLayout) findViewById(R.id.away_layout);
		layout_of_user_status =(LinearLayout) findViewById(R.id.layout_of_user_status);
		//==================GPS FOR CURRENT LAT LONG TO SERVER DATA ========================
		///----------------getting current location data -------------------------------------
		
		gps = new GPSTracker(EditProfileActivity.this);
		// check if GPS enabled
		if (gps.canGetLocation()) {
			// Captured only at creation. If GPS cannot provide a location, both values stay empty
			// and are posted empty by API_PROFILEEDIT.
			LATITUDE_CURRENT = gps.getLatitude() + "";
			LONGITUDE_CURRENT = gps.getLongitude() + "";
		 }
		//-----------------------------------------------------------------------------------------
		if(Const.PUSH_QUICKBLOX_ID_DOT.size()>0){
            iv_chat1.setBackgroundResource(R.drawable.h2_chat);
        }
        else
        {
            iv_chat1.setBackgroundResource(R.drawable.new_chat);
        }
		//------------------- Retriving Image From Local Location --------------------
		  File filepath = Environment.getExternalStorageDirectory();

          File dir = new File(filepath.getAbsolutePath()
                  + "/Renvenix/");

          // The cached profile picture is looked up as profile_pic followed by the stored user id
          // and .jpg, in the Renvenix folder on external storage.
          File f = new File(dir, "profile_pic"+Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")+".jpg");
          Bitmap bitmap = null;
         
          try {
                  // A missing or unreadable file throws from FileInputStream and falls back to the
                  // launcher icon. decodeStream returns null rather than throwing for data it
                  // cannot decode, which the null check below handles.
                  bitmap = BitmapFactory.decodeStream(new FileInputStream(f));
          }
          catch(Exception e){
                  bitmap  = BitmapFactory.decodeResource(getResources(),
                           R.drawable.ic_launcher);
          }
          if(bitmap != null){
                  // The value 1000 is simply passed to Utils.Round_Bitmap_new together with the
                  // bitmap. The rounded result becomes the popup avatar.
                  int diameter = 1000;
                  user_popup.setImageBitmap(Utils.Round_Bitmap_new(getApplicationContext(), bitmap, diameter));
          }
		//------------------------------------------------------------------------------------------------
          if(Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")){	
        	  user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));	
          }else if(Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")){
        	  user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));		
          }else if(Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")){
        	  user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));		
          }else{
        	  user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
          }
		user_popup_layout.setOnClickListener(EditProfileActivity.this);
		online_layout.setOnClickListener(EditProfileActivity.this);
		offline_layout.setOnClickListener(EditProfileActivity.this);
		away_layout.setOnClickListener(EditProfileActivity.this);		
		txt_haeader = (AiTextView)findViewById(R.id.txt_haeader);
		scrollview_home = (ScrollView) findViewById(R.id.scrollview_home);
		//---------------------------Function for On Scrolling The Scroll View------------------------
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
		// An empty stored mobile number shows the "Create Profile" title and disables the chat
		// icon. Any stored number shows "Update Profile" and enables it.
		if(!Pref.getValue(getApplicationContext(), Const.PREF_MOBILE, "").equals("")){
			txt_haeader.setText("Update Profile");
		}else{
			txt_haeader.setText("Create Profile");
		}
		if(!Pref.getValue(EditProfileActivity.this, Const.PREF_MOBILE, "").equals("")){
			iv_chat1.setEnabled(true);
		}else{
			iv_chat1.setEnabled(false);
			
		}
			/*-------------GENDER--------*/
			adapter_gender = new ArrayAdapter<String>(this, R.layout.spinner_white_item,gender);
			spr_gender.setAdapter(adapter_gender);
			
			System.out.println("GENDER ============= " + Pref.getValue(getApplicationContext(), Const.PREF_GENDER, ""));
			// Restores the saved gender only when one is stored. Otherwise the spinner stays on
			// the placeholder at index 0.
			if (!Pref.getValue(getApplicationContext(), Const.PREF_GENDER, "").equals("")) {
				int spinnerPosition2 = adapter_gender.getPosition(Pref.getValue(getApplicationContext(), Const.PREF_GENDER, ""));
				spr_gender.setSelection(spinnerPosition2);
			}
			/********************************************************************************************************/
			//-----------------------------FOR COUNTRY, STATE AND CITY LISTS-----------------------------------
			
			city_list  =   new ArrayList<City_Model>();
			state__string_list =     new ArrayList<String>();
			country__string_list =    new ArrayList<String>();
			city__string_list = new ArrayList<String>();
			// An empty stored country shows the "Country" placeholder. A stored value equal to the
			// text "PREF_COUNTRY" is neither shown nor copied into SELECTED_COUNTRY, so the
			// layout's own text remains. Any other value is shown and marks the country as chosen.
			if(Pref.getValue(getApplicationContext(),Const. PREF_COUNTRY, "").equals("")){
				spr_country.setText("Country");
			}else{
				if(!Pref.getValue(getApplicationContext(),Const. PREF_COUNTRY, "").equals("PREF_COUNTRY")){
				spr_country.setText(Pref.getValue(getApplicationContext(),Const. PREF_COUNTRY, ""));
				SELECTED_COUNTRY = Pref.getValue(getApplicationContext(),Const. PREF_COUNTRY, "");
			}
			}
			//--------------------------------------------------------------------------------------------
			if(Pref.getValue(getApplicationContext(),Const. PREF_STATE, "").equals("")){
				spr_state.setText("State");
			}else{
				if(!Pref.getValue(getApplicationContext(),Const. PREF_STATE, "").equals("PREF_STATE")){
				spr_state.setText(Pref.getValue(getApplicationContext(),Const. PREF_STATE, ""));
				SELECTED_STATE = Pref.getValue(getApplicationContext(),Const. PREF_STATE, "");
			}
			}
			//------------------------------------------------------------------------------------------------------
			if(!Pref.getValue(getApplicationContext(),Const. PREF_CITY, "").equals("PREF_CITY")){
				spr_city.setText(Pref.getValue(getApplicationContext(),Const. PREF_CITY, ""));
			}
			//------ Functionality of Click On Spr_country to enter the country details---------------------------
			spr_country.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					list_of_state.setVisibility(View.GONE);
					if(VISIBLE_COUNTRY.equals("1")){
						VISIBLE_COUNTRY = "0";
						new GET_COUNTRY_FROM_SERVER().execute();
					}else if(VISIBLE_COUNTRY.equals("0")){
						VISIBLE_COUNTRY = "1";
						list_of_country.setVisibility(View.GONE);
					}
				}
			});
			// On Selecting The Country Name List ------------------------------------------------			
			list_of_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent,
				                    final View view,
				                    int position, long id) {
					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";
					System.out.println("NAME "+list_of_country.getItemAtPosition(position));
					 SELECTED_COUNTRY=""+list_of_country.getItemAtPosition(position);
					 spr_country.setText(SELECTED_COUNTRY);
					 list_of_country.setVisibility(View.GONE);
					 spr_city.setText("City");
					 spr_state.setText("State");
				}
			}); 		
			//--------------------------------------  State  Name List Get From Here---------------------------------------------------------------------------------------			
			spr_state.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					list_of_country.setVisibility(View.GONE);
						if(VISIBLE_STATE.equals("1")){
							VISIBLE_STATE = "0";
							if(!SELECTED_COUNTRY.equals("")){
						new GET_STATE_FROM_SERVER().execute();
						}
							
					}else if(VISIBLE_STATE.equals("0")){
						VISIBLE_STATE = "1";
						 list_of_state.setVisibility(View.GONE);
					}
				}
			});
			//-----------------------On Selecting The State Name List ------------------------------------			
				list_of_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent,
				                    final View view,
				                    int position, long id) {
					linear_menu.setVisibility(View.GONE);
					VISIBLE_COUNTRY = "1";
					 list_of_state.setVisibility(View.GONE);
					 list_of_country.setVisibility(View.GONE);
					VISIBLE_STATE = "1";
					VISIBLE = "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";
					 SELECTED_STATE =""+list_of_state.getItemAtPosition(position);
					 spr_state.setText(SELECTED_STATE);
					 list_of_state.setVisibility(View.GONE);
					 spr_city.setText("");
				}
			}); 
				//------------------------------On Selecting The city Name list ----------------------------------------------------------
				spr_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent,
					                    final View view,
					                    int position, long id) {
						linear_menu.setVisibility(View.GONE);
						VISIBLE_COUNTRY = "1";
						 list_of_state.setVisibility(View.GONE);
						 list_of_country.setVisibility(View.GONE);
						VISIBLE_STATE = "1";
						VISIBLE= "1";
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";
						 //==================GET LAT LONG OF THE SELECTED CITY========================
						for(int i = 0;i<city_list.size();i++){
							if(spr_city.getText().toString().equals(city_list.get(i).getCity_name())){
								LATITUDE_INA = city_list.get(i).getCity_lat();
								LONGITUDE_INA = city_list.get(i).getCity_long();
								System.out.println("========EDIT LAT LONG ====== " + LATITUDE_INA +"  "+LONGITUDE_INA);
							}
						}
						 //-----------------------------------------------
						 
					}
				});
				
			 // ------on typing in spr_city text -----------------------------------------------------------------------------------------
				spr_city.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {	}
					@Override
					public void afterTextChanged(Editable s) {
						if (s.length() >= 2) {
							if(!SELECTED_STATE.equals("")){
								CLICKONITY = "2";
								STRING_NAME = spr_city.getText().toString();
								new GET_CITY_FROM_SERVER().execute();
							}
						}
					}
				});
				// Today's date, used only as the date picker's initial selection.
				calendar = Calendar.getInstance();
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				

				// Seeds the fallback coordinates from Pref so that GETGEO can restore them when
				// the typed address cannot be geocoded.
				LATITUDE_INA = Pref.getValue(EditProfileActivity.this, Const.PREF_LATITUDE, "");
				LONGITUDE_INA = Pref.getValue(EditProfileActivity.this, Const.PREF_LONGITUDE, "");
				
				et_fn.setText(Pref.getValue(EditProfileActivity.this, Const.PREF_FIRST_NAME,""));
				et_ln.setText(Pref.getValue(EditProfileActivity.this, Const.PREF_LAST_NAME, ""));
				et_area.setText(Pref.getValue(EditProfileActivity.this, Const.PREF_AREA, ""));
					System.out.println("DOBBBBBBBBBB ====="+Pref.getValue(EditProfileActivity.this, Const.PREF_DOB, ""));
					dateView.setText(Pref.getValue(EditProfileActivity.this, Const.PREF_DOB, ""));
				// Keeps birthdate in step with the stored value, even if the user submits without
				// opening the picker.
				birthdate= Pref.getValue(EditProfileActivity.this, Const.PREF_DOB, "");
				
				 tv_next.setOnClickListener(this);
		 		 btn_getlocation.setOnClickListener(this);
				 dateView.setOnClickListener(this);
				// ------------------------------------Touching a field closes the menus and lists -----------------------------------------------------------
				 
				 et_area.setOnTouchListener(new View.OnTouchListener() {
					 @Override
					 public boolean onTouch(View v, MotionEvent motionEvent) {

						 switch (motionEvent.getAction() & MotionEvent.ACTION_MASK){
							 case MotionEvent.ACTION_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;

							 }
							 case MotionEvent.ACTION_MOVE:
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 case MotionEvent.ACTION_POINTER_UP:
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 case MotionEvent.ACTION_POINTER_DOWN:
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
						 }


						 return false;
					 }
				 });
				 // Same closing behaviour for the city field. Returning false keeps typing and the
				 // suggestion dropdown working.
				 spr_city.setOnTouchListener(new View.OnTouchListener() {
					 @Override
					 public boolean onTouch(View v, MotionEvent motionEvent) {
						 switch (motionEvent.getAction() & MotionEvent.ACTION_MASK){
							 case MotionEvent.ACTION_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;

							 }
							 case MotionEvent.ACTION_MOVE:
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 case MotionEvent.ACTION_POINTER_UP:
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 case MotionEvent.ACTION_POINTER_DOWN:
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
						 }
						 return false;
					 }
				 });
				 // Touching the state trigger closes everything first. The click listener then
				 // runs with VISIBLE_STATE already set to "1", so every tap takes the fetch
				 // branch.
				 spr_state.setOnTouchListener(new View.OnTouchListener() {
					 @Override
					 public boolean onTouch(View v, MotionEvent motionEvent) {
						 switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
							 case MotionEvent.ACTION_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_MOVE:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;

							 }
						 }
						 return false;
					 }
				 });
				 // Same as the state trigger: because the touch resets VISIBLE_COUNTRY to "1"
				 // before the click, every tap takes the country-fetch branch.
				 spr_country.setOnTouchListener(new View.OnTouchListener() {
					 @Override
					 public boolean onTouch(View v, MotionEvent motionEvent) {
						 switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
							 case MotionEvent.ACTION_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
							    list_of_state.setVisibility(View.GONE);
							    list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_MOVE:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
						 }
						 return false;
					 }
				 });
				 // Closes the overlays when the gender spinner is touched. Returning false lets
				 // the spinner still open its own dropdown.
				 spr_gender.setOnTouchListener(new View.OnTouchListener() {
					 @Override
					 public boolean onTouch(View v, MotionEvent motionEvent) {
						 switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
							 case MotionEvent.ACTION_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_MOVE:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
						 }
						 return false;
					 }
				 });
				 // Closes the overlays on any touch of the last-name field, without consuming the
				 // event.
				 et_ln.setOnTouchListener(new View.OnTouchListener() {
					 @Override
					 public boolean onTouch(View v, MotionEvent motionEvent) {
						 switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
							 case MotionEvent.ACTION_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 break;
							 }
							 case MotionEvent.ACTION_MOVE:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
						 }
						 return false;
					 }
				 });
				 // Closes the overlays on any touch of the first-name field, without consuming the
				 // event.
				 et_fn.setOnTouchListener(new View.OnTouchListener() {
					 @Override
					 public boolean onTouch(View v, MotionEvent motionEvent) {
						 switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
							 case MotionEvent.ACTION_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_MOVE:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
                                 break;
							 }
							 case MotionEvent.ACTION_POINTER_DOWN:{
                                 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }
						 }
						 return false;
					 }
				 });

				 // Touches on the root layout that reach it, such as taps on empty space, close
				 // every overlay.
				 main_layout.setOnTouchListener(new View.OnTouchListener() {
					 @Override
					 public boolean onTouch(View v, MotionEvent motionEvent) {
						 switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
							 case MotionEvent.ACTION_DOWN:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_MOVE:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_UP:{
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }
							 case MotionEvent.ACTION_POINTER_DOWN:{
								 VISIBLE_COUNTRY = "1";
								 list_of_state.setVisibility(View.GONE);
								 list_of_country.setVisibility(View.GONE);
								 VISIBLE_STATE = "1";
								 linear_menu.setVisibility(View.GONE);
								 VISIBLE = "1";
								 layout_of_user_status.setVisibility(View.GONE);
								 VISIBLE_STATUS = "1";
								 break;
							 }

						 }
						 return  false;
					 }
				 });




	}
	@Override
	public void onClick(View v) {
		// Dispatches on view id. Almost every case first closes the dropdown lists, the side menu
		// and the status popup and resets their toggles, so only one overlay is open at a time.
		switch (v.getId()) {
		
		// Toggles the chat-status popup after closing the lists and the side menu. VISIBLE_STATUS
		// "1" opens the popup and becomes "0".
		case R.id.user_popup_layout:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			if(VISIBLE_STATUS.equals("1")){
				layout_of_user_status.setVisibility(View.VISIBLE);
				VISIBLE_STATUS="0";
			}else if(VISIBLE_STATUS.equals("0")){
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
			}
			break;
		// Toggles the side menu after closing the lists and the status popup. VISIBLE "1" opens
		// the menu and becomes "0".
		case R.id.iv_menu:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			if(VISIBLE.equals("1")){
				linear_menu.setVisibility(View.VISIBLE);
				VISIBLE = "0";
			}else if(VISIBLE.equals("0")){
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
			}
			break;
		// Each status choice sets the code to send ("1" online, "0" offline, "2" away) and starts
		// USER_STATUS. Pref and the icon change only after the server answers with code "0".
		// Without a connection, only an alert is shown.
		case R.id.online_layout:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			User_Chat_Status = "1";
			if(Utils.isOnline(getApplicationContext()))
	        {
				new USER_STATUS().execute();
	        }else{
	        	Utils.showAlert(EditProfileActivity.this, Const.alertList.get("internet"), "OK");
	        }
			break;
		case R.id.offline_layout:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			User_Chat_Status = "0";
			if(Utils.isOnline(getApplicationContext()))
	        {
				new USER_STATUS().execute();
	        }else{
	        	Utils.showAlert(EditProfileActivity.this, Const.alertList.get("internet"), "OK");
	        }
			break;
		case R.id.away_layout:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			User_Chat_Status = "2";
			if(Utils.isOnline(getApplicationContext()))
	        {
				new USER_STATUS().execute();
	        }else{
	        	Utils.showAlert(EditProfileActivity.this, Const.alertList.get("internet"), "OK");
	        }
			break;
		case R.id.change_pass:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			// Opens the password screen on top of this one. This activity is not finished.
			Intent i = new Intent(EditProfileActivity.this, ChangePassword.class);
			startActivity(i);
			
			break;
		case R.id.suggestion:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Intent i_suggestion = new Intent(EditProfileActivity.this, Popup_Suggestions.class);
			startActivity(i_suggestion);
			
			break;
		case R.id.logout:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			// Logout needs a connection. Pref and the login sessions are cleared only inside
			// LOGOUT.onPostExecute on success.
			if(Utils.isOnline(getApplicationContext()))
	        {
				new LOGOUT().execute();
	        }else{
	        	Utils.showAlert(EditProfileActivity.this, Const.alertList.get("internet"), "OK");
	        }
			break;
		case R.id.privacy_policy:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Intent i_pp = new Intent(EditProfileActivity.this, PrivacyPolicy.class);
			startActivity(i_pp);
			
			break;
		case R.id.help:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			// Opens the help screen with the listed intent flags.
			Intent i_help = new Intent(EditProfileActivity.this, Help.class);
			i_help.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i_help.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i_help);
			
			break;

		case R.id.tv_next:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			// In manual mode, geocodes "area,city,state,country" built from the visible texts into
			// the Pref coordinates before anything else is saved. Unchosen fields contribute their
			// placeholder text, for example ",City,State,Country".
			if (LOCATION_FROM.equals("you")) {
				GETGEO(et_area.getText().toString()+","+spr_city.getText().toString()+","+ spr_state.getText().toString() +","+spr_country.getText().toString());
			}
			// Writes names, date of birth and gender to Pref before validation. The values
			// therefore persist even when validateForm rejects them, and API_PROFILEEDIT reads
			// them from Pref rather than from these fields.
			Pref.setValue(EditProfileActivity.this, Const.PREF_FIRST_NAME, et_fn.getText().toString().trim());
			Pref.setValue(EditProfileActivity.this, Const.PREF_LAST_NAME, et_ln.getText().toString().trim());
			Pref.setValue(EditProfileActivity.this, Const.PREF_DOB,  dateView.getText().toString());
			Pref.setValue(EditProfileActivity.this, Const.PREF_GENDER, spr_gender.getSelectedItem().toString());
			fn = et_fn.getText().toString().trim();
			ln = et_ln.getText().toString().trim();
			gen = spr_gender.getSelectedItem().toString();
			
			System.out.println("========loc_flag "+loc_flag);
			// Manual mode saves the visible country, state and city texts and the trimmed area.
			// These may still be placeholders here; they are blanked only for validation below.
			if (loc_flag.equals("0")) {
				try {
					cntry = spr_country.getText().toString();
					stat = spr_state.getText().toString();
					cty =spr_city.getText().toString().toString();
				} catch (Exception e) {
					
				}
					
					Pref.setValue(EditProfileActivity.this, Const.PREF_COUNTRY, spr_country.getText().toString());
					Pref.setValue(EditProfileActivity.this, Const.PREF_STATE, spr_state.getText().toString());
					Pref.setValue(EditProfileActivity.this, Const.PREF_CITY, spr_city.getText().toString());
					Pref.setValue(EditProfileActivity.this, Const.PREF_AREA, et_area.getText().toString().trim());
			}
			else if (loc_flag.equals("1")) {
				Pref.setValue(EditProfileActivity.this, Const.PREF_COUNTRY, gps_Country);
				Pref.setValue(EditProfileActivity.this, Const.PREF_STATE, gps_State);
				System.out.println("======gps_City "+gps_City);
				Pref.setValue(EditProfileActivity.this, Const.PREF_CITY, gps_City);
				System.out.println("==============City========= "+Pref.getValue(EditProfileActivity.this, Const.PREF_CITY, ""));
				Pref.setValue(EditProfileActivity.this, Const.PREF_AREA, gps_Area);
			} 
			// Position 0 is the "Select Gender" placeholder, so it counts as no gender chosen.
			if(spr_gender.getSelectedItemPosition() == 0){
				gen ="";
			}
			// Turns the "Country" and "State" placeholders into empty values so that validateForm
			// reports them as missing.
			if (loc_flag.equals("0")) {
				if (spr_country.getText().toString().equals("Country")) {
					cntry = "";
				}
				if (spr_state.getText().toString().equals("State")) {
					stat = "";
				}if (spr_city.getText().equals("") && spr_city.getText() == null) {
					cty = "";
				}
			} 
			else if (loc_flag.equals("1")) {
				cty = gps_City;
				cntry = gps_Country;
				stat = gps_State;
			} 
			// "Select DOB" is the placeholder text. Otherwise the date is taken from Pref, where
			// it was written a few steps above.
			if(dateView.getText().toString().equals("Select DOB")){
				birthdate = "";
			}else{
			birthdate = Pref.getValue(EditProfileActivity.this, Const.PREF_DOB, "");
			}
			validateForm(fn, ln, birthdate, gen, cntry, stat,cty);
			
			break;
		case R.id.tv_date:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			// Opens the dialog created by onCreateDialog for this id.
			showDialog(DATE_PICKER_ID);
			break;

		case R.id.btn_getlocation:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

            // check if GPS enabled
            if (gps.canGetLocation()) {
            	LOCATION_FROM = "gps";
            	loc_flag = "1";
            	System.out.println("LAT  ON EDIT PROFILE"+gps.getLatitude());
            	System.out.println("LONG ON EDIT PROFILE"+gps.getLongitude());
            	Pref.setValue(EditProfileActivity.this, Const.PREF_LONGITUDE, gps.getLongitude() + "");
				Pref.setValue(EditProfileActivity.this, Const.PREF_LATITUDE, gps.getLatitude() + "");
                
                try {
					// Blocking geocoder call on the click thread. An IOException skips the panel
					// switch below, but loc_flag and the stored coordinates have already changed.
					addresses = geocoder.getFromLocation(gps.getLatitude(),
					        gps.getLongitude(), 1);
					// An empty result throws on get(0) and is ignored, so the gps_ fields keep
					// whatever they held before, null on the first attempt.
					try {
						gps_City = addresses.get(0).getLocality();
					
					 gps_State = addresses.get(0).getAdminArea();
					
					 gps_Country = addresses.get(0).getCountryName();
					 
					 gps_Area = addresses.get(0).getAddressLine(0);
					
					} catch (Exception e) {
					
					}
					tv_city.setText(gps_City);
					tv_stat.setText(gps_State);
					tv_country.setText(gps_Country);
					check_box.setVisibility(View.VISIBLE);
					 // Keeps only the text after the last comma of the first address line, so "A,
					 // B, C" becomes "C". A line without a comma is not copied into the area
					 // field.
					 if(gps_Area != null && gps_Area.contains(",")){
						 System.out.println("============Area============="+gps_Area.substring(gps_Area.lastIndexOf(",")+1).trim());
						 gps_Area = gps_Area.substring(gps_Area.lastIndexOf(",")+1).trim();
						 et_area.setText(gps_Area);
					 }
					ll_tv.setVisibility(View.VISIBLE);
					ll_spn.setVisibility(View.GONE);
				} catch (IOException e) {
					
				}
            }else{
            	showSettingsAlert(EditProfileActivity.this);
            } 
			break;
			
		case R.id.btn_fill_urself:
			VISIBLE_COUNTRY = "1";
			list_of_state.setVisibility(View.GONE);
			list_of_country.setVisibility(View.GONE);
			VISIBLE_STATE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			
			// Back to manual mode: the next tv_next click geocodes the typed address, and the
			// manual pickers are shown again. Names and coordinates from GPS already written to
			// Pref stay there until tv_next overwrites them.
			LOCATION_FROM = "you";
			loc_flag = "0";
			ll_spn.setVisibility(View.VISIBLE);
			check_box.setVisibility(View.GONE);
			ll_tv.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// show the datePickerDialog------------------------------------------------
	protected Dialog onCreateDialog(int id) {
		// Builds the picker only for DATE_PICKER_ID, starting at the date captured in init(). Any
		// other id gets null.
		if (id == DATE_PICKER_ID) {
			return new DatePickerDialog(this, myDateListener, year, month, day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			// DatePicker months are zero-based, so 1 is added; picking the first month passes 1 to
			// showDate.
			showDate(arg1, arg2 + 1, arg3);

		}
	};

	private void showDate(int year, int month, int day) {
		// Writes year-month-day without zero padding, for example month 3, day 7 gives "-3-7"
		// after the year. getAge parses it with "yyyy-MM-dd", which also accepts single-digit
		// fields.
		dateView.setText(new StringBuilder().append(year).append("-")
				
				.append(month).append("-").append(day));
	}

	@SuppressLint("InlinedApi")
	void validateForm(String fn, String ln, String dob, String gen, String contry, String state, String city) {
		if (fn == null || fn.equals("")) {
			Utils.showAlert(EditProfileActivity.this, Const.alertList.get("enter_first_name"), "OK");
			et_fn.requestFocus();
		} else if (ln == null || ln.equals("")) {
			Utils.showAlert(EditProfileActivity.this, Const.alertList.get("enter_last_name"), "OK");
			et_ln.requestFocus();
		} else if(!(dob == null || dob.equals(""))&&getAge(dob, EditProfileActivity.this)==0){
			Utils.showAlert(EditProfileActivity.this, Const.alertList.get("select_valid_dob"), "OK");
			spr_gender.requestFocus();

		}else if (dob == null || dob.equals("")) {
			Utils.showAlert(EditProfileActivity.this, Const.alertList.get("select_dob"), "OK");
			dateView.requestFocus();
		} else if(getAge(dob, EditProfileActivity.this)<14){
			Utils.showAlert(EditProfileActivity.this, Const.alertList.get("valid_age"), "OK");
			spr_gender.requestFocus();

		} 
		else if (gen == null || gen.equals("")) {
			Utils.showAlert(EditProfileActivity.this, Const.alertList.get("select_gender"), "OK");
			spr_gender.requestFocus();
		}  else if (contry == null || contry.equals("")) {
			Utils.showAlert(EditProfileActivity.this, Const.alertList.get("select_country"), "OK");
			spr_country.requestFocus();
		} else if (state == null || state.equals("")) {
			Utils.showAlert(EditProfileActivity.this, Const.alertList.get("select_state"), "OK");
			spr_state.requestFocus();
		} else if (city == null || city.equals("")) {
			Utils.showAlert(EditProfileActivity.this, Const.alertList.get("select_city"), "OK");
			spr_city.requestFocus();
		}  else {
			// GPS mode submits directly, because its names came from the geocoder rather than the
			// suggestion list.
			if(loc_flag.equals("1")){
				if (Utils.isOnline(getApplicationContext())) {
					new API_PROFILEEDIT().execute();
				} else {
					Utils.showAlert(EditProfileActivity.this,Const.alertList.get("internet"), "OK");
				}
			}else{
				// After a suggestion fetch, a typed city must match a suggestion exactly. For
				// example, a partial name typed but never picked is not in city__string_list, so
				// the "select_proper_city" alert is shown instead of submitting.
				if(CLICKONITY.equals("2")){
					if(city__string_list.contains(spr_city.getText().toString())){
						if (Utils.isOnline(getApplicationContext())) {
							new API_PROFILEEDIT().execute();
						} else {
							Utils.showAlert(EditProfileActivity.this,Const.alertList.get("internet"), "OK");
						}
					}else{
						Utils.showAlert(EditProfileActivity.this,Const.alertList.get("select_proper_city"), "OK");
						spr_city.requestFocus();
					}
				
				}else{
					if (Utils.isOnline(getApplicationContext())) {
						new API_PROFILEEDIT().execute();
					} else {
						Utils.showAlert(EditProfileActivity.this,Const.alertList.get("internet"), "OK");
					}
				}
				
			}
			
		}
	}
	//------------------------API_PROFILEEDIT-----------------------------
	private class API_PROFILEEDIT extends AsyncTask<String, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

		}

		@Override
		protected Void doInBackground(String... arg0) {
			
			// Cleared first, so a request that fails or cannot be parsed leaves "" and
			// onPostExecute shows the generic error alert.
			eror_code = "";
			String editprofile_API = "https://api.example/ws/edit_profile.php";
			System.out.println("===EDIT PROFILE API CALL==========" + editprofile_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(editprofile_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os","droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id",
					Pref.getValue(EditProfileActivity.this, Const.PREF_USER_ID,
							"")));
			// Names, gender and location fields are read from Pref, which tv_next has just
			// updated. The display name comes from PREF_NAME, which this screen never edits.
			nameValuePairs.add(new BasicNameValuePair("fn", Pref.getValue(
					EditProfileActivity.this, Const.PREF_FIRST_NAME, "")));
			nameValuePairs.add(new BasicNameValuePair("ln", Pref.getValue(
					EditProfileActivity.this, Const.PREF_LAST_NAME, "")));
			nameValuePairs.add(new BasicNameValuePair("disp_name", Pref
					.getValue(EditProfileActivity.this, Const.PREF_NAME,
							"")));
			nameValuePairs.add(new BasicNameValuePair("gender", Pref.getValue(
					EditProfileActivity.this, Const.PREF_GENDER, "")));
			// The date of birth comes from the birthdate field rather than Pref. It is empty when
			// the placeholder was still shown.
			nameValuePairs.add(new BasicNameValuePair("dob",birthdate));
			nameValuePairs.add(new BasicNameValuePair("country", Pref.getValue(
					EditProfileActivity.this, Const.PREF_COUNTRY, "")));
			nameValuePairs.add(new BasicNameValuePair("state", Pref.getValue(
					EditProfileActivity.this, Const.PREF_STATE, "")));
			nameValuePairs.add(new BasicNameValuePair("city", Pref.getValue(
					EditProfileActivity.this, Const.PREF_CITY, "")));
			nameValuePairs.add(new BasicNameValuePair("area", Pref.getValue(
					EditProfileActivity.this, Const.PREF_AREA, "")));
            //----------------------------CURRENT LAT LONG -----------------------------
			System.out.println("========EDIT LAT LONG for server ====== " + Pref.getValue(
					EditProfileActivity.this, Const.PREF_LATITUDE, "")  +"  "+Pref.getValue(
							EditProfileActivity.this, Const.PREF_LONGITUDE, ""));
			// The coordinates sent are the GPS fix captured in init(). The Pref coordinates
			// updated by GETGEO or btn_getlocation are only printed above.
			nameValuePairs.add(new BasicNameValuePair("latitude",  LATITUDE_CURRENT));
			nameValuePairs.add(new BasicNameValuePair("longitude", LONGITUDE_CURRENT));
			//------------------------------------------------------------------------
			
			
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity resEntity = response.getEntity();
				System.out.println("post_http_api: " + response);
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("POST_edit_profile_API" + responseStr);
					if (responseStr != null) {
						// The response must be an object holding both "data" and "error". If
						// "data" is missing, parsing stops before the code is read and eror_code
						// stays "". The final lookup throws if "updated_profile" is absent, but
						// the code has already been set by then.
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject data = json_obj.getJSONObject("data");
						JSONObject error_obj = json_obj.getJSONObject("error");	
						eror_code = error_obj.getString("code");
						data.getJSONObject("updated_profile");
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

		@SuppressLint("InlinedApi") @Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// Code "0" is success and moves on to EditProfileSecond. Any other value, including ""
			// after a failure, shows the "something_went_wrong" alert and leaves the form as it
			// is.
			if(eror_code.equals("0") ){
				Intent i = new Intent(EditProfileActivity.this, EditProfileSecond.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}else {
				Utils.showAlert(EditProfileActivity.this,Const.alertList.get("something_went_wrong"), "OK");
			}
		}
	}
	//-----------------------------------END API_PROFILEEDIT-----------------------------
	
	public  void GETGEO(String place) {
		
		Double lat = null;
		Double lng = null;
		System.out.println("place========== " + place);
		try {
			List<Address> address = (new Geocoder(getApplicationContext()))
					.getFromLocationName(place, 5);
			if (address != null) {
				try {
					Address location = address.get(0);
					lat = location.getLatitude();
					lng = location.getLongitude();
				} catch (Exception e) {
				}
				System.out.println("=================lat== " + lat + "===========lng= " + lng);
				System.out.println("========EDIT LAT LONG ====== " + lat+"  "+lng);
				if(lat == null){
					Pref.setValue(EditProfileActivity.this, Const.PREF_LONGITUDE, LONGITUDE_INA);
					Pref.setValue(EditProfileActivity.this, Const.PREF_LATITUDE, LATITUDE_INA);
				}else{
				Pref.setValue(EditProfileActivity.this, Const.PREF_LATITUDE, "" + lat);
				Pref.setValue(EditProfileActivity.this, Const.PREF_LONGITUDE, "" + lng);
				}
				
			}
		} catch (Exception e) {
		}

	}

	//-------------------------Getting Age--------------------------------------------------------
	public static int getAge(String dateOfBirth, Context context) {
		
		System.out.println("===============date fo birth is===========" + dateOfBirth);

	    Calendar today = Calendar.getInstance();
	    Calendar birthDate = Calendar.getInstance();

	    int age = 0;
	    

	    //-----------------------------------
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    Date convertedDate = new Date();
	    try
	    {
	        // android.net.ParseException is unchecked and java.text.ParseException is the checked
	        // one that parse declares. Both are only printed.
	        convertedDate = dateFormat.parse(dateOfBirth);
	    } catch (ParseException e)
	    {
	        e.printStackTrace();
	    }
	    catch (java.text.ParseException e) {
			e.printStackTrace();
		}
	    //----------------------------------
	    birthDate.setTime(convertedDate);
	    // A birth date in the future gives an age of 0
	    if (!birthDate.after(today)) {

	    // Starts from the plain year difference and subtracts one if this year's birthday has not
	    // come yet. With a difference of 20: a birthday at day-of-year 170 when today is 160
	    // differs by 10, more than 3, giving 19. Same month, day 12 against day 10, differs by
	    // only 2, so the second branch catches it and also gives 19.
	    age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

	    // If birth date is greater than todays date (allowing a few days for leap years) then decrement age one year
	    if ( (birthDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) > 3) ||
	         (birthDate.get(Calendar.MONTH) > today.get(Calendar.MONTH ))){
	        age--;

	     // If birth date and todays date are of same month and birth day of month is greater than todays day of month then decrement age
	    }else if ((birthDate.get(Calendar.MONTH) == today.get(Calendar.MONTH )) &&
	              (birthDate.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH ))){
	        age--;
	    }
	    }
	    System.out.println("age========== " + age);
	    return age;
	}
    
	
	// Order by SORTING List --------------------------------------------------------
				protected ArrayList<String> setListOrderByCountry(ArrayList<String> menuItems2) {
					Collections.sort(menuItems2, new Comparator<String>() {
						@Override
						public int compare(String mapping1, String mapping2) {
							return mapping1.compareTo(mapping2);
						}
					});
					return menuItems2;
				}
				// Order by SORTING List --------------------------------------------------------
				protected ArrayList<String> setListOrderByState(ArrayList<String> menuItems2) {
					Collections.sort(menuItems2, new Comparator<String>() {
						@Override
						public int compare(String mapping1, String mapping2) {
							return mapping1.compareTo(mapping2);
						}
					});
					return menuItems2;
				}
        // Order by SORTING List --------------------------------------------------------
      			protected ArrayList<String> setListOrderByCity(ArrayList<String> menuItems2) {
      				Collections.sort(menuItems2, new Comparator<String>() {
      					@Override
      					public int compare(String mapping1, String mapping2) {
      						return mapping1.compareTo(mapping2);
      					}
      				});
      				return menuItems2;
      			}
      			
       // on showing lISTs --------------------------------------------------

      	public static void setListViewHeightBasedOnChildren(ListView listView) {
              ListAdapter listAdapter = listView.getAdapter();
              if (listAdapter == null)
              {
                  // pre-condition
                  return;
              }

              int desireWidth=View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
              int totalHeight = 0;
              View view = null;
              for (int i = 0; i < listAdapter.getCount(); i++)
              {
                  // Passes the previous row back as the convertView, so the adapter can reuse one
                  // view for measuring. Only the first row receives explicit layout params.
                  view = listAdapter.getView(i, view, listView);
                  if (i == 0)
                  {
                      view.setLayoutParams(new ViewGroup.LayoutParams(desireWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                  }
                  
                  // Width is measured from the list's current width and height is unspecified, so
                  // each row reports its natural height.
                  view.measure(desireWidth, View.MeasureSpec.UNSPECIFIED);
                  totalHeight += view.getMeasuredHeight();
              }
              ViewGroup.LayoutParams params = listView.getLayoutParams();
              params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()));
              listView.setLayoutParams(params);

              listView.requestLayout();
          } 
            
     //------------------------API_GET_CITY------------------------------------------------------------------------------
  		
  		private class GET_CITY_FROM_SERVER extends AsyncTask<String, Void, Void> {
  			
  			@Override
  			protected void onPreExecute() {
  				super.onPreExecute();
  				// Cleared on the main thread before the request. Overlapping fetches all append to
  				// this one list, so a quick second keystroke can mix results from two requests.
  				city_list.clear();
  			}

  			@Override
  			protected Void doInBackground(String... arg0) {
  				String ALL_INTEREST_API = "https://api.example/ws/location_codes.php";

  				System.out.println("===API_LOCATION_CODE_CITY==========" + ALL_INTEREST_API);
  				HttpClient httpClient = new DefaultHttpClient();
  				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
  				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
  				
  				// Filters by the chosen country and state names and by the text typed so far.
  				nameValuePairs.add(new BasicNameValuePair("countryName", SELECTED_COUNTRY));
  				nameValuePairs.add(new BasicNameValuePair("stateName", SELECTED_STATE));
  				nameValuePairs.add(new BasicNameValuePair("cityName", STRING_NAME));
  				try {
  					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
  					HttpResponse response = httpClient.execute(httpPost);

  					HttpEntity resEntity = response.getEntity();
  					if (resEntity != null) {
  						String responseStr = EntityUtils.toString(resEntity).trim();

  						System.out.println("API_LOCATION_CODE_CITY===========" + responseStr);
  						if (responseStr != null) {
  							// Expects a JSON array of objects with cityName, latitude and
  							// longitude as strings. A missing key throws JSONException and stops
  							// parsing, keeping the entries added so far.
  							JSONArray json_array = new JSONArray(responseStr);

  							for (int i = 0; i < json_array.length(); i++) {
  								JSONObject json_obj = json_array.getJSONObject(i);
  								String cityName = json_obj.getString("cityName");
  								String latitude = json_obj.getString("latitude");
  								String longitude = json_obj.getString("longitude");
  								City_Model city_Model =new City_Model();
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
  				System.out.println("city_list===================== " + city_list);
  				
  				// Names are rebuilt only when suggestions arrived. An empty response keeps the
  				// previous city__string_list, which validateForm still uses.
  				if(city_list.size()>0){
  					city__string_list.clear();
  					for(int i = 0;i<city_list.size();i++){
  						city__string_list.add(city_list.get(i).getCity_name());
  					}
  				}
  				
  				if (city__string_list.size() > 0) {
  					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(EditProfileActivity.this, R.layout.spinner_white_item, city__string_list);
  					// The dropdown opens from the third character, although fetching starts at
  					// two.
  					spr_city.setThreshold(3);
  					spr_city.setAdapter(adapter1);
  					System.out.println("==============City========= "+Pref.getValue(getApplicationContext(), Const.PREF_CITY, ""));
  				}
  				
  				
  			}

  		}
  		//----------------------------------END API_GET_CITY-----------------------------
  		
  		// ------------------------------------GET COUNTRY FROM SERVER------------------------------------------------------------
 		private class GET_COUNTRY_FROM_SERVER extends AsyncTask<String, Void, Void> {
 			
 			@Override
 			protected void onPreExecute() {
 				super.onPreExecute();
 				
 				findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
 				country__string_list.clear();
 			}

 			@Override
 			protected Void doInBackground(String... arg0) {
 				String ALL_INTEREST_API = "https://api.example/ws/location_codes.php";

 				System.out.println("===API_LOCATION_CODE_COUNTRY==========" + ALL_INTEREST_API);
 				HttpClient httpClient = new DefaultHttpClient();
 				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
 				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
 				// Both filters are empty, so the same endpoint returns the country list.
 				nameValuePairs.add(new BasicNameValuePair("countryName", ""));
 				nameValuePairs.add(new BasicNameValuePair("stateName",""));
 				
 				try {
 					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
 					HttpResponse response = httpClient.execute(httpPost);

 					HttpEntity resEntity = response.getEntity();
 					if (resEntity != null) {
 						String responseStr = EntityUtils.toString(resEntity).trim();

 						System.out.println("API_LOCATION_CODE_COUNTRY===========" + responseStr);
 						if (responseStr != null) {
 							JSONArray json_array = new JSONArray(responseStr);

 							// Each array item must contain countryName. A parse failure keeps the
 							// names read before it.
 							for (int i = 0; i < json_array.length(); i++) {
 								JSONObject json_obj = json_array.getJSONObject(i);
 								String countryName = json_obj.getString("countryName");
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
 				System.out.println("country__string_list===================== " + country__string_list);
 				 				
 				// An empty result leaves the list hidden. The adapter is built over the shared
 				// country__string_list itself.
 				if (country__string_list.size() > 0) {
 					 list_of_country.setVisibility(View.VISIBLE);
 					
 					ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(EditProfileActivity.this, R.layout.spinner_white_item,country__string_list);
 				
 					
 					list_of_country.setAdapter(countryAdapter);
 					setListViewHeightBasedOnChildren(list_of_state);
 				
 					
 				}
 				
 				
 			}

 		}
 		//--------------------------END METHOD FOR COUNTRY-------------------
 						
 		
 	//------------------------------------GET STATE FROM SERVER------------------------------------------------------------
 		private class GET_STATE_FROM_SERVER extends AsyncTask<String, Void, Void> {
 			
 			@Override
 			protected void onPreExecute() {
 				super.onPreExecute();
 				
 				findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
 				state__string_list.clear();
 			}

 			@Override
 			protected Void doInBackground(String... arg0) {
 				String ALL_INTEREST_API = "https://api.example/ws/location_codes.php";

 				System.out.println("===API_LOCATION_CODE_STATE==========" + ALL_INTEREST_API);
 				HttpClient httpClient = new DefaultHttpClient();
 				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
 				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
 				System.out.println("SELECTED_COUNTRYv "+SELECTED_COUNTRY);
 				// Only the country filter is sent, trimmed of surrounding spaces.
 				nameValuePairs.add(new BasicNameValuePair("countryName", SELECTED_COUNTRY.trim()));
 				
 				try {
 					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
 					HttpResponse response = httpClient.execute(httpPost);

 					HttpEntity resEntity = response.getEntity();
 					if (resEntity != null) {
 						String responseStr = EntityUtils.toString(resEntity).trim();

 						System.out.println("API_LOCATION_CODE_STATE===========" + responseStr);
 						if (responseStr != null) {
 							JSONArray json_array = new JSONArray(responseStr);

 							for (int i = 0; i < json_array.length(); i++) {
 								JSONObject json_obj = json_array.getJSONObject(i);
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
 				System.out.println("state__string_list===================== " + state__string_list);
 				 				
 				// Shown only when states arrived. The list is then resized to the height of all
 				// rows by setListViewHeightBasedOnChildren.
 				if (state__string_list.size() > 0) {
 					 list_of_state.setVisibility(View.VISIBLE);
 					
 					ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(EditProfileActivity.this, R.layout.spinner_white_item,state__string_list);
 				
	 					
	 					list_of_state.setAdapter(adapter_state);
	 					setListViewHeightBasedOnChildren(list_of_state);

 				}
 				
 				
 			}

 		}
 		//--------------------------End OF METHOD FOR STATE-------------------------------------
       
        
        //==============================Footer View ==============================
		private void Footer_VIEW() {
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());
		if ( !Pref.getValue(EditProfileActivity.this, Const.PREF_MOBILE, "").equals("") ) {
		footer.home_layout.setEnabled(true);
		footer.chat_layout.setEnabled(true);
		footer.broadcast_layout.setEnabled(true);
		footer.request_layout.setEnabled(true);
		footer.msg_layout.setEnabled(true);
		} else {
		footer.home_layout.setEnabled(false);
		footer.chat_layout.setEnabled(false);
		footer.broadcast_layout.setEnabled(false);
		footer.request_layout.setEnabled(false);
		footer.msg_layout.setEnabled(false);
		}
		footer.home_layout.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		Intent i = new Intent(EditProfileActivity.this, HomeScreen.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		}
		});
		footer.chat_layout.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		Intent i = new Intent(EditProfileActivity.this, ManageConnection.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		}
		});
		footer.broadcast_layout.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		Intent i = new Intent(EditProfileActivity.this, BroadcastActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		}
		});
		footer.request_layout.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		Intent i = new Intent(EditProfileActivity.this, ConnectRequest.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		}
		});
		footer.msg_layout.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		Intent i = new Intent(EditProfileActivity.this, MessageBroadcast.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		}
		});
		}
        //function to show settings alert dialog
        public void showSettingsAlert(Context mContext){
        	   // Offers to open the system location settings. Choosing Settings also finishes this
        	   // activity, so the form is left and its unsaved input is lost. Cancel just closes
        	   // the dialog.
        	   AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        	   // Setting Dialog Title
        	   alertDialog.setTitle("GPS is settings");
        	   // Setting Dialog Message
        	   alertDialog.setMessage(Const.alertList.get("turn_on_location"));
        	   // On pressing Settings button
        	   alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
        	   public void onClick(DialogInterface dialog,int which) {
        		   Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        		    startActivity(intent);finish();
        		   }
        		});
        	   // on pressing cancel button
        	   alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        	   public void onClick(DialogInterface dialog, int which) {
        	   dialog.cancel();
        	   }
        	   });
        	
        // Showing Alert Message
        alertDialog.show();
        }
        //------------------------------API USER STATUS----------------------------------------------------------------------
   	 private class USER_STATUS extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);


        }

        @Override
        protected Void doInBackground(String... arg0) {
            String ALL_INTEREST_API = "https://api.example/ws/set_chat_status.php";

            System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

            nameValuePairs.add(new BasicNameValuePair("os", "droid"));
            nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
            // User_Chat_Status is set by the popup click just before execute, and it is read here
            // on the background thread.
            nameValuePairs.add(new BasicNameValuePair("status", User_Chat_Status));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String responseStr = EntityUtils.toString(resEntity).trim();
                    System.out.println("Reponse OF UserChatStatus   "+responseStr);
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
            if (eror_code1.equals("0")) {
            	// The icon is chosen from the value just stored, so "1" shows online, "0" offline,
            	// "2" away, and anything else online.
            	Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
            	if(Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")){	
              	  user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));	
                }else if(Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")){
              	  user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));		
                }else if(Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")){
              	  user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));		
                }else{
              	  user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
                }
            }

        }

   }
   	//-----------------------------END OF USER STATUS--------------------------------------
   
   // -----------------------------------Logout Call-------
   	
 	private class LOGOUT extends AsyncTask<String, Void, Void> {
 		
 		@Override
 		protected void onPreExecute() {
 			super.onPreExecute();
 			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
 		}

 		@Override
 		protected Void doInBackground(String... arg0) {
 			String ALL_INTEREST_API = "https://api.example/ws/logout.php";

 			System.out.println("===API_LOGOUT==========" + ALL_INTEREST_API);
 			HttpClient httpClient = new DefaultHttpClient();
 			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
 			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
 			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
 			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));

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
 				if (eror_code2.equals("0")) {
 				// Stores User_Chat_Status, which holds whatever status code was last set on this
 				// screen.
 				Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
 				Session session = Session.getActiveSession();
					// Cleanup depends on the flags in MainActivity. A Facebook login closes the
					// session, clears its token and clears Pref. A Google Plus login uses the
					// inherited googlePlusLogout. Otherwise Pref is cleared, by ClearPrefREMEMBER
					// when CHECK_BOX is "1" and by ClearPref otherwise.
					if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {
						MainActivity.FACEBOOK_LOGIN= "";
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
 	//-----------------------------END OF OUT METHOD-------------------------
 	
 	//==================================================================================
    
  @Override
  protected void onPause() {
    super.onPause();
    User_Chat_Status = Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "");
    if(User_Chat_Status.equals("1")){
          User_Chat_Status="2";
          new STATUS_IN_BACKGROUND().execute();
    }
      
    }
  @Override
  protected void onResume() {
        // Re-sends online ("1") when the stored status is online, undoing the away report sent
        // from onPause.
        super.onResume();
        User_Chat_Status = Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "");
        if(User_Chat_Status.equals("1")){
        new STATUS_IN_BACKGROUND().execute();
    }
        
  }
        //------------------------API USER STATUS----------------------------------------------------------------------
   private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(String... arg0) {
               
                  // The outer catch covers org.apache.http.ParseException, which
                  // EntityUtils.toString can throw and which the inner catches do not name.
                  try{
                    String ALL_INTEREST_API = "https://api.example/ws/set_chat_status.php";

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
                        System.out.println("Reponse OF UserChatStatus   "+responseStr);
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
                }catch (org.apache.http.ParseException e) {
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
        //-----------------------------END OF USER STATUS--------------------------------------

  }
