/*
 * Handles login and sign-up with email and password. A user already marked as logged in skips the
 * form. LOGIN posts the credentials off the main thread, pulls the user's interests into the local
 * database in the same pass, and on success stores the profile and login flags, registers for
 * push, and moves on through goOn. The static helpers (post, saveProfile, saveInterests,
 * chatLogin, PUSH_REGISTER) are also called from other screens and tasks. The static login flags
 * are read by HomeScreen when it logs out.
 */
package com.renvenix.social.activity;

import Backend.ChatService;

import Uc.AiButton;
import Uc.AiCheckBox;
import Uc.AiEditText;
import Uc.AiTextView;

import DB.Interest_Model;
import DB.OfflineInterestDatabase;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;
import com.renvenix.social.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import pushnotification.ApplicationConstants;

/**
 * The login screen, the launcher: log in or sign up with email and password, remember me, and
 * the way to the forgotten password. A user already logged in goes straight on.
 */
public class MainActivity extends Activity implements OnClickListener {

	/** How the user logged in: Facebook ("yes"), Google+ ("yes") or remember me ("1"). */
	public static String FACEBOOK_LOGIN = "";
	public static String GOOGLE_PLUS_LOGIN = "";
	/**
	 * Reloaded from preferences in onCreate and rewritten after each successful login.
	 */
	public static String CHECK_BOX = "";

	AiEditText et_email, et_password;
	AiCheckBox check_box;
	/**
	 * eror_desc is reset to the generic message before each request, so a failed post still shows
	 * an alert.
	 */
	String email, password, eror_code = "", eror_desc = "";
	/**
	 * Set only when the answer carries a data object. onPostExecute requires it to be non-null.
	 */
	JSONObject profile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// CHECK_BOX is read before the logged-in check, so HomeScreen's logout branch sees it even
		// when this screen skips straight on.
		CHECK_BOX = Pref.getValue(this, Const.PREF_CHECKBOX, "");
		// Any non-empty value counts as logged in (LOGIN stores "1"). goOn finishes this screen,
		// so no layout is ever set in that case.
		if (!Pref.getValue(this, Const.PREF_LOGGED_IN, "").equals("")) {
			goOn();
			return;
		}
		setContentView(R.layout.activity_main);
		et_email = (AiEditText) findViewById(R.id.et_email);
		et_password = (AiEditText) findViewById(R.id.et_password);
		check_box = (AiCheckBox) findViewById(R.id.check_box);
		((AiButton) findViewById(R.id.btn_login)).setOnClickListener(this);
		((AiButton) findViewById(R.id.btn_signup)).setOnClickListener(this);
		((AiTextView) findViewById(R.id.tv_forgot)).setOnClickListener(this);
		// Remember me fills the form with the email and password saved at the last successful
		// login.
		if (CHECK_BOX.equals("1")) {
			et_email.setText(Pref.getValue(this, Const.PREF_EMAIL, ""));
			et_password.setText(Pref.getValue(this, Const.PREF_PASSWORD, ""));
			check_box.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		// The forgot-password link is handled before any validation, so it works with empty
		// fields.
		if (v.getId() == R.id.tv_forgot) {
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			return;
		}
		// The email is trimmed but the password is not, so spaces in the password count.
		email = et_email.getText().toString().trim();
		password = et_password.getText().toString();
		// Checks run in this order, and the first failure shows its alert and stops. An empty
		// email shows the email alert even if the password is also empty.
		if (email.equals("")) {
			Utils.showAlert(this, Const.alertList.get("email"), "OK");
		} else if (!Utils.isEmailValid(email)) {
			Utils.showAlert(this, Const.alertList.get("valid_email"), "OK");
		} else if (password.equals("")) {
			Utils.showAlert(this, Const.alertList.get("enter_password"), "OK");
		} else if (!Utils.isOnline(this)) {
			Utils.showAlert(this, Const.alertList.get("internet"), "OK");
		} else {
			// Both buttons run the same task, and only the URL passed differs.
			new LOGIN().execute(v.getId() == R.id.btn_signup ? Const.API_SIGNUP : Const.API_LOGIN);
		}
	}

