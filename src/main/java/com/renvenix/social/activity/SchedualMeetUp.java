/*
 * Lets the user pick an interest category from a spinner, then one interest from that category's
 * list, and moves on to the meet-up sending screen only after the server reports connections for
 * that interest. Categories and interests come from the offline interest database. init wires the
 * views and builds the sorted category list. The spinner listener rebuilds the list adapter, and a
 * row click stores INTEREST_ID and starts GET_INTEREST_CONNECTION, whose result decides whether
 * tv_next or a "no connections" message appears. The menu and the status popup are toggled through
 * the string flags VISIBLE and VISIBLE_STATUS. The background tasks post form-encoded requests and
 * pass their results back through shared fields such as eror_code, eror_code1 and eror_code2.
 */
package com.renvenix.social.activity;

import DB.Interest_Model;
import DB.OfflineInterestDatabase;

import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.renvenix.social.R;
import com.facebook.Session;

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
 * Activity for choosing an interest to schedule a meet-up with connections.
 * 
 */
public class SchedualMeetUp extends GPlusBaseActivity implements
		OnClickListener {

	/**
	 * GET_INTEREST_CONNECTION sets eror_code to "0" only after the whole connection array parses,
	 * and its onPostExecute reads it; API_ALL_INTERESTS also writes this field. eror_code2 holds
	 * the logout response code and is read only in LOGOUT.onPostExecute.
	 */
	String eror_code = "", eror_code2 = "";
	AiTextView tv_next, tv_enjoy;
	ImageView low_errow, iv_menu, iv_chat1;
	ListView lv_parent_interest;
	LinearLayout linear_menu, online_layout, offline_layout, away_layout,
			layout_of_user_status;
	/**
	 * Menu flag: "1" means linear_menu is hidden, so the next iv_menu tap shows it, and "0" means
	 * it is shown. Every handler that hides the menu also resets this to "1" so the toggle stays
	 * in step with the view.
	 */
	String VISIBLE = "1";
	/**
	 * Distinct parent category names, sorted, with "Select Category" inserted at index 0; this
	 * list backs the spinner adapter.
	 */
	private ArrayList<String> interestLst_off;
	/**
	 * PARENT_ID is set by a spinner selection and INTEREST_ID by a row click. INTEREST_ID stays
	 * empty until a row is clicked, and tv_next only leaves the screen when it is non-empty.
	 */
	String PARENT_ID = "", INTEREST_ID = "", INTEREST_NAME = "";
	/**
	 * Rows of the selected parent; rebuilt on each spinner selection, then sorted in place and
	 * handed to a new User_Interest adapter as the same list instance.
	 */
	ArrayList<Interest_Model> list_of_Child_off;
	OfflineInterestDatabase offlineInterestDatabase;

	/**
	 * One holder field shared by every row; each getView call overwrites it, and the row click
	 * listeners read it at the time they fire.
	 */
	User_Interest.ViewHolder localViewholder = null;
	RelativeLayout user_popup_layout, main;
	ImageView user_popup, user_status;
	String eror_code1 = "";
	/**
	 * Connections for the chosen interest; cleared in GET_INTEREST_CONNECTION.onPreExecute and
	 * filled in its background step, and its size decides whether tv_next is shown.
	 */
	ArrayList<HashMap<String, String>> My_Connection_list;
	/**
	 * Status code to send: "1", "0" and "2" map to the online, offline and away icons in init and
	 * USER_STATUS. It is set by the status taps and by onPause/onResume from the stored
	 * preference.
	 */
	String User_Chat_Status = "";
	/**
	 * Same convention as VISIBLE, for layout_of_user_status: "1" hidden, "0" shown.
	 */
	String VISIBLE_STATUS = "1";
	Spinner spn_interest;
	AiTextView tv_interest;

	/**
	 * init replaces this reference with the database result, so the list created here is not the
	 * one used afterwards.
	 */
	ArrayList<Interest_Model> interest_Models_off_data = new ArrayList<Interest_Model>();

	AiTextView change_pass, privacy_policy, logout, help,suggestion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_schedual_meetup);

		// Runs after setContentView because every findViewById in init needs the inflated layout.
		init();
	}

	/**
	 * This function initialize all views and set listeners for it.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void init() {

		// Footer buttons are wired first so navigation works even if later setup fails.
		Footer_VIEW();
		suggestion = (AiTextView) findViewById(R.id.suggestion);
		suggestion.setOnClickListener(this);
		tv_next = (AiTextView) findViewById(R.id.tv_next);
		spn_interest = (Spinner) findViewById(R.id.spn_interest);

		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);

		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		tv_enjoy = (AiTextView) findViewById(R.id.tv_enjoy);

		lv_parent_interest = (ListView) findViewById(R.id.lv_parent_interest);
		tv_interest = (AiTextView) findViewById(R.id.tv_interest);

		low_errow = (ImageView) findViewById(R.id.low_errow);

		interestLst_off = new ArrayList<String>();
		list_of_Child_off = new ArrayList<Interest_Model>();
		My_Connection_list = new ArrayList<HashMap<String, String>>();
		main = (RelativeLayout) findViewById(R.id.main);

		iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);
		user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup = (ImageView) findViewById(R.id.user_popup);
		user_status = (ImageView) findViewById(R.id.user_status);
		online_layout = (LinearLayout) findViewById(R.id.online_layout);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		away_layout = (LinearLayout) findViewById(R.id.away_layout);
		layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);

		// The list is cleared and then replaced by getAllContacts, so clearing only affects the
		// old instance.
		offlineInterestDatabase = new OfflineInterestDatabase(this);

		interest_Models_off_data.clear();
		interest_Models_off_data = offlineInterestDatabase.getAllContacts();

		// With no stored rows the spinner is hidden (INVISIBLE keeps its space) and tv_interest is
		// shown instead, together with hiding the dropdown arrow.
		if (interest_Models_off_data.size() > 0) {
			tv_interest.setVisibility(View.GONE);
			spn_interest.setVisibility(View.VISIBLE);
			low_errow.setVisibility(View.VISIBLE);
		} else {
			spn_interest.setVisibility(View.INVISIBLE);
			tv_interest.setVisibility(View.VISIBLE);
			low_errow.setVisibility(View.GONE);
		}

		interestLst_off.clear();

		// Keeps the first occurrence of each parent name: rows with parents Sports, Music, Sports
		// yield [Sports, Music].
		for (int i = 0; i < interest_Models_off_data.size(); i++) {
			if (!interestLst_off.contains(interest_Models_off_data.get(i)
					.getParent_name())) {
				interestLst_off.add(interest_Models_off_data.get(i)
						.getParent_name());
			}
		}
		// Sorting happens before the header is inserted so the header stays at index 0: [Sports,
		// Music] becomes [Music, Sports], then [Select Category, Music, Sports]. With no
		// categories the spinner gets no adapter.
		if (interestLst_off.size() > 0) {
			setListOrderByIntrerest(interestLst_off);
			interestLst_off.add(0, "Select Category");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getApplicationContext(), R.layout.spinner_item,
					interestLst_off);
			spn_interest.setAdapter(adapter);
		}

		// The chat icon uses the h2_chat drawable while Const.PUSH_QUICKBLOX_ID_DOT has entries,
		// and new_chat otherwise.
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} else {
			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}

		// Profile picture path is the external storage root plus "/Renvenix/profile_pic" plus the
		// stored user id plus ".jpg"; with an empty user id the name is just "profile_pic.jpg".
		File filepath = Environment.getExternalStorageDirectory();
		File dir = new File(filepath.getAbsolutePath() + "/Renvenix/");
		File newfile = new File(
				dir,
				"profile_pic"
						+ Pref.getValue(getApplicationContext(),
								Const.PREF_USER_ID, "") + ".jpg");

		Bitmap b = null;
		// A missing or unreadable file throws, and the launcher icon is used instead.
		try {
			FileInputStream in = new FileInputStream(newfile);
			b = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			b = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}

		// decodeStream can return null without throwing on undecodable data, so the image is only
		// set for a real bitmap.
		if (b != null) {
			user_popup.setImageBitmap(Utils.Round_Bitmap_new(getApplicationContext(),
					b, 1000));
		}

		// Stored status "1" shows online, "0" offline and "2" away; any other value, including an
		// empty preference, falls back to the online icon.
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

		// Any touch phase on the background closes both popups and resets their flags. Returning
		// false leaves the event to the view's normal handling.
		main.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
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

		// Android also fires this once when the adapter is first laid out, with position 0
		// ("Select Category").
		spn_interest.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Clears the previous "no connections" message; tv_next is left as it was until a
				// row is clicked.
				tv_enjoy.setVisibility(View.GONE);

				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";

				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";

				// Resolves the selected name to a parent id. When several rows share the name, the
				// last match wins. The header "Select Category" matches nothing, so PARENT_ID
				// keeps its previous value (empty on first load).
				for (int i = 0; i < interest_Models_off_data.size(); i++) {
					if (spn_interest.getSelectedItem().equals(
							interest_Models_off_data.get(i).getParent_name())) {

						PARENT_ID = interest_Models_off_data.get(i)
								.getParent_id();
						System.out.println("===========PARENT_ID ========= "
								+ PARENT_ID);
					}

				}

				// Collects every row whose parent_id equals PARENT_ID; with an empty PARENT_ID
				// only rows with an empty parent_id match.
				list_of_Child_off.clear();
				for (int j = 0; j < interest_Models_off_data.size(); j++) {
					if (PARENT_ID.equals(interest_Models_off_data.get(j)
							.getParent_id())) {
						list_of_Child_off.add(interest_Models_off_data.get(j));
					}
				}

				// A fresh adapter each time, so its radio selection starts empty; INTEREST_ID
				// keeps the last clicked value until another row is clicked.
				User_Interest user_Interest = new User_Interest(
						SchedualMeetUp.this,
						setListOrderByList(list_of_Child_off));
				user_Interest.notifyDataSetChanged();
				lv_parent_interest.setAdapter(user_Interest);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		tv_next.setOnClickListener(this);
		iv_menu.setOnClickListener(this);

		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);

		// Touches handled by the spinner do not reach main's listener, so the same popup reset is
		// repeated here.
		spn_interest.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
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

		// Same reset for touches that the list view handles itself.
		lv_parent_interest.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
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

	/**
	 * Sorts the list in place by cat_name with String.compareTo (case-sensitive, so "Zumba" sorts
	 * before "art") and returns the same instance. A null cat_name throws NullPointerException.
	 */
	protected ArrayList<Interest_Model> setListOrderByList(
			ArrayList<Interest_Model> menuItems2) {
		Collections.sort(menuItems2, new Comparator<Interest_Model>() {
			@Override
			public int compare(final Interest_Model object1,
					final Interest_Model object2) {
				return object1.getCat_name().compareTo(object2.getCat_name());
			}
		});

		return menuItems2;
	}

	/**
	 * Dispatches on view id; every branch first closes the menu and/or status popup so at most one
	 * is open.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Toggles the status popup and always closes the menu, keeping the two popups exclusive.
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

		// Mirror of the status toggle: closes the status popup and flips the menu between shown
		// and hidden.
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

		// Each status row records the requested code and sends it with USER_STATUS. The preference
		// and icon change only if the server answers code "0"; without a network an alert is shown
		// and nothing changes.
		case R.id.online_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			User_Chat_Status = "1";

			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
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
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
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
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
			break;

		// The navigation entries below close both popups before starting their screen.
		case R.id.change_pass:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i = new Intent(this, ChangePassword.class);
			startActivity(i);
			break;
		case R.id.suggestion:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent intent_suggestion = new Intent(this, Popup_Suggestions.class);
			startActivity(intent_suggestion);
			break;

		// Logout needs the network because preferences are cleared only after the server confirms
		// it in LOGOUT.onPostExecute.
		case R.id.logout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			if (Utils.isOnline(getApplicationContext())) {
				new LOGOUT().execute();

			} else {
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
			break;

		case R.id.privacy_policy:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent intent = new Intent(this, PrivacyPolicy.class);
			startActivity(intent);
			break;

		case R.id.help:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i1 = new Intent(this, Help.class);
			i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i1);
			break;

		// tv_next is only made visible by GET_INTEREST_CONNECTION when connections exist. The
		// check here also blocks leaving when no interest was chosen.
		case R.id.tv_next:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			if (!INTEREST_ID.equals("") && INTEREST_ID != "") {
				Intent i2 = new Intent(this, SendSchedualMeetup.class);
				// The chosen interest id is passed under the extra key "INTEREST_ID".
				i2.putExtra("INTEREST_ID", INTEREST_ID);
				i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i2);
			}
			break;

		}

	}

	/**
	 * List adapter that shows each model's cat_name with a radio image and allows a single
	 * selection, tracked by row position.
	 */
	public class User_Interest extends BaseAdapter {
		Drawable myDrawable;
		String mycolor;
		Intent i;
		private Activity context;
		private ArrayList<Interest_Model> interestLst;

		/**
		 * Positions drawn as selected; a row click clears it first, so it holds at most one
		 * position.
		 */
		private ArrayList<Integer> listSelectedImages = new ArrayList<Integer>();

		public User_Interest(Activity context,
				ArrayList<Interest_Model> interestLst) {
			this.context = context;
			this.interestLst = interestLst;
		}

		public int getCount() {
			return this.interestLst.size();
		}

		/**
		 * Returns the position itself, not the model; callers must index interestLst for the data.
		 */
		public Object getItem(int paramInt) {
			return paramInt;
		}

		public long getItemId(int paramInt) {
			return paramInt;
		}

		/**
		 * Reuses recycled row views through the tag-stored holder, so findViewById runs only when
		 * a new row is inflated.
		 */
		public View getView(final int paramInt, View paramView,
				ViewGroup paramViewGroup) {
			LayoutInflater localLayoutInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (paramView == null) {
				paramView = localLayoutInflater.inflate(
						R.layout.raw_parent_interest, paramViewGroup, false);
				localViewholder = new ViewHolder();

				localViewholder.tv_interset_name = (AiTextView) paramView
						.findViewById(R.id.tv_interset_name);
				localViewholder.radiobutton = (ImageView) paramView
						.findViewById(R.id.radiobutton);
				localViewholder.main = (LinearLayout) paramView
						.findViewById(R.id.main);

				paramView.setTag(localViewholder);
			} else {
				localViewholder = (ViewHolder) paramView.getTag();
			}
			localViewholder.tv_interset_name.setText(interestLst.get(paramInt)
					.getCat_name());

			// The radio image is set on every bind because recycled views keep whatever image they
			// showed before.
			if (listSelectedImages.contains(paramInt)) {
				localViewholder.radiobutton
						.setImageResource(R.drawable.register_round_active);
			} else {
				localViewholder.radiobutton
						.setImageResource(R.drawable.register_round);
			}

			// A row click hides tv_next and tv_enjoy until the server answers, so the user cannot
			// continue with the previous interest's result.
			localViewholder.main.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					tv_next.setVisibility(View.GONE);
					tv_enjoy.setVisibility(View.GONE);

					listSelectedImages.clear();
					if (listSelectedImages.contains(paramInt)) {
						localViewholder.radiobutton
								.setImageResource(R.drawable.register_round_active);
					} else {
						localViewholder.radiobutton
								.setImageResource(R.drawable.register_round);
					}

					// Records the clicked position; the notifyDataSetChanged below redraws all
					// visible rows so only this one shows the active image.
					listSelectedImages.add(paramInt);
					localViewholder.radiobutton
							.setImageResource(R.drawable.register_round_active);

					// Stores the interest id and name in the activity fields that tv_next and
					// GET_INTEREST_CONNECTION read.
					INTEREST_ID = interestLst.get(paramInt).getInterest_id();
					INTEREST_NAME = interestLst.get(paramInt).getCat_name();
					System.out.println("===INTEREST_ID " + INTEREST_ID);
					notifyDataSetChanged();

					// Every click starts a new request for the just-stored INTEREST_ID.
					new GET_INTEREST_CONNECTION().execute();
				}
			});

			return paramView;
		}

		class ViewHolder {
			AiTextView tv_interset_name;
			ImageView radiobutton;
			LinearLayout main;
		}

	}

	/**
	 * Posts os and user_id and shows the shared progress overlay while running. It reads
	 * error.code into eror_code and reads parent and interest fields for each user_interest entry
	 * into local maps. Any missing key throws a JSONException, which is printed and ends parsing.
	 */
	private class API_ALL_INTERESTS extends AsyncTask<String, Void, Void> {
		String ALL_INTEREST_API;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(
					View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			ALL_INTEREST_API = "https://api.social-app.example/ws/get_user_interest.php";
			System.out.println("===ALL INTEREST API CALL==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			// The 2 is only an initial capacity hint; the list grows as pairs are added.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("====ALL INTEREST API CALL=====: " + response);
				if (resEntity != null) {

					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out
							.println("RESPONSE ALL INTEREST API CALL=" + responseStr);
					if (responseStr != null) {
						
						
						JSONObject json_obj = new JSONObject(responseStr);

						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");

						JSONArray data_array = json_obj
								.getJSONArray("user_interest");
						for (int i = 0; i < data_array.length(); i++) {
							JSONObject category_obj = data_array
									.getJSONObject(i);
							String parent_name = category_obj
									.getString("parent_name");

							String parent_id = category_obj
									.getString("parent_id");
							HashMap<String, String> parent = new HashMap<String, String>();
							parent.put("parent_id", parent_id);
							parent.put("cat_name", parent_name);

							String interest_id = category_obj
									.getString("interest_id");

							String interest_path = category_obj
									.getString("img_path");

							String cat_name = category_obj
									.getString("cat_name");

							HashMap<String, String> interestMap = new HashMap<String, String>();
							interestMap.put("interest_id", interest_id);
							interestMap.put("interest_name", cat_name);
							interestMap.put("parent_id", parent_id);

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

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(
					View.GONE);

		}

	}

	/**
	 * Fetches the user's connections who share INTEREST_ID; onPostExecute picks one of three
	 * outcomes: error alert, show tv_next, or show the no-connections text.
	 */
	private class GET_INTEREST_CONNECTION extends AsyncTask<String, Void, Void> {
		String ALL_INTEREST_API;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(
					View.VISIBLE);
			// The list is emptied on the UI thread before the background step fills it, so sizes
			// never include an earlier interest's entries.
			My_Connection_list.clear();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Reset so that every failure path (network error, missing entity, bad JSON) leaves a
			// value other than "0", which onPostExecute reports as an error.
			eror_code = "";
			ALL_INTEREST_API = "https://api.social-app.example/ws/get_interest_connection.php";
			System.out
					.println("===GET_INTEREST_CONNECTIONL==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("interest_id",
					INTEREST_ID));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("====GET_INTEREST_CONNECTION=====: " + response);
				if (resEntity != null) {

					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("responseStr" + responseStr);
					if (responseStr != null) {
						try {
							
							
							JSONObject json_obj = new JSONObject(responseStr);

							// A missing key in any entry throws and skips the rest. Entries added
							// before that stay in the list, but eror_code is still "" so the error
							// alert wins over the list size.
							JSONArray my_connection = json_obj
									.getJSONArray("my_connection");
							for (int i = 0; i < my_connection.length(); i++) {
								JSONObject connection_obj = my_connection
										.getJSONObject(i);

								String user_id = connection_obj
										.getString("user_id");

								String interest_id = connection_obj
										.getString("interest_id");

								String firstname = connection_obj
										.getString("firstname");
								String lastname = connection_obj
										.getString("lastname");

								String profile_pic = connection_obj
										.getString("profile_pic");

								String quick_blox_id = connection_obj
										.getString("quick_blox_id");

								System.out.println("quick_blox_id "
										+ quick_blox_id);
								System.out.println("interest_id " + interest_id);
								System.out.println("firstname " + firstname);
								System.out.println("lastname " + lastname);

								HashMap<String, String> conn = new HashMap<String, String>();
								conn.put("user_id", user_id);
								conn.put("interest_id", interest_id);
								conn.put("firstname", firstname);
								conn.put("lastname", lastname);
								conn.put("profile_pic", profile_pic);

								My_Connection_list.add(conn);
							}
							// Reached only after every entry parsed, so "0" here means a complete
							// list (possibly empty).
							eror_code = "0";
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(
					View.GONE);

			System.out.println("My_Connection_list  "
					+ My_Connection_list.size());

			// Example: a response whose "my_connection" array is empty sets the code to "0" with
			// size 0 and shows the no-connections text; a non-empty one shows tv_next.
			if (!eror_code.equals("0")) {
				Utils.showAlert(SchedualMeetUp.this,
						Const.alertList.get("something_went_wrong"), "OK");
			} else if (My_Connection_list.size() > 0) {
				tv_next.setVisibility(View.VISIBLE);
				tv_enjoy.setVisibility(View.GONE);

			} else {
				tv_next.setVisibility(View.GONE);

				tv_enjoy.setVisibility(View.VISIBLE);
				tv_enjoy.setText("You have no Connections for this Interest");
			}

		}

	}

	/**
	 * Posts os and user_id to the logout service and stores error.code in eror_code2; preferences
	 * are cleared only on code "0".
	 */
	private class LOGOUT extends AsyncTask<String, Void, Void> {
		String ALL_INTEREST_API;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(
					View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			ALL_INTEREST_API = "https://api.social-app.example/ws/logout.php";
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
			findViewById(R.id.progressBarContainer).setVisibility(
					View.GONE);
			// On success the current User_Chat_Status is written first, then the clearing depends
			// on the login type held in MainActivity.
			if (eror_code2.equals("0")) {
				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);

				// The active session is fetched before branching but used only in the Facebook
				// branch.
				Session session = Session.getActiveSession();

				// Checked in order: Facebook login, Google+ login, the CHECK_BOX value "1", and
				// otherwise a full ClearPref. The CHECK_BOX branch calls ClearPrefREMEMBER instead
				// of ClearPref.
				if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {
					MainActivity.FACEBOOK_LOGIN = "";

					session.closeAndClearTokenInformation();
					Utils.ClearPref(getApplicationContext());
				} else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes")) {
					// googlePlusLogout comes from GPlusBaseActivity.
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
	 * Sorts category names in place in natural String order (case-sensitive) and returns the same
	 * list; init relies on this before it inserts the header.
	 */
	protected ArrayList<String> setListOrderByIntrerest(
			ArrayList<String> menuItems2) {
		Collections.sort(menuItems2, new Comparator<String>() {
			@Override
			public int compare(final String object1, final String object2) {
				return object1.compareTo(object2);
			}
		});

		return menuItems2;
	}

	/**
	 * Binds the footer's five buttons, each starting its own screen. footer.initHeader runs first
	 * so the button fields are set before listeners are attached.
	 */
	private void Footer_VIEW() {
		Footer footer = (Footer) findViewById(R.id.footer_all);

		footer.initHeader(getApplicationContext());

		footer.home_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SchedualMeetUp.this, HomeScreen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		footer.chat_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SchedualMeetUp.this,  ManageConnection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		footer.broadcast_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SchedualMeetUp.this, BroadcastActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		footer.request_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SchedualMeetUp.this, ConnectRequest.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		footer.msg_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SchedualMeetUp.this,
						MessageBroadcast.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

	}

	/**
	 * Sends User_Chat_Status without the progress overlay. The response code goes to eror_code1,
	 * but onPostExecute does nothing with it, so neither the preference nor the icon changes.
	 */
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {
		String ALL_INTEREST_API;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				ALL_INTEREST_API = "https://api.social-app.example/ws/set_chat_status.php";
				System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
				HttpClient httpClient = new DefaultHttpClient();

				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
				// Initial capacity only; three pairs are added.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs
						.add(new BasicNameValuePair("user_id", Pref.getValue(
								getApplicationContext(), Const.PREF_USER_ID, "")));

				nameValuePairs
						.add(new BasicNameValuePair("status", User_Chat_Status));
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {

						String responseStr = EntityUtils.toString(resEntity)
								.trim();
						System.out.println("Reponse OF UserChatStatus   " + responseStr);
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
			} catch (ParseException e1) {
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
	 * Leaving the screen while stored as online ("1") sends away ("2"). The preference is not
	 * changed, so onResume still reads "1".
	 */
	@Override
	protected void onPause() {
		super.onPause();
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");

		// Only the online state is reported on pause; stored offline or away is left alone.
		if (User_Chat_Status.equals("1")) {
			User_Chat_Status = "2";
			new STATUS_IN_BACKGROUND().execute();
		}

	}

	/**
	 * Re-sends online when the stored status is "1", undoing the away that onPause sent, e.g. "1"
	 * becomes "2" on pause and "1" again on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");

		if (User_Chat_Status.equals("1")) {
			new STATUS_IN_BACKGROUND().execute();
		}

	}

	/**
	 * Sends the status chosen in the popup with the progress overlay shown, then stores it and
	 * refreshes the icon only on code "0".
	 */
	private class USER_STATUS extends AsyncTask<String, Void, Void> {
		String ALL_INTEREST_API;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(
					View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			ALL_INTEREST_API = "https://api.social-app.example/ws/set_chat_status.php";
			System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));

			nameValuePairs.add(new BasicNameValuePair("status",
					User_Chat_Status));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {

					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("Reponse OF UserChatStatus   " + responseStr);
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

			findViewById(R.id.progressBarContainer).setVisibility(
					View.GONE);
			// eror_code1 is shared with STATUS_IN_BACKGROUND. Any other code leaves the preference
			// and icon unchanged, with no alert.
			if (eror_code1.equals("0")) {

				// The icon below is chosen from the value just saved, using the same mapping and
				// online fallback as init.
				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
				/**
				 * Manage User Icon on application top area
				 */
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
