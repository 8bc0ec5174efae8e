/*
 * Shows a list of sent activity entries as striped table rows. Tapping a row fetches that entry's
 * detail from the backend and opens the matching popup. getView binds each Sent_Data item to a
 * recycled Viewholder. The row's click listener copies the entry's id and type into ID and TYPE,
 * sets the static FROM_TABLE, and starts GET_SENT_AND_RECEIVED_REQUEST. That task posts those
 * values and stores the parsed reply in adapter fields, shared Const collections and preferences.
 * onPostExecute then reads those fields to choose between the message details popup and the
 * request dialog.
 */
package Adapters;

import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvenix.social.R;
import com.renvenix.social.activity.Popup_FirstMessageDetails;
import com.renvenix.social.activity.Popup_OtherPeople;
import com.renvenix.social.activity.Popup_RequestDialog;
import com.renvenix.social.activity.SentReceivedMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.Sent_Data;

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

public class SENT_TableLayoutAdapter extends BaseAdapter {

	// for send adapter
	private Activity context;

	/**
	 * Static, so all instances share it and each constructor call replaces it; getCount and the
	 * click listeners read whichever list was stored last, at the moment they run.
	 */
	private static ArrayList<Sent_Data> interestLst;
	Drawable myDrawable;
	String mycolor;
	Intent i;
	/**
	 * Id and type of the most recently tapped row, written by the row click listener and read by
	 * the background request; a later tap overwrites them.
	 */
	String TYPE, ID;

	/**
	 * Caches a row's child views in the row's tag so findViewById runs only when a row is first
	 * inflated, not on every rebind.
	 */
	static class Viewholder {

		ImageView row_activity;
		AiTextView row_sender, row_interest, row_date_time;
		LinearLayout table_view;
		RelativeLayout relative_layout;
	}

	public SENT_TableLayoutAdapter(Activity context, ArrayList<Sent_Data> usr_interestLst) {
		this.context = context;
		// Only the reference is stored, so later changes the caller makes to the list show through
		// getCount and getView.
		interestLst = usr_interestLst;
	}

	@Override
	public int getCount() {
		return interestLst.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the Sent_Data entry, so callers must index
	 * interestLst themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final Viewholder holder;
		// A recycled row still carries its old typeface, icon and background, which is why every
		// branch below sets both cases.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_tableview, parent, false);
			holder = new Viewholder();

			holder.row_date_time = (AiTextView) convertView.findViewById(R.id.row_date_time);

			holder.row_interest = (AiTextView) convertView.findViewById(R.id.row_interest);
			holder.row_sender = (AiTextView) convertView.findViewById(R.id.row_sender);

			holder.row_activity = (ImageView) convertView.findViewById(R.id.row_activity);

			holder.relative_layout = (RelativeLayout) convertView.findViewById(R.id.relative_layout);

			holder.table_view = (LinearLayout) convertView.findViewById(R.id.table_view);

			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}

		System.out.println("Date=============== " + interestLst.get(position).getDate());

		// Expects a date string of at least 19 characters shaped like YYYY-MM-DD HH:MM:SS.
		// Characters 0 to 9 give the date line and 11 to 18 the time line, skipping the separator
		// at index 10. A shorter string throws StringIndexOutOfBoundsException.
		holder.row_date_time.setText(interestLst.get(position).getDate().substring(0, 10) + "\n" + interestLst.get(position).getDate().substring(11, 19));
		holder.row_interest.setText(interestLst.get(position).getCat_name() + "\n");

		// A receiver_reviewed value of exactly "0" shows the row in bold; any other value resets
		// it to normal.
		if (interestLst.get(position).getReceiver_reviewed().equals("0")) {
			holder.row_date_time.setTypeface(null, Typeface.BOLD);
			holder.row_sender.setTypeface(null, Typeface.BOLD);
			holder.row_interest.setTypeface(null, Typeface.BOLD);
		} else {
			holder.row_date_time.setTypeface(null, Typeface.NORMAL);
			holder.row_sender.setTypeface(null, Typeface.NORMAL);
			holder.row_interest.setTypeface(null, Typeface.NORMAL);
		}

		// Only BC, CR and SM change the icon; any other type keeps whatever image the recycled
		// view last showed.
		if (interestLst.get(position).getType().equals("BC")) {
			holder.row_activity.setImageResource(R.drawable.broad_cast);
		} else if (interestLst.get(position).getType().equals("CR")) {
			holder.row_activity.setImageResource(R.drawable.active_cr);
		} else if (interestLst.get(position).getType().equals("SM")) {
			holder.row_activity.setImageResource(R.drawable.active_sm);
		}

		// Alternates row backgrounds: position 0 gets table_data1, position 1 gets table_data,
		// position 2 gets table_data1 again.
		if (position % 2 == 0) {

			holder.row_date_time.setBackgroundResource(R.drawable.table_data1);
			holder.row_interest.setBackgroundResource(R.drawable.table_data1);
			holder.row_sender.setBackgroundResource(R.drawable.table_data1);
			holder.relative_layout.setBackgroundResource(R.drawable.table_data1);

		} else {

			holder.row_date_time.setBackgroundResource(R.drawable.table_data);
			holder.row_interest.setBackgroundResource(R.drawable.table_data);
			holder.row_sender.setBackgroundResource(R.drawable.table_data);
			holder.relative_layout.setBackgroundResource(R.drawable.table_data);

		}

