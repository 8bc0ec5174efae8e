/*
 * Shows the user's inbox and outbox of activity messages, switches between them, changes chat
 * status, opens menu screens and logs out. onCreate reads the device time zone, then init wires
 * the views and, when online, runs USER_MESSAGE_BROADCAST_DATA, which fills SENT_DATA and
 * RECEIVED_DATA and binds the tab FROM_SENT_OR_RECEIVED names. Tapping an inbox row runs
 * GET_SENT_AND_RECEIVED_REQUEST, which stores the activity in Pref and Const and opens the detail
 * popup. USER_MESSAGE_BROADCAST_DATA_REVISE then reloads both lists and updates the unread badge.
 * User_Chat_Status is the value every chat-status request posts.
 */
package com.renvenix.social.activity;

import Adapters.OutboxMessageBroadcastAdapter;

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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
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
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvenix.social.R;
import com.facebook.Session;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import model.Other_People;
import model.Sent_Data;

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
 * The screen's state lives in plain fields shared by the inner AsyncTasks and the adapter. The
 * tasks read and write these fields directly rather than passing results, so each onPostExecute
 * acts on whatever values earlier clicks and tasks left there.
 */
public class MessageBroadcast extends GPlusBaseActivity implements
		OnClickListener {

	/**
	 * The one list view both tabs share. The tab handlers and every load task replace its adapter
	 * with a new one instead of updating the existing adapter in place.
	 */
	ListView list_of_message_broadcast;

	/**
	 * linear_menu is the popup toggled by iv_menu, and layout_of_user_status is the chooser
	 * toggled by user_popup_layout. Its online, offline and away rows post status codes "1", "0"
	 * and "2".
	 */
	LinearLayout linear_menu, online_layout, offline_layout,away_layout,
			layout_of_messages;
	AiTextView help, change_pass, logout,privacy_policy;
	LinearLayout layout_of_user_status;

	ImageView iv_menu, iv_chat1, user_status;
	ImageView user_popup;

	/**
	 * eror_code2 receives the logout response code and eror_code1 the chat-status response code.
	 * Both start empty and are overwritten only when a response body is parsed far enough to read
	 * error.code.
	 */
	String eror_code2 = "";
	String eror_code1 = "";
	/**
	 * VISIBLE is "1" while the menu is hidden and "0" while it is shown. Every handler that hides
	 * the menu also sets it back to "1", so the next iv_menu tap opens the menu again.
	 */
	String VISIBLE = "1";
	/**
	 * The status code the next USER_STATUS or STATUS_IN_BACKGROUND request posts, and the value
	 * LOGOUT writes back to Pref. It is set by the status rows, by onResume from the stored value,
	 * and by onPause when it reports an online user as away.
	 */
	String User_Chat_Status = "";

	RelativeLayout user_popup_layout, main_layout;
	/**
	 * Same convention as VISIBLE, but for the status chooser: "1" means it is hidden and "0" means
	 * it is shown.
	 */
	String VISIBLE_STATUS = "1";

	 /**
	  * Outbox rows are Sent_Data objects and inbox rows are string maps keyed by the feed's field
	  * names. USER_MESSAGE_BROADCAST_DATA clears and refills these same list objects on its worker
	  * thread. The revise task instead replaces both references on the UI thread.
	  */
	 ArrayList<Sent_Data> SENT_DATA = new ArrayList<Sent_Data>();
	ArrayList<HashMap<String, String>> RECEIVED_DATA = new ArrayList<HashMap<String, String>>();

	AiTextView tv_inbox_msg, tv_outbox_msg, tv_label;
	
	/**
	 * Static flag that an inbox row tap sets to "1" when the opened message was unread and to "0"
	 * otherwise. USER_MESSAGE_BROADCAST_DATA_REVISE reads it to decide whether to lower the unread
	 * count by one.
	 */
	static  String YES_UNREAD = "0";

	/**
	 * Calendar created in getGMTTime only so that the device's default time zone can be read from
	 * it.
	 */
	private Calendar current;

	/**
	 * Time zone ID posted as the timezone field. TIMEZONE goes with the first load and TIMEZONE1
	 * with the reload. getGMTTime sets both to the same value.
	 */
	String TIMEZONE = "";
	String TIMEZONE1 = "";

	/**
	 * Static so that the adapter's inner task can show and hide it. The first load, USER_STATUS,
	 * LOGOUT and the detail request show it in onPreExecute and hide it in onPostExecute.
	 * STATUS_IN_BACKGROUND and the revise task never touch it.
	 */
	public static FrameLayout progressBarContainer;
	/**
	 * Selects the tab the load tasks render: "1" for inbox and "0" for outbox. It is static, so a
	 * value from an earlier instance of this screen persists until init sets it back to "1".
	 */
	static String FROM_SENT_OR_RECEIVED = "1";

	/**
	 * requestWindowFeature has to run before setContentView, because Android rejects window
	 * features once content has been set. getGMTTime runs before init so that both time zone
	 * fields are filled before init starts the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_broadcast);

		
		getGMTTime();
		
		

		init();

	}

	/**
	 * Copies the ID of the device's default time zone into both TIMEZONE fields. It reads a zone
	 * name, not an offset, and no conversion to GMT takes place despite the method's name.
	 */
	private void getGMTTime() {
		

		current = Calendar.getInstance();
		TimeZone tzCurrent = current.getTimeZone();
		
		System.out.println("tzCurrent  ========== "+tzCurrent.getID());
		
		TIMEZONE = tzCurrent.getID();

		TIMEZONE1 = tzCurrent.getID();
	}

	/**
	 * Footer_VIEW runs first, then views are bound and the chat icon, avatar and status icon are
	 * set. Next this activity is registered as the click listener for the menu, status and tab
	 * views, and the first load is started only when a connection is available.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void init() {

		// Resets the static tab selector so a newly built screen always starts on the inbox,
		// whatever tab an earlier visit left selected.
		FROM_SENT_OR_RECEIVED = "1";

		Footer_VIEW();

		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView)findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		layout_of_messages = (LinearLayout) findViewById(R.id.layout_of_messages);

		iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);

		user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup = (ImageView) findViewById(R.id.user_popup);
		user_status = (ImageView) findViewById(R.id.user_status);

		online_layout = (LinearLayout) findViewById(R.id.online_layout);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		away_layout = (LinearLayout) findViewById(R.id.away_layout);

		layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);

		tv_inbox_msg = (AiTextView) findViewById(R.id.tv_inbox_msg);
		tv_outbox_msg = (AiTextView) findViewById(R.id.tv_outbox_msg);

		list_of_message_broadcast = (ListView) findViewById(R.id.list_of_message_broadcast);

		progressBarContainer = (FrameLayout) findViewById(R.id.progressBarContainer);

		tv_label = (AiTextView) findViewById(R.id.tv_label);

		// The footer chat icon depends only on whether the Const push-ID list has any entries:
		// h2_chat when it has some, new_chat when it is empty.
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {

			iv_chat1.setBackgroundResource(R.drawable.h2_chat);

		} else {

			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}

		// The avatar is read from profile_pic plus the stored user id plus .jpg inside a Renvenix
		// folder on external storage.
		File filepath = Environment.getExternalStorageDirectory();

		// Stored profile picture of the current user
		File dir = new File(filepath.getAbsolutePath() + "/Renvenix/");

		File dest = new File(dir, "profile_pic"
				+ Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")
				+ ".jpg");
		Bitmap bitmap;
		// Any exception while opening the file, a missing file included, falls back to the
		// launcher icon. decodeStream can also return null for a file it cannot decode, and the
		// null check below then leaves the layout's default image in place.
		try {
			bitmap = BitmapFactory.decodeStream(new FileInputStream(dest));

		} catch (Exception e) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}
		if (bitmap != null) {
			user_popup.setImageBitmap(Utils.Round_Bitmap_new(getApplicationContext(), bitmap,
					1000));
		}

		// Maps the stored live status to an icon: "1" is online, "0" offline and "2" away. Any
		// other value, including nothing stored, also shows online. USER_STATUS repeats the same
		// mapping after a successful change.
		if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")) {

			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_online));

		} else if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_offline));

		}else if (Pref.getValue(getApplicationContext(),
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
		linear_menu.setOnClickListener(this);
		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);
		findViewById(R.id.suggestion).setOnClickListener(this);
		iv_menu.setOnClickListener(this);

		tv_inbox_msg.setOnClickListener(this);
		tv_outbox_msg.setOnClickListener(this);

		// Any touch on the main layout hides the menu and the status popup
		main_layout.setOnTouchListener(new OnTouchListener() {

			// Every action handled below only closes both popups and resets their flags, so
			// touching anywhere on the main layout dismisses whichever popup is open.
			@Override
			public boolean onTouch(View v, MotionEvent arg1) {

				// Masking with ACTION_MASK strips the pointer index bits, so multi-touch
				// pointer-down and pointer-up events match their cases. Actions not listed, such
				// as cancel, change nothing.
				switch (arg1.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:

					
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
				case MotionEvent.ACTION_UP:

					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";

					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";
					break;
				}

				// Returning false leaves the event unconsumed, so the layout's children still
				// receive the touch and their own clicks keep working.
				return false;
			}
		});

		// Loading needs a connection. When offline, only the alert is shown, and the list and
		// empty label keep their layout defaults until a tab is tapped.
		if (Utils.isOnline(getApplicationContext())) {

			new USER_MESSAGE_BROADCAST_DATA().execute();

		} else {

			Utils.showAlert(MessageBroadcast.this,
					Const.alertList.get("internet"), "OK");

		}

	}

	/**
	 * Single dispatcher for every view registered in init. Almost every branch first closes the
	 * other popup and resets its flag, so at most one of the menu and the status chooser is open
	 * at a time.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Toggles the status chooser: with flag "1" it opens and the flag becomes "0", and with
		// "0" it closes and the flag becomes "1". The menu is closed in both cases.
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

		// Mirror of the status toggle for the menu: it closes the status chooser, then opens or
		// closes linear_menu according to VISIBLE.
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

		// Each status row closes both popups, records its code in User_Chat_Status and posts it.
		// The icon and the stored status change only after USER_STATUS receives code "0", so a
		// failed request leaves the old status showing.
		case R.id.online_layout:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			User_Chat_Status = "1";

			if (Utils.isOnline(getApplicationContext())) {

				new USER_STATUS().execute();

			} else {

				Utils.showAlert(MessageBroadcast.this,
						Const.alertList.get("internet"), "OK");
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

				Utils.showAlert(MessageBroadcast.this,
						Const.alertList.get("internet"), "OK");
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

				Utils.showAlert(MessageBroadcast.this,
						Const.alertList.get("internet"), "OK");
			}

			break;
			
		case R.id.change_pass:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i1 = new Intent(MessageBroadcast.this, ChangePassword.class);
			startActivity(i1);

			break;

		case R.id.suggestion:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i2 = new Intent(MessageBroadcast.this, Popup_Suggestions.class);
			startActivity(i2);

			break;

		// Logout needs the network because local credentials are cleared only after the server's
		// logout call returns code "0".
		case R.id.logout:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			if (Utils.isOnline(getApplicationContext())) {

				new LOGOUT().execute();

			} else {

				Utils.showAlert(MessageBroadcast.this,
						Const.alertList.get("internet"), "OK");

			}

			break;
			
			
		case R.id.privacy_policy:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i3 = new Intent(MessageBroadcast.this, PrivacyPolicy.class);
			startActivity(i3);

			break;

		case R.id.help:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i4 = new Intent(MessageBroadcast.this, Help.class);
			i4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i4);

			break;

		// Switches to the inbox: it highlights this tab's text, swaps the tab background and sets
		// FROM_SENT_OR_RECEIVED so later reloads keep showing the inbox. No request is made. A new
		// adapter is bound over the current RECEIVED_DATA, or tv_label is shown when that list is
		// empty.
		case R.id.tv_inbox_msg:

			tv_inbox_msg.setTextColor(Color.parseColor("#ffffff"));
			tv_outbox_msg.setTextColor(Color.parseColor("#696969"));

			layout_of_messages.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.left_1));

			FROM_SENT_OR_RECEIVED = "1";

			if(RECEIVED_DATA.size() > 0){
				
				tv_label.setVisibility(View.GONE);
				list_of_message_broadcast.setVisibility(View.VISIBLE);
				InboxMessageBroadcastAdapter inboxMessageBroadcastAdapter = new InboxMessageBroadcastAdapter(
						MessageBroadcast.this,
						RECEIVED_DATA);
				inboxMessageBroadcastAdapter.notifyDataSetChanged();
				list_of_message_broadcast.setAdapter(inboxMessageBroadcastAdapter);
			}else{
				list_of_message_broadcast.setVisibility(View.GONE);
				tv_label.setVisibility(View.VISIBLE);
			}
			
			break;

		// Outbox counterpart of the inbox branch. It sets the selector to "0" and binds an
		// OutboxMessageBroadcastAdapter over SENT_DATA, or shows tv_label when there are no sent
		// rows.
		case R.id.tv_outbox_msg:

			tv_inbox_msg.setTextColor(Color.parseColor("#696969"));
			tv_outbox_msg.setTextColor(Color.parseColor("#ffffff"));

			layout_of_messages.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.rite_1));

			FROM_SENT_OR_RECEIVED = "0";

			if(SENT_DATA.size() > 0){
				tv_label.setVisibility(View.GONE);
				list_of_message_broadcast.setVisibility(View.VISIBLE);
				OutboxMessageBroadcastAdapter outboxMessageBroadcastAdapter = new OutboxMessageBroadcastAdapter(
						MessageBroadcast.this,
						SENT_DATA);
				outboxMessageBroadcastAdapter.notifyDataSetChanged();
				list_of_message_broadcast.setAdapter(outboxMessageBroadcastAdapter);
			}else{
				list_of_message_broadcast.setVisibility(View.GONE);
				tv_label.setVisibility(View.VISIBLE);
			}
			
			break;

		default:
			break;
		}

	}

	/**
	 * Prepares the shared footer for this screen: the message tab is highlighted as current, and
	 * the home, chat, broadcast and request tabs start HomeScreen, ManageConnection,
	 * BroadcastActivity and ConnectRequest.
	 */
	private void Footer_VIEW() {

		// initHeader is called before any of the footer's layouts are used in this method.
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());
		footer.msg_layout.setBackgroundColor(Color.parseColor("#1A559B"));

		footer.home_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(MessageBroadcast.this, HomeScreen.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});
		footer.chat_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(MessageBroadcast.this, ManageConnection.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}

		});
		footer.broadcast_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(MessageBroadcast.this,
						BroadcastActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}

		});
		footer.request_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(MessageBroadcast.this, ConnectRequest.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});
	}

	// ASYNC TASK loading the sent and received messages
	private class USER_MESSAGE_BROADCAST_DATA extends
			AsyncTask<String, Void, Void> {

		/**
		 * Response code read from the error object. It stays empty if the request or parse fails
		 * before the code is read, and onPostExecute treats anything but "0" as a failure.
		 */
		String error_request = "";

		/**
		 * Runs on the UI thread before the request and shows the shared overlay. onPostExecute
		 * hides it on every path.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarContainer.setVisibility(View.VISIBLE);
		}

		/**
		 * Posts os, user_id and timezone as a form body, then reads error.code and the feed's sent
		 * and received arrays. Every field is fetched with getString, so a row missing any key
		 * throws JSONException. That ends the whole parse and keeps only the rows already added.
		 */
		@Override
		protected Void doInBackground(String... params) {

			String ALL_INTEREST_API = "https://api.example/ws/list_activity.php";

			System.out.println("===API_USER_MESSAGE_BROAD_DATA==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
			
			
			System.out.println("TIME ZONE " +TIMEZONE +"   "+Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, ""));
			
			
			nameValuePairs.add(new BasicNameValuePair("timezone", TIMEZONE));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();

					System.out.println("Reponse OF API_USER_MESSAGE_BROAD_DATA   " + responseStr);

					// The lists are emptied only once a response body exists, so a network failure
					// leaves the previous rows in place. Emptying them before parsing means a
					// parse that fails partway leaves just the rows read up to that point.
					SENT_DATA.clear();
					RECEIVED_DATA.clear();

					if (responseStr != null) {

						JSONObject json_obj = new JSONObject(responseStr);

						// error.code is read before the feed. A response with code "0" whose feed
						// then fails to parse still reaches onPostExecute as a success, with
						// whatever partial lists were built.
						JSONObject error_obj = json_obj.getJSONObject("error");
						error_request = error_obj.getString("code");


						JSONObject jsn_feed = json_obj.getJSONObject("feed");

						// Sent rows carry the same fifteen fields as inbox rows plus a plus_others
						// array turned into Other_People entries. A sent row without plus_others
						// throws and stops the parse.
						JSONArray json_array_sent = jsn_feed.getJSONArray("sent");
						
						for (int i = 0; i < json_array_sent.length(); i++) {

							JSONObject sent_object = json_array_sent.getJSONObject(i);

							String cat_name = sent_object.getString("cat_name");
							String id = sent_object.getString("id");
							String type = sent_object.getString("type");
							String activit_id = sent_object.getString("activit_id");
							String in_interest = sent_object.getString("in_interest");
							String sender = sent_object.getString("sender");
							String receiver = sent_object.getString("receiver");
							String receiver_reviewed = sent_object.getString("receiver_reviewed");
							String date = sent_object.getString("date");
							String sender_name = sent_object.getString("sender_name");
							String receiver_name = sent_object.getString("receiver_name");
							String sender_profile_pic = sent_object.getString("sender_profile_pic");
							String receiver_profile_pic = sent_object.getString("receiver_profile_pic");
							String sender_name_last = sent_object.getString("sender_name_last");
							String receiver_name_last = sent_object.getString("receiver_name_last");
							
							Sent_Data sent_Data = new Sent_Data();

							sent_Data.setCat_name(cat_name);
							sent_Data.setId(id);
							sent_Data.setType(type);
							sent_Data.setActivit_id(activit_id);
							sent_Data.setIn_interest(in_interest);
							sent_Data.setSender(sender);
							sent_Data.setReceiver(receiver);
							sent_Data.setReceiver_reviewed(receiver_reviewed);
							sent_Data.setDate(date);
							sent_Data.setSender_name(sender_name);
							sent_Data.setReceiver_name(receiver_name);
							sent_Data.setReceiver_profile(receiver_profile_pic);
							sent_Data.setSender_profile(sender_profile_pic);
							sent_Data.setSender_name_last(sender_name_last);
							sent_Data.setReceiver_name_last(receiver_name_last);
							
							// The empty Other_People list is installed before the loop so
							// getOther_Peoples has a list to append to. With an empty plus_others
							// array, the row keeps that empty list.
							sent_Data.setOther_Peoples(new ArrayList<Other_People>());
							
							
								JSONArray plus_others = sent_object
										.getJSONArray("plus_others");
								
								for (int j = 0; j < plus_others.length(); j++) {
								
								JSONObject plus_others_object = plus_others
										.getJSONObject(j);
								
								
								String plus_others_id = plus_others_object
										.getString("id");
								String plus_others_firstname = plus_others_object
										.getString("firstname");
								String plus_others_lastname = plus_others_object
										.getString("lastname");
								String plus_others_disp_name = plus_others_object
												.getString("disp_name");
								
								Other_People other_People = new Other_People();
								
								other_People.setPlus_others_id(plus_others_id);
								other_People.setPlus_others_firstname(plus_others_firstname);
								other_People.setPlus_others_lastname(plus_others_lastname);
								other_People.setPlus_others_disp_name(plus_others_disp_name);
								
								
								sent_Data.getOther_Peoples().add(other_People);
								
								}
								
								// A row is added only after its plus_others loop finishes, so a
								// failure inside that loop drops this row as well as every later
								// one.
								SENT_DATA.add(sent_Data);
								
						}

						// Received rows are kept as maps with the same fifteen keys. The inbox
						// adapter reads type, cat_name, sender_profile_pic, receiver_reviewed,
						// sender_name, sender_name_last, date, sender and id from them.
						JSONArray received_array = jsn_feed
								.getJSONArray("received");

						for (int i = 0; i < received_array.length(); i++) {

							JSONObject received_object = received_array
									.getJSONObject(i);

							String cat_name = received_object.getString("cat_name");
							String id = received_object.getString("id");
							String type = received_object.getString("type");
							String activit_id = received_object.getString("activit_id");
							String in_interest = received_object.getString("in_interest");
							String sender = received_object.getString("sender");
							String receiver = received_object.getString("receiver");
							String receiver_reviewed = received_object.getString("receiver_reviewed");
							String date = received_object.getString("date");
							String sender_name = received_object.getString("sender_name");
							String receiver_name = received_object.getString("receiver_name");
							String sender_profile_pic = received_object.getString("sender_profile_pic");
							String receiver_profile_pic = received_object.getString("receiver_profile_pic");
							String sender_name_last = received_object.getString("sender_name_last");
							String receiver_name_last = received_object.getString("receiver_name_last");
							
							HashMap<String, String> received_map = new HashMap<String, String>();
							received_map.put("cat_name", cat_name);
							received_map.put("id", id);
							received_map.put("type", type);
							received_map.put("activit_id", activit_id);
							received_map.put("in_interest", in_interest);
							received_map.put("sender", sender);
							received_map.put("receiver", receiver);
							received_map.put("receiver_reviewed",receiver_reviewed);
							received_map.put("date", date);
							received_map.put("sender_name", sender_name);
							received_map.put("receiver_name", receiver_name);
							received_map.put("sender_profile_pic",sender_profile_pic);
							received_map.put("receiver_profile_pic",receiver_profile_pic);
							received_map.put("sender_name_last",sender_name_last);
							received_map.put("receiver_name_last",receiver_name_last);
							RECEIVED_DATA.add(received_map);

						}

					}

				}
			} catch (UnsupportedEncodingException e) {
				// All four failure types are only logged. error_request keeps whatever value it
				// had when the exception hit, so the outcome shown depends on how far the parse
				// got.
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
		 * Runs on the UI thread. It hides the overlay and, on code "0", binds the tab
		 * FROM_SENT_OR_RECEIVED names, or shows tv_label when that list is empty. Any other code,
		 * including the empty default, shows the generic error alert.
		 */
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressBarContainer.setVisibility(View.GONE);

			
			if (error_request.equals("0")) {

				if (FROM_SENT_OR_RECEIVED.equals("1")) {
					
					if(RECEIVED_DATA.size() > 0){
						
						tv_label.setVisibility(View.GONE);
						list_of_message_broadcast.setVisibility(View.VISIBLE);
						InboxMessageBroadcastAdapter inboxMessageBroadcastAdapter = new InboxMessageBroadcastAdapter(
								MessageBroadcast.this,
								RECEIVED_DATA);
						inboxMessageBroadcastAdapter.notifyDataSetChanged();
						list_of_message_broadcast.setAdapter(inboxMessageBroadcastAdapter);
					}else{
						list_of_message_broadcast.setVisibility(View.GONE);
						tv_label.setVisibility(View.VISIBLE);
					}


				} else if (FROM_SENT_OR_RECEIVED.equals("0")) {
					
					if(SENT_DATA.size() > 0){
						tv_label.setVisibility(View.GONE);
						list_of_message_broadcast.setVisibility(View.VISIBLE);
						OutboxMessageBroadcastAdapter outboxMessageBroadcastAdapter = new OutboxMessageBroadcastAdapter(
								MessageBroadcast.this,
								SENT_DATA);
						outboxMessageBroadcastAdapter.notifyDataSetChanged();
						list_of_message_broadcast.setAdapter(outboxMessageBroadcastAdapter);
					}else{
						list_of_message_broadcast.setVisibility(View.GONE);
						tv_label.setVisibility(View.VISIBLE);
					}
					
					
				}

			} else {

				Utils.showAlert(MessageBroadcast.this,
						Const.alertList.get("something_went_wrong"), "OK");
			}

		}

	}

	/**
	 * Binds inbox rows from a list of string maps. It also owns the detail request for a tapped
	 * row and the fields that request fills (ID, TYPE, type, venue_sm, date_sm, time_sm, msg_sm,
	 * eror_code, FROM_TABLE). Those values therefore belong to the adapter instance that was bound
	 * when the row was tapped.
	 */
	public class InboxMessageBroadcastAdapter extends BaseAdapter {

		private ArrayList<HashMap<String, String>> interestLst;
		private Context context;
		/**
		 * A single holder field reused by every getView call, so it only points at the row
		 * currently being bound. The click listeners read through the final position and
		 * interestLst, not through this field.
		 */
		Viewholder viewHolder = null;
		Intent i;
		/**
		 * Set to "BC" by a row tap and checked by the detail task before it opens the popup.
		 * Nothing resets it, so it stays "BC" for later taps on the same adapter.
		 */
		public String FROM_TABLE = "";

		String eror_code = "";
		
		/**
		 * TYPE is the row's type, sent with the detail request. type is the type the server
		 * returns in activity_data, which is passed on to the popup.
		 */
		String TYPE,type,msg_sm,date_sm,time_sm,venue_sm,ID;

		/**
		 * Stores the list reference it is given without copying it, so later changes to that list
		 * appear at the next redraw.
		 */
		public InboxMessageBroadcastAdapter(Activity activity,
				ArrayList<HashMap<String, String>> interestLst) {

			super();
			this.context = activity;
			this.interestLst = interestLst;

		}

		@Override
		public int getCount() {
			return interestLst.size();
		}

		/**
		 * Returns the position itself rather than the row map. Code needing a row's data reads
		 * interestLst directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		/**
		 * Inflates row_msg_broadcast_data only when no recycled view is supplied and caches its
		 * children in a Viewholder tag. It then fills the type icon, category, avatar, unread
		 * styling, name, date and time, and attaches avatar and row click listeners for this
		 * position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_msg_broadcast_data,
						parent, false);

				viewHolder = new Viewholder();
				viewHolder.tv_user_name = (AiTextView) convertView
						.findViewById(R.id.tv_user_name);
				viewHolder.blut_dot = (ImageView) convertView
						.findViewById(R.id.blut_dot);

				viewHolder.user_image_new = (ImageView) convertView
						.findViewById(R.id.user_image_new);

				viewHolder.tv_intrest_type = (AiTextView) convertView
						.findViewById(R.id.tv_intrest_type);

				viewHolder.tv_date = (AiTextView) convertView
						.findViewById(R.id.tv_date);
				viewHolder.tv_time = (AiTextView) convertView
						.findViewById(R.id.tv_time);

				viewHolder.accept_reject_layoyt = (RelativeLayout) convertView
						.findViewById(R.id.accept_reject_layoyt);
				viewHolder.layout_main = (RelativeLayout) convertView
						.findViewById(R.id.layout_main);
				viewHolder.btn_accept = (AiTextView) convertView
						.findViewById(R.id.btn_accept);
				viewHolder.btn_reject = (AiTextView) convertView
						.findViewById(R.id.btn_reject);

				viewHolder.main_back = (RelativeLayout) convertView
						.findViewById(R.id.main_back);
				viewHolder.img_bc_sm = (ImageView) convertView
						.findViewById(R.id.img_bc_sm);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (Viewholder) convertView.getTag();
			}

			// The type icon is set only for "SM" and "BC", so any other type keeps the icon of the
			// row this view last showed. A missing type key gives a null that throws on equals,
			// and the empty catch swallows it.
			try {

				if (interestLst.get(position).get("type").equals("SM")) {

					viewHolder.img_bc_sm.setImageResource(R.drawable.new_messages_box_schedule_meetups);

				} else if (interestLst.get(position).get("type").equals("BC")) {

					viewHolder.img_bc_sm.setImageResource(R.drawable.new_messages_box_broadcast);

				}
			} catch (Exception e) {
			}

			viewHolder.tv_intrest_type.setText(interestLst.get(position).get("cat_name"));
			// Picasso loads the sender picture URL, trimmed of surrounding whitespace, through the
			// rounding transformation, and shows new_messages_profile if loading fails.
			Picasso.with(context)
					.load(interestLst.get(position).get("sender_profile_pic").trim())
					.error(R.drawable.new_messages_profile)
					.transform(new ImageTrans_roundedcorner())
					.into(viewHolder.user_image_new);

			// Unread messages are shown bold with a dark background and a dot
			if (interestLst.get(position).get("receiver_reviewed").equals("0")) {

				// The font is loaded from assets every time a row is bound. Read rows set blut_dot
				// INVISIBLE rather than GONE, so the dot's space stays reserved and names line up
				// across rows.
				Typeface font = Typeface.createFromAsset( getAssets(), "Roboto-Bold.ttf" );
				viewHolder.tv_user_name.setTypeface(font);
				viewHolder.main_back.setBackgroundColor(Color.parseColor("#D9000000"));
				viewHolder.blut_dot.setVisibility(View.VISIBLE);

			} else {

				 Typeface font = Typeface.createFromAsset( getAssets(), "Roboto-Medium-webfont.ttf" );
				viewHolder.tv_user_name.setTypeface(font);
				viewHolder.main_back.setBackgroundColor(Color.parseColor("#00000000"));
				viewHolder.blut_dot.setVisibility(View.INVISIBLE);

			}

			viewHolder.tv_user_name.setText(interestLst.get(position).get("sender_name") +" "+ interestLst.get(position).get("sender_name_last"));

			// DATE

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Takes the first ten characters of the date field as yyyy-MM-dd and rewrites them as
			// dd-MM-yyyy. The field therefore has to begin with the date in that form and be at
			// least ten characters long.
			Date testDate = null;
			try {
				testDate = sdf.parse(interestLst.get(position).get("date").substring(0, 10));
			} catch (Exception ex) {

			}
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			String newFormat = formatter.format(testDate);
			System.out.println(".....Date..." + newFormat);
			viewHolder.tv_date.setText(newFormat);

			// TIME
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			// substring(11, 19) takes the eight characters after the separator at index 10.
			// Parsing with HH:mm reads only hours and minutes and ignores the trailing seconds.
			// For example, 14:05:30 is shown as 02:05 PM, with the AM/PM marker taken from the
			// default locale.
			Date testDate1 = null;
			try {
				testDate1 = sdf1.parse(interestLst.get(position).get("date").substring(11, 19));
			} catch (Exception ex) {

			}

			SimpleDateFormat formatter1 = new SimpleDateFormat("hh:mm a");
			String newFormat1 = formatter1.format(testDate1);
			System.out.println(".....Date..." + newFormat1);

			viewHolder.tv_time.setText(newFormat1);

			// Opens UserDetailView with the sender's id as the id extra. Each bind replaces the
			// listener, so a recycled view always opens the row it currently shows.
			viewHolder.user_image_new.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					System.out.println("USER_id === "+ interestLst.get(position).get("sender"));

					Intent i = new Intent(context, UserDetailView.class);

					i.putExtra("id", interestLst.get(position).get("sender"));

					context.startActivity(i);

				}
			});

			// Opening a row records in YES_UNREAD whether it was unread, stores its id in Pref and
			// copies id and type into the adapter's ID and TYPE. It then starts the detail
			// request. ID and TYPE must be set before execute, because doInBackground reads them
			// from those fields.
			viewHolder.main_back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The whole handler is wrapped so that a missing key, whose null value would
					// throw on equals, makes the tap do nothing instead of ending the app.
					try {

						

						if (interestLst.get(position).get("receiver_reviewed").equals("0")) {
							
							YES_UNREAD = "1";
							
						}else{
							YES_UNREAD = "0";
						}

						Pref.setValue(context, Const.PREF_VIEW_MSG_NEW_ID,
								interestLst.get(position).get("id"));

						ID = interestLst.get(position).get("id");
						TYPE = interestLst.get(position).get("type");
						
						
						
						// Both "BC" and "SM" set FROM_TABLE to "BC", so either type opens the
						// detail popup once the request succeeds. Any other type leaves FROM_TABLE
						// unchanged.
						if(TYPE.equals("BC")){
							
							FROM_TABLE = "BC";
							
						}
						
						else if(TYPE.equals("SM")){
							
							FROM_TABLE = "BC";
						}

						if (Utils.isOnline(context)) {
							
							
							Const.PREF_INBOX_OR_OUTBOX = "0";
							new GET_SENT_AND_RECEIVED_REQUEST().execute();
						} else {

							Utils.showAlert(context,
									Const.alertList.get("internet"), "OK");

						}
					} catch (Exception e) {
					}

				}
			});

			return convertView;
		}

		/********************************************************* ASYNC TASK GET AN ACTIVITY DETAIL *************************************************************/
		
		private class GET_SENT_AND_RECEIVED_REQUEST extends
		AsyncTask<String, Void, Void> {

			
			/**
			 * Clears Const.VIEW_USER_DETAIL before each request, so reply names from a previously
			 * opened activity are not mixed with this one. The list lives in Const and persists
			 * until it is cleared here.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				progressBarContainer.setVisibility(View.VISIBLE);

				Const.VIEW_USER_DETAIL.clear();
			}

			@Override
			protected Void doInBackground(String... params) {
				// Reset at the start of every run, so a "0" left by an earlier tap cannot make a
				// failed request look successful.
				eror_code = "";

				String ALL_INTEREST_API = "https://api.example/ws/get_activity_detail.php";

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(context, Const.PREF_USER_ID, "")));
				
				
				System.out.println(" ID " +ID);
				
				// id and type come from the fields the row click set just before execute.
				nameValuePairs.add(new BasicNameValuePair("id", ID));
				nameValuePairs.add(new BasicNameValuePair("type", TYPE));

				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();

					System.out.println("====GET_SENT_AND_RECEIVED_REQUEST=====: "+ response);

					if (resEntity != null) {

						String responseStr = EntityUtils.toString(resEntity).trim();

						System.out.println("GET_SENT_AND_RECEIVED_REQUEST"+ responseStr);

						if (responseStr != null) {

							JSONObject json_obj = new JSONObject(responseStr);

							// error.code is read first. activity_data then has to exist, and its
							// id, activit_id, sender_name and sender are written to Pref before
							// activity_detail is read, so those Pref values change even if a later
							// key is missing.
							JSONObject error_obj = json_obj.getJSONObject("error");
							eror_code = error_obj.getString("code");
							
							
							JSONObject activity_data = json_obj.getJSONObject("activity_data");
										
									type = activity_data.getString("type");
									
									Pref.setValue(context, Const.PREF_SM_ID, activity_data.getString("id"));
									Pref.setValue(context, Const.PREF_SM_ACTIVITY_ID, activity_data.getString("activit_id"));
									Pref.setValue(context, Const.PREF_SM_SENDER_NAME, activity_data.getString("sender_name"));
									Pref.setValue(context, Const.PREF_SENDER_ID, activity_data.getString("sender"));
									
									 JSONObject activity_detail = json_obj.getJSONObject("activity_detail");
									 
									 // For "SM" the detail supplies venue, date, time and msg. The
									 // reply_0, reply_1 and reply_2 arrays are then flattened, in
									 // that order, into Const.VIEW_USER_DETAIL as maps of name and
									 // reply code. For example, one name in reply_0 and two in
									 // reply_2 give three maps tagged "0", "2", "2".
									 if(type.equals("SM")){
										 
								/******************** Getting Data for SM and the replies 0, 1 and 2 ************************************/		 
										 
									venue_sm = activity_detail.getString("venue");
									date_sm = activity_detail.getString("date");
									time_sm = activity_detail.getString("time");
									msg_sm = activity_detail.getString("msg");
									
              /********************  GETTING DETAILS FROM THE REPLY ARRAY_0 ************************/
									
									JSONArray activity_user_detail = json_obj
											.getJSONArray("reply_0");
									
									if (activity_user_detail != null) {
										
										for (int i = 0; i < activity_user_detail.length(); i++) {
										
										JSONObject user_detail = activity_user_detail
												.getJSONObject(i);
										
										String user_name = user_detail
												.getString("name");
										
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("name", user_name);
										map.put("reply", "0");
										Const.VIEW_USER_DETAIL.add(map);
										
										}
									}
								
									
			/********************  GETTING DETAILS FROM THE REPLY ARRAY_1 ************************/
									
									JSONArray activity_user_detail_cross = json_obj
											.getJSONArray("reply_1");
									
									if (activity_user_detail_cross != null) {
										
										for (int i = 0; i < activity_user_detail_cross.length(); i++) {
										
										JSONObject user_detail_cross = activity_user_detail_cross
												.getJSONObject(i);
										
										String user_name_cross = user_detail_cross
												.getString("name");
										
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("name", user_name_cross);
										map.put("reply", "1");
										Const.VIEW_USER_DETAIL.add(map);
										
										}
									}

                /********************  GETTING DETAILS FROM THE REPLY ARRAY_2 ************************/
									
									JSONArray activity_user_detail_dess = json_obj
											.getJSONArray("reply_2");
									
									if (activity_user_detail_dess != null) {
										
										for (int i = 0; i < activity_user_detail_dess.length(); i++) {
										
										JSONObject user_detail_dess = activity_user_detail_dess
												.getJSONObject(i);
										
										String user_name_dess = user_detail_dess
												.getString("name");
										
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("name", user_name_dess);
										map.put("reply", "2");
										Const.VIEW_USER_DETAIL.add(map);
										
										}
									}
									 
								 }
									 
	          /******************** Getting Data for BC  ************************************/
									 
								else if(type.equals("BC")){
									
									// For "BC" the same four fields are filled from day and
									// short_msg instead of date and msg, and no reply arrays are
									// read.
									venue_sm = activity_detail.getString("venue");
									date_sm = activity_detail.getString("day");
									time_sm = activity_detail.getString("time");
									msg_sm = activity_detail.getString("short_msg");
									
									
								}

						}

					}

				} catch (UnsupportedEncodingException e) {
					// Failures are only logged. eror_code keeps the value it had when the
					// exception hit, which is still empty if the code was never read.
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
			 * Hides the overlay and alerts on any code other than "0". Otherwise, when FROM_TABLE
			 * is "BC", it opens Popup_FirstMessageDetails with the four detail strings and the
			 * server's type. The reload below runs on both paths, so the list and unread badge
			 * refresh even after a failed detail request.
			 */
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				progressBarContainer.setVisibility(View.GONE);

				if (!eror_code.equals("0")) {
					Utils.showAlert(MessageBroadcast.this,
							Const.alertList.get("something_went_wrong"), "OK");
				} else if(FROM_TABLE.equals("BC")){
					
					Intent i = new Intent(context, Popup_FirstMessageDetails.class);
					i.putExtra("date_sm", date_sm);
					i.putExtra("time_sm", time_sm);
					i.putExtra("venue_sm", venue_sm);
					i.putExtra("msg_sm", msg_sm);
					i.putExtra("type", type);

					context.startActivity(i);
					
				}

				// The reload is a separate task that builds new lists, swaps them in and adjusts
				// the unread count using YES_UNREAD.
				if (Utils.isOnline(getApplicationContext())) {

					new USER_MESSAGE_BROADCAST_DATA_REVISE().execute();

				} else {

					Utils.showAlert(MessageBroadcast.this,
							Const.alertList.get("internet"), "OK");

				}

			}

		}

		/**
		 * Downloads and decodes an image, then scales a decoded bitmap to exactly 100 by 100
		 * pixels without filtering, so the aspect ratio is not kept. A null decode and any
		 * IOException both give null. The call blocks on the network, which Android forbids on the
		 * UI thread.
		 */
		Bitmap getBitmapFromURL(String src) {
			try {
				URL url = new URL(src);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				Bitmap myBitmap = BitmapFactory.decodeStream(input);
				if (myBitmap != null) {
					Bitmap resized = Bitmap.createScaledBitmap(myBitmap, 100,
							100, false);
					return resized;
				} else {
					return myBitmap;
				}
			} catch (IOException e) {
				return null;
			}
		}

		/**
		 * Draws the bitmap clipped to a circle onto a canvas 8 pixels larger in each dimension and
		 * offset by 4, then strokes a white 5-pixel ring on the circle's edge. For a 100 by 80
		 * input the output is 108 by 88, the radius is min(40, 50) = 40 and the centre is (54,
		 * 44). The input bitmap is recycled, so callers must not use it afterwards.
		 */
		public Bitmap Round_Bitmap(Bitmap bitmap, int mCornerRadius) {

			Bitmap output = null;

			if (bitmap != null) {
				int w = bitmap.getWidth(), h = bitmap.getHeight();
				int radius = Math.min(h / 2, w / 2);
				output = Bitmap.createBitmap(w + 8, h + 8,
						Bitmap.Config.ARGB_8888);
				Paint p = new Paint();
				p.setAntiAlias(true);
				Canvas c = new Canvas(output);
				c.drawARGB(0, 0, 0, 0);
				p.setStyle(Style.FILL);
				c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);
				// SRC_IN keeps the bitmap's pixels only where the filled circle was just drawn,
				// which is what clips the image to the circle.
				p.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
				c.drawBitmap(bitmap, 4, 4, p);
				// The transfer mode is cleared before the ring so the stroke paints normally over
				// the clipped image instead of being masked by it.
				p.setXfermode(null);
				p.setStyle(Style.STROKE);
				p.setColor(Color.WHITE);
				p.setStrokeWidth(5);
				c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

				if (bitmap != output) {
					bitmap.recycle();
				}
			}

			return output;
		}

		/**
		 * Child views of one row, found once at inflation and stored as the row's tag so recycled
		 * rows skip findViewById.
		 */
		class Viewholder {

			AiTextView tv_user_name, btn_accept, btn_reject, tv_intrest_type,tv_date,tv_time;
			ImageView user_image_new;
			RelativeLayout accept_reject_layoyt, layout_main, main_back;
			ImageView blut_dot,img_bc_sm;

		}

		// CLASS FOR ROUNDING THE CORNERS OF THE IMAGE
		public class ImageTrans_roundedcorner implements Transformation {
			/**
			 * mCornerRadius is used as both the x and y radius of the clip shape and of the
			 * outline. cornerwidth, which stays 0, is the outline's stroke width.
			 */
			private int mCornerRadius = 20000;
			int cornerwidth = 0;

			/**
			 * Creates a same-size ARGB_8888 bitmap and fills a white rounded rectangle on it. The
			 * source is drawn with SRC_IN so only pixels inside that shape survive, then the same
			 * shape is stroked. Because a new bitmap is always returned, the source is recycled,
			 * as Picasso's Transformation contract expects.
			 */
			@Override
			public Bitmap transform(Bitmap mbitmap) {
				
					Bitmap output = Bitmap.createBitmap(mbitmap.getWidth(), mbitmap.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(output);
					final Paint paint = new Paint();
					final Rect rect = new Rect(0, 0, mbitmap.getWidth(), mbitmap.getHeight());
					final RectF rectF = new RectF(rect);
					final float roundPx = mCornerRadius;

					paint.setAntiAlias(true);
					canvas.drawARGB(0, 0, 0, 0);

					paint.setColor(Color.WHITE);
					canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

					paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
					canvas.drawBitmap(mbitmap, rect, rect, paint);

					paint.setStyle(Style.STROKE);
					System.out.println("cornerwidth ======== " + cornerwidth);
					paint.setStrokeWidth(cornerwidth);
					canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius,paint);

					if (mbitmap != output) {
						mbitmap.recycle();
					}

				return output;
			}

			/**
			 * Picasso includes this string in the cache key of transformed images. It is the same
			 * for every instance, so all images transformed this way share one key suffix.
			 */
			@Override
			public String key() {
				return "grayscaleTransformation()";
			}

		}

	}

	// *** AsyncTask for USER LOGOUT ************
	private class LOGOUT extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarContainer.setVisibility(View.VISIBLE);
		}

		/**
		 * Posts os and user_id and keeps only error.code, in eror_code2. No other part of the
		 * response is used.
		 */
		@Override
		protected Void doInBackground(String... params) {

			String ALL_INTEREST_API = "https://api.example/ws/logout.php";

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

		/**
		 * Local logout happens only on code "0". User_Chat_Status is first written back as the
		 * live status. Credentials are then cleared by login kind: Facebook closes the active
		 * session and calls ClearPref, Google Plus calls the inherited googlePlusLogout, and other
		 * logins call ClearPrefREMEMBER when MainActivity.CHECK_BOX is "1" and ClearPref
		 * otherwise.
		 */
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressBarContainer.setVisibility(View.GONE);

			if (eror_code2.equals("0")) {

				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);

				// session initialization
				Session session = Session.getActiveSession();

				// The Facebook flag is checked before the Google Plus flag, so if both are "yes"
				// only the Facebook branch runs. Its flag is cleared before the session is closed.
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

	// *** AsyncTask for STATUS IN BACKGROUND ************
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Same request as USER_STATUS, but with no overlay and an empty onPostExecute, so the
		 * stored status and icon stay as they are and the code only lands in eror_code1. The outer
		 * catch handles org.apache.http's unchecked ParseException, which the inner catches do not
		 * cover.
		 */
		@Override
		protected Void doInBackground(String... params) {

			try {
				String ALL_INTEREST_API = "https://api.example/ws/set_chat_status.php";

				System.out
						.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs
						.add(new BasicNameValuePair("user_id", Pref.getValue(
								getApplicationContext(), Const.PREF_USER_ID, "")));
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

	// *********************************************** ASYNC USER STATUS
	// ******************************************
	private class USER_STATUS extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarContainer.setVisibility(View.VISIBLE);
		}

		/**
		 * Posts os, user_id and status set to User_Chat_Status. The response code is stored in
		 * eror_code1, which STATUS_IN_BACKGROUND also writes.
		 */
		@Override
		protected Void doInBackground(String... params) {

			String ALL_INTEREST_API = "https://api.example/ws/set_chat_status.php";

			System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs
					.add(new BasicNameValuePair("user_id", Pref.getValue(
							getApplicationContext(), Const.PREF_USER_ID, "")));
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

		/**
		 * On code "0" it stores User_Chat_Status as the live status and redraws the icon from the
		 * stored value, using the same mapping as init. On any other code neither the stored
		 * status nor the icon changes.
		 */
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressBarContainer.setVisibility(View.GONE);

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

				}else if (Pref.getValue(getApplicationContext(),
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
	
	
    // ASYNC TASK reloading the messages after one has been opened
        	private class USER_MESSAGE_BROADCAST_DATA_REVISE extends
        			AsyncTask<String, Void, Void> {
        
        		/**
        		 * Unlike the first load, results are parsed into new lists held by the task and
        		 * published only in onPostExecute. The lists the current adapter reads are
        		 * therefore never modified from the worker thread.
        		 */
        		String error_request = "";
        		ArrayList<Sent_Data> sent_list;
        		ArrayList<HashMap<String, String>> received_list;
        
        		/**
        		 * No overlay is shown. The task starts from the detail request's onPostExecute,
        		 * which has just hidden the overlay.
        		 */
        		@Override
        		protected void onPreExecute() {
        			super.onPreExecute();

        		}
        
        		/**
        		 * Same request and parsing as USER_MESSAGE_BROADCAST_DATA, but with TIMEZONE1 as
        		 * the timezone field and the rows written into the task's own lists.
        		 */
        		@Override
        		protected Void doInBackground(String... params) {
        
        			String ALL_INTEREST_API = "https://api.example/ws/list_activity.php";
        
        			System.out.println("===API_USER_MESSAGE_BROAD_DATA==========" + ALL_INTEREST_API);
        			HttpClient httpClient = new DefaultHttpClient();
        			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
        
        			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
        			
        			
        			System.out.println("TIME ZONE1111 " +TIMEZONE1 +"   "+Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, ""));
         			
        			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
        					.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
        			
        			nameValuePairs.add(new BasicNameValuePair("timezone", TIMEZONE1));
        			
        			try {
        				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        
        				HttpResponse response = httpClient.execute(httpPost);
        				HttpEntity resEntity = response.getEntity();
        
        				if (resEntity != null) {
        					String responseStr = EntityUtils.toString(resEntity).trim();
        
        					System.out.println("Reponse OF API_USER_MESSAGE_BROAD_DATA re    " + responseStr);
        
        					// The new lists are created only once a response body exists. If the
        					// request fails earlier they stay null, but error_request is then
        					// still empty, so onPostExecute never assigns them.
        					sent_list = new ArrayList<Sent_Data>();
        					received_list = new ArrayList<HashMap<String, String>>();
        
        					if (responseStr != null) {
        
        						JSONObject json_obj = new JSONObject(responseStr);
        
        						JSONObject error_obj = json_obj.getJSONObject("error");
        						error_request = error_obj.getString("code");
        
        
        						JSONObject jsn_feed = json_obj.getJSONObject("feed");
        
        						JSONArray json_array_sent = jsn_feed.getJSONArray("sent");
        						
        						for (int i = 0; i < json_array_sent.length(); i++) {
        
        							JSONObject sent_object = json_array_sent.getJSONObject(i);
        
        							String cat_name = sent_object.getString("cat_name");
        							String id = sent_object.getString("id");
        							String type = sent_object.getString("type");
        							String activit_id = sent_object.getString("activit_id");
        							String in_interest = sent_object.getString("in_interest");
        							String sender = sent_object.getString("sender");
        							String receiver = sent_object.getString("receiver");
        							String receiver_reviewed = sent_object.getString("receiver_reviewed");
        							String date = sent_object.getString("date");
        							String sender_name = sent_object.getString("sender_name");
        							String receiver_name = sent_object.getString("receiver_name");
        							String sender_profile_pic = sent_object.getString("sender_profile_pic");
        							String receiver_profile_pic = sent_object.getString("receiver_profile_pic");
        							String sender_name_last = sent_object.getString("sender_name_last");
        							String receiver_name_last = sent_object.getString("receiver_name_last");
        							
        							Sent_Data sent_Data = new Sent_Data();
        

        							sent_Data.setCat_name(cat_name);
        							sent_Data.setId(id);
        							sent_Data.setType(type);
        							sent_Data.setActivit_id(activit_id);
        							sent_Data.setIn_interest(in_interest);
        							sent_Data.setSender(sender);
        							sent_Data.setReceiver(receiver);
        							sent_Data.setReceiver_reviewed(receiver_reviewed);
        							sent_Data.setDate(date);
        							sent_Data.setSender_name(sender_name);
        							sent_Data.setReceiver_name(receiver_name);
        							sent_Data.setReceiver_profile(receiver_profile_pic);
        							sent_Data.setSender_profile(sender_profile_pic);
        							sent_Data.setSender_name_last(sender_name_last);
        							sent_Data.setReceiver_name_last(receiver_name_last);
        							
        							
        							sent_Data.setOther_Peoples(new ArrayList<Other_People>());
        							
        							
        								JSONArray plus_others = sent_object
        										.getJSONArray("plus_others");
        								
        								for (int j = 0; j < plus_others.length(); j++) {
        								
        								JSONObject plus_others_object = plus_others
        										.getJSONObject(j);
        								
        								
        								String plus_others_id = plus_others_object
        										.getString("id");
        								String plus_others_firstname = plus_others_object
        										.getString("firstname");
        								String plus_others_lastname = plus_others_object
        										.getString("lastname");
        								String plus_others_disp_name = plus_others_object
        												.getString("disp_name");
        								
        								Other_People other_People = new Other_People();
        								
        								other_People.setPlus_others_id(plus_others_id);
        								other_People.setPlus_others_firstname(plus_others_firstname);
        								other_People.setPlus_others_lastname(plus_others_lastname);
        								other_People.setPlus_others_disp_name(plus_others_disp_name);
        								
        								
        								sent_Data.getOther_Peoples().add(other_People);
        								
        								}
        								
        								sent_list.add(sent_Data);

        						}
        
        						JSONArray received_array = jsn_feed
        								.getJSONArray("received");
        
        						for (int i = 0; i < received_array.length(); i++) {
        
        							JSONObject received_object = received_array
        									.getJSONObject(i);
        
        							String cat_name = received_object.getString("cat_name");
        							String id = received_object.getString("id");
        							String type = received_object.getString("type");
        							String activit_id = received_object.getString("activit_id");
        							String in_interest = received_object.getString("in_interest");
        							String sender = received_object.getString("sender");
        							String receiver = received_object.getString("receiver");
        							String receiver_reviewed = received_object.getString("receiver_reviewed");
        							String date = received_object.getString("date");
        							String sender_name = received_object.getString("sender_name");
        							String receiver_name = received_object.getString("receiver_name");
        							String sender_profile_pic = received_object.getString("sender_profile_pic");
        							String receiver_profile_pic = received_object.getString("receiver_profile_pic");
        							String sender_name_last = received_object.getString("sender_name_last");
        							String receiver_name_last = received_object.getString("receiver_name_last");
        							
        							HashMap<String, String> received_map = new HashMap<String, String>();
        							received_map.put("cat_name", cat_name);
        							received_map.put("id", id);
        							received_map.put("type", type);
        							received_map.put("activit_id", activit_id);
        							received_map.put("in_interest", in_interest);
        							received_map.put("sender", sender);
        							received_map.put("receiver", receiver);
        							received_map.put("receiver_reviewed",receiver_reviewed);
        							received_map.put("date", date);
        							received_map.put("sender_name", sender_name);
        							received_map.put("receiver_name", receiver_name);
        							received_map.put("sender_profile_pic",sender_profile_pic);
        							received_map.put("receiver_profile_pic",receiver_profile_pic);
        							received_map.put("sender_name_last",sender_name_last);
        							received_map.put("receiver_name_last",receiver_name_last);
        							received_list.add(received_map);
        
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
        
        			
        			// Only code "0" publishes the new lists and adjusts the unread count. Any
        			// other code keeps the old lists and badge and shows the generic alert.
        			if (error_request.equals("0")) {
        				// The lists the adapters read are swapped only here, on the UI thread
        				SENT_DATA = sent_list;
        				RECEIVED_DATA = received_list;
        				
        				// An unread message has been opened: decrease the unread counter
        				if (!Const.PREF_USER_MSG_UNREAD.equals("0")) {
        					
        					if (YES_UNREAD.equals("1")) {
        						
        						// The counter is a decimal string in Const: "3" becomes "2" when
        						// YES_UNREAD is "1". When it is already "0" it is left alone, so
        						// this path never takes it below zero.
        						Const.PREF_USER_MSG_UNREAD = String.valueOf(Integer.parseInt(Const.PREF_USER_MSG_UNREAD) - 1);
        						
        					}
        					
        				} 
        				
        				// A non-zero count shows the footer badge with the count as its text, and
        				// "0" hides the badge. The badge views are static members of Footer, so
        				// this updates the one footer that holds them.
        				if (!Const.PREF_USER_MSG_UNREAD.equals("0") && Const.PREF_USER_MSG_UNREAD != null) {

        					Footer.dot_on_msg_layout.setVisibility(View.VISIBLE);
        					Footer.tv_dot_msg.setText(Const.PREF_USER_MSG_UNREAD);

        				} else {

        					Footer.dot_on_msg_layout.setVisibility(View.GONE);

        				}
        				
        				
        				// Rebinds the tab FROM_SENT_OR_RECEIVED selects with a new adapter over
        				// the lists just swapped in, or shows tv_label when that list is empty.
        				if (FROM_SENT_OR_RECEIVED.equals("1")) {
        					
        					if(RECEIVED_DATA.size() > 0){
        						
        						tv_label.setVisibility(View.GONE);
        						list_of_message_broadcast.setVisibility(View.VISIBLE);
        						InboxMessageBroadcastAdapter inboxMessageBroadcastAdapter = new InboxMessageBroadcastAdapter(
        								MessageBroadcast.this,
        								RECEIVED_DATA);
        						inboxMessageBroadcastAdapter.notifyDataSetChanged();
        						list_of_message_broadcast.setAdapter(inboxMessageBroadcastAdapter);
        					}else{
        						list_of_message_broadcast.setVisibility(View.GONE);
        						tv_label.setVisibility(View.VISIBLE);
        					}
        
        
        				} else if (FROM_SENT_OR_RECEIVED.equals("0")) {
        					
        					if(SENT_DATA.size() > 0){
        						tv_label.setVisibility(View.GONE);
        						list_of_message_broadcast.setVisibility(View.VISIBLE);
        						OutboxMessageBroadcastAdapter outboxMessageBroadcastAdapter = new OutboxMessageBroadcastAdapter(
        								MessageBroadcast.this,
        								SENT_DATA);
        						outboxMessageBroadcastAdapter.notifyDataSetChanged();
        						list_of_message_broadcast.setAdapter(outboxMessageBroadcastAdapter);
        					}else{
        						list_of_message_broadcast.setVisibility(View.GONE);
        						tv_label.setVisibility(View.VISIBLE);
        					}
        					
        					
        				}
        
        			} else {
        
        				Utils.showAlert(MessageBroadcast.this,
        						Const.alertList.get("something_went_wrong"), "OK");
        			}
        
        		}
        
        	}
	
	/**
	 * Reads the stored live status, and only an online user ("1") is reported as away, by posting
	 * "2" in the background. The stored value stays "1", so onResume finds it and posts "1" again.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");

		// An online user is reported as away while the screen is paused
		if (User_Chat_Status.equals("1")) {

			// Only the field changes, not Pref, so the stored status and the icon still say online
			// while the "2" request is sent.
			User_Chat_Status = "2";
			new STATUS_IN_BACKGROUND().execute();
		}

	}

	/**
	 * onResume also runs right after onCreate, so an online user posts "1" on every start as well
	 * as on every return from pause. Offline and away users send nothing here.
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

}
