/*
 * Builds the home tab. It lists the interests from the local interest database, fills a grid of
 * connections fetched from the backend, and routes taps on its links and menu to other screens
 * through two parallel tables. The footer marks home as the current tab and opens the other four
 * tabs. Logout posts to the backend and, only on success, clears stored data according to how the
 * user logged in. Pausing and resuming report away and online chat status through the base class.
 */
package com.renvenix.social.activity;

import Adapters.HomeConnectionAdapter;
import Adapters.HomeInterestAdapter;

import DB.Interest_Model;
import DB.OfflineInterestDatabase;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.Session;
import com.renvenix.social.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home tab: my interests, a strip of my connections, and the way to the screens of my
 * profile, interests, people search, meetups and activity.
 */
public class HomeScreen extends GPlusBaseActivity implements OnClickListener {

	/**
	 * LINKS and TARGETS are parallel: a tap on LINKS[i] opens TARGETS[i]. The null entries (the
	 * menu icon and logout) are handled separately in onClick, so any new link must be added at
	 * the same index in both arrays.
	 */
	static final int[] LINKS = { R.id.tv_edit_profile, R.id.tv_manage_interest, R.id.tv_find_people, R.id.tv_meetup,
			R.id.tv_activity, R.id.iv_menu, R.id.change_pass, R.id.privacy_policy, R.id.help, R.id.suggestion,
			R.id.logout };
	static final Class<?>[] TARGETS = { EditProfileActivity.class, ManageInterestActivity.class, FindPeople.class,
			SchedualMeetUp.class, SentReceivedMessage.class, null, ChangePassword.class, PrivacyPolicy.class,
			Help.class, Popup_Suggestions.class, null };

