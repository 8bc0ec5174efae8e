/*
 * Shows a popup with canned replies to a scheduled-meeting message. Const.PREF_INBOX_OR_OUTBOX
 * decides the options: "1" shows only the new-time option, which hands over to
 * Popup_MessageDetails, and "0" shows the two fixed replies and lets the sender's name open their
 * profile. Choosing a fixed reply sets JOIN and MSG, then runs REPLY_SCHEDUAL_MSG. That task posts
 * the reply together with ids read from preferences and stores the server's result code in
 * eror_code, which onPostExecute uses to close the popup or show an alert.
 */
package com.renvenix.social.activity;

import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.renvenix.social.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Popup_DefaultMessages extends Activity implements View.OnClickListener {

	AiTextView tv_there, tv_make, tv_new_time, user_name;
	/**
	 * Reply choice sent as the join field: "1" goes with the attend text and "2" with the decline
	 * text, both set in onClick.
	 */
	String JOIN;
	String MSG;
	/**
	 * Written by the background task and read in onPostExecute to decide whether the popup closes.
	 */
	String eror_code = "",eror_cod = "" ;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.popup_default_msg);
		init();
	}

	private void init() {

		tv_there = (AiTextView) findViewById(R.id.tv_there);
		tv_make = (AiTextView) findViewById(R.id.tv_make);
		tv_new_time = (AiTextView) findViewById(R.id.tv_new_time);
		user_name = (AiTextView) findViewById(R.id.user_name);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		user_name.setText(Pref.getValue(getApplicationContext(),
				Const.PREF_SM_SENDER_NAME, ""));

		tv_there.setOnClickListener(this);
		tv_make.setOnClickListener(this);
		tv_new_time.setOnClickListener(this);
		user_name.setOnClickListener(this);
		
		// If the mode is neither "1" nor "0", the three options keep the visibility set in the
		// layout.
		if (Const.PREF_INBOX_OR_OUTBOX.equals("1")) {
			tv_new_time.setVisibility(View.VISIBLE);
			tv_there.setVisibility(View.GONE);
			tv_make.setVisibility(View.GONE);

		} else if (Const.PREF_INBOX_OR_OUTBOX.equals("0")) {
			tv_there.setVisibility(View.VISIBLE);
			tv_make.setVisibility(View.VISIBLE);
			tv_new_time.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_there:

			this.JOIN = "1";
			this.MSG = "I'll be there!";

			if (Utils.isOnline(getApplicationContext())) {
				new REPLY_SCHEDUAL_MSG().execute();
			} else {
				Utils.showAlert(Popup_DefaultMessages.this, Const.alertList.get("internet"), "OK");
			}

			break;

		case R.id.tv_make:
			
			this.JOIN = "2";
			this.MSG = "Sorry,Can't make it!";
			
			if (Utils.isOnline(getApplicationContext())) {
				new REPLY_SCHEDUAL_MSG().execute();
			} else {
				Utils.showAlert(Popup_DefaultMessages.this, Const.alertList.get("internet"), "OK");
			}

			break;

		// Finishing here replaces this popup with the details screen instead of stacking it
		// underneath.
		case R.id.tv_new_time:
			Intent i = new Intent(Popup_DefaultMessages.this,
					Popup_MessageDetails.class);
			startActivity(i);
			finish();
			break;

		// Taps on the name do nothing in mode "1". In mode "0" the sender id from preferences is
		// passed as the id extra.
		case R.id.user_name:
			if (Const.PREF_INBOX_OR_OUTBOX.equals("0")) {
				Intent i2 = new Intent(Popup_DefaultMessages.this,
						UserDetailView.class);
				i2.putExtra("id", Pref.getValue(getApplicationContext(),
						Const.PREF_SENDER_ID, ""));
				startActivity(i2);
			}
		}
	}

	// API_REPLY_SCHEDUAL_MEETING
	private class REPLY_SCHEDUAL_MSG extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... str) {
			// Reset before each send so a later failed attempt cannot reuse a "0" from an earlier
			// success.
			eror_code = "";

			final String ALL_INTEREST_API = "https://social-app.example/ws/reply_sche_meeting.php";

			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			// The receiver is the logged-in user id, and the message and activity ids come from
			// preferences set before this popup opened.
			nameValuePairs.add(new BasicNameValuePair("receiver_id",
					Pref.getValue(getApplicationContext(), Const.PREF_USER_ID,
							"")));
			nameValuePairs.add(new BasicNameValuePair("id",
					Pref.getValue(getApplicationContext(), Const.PREF_SM_ID,
							"")));

			// JOIN and MSG are read on the background thread and carry the values onClick assigned
			// just before execute.
			nameValuePairs.add(new BasicNameValuePair("join", JOIN));

			nameValuePairs.add(new BasicNameValuePair("activit_id",
					Pref.getValue(getApplicationContext(),
							Const.PREF_SM_ACTIVITY_ID, "")));
			// Date, time and venue go out as empty strings for these fixed replies.
			nameValuePairs.add(new BasicNameValuePair("date", ""));
			nameValuePairs.add(new BasicNameValuePair("time", ""));
			nameValuePairs.add(new BasicNameValuePair("venue", ""));
			nameValuePairs.add(new BasicNameValuePair("msg", MSG));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity resEntity = response.getEntity();

				System.out.println("====REPLY_SCHEDUAL_MSG=====: " + response);

				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("REPLY_SCHEDUAL_MSG " + responseStr);

					if (responseStr != null) {

						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						// Only the code is kept; a reply without an error object throws
						// JSONException, which leaves eror_code empty.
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
			// Runs after every outcome, because every exception above is caught and the flow
			// always reaches this point.
			httpClient.getConnectionManager().shutdown();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			// Only code "0" closes the popup. Any other value, including the empty start value
			// left when the request or parsing fails, keeps it open with an alert.
			if (!eror_code.equals("0")) {

				Utils.showAlert(Popup_DefaultMessages.this, Const.alertList.get("something_went_wrong"), "OK");

			} else {

				finish();
			}
		}
	}
	

}
