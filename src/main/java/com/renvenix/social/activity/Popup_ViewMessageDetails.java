/*
 * Shows one sent message in full: its date and time, venue, sender, and the people who replied,
 * grouped as yes, no and "dess". init first takes values from the Intent extras and then starts
 * GET_SENT_AND_RECEIVED_REQUEST. That task posts the ids stored in preferences and, for type "SM",
 * replaces those values with the server's. It also fills the shared list Const.VIEW_USER_DETAIL
 * with one name/reply map per person and saves the sender's ids and name to preferences.
 * onPostExecute then counts the replies, formats the time and hands the same shared list to
 * UserAdapter. Tapping the sender name opens UserDetailView, but only in inbox mode.
 */
package com.renvenix.social.activity;

import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvenix.social.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class Popup_ViewMessageDetails extends Activity implements	View.OnClickListener {
	RelativeLayout layout_1;
	AiTextView  	et_date,et_vanue,user_name,text_all,text_of_yes,text_of_no,text_of_dess;

	FrameLayout progressBarContainer;
	ListView user_details_list;
	/**
	 * Filled from the Intent extras first and overwritten from the response when its type is "SM";
	 * only the SM path updates them.
	 */
	String  date_sm	,time_sm,venue_sm,msg_sm;
String type="";
	/**
	 * Counters are added to in onPostExecute and never reset; they start at 0 because the task
	 * runs once per activity instance.
	 */
	int total_yes = 0,total_no = 0,total_dess = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_view_message_details);
		init();
	}
	private void init() {
		
		et_date = (AiTextView) findViewById(R.id.et_date);
		et_vanue = (AiTextView) findViewById(R.id.et_vanue);
		user_name = (AiTextView) findViewById(R.id.user_name);
		layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
		user_details_list = (ListView) findViewById(R.id.user_details_list);
		text_all = (AiTextView) findViewById(R.id.text_all);
		text_of_yes = (AiTextView) findViewById(R.id.text_of_yes);
		text_of_no = (AiTextView) findViewById(R.id.text_of_no);
		text_of_dess = (AiTextView) findViewById(R.id.text_of_dess);
		progressBarContainer = (FrameLayout) findViewById(R.id.progressBarContainer);
		
		// getExtras returns null when the launching Intent has no extras, so callers must supply
		// the date_sm, time_sm, venue_sm, msg_sm and type keys.
		Bundle b = getIntent().getExtras();

		date_sm = b.getString("date_sm");
		time_sm = b.getString("time_sm");
		venue_sm = b.getString("venue_sm");
		msg_sm = b.getString("msg_sm");
		type = b.getString("type");
		
		new GET_SENT_AND_RECEIVED_REQUEST().execute();
		
		user_name.setOnClickListener(this);
		
		
	}
	
	@Override
	public void onClick(View view) {
		Intent i ;
		switch (view.getId()) 
		{
		case R.id.user_name:
			// The profile opened uses PREF_SENDER_ID from preferences, a key this screen reads but
			// never writes.
			if (Const.PREF_INBOX_OR_OUTBOX.equals("0")) 
			{

				i = new Intent(Popup_ViewMessageDetails.this,UserDetailView.class);
				i.putExtra("id", Pref.getValue(getApplicationContext(),Const.PREF_SENDER_ID, ""));
				startActivity(i);
			}
			break;
		}

	}
	
	
	private class GET_SENT_AND_RECEIVED_REQUEST extends AsyncTask<String, Void, Void> { 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarContainer.setVisibility(View.VISIBLE);
			// The list is static and shared, so it is cleared before each fetch; otherwise rows
			// from an earlier message would remain.
			Const.VIEW_USER_DETAIL.clear();
		}

		@Override
		protected Void doInBackground(String... arg0) {
		String ALL_INTEREST_API = "http://api.example/ws/get_activity_detail.php";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			System.out.println("ID "+Pref.getValue(getApplicationContext(), Const.PREF_VIEW_MSG_NEW_ID, ""));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(getApplicationContext(),Const.PREF_USER_ID, "")));

			// The message id comes from preferences rather than the Intent, so it must be stored
			// before this screen opens.
			nameValuePairs.add(new BasicNameValuePair("id", Pref.getValue(getApplicationContext(), Const.PREF_VIEW_MSG_NEW_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("type", "SM"));

			try {
				// Encoding POST data
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("====GET_SENT_AND_RECEIVED_REQUEST=====: "
						+ response);

				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("GET_SENT_AND_RECEIVED_REQUEST"+ responseStr);
					// Parse response string to some appropriate format
					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						// The value is discarded, but the call throws JSONException if "error" is
						// missing, which skips all parsing below.
						json_obj.getJSONObject("error");
						
						JSONObject		activity_data= json_obj.getJSONObject("activity_data");
						type=activity_data.getString("type");
						// Stored for use beyond this task; PREF_SM_SENDER_NAME is read back in
						// onPostExecute to label the sender.
						Pref.setValue(getApplicationContext(), Const.PREF_SM_ID, activity_data.getString("id"));
						Pref.setValue(getApplicationContext(), Const.PREF_SM_ACTIVITY_ID, activity_data.getString("activit_id"));
						Pref.setValue(getApplicationContext(), Const.PREF_SM_SENDER_NAME, activity_data.getString("sender_name"));

						JSONObject activity_detail = json_obj.getJSONObject("activity_detail");

						if(type.equals("SM"))
						{
							venue_sm = activity_detail.getString("venue");
							date_sm = activity_detail.getString("date");
							time_sm = activity_detail.getString("time");
							msg_sm = activity_detail.getString("msg");

							// The arrays reply_0, reply_1 and reply_2 become reply codes "0", "1"
							// and "2". For example, two names in reply_0 and one in reply_1 give
							// three rows, the first two coded "0". A missing array throws, keeping
							// rows added so far and skipping later arrays.
							JSONArray activity_user_detail = json_obj.getJSONArray("reply_0");
							if(activity_user_detail !=null&& activity_user_detail!=null)
							{
								for(int i=0;i<activity_user_detail.length();i++)
								{
									JSONObject user_detail=activity_user_detail.getJSONObject(i);

									String user_name = user_detail.getString("name");
									HashMap<String, String> map=new HashMap<String, String>();
									map.put("name", user_name);
									map.put("reply", "0");//0:yes,1:no,2:dess
									Const.VIEW_USER_DETAIL.add(map);
								}
							}
							JSONArray activity_user_detail_cross = json_obj.getJSONArray("reply_1");
							if(activity_user_detail_cross !=null&& activity_user_detail_cross!=null)
							{
								for(int i=0;i<activity_user_detail_cross.length();i++)
								{
									JSONObject user_detail_cross=activity_user_detail_cross.getJSONObject(i);
									String user_name_cross = user_detail_cross.getString("name");
									HashMap<String, String> map=new HashMap<String, String>();
									map.put("name", user_name_cross);
									map.put("reply", "1");
									Const.VIEW_USER_DETAIL.add(map);
								}
							}
							JSONArray activity_user_detail_dess = json_obj.getJSONArray("reply_2");
							if(activity_user_detail_dess !=null&& activity_user_detail_dess!=null)
							{
								for(int i=0;i<activity_user_detail_dess.length();i++)
								{
									JSONObject user_detail_dess=activity_user_detail_dess.getJSONObject(i);
									String user_name_dess = user_detail_dess.getString("name");
									HashMap<String, String> map=new HashMap<String, String>();
									map.put("name", user_name_dess);
									map.put("reply", "2");
									Const.VIEW_USER_DETAIL.add(map);
								}
							}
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
			progressBarContainer.setVisibility(View.GONE);
			System.out.println("Const.VIEW_USER_DETAIL  "+Const.VIEW_USER_DETAIL.toString());
			// The header shows "All(n)" for a non-empty list but a bare "0" when nobody replied.
			if(Const.VIEW_USER_DETAIL.size()>0)
				text_all.setText("All("+Const.VIEW_USER_DETAIL.size()+")");
			else
				text_all.setText("0");
			try {
				// The date line is set only when a time exists; e.g. "14:05" becomes "02:05PM" in
				// an English locale. A time that fails to parse leaves the line as laid out.
				if(time_sm !=null && !time_sm.equals(""))
				et_date.setText(date_sm+" "+ convertTo12HoursFormat(time_sm));
			} catch (ParseException e) {

			}
			
			et_vanue.setText(venue_sm);
			
					user_name.setText(Pref.getValue(getApplicationContext(), Const.PREF_SM_SENDER_NAME, ""));
			// Each row increments exactly one counter according to its reply code; rows with
			// another code are counted only in "All".
			for (int i = 0; i < Const.VIEW_USER_DETAIL.size(); i++) {

				if(Const.VIEW_USER_DETAIL.get(i).get("reply").equals("0"))
				{
					total_yes++;
				}
				if(Const.VIEW_USER_DETAIL.get(i).get("reply").equals("1"))
				{
					total_no++;
				}
				if(Const.VIEW_USER_DETAIL.get(i).get("reply").equals("2"))
				{
					total_dess++;
				}
			}
			text_of_yes.setText("("+total_yes+")");
			text_of_no.setText("("+total_no+")");
			text_of_dess.setText("("+total_dess+")");

			// The adapter keeps a reference to the shared static list rather than a copy, so later
			// changes to Const.VIEW_USER_DETAIL show through it.
			UserAdapter	userAdapter = new UserAdapter(Popup_ViewMessageDetails.this, Const.VIEW_USER_DETAIL);
			userAdapter.notifyDataSetChanged();
			user_details_list.setAdapter(userAdapter);

		}
	}
	/**
	 * Parses an "HH:mm" time and prints it as "hh:mma"; a text that does not start with that
	 * pattern throws ParseException.
	 */
	public static String convertTo12HoursFormat(final String twentyFourHourTime)
			throws ParseException {

		return TWELVE_TF.format(TWENTY_FOUR_TF.parse(twentyFourHourTime));
	}

	/**
	 * Both formats use the default locale and are shared by every call, so the AM/PM marker
	 * follows the device language.
	 */
	private static final DateFormat TWELVE_TF = new SimpleDateFormat("hh:mma");
	private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat("HH:mm");
	
	public class UserAdapter extends BaseAdapter{
		private Context context;
		ArrayList<HashMap<String, String>> interestLst;
		Intent i;
		String mycolor;
		Drawable myDrawable;
		
		public UserAdapter(Activity context,ArrayList<HashMap<String, String>> interestLst) {
			this.context=context;
			this.interestLst=interestLst;
		}
		
		@Override
		public int getCount() {
			return interestLst.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row's map; rows are read directly from
			// interestLst in getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
		
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Viewholder holder;
			// Rows are recycled: the Viewholder is stored as the view's tag on first inflation so
			// later calls skip findViewById.
			if (convertView == null) 
			{
				convertView = inflater.inflate(R.layout.raw_view_user, parent,false);
				holder = new Viewholder();
				holder.chums_name = (AiTextView) convertView.findViewById(R.id.chums_name);
				holder.chums_reply = (ImageView) convertView.findViewById(R.id.chums_reply);
				convertView.setTag(holder);
			}
			else
			{
				holder=(Viewholder) convertView.getTag();
			}
			
	
			
				holder.chums_name.setText(interestLst.get(position).get("name"));
				// Codes "0", "1" and "2" select the yes, no and dess icons; any other code leaves
				// the image view unchanged.
				if(interestLst.get(position).get("reply").equals("0"))
				{
					holder.chums_reply.setImageResource(R.drawable.yes);
				}
				else if(interestLst.get(position).get("reply").equals("1"))
				{
					holder.chums_reply.setImageResource(R.drawable.no);
				}
				else if(interestLst.get(position).get("reply").equals("2"))
				{
					holder.chums_reply.setImageResource(R.drawable.dess);
				}
		
		
			return convertView;
		}
		class Viewholder
		{
			 AiTextView chums_name;
			 ImageView chums_reply;
		}
	
	}

}