		// The receiver name is escaped with htmlEncode before Html.fromHtml, so markup characters
		// in a name show as text. For example, three other people render as the name followed by a
		// blue " + 3 Other".
		if (interestLst.get(position).getOther_Peoples().size() > 0) {
			String first = " + ";
			String third = " Other";
			String second = "<font color='#3798DD'>" + first + interestLst.get(position).getOther_Peoples().size() + third + "</font>";
			holder.row_sender.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(interestLst.get(position).getReceiver_name())) + " " + second));
		} else {
			holder.row_sender.setText(interestLst.get(position).getReceiver_name() + "\n");
		}

		// Tapping the sender cell opens the list of additional recipients, passed through the
		// shared Const.OTHER_PEOPLE_NAME list rather than through intent extras.
		holder.row_sender.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The shared list is emptied before the size check, so tapping a row with no other
				// people still clears names left by an earlier tap.
				Const.OTHER_PEOPLE_NAME.clear();
				try {
					if (interestLst.get(position).getOther_Peoples().size() > 0) {
						Const.OTHER_PEOPLE_NAME.addAll(interestLst.get(position).getOther_Peoples());

						Intent intent = new Intent(context, Popup_OtherPeople.class);
						context.startActivity(intent);
					}
				} catch (Exception e) {

				}

			}
		});

		holder.table_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the tapped entry's id in preferences before the request starts, so other
				// screens can read which message was opened.
				Pref.setValue(context, Const.PREF_VIEW_MSG_NEW_ID, interestLst.get(position).getId());
				ID = interestLst.get(position).getId();
				TYPE = interestLst.get(position).getType();

				// SM entries are shown with the same details popup as BC
				if (TYPE.equals("BC")) {
					FROM_TABLE = "BC";

				} else if (TYPE.equals("SM")) {
					FROM_TABLE = "BC";

				} else if (TYPE.equals("CR")) {
					FROM_TABLE = "CR";
				}

				// When offline, no request is made and only the internet alert appears. When
				// online, the shared inbox/outbox flag is set to "1" before the task starts.
				if (Utils.isOnline(context)) {
					Const.PREF_INBOX_OR_OUTBOX = "1";
					new GET_SENT_AND_RECEIVED_REQUEST().execute();
				} else {
					Utils.showAlert(context, Const.alertList.get("internet"), "OK");
				}
			}
		});

		return convertView;
	}

	/**
	 * Filled by doInBackground and read by onPostExecute. AsyncTask runs onPostExecute on the main
	 * thread only after doInBackground has returned.
	 */
	String venue_sm, date_sm, time_sm, msg_sm;
	String eror_code, type;
	String id_cr, sender_name_cr, receiver_name_cr;
	String from_id_cr, to_id_cr, status_cr;
	/**
	 * Public and static, so the value set by the last row tap decides which popup onPostExecute
	 * opens.
	 */
	public static String FROM_TABLE = "";

	private class GET_SENT_AND_RECEIVED_REQUEST extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Requires SentReceivedMessage.progressBarContainer to exist already. VIEW_USER_DETAIL
			// is cleared so it holds only the users from this request.
			SentReceivedMessage.progressBarContainer.setVisibility(View.VISIBLE);
			Const.VIEW_USER_DETAIL.clear();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Reset first, so a failure before the error code is parsed leaves "", and
			// onPostExecute shows the error alert.
			eror_code = "";

			String ALL_INTEREST_API = "https://app-backend.example/ws/get_activity_detail.php";

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(context, Const.PREF_USER_ID, "")));
			System.out.println(" ID " + ID);
			nameValuePairs.add(new BasicNameValuePair("id", ID));
			nameValuePairs.add(new BasicNameValuePair("type", TYPE));

			try {
				// Sends a form-encoded body with four fields: os, user_id (from preferences,
				// default empty), id and type.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity resEntity = response.getEntity();

				System.out.println("====GET_SENT_AND_RECEIVED_REQUEST=====: " + response);
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("GET_SENT_AND_RECEIVED_REQUEST" + responseStr);

					if (responseStr != null) {

						JSONObject json_obj = new JSONObject(responseStr);

						// onPostExecute treats only a code of "0" as success.
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");

						JSONObject activity_data = json_obj.getJSONObject("activity_data");
						// The branch below follows the type in the response, while the popup
						// choice follows FROM_TABLE, which was set from the tapped row.
						type = activity_data.getString("type");
						Pref.setValue(context, Const.PREF_SM_ID, activity_data.getString("id"));
						Pref.setValue(context, Const.PREF_SM_ACTIVITY_ID, activity_data.getString("activit_id"));
						Pref.setValue(context, Const.PREF_SM_SENDER_NAME, activity_data.getString("sender_name"));

						JSONObject activity_detail = json_obj.getJSONObject("activity_detail");

						// Collects three reply groups into VIEW_USER_DETAIL, tagging each name
						// with its group. For example, two names in reply_1 become two maps with
						// reply "1".
						if (type.equals("SM")) {

							venue_sm = activity_detail.getString("venue");
							date_sm = activity_detail.getString("date");
							time_sm = activity_detail.getString("time");
							msg_sm = activity_detail.getString("msg");

							// With org.json, an absent key throws JSONException. That skips this
							// and every later group and lands in the catch below.
							JSONArray activity_user_detail = json_obj.getJSONArray("reply_0");

							if (activity_user_detail != null) {
								for (int i = 0; i < activity_user_detail.length(); i++) {

									JSONObject user_detail = activity_user_detail.getJSONObject(i);

									String user_name = user_detail.getString("name");

									HashMap<String, String> map = new HashMap<String, String>();

									map.put("name", user_name);
									map.put("reply", "0");

									Const.VIEW_USER_DETAIL.add(map);
								}
							}

							JSONArray activity_user_detail_cross = json_obj.getJSONArray("reply_1");

							if (activity_user_detail_cross != null) {
								for (int i = 0; i < activity_user_detail_cross.length(); i++) {

									JSONObject user_detail_cross = activity_user_detail_cross.getJSONObject(i);

									String user_name_cross = user_detail_cross.getString("name");

									HashMap<String, String> map = new HashMap<String, String>();

									map.put("name", user_name_cross);
									map.put("reply", "1");

									Const.VIEW_USER_DETAIL.add(map);
								}
							}

							JSONArray activity_user_detail_dess = json_obj.getJSONArray("reply_2");

							if (activity_user_detail_dess != null) {
								for (int i = 0; i < activity_user_detail_dess.length(); i++) {

									JSONObject user_detail_dess = activity_user_detail_dess.getJSONObject(i);

									String user_name_dess = user_detail_dess.getString("name");

									HashMap<String, String> map = new HashMap<String, String>();

									map.put("name", user_name_dess);
									map.put("reply", "2");

									Const.VIEW_USER_DETAIL.add(map);
								}
							}
						} else if (type.equals("BC")) {

							// Broadcasts use different keys (day and short_msg) but fill the same
							// four fields, so the details popup handles BC and SM alike.
							venue_sm = activity_detail.getString("venue");
							date_sm = activity_detail.getString("day");
							time_sm = activity_detail.getString("time");
							msg_sm = activity_detail.getString("short_msg");

						} else if (type.equals("CR")) {

							// Copies eleven activity_data fields into one map and appends it to
							// Const.CR_Data; earlier entries are not removed here.
							String cat_name = activity_data.getString("cat_name");
							id_cr = activity_data.getString("id");
							// This local type shadows the field, so the field keeps the value read
							// from activity_data above.
							String type = activity_data.getString("type");
							String activit_id = activity_data.getString("activit_id");
							String in_interest = activity_data.getString("in_interest");
							String sender = activity_data.getString("sender");
							String receiver = activity_data.getString("receiver");
							String receiver_reviewed = activity_data.getString("receiver_reviewed");
							String date = activity_data.getString("date");
							sender_name_cr = activity_data.getString("sender_name");
							receiver_name_cr = activity_data.getString("receiver_name");

							from_id_cr = activity_detail.getString("from_id");
							to_id_cr = activity_detail.getString("to_id");
							status_cr = activity_detail.getString("status");

							System.out.println("status_cr " + status_cr);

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
				// Every failure is only printed; onPostExecute then decides using whatever
				// eror_code and detail fields hold at that point.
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
			SentReceivedMessage.progressBarContainer.setVisibility(View.GONE);

			// Any code other than "0", including the reset value "", shows the error alert.
			// Otherwise BC and SM rows (FROM_TABLE "BC") open the details popup with the venue,
			// date, time and message fields. CR rows open the request dialog with the ids, names
			// and status.
			if (!eror_code.equals("0")) {
				Utils.showAlert(context, Const.alertList.get("something_went_wrong"), "OK");
			} else if (FROM_TABLE.equals("BC")) {
				Intent i = new Intent(context, Popup_FirstMessageDetails.class);
				i.putExtra("date_sm", date_sm);
				i.putExtra("time_sm", time_sm);
				i.putExtra("venue_sm", venue_sm);
				i.putExtra("msg_sm", msg_sm);
				i.putExtra("type", type);
				context.startActivity(i);
			} else {
				Intent i = new Intent(context, Popup_RequestDialog.class);
				i.putExtra("id_cr", id_cr);
				i.putExtra("sender_name_cr", sender_name_cr);
				i.putExtra("receiver_name_cr", receiver_name_cr);
				i.putExtra("from_id_cr", from_id_cr);
				i.putExtra("to_id_cr", to_id_cr);
				i.putExtra("status_cr", status_cr);
				context.startActivity(i);
			}
		}

	};

}
