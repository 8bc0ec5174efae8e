/*
 * Shows every interest category from the server as an expandable list, lets the signed-in user
 * mark or unmark interests, and sends the pending changes back before moving on. On start, init()
 * loads the interests saved in the offline database, then API_ALL_INTERESTS fetches all categories
 * into parent_list; its onPostExecute passes that list and the saved names to loadHosts, which
 * hands them to MyExpandableListAdapter. Taps on child rows record pending changes in the parallel
 * lists ADD_INTEREST and REMOVE_INTEREST; the done and find buttons join them into the fields s
 * and s1, ADD_INTEREST_API posts them, and USER_INTERESTS_SAVE_DATA rebuilds the offline database
 * before leaving the screen. The screen also has a header menu, a chat-status picker backed by the
 * PREF_USER_CHAT_STATUS_LIVE preference, and logout. Background tasks pass results to the UI
 * thread through shared fields such as eror_code, which are read only in onPostExecute.
 */
package com.renvenix.social.activity;

import DB.Interest_Model;
import DB.OfflineInterestDatabase;

import Uc.AiButton;
import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.renvenix.social.R;
import com.facebook.Session;
import com.koushikdutta.ion.Ion;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.Child;
import model.Parent;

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
 * The activity is its own click listener, and onClick dispatches on view id to the menu, status,
 * done and find actions. The list is an ExpandableListView whose adapter reads the fields parents
 * and parents_2, so those must be set through loadHosts before the adapter is asked for rows.
 */
