/*
 * Shows the signed-in user's connect requests in two tabs, received and sent, and lets the user
 * accept or reject pending received requests. onCreate records the device time zone ID. init then
 * binds views and listeners and starts USER_CONNECT_REQUEST_DATA, which fills SENT_DATA and
 * RECEIVED_DATA from one JSON response and picks an adapter by FROM_SENT_OR_RECEIVED. Accepting or
 * rejecting runs a reply task inside ReceievedConnectRequestAdapter, and on success that task
 * reloads both lists through USER_CONNECT_REQUEST_DATA_REVISE. A header menu and a status popup
 * share click handling in onClick, chat status changes are posted through USER_STATUS, and onPause
 * and onResume push status updates in the background.
 */
package com.renvenix.social.activity;

import Adapters.SentConnectRequestAdapter;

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
import android.graphics.PorterDuff;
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

public class ConnectRequest extends GPlusBaseActivity implements OnClickListener {

	/**
	 * Selects which tab the list shows: "1" for received, "0" for sent. Because it is public
	 * static, its value is shared by every instance, so init resets it to "1" each time the screen
	 * is built. Both loading tasks read it when their response arrives.
	 */
	public static String FROM_SENT_OR_RECEIVED = "1";
	AiTextView tv_received_request, tv_sent_request, tv_label;
	ListView list_of_connect_request;
	/**
	 * Static so that the adapter's reply task can show and hide the same overlay. Every network
	 * task except the background status task and the reload task shows it in onPreExecute and
	 * hides it in onPostExecute.
	 */
	public static FrameLayout progressBarContainer;

	RelativeLayout main_layout, user_popup_layout;
	LinearLayout away_layout, layout_of_user_status, online_layout,
			offline_layout, layout_of_sent_connect_request, linear_menu;
	ImageView iv_menu, user_status, iv_chat1, user_popup;

	AiTextView change_pass, privacy_policy, logout, help;
	/**
	 * Server result codes from the logout task (eror_code2) and the status tasks (eror_code1),
	 * where onPostExecute treats "0" as success. They start empty, so a first request that fails
	 * before parsing is not treated as success.
	 */
	String eror_code2 = "", eror_code1 = "";
	/**
	 * Toggle state for the header menu. "1" means hidden, so the next iv_menu tap opens it, and
	 * "0" means shown. Every other action that hides linear_menu also resets this to "1", so the
	 * next tap opens the menu again.
	 */
	String VISIBLE = "1";
	/**
	 * Status code posted to the server: "1" online, "0" offline, "2" away, the same codes stored
	 * under PREF_USER_CHAT_STATUS_LIVE. The status rows in onClick and the onPause and onResume
	 * methods set it before a task reads it on a background thread.
	 */
	String User_Chat_Status = "";
	private Calendar current;
	/**
	 * Same toggle scheme as VISIBLE, applied to the status popup layout_of_user_status.
	 */
	String VISIBLE_STATUS = "1";
	/**
	 * Each row is a map of the string fields copied from one JSON request object, such as sender,
	 * receiver, names, picture URLs, date, userstatus and receiver_reviewed. The first load clears
	 * these lists and refills them in place, while the reload task replaces them with new lists.
	 */
	ArrayList<HashMap<String, String>> SENT_DATA = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> RECEIVED_DATA = new ArrayList<HashMap<String, String>>();

