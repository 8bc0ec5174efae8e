/*
 * Shows the privacy policy layout and, while the user's saved live chat status is "1", posts the
 * user's chat status to a web service each time the screen pauses or resumes. Both lifecycle
 * callbacks read the status preference into the shared User_Chat_Status field and then start a
 * STATUS_IN_BACKGROUND task. That task reads the field when it builds its request. onPause swaps
 * the value to "2" before starting the task, and onResume sends the value unchanged. Nothing is
 * sent when the preference holds any other value, including the empty default.
 */
package com.renvenix.social.activity;

import Utils.Const;
import Utils.Pref;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.renvenix.social.R;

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

public class PrivacyPolicy extends Activity {
	/**
	 * Status value the background task sends; onPause and onResume write it just before each task
	 * starts.
	 */
	String User_Chat_Status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, otherwise the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_privacy_policy);
		
		
	}
	   @Override
		protected void onPause() {
			super.onPause();
			  User_Chat_Status = Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "");
				
				if(User_Chat_Status.equals("1")){
			
				// report status "2" while the screen is paused
				User_Chat_Status="2";
				new STATUS_IN_BACKGROUND().execute();
				}

		}
		@Override
		protected void onResume() {
			super.onResume();
			  User_Chat_Status = Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "");
				
				if(User_Chat_Status.equals("1")){
				
				
				// The field still holds "1" here, so resuming reports the user as live again after
				// the "2" sent on pause.
				new STATUS_IN_BACKGROUND().execute();
				}
					}
		   
		   /**
		    * Fire-and-forget POST that takes no parameters and returns nothing. Its pre and post
		    * hooks do no work, so the screen never waits for or reacts to the result.
		    */
		   private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {

				protected void onPreExecute() {
					super.onPreExecute();

				}

				@Override
				protected Void doInBackground(String... params) {
					try {

						String ALL_INTEREST_API = "https://api.example/ws/set_chat_status.php";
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
						
						// Reads the activity field at run time rather than a value captured when
						// the task was created.
						nameValuePairs.add(new BasicNameValuePair("status",User_Chat_Status));
	
						
						// Any encoding, network or JSON failure is only printed; the task still
						// returns null and makes no retry.
						try {
							// Sends os, user_id and status as a URL-encoded form body; user_id is
							// empty when no id is stored.
							httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
							HttpResponse response = httpClient.execute(httpPost);
							HttpEntity resEntity = response.getEntity();
							if (resEntity != null) {
								String responseStr = EntityUtils.toString(resEntity)
										.trim();
								System.out
										.println("Reponse OF UserChatStatus   "
												+ responseStr);
								if (responseStr != null) {
									JSONObject json_obj = new JSONObject(responseStr);
									JSONObject error_obj = json_obj
											.getJSONObject("error");

									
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
}
