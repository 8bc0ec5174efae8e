/*
 * Shows a small form where the user picks a suggestion category and types a message, then posts
 * both with the stored user id to the server in a background task. init fills the spinner. It may
 * lock the spinner to the interest category when ManageInterestActivity.FROM_INTEREST was set to
 * "1" before this screen opened. onClick checks the input and starts the SUGGESTIONS task. That
 * task's doInBackground writes the server's result code into eror_code2, which onPostExecute then
 * reads on the UI thread to pick a thank-you dialog that closes the screen, or a generic error
 * alert.
 */
package com.renvenix.social.activity;

import Uc.AiEditText;
import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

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

public class Popup_Suggestions extends Activity implements View.OnClickListener{
	Spinner spr_suggestion_type;
	AiEditText et_msg;
	AiTextView btn_send_request;
	/**
	 * Index 0 is a prompt label, not a category, and onClick refuses to send while it is selected;
	 * index 1 is the entry forced when opening from the interest screen.
	 */
	String status_spr[]={"Suggestion Type","Add Interest Suggestion", "Feedback", "Report an issue"};
	 /**
	  * Stays "" unless the response was parsed, so any network or JSON failure ends as a non-"0"
	  * code and shows the error alert.
	  */
	 String eror_code2 = "";
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature to be requested before setContentView, or it throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_suggestion);
		init();
	}
	@SuppressLint("NewApi")
	private void init() {

		spr_suggestion_type = (Spinner) findViewById(R.id.spr_suggestion_type); 
		et_msg = (AiEditText) findViewById(R.id.et_msg);
		btn_send_request = (AiTextView) findViewById(R.id.btn_send_request);
		
		ArrayAdapter StatusAdapter = new ArrayAdapter<String>(
				getApplicationContext(),R.layout.spinner_blk_item, status_spr);

		spr_suggestion_type.setAdapter(StatusAdapter);
		
		spr_suggestion_type.setPopupBackgroundResource(R.drawable.gradient);
		 
		// One-shot flag: it is reset to "0" so that a later opening from elsewhere is not locked
		// to "Add Interest Suggestion".
		if(ManageInterestActivity.FROM_INTEREST.equals("1"))
		{
			ManageInterestActivity.FROM_INTEREST="0";
			spr_suggestion_type.setSelection(1);
			spr_suggestion_type.setEnabled(false);
		}
		
		
		btn_send_request.setOnClickListener(this);
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_request:
		{
			// For an ArrayAdapter the item id is the position, so 0 means the prompt label is
			// still selected; in that case the dropdown is opened instead of sending.
			if(spr_suggestion_type.getSelectedItemId() != 0) 
			{
				// Only a fully empty text is rejected; a message of spaces still passes and is
				// sent.
				if(!et_msg.getText().toString().equals(""))
				{
				new SUGGESTIONS().execute();
				}
				else
				{
					Utils.showAlert(Popup_Suggestions.this, Const.alertList.get("enter_short_msg"), "OK");
				}
			
			} 
			else 
			{
				spr_suggestion_type.performClick();
			}

		}
			break;
		
		}
		
	}
	/**
	 * Runs the POST off the UI thread; onPreExecute shows the overlay and onPostExecute hides it
	 * again before reporting the result.
	 */
	private class SUGGESTIONS  extends AsyncTask<String, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Void doInBackground(String... arg0) {
			String ALL_INTEREST_API = "http://api.example/ws/suggestion_request.php";
			System.out.println("===API_SUGGESTIONS==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			// User id comes from preferences, or "" if none is stored; the type is sent as the
			// visible label, e.g. "Feedback", not its index.
			nameValuePairs.add(new BasicNameValuePair("user_id",Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
			System.out.println("TYPE=="+spr_suggestion_type.getSelectedItem().toString());
			nameValuePairs.add(new BasicNameValuePair("type",spr_suggestion_type.getSelectedItem().toString()));
			nameValuePairs.add(new BasicNameValuePair("message",et_msg.getText().toString()));

			try {
				// Encoding POST data
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_SUGGESTIONS RESPONSE===========" + responseStr);
					// Parse response string to some appropriate format
					if (responseStr != null) {
						// Expects a body like {"error":{"code":"0"}}; a missing key throws
						// JSONException, which is only printed, leaving eror_code2 as before.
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
			// Only the exact code "0" counts as success; e.g. "1" or the initial "" shows the
			// generic alert and keeps the form open.
			if (eror_code2.equals("0")) 
			{

				// Non-cancelable, so the user must press OK, which both dismisses it and finishes
				// the activity.
				final AlertDialog.Builder builder = new AlertDialog.Builder(Popup_Suggestions.this);
				builder.setMessage("Thank you for your Suggestion.")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										dialog.cancel();
										Popup_Suggestions.this.finish();
									}

								});

			
				final AlertDialog alert = builder.create();
				alert.show();
			}
			else
			{
				Utils.showAlert(Popup_Suggestions.this, Const.alertList.get("something_went_wrong"), "OK");
			}
		} 
		
		/**
		 * Builds a non-cancelable alert whose button closes the activity; any exception from
		 * show() is swallowed.
		 */
		void showAlert(Context context, String message, String leftButton) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message).setCancelable(false)
					.setPositiveButton(leftButton, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
									Popup_Suggestions.this.finish();
							
						}

					});
			AlertDialog alert = builder.create();
			try {
				alert.show();
			} catch (Exception e) {
			}
		}
			
	}
}
