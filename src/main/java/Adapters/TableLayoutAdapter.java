/*
 * Binds a list of message rows (each a string map) into a table-style list and, when a row is
 * tapped, fetches that message's full details from the server before opening a detail popup.
 * getView fills the date, category and sender or receiver cells, marks unread rows in bold with an
 * icon, and alternates row backgrounds. A row click stores the row's id and type in instance
 * fields and in FROM_TABLE, then starts GET_SENT_AND_RECEIVED_REQUEST. That task posts those
 * values, parses the JSON reply into the same fields and into shared Const lists, and on
 * completion opens Popup_FirstMessageDetails or Popup_RequestDialog. The click must set ID, TYPE
 * and FROM_TABLE before the task runs, because the task reads them rather than taking arguments.
 */
package Adapters;

import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvenix.social.R;
import com.renvenix.social.activity.Popup_FirstMessageDetails;
import com.renvenix.social.activity.Popup_RequestDialog;
import com.renvenix.social.activity.SentReceivedMessage;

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

public class TableLayoutAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * Holder for the row being bound; getView reassigns it on every call, so it only refers to the
	 * right row within that call.
	 */
	Viewholder viewHolder = null;
	/**
	 * Static, so every instance shares one list and each new adapter's constructor replaces the
	 * list that older instances read; each row map is expected to hold date, cat_name, type, id,
	 * receiver_reviewed and the name keys read in getView.
	 */
	private static ArrayList<HashMap<String, String>> interestLst;
	Drawable myDrawable;
	String mycolor;
	Intent i;
	/**
	 * Routing key read in onPostExecute: "BC" opens the broadcast-style popup and anything else
	 * opens the request dialog; it keeps its last value across clicks and instances.
	 */
	public static String FROM_TABLE = "";
	/**
	 * ID and TYPE carry the clicked row into the background task; eror_code holds the server's
	 * error code and stays empty if the request or parsing fails early.
	 */
	String ID, TYPE, eror_code;
	/**
	 * Filled by the task for BC and SM messages and passed as extras to Popup_FirstMessageDetails.
	 */
	String venue_sm, date_sm, time_sm, msg_sm, type;
	/**
	 * Filled by the task only for CR messages and passed as extras to Popup_RequestDialog.
	 */
	String id_cr, sender_name_cr, receiver_name_cr, from_id_cr, to_id_cr,
			status_cr;

	public TableLayoutAdapter(Activity context,
			ArrayList<HashMap<String, String>> usr_interestLst) {
		this.context = context;
		interestLst = usr_interestLst;

	}

	@Override
	public int getCount() {
		return interestLst.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row map, so callers must read the list for data.
		return position;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class Viewholder {
		AiTextView row_date_time, row_interest, row_sender;
		ImageView row_activity;
		RelativeLayout relative_layout;
		LinearLayout table_view;
		ImageView iv_unread_msg;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater layoutinflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Child views are inflated and looked up only for a new row; recycled rows reuse the
		// holder stored in the view's tag.
		if (view == null) {

			view = layoutinflater.inflate(R.layout.row_tableview, parent, false);
			viewHolder = new Viewholder();
			viewHolder.row_date_time = (AiTextView) view.findViewById(R.id.row_date_time);
			viewHolder.row_interest = (AiTextView) view.findViewById(R.id.row_interest);
			viewHolder.row_sender = (AiTextView) view.findViewById(R.id.row_sender);
			viewHolder.row_activity = (ImageView) view.findViewById(R.id.row_activity);
			viewHolder.relative_layout = (RelativeLayout) view.findViewById(R.id.relative_layout);
			viewHolder.table_view = (LinearLayout) view.findViewById(R.id.table_view);
			viewHolder.iv_unread_msg = (ImageView) view.findViewById(R.id.iv_unread_msg);
			view.setTag(viewHolder);

		} else {
			viewHolder = (Viewholder) view.getTag();
		}

		System.out.println("Date=============== "
				+ interestLst.get(position).get("date"));

		// Splits the timestamp string into two lines, characters 0 to 9 and 11 to 18, dropping the
		// separator at index 10; a date shorter than 19 characters makes substring throw.
		viewHolder.row_date_time.setText(interestLst.get(position).get("date").substring(0, 10)+"\n"+interestLst.get(position).get("date").substring(11, 19));

		viewHolder.row_interest
				.setText(interestLst.get(position).get("cat_name") + "\n");
		// In sent mode ("1") the row names the receiver; otherwise it names the sender.
		if (SentReceivedMessage.FORM_SENT_RECEVED.equals("1")) {
			if (interestLst.get(position).get("plus_others").equals("0")) {
				viewHolder.row_sender
						.setText(interestLst.get(position).get("receiver_name")
								+ "\n");

			} else {

				// For a plus_others of "3" this yields " + 3 Other", appended after the receiver
				// name.
				String others = " + "
						+ interestLst.get(position).get("plus_others")
						+ " Other";

				viewHolder.row_sender.setText(interestLst.get(position)
						.get("receiver_name")
						+ Html.fromHtml("<font color='#1a559b'>" + others
								+ "</font>"));

			}
		} else {
			viewHolder.row_sender.setText(interestLst.get(position).get(
					"sender_name")
					+ "\n");
		}
		// Both branches set every style so that a recycled view never keeps the bold face or
		// unread icon of the row it showed before; "0" means the receiver has not reviewed the
		// message.
		if (interestLst.get(position).get("receiver_reviewed").equals("0")) {

			viewHolder.row_date_time.setTypeface(null, Typeface.BOLD);

			viewHolder.row_sender.setTypeface(null, Typeface.BOLD);

			viewHolder.row_interest.setTypeface(null, Typeface.BOLD);

			viewHolder.iv_unread_msg.setVisibility(View.VISIBLE);
		} else {

			viewHolder.row_date_time.setTypeface(null, Typeface.NORMAL);

			viewHolder.row_sender.setTypeface(null, Typeface.NORMAL);

			viewHolder.row_interest.setTypeface(null, Typeface.NORMAL);
			viewHolder.iv_unread_msg.setVisibility(View.GONE);

		}
		// BC, CR and SM each get their own icon; any other type leaves whatever image the recycled
		// view already had.
		if (interestLst.get(position).get("type").equals("BC")) {
			viewHolder.row_activity
					.setImageResource(R.drawable.broad_cast);
		} else if (interestLst.get(position).get("type").equals("CR")) {
			viewHolder.row_activity.setImageResource(R.drawable.active_cr);
		} else if (interestLst.get(position).get("type").equals("SM")) {
			viewHolder.row_activity.setImageResource(R.drawable.active_sm);
		}

		// Alternates backgrounds by position to stripe the rows: positions 0, 2 and 4 use
		// table_data1, and 1, 3 and 5 use table_data.
		if (position % 2 == 0) {
			viewHolder.row_date_time
					.setBackgroundResource(R.drawable.table_data1);
			viewHolder.row_interest
					.setBackgroundResource(R.drawable.table_data1);
			viewHolder.row_sender
					.setBackgroundResource(R.drawable.table_data1);

			viewHolder.relative_layout
					.setBackgroundResource(R.drawable.table_data1);

		} else {
			viewHolder.row_date_time
					.setBackgroundResource(R.drawable.table_data);
			viewHolder.row_interest
					.setBackgroundResource(R.drawable.table_data);
			viewHolder.row_sender
					.setBackgroundResource(R.drawable.table_data);

			viewHolder.relative_layout
					.setBackgroundResource(R.drawable.table_data);

		}
		// A new listener is set on each bind; position is final, so the handler reads the row this
		// view was last bound to.
		viewHolder.table_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the clicked id in preferences before the request goes out.
				Pref.setValue(context, Const.PREF_VIEW_MSG_NEW_ID, interestLst
						.get(position).get("id"));

				ID = interestLst.get(position).get("id");

				TYPE = interestLst.get(position).get("type");

				// SM details are shown in the same popup as BC
				if (TYPE.equals("BC")) {
					FROM_TABLE = "BC";

				} else if (TYPE.equals("SM")) {
					FROM_TABLE = "BC";

				} else if (TYPE.equals("CR")) {
					FROM_TABLE = "CR";

				}

				// Types other than BC, SM and CR leave FROM_TABLE unchanged from the previous
				// click; when offline, no request runs and an alert is shown instead.
				if (Utils.isOnline(context)) {
					Const.PREF_INBOX_OR_OUTBOX = "0";

					// Runs with no arguments; the task reads ID, TYPE and context from the
					// enclosing adapter.
					new GET_SENT_AND_RECEIVED_REQUEST().execute();
				} else {
					Utils.showAlert(context, Const.alertList.get("internet"),
							"OK");
				}

			}
		});

		return view;

	}

	/**
	 * Fetches one activity's details, filling the adapter's fields and Const lists in
	 * doInBackground, then opening the popup in onPostExecute on the UI thread.
	 */
	private class GET_SENT_AND_RECEIVED_REQUEST extends
			AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			SentReceivedMessage.progressBarContainer.setVisibility(View.VISIBLE);
			// Cleared so that SM reply names from an earlier click do not pile up with this one.
			Const.VIEW_USER_DETAIL.clear();

		}

		@Override
		protected Void doInBackground(String... arg0) {
			// Reset first, so any failure before the error code is parsed leaves it not equal to
			// "0" and onPostExecute shows the failure alert.
			eror_code = "";
			String ALL_INTEREST_API = "https://social-app.example/ws/get_activity_detail.php";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// The posted form fields are os, the stored user id (empty if none), and the clicked
			// row's id and type.
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(context, Const.PREF_USER_ID, "")));
			System.out.println(" ID " + ID);
			nameValuePairs.add(new BasicNameValuePair("id", ID));
			nameValuePairs.add(new BasicNameValuePair("type", TYPE));

			try {
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httppost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("====GET_SENT_AND_RECEIVED_REQUEST=====: "
						+ response);
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out
							.println("GET_SENT_AND_RECEIVED_REQUEST" + responseStr);
					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						// error.code is read first, and "0" signals success to onPostExecute; any
						// missing key throws JSONException, which ends parsing with the fields set
						// so far.
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");
						JSONObject activity_data = json_obj
								.getJSONObject("activity_data");
						// The server's type decides which fields are parsed, while routing in
						// onPostExecute still uses FROM_TABLE from the clicked row.
						type = activity_data.getString("type");
						// These four preference values are written for every type, before the
						// type-specific parsing.
						Pref.setValue(context, Const.PREF_SM_ID,
								activity_data.getString("id"));
						Pref.setValue(context, Const.PREF_SM_ACTIVITY_ID,
								activity_data.getString("activit_id"));
						Pref.setValue(context, Const.PREF_SM_SENDER_NAME,
								activity_data.getString("sender_name"));
						Pref.setValue(context, Const.PREF_SENDER_ID,
								activity_data.getString("sender"));
						JSONObject activity_detail = json_obj
								.getJSONObject("activity_detail");
						if (type.equals("SM")) {

							venue_sm = activity_detail.getString("venue");
							date_sm = activity_detail.getString("date");
							time_sm = activity_detail.getString("time");
							msg_sm = activity_detail.getString("msg");
							// Names from reply_0, reply_1 and reply_2 are appended to
							// VIEW_USER_DETAIL in that order, each tagged with "reply" set to "0",
							// "1" or "2".
							JSONArray activity_user_detail = json_obj
									.getJSONArray("reply_0");
							if (activity_user_detail != null) {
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

							// Broadcast details use the keys day and short_msg in place of date
							// and msg, but fill the same fields.
							venue_sm = activity_detail.getString("venue");
							date_sm = activity_detail.getString("day");
							time_sm = activity_detail.getString("time");
							msg_sm = activity_detail.getString("short_msg");
						} else if (type.equals("CR")) {
							// Copies the activity_data row into a map shaped like the adapter's
							// rows and appends it to Const.CR_Data, which this class never clears;
							// status and the from and to ids come from activity_detail.
							String cat_name = activity_data.getString("cat_name");
							id_cr = activity_data.getString("id");
							String type_cr = activity_data.getString("type");
							String activit_id_cr = activity_data
									.getString("activit_id");
							String in_interest_cr = activity_data
									.getString("in_interest");
							String sender_cr = activity_data.getString("sender");
							String receiver_cr = activity_data.getString("receiver");
							String receiver_reviewed_cr = activity_data
									.getString("receiver_reviewed");
							String date_cr = activity_data.getString("date");
							sender_name_cr = activity_data
									.getString("sender_name");
							receiver_name_cr = activity_data
									.getString("receiver_name");
							from_id_cr = activity_detail.getString("from_id");
							to_id_cr = activity_detail.getString("to_id");
							status_cr = activity_detail.getString("status");
							System.out.println("status_cr " + status_cr);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("cat_name", cat_name);
							map.put("id", id_cr);
							map.put("type", type_cr);
							map.put("activit_id", activit_id_cr);
							map.put("in_interest", in_interest_cr);
							map.put("sender", sender_cr);
							map.put("receiver", receiver_cr);
							map.put("receiver_reviewed", receiver_reviewed_cr);
							map.put("date", date_cr);
							map.put("sender_name", sender_name_cr);
							map.put("receiver_name", receiver_name_cr);
							Const.CR_Data.add(map);

						}
					}
				}

			} catch (UnsupportedEncodingException e) {
				// Each failure is only printed, and eror_code keeps whatever value it had, which
				// onPostExecute then acts on.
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
			// Any code other than "0", including the empty string left by a failed request, shows
			// the generic error alert and opens no popup.
			if (!eror_code.equals("0")) {
				Utils.showAlert(context,
						Const.alertList.get("something_went_wrong"), "OK");
			} else if (FROM_TABLE.equals("BC")) {

				// FROM_TABLE is "BC" for both BC and SM rows, so both open this popup with the
				// date, time, venue and message parsed above.
				Intent i = new Intent(context,
						Popup_FirstMessageDetails.class);
				i.putExtra("date_sm", date_sm);
				i.putExtra("time_sm", time_sm);
				i.putExtra("venue_sm", venue_sm);
				i.putExtra("msg_sm", msg_sm);
				i.putExtra("type", type);
				context.startActivity(i);
			} else {
				// CR rows open the request dialog with the CR fields parsed in doInBackground.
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
	}
}
