/*
 * Shows a password-reset screen for an email address and sends the address to the server. A button
 * click checks that the entered address is non-empty, well-formed and that the device is online.
 * It then runs API_ForgotPaassword, which posts the address and writes the reply's code and
 * description into the shared fields eror_code and eroor_msg. Its completion step reads those
 * fields and shows either a confirmation dialog that returns to MainActivity or an alert with the
 * server text. Separately, onPause and onResume post a chat status through STATUS_IN_BACKGROUND
 * when the stored live status is "1".
 */
package com.renvenix.social.activity;

import Uc.AiButton;
import Uc.AiEditText;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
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

public class ForgetPasswordActivity extends Activity {

	AiEditText et_email;
	AiButton btn_forgot;
	/**
	 * Read from the field at click time and then read again by the background task, so the task
	 * sends the value that passed validation.
	 */
	String email;
	ProgressBar progressBar;
	/**
	 * Failure text shown by onPostExecute; doInBackground first sets it to the generic alert, so a
	 * request that never gets a reply still shows a message.
	 */
	String eroor_msg = "";
	/**
	 * Stays empty unless a reply's error object is parsed, so any network or JSON failure makes it
	 * differ from "0" and sends onPostExecute to the alert branch.
	 */
	String eror_code = "";
	/**
	 * Status value posted by STATUS_IN_BACKGROUND; it is assigned on the UI thread before the task
	 * starts and read on the background thread.
	 */
	String User_Chat_Status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_password);
		init();
	}

	private void init() {

		et_email = (AiEditText) findViewById(R.id.et_email);
		btn_forgot = (AiButton) findViewById(R.id.btn_forget);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		btn_forgot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				email = et_email.getText().toString();
				// The checks run in order (empty, format, connectivity), and each failure shows
				// its own alert text from Const.alertList instead of starting the request.
				if (!email.equals("") && email != null) {
					if (Utils.isEmailValid(email)) {
						if (Utils.isOnline(getApplicationContext())) {
							new API_ForgotPaassword().execute();
						} else {
							Utils.showAlert(ForgetPasswordActivity.this, Const.alertList.get("internet"), "OK");
						}
					} else {
						Utils.showAlert(ForgetPasswordActivity.this, Const.alertList.get("valid_email"), "OK");
					}
				} else {
					Utils.showAlert(ForgetPasswordActivity.this, Const.alertList.get("email"), "OK");
				}
			}
		});

	}

	/**
	 * Builds a dialog that cannot be dismissed by back or an outside tap. Its button sets
	 * clear-task and clear-top flags, starts MainActivity and finishes the given activity, so the
	 * reset screen is not left on the back stack.
	 */
	static void showCustomeAlertValidation(final Activity context, String alert, String button) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(alert).setCancelable(false).setPositiveButton(button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				Intent i = new Intent(context, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
				context.finish();
			}
		});

		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	private class API_ForgotPaassword extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... str) {

			// Both results are reset before each run, so a second attempt cannot reuse the code or
			// message from an earlier reply.
			eror_code = "";
			eroor_msg = Const.alertList.get("something_went_wrong");
			final String SIGNUP_API = "https://social-app.example/ws/forgetpass.php";

			System.out.println("===FORGOT PASSWORD API CALL==========" + SIGNUP_API);

			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(SIGNUP_API);

			// The form is URL-encoded with two fields: a fixed os tag and the entered email.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("email", email.toString()));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity resEntity = response.getEntity();

				System.out.println("====FORGOT PASSWORD API=========: " + response);

				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("FORGOT PASSWORD API" + responseStr);

					if (responseStr != null) {

						JSONObject json_obj = new JSONObject(responseStr);
						// getJSONObject throws JSONException when the key is absent; that
						// exception is caught below, and eror_code keeps its empty start value.
						JSONObject error_obj = json_obj.getJSONObject("error");

						eror_code = error_obj.getString("code");
						eroor_msg = error_obj.getString("desc");

						if (eror_code.equals("0")) {
							// If the code is "0" but data or userid is missing, the exception is
							// caught after eror_code is already "0", so the success dialog still
							// appears and no id is saved.
							JSONObject data_obj = json_obj.getJSONObject("data");
							String user_id = data_obj.getString("userid");

							// Save Response

							Pref.setValue(ForgetPasswordActivity.this, Const.PREF_USER_ID, user_id);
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
			// Results reach onPostExecute through the outer fields, not through this return value.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);

			// String comparison on the code: "0" means success, and the empty start value or any
			// server code leads to the alert with eroor_msg.
			if (eror_code.equals("0")) {

				showCustomeAlertValidation(ForgetPasswordActivity.this,
						Const.alertList.get("password_sent"), "OK");

			} else {

				Utils.showAlert(ForgetPasswordActivity.this, eroor_msg, "OK");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Only the field is changed to "2" below, not the preference. onResume therefore reads "1"
		// again and reports it when the screen returns.
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			// Call API of API_SET_USER_CHAT_STATUS = 2 if the app is hidden
			User_Chat_Status = "2";
			new STATUS_IN_BACKGROUND().execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The field now holds the stored "1", so the task posts "1" and undoes the "2" sent by
		// onPause.
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			// Call API of API_SET_USER_CHAT_STATUS = 1 if the app is open
			new STATUS_IN_BACKGROUND().execute();
		}
	}

	/**
	 * Posts the os tag, the stored user id and User_Chat_Status. Network and JSON exceptions are
	 * printed, and the task ends without touching the UI.
	 */
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... str) {

			try {
				final String ALL_INTEREST_API = "https://social-app.example/ws/set_chat_status.php";

				System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);

				HttpClient httpClient = new DefaultHttpClient();

				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs
						.add(new BasicNameValuePair("user_id", Pref.getValue(
								getApplicationContext(), Const.PREF_USER_ID, "")));
				// User_Chat_Status is read here on the background thread, so it carries whatever
				// onPause or onResume assigned before calling execute.
				nameValuePairs.add(new BasicNameValuePair("status",
						User_Chat_Status));

				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

					HttpResponse response = httpClient.execute(httpPost);

					HttpEntity resEntity = response.getEntity();

					if (resEntity != null) {
						String responseStr = EntityUtils.toString(resEntity)
								.trim();

						System.out.println("Reponse OF UserChatStatus   " + responseStr);
						if (responseStr != null) {
							JSONObject json_obj = new JSONObject(responseStr);
							JSONObject error_obj = json_obj.getJSONObject("error");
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

}