@SuppressLint("InlinedApi")
public class ManageInterestActivity extends ExpandableListActivity implements
		OnClickListener {
	AiTextView tv_what, help, logout, privacy_policy, suggestion, change_pass,
			suggsetion_txt;
	AiButton tv_find_chum;
	ListView lv_interests;
	ArrayList<HashMap<String, String>> final_InterestList;
	LinearLayout linear_menu, away_layout, online_layout, offline_layout,
			layout_of_user_status;
	ImageView iv_menu, iv_chat1, user_popup, user_status;
	RelativeLayout main, user_popup_layout;
	HashMap<String, HashMap<String, String>> listDataChild1;
	HashMap<String, ArrayList<HashMap<String, String>>> listDataChild_2;
	ArrayList<HashMap<String, String>> Childlist, parentList;
	List<String> listDataHeader;
	ArrayList<HashMap<String, String>> listDataHeader_2;
	HashMap<String, List<String>> listDataChild;
	String email;

	/**
	 * Shared Universal Image Loader singleton; init() configures it with default settings before
	 * anything uses it.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	ImageView iv_indicater;
	/**
	 * Local store of the user's saved interests; read once in init(), then wiped and refilled by
	 * USER_INTERESTS_SAVE_DATA after a successful save.
	 */
	OfflineInterestDatabase offlineInterestDatabase;
	String cat_name;
	Spinner spr_category;

	// adapter

	ExpandableListView expListView;
	MyExpandableListAdapter mAdapter;

	/**
	 * Group expanded most recently. It starts at 0, so expanding any other group first also asks
	 * group 0 to collapse, which does nothing when it is already closed.
	 */
	int lastExpandedGroupPosition = 0;
	Parent parent;

	/**
	 * Groups and their children as parsed by API_ALL_INTERESTS. Only loadHosts assigns this field,
	 * and every adapter method reads it, so the adapter must not be queried before loadHosts has
	 * run.
	 */
	private ArrayList<Parent> parents;
	/**
	 * Names of the interests the user already has saved, taken from the offline database. The
	 * adapter compares each child's displayed name against this list to decide whether the row
	 * counts as saved.
	 */
	ArrayList<String> parents_2;

	/**
	 * getGroupId and getChildId write the last position they were asked for here; group 0 is
	 * stored as -1.
	 */
	private int ParentClickStatus = -1;
	private int ChildClickStatus = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_interest);

		// init() finds the views, wires the menus and starts the category download. The list view
		// is looked up only afterwards, which works because loadHosts runs only from
		// onPostExecute, after onCreate has returned.
		try {
			init();
		} catch (FileNotFoundException e) {
		}
		expListView = (ExpandableListView) findViewById(android.R.id.list);
		// The listener set just below replaces this one, because the view keeps a single
		// group-expand listener.
		expListView.setOnGroupExpandListener(this);

		expListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// collapse the old expanded group, if not the same
						// as new group to expand
						if (groupPosition != lastExpandedGroupPosition) {
							expListView
									.collapseGroup(lastExpandedGroupPosition);
						}

						// Recording the new group lets the next expansion close it, so at most one
						// group is open at a time.
						lastExpandedGroupPosition = groupPosition;
					}
				});

		// Any touch on the list hides both pop-ups and resets their flags to "1", so the next icon
		// tap reopens them. Returning false lets the list still handle the touch for scrolling and
		// row clicks.
		expListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				// Masking with ACTION_MASK strips the pointer index, so secondary-finger down and
				// up events also match their cases.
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
				case MotionEvent.ACTION_POINTER_UP:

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

				}

				return false;
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	void init() throws FileNotFoundException {

		Footer_VIEW();

		offlineInterestDatabase = new OfflineInterestDatabase(this);
		// The database result replaces this list. The saved interest names are read from it only
		// when the category download finishes.
		interest_Models_off_data.clear();
		interest_Models_off_data = offlineInterestDatabase.getAllContacts();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		suggestion = (AiTextView) findViewById(R.id.suggestion);
		suggestion.setOnClickListener(this);
		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);
		suggsetion_txt = (AiTextView) findViewById(R.id.suggsetion_txt);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		iv_menu.setOnClickListener(this);
		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		suggsetion_txt.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);
		main = (RelativeLayout) findViewById(R.id.main);
		iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);
		user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup = (ImageView) findViewById(R.id.user_popup);
		user_status = (ImageView) findViewById(R.id.user_status);
		online_layout = (LinearLayout) findViewById(R.id.online_layout);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		away_layout = (LinearLayout) findViewById(R.id.away_layout);
		layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);

		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} else {
			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}
		// The profile picture is read from the Renvenix folder on external storage, named
		// profile_pic plus the stored user id, e.g. profile_pic42.jpg for user id 42.
		File filepath = Environment.getExternalStorageDirectory();
		File profilePicFile = new File(filepath.getAbsolutePath() + "/Renvenix/",
				"profile_pic"
						+ Pref.getValue(getApplicationContext(),
								Const.PREF_USER_ID, "") + ".jpg");
		Bitmap bitmap;
		// A missing file throws and falls back to the launcher icon. A file that exists but cannot
		// be decoded gives null instead; the check below then skips it, leaving the layout's
		// default image.
		try {
			bitmap = BitmapFactory.decodeStream(new FileInputStream(
					profilePicFile));

		} catch (Exception e) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}

		if (bitmap != null) {
			user_popup.setImageBitmap(Utils
					.Round_Bitmap_new(getApplicationContext(), bitmap, 1000));
		}

		// Stored status codes are "1" online, "0" offline and "2" away. An empty or unknown value
		// is shown as online.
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

		// Touches on the root layout close both pop-ups the same way as touches on the list, again
		// without consuming the event.
		main.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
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
				case MotionEvent.ACTION_POINTER_UP:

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

				}
				return false;
			}
		});

		// Every run of init() creates fresh lists, so no pending selection survives when the
		// activity is created again.
		listDataChild_2 = new HashMap<String, ArrayList<HashMap<String, String>>>();
		final_InterestList = new ArrayList<HashMap<String, String>>();
		Childlist = new ArrayList<HashMap<String, String>>();
		parentList = new ArrayList<HashMap<String, String>>();
		ADD_INTEREST = new ArrayList<String>();
		REMOVE_INTEREST = new ArrayList<String>();

		tv_find_chum = (AiButton) findViewById(R.id.tv_find_chum);
		tv_what = (AiTextView) findViewById(R.id.tv_what);

		iv_done = (AiTextView) findViewById(R.id.iv_done);

		// Without a connection only an alert is shown and the list stays empty, because loadHosts
		// is never reached.
		if (Utils.isOnline(getApplicationContext())) {
			new API_ALL_INTERESTS().execute();
		} else {
			Utils.showAlert(ManageInterestActivity.this,
					Const.alertList.get("internet"), "OK");
		}

		tv_find_chum.setOnClickListener(this);
		iv_done.setOnClickListener(this);
		// The find button is shown only while the shared selected-interest count in Const is above
		// zero. Row clicks check this again after every toggle.
		if (Const.TOTLE_LIST_COUNT_INTERREST > 0) {
			tv_find_chum.setVisibility(View.VISIBLE);
		} else {
			tv_find_chum.setVisibility(View.GONE);
		}
	}

	/**
	 * Points each footer button at its screen. Each click starts the target activity without
	 * finishing this one.
	 */
	private void Footer_VIEW() {
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());
		footer.home_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ManageInterestActivity.this,
						HomeScreen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});
		footer.chat_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ManageInterestActivity.this,
						ManageConnection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});
		footer.broadcast_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ManageInterestActivity.this,
						BroadcastActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});
		footer.request_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ManageInterestActivity.this,
						ConnectRequest.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});
		footer.msg_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(ManageInterestActivity.this,
						MessageBroadcast.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});
	}

	/**
	 * Downloads an image synchronously and returns it decoded, or null when the request throws an
	 * IOException or the data is not an image. It blocks, so in this class it is called only from
	 * doInBackground methods. createScaledBitmap with the same width and height yields a bitmap of
	 * unchanged size.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);

			if (myBitmap != null) {
				myBitmap = Bitmap.createScaledBitmap(myBitmap,
						myBitmap.getWidth(), myBitmap.getHeight(), false);
			}

		} catch (IOException e) {
			myBitmap = null;
		}
		return myBitmap;
	}

	int len;

	// API CALL FOR ALL THE INTEREST WITH SUBINTERST
	private class API_ALL_INTERESTS extends AsyncTask<String, Void, Void> {

		/**
		 * Runs on the UI thread before the download. It shows the spinner and empties the lists
		 * the parse appends to, so a repeated run does not duplicate groups; it also drops pending
		 * additions.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
			parentList.clear();
			Childlist.clear();
			parent_list.clear();
			ADD_INTEREST.clear();

		}

		/**
		 * Posts os=droid to the category listing and parses a reply of the form {error:{code},
		 * data:[{parent_detail:{id, cat_name, img_path}, child_detail:[{id, cat_name, parent_id,
		 * img_path}]}]}. Each category becomes a Parent with one Child per child_detail entry and
		 * is appended to parent_list. Network and JSON errors are only printed. Groups finished
		 * before an error stay in parent_list; a category whose children fail to parse is left
		 * out, because it is added only after its inner loop.
		 */
		@Override
		protected Void doInBackground(String... params) {
			// http params
			String ALL_INTEREST_API = "http://service.example/ws/cat_listing.php";
			System.out.println("===ALL INTEREST API CALL=========="
					+ ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			// Fresh header lists are created on the background thread for each run.
			listDataHeader = new ArrayList<String>();

			listDataHeader_2 = new ArrayList<HashMap<String, String>>();

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			// Encoding data

			try {

				// UrlEncodedFormEntity form-encodes the pairs as the POST body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// making POST request.
				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();

					System.out.println("===responseStr CALL=========="
							+ responseStr);

					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");
						JSONArray data_array = json_obj.getJSONArray("data");

						for (int i = 0; i < data_array.length(); i++) {
							JSONObject category_obj = data_array
									.getJSONObject(i);
							JSONObject parent_data = category_obj
									.getJSONObject("parent_detail");
							String cat_id = parent_data.getString("id");
							String cat_name = parent_data.getString("cat_name");
							String img_path = "http://demo.example/cakephp/chumb/chum_admin/upload/"
									+ parent_data.getString("img_path");

							JSONArray child_array = category_obj
									.getJSONArray("child_detail");

							HashMap<String, String> parentMap = new HashMap<String, String>();
							parentMap.put("parent_id", cat_id);
							parentMap.put("cat_name", cat_name);
							parentMap.put("img_path", img_path);
							listDataHeader.add(cat_name);

							parentList.add(parentMap);

							HashMap<String, String> v = new HashMap<String, String>();
							v.put("cat_name", cat_name);
							v.put("parent_id", cat_id);
							listDataHeader_2.add(v);

							parent = new Parent();
							parent.setParent_name(cat_name);
							parent.setPatent_id(cat_id);
							parent.setChildren(new ArrayList<Child>());

							for (int j = 0; j < child_array.length(); j++) {
								JSONObject interest_obj = child_array
										.getJSONObject(j);

								HashMap<String, String> interestMap = new HashMap<String, String>();
								interestMap.put("interest_id",
										interest_obj.getString("id"));
								interestMap.put("interest_name",
										interest_obj.getString("cat_name"));
								interestMap.put("parent_id",
										interest_obj.getString("parent_id"));
								interestMap.put("img_path",
										interest_obj.getString("img_path"));
								interestMap.put("is_add", "0");

								Childlist.add(interestMap);

								listDataChild_2.put("name", Childlist);

								Child child = new Child();
								child.setchild_parent_id(interest_obj
										.getString("parent_id"));
								child.setChild_intrested_id(interest_obj
										.getString("id"));
								child.setChild_name(interest_obj
										.getString("cat_name"));
								child.setIMAGE(interest_obj
										.getString("img_path"));
								parent.getChildren().add(child);

							}

							// The group is added only after all of its children have parsed.
							parent_list.add(parent);

						}
					}

				}
			} catch (UnsupportedEncodingException e) {
				// writing error to Log
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (IOException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (JSONException e) {
				e.printStackTrace();

			}
			return null;
		}

		/**
		 * Back on the UI thread, this rebuilds cat_name_user from the offline rows loaded in
		 * init(), not from the server, then hands both lists to loadHosts. With no saved rows the
		 * name list is empty, so no row is marked from saved data.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			cat_name_user.clear();
			if (interest_Models_off_data.size() > 0) {
				for (Interest_Model cn : interest_Models_off_data) {

					cat_name_user.add(cn.getCat_name());

				}
			}

			loadHosts(parent_list, cat_name_user);

		}
	}

	/**
	 * s and s1 hold the comma-joined interest ids and action flags built by makingArray and
	 * makingCOUNTARRAT, which ADD_INTEREST_API sends. eror_code2 receives the logout result code.
	 */
	String eror_code2 = "", s = "", s1 = "";
	/**
	 * Server result code written by the interest tasks on their background threads and read in
	 * onPostExecute; "0" means success.
	 */
	String eror_code = "";
	/**
	 * Public and static so other screens can read it. Only the suggsetion_txt branch sets it, to
	 * "1", before opening Popup_Suggestions.
	 */
	public static String FROM_INTEREST = "0";

	/**
	 * Each branch first hides both pop-ups and resets their flags, then performs its action. The
	 * status branches set User_Chat_Status before starting USER_STATUS, which sends that value and
	 * stores it only on success.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_popup_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			// VISIBLE_STATUS "1" means the status picker is hidden, so this tap opens it, and "0"
			// closes it. The main menu is closed first, so only one pop-up shows at a time.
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
			// Same toggle for the main menu, after first closing the status picker.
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
			// The value must be set before execute(), because USER_STATUS reads this field when
			// its background step builds the request.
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

		case R.id.change_pass:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent in = new Intent(ManageInterestActivity.this,
					ChangePassword.class);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			break;
		case R.id.suggestion:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent in_suggestion = new Intent(ManageInterestActivity.this,
					Popup_Suggestions.class);
			startActivity(in_suggestion);
			break;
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

			Intent in_privacy = new Intent(ManageInterestActivity.this,
					PrivacyPolicy.class);
			in_privacy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			in_privacy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in_privacy);

			break;
		case R.id.help:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent in_help = new Intent(ManageInterestActivity.this,
					Help.class);
			in_help.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			in_help.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in_help);

			break;

		case R.id.iv_done:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			// FROM_DONE "2" makes USER_INTERESTS_SAVE_DATA go to HomeScreen after saving. The find
			// button sets "1", which leads to FindPeople.
			this.FROM_DONE = "2";
			// Nothing is sent when no change is pending; the tap then only closes the pop-ups.
			if (ADD_INTEREST.size() > 0) {
				// The joined strings land in the fields s and s1, which the task's background step
				// reads, so they must be built before the task starts.
				makingArray(ADD_INTEREST);
				makingCOUNTARRAT(REMOVE_INTEREST);

				if (Utils.isOnline(getApplicationContext())) {
					new ADD_INTEREST_API().execute();
				} else {
					Utils.showAlert(this, Const.alertList.get("internet"), "OK");
				}

			}
			break;
		case R.id.suggsetion_txt:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			FROM_INTEREST = "1";
			Intent in_s = new Intent(ManageInterestActivity.this,
					Popup_Suggestions.class);
			startActivity(in_s);
			break;
		case R.id.tv_find_chum:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			this.FROM_DONE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			System.out.println("REMOVE_INTEREST ============" + REMOVE_INTEREST);

			// With pending changes the save runs first, and USER_INTERESTS_SAVE_DATA opens
			// FindPeople afterwards. With none, FindPeople opens at once.
			if (ADD_INTEREST.size() > 0) {
				makingArray(ADD_INTEREST);
				makingCOUNTARRAT(REMOVE_INTEREST);

				if (Utils.isOnline(getApplicationContext())) {

					new ADD_INTEREST_API().execute();
				} else {
					Utils.showAlert(this, Const.alertList.get("internet"), "OK");
				}
			}

			else {
				Intent in_homeScreen = new Intent(ManageInterestActivity.this,
						FindPeople.class);
				in_homeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				in_homeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in_homeScreen);
			}
			break;

		default:
			break;
		}
	}

	// API CALL FOR ADD_INTEREST
	private class ADD_INTEREST_API extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

		}

		/**
		 * Posts the user id with interest_id=s and action_id=s1, the ids and their flags in
		 * matching order. eror_code is reset first, so a request that fails before a reply is
		 * parsed leaves it empty. onPostExecute then reports an error instead of acting on an
		 * earlier "0".
		 */
		@Override
		protected Void doInBackground(String... params) {
			eror_code = "";
			// http params
			System.out.println("SSSSSSSSSSSSSS " + s + "\n S11111111111111 "
					+ s1);
			String ALL_INTEREST_API = "http://service.example/ws/manage_user_interest.php";
			System.out.println("===ADD INTEREST CALL==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					ManageInterestActivity.this, Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("interest_id", s));
			nameValuePairs.add(new BasicNameValuePair("action_id", s1));

			try {

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// making POST request.
				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();

					System.out.println("==========add interest response api========"
							+ responseStr);

					if (responseStr != null) {

						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");

					}

				}
			} catch (UnsupportedEncodingException e) {
				// writing error to Log
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (IOException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (JSONException e) {
				// writing exception to log
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);

			// Only code "0" refetches the saved interests and leaves the screen. On any other code
			// the pending lists stay as they are, so another tap retries the same changes.
			if (eror_code.equals("0")) {
				new USER_INTERESTS_SAVE_DATA().execute();
			} else {
				Utils.showAlert(ManageInterestActivity.this,
						Const.alertList.get("something_went_wrong"), "OK");
			}
		}
	}

	// API CALL FOR REMOVE_INTEREST
	private class REMOVE_INTEREST_API extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

		}

		/**
		 * Posts the user id and a single interest id taken from params[0], so execute must be
		 * given that id. The reply code goes into the shared eror_code field.
		 */
		@Override
		protected Void doInBackground(String... params) {
			// http params
			String ALL_INTEREST_API = "http://service.example/ws/remove_user_interest.php";
			System.out.println("===remove INTEREST CALL==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					ManageInterestActivity.this, Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("interest_id", params[0]));

			try {

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// making POST request.
				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();

					System.out.println("==========add interest response api========"
							+ responseStr);

					if (responseStr != null) {

						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");

					}

				}
			} catch (UnsupportedEncodingException e) {
				// writing error to Log
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (IOException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (JSONException e) {
				// writing exception to log
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);

			// Only a failure is reported; success changes nothing on screen.
			if (!eror_code.equals("0")) {
				Utils.showAlert(ManageInterestActivity.this,
						Const.alertList.get("something_went_wrong"), "OK");
			}
		}
	}

	/**
	 * Joins ids into the field s, which ADD_INTEREST_API sends. For one id, s is that id, e.g.
	 * [12] gives "12". For several ids, each is appended after a comma starting from an empty
	 * string, e.g. [12, 15] gives ",12,15". The caller must pass a non-empty list, because with
	 * none s stays empty and the final substring(1) throws.
	 */
	String makingArray(ArrayList<String> ids) {

		System.out.println("======size++++++++++===" + ids.size());
		s = "";

		for (int i = 0; i < ids.size(); i++) {
			if (ids.size() == 1) {
				s = ids.get(0);
			} else {
				s = s + "," + ids.get(i);
				System.out.println("========add=========" + s);
			}
		}
		return s.substring(1);
	}

	/**
	 * Same joining as makingArray, into s1, applied to the action flags. It is always called with
	 * REMOVE_INTEREST right after makingArray(ADD_INTEREST). The two lists grow and shrink
	 * together, so both are non-empty and s and s1 list their items in matching order.
	 */
	String makingCOUNTARRAT(ArrayList<String> ids) {
		s1 = "";

		for (int i = 0; i < ids.size(); i++) {
			if (ids.size() == 1) {
				s1 = ids.get(0);
			} else {
				s1 = s1 + "," + ids.get(i);
			}
		}
		return s1.substring(1);
	}

	// API CALL FOR USER'S INTEREST
	private class USER_INTERESTS extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

		}

		/**
		 * Fetches the user's saved interests and appends each cat_name to cat_name_user without
		 * clearing it first. Every entry also triggers a blocking image download on this
		 * background thread.
		 */
		@Override
		protected Void doInBackground(String... params) {
			// http params
			String ALL_INTEREST_API = "http://service.example/ws/get_user_interest.php";
			System.out.println("===GET USER'S INTEREST API CALL==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					ManageInterestActivity.this, Const.PREF_USER_ID, "")));

			// Encoding data
			try {

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// making POST request.
				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out
							.println("RESPONSE USER'S INTEREST API CALL=" + responseStr
									+ "=====my user id=======" + Pref.getValue(
											ManageInterestActivity.this,
											Const.PREF_USER_ID, ""));
					if (responseStr != null) {

						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");

						JSONArray interest_array = json_obj
								.getJSONArray("user_interest");

						for (int i = 0; i < interest_array.length(); i++) {
							JSONObject category_obj = interest_array
									.getJSONObject(i);
							cat_name = category_obj.getString("cat_name");
							String parent_id = category_obj
									.getString("parent_id");

							HashMap<String, String> usr_interestMap = new HashMap<String, String>();

							usr_interestMap.put("cat_name", cat_name);
							usr_interestMap.put("parent_id", parent_id);
							usr_interestMap.put("interest_id",
									category_obj.getString("interest_id"));
							usr_interestMap
									.put("img_path",
											""
													+ getBitmapFromURL("http://service.example/manager/upload/"
															+ category_obj
																	.getString("img_path")));
							usr_interestMap.put("parent_name",
									category_obj.getString("parent_name"));

							cat_name_user.add(cat_name);

						}

					}

				}
			} catch (UnsupportedEncodingException e) {
				// writing error to Log
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (IOException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (JSONException e) {
				// writing exception to log
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);

		}
	}

	// API CALL USER'S INTEREST.......
	private class USER_INTERESTS_SAVE_DATA extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

		}

		/**
		 * Refetches the saved interests after a successful save and rebuilds the offline database
		 * from them. The table is wiped only after the user_interest array has parsed, so a failed
		 * request or a malformed reply keeps the old rows. Each entry's image is downloaded and
		 * stored as PNG bytes.
		 */
		@Override
		protected Void doInBackground(String... params) {
			// http params
			String ALL_INTEREST_API = "http://service.example/ws/get_user_interest.php";
			System.out.println("===GET USER'S INTEREST API CALL==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					ManageInterestActivity.this, Const.PREF_USER_ID, "")));

			// Encoding data
			try {

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// making POST request.
				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("RESPONSE USER'S INTEREST API CALL="
							+ responseStr + "=====my user id======="
							+ Pref.getValue(ManageInterestActivity.this,
									Const.PREF_USER_ID, ""));
					if (responseStr != null) {

						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");

						JSONArray interest_array = json_obj
								.getJSONArray("user_interest");
						// From here on the table holds only the entries stored by the loop below.
						offlineInterestDatabase.deleteAll();

						for (int i = 0; i < interest_array.length(); i++) {
							JSONObject category_obj = interest_array
									.getJSONObject(i);

							String imagString = "http://service.example/manager/upload/"
									+ category_obj.getString("img_path");

							System.out.println("imagString================" + imagString);

							// When the download returns null, compress throws, this catch swallows
							// the error and that interest is not stored.
							try {
								Bitmap bitmap = getBitmapFromURL(imagString);

								// PNG is lossless, so the quality argument 100 does not change the
								// output.
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.PNG, 100,
										stream);
								byte[] byteArray = stream.toByteArray();

								offlineInterestDatabase.addContact(new Interest_Model(
										category_obj.getString("parent_name"),
										category_obj.getString("parent_id"),
										category_obj.getString("cat_name"),
										category_obj.getString("interest_id"),
										byteArray));
							} catch (Exception e) {

							}
						}

					}

				}
			} catch (UnsupportedEncodingException e) {
				// writing error to Log
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (IOException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (JSONException e) {
				// writing exception to log
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Leaves the screen once the refresh finishes, whatever its result: HomeScreen when
		 * started from the done button (FROM_DONE "2"), FindPeople otherwise.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);

			if (FROM_DONE.equals("2")) {
				Intent in_homeScreen = new Intent(ManageInterestActivity.this,
						HomeScreen.class);
				in_homeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				in_homeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in_homeScreen);
			} else {
				Intent in = new Intent(ManageInterestActivity.this,
						FindPeople.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}

		}
	}

	/**
	 * Action flag for the ADD_INTEREST entry at the same index: "1" adds an interest not yet
	 * saved, "0" removes a saved one. Both lists must change together. Flags are removed by index,
	 * so the index must be read from ADD_INTEREST before that id is removed.
	 */
	ArrayList<String> REMOVE_INTEREST;
	/**
	 * Ids of interests the user has toggled but not yet saved. A second tap on the same row takes
	 * the id out again, so each id appears at most once.
	 */
	ArrayList<String> ADD_INTEREST;
	/**
	 * Names of saved interests. loadHosts passes this same list to the adapter as parents_2.
	 */
	ArrayList<String> cat_name_user = new ArrayList<String>();
	/**
	 * onClick sets this to "2" (done) or "1" (find), and it is read after saving to pick the next
	 * screen. It stays null until one of those buttons is tapped.
	 */
	String FROM_DONE;

	/**
	 * Filled in the background by API_ALL_INTERESTS and cleared in its onPreExecute. loadHosts
	 * gives the adapter this same list as parents.
	 */
	ArrayList<Parent> parent_list = new ArrayList<Parent>();
	static String down_errow = "0";
	AiTextView iv_done;

	/**
	 * The default back handling finishes this activity, then HomeScreen is started in its place.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent in_homeScreen = new Intent(ManageInterestActivity.this,
				HomeScreen.class);
		in_homeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		in_homeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in_homeScreen);

	}

	/**
	 * Adapter over parents (groups) and their Child lists. parents_2 and ADD_INTEREST together
	 * decide each row's marker: interest_2 when the row is saved or pending addition, interest_1
	 * when it is unsaved or pending removal. Rows are inflated fresh on every call, without
	 * reusing convertView.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {

		private LayoutInflater inflater;

		public MyExpandableListAdapter() {
			// Create Layout Inflator
			inflater = LayoutInflater.from(ManageInterestActivity.this);
		}

		/**
		 * Gets a View that displays the given group. This View is only for the
		 * group--the Views for the group's children will be fetched using
		 * getChildView().
		 * 
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			Parent parent1 = parents.get(groupPosition);

			View v = inflater.inflate(R.layout.raw_manage_interest_parent,
					parent, false);
			AiTextView textView;
			RelativeLayout relative;
			textView = (AiTextView) v.findViewById(R.id.lblListHeader);
			textView.setText(parent1.getParent_name());
			// The field keeps only the indicator of the most recently drawn group.
			iv_indicater = (ImageView) v.findViewById(R.id.iv_indicater);
			relative = (RelativeLayout) v.findViewById(R.id.relativ);
			return v;
		}

		/**
		 * Gets a View that displays the data for the given child within the
		 * given group.
		 */
		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			final Parent parent1 = parents.get(groupPosition);
			final Child child = parent1.getChildren().get(childPosition);

			View v = inflater.inflate(R.layout.raw_manage_interest_child,
					parent, false);

			final AiTextView textView;

			final ImageView image;
			RelativeLayout relative;
			ImageView iv_icon;
			textView = (AiTextView) v.findViewById(R.id.lblListItem);
			image = (ImageView) v.findViewById(R.id.iv_add_remove);
			relative = (RelativeLayout) v.findViewById(R.id.relative);
			iv_icon = (ImageView) v.findViewById(R.id.iv_icon);

			textView.setText(child.getChild_name());
			System.out.println("IMAGE PATHHH http://service.example/manager/upload/"+child.getIMAGE());
			// Ion loads the icon asynchronously and shows the loding drawable while loading and on
			// failure.
			Ion.with(getApplicationContext())
			.load("http://service.example/manager/upload/"+ child.getIMAGE()).withBitmap()
					.placeholder(R.drawable.loding)
					.error(R.drawable.loding).
			intoImageView(iv_icon);
			
			// Whether a row is saved is decided by name: its displayed text is looked up in
			// parents_2. The loop repeats the same check once per saved name, so with no saved
			// names it never runs and the marker keeps the layout's default image.
			for (int i = 0; i < parents_2.size(); i++) {

				System.out
						.println("PARENT @@@@@@@@@@@@@@@@@ " + parents_2.get(i));
				if (parents_2.contains(textView.getText().toString())) {

					image.setImageResource(R.drawable.interest_2);
				} else if (!parents_2.contains(textView.getText().toString())) {
					image.setImageResource(R.drawable.interest_1);
				}
			}
			// Pending changes flip the saved state. For an unsaved row a pending id shows
			// interest_2; for a saved row a pending id shows interest_1. Example: a saved row
			// whose id is in ADD_INTEREST shows interest_1, meaning it is marked for removal.
			if (ADD_INTEREST.size() > 0) {
				if (!parents_2.contains(textView.getText().toString())) {
					if (!ADD_INTEREST.contains(child.getChild_intrested_id())) {
						image.setImageResource(R.drawable.interest_1);
					} else {
						image.setImageResource(R.drawable.interest_2);

					}
				} else if (parents_2.contains(textView.getText().toString())) {
					if (!ADD_INTEREST.contains(child.getChild_intrested_id())) {
						image.setImageResource(R.drawable.interest_2);
					} else {
						image.setImageResource(R.drawable.interest_1);
					}

				}
			}
			// A tap toggles the row's pending state. For an unsaved interest the first tap queues
			// it with flag "1" and raises the shared count, and a second tap removes the id and
			// flag and lowers the count. For a saved interest the first tap queues it with flag
			// "0" and lowers the count, and a second tap undoes that and raises it.
			relative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!parents_2.contains(textView.getText().toString())) {
						image.setImageResource(R.drawable.interest_2);
						System.out.println("INRESTEIDDDDDDDDDDDDDDDDDDDDd "
								+ child.getChild_intrested_id());
						System.out.println("TOTLE_LIST_COUNT_INTERREST====="
								+ Const.TOTLE_LIST_COUNT_INTERREST);
						if (!ADD_INTEREST.contains(child
								.getChild_intrested_id())) {
							image.setImageResource(R.drawable.interest_2);
							ADD_INTEREST.add(child.getChild_intrested_id());
							Const.TOTLE_LIST_COUNT_INTERREST++;

							REMOVE_INTEREST.add("1");

						} else {
							Const.TOTLE_LIST_COUNT_INTERREST--;
							image.setImageResource(R.drawable.interest_1);
							// The flag is removed at the id's index before the id itself goes,
							// because afterwards indexOf could no longer find it. The int argument
							// selects removal by position.
							REMOVE_INTEREST.remove(ADD_INTEREST.indexOf(child.getChild_intrested_id()));
							// Passing the String selects removal by object, dropping the first
							// matching id.
							ADD_INTEREST.remove(child.getChild_intrested_id());

						}

						System.out.println("REMOVE_INTEREST LIST "
								+ REMOVE_INTEREST.toString());

						System.out.println("ADD_INTEREST LIST "
								+ ADD_INTEREST.toString());

					} else if (parents_2
							.contains(textView.getText().toString())) {
						System.out.println("TOTLE_LIST_COUNT_INTERREST====="
								+ Const.TOTLE_LIST_COUNT_INTERREST);
						image.setImageResource(R.drawable.interest_1);

						System.out.println("INRESTEIDDDDDDDDDDDDDDDDDDDDd "
								+ child.getChild_intrested_id());
						if (!ADD_INTEREST.contains(child
								.getChild_intrested_id())) {
							Const.TOTLE_LIST_COUNT_INTERREST--;
							image.setImageResource(R.drawable.interest_1);
							ADD_INTEREST.add(child.getChild_intrested_id());
							REMOVE_INTEREST.add("0");
						} else {

							Const.TOTLE_LIST_COUNT_INTERREST++;
							image.setImageResource(R.drawable.interest_2);
							// Same order as above: look up the flag by the id's index first, then
							// remove the id.
							REMOVE_INTEREST.remove(ADD_INTEREST.indexOf(child.getChild_intrested_id()));
							ADD_INTEREST.remove(child.getChild_intrested_id());

						}

						System.out.println("REMOVE_INTEREST LIST "
								+ REMOVE_INTEREST.toString());

					}

					System.out.println("TOTLE_LIST_COUNT_INTERREST====="
							+ Const.TOTLE_LIST_COUNT_INTERREST);

					// The done button appears whenever any change is pending, and becomes
					// invisible but keeps its space once every tap has been undone.
					if (ADD_INTEREST.size() > 0) {
						iv_done.setVisibility(View.VISIBLE);
					} else {
						iv_done.setVisibility(View.INVISIBLE);
					}
					// The find button follows the shared count, so unmarking every interest hides
					// it.
					if (Const.TOTLE_LIST_COUNT_INTERREST > 0) {
						tv_find_chum.setVisibility(View.VISIBLE);
					} else {
						tv_find_chum.setVisibility(View.GONE);
					}

				}
			});

			return v;
		}

		/**
		 * Ids are the plain child position, which is also recorded in ChildClickStatus.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			if (ChildClickStatus != childPosition)
				ChildClickStatus = childPosition;

			return childPosition;
		}

		/**
		 * A group whose children list is null is reported as having no children instead of
		 * failing.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			if (parents.get(groupPosition).getChildren() != null)
				return parents.get(groupPosition).getChildren().size();
			return 0;
		}

		/**
		 * Returns the position as the id and records it in ParentClickStatus, storing -1 instead
		 * of 0 for the first group.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			Log.i("Parent", groupPosition + "=  getGroupId "
					+ ParentClickStatus);
			ParentClickStatus = groupPosition;
			if (ParentClickStatus == 0)
				ParentClickStatus = -1;

			return groupPosition;
		}

		@Override
		public void notifyDataSetChanged() {
			// Refresh List rows
			super.notifyDataSetChanged();
		}

		/**
		 * Also true before loadHosts has set parents.
		 */
		@Override
		public boolean isEmpty() {
			return ((parents == null) || parents.isEmpty());
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return parents.get(groupPosition).getChildren().get(childPosition);
		}

		@Override
		public Object getGroup(int groupPosition) {
			Log.i("Parent", groupPosition + "=  getGroup ");
			return parents.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return parents.size();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

	}

	/**
	 * Gives the adapter new groups and saved names. A null group list returns with nothing
	 * changed. The fields take the lists by reference, so the adapter sees later changes made to
	 * them. When the activity reports no adapter, a new one is created and set on expListView;
	 * otherwise the existing one is told to redraw.
	 */
	private void loadHosts(final ArrayList<Parent> newParents,
			ArrayList<String> map) {
		if (newParents == null)
			return;

		parents = newParents;
		parents_2 = map;

		// Set up our adapter
		if (this.getExpandableListAdapter() == null) {
			mAdapter = new MyExpandableListAdapter();

			expListView.setAdapter(mAdapter);

		} else {
			// Refresh ExpandableListView data
			((MyExpandableListAdapter) getExpandableListAdapter())
					.notifyDataSetChanged();
		}
	}

	/**
	 * While paused, a user stored as online ("1") is reported to the server as away ("2") without
	 * changing the stored preference. onResume therefore still finds "1" and restores online.
	 * Other statuses are left alone.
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
	 * Sends "1" again when the stored status is online, undoing the away status set in onPause.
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
	 * Chat status value to send: "1" online, "0" offline, "2" away. The status picker, onPause and
	 * onResume each set it before starting their task.
	 */
	String User_Chat_Status = "";
	/**
	 * Pop-up flags: "1" means hidden, so the next icon tap shows the pop-up, and "0" means shown.
	 * VISIBLE_STATUS belongs to the status picker and VISIBLE to the main menu.
	 */
	String VISIBLE_STATUS = "1";
	String VISIBLE = "1";
	/**
	 * Sends User_Chat_Status with no spinner and no screen update. The reply code only lands in
	 * eror_code1, which USER_STATUS also writes.
	 */
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {
			// The outer catch covers ParseException from the HTTP library, which the inner catches
			// do not name.
			try {
				// http params
				String ALL_INTEREST_API = "http://service.example/ws/set_chat_status.php";
				System.out.println("===API_SET_USER_CHAT_STATUS=========="
						+ ALL_INTEREST_API);
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);

				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs.add(new BasicNameValuePair("user_id", Pref
						.getValue(getApplicationContext(), Const.PREF_USER_ID,
								"")));
				nameValuePairs
						.add(new BasicNameValuePair("status", User_Chat_Status));

				// Encoding data
				try {

					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

					// making POST request.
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
					// writing error to Log
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					// writing exception to log
					e.printStackTrace();

				} catch (IOException e) {
					// writing exception to log
					e.printStackTrace();

				} catch (JSONException e) {
					// writing exception to log
					e.printStackTrace();
				}
			} catch (ParseException e) {

			}
			return null;
		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(16)
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * Rows read from the offline database in init(); their names seed cat_name_user when the
	 * category list arrives.
	 */
	ArrayList<Interest_Model> interest_Models_off_data = new ArrayList<Interest_Model>();

	/** ***************user's ONLINE STATUS ********************* */

	String eror_code1 = "";

	/**
	 * Sends the status picked in the pop-up while the spinner is shown. On code "0" the preference
	 * takes the new value and the header icon is redrawn. On failure both keep the previous
	 * status.
	 */
	private class USER_STATUS extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

		}

		@Override
		protected Void doInBackground(String... params) {
			// http params
			String ALL_INTEREST_API = "http://service.example/ws/set_chat_status.php";
			System.out.println("===API_SET_USER_CHAT_STATUS=========="
					+ ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					getApplicationContext(), Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("status", User_Chat_Status));

			// Encoding data
			try {

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// making POST request.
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
				// writing error to Log
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (IOException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (JSONException e) {
				// writing exception to log
				e.printStackTrace();
			}
			return null;
		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(16)
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);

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

	/** ------------LOGOUT------------- **/

	private class LOGOUT extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

		}

		/**
		 * Posts the user id to the logout endpoint; the reply code goes into eror_code2 for
		 * onPostExecute.
		 */
		@Override
		protected Void doInBackground(String... params) {
			// http params
			String ALL_INTEREST_API = "http://service.example/ws/logout.php";
			System.out.println("===API_LOGOUT==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					getApplicationContext(), Const.PREF_USER_ID, "")));

			// Encoding data
			try {

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// making POST request.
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
				// writing error to Log
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (IOException e) {
				// writing exception to log
				e.printStackTrace();

			} catch (JSONException e) {
				// writing exception to log
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * On success the last User_Chat_Status is stored, then the sign-in flags in MainActivity
		 * choose the cleanup. For Facebook, the active session is closed, its token cleared and
		 * preferences cleared. For Google, googlePlusLogout is called. Otherwise ClearPrefREMEMBER
		 * runs when MainActivity.CHECK_BOX is "1", and ClearPref in all other cases. A failed
		 * logout changes nothing.
		 */
		@Override
		@SuppressLint("NewApi")
		@TargetApi(16)
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);

			if (eror_code2.equals("0")) {
				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
				Session session = Session.getActiveSession();

				if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {
					MainActivity.FACEBOOK_LOGIN = "";
					session.closeAndClearTokenInformation();
					Utils.ClearPref(getApplicationContext());
				}

				else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes")) {
					GPlusBaseActivity.googlePlusLogout(getApplicationContext());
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
