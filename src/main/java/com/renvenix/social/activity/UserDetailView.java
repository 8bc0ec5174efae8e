/*
 * Shows another user's profile, the connection state between that user and the signed-in user, and
 * the actions that state allows. init reads the other user's id from the "id" intent extra, logs
 * into the chat service and starts VIEW_OTHER_PROFILE. That task fills the profile views and
 * chooses which of the connect, accept, decline and block buttons appear. Clicks start further
 * AsyncTasks that POST form fields and write the server's "error.code" into shared String fields,
 * which their onPostExecute then reads on the UI thread. A connection reply always re-runs
 * VIEW_OTHER_PROFILE so the buttons are redrawn from server state, and onPause/onResume push the
 * user's own chat status as away or online.
 */
package com.renvenix.social.activity;

import Adapters.CommonAdapter;
import Adapters.HomeInterestAdapter;
import Adapters.UserViewInterestAdapter;

import Backend.ChatService;

import Uc.AiTextView;
import Uc.HorizontialListView1;
import Uc.HorizontialListView2;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.renvenix.social.R;
import com.facebook.Session;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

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
 * One activity instance is the click listener for every view registered in init, so onClick tells
 * the actions apart by view id.
 */
public class UserDetailView extends GPlusBaseActivity implements View.OnClickListener {
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Written by VIEW_OTHER_PROFILE, CONNECT_USER and API_REPLY_CONNECT_REQUEST in doInBackground
	 * and read in their onPostExecute. Nothing resets it before a request, so a request that
	 * throws before parsing leaves the code from the previous task in place.
	 */
	String eror_code = "";
	String chums_msgs = "";
	LinearLayout ticl_layout;
	String user_name, user_occupation = "", user_gender = "", user_age = "",
			user_city = "", user_state = "", user_college = "",
			user_contact = "";
	String VISIBLE = "1";
	/**
	 * "1" means the gone_layout section is collapsed and "0" means it is expanded; only the
	 * ticl_layout click flips it.
	 */
	String VISIBLE_TICK = "1";
	/**
	 * Holds the server's "call_sms" flag. When the users are not connected or blocked, "1" shows
	 * the call and SMS buttons and the phone number.
	 */
	String call_sms;
	String DESC_MESSAGE;
	/**
	 * These are static, so they always hold the arrow views of the most recently created instance
	 * of this activity.
	 */
	public static ImageView left_arrow, right_arrow, left_arrow1, right_arrow1;
	/**
	 * Stays empty until the profile loads. The chat click does nothing while it is empty, and
	 * otherwise parses it with Integer.parseInt.
	 */
	String quick_blox_id = "";
	/**
	 * Static, so every instance shares this list. VIEW_OTHER_PROFILE clears it in onPreExecute and
	 * refills it, and merge also appends to it.
	 */
	static ArrayList<HashMap<String, String>> common_intersList = new ArrayList<HashMap<String, String>>();

	/** USER VIEW ACTIVITY **/
	String u_id;
	String cover_pic;
	String profile_pic;
	/**
	 * Copied from the response's "connect_detail" object: the ids of the request's sender and
	 * receiver, its status code and whether any request exists ("1") or not ("0").
	 */
	String from_id_request, to_id_request, status_request, request_already_sent_request;
	AiTextView tv_user_name, tv_common_intrested, tv_plan_fun, tv_bussiness,
			tv_gender, tv_mobile, tv_college, tv_user_city, tv_what, tv_what1,
			btn_accept, btn_decline, btn_block, suggestion;
	RelativeLayout gone_layout;
	ImageView iv_user_cover, iv_user_profile, iv_down, iv_up;
	HorizontialListView2 lv_all_interest;
	HorizontialListView1 lv_common_interest;
	CommonAdapter hom_common_adapter;
	HomeInterestAdapter hom_int_adapter;
	/**
	 * The other user's chat status from the profile response. onPostExecute copies "0", "1" or "2"
	 * into Const.PREF_CHAT_ON_OFF.
	 */
	String chat_status = "0";
	RelativeLayout chat_layout, call_layout, sms_layout;
	ScrollView scrollview_home;
	AiTextView tv_connection, btn_connection;