	/** Posts a form and returns the answer, or null when there is none. */
	static JSONObject post(String url, List<NameValuePair> form) {
		// Any exception, whether from the network or from a body that is not JSON, yields null.
		// Every caller must expect null.
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(form));
			// The request blocks until the answer arrives, so every caller in this document runs
			// it inside an AsyncTask. The body is trimmed before parsing.
			return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(httpPost).getEntity()).trim());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Logs in (or signs up, by the URL given) with the email and password typed. */
	private class LOGIN extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			// The progress overlay is shown on the UI thread before the request. onPostExecute
			// hides it on every path.
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... url) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("password", password));
			JSONObject json_obj = post(url[0], nameValuePairs);
			// These are reset on each run, so a code from an earlier attempt cannot carry over.
			eror_code = "";
			eror_desc = Const.alertList.get("something_went_wrong");
			try {
				// A null answer throws here. The exception is caught, leaving the code as "" and
				// the generic message.
				eror_code = json_obj.getJSONObject("error").getString("code");
				eror_desc = json_obj.getJSONObject("error").getString("desc");
				profile = json_obj.getJSONObject("data");
				// Interests are saved in the same background pass, before the next screen opens.
				// An exception from saveInterests is swallowed, but the code and profile are
				// already set, so the login still succeeds.
				saveInterests(MainActivity.this, profile.getString("user_id"));
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// Success needs both code "0" and a data object. Otherwise the backend's message, or
			// the generic one, is shown.
			if (!eror_code.equals("0") || profile == null) {
				Utils.showAlert(MainActivity.this, eror_desc, "OK");
				return;
			}
			CHECK_BOX = check_box.isChecked() ? "1" : "";
			Pref.setValue(MainActivity.this, Const.PREF_CHECKBOX, CHECK_BOX);
			Pref.setValue(MainActivity.this, Const.PREF_EMAIL, email);
			Pref.setValue(MainActivity.this, Const.PREF_PASSWORD, password);
			// saveProfile must run before goOn, because goOn decides between new and returning
			// user from the stored mobile number.
			saveProfile(MainActivity.this, profile);
			// Marks the user as live, so the tab screens' backgroundStatus calls start sending
			// status updates.
			Pref.setValue(MainActivity.this, Const.PREF_USER_CHAT_STATUS_LIVE, "1");
			Pref.setValue(MainActivity.this, Const.PREF_LOGGED_IN, "1");
			// Gets the application context, because the task outlives this activity, which goOn
			// finishes.
			new PUSH_REGISTER(getApplicationContext()).execute();
			goOn();
		}
	}

	/** Keeps the user's profile fields under the keys the screens read. */
	static void saveProfile(Context context, JSONObject data) {
		// Each pair maps a JSON field of the answer's data object to the preference key the
		// screens read.
		String[][] keys = { { "user_id", Const.PREF_USER_ID }, { "firstname", Const.PREF_FIRST_NAME },
				{ "lastname", Const.PREF_LAST_NAME }, { "disp_name", Const.PREF_NAME }, { "gender", Const.PREF_GENDER },
				{ "dob", Const.PREF_DOB }, { "country", Const.PREF_COUNTRY }, { "state", Const.PREF_STATE },
				{ "city", Const.PREF_CITY }, { "area", Const.PREF_AREA }, { "latitude", Const.PREF_LATITUDE },
				{ "longitude", Const.PREF_LONGITUDE }, { "mobile", Const.PREF_MOBILE },
				{ "occupation", Const.PREF_OCUPATION }, { "school", Const.PREF_SCHOOL },
				{ "college", Const.PREF_COLLEGE }, { "allow_broadcast", Const.PREF_ALLOW_BROADCAST },
				{ "call_sms", Const.PREF_CALL_SMS }, { "chums_msgs", Const.PREF_RENVENIX_MSG },
				{ "allow_reach_of_nonconnect", Const.PREF_ALLOW_NONCONNECT },
				{ "verification_status", Const.PREF_VERIFICATION_STATUS }, { "profile_pic", Const.PREF_PROFILE_PIC },
				{ "cover_pic", Const.PREF_COVER_PIC } };
		// optString returns "" for a missing field. A profile without mobile therefore stores an
		// empty PREF_MOBILE, and goOn treats the user as new.
		for (String[] key : keys)
			Pref.setValue(context, key[1], data.optString(key[0]));
	}

	/** Rebuilds the local interest database, which the screens read as my interests, from the backend. */
	static void saveInterests(Context context, String userId) throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("os", "droid"));
		nameValuePairs.add(new BasicNameValuePair("user_id", userId));
		// This throws when post returns null or the array is missing. deleteAll then never runs,
		// and the old rows stay.
		JSONArray list = post(Const.API_GET_USER_INTEREST, nameValuePairs).getJSONArray("user_interest");
		OfflineInterestDatabase db = new OfflineInterestDatabase(context);
		// Rows are deleted before the loop. An exception midway leaves only the interests added so
		// far.
		db.deleteAll();
		for (int i = 0; i < list.length(); i++) {
			JSONObject interest = list.getJSONObject(i);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// Each interest's image is fetched over the network and re-encoded as PNG, which is
			// lossless, so the quality of 100 has no effect. The bytes are stored in the row.
			ManageInterestActivity.getBitmapFromURL(Const.API_IMG_URL + interest.getString("img_path"))
					.compress(Bitmap.CompressFormat.PNG, 100, png);
			db.addContact(new Interest_Model(interest.getString("parent_name"), interest.getString("parent_id"),
					interest.getString("cat_name"), interest.getString("interest_id"), png.toByteArray()));
		}
	}

	/** Logs in to chat as the user; a new user (no mobile number yet) creates the profile first, the others go home. */
	private void goOn() {
		chatLogin(this);
		// For example, a profile whose mobile came back empty opens EditProfileActivity. Any other
		// value opens HomeScreen.
		boolean newUser = Pref.getValue(this, Const.PREF_MOBILE, "").equals("");
		startActivity(new Intent(this, newUser ? EditProfileActivity.class : HomeScreen.class));
		// Finishing means that pressing back from the next screen does not return to the login
		// form.
		finish();
	}

	/** Logs in to chat as the logged-in user and keeps the user's chat id. */
	static void chatLogin(Context context) {
		// Uses the application context because the login callback can arrive after the calling
		// activity is gone.
		final Context app = context.getApplicationContext();
		final QBUser user = new QBUser();
		ChatService.initIfNeed(app);
		// The chat login is built from the stored user id plus a fixed suffix, so PREF_USER_ID
		// must already be saved.
		user.setLogin(Pref.getValue(app, Const.PREF_USER_ID, "") + "@renvenix");
		user.setPassword("CHAT_PASSWORD_PLACEHOLDER");
		ChatService.getInstance().login(user, new QBEntityCallbackImpl() {
			@Override
			public void onSuccess() {
				// Stores the chat user's id as text. ManageConnection and others read it later.
				Pref.setValue(app, Const.PREF_QUICBLOX_ID, user.getId() + "");
			}
		});
	}

	/** Gets this device's push registration id and hands it to the backend. */
	static class PUSH_REGISTER extends AsyncTask<Void, Void, Void> {
		private final Context context;

		PUSH_REGISTER(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// register blocks. If it throws, nothing is stored or posted.
				String regId = GoogleCloudMessaging.getInstance(context).register(ApplicationConstants.GOOGLE_PROJ_ID);
				Pref.setValue(context, Const.PREF_GCM_ID, regId);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(context, Const.PREF_USER_ID, "")));
				nameValuePairs.add(new BasicNameValuePair("gcm_id", regId));
				// The backend's answer is ignored.
				post(ApplicationConstants.APP_SERVER_URL, nameValuePairs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