	/**
	 * Both hold the device's default time zone ID, sent as the timezone field. TIMEZONE goes with
	 * the first load and TIMEZONE1 with the reload.
	 */
	String TIMEZONE = "";
	String TIMEZONE1 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_connect_request);
		// Must run before init, because init may start the load task that sends TIMEZONE.
		getGMTTime();
		init();

	}

	/**
	 * Reads the ID of the default zone from a fresh Calendar, so the server receives the zone the
	 * device is set to. The ID is a zone name, not an offset.
	 */
	private void getGMTTime() {
		current = Calendar.getInstance();
		TimeZone tzCurrent = current.getTimeZone();
		System.out.println("tzCurrent  ========== " + tzCurrent.getID());
		TIMEZONE = tzCurrent.getID();
		TIMEZONE1 = tzCurrent.getID();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ClickableViewAccessibility")
	private void init() {

		// Every new build of the screen starts on the received tab, whatever the shared static
		// held from another instance.
		FROM_SENT_OR_RECEIVED = "1";
		// The footer is set up first, so its navigation works even when the load below fails.
		Footer_VIEW();

		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);

		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);

		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		layout_of_sent_connect_request = (LinearLayout) findViewById(R.id.layout_of_sent_connect_request);
		iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);

		user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup = (ImageView) findViewById(R.id.user_popup);
		user_status = (ImageView) findViewById(R.id.user_status);

		online_layout = (LinearLayout) findViewById(R.id.online_layout);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		away_layout = (LinearLayout) findViewById(R.id.away_layout);
		layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);

		main_layout = (RelativeLayout) findViewById(R.id.main_layout);

		tv_received_request = (AiTextView) findViewById(R.id.tv_received_request);
		tv_sent_request = (AiTextView) findViewById(R.id.tv_sent_request);
		list_of_connect_request = (ListView) findViewById(R.id.list_of_connect_request);

		progressBarContainer = (FrameLayout) findViewById(R.id.progressBarContainer);
		tv_label = (AiTextView) findViewById(R.id.tv_label);

		// The chat icon shows the alternate drawable while Const.PUSH_QUICKBLOX_ID_DOT holds any
		// entries.
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} else {
			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}

		// The cached profile picture file is named from the stored user ID. If the file is missing
		// or unreadable, any exception falls back to the launcher icon. A file that opens but does
		// not decode gives a null bitmap, and in that case the rounded image is skipped.
		File filepath = Environment.getExternalStorageDirectory();
		File f = new File(filepath.getAbsolutePath() + "/Renvenix/"
				, "profile_pic" + Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "") + ".jpg");
		Bitmap b_1 = null;
		try {
			b_1 = BitmapFactory.decodeStream(new FileInputStream(f));
		} catch (Exception e) {
			b_1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}

		if (b_1 != null)
			user_popup.setImageBitmap(Utils.Round_Bitmap_new(
					getApplicationContext(), b_1, 1000));

		// Maps the stored live status to an icon: "1" online, "0" offline, "2" away, and any other
		// or missing value shows online. USER_STATUS repeats this mapping after a successful
		// change.
		if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")) {
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
		} else if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
		} else if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")) {
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
		} else {
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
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
		tv_received_request.setOnClickListener(this);
		tv_sent_request.setOnClickListener(this);

		// Any touch on the background closes both popups and resets their toggles. Returning false
		// leaves the event unconsumed, so the layout's own touch handling still runs.
		main_layout.setOnTouchListener(new OnTouchListener() {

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

				case MotionEvent.ACTION_MOVE:

					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";

					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";
					break;
				}
				return false;
			}
		});

		// Loads both request lists only when online. Otherwise an alert is shown and the lists
		// stay empty, so tapping either tab shows the empty label.
		if (Utils.isOnline(getApplicationContext())) {
			new USER_CONNECT_REQUEST_DATA().execute();
		} else {
			Utils.showAlert(ConnectRequest.this, Const.alertList.get("internet"), "OK");
		}

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {

		// Every branch except the two popup toggles first closes both popups and resets VISIBLE
		// and VISIBLE_STATUS to "1". A later tap on either header icon therefore opens its popup
		// rather than closing it.
		switch (v.getId()) {

		// Toggling the status popup always closes the menu first, so at most one of the two popups
		// is visible.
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

		// The three status rows differ only in the code put in User_Chat_Status ("1", "0" or "2")
		// before USER_STATUS posts it. The stored preference and the icon change only after the
		// server answers with code "0".
		case R.id.online_layout:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			User_Chat_Status = "1";
			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(ConnectRequest.this,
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
				Utils.showAlert(ConnectRequest.this,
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
				Utils.showAlert(ConnectRequest.this,
						Const.alertList.get("internet"), "OK");
			}

			break;

		case R.id.change_pass:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Intent i = new Intent(ConnectRequest.this, ChangePassword.class);
			startActivity(i);
			break;

		case R.id.suggestion:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i1 = new Intent(ConnectRequest.this,
					Popup_Suggestions.class);
			startActivity(i1);
			break;

		// Logout is posted to the server first. Local sign-in data is cleared in
		// LOGOUT.onPostExecute, and only when the server answers with code "0".
		case R.id.logout:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			if (Utils.isOnline(getApplicationContext())) {
				new LOGOUT().execute();
			} else {
				Utils.showAlert(ConnectRequest.this,
						Const.alertList.get("internet"), "OK");
			}

			break;

		case R.id.privacy_policy:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i11 = new Intent(ConnectRequest.this, PrivacyPolicy.class);
			startActivity(i11);
			break;

		case R.id.help:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i12 = new Intent(ConnectRequest.this, Help.class);
			i12.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i12.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i12);
			break;

		// Switches to received requests: it colors the tab texts, swaps the background drawable,
		// and builds a new adapter over RECEIVED_DATA, or shows tv_label when the list is empty.
		// It uses whatever the last load produced and makes no network call.
		case R.id.tv_received_request:

			FROM_SENT_OR_RECEIVED = "1";
			tv_sent_request.setTextColor(Color.parseColor("#696969"));
			tv_received_request.setTextColor(Color.parseColor("#ffffff"));
			layout_of_sent_connect_request.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_1));

			if (RECEIVED_DATA.size() > 0) {
				tv_label.setVisibility(View.GONE);
				list_of_connect_request.setVisibility(View.VISIBLE);
				ReceievedConnectRequestAdapter connectRequestAdapter = new ReceievedConnectRequestAdapter(
						ConnectRequest.this, RECEIVED_DATA);
				connectRequestAdapter.notifyDataSetChanged();
				list_of_connect_request.setAdapter(connectRequestAdapter);
			} else {
				tv_label.setVisibility(View.VISIBLE);
				list_of_connect_request.setVisibility(View.GONE);
			}

			break;

		case R.id.tv_sent_request:

			// Same as the received tab, for SENT_DATA with SentConnectRequestAdapter.
			FROM_SENT_OR_RECEIVED = "0";
			tv_received_request.setTextColor(Color.parseColor("#696969"));
			tv_sent_request.setTextColor(Color.parseColor("#ffffff"));

			layout_of_sent_connect_request.setBackgroundDrawable(getResources().getDrawable(R.drawable.rite_1));
			if (SENT_DATA.size() > 0) {
				tv_label.setVisibility(View.GONE);
				list_of_connect_request.setVisibility(View.VISIBLE);
				SentConnectRequestAdapter connectRequestAdapter = new SentConnectRequestAdapter(
						ConnectRequest.this, SENT_DATA);
				connectRequestAdapter.notifyDataSetChanged();
				list_of_connect_request.setAdapter(connectRequestAdapter);
			} else {
				tv_label.setVisibility(View.VISIBLE);
				list_of_connect_request.setVisibility(View.GONE);
			}

			break;

		default:
			break;
		}
	}

	// Adapter class
	public class ReceievedConnectRequestAdapter extends BaseAdapter {
		/**
		 * Rows are positions in interestLst, the same list object the activity passes in. getItem
		 * and getItemId both return the position itself.
		 */
		private Context context;
		ArrayList<HashMap<String, String>> interestLst;

		/**
		 * Holds the row most recently bound by getView. The click listeners created in getView
		 * read this field at the time they run.
		 */
		Viewholder localViewholder = null;

		public ReceievedConnectRequestAdapter(Activity context,
				ArrayList<HashMap<String, String>> interestLst) {
			this.context = context;
			this.interestLst = interestLst;
		}

		/**
		 * Positions whose accept/reject panel is open. The row click handler clears it before
		 * adding, so it holds at most one position, and getView shows the panel only for that row.
		 */
		ArrayList<Integer> integers = new ArrayList<Integer>();
		String eror_code = "";
		/**
		 * Inputs for API_REPLY_CONNECT_REQUEST, set by the accept or reject button just before the
		 * task starts. ACCEPT_DECLINE is "1" to accept and "2" to reject, and TO_ID is that row's
		 * sender ID. Because they are adapter fields, each new press overwrites them.
		 */
		String ACCEPT_DECLINE = "0", TO_ID = "";

		@Override
		public int getCount() {
			return interestLst.size();
		}

		@Override
		public Object getItem(int paramInt) {
			return paramInt;
		}

		@Override
		public long getItemId(int paramInt) {
			return paramInt;
		}

		@Override
		public View getView(final int paramInt, View paramView,
				ViewGroup paramViewGroup) {
			LayoutInflater localLayoutInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Child views are inflated and cached only for new rows, and recycled rows carry their
			// Viewholder in the tag. All per-row state below must therefore be set on every call.
			if (paramView == null) {
				paramView = localLayoutInflater.inflate(
						R.layout.row_connect_request_data, paramViewGroup,
						false);
				localViewholder = new Viewholder();
				localViewholder.tv_user_name = (AiTextView) paramView
						.findViewById(R.id.tv_user_name);
				localViewholder.user_image_new = (ImageView) paramView
						.findViewById(R.id.user_image_new);
				localViewholder.tv_request_status = (AiTextView) paramView
						.findViewById(R.id.tv_request_status);

				localViewholder.tv_date = (AiTextView) paramView
						.findViewById(R.id.tv_date);
				localViewholder.tv_time = (AiTextView) paramView
						.findViewById(R.id.tv_time);

				localViewholder.accept_reject_layoyt = (RelativeLayout) paramView
						.findViewById(R.id.accept_reject_layoyt);
				localViewholder.layout_main = (RelativeLayout) paramView
						.findViewById(R.id.layout_main);

				localViewholder.btn_accept = (AiTextView) paramView
						.findViewById(R.id.btn_accept);
				localViewholder.btn_reject = (AiTextView) paramView
						.findViewById(R.id.btn_reject);
				localViewholder.main_back = (RelativeLayout) paramView
						.findViewById(R.id.main_back);

				paramView.setTag(localViewholder);

			} else {
				localViewholder = (Viewholder) paramView.getTag();
			}
			// Panel visibility is recomputed from integers on each bind, because a recycled row
			// may still show the panel of a row it displayed before.
			if (integers.contains(paramInt)) {
				localViewholder.accept_reject_layoyt.setVisibility(View.VISIBLE);
			} else {
				localViewholder.accept_reject_layoyt.setVisibility(View.GONE);
			}

			// userstatus "0" is pending, "1" is accepted, and any other value is shown as
			// rejected.
			if (interestLst.get(paramInt).get("userstatus").equals("0")) {
				localViewholder.tv_request_status.setText("Request Pending");
			} else if (interestLst.get(paramInt).get("userstatus")
					.equals("1")) {
				localViewholder.tv_request_status.setText("Request Accepted");
			} else {
				localViewholder.tv_request_status.setText("Request Rejected");
			}

			// Picasso loads the trimmed sender picture URL through the rounding transformation and
			// shows the default profile drawable when the load fails.
			Picasso.with(context)
					.load(interestLst.get(paramInt)
							.get("sender_profile_pic").trim())
					.error(R.drawable.new_messages_profile)
					.transform(new ImageTrans_roundedcorner())
					.into(localViewholder.user_image_new);

			// Unreviewed requests (receiver_reviewed "0") get a bold name font and a dark, mostly
			// opaque background. Reviewed ones get the medium font and a transparent background.
			// Both branches set both values, so a recycled row does not keep the other style. The
			// font is loaded from assets on every bind.
			if (interestLst.get(paramInt).get("receiver_reviewed")
					.equals("0")) {
				Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
				localViewholder.tv_user_name.setTypeface(font);

				localViewholder.main_back.setBackgroundColor(Color
						.parseColor("#D9000000"));

			} else {
				Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Medium-webfont.ttf");
				localViewholder.tv_user_name.setTypeface(font);

				localViewholder.main_back.setBackgroundColor(Color
						.parseColor("#00000000"));
			}

			localViewholder.tv_user_name.setText("Connect Request from "+ interestLst.get(paramInt).get("sender_name"));

			// The date string is expected to start with "yyyy-MM-dd", and those first ten
			// characters are shown as dd-MM-yyyy.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date testDate = null;

			try {
				testDate = sdf.parse(interestLst.get(paramInt).get("date").substring(0, 10));
			} catch (Exception ex) {

			}
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			String newFormat = formatter.format(testDate);
			System.out.println(".....Date..." + newFormat);

			localViewholder.tv_date.setText(newFormat);

			// Characters 11 to 18 hold the time. The "HH:mm" pattern reads the hour and minute and
			// ignores the seconds after them, so 14:05:30 is shown as 02:05 PM.
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			Date testDate1 = null;

			try {
				testDate1 = sdf1.parse(interestLst.get(paramInt).get("date").substring(11, 19));
			} catch (Exception ex) {

			}
			SimpleDateFormat formatter1 = new SimpleDateFormat("hh:mm a");
			String newFormat1 = formatter1.format(testDate1);
			System.out.println(".....Date..." + newFormat1);

			localViewholder.tv_time.setText(newFormat1);

			// Only pending rows react. A tap on a closed row makes it the single open row, and a
			// tap on the open row closes it. notifyDataSetChanged then rebinds all rows, so any
			// other open panel closes.
			localViewholder.layout_main
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (interestLst.get(paramInt).get("userstatus")
									.equals("0")) {
								if (!integers.contains(paramInt)) {
									integers.clear();
									integers.add(paramInt);
									localViewholder.accept_reject_layoyt
											.setVisibility(View.VISIBLE);
									System.out.println("integers === "
											+ integers);
								} else if (integers.contains(paramInt)) {
									try {
										integers.remove(0);
									} catch (Exception e) {

									}
									localViewholder.accept_reject_layoyt
											.setVisibility(View.GONE);
									System.out.println("integerssss === "
											+ integers);
								}
								System.out.println("integers  size "
										+ integers.size());
								notifyDataSetChanged();
							}
						}
					});

			// Tapping the picture opens UserDetailView for the sender, passing the sender ID as
			// the "id" extra.
			localViewholder.user_image_new
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							System.out.println("USER_id === "
									+ interestLst.get(paramInt).get("sender"));
							Intent i = new Intent(context,
									UserDetailView.class);
							i.putExtra("id",
									interestLst.get(paramInt).get("sender"));
							context.startActivity(i);
						}
					});

			// Both buttons record the reply and the target before starting the task. When offline,
			// only the alert is shown and nothing is sent.
			localViewholder.btn_accept.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ACCEPT_DECLINE = "1";
					TO_ID = interestLst.get(paramInt).get("sender");
					if (Utils.isOnline(context)) {
						new API_REPLY_CONNECT_REQUEST().execute();
					} else {
						Utils.showAlert(context,Const.alertList.get("internet"), "OK");
					}
				}
			});

			localViewholder.btn_reject.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ACCEPT_DECLINE = "2";
					TO_ID = interestLst.get(paramInt).get("sender");
					if (Utils.isOnline(context)) {
						new API_REPLY_CONNECT_REQUEST().execute();
					} else {
						Utils.showAlert(context,Const.alertList.get("internet"), "OK");
					}
				}
			});

			return paramView;
		}

		class Viewholder {
			AiTextView tv_user_name, tv_request_status, btn_accept,
					btn_reject, tv_date, tv_time;
			RelativeLayout accept_reject_layoyt, layout_main, main_back;
			ImageView user_image_new;
		}

		/**
		 * Posts the reply (os, from_id as the stored user ID, to_id, reply) and reads error.code
		 * from the JSON response. eror_code is preset to "1", so a failed request, a missing body
		 * or malformed JSON all end in the error alert.
		 */
		class API_REPLY_CONNECT_REQUEST extends AsyncTask<String, Void, Void> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBarContainer.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(String... params) {
				eror_code = "1";

				String ALL_INTEREST_API = "http://social-app.example/ws/send_connect_request_reply.php";

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);

				nameValuePairs.add(new BasicNameValuePair("os", "droid"));

				nameValuePairs.add(new BasicNameValuePair("from_id",Pref.getValue(context,Const.PREF_USER_ID, "")));

				nameValuePairs.add(new BasicNameValuePair("to_id", TO_ID));
				nameValuePairs.add(new BasicNameValuePair("reply", ACCEPT_DECLINE));

				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();
					System.out.println("====API_REPLY_CONNECT_REQUEST=====: "+ response);

					if (resEntity != null) {

						String responseStr = EntityUtils.toString(resEntity).trim();
						System.out.println("API_REPLY_CONNECT_REQUEST"+ responseStr);

						if (responseStr != null) {
							JSONObject json_obj = new JSONObject(responseStr);
							JSONObject error_obj = json_obj.getJSONObject("error");
							eror_code = error_obj.getString("code");
						}
					}

				} catch (UnsupportedEncodingException e) {
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				} catch (JSONException e) {
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				progressBarContainer.setVisibility(View.GONE);

				if (eror_code.equals("1")) {
					Utils.showAlert(context,
							Const.alertList.get("something_went_wrong"), "OK");
				} else {
					// On success the list is redrawn at once with the current rows, and again when
					// USER_CONNECT_REQUEST_DATA_REVISE returns the server's updated rows.
					notifyDataSetChanged();

					if (Utils.isOnline(getApplicationContext())) {
						new USER_CONNECT_REQUEST_DATA_REVISE().execute();
					} else {
						Utils.showAlert(ConnectRequest.this, Const.alertList.get("internet"), "OK");
					}

				}
			}
		}

		/**
		 * Picasso transformation that draws an opaque rounded rectangle as a mask and paints the
		 * source through it with SRC_IN, so only pixels inside the shape remain; it then strokes
		 * the outline. The output keeps the source size. The source is recycled because Picasso
		 * expects the input to be recycled when a new bitmap is returned.
		 */
		public class ImageTrans_roundedcorner implements Transformation {

			private int mCornerRadius = 20000;
			/**
			 * Stroke width of the outline. At 0, Android draws a one-pixel hairline.
			 */
			int cornerwidth = 0;

			@Override
			public Bitmap transform(Bitmap source) {
				Bitmap output = Bitmap.createBitmap(source.getWidth(), source
						.getHeight(), Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(output);

				Paint paint = new Paint();
				Rect rect = new Rect(0, 0, source.getWidth(), source
						.getHeight());
				RectF rectF = new RectF(rect);

				float roundPx = mCornerRadius;

				paint.setAntiAlias(true);
				canvas.drawARGB(0, 0, 0, 0);
				paint.setColor(0xff000000);
				canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(source, rect, rect, paint);
				paint.setStyle(Paint.Style.STROKE);

				System.out.println("cornerwidth ======== " + cornerwidth);

				paint.setStrokeWidth(cornerwidth);
				canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);

				if (source != output) {
					source.recycle();
				}

				return output;
			}

			/**
			 * Picasso uses this key to cache transformed results, so every instance of this class
			 * shares one cache key.
			 */
			@Override
			public String key() {
				return "grayscaleTransformation()";
			}
		}

	}

	/**
	 * Crops a bitmap to a circle inside a 4-pixel transparent margin and rings it with a white
	 * 5-pixel border. For a 100x80 source, the output is 108x88 and the circle is centred at (54,
	 * 44) with radius 40, so the wider image loses 10 pixels on its left and right edges. Returns
	 * null for a null input and recycles the input otherwise.
	 */
	public static Bitmap Round_Bitmap(Bitmap myBitmap, int mCornerRadius) {
		Bitmap output = null;

		if (myBitmap != null) {
			// take width and height of source bitmap
			int w = myBitmap.getWidth();
			int h = myBitmap.getHeight();

			int radius = Math.min(h / 2, w / 2);

			// add 8 pixels of padding for the border.
			output = Bitmap.createBitmap(w + 8, h + 8, Bitmap.Config.ARGB_8888);

			// get canvas for draw into output bitmap.
			Paint p = new Paint();
			p.setAntiAlias(true);
			Canvas c = new Canvas(output);

			// set color transparent to output image.
			c.drawARGB(0, 0, 0, 0);

			p.setStyle(Paint.Style.FILL);

			// draw a filled circle as the mask in output image.
			c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

			// set SRC_IN mode to image source and draw the image into the
			// circle bounds.
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// The bitmap is offset by 4 so it lines up with the circle drawn inside the same
			// margin. SRC_IN keeps only the pixels that overlap the circle.
			c.drawBitmap(myBitmap, 4, 4, p);

			// draw a white circular border into output image.
			p.setXfermode(null);
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.WHITE);
			p.setStrokeWidth(5);
			c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

			if (myBitmap != output) {
				myBitmap.recycle();
			}

		}
		return output;
	}

	/**
	 * Downloads and decodes an image, then scales it to 100x100 without filtering, ignoring aspect
	 * ratio. Returns null on any I/O failure or when the data cannot be decoded. It performs
	 * network I/O, so it must not run on the main thread.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
			}
		} catch (IOException e) {
			return null;
		}
		return bitmap;
	}

	/**
	 * Posts os and the stored user ID to the logout endpoint and keeps the server's error.code in
	 * eror_code2.
	 */
	private class LOGOUT extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarContainer.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {

			String ALL_INTEREST_API = "http://social-app.example/ws/logout.php";
			System.out
					.println("===API_LOGOUT==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id",
					Pref.getValue(getApplicationContext(), Const.PREF_USER_ID,
							"")));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {

					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_LOGOUT===========" + responseStr);

					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj
								.getJSONObject("error");
						eror_code2 = error_obj.getString("code");
					}
				}

			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} catch (JSONException e) {
			}

			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBarContainer.setVisibility(View.GONE);
			// Only a "0" result signs the user out locally. The current User_Chat_Status is
			// written back first, and then cleanup depends on the login flags. When
			// MainActivity.FACEBOOK_LOGIN is "yes", the active Session is closed and preferences
			// are cleared. When GOOGLE_PLUS_LOGIN is "yes", googlePlusLogout runs. When CHECK_BOX
			// is "1", ClearPrefREMEMBER is used. Otherwise ClearPref is used.
			if (eror_code2.equals("0")) {

				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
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
	 * Sends the same status request as USER_STATUS, but shows no progress overlay and does not
	 * update the stored status or the icon. onPause and onResume use it, so a lifecycle change
	 * never alters the status the user chose.
	 */
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				String ALL_INTEREST_API = "http://social-app.example/ws/set_chat_status.php";
				System.out.println("===API_SET_USER_CHAT_STATUS=========="
						+ ALL_INTEREST_API);

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);

				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs.add(new BasicNameValuePair("user_id",
						Pref.getValue(getApplicationContext(),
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

	/**
	 * Wires the shared footer. The request tab gets a fixed highlight color to mark the current
	 * screen, and each other tab starts its own screen.
	 */
	private void Footer_VIEW() {
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());
		footer.request_layout.setBackgroundColor(Color.parseColor("#1A559B"));

		footer.home_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ConnectRequest.this, HomeScreen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		footer.chat_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ConnectRequest.this, ManageConnection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		footer.broadcast_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                Intent i = new Intent(ConnectRequest.this, BroadcastActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		footer.msg_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                Intent i = new Intent(ConnectRequest.this, MessageBroadcast.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

	}

	/**
	 * Posts User_Chat_Status with the user ID. On code "0", it stores the value as the live status
	 * and refreshes the header icon with the same mapping used in init.
	 */
	private class USER_STATUS extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarContainer.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {

			String ALL_INTEREST_API = "http://social-app.example/ws/set_chat_status.php";
			System.out
					.println("===API_SET_USER_CHAT_STATUS=========="
							+ ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id",
					Pref.getValue(getApplicationContext(), Const.PREF_USER_ID,
							"")));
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
						JSONObject error_obj = json_obj
								.getJSONObject("error");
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

		@SuppressWarnings("deprecation")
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
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
				} else if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
				} else if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")) {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
				} else {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
				}

			}
		}
	}

	/**
	 * Going to the background turns an online status ("1") into away ("2") on the server, and
	 * leaves offline or away alone. The stored preference stays "1", which is what onResume reads.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			User_Chat_Status = "2";
			new STATUS_IN_BACKGROUND().execute();
		}
	}

	/**
	 * When the stored status is online, resending "1" undoes the away status set in onPause.
	 * onResume also runs after onCreate, so opening the screen sends it once.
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
	 * First load of both lists, shown with the progress overlay. error_request starts empty, so
	 * any network or parse failure leads to the error alert.
	 */
	private class USER_CONNECT_REQUEST_DATA extends
			AsyncTask<String, Void, Void> {

		String error_request = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarContainer.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {

			String ALL_INTEREST_API = "http://social-app.example/ws/getconnect_request_list.php";
			System.out.println("===API_USER_CONNECT_REQUEST_DATA==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			// Posts os, the stored user ID and the device time zone ID. The response JSON holds
			// error.code and a feed object with sent and received arrays.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id",Pref.getValue(getApplicationContext(),Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("timezone", TIMEZONE));
			System.out.println("TIMEZONE "+ TIMEZONE + "PREF_USER_ID "+ Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, ""));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("Reponse OF API_USER_CONNECT_REQUEST_DATA   "+ responseStr);

					// The lists are cleared on the background thread, and the new rows are then
					// added to the same list objects that the adapters read.
					SENT_DATA.clear();
					RECEIVED_DATA.clear();

					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						error_request = error_obj.getString("code");

						JSONObject jsn_feed = json_obj.getJSONObject("feed");

						JSONArray json_array_sent = jsn_feed.getJSONArray("sent");

						for (int i = 0; i < json_array_sent.length(); i++) {

							JSONObject sent_object = json_array_sent.getJSONObject(i);

							// Every field is read with getString, so a row missing any of these
							// keys raises JSONException and stops the parse.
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
							String userstatus = sent_object.getString("userstatus");

							HashMap<String, String> sent_Data = new HashMap<String, String>();
							sent_Data.put("cat_name", cat_name);
							sent_Data.put("id", id);
							sent_Data.put("type", type);
							sent_Data.put("activit_id", activit_id);
							sent_Data.put("in_interest", in_interest);
							sent_Data.put("sender", sender);
							sent_Data.put("receiver", receiver);
							sent_Data.put("receiver_reviewed", receiver_reviewed);
							sent_Data.put("date", date);
							sent_Data.put("sender_name", sender_name);
							sent_Data.put("receiver_name", receiver_name);
							sent_Data.put("sender_profile_pic", sender_profile_pic);
							sent_Data.put("receiver_profile_pic", receiver_profile_pic);
							sent_Data.put("userstatus", userstatus);

							// Sent rows keep the server's order. The received array below is
							// parsed the same way into RECEIVED_DATA.
							SENT_DATA.add(sent_Data);
						}

						JSONArray received_array = jsn_feed.getJSONArray("received");

						for (int i = 0; i < received_array.length(); i++) {

							JSONObject received_object = received_array
									.getJSONObject(i);

							String cat_name = received_object
									.getString("cat_name");
							String id = received_object.getString("id");
							String type = received_object.getString("type");
							String activit_id = received_object
									.getString("activit_id");
							String in_interest = received_object
									.getString("in_interest");
							String sender = received_object.getString("sender");
							String receiver = received_object
									.getString("receiver");
							String receiver_reviewed = received_object
									.getString("receiver_reviewed");
							String date = received_object.getString("date");
							String sender_name = received_object
									.getString("sender_name");
							String receiver_name = received_object
									.getString("receiver_name");
							String sender_profile_pic = received_object
									.getString("sender_profile_pic");
							String receiver_profile_pic = received_object
									.getString("receiver_profile_pic");
							String userstatus = received_object
									.getString("userstatus");

							HashMap<String, String> received_map = new HashMap<String, String>();
							received_map.put("cat_name", cat_name);
							received_map.put("id", id);
							received_map.put("type", type);
							received_map.put("activit_id", activit_id);
							received_map.put("in_interest", in_interest);
							received_map.put("sender", sender);
							received_map.put("receiver", receiver);
							received_map.put("receiver_reviewed",
									receiver_reviewed);
							received_map.put("date", date);
							received_map.put("sender_name", sender_name);
							received_map.put("receiver_name", receiver_name);
							received_map.put("sender_profile_pic",
									sender_profile_pic);
							received_map.put("receiver_profile_pic",
									receiver_profile_pic);
							received_map.put("userstatus", userstatus);

							RECEIVED_DATA.add(received_map);
						}

						System.out.println("Connect Request Sent Data========== "
								+ SENT_DATA);
						System.out
								.println("Connect Request Received Data========== "
										+ RECEIVED_DATA);
					}
				}

			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} catch (JSONException e) {
			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBarContainer.setVisibility(View.GONE);
			// On code "0", the tab chosen by FROM_SENT_OR_RECEIVED gets a fresh adapter, or
			// tv_label when its list is empty. Any other code shows the generic error alert.
			if (error_request.equals("0")) {

				if (FROM_SENT_OR_RECEIVED.equals("0")) {
					if (SENT_DATA.size() > 0) {
						tv_label.setVisibility(View.GONE);
						list_of_connect_request.setVisibility(View.VISIBLE);
						SentConnectRequestAdapter connectRequestAdapter = new SentConnectRequestAdapter(
								ConnectRequest.this, SENT_DATA);
						connectRequestAdapter.notifyDataSetChanged();
						list_of_connect_request
								.setAdapter(connectRequestAdapter);
					} else {
						tv_label.setVisibility(View.VISIBLE);
						list_of_connect_request.setVisibility(View.GONE);
					}
				} else {
					if (RECEIVED_DATA.size() > 0) {
						tv_label.setVisibility(View.GONE);
						list_of_connect_request.setVisibility(View.VISIBLE);
						ReceievedConnectRequestAdapter connectRequestAdapter = new ReceievedConnectRequestAdapter(
								ConnectRequest.this, RECEIVED_DATA);
						connectRequestAdapter.notifyDataSetChanged();
						list_of_connect_request
								.setAdapter(connectRequestAdapter);
					} else {
						tv_label.setVisibility(View.VISIBLE);
						list_of_connect_request.setVisibility(View.GONE);
					}
				}

			} else {
				Utils.showAlert(ConnectRequest.this,
						Const.alertList.get("something_went_wrong"), "OK");
			}
		}
	}

	/**
	 * Reload that runs after a reply. It parses into new lists held by the task and shows no
	 * overlay. Only on code "0" does it swap them into SENT_DATA and RECEIVED_DATA, so a failed
	 * reload leaves the shown rows unchanged.
	 */
	private class USER_CONNECT_REQUEST_DATA_REVISE extends
			AsyncTask<String, Void, Void> {

		String error_request = "";
		ArrayList<HashMap<String, String>> sentList, receivedList;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			String ALL_INTEREST_API = "http://social-app.example/ws/getconnect_request_list.php";
			System.out.println("===API_USER_CONNECT_REQUEST_DATA==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
			System.out.println("TIMEZONE "+ TIMEZONE1 + "PREF_USER_ID "+ Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, ""));
			nameValuePairs.add(new BasicNameValuePair("timezone", TIMEZONE1));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("Reponse OF API_USER_CONNECT_REQUEST_DATA   "+ responseStr);

					// New lists are allocated only after a body arrives. If there is no body or an
					// exception occurs first, they stay null, but error_request also stays empty,
					// so the swap never runs.
					sentList = new ArrayList<HashMap<String, String>>();
					receivedList = new ArrayList<HashMap<String, String>>();

					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj
								.getJSONObject("error");
						error_request = error_obj.getString("code");

						JSONObject jsn_feed = json_obj.getJSONObject("feed");

						JSONArray json_array_sent = jsn_feed.getJSONArray("sent");

						for (int i = 0; i < json_array_sent.length(); i++) {

							JSONObject sent_object = json_array_sent
									.getJSONObject(i);

							String cat_name = sent_object.getString("cat_name");
							String id = sent_object.getString("id");
							String type = sent_object.getString("type");
							String activit_id = sent_object
									.getString("activit_id");
							String in_interest = sent_object
									.getString("in_interest");
							String sender = sent_object.getString("sender");
							String receiver = sent_object
									.getString("receiver");
							String receiver_reviewed = sent_object
									.getString("receiver_reviewed");
							String date = sent_object.getString("date");
							String sender_name = sent_object
									.getString("sender_name");
							String receiver_name = sent_object
									.getString("receiver_name");
							String sender_profile_pic = sent_object
									.getString("sender_profile_pic");
							String receiver_profile_pic = sent_object
									.getString("receiver_profile_pic");
							String userstatus = sent_object
									.getString("userstatus");

							HashMap<String, String> sent_Data = new HashMap<String, String>();
							sent_Data.put("cat_name", cat_name);
							sent_Data.put("id", id);
							sent_Data.put("type", type);
							sent_Data.put("activit_id", activit_id);
							sent_Data.put("in_interest", in_interest);
							sent_Data.put("sender", sender);
							sent_Data.put("receiver", receiver);
							sent_Data.put("receiver_reviewed",
									receiver_reviewed);
							sent_Data.put("date", date);
							sent_Data.put("sender_name", sender_name);
							sent_Data.put("receiver_name", receiver_name);
							sent_Data.put("sender_profile_pic",
									sender_profile_pic);
							sent_Data.put("receiver_profile_pic",
									receiver_profile_pic);
							sent_Data.put("userstatus", userstatus);

							sentList.add(sent_Data);
						}

						JSONArray received_array = jsn_feed
								.getJSONArray("received");

						for (int i = 0; i < received_array.length(); i++) {

							JSONObject received_object = received_array
									.getJSONObject(i);

							String cat_name = received_object
									.getString("cat_name");
							String id = received_object.getString("id");
							String type = received_object.getString("type");
							String activit_id = received_object
									.getString("activit_id");
							String in_interest = received_object
									.getString("in_interest");
							String sender = received_object.getString("sender");
							String receiver = received_object
									.getString("receiver");
							String receiver_reviewed = received_object
									.getString("receiver_reviewed");
							String date = received_object.getString("date");
							String sender_name = received_object
									.getString("sender_name");
							String receiver_name = received_object
									.getString("receiver_name");
							String sender_profile_pic = received_object
									.getString("sender_profile_pic");
							String receiver_profile_pic = received_object
									.getString("receiver_profile_pic");
							String userstatus = received_object
									.getString("userstatus");

							HashMap<String, String> received_map = new HashMap<String, String>();
							received_map.put("cat_name", cat_name);
							received_map.put("id", id);
							received_map.put("type", type);
							received_map.put("activit_id", activit_id);
							received_map.put("in_interest", in_interest);
							received_map.put("sender", sender);
							received_map.put("receiver", receiver);
							received_map.put("receiver_reviewed",
									receiver_reviewed);
							received_map.put("date", date);
							received_map.put("sender_name", sender_name);
							received_map.put("receiver_name", receiver_name);
							received_map.put("sender_profile_pic",
									sender_profile_pic);
							received_map.put("receiver_profile_pic",
									receiver_profile_pic);
							received_map.put("userstatus", userstatus);

							receivedList.add(received_map);
						}

						System.out
								.println("Connect Request Sent Data========== "
										+ sentList);
						System.out
								.println("Connect Request Received Data========== "
										+ receivedList);
					}
				}

			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} catch (JSONException e) {
			}

			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (error_request.equals("0")) {
				SENT_DATA = sentList;
				RECEIVED_DATA = receivedList;
				// Each successful reload lowers the unread request count, kept as a string in
				// Const.PREF_USER_CR_UNREAD, by one unless it is already "0", so "3" becomes "2".
				if (!Const.PREF_USER_CR_UNREAD.equals("0")) {
					Const.PREF_USER_CR_UNREAD = (Integer.parseInt(Const.PREF_USER_CR_UNREAD) - 1) + "";
				}

				// A non-zero count is shown on the footer's request badge, and at zero the badge
				// is hidden.
				if (!Const.PREF_USER_CR_UNREAD.equals("0") && Const.PREF_USER_CR_UNREAD != null) {
					Footer.dot_on_request_layout.setVisibility(View.VISIBLE);
					Footer.tv_dot_request.setText(Const.PREF_USER_CR_UNREAD);
				} else {
					Footer.dot_on_request_layout.setVisibility(View.GONE);
				}

				// Same tab selection as the first load, now over the swapped-in lists.
				if (FROM_SENT_OR_RECEIVED.equals("0")) {
					if (SENT_DATA.size() > 0) {
						tv_label.setVisibility(View.GONE);
						list_of_connect_request.setVisibility(View.VISIBLE);
						SentConnectRequestAdapter connectRequestAdapter = new SentConnectRequestAdapter(ConnectRequest.this, SENT_DATA);
						connectRequestAdapter.notifyDataSetChanged();
						list_of_connect_request.setAdapter(connectRequestAdapter);
					} else {
						tv_label.setVisibility(View.VISIBLE);
						list_of_connect_request.setVisibility(View.GONE);
					}
				} else {
					if (RECEIVED_DATA.size() > 0) {
						tv_label.setVisibility(View.GONE);
						list_of_connect_request.setVisibility(View.VISIBLE);
						ReceievedConnectRequestAdapter connectRequestAdapter = new ReceievedConnectRequestAdapter(ConnectRequest.this, RECEIVED_DATA);
						connectRequestAdapter.notifyDataSetChanged();
						list_of_connect_request.setAdapter(connectRequestAdapter);
					} else {
						tv_label.setVisibility(View.VISIBLE);
						list_of_connect_request.setVisibility(View.GONE);
					}
				}

			} else {
				Utils.showAlert(ConnectRequest.this, Const.alertList.get("something_went_wrong"), "OK");
			}
		}
	}

}
