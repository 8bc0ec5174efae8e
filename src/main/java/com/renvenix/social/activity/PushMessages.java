/*
 * Handles a tap on a push notification, where the "msg" extra picks between opening a private chat
 * and loading the activity the notification refers to. For "chat", the sender's details are copied
 * into static Const fields and a private dialog with that single occupant is created through the
 * chat service. On success ChatActivity is started and this screen finishes. Otherwise
 * GET_SENT_AND_RECEIVED_REQUEST posts the stored message id and type, and fills preferences, this
 * activity's string fields and the shared Const lists from the JSON reply. Its onPostExecute then
 * forwards those values to a popup chosen by the stored message type and finishes.
 */
package com.renvenix.social.activity;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.renvenix.social.R;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallbackImpl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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

public class PushMessages extends Activity {
	ProgressBar progressBar;
	public static String FROM_TABLE = "";
	Intent i;
	/**
	 * Results of the background request: the *_sm fields feed the first-message popup and the *_cr
	 * fields feed the request popup. They are written on the worker thread and read in
	 * onPostExecute.
	 */
	String date_sm, time_sm, venue_sm, msg_sm, type, ID, id_cr, sender_name_cr,
			receiver_name_cr, status_cr, from_id_cr, to_id_cr,
			TYPE_FROM_BROADCAST;
	String eror_code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_push_message);
		System.out.println("===============type "
				+ Pref.getValue(getApplicationContext(), Const.PREF_MSG_TYPE,
						""));
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		Bundle extras = getIntent().getExtras();

		// The intent must carry extras with a "msg" key, whose value selects the branch below.
		ID = extras.getString("msg");
		System.out.println("ID======== " + ID);

		if (ID.equals("chat")) {
			// Overwrites process-wide static fields. msg_id must be a decimal integer string,
			// because it is parsed with Integer.parseInt twice below.
			Const.PREF_USER_QUICBLOX_ID = extras.getString("msg_id");
			Const.PREF_QUICKBLOX_CHAT_NAME = extras.getString("name");
			Const.PREF_QUICKBLOX_CHAT_URL = extras.getString("profilepic");
			// final_lst is cleared first so the new dialog has exactly one occupant; for example,
			// msg_id "42" yields the list [42].
			Const.final_lst.clear();
			Const.final_lst
					.add(Integer.parseInt(Const.PREF_USER_QUICBLOX_ID));

			QBDialog dialog = new QBDialog();
			dialog.setType(QBDialogType.PRIVATE);
			dialog.setOccupantsIds(Const.final_lst);
			QBPrivateChatManager privateChatManager = QBChatService
					.getInstance().getPrivateChatManager();
			// Without a private chat manager no dialog can be created, so a generic alert is shown
			// and the screen stays open.
			if (privateChatManager != null) {

				privateChatManager.createDialog(Integer
						.parseInt(Const.PREF_USER_QUICBLOX_ID),
						new QBEntityCallbackImpl<QBDialog>() {
							@Override
							public void onSuccess(QBDialog dialog, Bundle args) {
								System.out
										.println("OKKKKKKKkk=========================="
												+ dialog);
								// Hands the created dialog to startSingleChat, which leaves this
								// screen.
								startSingleChat(dialog);
							}

							@Override
							public void onError(List<String> errors) {
								// On failure the chat-service error list is shown verbatim and the
								// screen stays open.
								AlertDialog.Builder dialog = new AlertDialog.Builder(
										PushMessages.this);
								dialog.setMessage(
										"dialog creation errors: " + errors)
										.create().show();
							}
						});
			} else {
				Utils.showAlert(this,
						Const.alertList.get("something_went_wrong"), "OK");
			}
		}

		else {
			// Non-chat notifications always reset the inbox/outbox flag to "0" before loading.
			Const.PREF_INBOX_OR_OUTBOX = "0";
			if (Utils.isOnline(getApplicationContext())) {
				// The request runs only when the device is online and a user id is stored; with an
				// empty id nothing is fetched and no popup follows.
				if (!Pref.getValue(this, Const.PREF_USER_ID, "").equals(
						"")) {

					new GET_SENT_AND_RECEIVED_REQUEST().execute();
				}

			} else {
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
		}

	}

	/**
	 * Passes the dialog as a serializable extra to ChatActivity and finishes this screen, so back
	 * navigation skips it.
	 */
	public void startSingleChat(QBDialog dialog) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("dialog", dialog);
		ChatActivity.start(this, bundle);
		finish();
	}

	private class GET_SENT_AND_RECEIVED_REQUEST extends
			AsyncTask<String, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			
			// The shared lists are cleared on the UI thread before the request, so they hold only
			// this notification's results; doInBackground then appends to them from the worker
			// thread.
			Const.CR_Data.clear();
			Const.VIEW_USER_DETAIL.clear();
		
		}

		@Override
		protected Void doInBackground(String... params) {

			String ALL_INTEREST_API = "https://api.example/ws/get_activity_detail.php";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));

			System.out.println("DATA =========== "
					+ Pref.getValue(PushMessages.this, Const.PREF_USER_ID, "")
					+ " "
					+ Pref.getValue(getApplicationContext(),
							Const.PREF_MSG_ID, "")
					+ " "
					+ Pref.getValue(getApplicationContext(),
							Const.PREF_MSG_TYPE, ""));
			// The id and type are taken from preferences, not from the intent extras.
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					PushMessages.this, Const.PREF_USER_ID, "")));

			nameValuePairs.add(new BasicNameValuePair("id", Pref.getValue(
					getApplicationContext(), Const.PREF_MSG_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("type", Pref.getValue(
					getApplicationContext(), Const.PREF_MSG_TYPE, "")));

			// All failures are printed and swallowed, and the task always returns null, so
			// onPostExecute runs either way.
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("====GET_SENT_AND_RECEIVED_REQUEST=====: "
						+ response);
				if (resEntity != null) {

					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out
							.println("GET_SENT_AND_RECEIVED_REQUEST"
									+ responseStr);

					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						// getJSONObject and getString throw JSONException on a missing key, which
						// skips all later parsing. Values stored up to that point stay set, and
						// onPostExecute still routes with whatever fields were filled.
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");
						JSONObject activity_data = json_obj
								.getJSONObject("activity_data");
						type = activity_data.getString("type");

						// The activity identifiers and sender are persisted before branching, so
						// they are stored for every type.
						Pref.setValue(PushMessages.this, Const.PREF_SM_ID,
								activity_data.getString("id"));
						Pref.setValue(PushMessages.this,
								Const.PREF_SM_ACTIVITY_ID,
								activity_data.getString("activit_id"));
						Pref.setValue(PushMessages.this,
								Const.PREF_SM_SENDER_NAME,
								activity_data.getString("sender_name"));
						Pref.setValue(PushMessages.this,
								Const.PREF_SENDER_ID,
								activity_data.getString("sender"));

						JSONObject activity_detail = json_obj
								.getJSONObject("activity_detail");

						// This branch follows the type in the response, while onPostExecute routes
						// on the stored PREF_MSG_TYPE; the two are checked separately.
						if (type.equals("SM")) {
							venue_sm = activity_detail.getString("venue"); // venue
							date_sm = activity_detail.getString("date");
							time_sm = activity_detail.getString("time");
							msg_sm = activity_detail.getString("msg");

							// users with reply "0"
							JSONArray activity_user_detail = json_obj
									.getJSONArray("reply_0");
							if (activity_user_detail != null) {
								// Each name becomes a map of name and reply. For example, two
								// entries in reply_0 and one in reply_1 give three maps with reply
								// "0", "0", "1", in that order.
								for (int i = 0; i < activity_user_detail
										.length(); i++) {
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

							// users with reply "1"
							JSONArray activity_user_detail_cross = json_obj
									.getJSONArray("reply_1");
							if (activity_user_detail_cross != null) {
								for (int i = 0; i < activity_user_detail_cross
										.length(); i++) {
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

							// users with reply "2"
							JSONArray activity_user_detail_dess = json_obj
									.getJSONArray("reply_2");
							if (activity_user_detail_dess != null) {
								for (int i = 0; i < activity_user_detail_dess
										.length(); i++) {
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

						} else if (type.equals("BC")) {
							// Broadcast details read "day" and "short_msg" where SM reads "date"
							// and "msg", but both fill the same four fields.
							venue_sm = activity_detail.getString("venue");
							date_sm = activity_detail.getString("day");
							time_sm = activity_detail.getString("time");
							msg_sm = activity_detail.getString("short_msg");

						} else if (type.equals("CR")) {
							// Request details come mostly from activity_data; only from_id, to_id
							// and status come from activity_detail.
							String cat_name = activity_data
									.getString("cat_name");
							id_cr = activity_data.getString("id");
							// This local shadows the type field and reads the same key, so inside
							// this branch it is always "CR".
							String type = activity_data.getString("type");
							String activit_id = activity_data
									.getString("activit_id");
							String in_interest = activity_data
									.getString("in_interest");
							String sender = activity_data.getString("sender");
							String receiver = activity_data
									.getString("receiver");
							String receiver_reviewed = activity_data
									.getString("receiver_reviewed");

							String date = activity_data.getString("date");
							sender_name_cr = activity_data
									.getString("sender_name");
							receiver_name_cr = activity_data
									.getString("receiver_name");

							System.out.println("FromID =========="
									+ activity_detail.getString("from_id"));
							from_id_cr = activity_detail.getString("from_id");
							to_id_cr = activity_detail.getString("to_id");

							status_cr = activity_detail.getString("status");

							// One map per request is appended to Const.CR_Data, using the JSON key
							// names as map keys.
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("cat_name", cat_name);
							map.put("id", id_cr);
							map.put("type", type);
							map.put("activit_id", activit_id);
							map.put("in_interest", in_interest);
							map.put("sender", sender);
							map.put("receiver", receiver);
							map.put("receiver_reviewed", receiver_reviewed);
							map.put("date", date);
							map.put("sender_name", sender_name_cr);
							map.put("receiver_name", receiver_name_cr);

							Const.CR_Data.add(map);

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

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Hides the progress bar, then routes on the trimmed stored type, so " SM " matches
			// "SM". Any other value leaves this screen open with nothing further shown.
			progressBar.setVisibility(View.GONE);

			if (Pref.getValue(getApplicationContext(), Const.PREF_MSG_TYPE, "")
					.trim().equals("BC")) {

				// BC and SM both open Popup_FirstMessageDetails with the same five extras; any
				// field the request did not set is passed as null.
				Intent i = new Intent(PushMessages.this,
						Popup_FirstMessageDetails.class);
				i.putExtra("date_sm", date_sm);
				i.putExtra("time_sm", time_sm);
				i.putExtra("venue_sm", venue_sm);
				i.putExtra("msg_sm", msg_sm);
				i.putExtra("type", type);

				startActivity(i);
				finish();

			} else if (Pref
					.getValue(getApplicationContext(), Const.PREF_MSG_TYPE, "")
					.trim().equals("SM")) {

				Intent i = new Intent(PushMessages.this,
						Popup_FirstMessageDetails.class);
				i.putExtra("date_sm", date_sm);
				i.putExtra("time_sm", time_sm);
				i.putExtra("venue_sm", venue_sm);
				i.putExtra("msg_sm", msg_sm);
				i.putExtra("type", type);
				startActivity(i);
				finish();

			} else if (Pref
					.getValue(getApplicationContext(), Const.PREF_MSG_TYPE, "")
					.trim().equals("CR")) {
				// CR opens Popup_RequestDialog with the request id, names, ids and status captured
				// in the CR branch.
				Intent i = new Intent(PushMessages.this,
						Popup_RequestDialog.class);
				i.putExtra("id_cr", id_cr);

				i.putExtra("sender_name_cr", sender_name_cr);
				i.putExtra("from_id_cr", from_id_cr);
				i.putExtra("to_id_cr", to_id_cr);
				i.putExtra("status_cr", status_cr);
				i.putExtra("receiver_name_cr", receiver_name_cr);

				startActivity(i);
				finish();
			}

		}

	}
}