	LinearLayout linear_menu;
	GridView gv_connection;
	/**
	 * ALL_CONNECTION fills this list on a background thread, and the grid's click listener reads
	 * it by position. After a fetch it always ends with the view-all tile.
	 */
	ArrayList<HashMap<String, String>> connections = new ArrayList<HashMap<String, String>>();
	/**
	 * LOGOUT writes eror_code. User_Chat_Status is only ever the empty string here, and that is
	 * what logout stores as the live chat flag.
	 */
	String eror_code = "", User_Chat_Status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_screen);
		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		// Every id in LINKS must exist in home_screen, or findViewById returns null and this call
		// throws.
		for (int id : LINKS)
			findViewById(id).setOnClickListener(this);
		Footer_VIEW();

		GridView gv_interest = (GridView) findViewById(R.id.gv_interest);
		ArrayList<Interest_Model> interests = new OfflineInterestDatabase(this).getAllContacts();
		// The interest count goes into a shared static so that other screens can read it.
		Const.TOTLE_LIST_COUNT_INTERREST = interests.size();
		gv_interest.setAdapter(new HomeInterestAdapter(this, interests));
		gv_interest.setEmptyView(findViewById(R.id.tv_no_interest));

		gv_connection = (GridView) findViewById(R.id.gv_connection);
		gv_connection.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, String> connection = connections.get(position);
				// "NODATA" marks the closing tile added by ALL_CONNECTION. It has no user_id, so
				// it opens the full connections screen instead of a profile.
				Intent i = connection.get("firstname").equals("NODATA")
						? new Intent(HomeScreen.this, ManageConnection.class)
						: new Intent(HomeScreen.this, UserDetailView.class).putExtra("id", connection.get("user_id"));
				startActivity(i);
			}
		});
		// When offline, the connection grid gets no adapter and stays empty.
		if (Utils.isOnline(this))
			new ALL_CONNECTION().execute();
	}

	@Override
	public void onClick(View v) {
		// Finds the index of the tapped view in LINKS. For example, tapping privacy_policy stops
		// at 7, and TARGETS[7] is PrivacyPolicy. Only views registered from LINKS in onCreate
		// arrive here.
		int link = 0;
		while (LINKS[link] != v.getId())
			link++;
		// The menu icon toggles the menu, and every other link closes it. If the menu is visible
		// and iv_menu is tapped, menuOpen is false, so the menu becomes GONE.
		boolean menuOpen = v.getId() == R.id.iv_menu && linear_menu.getVisibility() != View.VISIBLE;
		linear_menu.setVisibility(menuOpen ? View.VISIBLE : View.GONE);
		if (TARGETS[link] != null) {
			startActivity(new Intent(this, TARGETS[link]));
		} else if (v.getId() == R.id.logout) {
			if (Utils.isOnline(this))
				new LOGOUT().execute();
			else
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
		}
	}

	/** The user's connections for the strip, and a last tile that opens them all. */
	private class ALL_CONNECTION extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(HomeScreen.this, Const.PREF_USER_ID, "")));
			// post returns null on failure, so getJSONArray throws. That is caught, and only the
			// view-all tile gets added.
			JSONObject json_obj = MainActivity.post(Const.API_ALL_CONNECTION, nameValuePairs);
			try {
				// A malformed entry stops the loop, and the entries before it stay in the list.
				JSONArray list = json_obj.getJSONArray("connection");
				for (int i = 0; i < list.length(); i++) {
					HashMap<String, String> connection = new HashMap<String, String>();
					connection.put("user_id", list.getJSONObject(i).getString("user_id"));
					connection.put("firstname", list.getJSONObject(i).getString("firstname"));
					connection.put("profile_pic", list.getJSONObject(i).getString("profile_pic"));
					connections.add(connection);
				}
			} catch (Exception e) {
			}
			// This is appended even when the fetch fails, so the grid always shows at least one
			// tile.
			HashMap<String, String> viewAll = new HashMap<String, String>();
			viewAll.put("firstname", "NODATA");
			viewAll.put("profile_pic", "");
			connections.add(viewAll);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread after the background work has finished, so the
			// adapter receives the complete list.
			gv_connection.setAdapter(new HomeConnectionAdapter(HomeScreen.this, connections));
		}
	}

	private class LOGOUT extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(HomeScreen.this, Const.PREF_USER_ID, "")));
			try {
				// Any failure (no answer, or no error object) leaves eror_code unchanged,
				// initially "", so nothing is cleared.
				eror_code = MainActivity.post(Const.API_LOGOUT, nameValuePairs).getJSONObject("error").getString("code");
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// "0" is the backend's success code; any other value keeps all stored data.
			if (eror_code.equals("0")) {
				Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
				Session session = Session.getActiveSession();
				// Branches are tried in order: Facebook, then Google+, then remember me, and
				// otherwise a full clear. The remember-me branch calls ClearPrefREMEMBER in place
				// of ClearPref.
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
	 * Sets up the footer with home as the current tab.
	 */
	private void Footer_VIEW() {
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());
		// Sets this tab's footer background. The chat icon below uses h2_chat when
		// PUSH_QUICKBLOX_ID_DOT has any entry, and new_chat otherwise.
		footer.home_layout.setBackgroundColor(Color.parseColor("#1A559B"));
		((ImageView) findViewById(R.id.iv_chat1)).setBackgroundResource(
				Const.PUSH_QUICKBLOX_ID_DOT.size() > 0 ? R.drawable.h2_chat : R.drawable.new_chat);
		// Home is left out because the user is already on it. Chat, broadcast, requests and
		// messages pair by index with the layouts below.
		Class<?>[] tabs = { ManageConnection.class, BroadcastActivity.class, ConnectRequest.class,
				MessageBroadcast.class };
		View[] layouts = { footer.chat_layout, footer.broadcast_layout, footer.request_layout, footer.msg_layout };
		openTabs(layouts, tabs);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// "2" is sent when the screen pauses and "1" when it resumes. Both are sent only while the
		// user's live chat flag is "1".
		backgroundStatus("2");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// super.onResume refreshes the footer badges first. Then the online status is sent.
		backgroundStatus("1");
	}
}
