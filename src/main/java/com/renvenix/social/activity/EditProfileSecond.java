/*
 * Runs the profile-editing screen: the user edits mobile, email, college, school, occupation and
 * two messaging opt-ins, and these are saved to Pref and posted to an edit-profile web service,
 * opening EditProfileFinal when the server answers with error code "0". The screen also hosts a
 * menu panel (linear_menu) and a chat-status popup (layout_of_user_status), whose visibility is
 * tracked by the string flags VISIBLE and VISIBLE_STATUS, where "1" means hidden; nearly every
 * touch or click hides both and resets the flags. Each network call is an AsyncTask that builds a
 * form-encoded POST on a background thread, stores the server's error code in a field of the
 * activity, and acts on that code in onPostExecute on the UI thread. Chat status is shared through
 * PREF_USER_CHAT_STATUS_LIVE and the User_Chat_Status field, which the status popup, logout,
 * onPause and onResume all read or write.
 */
package com.renvenix.social.activity;

import Uc.AiCheckBox;
import Uc.AiEditText;
import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.renvenix.social.R;
import com.facebook.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class EditProfileSecond extends GPlusBaseActivity implements
		View.OnClickListener {

	/**
	 * Root layout; clicking it only closes both overlays, so a tap on empty space dismisses an
	 * open menu or status popup.
	 */
	RelativeLayout main_layout;
	AiEditText et_mob, et_email, et_college, et_school;
	AiTextView tv_next, change_pass, privacy_policy, logout, help, txt_haeader,
			suggestion;

	Spinner spin_ocupation;
	LinearLayout linear_menu;
	AiCheckBox check_box, check_box_chums_sms;

	ImageView iv_menu, iv_chat1, user_popup, user_status;

	LinearLayout online_layout, offline_layout, away_layout,
			layout_of_user_status;

	RelativeLayout user_popup_layout;

	/**
	 * eror_code receives the "code" value from the edit-profile response and is cleared to "" at
	 * the start of each request, so a failed or unparsed request leaves it unequal to "0". mob and
	 * mail hold the field text captured when Next is pressed.
	 */
	String mob, mail, eror_code = "";
	/**
	 * occu is the spinner position chosen on Next; i_occu is the position of the saved occupation
	 * found by setSpinner, and stays 0 (the prompt entry) when no label matches.
	 */
	int occu, i_occu = 0;
	/**
	 * "1" means linear_menu is hidden and "0" means it is shown; the iv_menu click toggles between
	 * the two.
	 */
	String VISIBLE = "1";
	ArrayAdapter<String> adapter_prof;
	ScrollView scrollview_home;
	/**
	 * Entry 0 is a prompt that validateForm rejects. The label text, not its index, is stored in
	 * PREF_OCUPATION and sent to the server, and setSpinner restores the selection by exact string
	 * match, so renaming an entry stops saved values from being restored.
	 */
	String prof[] = { "Select Occupation", "Student", "Homemaker", "Employed",
			"Discovering Self", "Discovering Life" };
	/**
	 * CALL_SMS and CHUMS_MSG mirror the two checkboxes as "1"/"0" and are sent as call_sms and
	 * chums_msgs. eror_code2 and eror_code1 hold the codes from the logout and chat-status calls.
	 * User_Chat_Status is the status value the next status request will send. VISIBLE_STATUS works
	 * like VISIBLE, but for the status popup.
	 */
	String CALL_SMS = "0", CHUMS_MSG = "0", eror_code2 = "",eror_code1="",User_Chat_Status="",VISIBLE_STATUS="1";

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; calling them in
		// the other order throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_profile_second);
		init();

	}

	/**
	 * Sets up the footer, looks up every view, fills the fields from Pref and then attaches
	 * listeners. The order matters: views must be found before they are used, and the checkboxes
	 * are given their initial state before their change listeners exist.
	 */
	void init() {
		Footer_VIEW();
		suggestion = (AiTextView) findViewById(R.id.suggestion);
		iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);
		user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup = (ImageView) findViewById(R.id.user_popup);
		user_status = (ImageView) findViewById(R.id.user_status);

		online_layout = (LinearLayout) findViewById(R.id.online_layout);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		away_layout = (LinearLayout) findViewById(R.id.away_layout);
		layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);

		// The chat icon is chosen only by whether Const.PUSH_QUICKBLOX_ID_DOT holds any entries.
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} else {
			iv_chat1.setBackgroundResource(R.drawable.new_chat);

		}

		Bitmap b;
		File filepath = Environment.getExternalStorageDirectory();

		// The profile picture file name is built from the stored user id, for example
		// "profile_pic42.jpg" for id 42, inside a "Bubble" folder on external storage; an empty
		// user id gives "profile_pic.jpg".
		File f = new File(filepath.getAbsolutePath() + "/Bubble/",
				"profile_pic"
						+ Pref.getValue(getApplicationContext(),
								Const.PREF_USER_ID, "") + ".jpg");

		// If the file is missing or cannot be opened, the exception falls back to the launcher
		// icon. Decoding data that is not an image can return null without throwing, which is why
		// the result is null-checked below.
		try {

			b = BitmapFactory
					.decodeStream(new FileInputStream(f));

		} catch (Exception e) {

			b = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}
		if (b != null) {
			user_popup.setImageBitmap(Utils.Round_Bitmap_new(getApplicationContext(),
					b, 1000));
		}
       
		// Maps the stored live status to an icon: "1" gives new_online, "0" new_offline, "2"
		// new_away, and any other value, including "" when nothing has been stored yet, also gives
		// new_online.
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
		suggestion.setOnClickListener(this);
		main_layout =(RelativeLayout)findViewById(R.id.main_layout);
		et_mob = (AiEditText) findViewById(R.id.et_mob);
		check_box_chums_sms = (AiCheckBox) findViewById(R.id.check_box_chums_sms);
		check_box = (AiCheckBox) findViewById(R.id.check_box_callsms);
		// These initial setChecked calls run before the change listeners are attached further
		// down, so they do not fire those listeners or write anything back to Pref.
		check_box_chums_sms.setChecked(Pref.getValue(this, Const.PREF_RENVENIX_MSG, "").equals("1"));
		check_box.setChecked(Pref.getValue(this, Const.PREF_CALL_SMS, "").equals("1"));
		et_email = (AiEditText) findViewById(R.id.et_email);
		et_college = (AiEditText) findViewById(R.id.et_college);
		et_school = (AiEditText) findViewById(R.id.et_school);
		tv_next = (AiTextView) findViewById(R.id.tv_next);
		spin_ocupation = (Spinner) findViewById(R.id.spin_ocupation);
		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		txt_haeader = (AiTextView) findViewById(R.id.txt_haeader);
		scrollview_home = (ScrollView) findViewById(R.id.scrollview_home);
		// Any touch on the scroll view hides both overlays. Returning false leaves the event
		// unconsumed, so scrolling still works.
		scrollview_home.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				return false;
			}
		});
        
		// An empty PREF_MOBILE is treated as "no profile yet": the chat icon is disabled, and the
		// header below reads "Create Profile" instead of "Update Profile".
		if (!Pref.getValue(this, Const.PREF_MOBILE, "").equals("")) {
			iv_chat1.setEnabled(true);

		} else {
			iv_chat1.setEnabled(false);

		}
		if (!Pref
				.getValue(getApplicationContext(), Const.PREF_MOBILE, "")
				.equals("")) {

			txt_haeader.setText("Update Profile");
		} else {
			txt_haeader.setText("Create Profile");

		}

		iv_menu.setOnClickListener(this);
		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);
		// Pre-fills the text fields with the last values saved by the Next button, or "" on first
		// use.
		et_mob.setText(Pref.getValue(this, Const.PREF_MOBILE, ""));
		et_email.setText(Pref.getValue(this, Const.PREF_EMAIL, ""));
		et_college.setText(Pref.getValue(this, Const.PREF_COLLEGE, ""));
		et_school.setText(Pref.getValue(this, Const.PREF_SCHOOL, ""));
		adapter_prof = new ArrayAdapter<String>(this,
				R.layout.spinner_white_item, prof);
		spin_ocupation.setAdapter(adapter_prof);
		System.out.println("OCCUPATION " + Pref.getValue(this, Const.PREF_OCUPATION, ""));
        // Restores the saved occupation: for example, a saved "Employed" makes setSpinner set
        // i_occu to 3, which is then selected. The adapter must already be attached for
        // setSelection to apply.
        setSpinner(Pref.getValue(this, Const.PREF_OCUPATION, ""));
        System.out.println("i_occu " + i_occu);
        spin_ocupation.setSelection(i_occu);

		System.out.println(" ===PREF_CALL_SMS "+ Pref.getValue(getApplicationContext(),Const.PREF_CALL_SMS, "")+" PREF_CHUMS_MSG "+ Pref.getValue(getApplicationContext(),Const.PREF_RENVENIX_MSG, ""));
		// Picks the checkbox drawable from the saved value here because the listeners below only
		// set drawables when the checked state changes.
		if (Pref.getValue(getApplicationContext(), Const.PREF_CALL_SMS, "")
				.equals("1")) {
			check_box.setButtonDrawable(R.drawable.remember_ero);

		} else {
			check_box.setButtonDrawable(R.drawable.remember_border);
		}

		if (Pref.getValue(getApplicationContext(), Const.PREF_RENVENIX_MSG, "")
				.equals("1")) {
			check_box_chums_sms.setButtonDrawable(R.drawable.remember_ero);

		} else {
			check_box_chums_sms.setButtonDrawable(R.drawable.remember_border);
		}

		// Seeds CALL_SMS and CHUMS_MSG from Pref so that an untouched checkbox still sends its
		// saved value.
		if (Pref.getValue(getApplicationContext(), Const.PREF_CALL_SMS, "")
				.equals("1")) {
			CALL_SMS = "1";
		} else {
			CALL_SMS = "0";
		}
		if (Pref.getValue(getApplicationContext(), Const.PREF_RENVENIX_MSG, "")
				.equals("1")) {
			CHUMS_MSG = "1";
		} else {
			CHUMS_MSG = "0";
		}
		// Each toggle writes PREF_CALL_SMS immediately instead of waiting for Next, so the
		// preference changes even if the profile is never submitted. It also closes both overlays
		// and swaps the drawable.
		check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				if (isChecked) {
					Pref.setValue(getApplicationContext(),Const.PREF_CALL_SMS, "1");
					check_box.setButtonDrawable(R.drawable.remember_ero);
					CALL_SMS = "1";
				} else {
					Pref.setValue(getApplicationContext(),Const.PREF_CALL_SMS, "0");
					CALL_SMS = "0";

					check_box.setButtonDrawable(R.drawable.remember_border);
				}

			}
		});
		// Same pattern for the second checkbox, which writes PREF_RENVENIX_MSG and CHUMS_MSG.
		check_box_chums_sms
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						linear_menu.setVisibility(View.GONE);
						VISIBLE = "1";
						
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";
						if (isChecked) {
							Pref.setValue(getApplicationContext(),
									Const.PREF_RENVENIX_MSG, "1");
							CHUMS_MSG = "1";
							check_box_chums_sms
									.setButtonDrawable(R.drawable.remember_ero);
						} else {
							Pref.setValue(getApplicationContext(),
									Const.PREF_RENVENIX_MSG, "0");
							CHUMS_MSG = "0";
							check_box_chums_sms
									.setButtonDrawable(R.drawable.remember_border);
						}

					}
				});

		tv_next.setOnClickListener(this);
		main_layout.setOnClickListener(this);
		// Masking with ACTION_MASK removes the pointer index from multi-touch actions, so
		// POINTER_DOWN and POINTER_UP match their cases. Every listed action hides both overlays,
		// and returning false lets the EditText still handle focus and cursor placement.
		et_mob.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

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
		// Same overlay-hiding touch handler as for et_mob, applied to the email field.
		et_email.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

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
		// Same handler for the occupation spinner; because it returns false, the spinner's own
		// touch handling still opens its dropdown.
		spin_ocupation.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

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
		// Same overlay-hiding handler for the college field.
		et_college.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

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
		// Same overlay-hiding handler for the school field.
		et_school.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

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

	/**
	 * Handles clicks from every view registered with this listener, dispatching on the view id.
	 * Each case first closes whichever overlay it does not itself toggle.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			break;

		// Toggles the status popup and always closes the menu, so at most one overlay is open at a
		// time.
		case R.id.user_popup_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
            
			if(VISIBLE_STATUS.equals("1")){
				layout_of_user_status.setVisibility(View.VISIBLE);
				VISIBLE_STATUS ="0";
			}else if(VISIBLE_STATUS.equals("0")){
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS ="1";
			}
			break;
		// The reverse of the status-popup toggle: closes the status popup and flips the menu's
		// visibility.
		case R.id.iv_menu:
 			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS ="1";
			if(VISIBLE.equals("1")){
				linear_menu.setVisibility(View.VISIBLE);
				VISIBLE ="0";
			}else if(VISIBLE.equals("0")){
				linear_menu.setVisibility(View.GONE);
				VISIBLE ="1";
			}
			
			break;
		// Stores the chosen status value before starting USER_STATUS, which reads User_Chat_Status
		// on its background thread. The live-status preference changes only if the server then
		// replies with "0".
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
		// Same flow as the online choice, but sending "0".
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
		// Same flow, sending "2".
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
			Intent i = new Intent(this, ChangePassword.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
			
		case R.id.suggestion:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Intent j = new Intent(this, Popup_Suggestions.class);
           
			startActivity(j);
			break;
			
		// Logout needs connectivity; without it only the alert is shown and nothing is cleared.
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
			Intent m = new Intent(this, PrivacyPolicy.class);
			m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(m);
			break;
		case R.id.help:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Intent n = new Intent(this, Help.class);
			n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(n);
			break;
		// Saves every field to Pref before validation, so even input that then fails validation
		// stays stored. API_PROFILEEDIT reads its values back from Pref, so these writes must come
		// before validateForm.
		case R.id.tv_next:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Pref.setValue(EditProfileSecond.this, Const.PREF_MOBILE, et_mob
					.getText().toString());
			Pref.setValue(EditProfileSecond.this, Const.PREF_EMAIL, et_email
					.getText().toString());
			Pref.setValue(EditProfileSecond.this, Const.PREF_COLLEGE, et_college
					.getText().toString());
			Pref.setValue(EditProfileSecond.this, Const.PREF_SCHOOL, et_school
					.getText().toString());
			Pref.setValue(EditProfileSecond.this, Const.PREF_OCUPATION,
					spin_ocupation.getSelectedItem().toString());

			mob = et_mob.getText().toString();
			mail = et_email.getText().toString();

			occu = spin_ocupation.getSelectedItemPosition();
			System.out.println("occu " + occu);
            // PREF_ALLOW_NONCONNECT follows check_box, the same checkbox that drives CALL_SMS, and
            // is sent as allow_reach_of_nonconnect.
            if(check_box.isChecked()){
            	Pref.setValue(EditProfileSecond.this, Const.PREF_ALLOW_NONCONNECT,"1");
            }else{
            	Pref.setValue(EditProfileSecond.this, Const.PREF_ALLOW_NONCONNECT,"0");
            }
			validateForm(mob, mail, occu);
            
			break;

		default:
			break;
		}

	}

	/**
	 * Checks the mobile number, then the occupation, then the email, in that order. The first
	 * failure shows its alert and focuses that field. Only when all three pass and the device is
	 * online does API_PROFILEEDIT start.
	 */
	@SuppressLint("InlinedApi")
	void validateForm(String mob, String mail, int occupation) {
		if (mob.equals("") || mob == null) {
			Utils.showAlert(this, Const.alertList.get("enter_mobile"), "OK");
			et_mob.requestFocus();
		} else if (occupation == 0) {
			Utils.showAlert(this, Const.alertList.get("select_occupation"), "OK");
			spin_ocupation.requestFocus();
		} else if (Utils.isEmailValid(mail) == false) {
			Utils.showAlert(this, Const.alertList.get("valid_email"), "OK");
			et_email.requestFocus();
		} else {
			if (Utils.isOnline(getApplicationContext())) {
				new API_PROFILEEDIT().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
		}
	}

	/**
	 * Scans every label for an exact match with the saved occupation. Because the labels are
	 * unique, at most one index is assigned; with no match, including "", i_occu keeps its
	 * previous value.
	 */
	void setSpinner(String occup) {
		for (int i = 0; i < prof.length; i++) {
			if (prof[i].equals(occup)) {
				i_occu = i;

			}
		}

	}

	/*===================Edit profile===============*/
	@SuppressLint("InlinedApi")
	private class API_PROFILEEDIT extends AsyncTask<String, Void, Void> {

		/**
		 * Shows the progress overlay on the UI thread before the request starts; onPostExecute
		 * hides it again.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

		}

		protected Void doInBackground(String... params) {
			// Cleared so that a code left over from an earlier request cannot be taken as success.
			eror_code = "";
			String editprofile_API = "https://api.example/ws/edit_profile.php";
			System.out.println("===EDIT PROFILE API CALL=========="
					+ editprofile_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(editprofile_API);
			// All profile values come from Pref as written by the Next button, while the two
			// opt-ins come from the activity's fields.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					EditProfileSecond.this, Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("mobile", Pref.getValue(
					EditProfileSecond.this, Const.PREF_MOBILE, "")));
			nameValuePairs.add(new BasicNameValuePair("occupation", Pref
					.getValue(EditProfileSecond.this, Const.PREF_OCUPATION, "")));
			nameValuePairs.add(new BasicNameValuePair("email", Pref.getValue(
					EditProfileSecond.this, Const.PREF_EMAIL, "")));

			nameValuePairs.add(new BasicNameValuePair("school", Pref.getValue(
					EditProfileSecond.this, Const.PREF_SCHOOL, "")));
			nameValuePairs.add(new BasicNameValuePair("college", Pref.getValue(
					EditProfileSecond.this, Const.PREF_COLLEGE, "")));
			// PREF_ALLOW_BROADCAST is sent as stored; this screen never writes it.
			nameValuePairs.add(new BasicNameValuePair("allow_broadcast", Pref
					.getValue(EditProfileSecond.this,
							Const.PREF_ALLOW_BROADCAST, "")));
			System.out.println("CALL_SMS "+CALL_SMS+"  CHUMS_MSG "+CHUMS_MSG);
			nameValuePairs.add(new BasicNameValuePair("call_sms", CALL_SMS));
			nameValuePairs.add(new BasicNameValuePair("chums_msgs", CHUMS_MSG));
			nameValuePairs
					.add(new BasicNameValuePair("allow_reach_of_nonconnect",
							Pref.getValue(EditProfileSecond.this,
									Const.PREF_ALLOW_NONCONNECT, "")));

			// The response must be JSON with both "data" and "error" objects. The code is stored
			// before "updated_profile" is looked up, so if that key alone is missing, the
			// JSONException is swallowed but eror_code keeps the server's value. Any other failure
			// leaves eror_code "", which onPostExecute treats as an error.
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("post_http_api: " + response);
				if (resEntity != null) {

					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("POST_edit_profile_API"+ responseStr);

					if (responseStr != null) {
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

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// Only code "0" opens EditProfileFinal; any other value, including "" from a failed
			// request, shows the generic alert.
			if (eror_code.equals("0")) {
				Intent i = new Intent(EditProfileSecond.this,
						EditProfileFinal.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			} else {
				Utils.showAlert(EditProfileSecond.this,
						Const.alertList.get("something_went_wrong"), "OK");
			}

		}
	}

	/*===============Showing Footer ===============*/private void Footer_VIEW() {
		// Initializes the footer and enables its five tabs only when a mobile number is saved,
		// matching the chat-icon rule in init. Each tab opens its own screen.
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());
		
		if (!Pref.getValue(this, Const.PREF_MOBILE, "").equals("")) {
			footer.home_layout.setEnabled(true);
			footer.chat_layout.setEnabled(true);
			footer.broadcast_layout.setEnabled(true);
			footer.request_layout.setEnabled(true);
			footer.msg_layout.setEnabled(true);
		}
		else{
			footer.home_layout.setEnabled(false);
			footer.chat_layout.setEnabled(false);
			footer.broadcast_layout.setEnabled(false);
			footer.request_layout.setEnabled(false);
			footer.msg_layout.setEnabled(false);
		}
		// Home tab opens HomeScreen.
		footer.home_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EditProfileSecond.this,
						HomeScreen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		// Chat tab opens ManageConnection.
		footer.chat_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EditProfileSecond.this,
						ManageConnection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		// Broadcast tab opens BroadcastActivity.
		footer.broadcast_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EditProfileSecond.this,
						BroadcastActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		// Request tab opens ConnectRequest.
		footer.request_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EditProfileSecond.this,
						ConnectRequest.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		// Message tab opens MessageBroadcast.
		footer.msg_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EditProfileSecond.this,
						MessageBroadcast.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	
	/*==========Clearing shared preference for logout ==============*/
		private class LOGOUT extends AsyncTask<String, Void, Void>{
			/**
			 * Shows the progress overlay while the logout request runs.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
				
			}

			/**
			 * Posts only the os and user_id fields and keeps just the error code in eror_code2;
			 * network and JSON failures are printed and ignored.
			 */
			protected Void doInBackground(String ... params) {
				String ALL_INTEREST_API = "https://api.example/ws/logout.php";
				
				System.out.println("===API_LOGOUT==========" + ALL_INTEREST_API);
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
						getApplicationContext(), Const.PREF_USER_ID, "")));
				
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						String responseStr = EntityUtils.toString(resEntity).trim();
						System.out.println("API_LOGOUT===========" +responseStr);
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
					// On code "0", the current User_Chat_Status is stored as the live status, and
					// the stored state is then cleared according to how the user logged in,
					// checked in this order: Facebook (closes the session and clears its token),
					// Google Plus, the remember-me checkbox (ClearPrefREMEMBER), and otherwise a
					// full ClearPref. This method starts no activity itself.
					if (eror_code2.equals("0")) {
						Pref.setValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,User_Chat_Status);
						Session session = Session.getActiveSession();
						if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {
							
							MainActivity.FACEBOOK_LOGIN="";
							
							// Session.getActiveSession() is dereferenced only in this Facebook
							// branch.
							session.closeAndClearTokenInformation();
							Utils.ClearPref(getApplicationContext());
						} else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes")){
							googlePlusLogout(getApplicationContext());
						} else if (MainActivity.CHECK_BOX.equals("1")){
							Utils.ClearPrefREMEMBER(getApplicationContext());
						}
						else {
							
							Utils.ClearPref(getApplicationContext());
						}
						
					} else {
						Utils.showAlert(EditProfileSecond.this, Const.alertList.get("something_went_wrong"), "OK");
					}

				}
			
			
		
	}
	/**
	 * When the live status is "1", sends "2" in the background but does not change the preference.
	 * STATUS_IN_BACKGROUND's onPostExecute stores nothing, so the preference stays "1", and
	 * onResume then finds "1" and sends "1" again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			User_Chat_Status ="2";
			new STATUS_IN_BACKGROUND().execute();
		}
		
	}
	/**
	 * Resends "1" when the stored live status is "1"; other stored values send nothing.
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
	 * Fire-and-forget status update used by onPause and onResume: it shows no progress overlay and
	 * ignores the result code it stores in eror_code1.
	 */
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * The outer try catches ParseException, which EntityUtils.toString can throw and which the
		 * inner catches do not cover; it is swallowed with no output.
		 */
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
				nameValuePairs.add(new BasicNameValuePair("user_id", Pref
						.getValue(getApplicationContext(),
								Const.PREF_USER_ID, "")));
				// User_Chat_Status is read when this line runs on the background thread, so a
				// value changed on the UI thread in the meantime is the one sent.
				nameValuePairs
						.add(new BasicNameValuePair("status", User_Chat_Status));

				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						String responseStr = EntityUtils.toString(resEntity)
								.trim();
						System.out.println("Reponse OF UserChatStatus   "+responseStr);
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
	
	/*==============Setting user chat status =============*/private class USER_STATUS extends AsyncTask<String, Void, Void> {

		/**
		 * Unlike STATUS_IN_BACKGROUND, this user-initiated update shows the progress overlay until
		 * onPostExecute.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

		}

		/**
		 * Sends the status chosen in the popup and stores the returned code in eror_code1 for
		 * onPostExecute.
		 */
		protected Void doInBackground(String... params) {
			String ALL_INTEREST_API = "https://api.example/ws/set_chat_status.php";
			System.out
					.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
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
			// Only code "0" updates the stored live status and redraws the icon from it, using the
			// same value-to-drawable mapping as init. On any other code the icon and preference
			// stay as they were, with no alert.
			if (eror_code1.equals("0")) {

				Pref.setValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,User_Chat_Status);
				
				if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"").equals("1")) {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));

				} else if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"").equals("0")) {

					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));

				} else if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"").equals("2")){
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
				}else{
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
				}
			}

		}

	}

}