	AiTextView logout, change_pass, privacy_policy, help;
	LinearLayout linear_menu;
	QBUser user;
	ImageView iv_menu, iv_chat1;
	RelativeLayout user_popup_layout;
	ImageView user_popup, user_status;
	LinearLayout online_layout, offline_layout, away_layout,
			layout_of_user_status;
	/**
	 * Error code of the LOGOUT task only, kept apart from eror_code so that a logout cannot change
	 * the profile tasks' result.
	 */
	String eror_code2 = "";
	ArrayList<HashMap<String, String>> usr_intersList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> my_intersList = new ArrayList<HashMap<String, String>>();
	/**
	 * Open state of the overflow menu: "1" means hidden, so the next iv_menu tap shows it and sets
	 * "0".
	 */
	String VISIBLE_1 = "1";
	/**
	 * Reply code sent as "reply" by API_REPLY_CONNECT_REQUEST. The click handlers set 1 for
	 * ACCEPT, 2 for DECLINE, 3 for BLOCK, 4 for DISCONNECT and 5 for UNBLOCK.
	 */
	String ACCEPT_DECLINE = "";
	/**
	 * Error code of the two chat status tasks. USER_STATUS reads it after its request;
	 * STATUS_IN_BACKGROUND writes it too.
	 */
	String eror_code1 = "";
	/**
	 * Signed-in user's own chat status to send: "1" online, "0" offline, "2" away, matching the
	 * status icons. onPause and onResume reload it from preferences.
	 */
	String User_Chat_Status = "";
	/**
	 * "1" means the status popup (layout_of_user_status) is hidden, and "0" means it is shown.
	 */
	String VISIBLE_STATUS = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_view_screen);
		// init looks up views and wires listeners, so it has to follow setContentView.
		init();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void init() {
		// ============= Chat CODE==================//
		user = new QBUser();
		ChatService.initIfNeed(UserDetailView.this);
		String user_id = Pref.getValue(UserDetailView.this, Const.PREF_USER_ID,"");
		user.setLogin(user_id + "@renvenix");
		user.setPassword("CHAT_PASSWORD_PLACEHOLDER");

		ChatService.getInstance().login(user, new QBEntityCallbackImpl() {
			@Override
			public void onSuccess() {
				Pref.setValue(UserDetailView.this, Const.PREF_QUICBLOX_ID,
						user.getId() + "");
				System.out.println("===========successfully loggedIn=========="
						+ user.toString());
			}

			@Override
			public void onError(List errors) {
			}
		});
		// Wires the footer tabs before the rest of the screen is set up.
		Footer_VIEW();
		// The id of the user being viewed. It is sent as "other_user_id" when fetching the profile
		// and as "to_id" for connect requests and replies.
		u_id = getIntent().getStringExtra("id");
		System.out.println("================MY USER ID================" + u_id);
		/** FIND ID'S **/
		iv_up = (ImageView) findViewById(R.id.iv_up);
		iv_down = (ImageView) findViewById(R.id.iv_down);
		iv_user_cover = (ImageView) findViewById(R.id.iv_user_cover);
		iv_user_profile = (ImageView) findViewById(R.id.iv_user_profile);
		tv_user_name = (AiTextView) findViewById(R.id.tv_user_name);
		tv_common_intrested = (AiTextView) findViewById(R.id.tv_common_intrested);
		tv_plan_fun = (AiTextView) findViewById(R.id.tv_plan_fun);
		suggestion = (AiTextView) findViewById(R.id.suggestion);
		suggestion.setOnClickListener(this);
		left_arrow = (ImageView) findViewById(R.id.left_arrow);
		right_arrow = (ImageView) findViewById(R.id.right_arrow);
		left_arrow1 = (ImageView) findViewById(R.id.left_arrow1);
		right_arrow1 = (ImageView) findViewById(R.id.right_arrow1);
		tv_connection = (AiTextView) findViewById(R.id.tv_community);
		btn_connection = (AiTextView) findViewById(R.id.btn_connection);
		ticl_layout = (LinearLayout) findViewById(R.id.ticl_layout);
		gone_layout = (RelativeLayout) findViewById(R.id.gone_layout);
		lv_common_interest = (HorizontialListView1) findViewById(R.id.lv_common_interest);
		lv_all_interest = (HorizontialListView2) findViewById(R.id.lv_all_interest);
		tv_what = (AiTextView) findViewById(R.id.tv_what);
		tv_what1 = (AiTextView) findViewById(R.id.tv_what1);
		btn_accept = (AiTextView) findViewById(R.id.btn_accept);
		btn_decline = (AiTextView) findViewById(R.id.btn_decline);
		btn_block = (AiTextView) findViewById(R.id.btn_block);

		tv_user_city = (AiTextView) findViewById(R.id.tv_user_city);
		tv_gender = (AiTextView) findViewById(R.id.tv_gender);
		tv_mobile = (AiTextView) findViewById(R.id.tv_mobile);
		tv_college = (AiTextView) findViewById(R.id.tv_college);
		tv_bussiness = (AiTextView) findViewById(R.id.tv_bussiness);
		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		chat_layout = (RelativeLayout) findViewById(R.id.chat_layout);
		call_layout = (RelativeLayout) findViewById(R.id.call_layout);
		sms_layout = (RelativeLayout) findViewById(R.id.sms_layout);
		scrollview_home = (ScrollView) findViewById(R.id.scrollview_home);
		iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);
		user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup = (ImageView) findViewById(R.id.user_popup);
		user_status = (ImageView) findViewById(R.id.user_status);
		online_layout = (LinearLayout) findViewById(R.id.online_layout);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		away_layout = (LinearLayout) findViewById(R.id.away_layout);
		layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);
		
		// The chat icon shows its highlighted drawable while Const.PUSH_QUICKBLOX_ID_DOT holds any
		// entries.
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} else {
			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}
		
			// Loads the signed-in user's own photo from external storage, from a file named
			// "profile_pic" plus the user id plus ".jpg". Any exception, such as a missing file,
			// falls back to the launcher icon. The null check covers a file that exists but cannot
			// be decoded. Utils.Round_Bitmap_new is given 1000 as its last argument.
			File filepath = Environment.getExternalStorageDirectory();

			File f = new File(filepath.getAbsolutePath()+"/Renvenix/",
					"profile_pic"
							+ Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "") + ".jpg");
			Bitmap b_1 = null;
			try {
				b_1 = BitmapFactory.decodeStream(new FileInputStream(f));
			} catch (Exception e) {
				b_1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			}
			if (b_1 != null) {
				user_popup.setImageBitmap(Utils.Round_Bitmap_new(getApplicationContext(), b_1, 1000));
			}
		/**USER OFFLINE/ONLINE/AWAY*/
		if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")){
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
		}else if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")){
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
		}else if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")){
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
		}else{
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
		}
		
		user_popup_layout.setOnClickListener(this);
		online_layout.setOnClickListener(this);
		offline_layout.setOnClickListener(this);
		away_layout.setOnClickListener(this);
		
		
		// Any touch on the scroll view closes the menu and the status popup. Returning false lets
		// the ScrollView still handle the touch, so scrolling keeps working.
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

		// Initialises the shared Universal Image Loader singleton with its default configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Without a connection the profile is never requested, so the views keep their layout
		// defaults and only an alert is shown.
		if (Utils.isOnline(getApplicationContext())) {
			new VIEW_OTHER_PROFILE().execute();
		} else {
			Utils.showAlert(this, Const.alertList.get("internet"),"OK");
		}
		// The chat click disables chat_layout, and onResume enables it again, so a second tap
		// cannot start another dialog creation while the first is running.
		chat_layout.setEnabled(true);
		btn_connection.setOnClickListener(this);
		ticl_layout.setOnClickListener(this);
		iv_menu.setOnClickListener(this);
		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);
		btn_accept.setOnClickListener(this);
		btn_decline.setOnClickListener(this);
		chat_layout.setOnClickListener(this);
		call_layout.setOnClickListener(this);
		sms_layout.setOnClickListener(this);
		btn_block.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Nearly every branch first hides the overflow menu and the status popup and resets their
		// flags, so at most one overlay is open after any tap.
		switch (v.getId()) {
		case R.id.main_layout:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			break;
		case R.id.user_popup_layout:
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			// Toggles the status popup: "1" shows it and sets "0", and "0" hides it and sets "1".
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

			if (VISIBLE_1.equals("1")) {
				linear_menu.setVisibility(View.VISIBLE);
				VISIBLE_1 = "0";
			} else if (VISIBLE_1.equals("0")) {
				linear_menu.setVisibility(View.GONE);
				VISIBLE_1 = "1";
			} 
			break;
		// Opens a private chat with the viewed user. It puts the user's name and photo URL into
		// Const for the chat screen and asks the private chat manager to create the dialog for the
		// user's chat id. On success the dialog is passed to startSingleChat, and on error the
		// error list is shown in an alert.
		case R.id.chat_layout:
			chat_layout.setEnabled(false);
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			if (!quick_blox_id.equals("")) {
				// final_lst is cleared first so that the occupant list holds only this one user's
				// id.
				Const.final_lst.clear();
				Const.PREF_QUICKBLOX_CHAT_NAME = user_name;
				Const.PREF_QUICKBLOX_CHAT_URL = profile_pic;
				// Integer.parseInt throws NumberFormatException if the server sent a chat id that
				// is not a number.
				Const.final_lst.add(Integer.parseInt(quick_blox_id));
				QBDialog dialog = new QBDialog();
				dialog.setType(QBDialogType.PRIVATE);
				dialog.setOccupantsIds(Const.final_lst);

				QBPrivateChatManager privateChatManager = QBChatService
						.getInstance().getPrivateChatManager();

				if (privateChatManager != null) {
					privateChatManager.createDialog(
							Integer.parseInt(quick_blox_id),
							new QBEntityCallbackImpl<QBDialog>() {
								@Override
								public void onSuccess(QBDialog dialog,
										Bundle args) {
									System.out
											.println("OKKKKKKKkk=========================="
													+ dialog);
									startSingleChat(dialog);
								}

								@Override
								public void onError(List<String> errors) {
									AlertDialog.Builder dialog = new AlertDialog.Builder(
											UserDetailView.this);
									dialog.setMessage(
											"dialog creation errors: " + errors)
											.create().show();
								}
							});
				} else {
					Utils.showAlert(this, Const.alertList.get("something_went_wrong"),"OK");
				}
			}
			break;
		// The three status rows only set User_Chat_Status and start USER_STATUS. The stored
		// preference and the icon change only after the server answers with code "0".
		case R.id.online_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			User_Chat_Status="1";
			if(Utils.isOnline(getApplicationContext())){
				
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"),"OK");
			}
			break;
		case R.id.offline_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			User_Chat_Status="0";
			if(Utils.isOnline(getApplicationContext())){
				
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"),"OK");
			}
			break;
		case R.id.away_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			User_Chat_Status="2";
			if(Utils.isOnline(getApplicationContext())){
				
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"),"OK");
			}
			break;
			
		case R.id.change_pass:
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			// setFlags replaces the flags rather than adding to them, so the intent carries only
			// FLAG_ACTIVITY_CLEAR_TOP. The same holds for the privacy, help and footer intents.
			Intent i = new Intent(this, ChangePassword.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

			break;
			
		case R.id.suggestion:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			Intent in = new Intent(this, Popup_Suggestions.class);
			startActivity(in);
			break;
		case R.id.logout:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			// LOGOUT clears the stored session only after the server confirms it.
			if (Utils.isOnline(getApplicationContext())) {
				new LOGOUT().execute();

			} else {
				Utils.showAlert(this, Const.alertList.get("internet"),"OK");
			}

			break;

		case R.id.privacy_policy:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent privacyIntent = new Intent(this, PrivacyPolicy.class);
			privacyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			privacyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(privacyIntent);

			break;

		case R.id.help:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent HelpAvtivity = new Intent(this, Help.class);
			HelpAvtivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			HelpAvtivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(HelpAvtivity);

			break;

		case R.id.ticl_layout:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			// Expands or collapses gone_layout and swaps the up and down arrows to match.
			if (VISIBLE_TICK.equals("1")) {
				iv_up.setVisibility(View.VISIBLE);
				iv_down.setVisibility(View.GONE);
				gone_layout.setVisibility(View.VISIBLE);
				VISIBLE_TICK = "0";
			} else if (VISIBLE_TICK.equals("0")) {
				iv_up.setVisibility(View.GONE);
				iv_down.setVisibility(View.VISIBLE);
				gone_layout.setVisibility(View.GONE);
				VISIBLE_TICK = "1";
			}
			break;

		case R.id.btn_accept:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			// The button is a request only when its text is "ACCEPT". The texts "PENDING",
			// "CONNECTED" and "REQUEST SENT", set by VIEW_OTHER_PROFILE and CONNECT_USER, make a
			// tap do nothing.
			if (btn_accept.getText().toString().equals("ACCEPT")) {
				ACCEPT_DECLINE = "1";
				if (Utils.isOnline(getApplicationContext())) {
					new API_REPLY_CONNECT_REQUEST().execute();
				} else {
					Utils.showAlert(this, Const.alertList.get("internet"),"OK");
				}
			}
			break;

		case R.id.btn_connection:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			if (Utils.isOnline(getApplicationContext())) {
				// The request is sent only when online. Its result replaces the buttons in
				// CONNECT_USER.onPostExecute.
				new CONNECT_USER().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"),"OK");
			}
			break;

		case R.id.btn_decline:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			// After the user confirms, the button's current text picks the reply: "DECLINE" sends
			// 2 and "DISCONNECT" sends 4. Any other text sends nothing.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					UserDetailView.this);
			builder1.setMessage(Const.alertList.get("are_u_sure"))
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									if (btn_decline.getText().toString()
											.equals("DECLINE")) {
										ACCEPT_DECLINE = "2";
										if (Utils
												.isOnline(getApplicationContext())) {
											new API_REPLY_CONNECT_REQUEST()
													.execute();
										} else {
											Utils.showAlert(UserDetailView.this,
													Const.alertList.get("internet"),"OK");
										}
									} else if (btn_decline.getText().toString()
											.equals("DISCONNECT")) {
										ACCEPT_DECLINE = "4";
										if (Utils
												.isOnline(getApplicationContext())) {
											new API_REPLY_CONNECT_REQUEST()
													.execute();
										} else {
											Utils.showAlert(UserDetailView.this,
													Const.alertList.get("internet"),"OK");
										}
									}

								}
							})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert1 = builder1.create();
			alert1.setTitle("");
			alert1.show();
			break;
		case R.id.btn_block:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			// "BLOCKED" is shown when the other user blocked this one, so no dialog opens.
			// Otherwise the text picks the reply: "BLOCK" sends 3 and "UNBLOCK" sends 5.
			if (!btn_block.getText().toString().equals("BLOCKED")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						UserDetailView.this);
				builder.setMessage(Const.alertList.get("are_u_sure"))
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										if (btn_block.getText().toString()
												.equals("BLOCK")) {
											ACCEPT_DECLINE = "3";
											if (Utils
													.isOnline(getApplicationContext())) {
												new API_REPLY_CONNECT_REQUEST()
														.execute();
											} else {
												Utils.showAlert(
														UserDetailView.this,
														Const.alertList.get("internet"),"OK");
											}
										} else if (btn_block.getText()
												.toString().equals("UNBLOCK")) {
											ACCEPT_DECLINE = "5";
											if (Utils
													.isOnline(getApplicationContext())) {
												new API_REPLY_CONNECT_REQUEST()
														.execute();
											} else {
												Utils.showAlert(
														UserDetailView.this,
														Const.alertList.get("internet"),"OK");
											}
										}

									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				AlertDialog alert = builder.create();
				alert.setTitle("");
				alert.show();
			}
			break;
		case R.id.call_layout:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			// ACTION_CALL dials straight away instead of opening the dialer, and Android requires
			// the CALL_PHONE permission for it. The number is the one loaded by
			// VIEW_OTHER_PROFILE.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + user_contact));
			startActivity(callIntent);
			break;

		case R.id.sms_layout:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			// Opens the SMS app for the user's number with an empty message body.
			Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms",
					user_contact, null));
			i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i1.putExtra("sms_body", "");
			startActivity(i1);
			break;

		default:
			break;
		}
	}

	/**
	 * Fetches the viewed user's profile, the connection details and both interest lists. It fills
	 * fields in the background and binds them to the views in onPostExecute. It runs at start-up
	 * and again after every connection reply.
	 */
	private class VIEW_OTHER_PROFILE extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
			// Both lists are cleared before each run, so that fetching again after a reply does
			// not add duplicate interests.
			common_intersList.clear();
			usr_intersList.clear();
		}

		@Override
		protected Void doInBackground(String... params) {

			String ALL_INTEREST_API = "http://api.example/ws/view_other_user_profile.php";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			System.out.println("MY ID ==========="
					+ Pref.getValue(UserDetailView.this, Const.PREF_USER_ID,""));
			System.out.println("USER ID ==========="
					+ u_id);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			// Posts "os", the signed-in "user_id" and the viewed "other_user_id" as form fields.
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(UserDetailView.this, Const.PREF_USER_ID,"")));
			nameValuePairs.add(new BasicNameValuePair("other_user_id", u_id));
			try {

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity)
							.trim();
					System.out.println("VIEW_OTHER_PROFILE responseStr "
							+ responseStr);
					if (responseStr != null) {
						// getJSONObject and getString throw JSONException as soon as a key is
						// missing. Parsing then stops, so fields read before the missing key hold
						// new values and the rest keep their old ones.
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");

						JSONObject data = json_obj.getJSONObject("data");
						JSONObject connect_detail = data
								.getJSONObject("connect_detail");
						from_id_request = connect_detail.getString("from_id");
						to_id_request = connect_detail.getString("to_id");
						status_request = connect_detail.getString("status");
						request_already_sent_request = connect_detail
								.getString("request_already_sent");

						// ============ common_interest======================//

						JSONArray common_interest = data
								.getJSONArray("common_interest");

						// Common interests are stored under the key "interest_id", while the
						// viewed user's interests below use "id". Each adapter receives its own
						// key set.
						for (int i = 0; i < common_interest.length(); i++) {
							JSONObject common_interest_obj = common_interest
									.getJSONObject(i);
							String interest_id;
							String cat_name, img_path;
							interest_id = common_interest_obj
									.getString("interest_id");
							cat_name = common_interest_obj
									.getString("cat_name");
							img_path = common_interest_obj
									.getString("img_path");
							HashMap<String, String> common_map = new HashMap<String, String>();
							common_map.put("interest_id", interest_id);
							common_map.put("cat_name", cat_name);
							common_map.put("img_path", img_path);
							common_intersList.add(common_map);

						}

						// ==================My Interest==================//

						JSONArray my_interest = data
								.getJSONArray("my_interest");

						for (int i = 0; i < my_interest.length(); i++) {
							JSONObject my_interest_obj = my_interest
									.getJSONObject(i);
							String id;
							String cat_name, img_path;
							id = my_interest_obj
									.getString("id");
							cat_name = my_interest_obj
									.getString("cat_name");
							img_path = my_interest_obj
									.getString("img_path");
							HashMap<String, String> my_map = new HashMap<String, String>();
							my_map.put("id", id);
							my_map.put("cat_name", cat_name);
							my_map.put("img_path", img_path);
							usr_intersList.add(my_map);

						}

						// ==========================user_details===================//

						JSONObject user_details = data
								.getJSONObject("user_details");
						cover_pic = user_details.getString("cover_pic");
						user_age = user_details.getString("dob");
						profile_pic = user_details.getString("profile_pic");
						user_name = user_details.getString("firstname") + " "
								+ user_details.getString("lastname");
						user_occupation = user_details
								.getString("occupation");
						user_gender = user_details.getString("gender");
						user_city = user_details.getString("city");
						user_state = user_details.getString("state");
						user_college = user_details.getString("college");
						user_contact = user_details.getString("mobile");
						call_sms = user_details.getString("call_sms");
						chums_msgs = user_details.getString("chums_msgs");
						quick_blox_id = user_details.getString("quick_blox_id");
						chat_status = user_details.getString("chat_status");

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

			// Appending the current time as a query string gives each load a new URL, so Picasso's
			// cache is never reused. The photo is resized to 300x300 and cut to a circle by
			// ImageTrans_roundedcorner.
			Picasso.with(getApplicationContext())
					.load(profile_pic + "?" + System.currentTimeMillis())
					.error(R.drawable.profile_pic)
					.resize(300, 300)
					.transform(new ImageTrans_roundedcorner())
					.into(iv_user_profile);

			Picasso.with(getApplicationContext())
					.load(cover_pic + "?" + System.currentTimeMillis())
					.into(iv_user_cover);

			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// The profile is shown only when the code is "0". Any other value, including one left
			// over from a failed earlier request, shows the generic error alert.
			if (eror_code.equals("0")) {								
				
				
				if (chat_status.equals("0")) {
					Const.PREF_CHAT_ON_OFF = "0";
				} else if (chat_status.equals("1")) {
					Const.PREF_CHAT_ON_OFF = "1";
				} else if (chat_status.equals("2")) {
					Const.PREF_CHAT_ON_OFF = "2";
				}

				System.out
						.println("My S  TATUS1++++++ " + request_already_sent_request + " " + status_request);

				// The buttons depend on who sent the request. As sender, status "0" shows a
				// PENDING label that does nothing, and "3" offers UNBLOCK. As receiver, "0" offers
				// ACCEPT and DECLINE, and "3" shows BLOCKED, which does nothing. In both roles "1"
				// offers DISCONNECT and BLOCK, and "2", "4" and "5" bring back Connect and BLOCK.
				// For example, receiver with status "0" shows ACCEPT, DECLINE and hides BLOCK.
				if (request_already_sent_request.equals("1")) {

					if (from_id_request.equals(Pref.getValue(
							UserDetailView.this, Const.PREF_USER_ID,""))) {

						if (status_request.equals("0")) {
							tv_connection.setText("Connect");
							btn_accept.setVisibility(View.VISIBLE);
							btn_accept.setText("PENDING");
							btn_block.setText("BLOCK");
							btn_decline.setVisibility(View.GONE);
							btn_connection.setVisibility(View.GONE);
							btn_block.setVisibility(View.GONE);
						} else if (status_request.equals("1")) {

							tv_connection.setText("Connected");
							btn_accept.setVisibility(View.GONE);
							btn_accept.setText("CONNECTED");
							btn_decline.setVisibility(View.VISIBLE);
							btn_decline.setText("DISCONNECT");
							btn_block.setText("BLOCK");
							btn_block.setVisibility(View.VISIBLE);
							btn_connection.setVisibility(View.GONE);

						} else if (status_request.equals("2")) {
							tv_connection.setText("Connect");
							btn_accept.setVisibility(View.GONE);
							btn_block.setText("BLOCK");
							btn_block.setVisibility(View.VISIBLE);
							btn_decline.setVisibility(View.GONE);
							btn_connection.setVisibility(View.VISIBLE);

						} else if (status_request.equals("3")) {
							tv_connection.setText("Connect");
							btn_block.setText("UNBLOCK");
							btn_accept.setVisibility(View.GONE);
							btn_block.setVisibility(View.VISIBLE);
							btn_decline.setVisibility(View.GONE);
							btn_connection.setVisibility(View.GONE);

						} else if (status_request.equals("4")) {
							tv_connection.setText("Connect");
							btn_accept.setVisibility(View.GONE);
							btn_decline.setVisibility(View.GONE);
							btn_block.setVisibility(View.VISIBLE);
							btn_block.setText("BLOCK");
							btn_connection.setVisibility(View.VISIBLE);
						} else if (status_request.equals("5")) {
							tv_connection.setText("Connect");
							btn_accept.setVisibility(View.GONE);
							btn_decline.setVisibility(View.GONE);
							btn_block.setText("BLOCK");
							btn_block.setVisibility(View.VISIBLE);
							btn_connection.setVisibility(View.VISIBLE);

						}
					} else if (to_id_request.equals(Pref.getValue(
							getApplicationContext(), Const.PREF_USER_ID,""))) {

						if (status_request.equals("0")) {
							tv_connection.setText("Connect");
							btn_accept.setVisibility(View.VISIBLE);
							btn_accept.setText("ACCEPT");
							btn_decline.setVisibility(View.VISIBLE);
							btn_decline.setText("DECLINE");
							btn_block.setText("BLOCK");
							btn_block.setVisibility(View.GONE);
							btn_connection.setVisibility(View.GONE);

						} else if (status_request.equals("1")) {
							tv_connection.setText("Connected");
							btn_accept.setVisibility(View.GONE);
							btn_accept.setText("CONNECTED");
							btn_decline.setVisibility(View.VISIBLE);
							btn_decline.setText("DISCONNECT");
							btn_block.setVisibility(View.VISIBLE);
							btn_block.setText("BLOCK");
							btn_connection.setVisibility(View.GONE);
						} else if (status_request.equals("2")) {
							tv_connection.setText("Connect");
							btn_accept.setVisibility(View.GONE);
							btn_block.setText("BLOCK");
							btn_block.setVisibility(View.VISIBLE);
							btn_decline.setVisibility(View.GONE);
							btn_connection.setVisibility(View.VISIBLE);
						} else if (status_request.equals("3")) {
							tv_connection.setText("Connect");
							btn_block.setText("BLOCKED");
							btn_block.setVisibility(View.VISIBLE);
							btn_accept.setVisibility(View.GONE);
							btn_decline.setVisibility(View.GONE);
							btn_connection.setVisibility(View.GONE);
						} else if (status_request.equals("4")) {
							tv_connection.setText("Connect");
							btn_accept.setVisibility(View.GONE);
							btn_decline.setVisibility(View.GONE);
							btn_block.setVisibility(View.VISIBLE);
							btn_block.setText("BLOCK");
							btn_connection.setVisibility(View.VISIBLE);
						} else if (status_request.equals("5")) {
							tv_connection.setText("Connect");
							btn_accept.setVisibility(View.GONE);
							btn_decline.setVisibility(View.GONE);
							btn_block.setText("BLOCK");
							btn_block.setVisibility(View.VISIBLE);
							btn_connection.setVisibility(View.VISIBLE);

						}
					}

				} else if (request_already_sent_request.equals("0")) {
					btn_accept.setVisibility(View.GONE);
					btn_decline.setVisibility(View.GONE);
					btn_block.setText("BLOCK");
					btn_block.setVisibility(View.VISIBLE);
					btn_connection.setVisibility(View.VISIBLE);

				}
				System.out.println("================---cover_pic" + cover_pic);
				System.out.println("================---profile_pic"
						+ profile_pic);

				tv_user_name.setText(user_name);
				tv_bussiness.setText(user_occupation);

				System.out
						.println("user_age================ " + user_age);
				// Shows gender with the age from getAge. For example, "Male" and an age of 25 give
				// "Male( 25Yr )".
				tv_gender.setText(user_gender + "( " + getAge(user_age)
						+ "Yr )");
				tv_user_city.setText(user_city + "," + user_state);
				tv_college.setText(user_college);

				// Contact options depend on the connection. Status "1" shows chat, call, SMS and
				// the number, while "3" and "5" hide them all. Any other status follows the user's
				// own settings: "chums_msgs" "1" shows chat, and "call_sms" "1" shows call, SMS
				// and the number.
				if (status_request.equals("1")) {

					chat_layout.setVisibility(View.VISIBLE);
					call_layout.setVisibility(View.VISIBLE);
					sms_layout.setVisibility(View.VISIBLE);
					tv_mobile.setText(user_contact);

				} else if (status_request.equals("3")) {

					chat_layout.setVisibility(View.GONE);
					call_layout.setVisibility(View.GONE);
					sms_layout.setVisibility(View.GONE);
					tv_mobile.setText("Not Shared");

				} else if (status_request.equals("5")) {

					chat_layout.setVisibility(View.GONE);
					call_layout.setVisibility(View.GONE);
					sms_layout.setVisibility(View.GONE);
					tv_mobile.setText("Not Shared");

				} else {
					if(chums_msgs.equals("1"))
						chat_layout.setVisibility(View.VISIBLE);
					else
						chat_layout.setVisibility(View.GONE);
					
					if (call_sms.equals("1")) {

						call_layout.setVisibility(View.VISIBLE);
						sms_layout.setVisibility(View.VISIBLE);
						tv_mobile.setText(user_contact);

					} else {
						call_layout.setVisibility(View.GONE);
						sms_layout.setVisibility(View.GONE);
						tv_mobile.setText("Not Shared");

					}
				}
				// ==============================Common Intrest=========================//

				hom_common_adapter = new CommonAdapter(UserDetailView.this,
						common_intersList);

				// Each run makes new adapters around the shared lists, so the list views show the
				// current contents.
				hom_common_adapter.notifyDataSetChanged();
				lv_common_interest.setAdapter(hom_common_adapter);

				// tv_what and tv_what1 are set by both blocks, and the all-interest block runs
				// second, so its result wins. With no common interests but three interests of the
				// user, the hints end up hidden.
				if (common_intersList.size() > 0) {
					tv_what.setVisibility(View.GONE);
					tv_what1.setVisibility(View.GONE);

					if (common_intersList.size() == 1) {
						tv_common_intrested.setText("Common Interest");
					} else {
						tv_common_intrested.setText("Common Interests");
					}
				} else {
					tv_what.setVisibility(View.VISIBLE);
					tv_what1.setVisibility(View.VISIBLE);
				}

				// ==================================All Intrest=====================//

				

				UserViewInterestAdapter hom_int_adapter = new UserViewInterestAdapter(
						UserDetailView.this, usr_intersList);
				hom_int_adapter.notifyDataSetChanged();
				lv_all_interest.setAdapter(hom_int_adapter);

				if (usr_intersList.size() > 0) {
					tv_what.setVisibility(View.GONE);
					tv_what1.setVisibility(View.GONE);

					// One interest gives the singular heading and more than one the plural.
					if (usr_intersList.size() == 1) {
						tv_plan_fun.setText("Interest");
					} else {
						tv_plan_fun.setText("All Interests");
					}
				} else {
					tv_what.setVisibility(View.VISIBLE);
					tv_what1.setVisibility(View.VISIBLE);
				}
			} else {
				Utils.showAlert(UserDetailView.this,
						Const.alertList.get("something_went_wrong"), "OK");

			}
		}
	}

	/**
	 * Downloads and decodes an image from the URL. Images wider than 1200 pixels are turned 90
	 * degrees, so a 1600x900 image comes back 900x1600. An IOException returns null.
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
			if (bitmap.getWidth() > 1200) {
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				Bitmap myBitmap = Bitmap.createScaledBitmap(bitmap,
						bitmap.getWidth(), bitmap.getHeight(), true);
				bitmap = Bitmap.createBitmap(myBitmap, 0, 0,
						myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
			}
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
						bitmap.getHeight(), false);
			}
			return bitmap;
		} catch (IOException e) {
			return null;
		}

	}

	/**
	 * Same download as getBitmapFromURL, but any portrait image is turned 90 degrees into
	 * landscape. For example, 600x800 becomes 800x600, while a square or landscape image is kept
	 * as it is.
	 */
	public static Bitmap getBitmapFromURL_COVER(String src) {
		Bitmap bitmap;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			if (bitmap.getWidth() < bitmap.getHeight()) {
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				Bitmap myBitmap = Bitmap.createScaledBitmap(bitmap,
						bitmap.getWidth(), bitmap.getHeight(), true);
				bitmap = Bitmap.createBitmap(myBitmap, 0, 0,
						myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
			}
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
						bitmap.getHeight(), false);
			}
			return bitmap;
		} catch (IOException e) {
			return null;
		}

	}

	/**
	 * Parses a "yyyy-MM-dd" date and subtracts its year from the current year. A date that cannot
	 * be parsed leaves the current date, so the age comes out 0.
	 */
	public static int getAge(String dateOfBirth) {
		System.out.println("===============date fo birth is===========" + dateOfBirth);
		Calendar today = Calendar.getInstance();
		Calendar birthDate = Calendar.getInstance();

		// Dtae Format msustbe same as in input
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date convertedDate = new Date();
		try {
			convertedDate = dateFormat.parse(dateOfBirth);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Here we are setting the date which is from server
		birthDate.setTime(convertedDate);
		if (birthDate.after(today)) {

		}

		int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
		if (((birthDate.get(Calendar.DAY_OF_YEAR)) - today
				.get(Calendar.DAY_OF_YEAR) > 3)
				|| (birthDate.get(Calendar.MONTH) > today.get(Calendar.MONTH))) {
			// A birthday in a later month than the current one has not come yet this year, so one
			// year is taken off. For example, a birth year 30 years back with a later month gives
			// 29.
			age--;

		} else if ((birthDate.get(Calendar.MONTH) == today
				.get(Calendar.MONTH))
				&& (birthDate.get(Calendar.DAY_OF_MONTH) > today
						.get(Calendar.DAY_OF_MONTH))) {
			// In the birth month itself, a later day of the month also means the birthday is still
			// to come.
			age--;

		}
		return age;
	}

	/** SEND CONNECT REQUEST **/
	private class CONNECT_USER extends AsyncTask<String, Void, Void> {
		/**
		 * Sends a connect request from the signed-in user to the viewed user while the progress
		 * overlay is shown.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			String BROADCAST_API_CALL = "http://api.example/ws/send_connect_request.php";
			System.out
					.println("========BROADCAST API CALL========="
							+ BROADCAST_API_CALL);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(BROADCAST_API_CALL);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs
					.add(new BasicNameValuePair("from_id", Pref.getValue(
							UserDetailView.this, Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("to_id", u_id));

			System.out
					.println("Const.PREF_FIND_spn_interest_id  "
							+ Const.PREF_FIND_spn_interest_id);
			// The interest id is read from the shared Const.PREF_FIND_spn_interest_id field and is
			// sent along with the request.
			nameValuePairs.add(new BasicNameValuePair("interest_id",
					Const.PREF_FIND_spn_interest_id));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity)
							.trim();
					System.out
							.println("RESPONSE USER'S PROFIEL API CALL="
									+ responseStr);
					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");
						// The server's description is kept, so it can be shown as the alert text
						// when the code is not "0".
						DESC_MESSAGE = error_obj.getString("desc");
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
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			try {
				// On success the Connect and Block buttons are hidden and btn_accept reads
				// "REQUEST SENT". That text makes the accept click do nothing until the profile is
				// reloaded.
				if (eror_code.equals("0")) {
					btn_connection.setVisibility(View.GONE);
					btn_accept.setVisibility(View.VISIBLE);
					btn_accept.setText("REQUEST SENT");
					btn_block.setVisibility(View.GONE);

				} else {
					Utils.showAlert(UserDetailView.this, DESC_MESSAGE, "OK");
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * For each map in teams, copies in the first map in chances with the same "cat_name" and
	 * appends the copy to the static common_intersList. The return value is that shared list, not
	 * a new one. For teams [A, B] and chances [B, C], only B is added. A chance map without
	 * "cat_name" throws NullPointerException.
	 */
	public static List<HashMap<String, String>> merge(
			List<HashMap<String, String>> teams,
			List<HashMap<String, String>> chances) {
		for (HashMap<String, String> team : teams) {
			HashMap<String, String> combined = new HashMap<String, String>();
			String name = team.get("cat_name");
			for (HashMap<String, String> chance : chances) {
				if (chance.get("cat_name").equals(name)) {
					combined.putAll(chance);
					break;
				}
			}
			if (combined.containsKey("cat_name")) {
				System.out
						.println("============combined-===================== "
								+ combined);
				common_intersList.add(combined);
			}
		}
		return common_intersList;
	}

	/**
	 * Picasso Transformation that masks the photo to a rounded rectangle. A radius of 1000 on the
	 * 300x300 image makes it a circle, because Android caps corner radii at half the rectangle's
	 * size.
	 */
	public class ImageTrans_roundedcorner implements Transformation {
		private int mBorderSize = 0;
		private int mCornerRadius = 1000;
		private int mColor = Color.BLACK;

		@Override
		public Bitmap transform(Bitmap source) {
			Bitmap output = Bitmap.createBitmap(source.getWidth(),
					source.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
			RectF rectF = new RectF(rect);
			float roundPx = mCornerRadius;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);

			paint.setColor(0xff424242);
			// The opaque shape becomes the mask. SRC_IN then keeps the photo's pixels only where
			// the mask was drawn, and leaves the corners transparent.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(source, rect, rect, paint);

			paint.setColor(0xff424242);
			paint.setStyle(Paint.Style.STROKE);
			// A stroke width of 0 draws a one-pixel hairline border in the same grey.
			paint.setStrokeWidth(mBorderSize);
			canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);
			// Picasso requires the source to be recycled when a new bitmap is returned. Here
			// output is always a new bitmap.
			if (source != output) {
				source.recycle();
			}
			return output;
		}

		@Override
		public String key() {
			// Picasso uses this string in its cache key, so the same key must always give the same
			// rounded result.
			return "grayscaleTransformation()";
		}
	}

	/**
	 * Passes the created chat dialog to ChatActivity as the Serializable extra "dialog".
	 */
	public void startSingleChat(QBDialog dialog) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("dialog", dialog);
		ChatActivity.start(this, bundle);
	}

	/** FOOTER LAYOUT **/
	private void Footer_VIEW() {

		// Each footer tab opens its screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance
		// of that screen is brought forward and the activities above it are closed.
		final Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());

		footer.home_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(UserDetailView.this, HomeScreen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.chat_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(UserDetailView.this, ManageConnection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.broadcast_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(UserDetailView.this, BroadcastActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.request_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(UserDetailView.this, ConnectRequest.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.msg_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(UserDetailView.this, MessageBroadcast.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});
	}
	
	
	/**USER LOGOUT ASYNCK*/
		private class LOGOUT extends AsyncTask<String, Void, Void> {

			/**
			 * Logs out on the server and, only after it confirms, clears the local session in the
			 * way that matches how the user signed in.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				findViewById(R.id.progressBarContainer).setVisibility(
						View.VISIBLE);
			}

			@Override
			protected Void doInBackground(String... params) {
				String ALL_INTEREST_API = "http://api.example/ws/logout.php";

				System.out
						.println("===API_LOGOUT==========" + ALL_INTEREST_API);

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				// Only the platform tag and the signed-in user id are sent.
				nameValuePairs.add(new BasicNameValuePair("user_id", Pref
						.getValue(getApplicationContext(), Const.PREF_USER_ID,
								"")));

				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();

					if (resEntity != null) {
						String responseStr = EntityUtils.toString(resEntity)
								.trim();
						System.out.println("API_LOGOUT===========" + responseStr);
						if (responseStr != null) {
							JSONObject json_obj = new JSONObject(responseStr);
							JSONObject error_obj = json_obj
									.getJSONObject("error");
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
				// On success the current User_Chat_Status is stored first. Then a Facebook login
				// closes its session and clears preferences, a Google Plus login calls
				// googlePlusLogout, a ticked remember-me box ("1") uses ClearPrefREMEMBER, and any
				// other case uses ClearPref.
				if (eror_code2.equals("0")) {
					
					
					Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
					
					Session session = Session.getActiveSession();
					if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {
						MainActivity.FACEBOOK_LOGIN = "";

						session.closeAndClearTokenInformation();
						Utils.ClearPref(getApplicationContext());

					} else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes")) {
						/************************ GOOGLE PLUS LOGIN  *******************/

						googlePlusLogout(getApplicationContext());

					} else if(MainActivity.CHECK_BOX.equals("1")){

						Utils.ClearPrefREMEMBER(getApplicationContext());

					}else {

						Utils.ClearPref(getApplicationContext());

					}

				}

			}

		}
	/**
	 * An online user is reported as away while the screen is hidden. STATUS_IN_BACKGROUND leaves
	 * the stored preference unchanged, so it still reads "1" when onResume runs.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		User_Chat_Status = Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "");
		
		/** IF USER IS ONLINE THEN MAKE HIM AWAY */
		if(User_Chat_Status.equals("1")){
			
			User_Chat_Status ="2"; //AWAY
			new STATUS_IN_BACKGROUND().execute();
		}
	}
	
	/**
	 * Enables the chat button again after a chat was opened. The stored status is still "1" after
	 * onPause sent away, so online is sent again here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		chat_layout.setEnabled(true);
		/** IF USER IS ONLINE THEN SEND HIS ONLINE STATUS AGAIN */
		User_Chat_Status = Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if(User_Chat_Status.equals("1")){
			new STATUS_IN_BACKGROUND().execute();
		}
	}
	
	/** STATUS IN BACKGROUND**/
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {

		/**
		 * Runs without the progress overlay, since it is started from onPause and onResume.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		
		}

		/**
		 * Posts the same request as USER_STATUS but neither updates the preference nor the icon.
		 * The outer catch covers the org.apache.http.ParseException that EntityUtils.toString can
		 * throw.
		 */
		@Override
		protected Void doInBackground(String... params) {
			try{
			String ALL_INTEREST_API = "http://api.example/ws/set_chat_status.php";
			System.out
					.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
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
					String responseStr = EntityUtils.toString(resEntity)
							.trim();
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
			} catch (org.apache.http.ParseException e) {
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
		 * Sends a status chosen in the status popup and, on success, stores it and refreshes the
		 * status icon.
		 */
		private class USER_STATUS extends AsyncTask<String, Void, Void> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				findViewById(R.id.progressBarContainer).setVisibility(
						View.VISIBLE);
			}

			@Override
			protected Void doInBackground(String... params) {
				String ALL_INTEREST_API = "http://api.example/ws/set_chat_status.php";
				System.out
						.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs.add(new BasicNameValuePair("user_id", Pref
						.getValue(getApplicationContext(), Const.PREF_USER_ID,
								"")));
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

				return null;
			}

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
					
					
				// The preference is written before the icon is chosen, so the icon follows the
				// same "1"/"0"/"2" mapping as init, with unknown values shown as online.
				if (eror_code1.equals("0")) {
					
					Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
					
					if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")){
						user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
					} else if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")){
						user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
					} else if(Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")){
						user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
					} else{
						user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
					}
			
				}

			}
		}

	/**API_ACCEPT_DECLINE*/	
		class API_REPLY_CONNECT_REQUEST extends AsyncTask<String, Void, Void> {
			/**
			 * Sends the chosen reply (accept, decline, block, disconnect or unblock) about the
			 * viewed user while the progress overlay is shown.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				findViewById(R.id.progressBarContainer).setVisibility(
						View.VISIBLE);

			}

			@Override
			protected Void doInBackground(String... params) {

				String ALL_INTEREST_API = "http://api.example/ws/send_connect_request_reply.php";

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs.add(new BasicNameValuePair("from_id", Pref
						.getValue(getApplicationContext(), Const.PREF_USER_ID,
								"")));
				// The signed-in user is always sent as "from_id" and the viewed user as "to_id",
				// even when the signed-in user received the request.
				nameValuePairs.add(new BasicNameValuePair("to_id", u_id));

				System.out.println("ACCEPT_DECLINE " + ACCEPT_DECLINE);
				nameValuePairs
						.add(new BasicNameValuePair("reply", ACCEPT_DECLINE));

				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();
					System.out.println("====API_REPLY_CONNECT_REQUEST=====: "
							+ response);
					if (resEntity != null) {
						String responseStr = EntityUtils.toString(resEntity)
								.trim();
						System.out.println("API_REPLY_CONNECT_REQUEST" + responseStr);
						if (responseStr != null) {
							JSONObject json_obj = new JSONObject(responseStr);
							JSONObject error_obj = json_obj
									.getJSONObject("error");
							eror_code = error_obj.getString("code");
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
				findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
				// Only code "1" counts as failure. Any other value, including one left in
				// eror_code by an earlier task, counts as success.
				if (eror_code.equals("1")) {
					Utils.showAlert(UserDetailView.this,
							Const.alertList.get("something_went_wrong"), "OK");

				} else {
					// Every reply code from 1 to 5 reloads the profile, so the buttons are rebuilt
					// from the server's new connection status.
					if (ACCEPT_DECLINE.equals("1")) {
						new VIEW_OTHER_PROFILE().execute();
					} else if (ACCEPT_DECLINE.equals("2")) {
						new VIEW_OTHER_PROFILE().execute();
					} else if (ACCEPT_DECLINE.equals("3")) {
						new VIEW_OTHER_PROFILE().execute();
					} else if (ACCEPT_DECLINE.equals("4")) {
						new VIEW_OTHER_PROFILE().execute();
					} else if (ACCEPT_DECLINE.equals("5")) {
						new VIEW_OTHER_PROFILE().execute();
					}

				}
			}
		}
}
