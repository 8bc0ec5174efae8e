/*
 * Collects a date, time, venue and short message for replying to a scheduled meeting, then posts
 * them as a form to a web service. init fills a spinner with today, tomorrow and five more days,
 * and selecting a row rewrites My_Date into yyyy-MM-dd form. Tapping the time field opens a
 * 12-hour TimePickerDialog, and its listener writes display text into et_time, rejecting past
 * times only when today is selected. The send button validates the three fields, checks
 * connectivity, then runs REPLY_SCHEDUAL_MSG, which converts the shown time back to HH:mm, posts
 * everything and finishes the activity when the server's error code is "0".
 */
package com.renvenix.social.activity;

import Uc.AiEditText;
import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renvenix.social.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

public class Popup_MessageDetails extends Activity implements OnClickListener{

	Spinner spr_date;
	AiTextView et_time,btn_send_request;
	AiEditText et_venue,et_msg;
	
	 static final int DATE_PICKER_ID = 999;
	 /**
	  * The id passed to showDialog and matched in onCreateDialog; the two must stay equal for the
	  * time picker to appear.
	  */
	 static final int Time_PICKER_ID = 0;
	/**
	 * Seed values for the picker, refreshed from the clock each time the time field is tapped;
	 * onTimeSet also overwrites hourOfDay with the chosen hour.
	 */
	int hourOfDay ;
	int minute;
	int ampm;
	/**
	 * The server's error.code from the last request. It is reset to "" before each post, so a
	 * failed request or an unparsable reply counts as failure in onPostExecute.
	 */
	String eror_code="";
	/**
	 * Parses compact 12-hour text such as "3:5PM"; when parsing, hours and minutes need no zero
	 * padding.
	 */
	private static final DateFormat TWELVE_TF = new SimpleDateFormat("hh:mma");
    private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat("HH:mm");
     /**
      * Created on each tap of the time field and then updated by the picker listener, which is
      * only reachable through the dialog that tap opens.
      */
     Calendar mCalen;
     ArrayList<String> dates_display;
     ArrayList<String> date_real;
 	/**
 	 * The date sent to the server. init sets it to today in dd-MM-yyyy form, and once a spinner
 	 * row is selected it holds the yyyy-MM-dd form.
 	 */
 	String My_Date="Today";
 	/**
 	 * Kept in dd-MM-yyyy form so the "Today" and "Tommorow" labels can be mapped back to real
 	 * dates.
 	 */
 	String TODAY_DATE;
 	String TOMMORROW_DATE;
 	ProgressBar progressBar;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.popup_message_details);
		init();
	}
	
	
	private void init() {
		spr_date=(Spinner) findViewById(R.id.spr_date);
		et_time=(AiTextView) findViewById(R.id.et_time);
		et_venue=(AiEditText) findViewById(R.id.et_venue);
		et_msg=(AiEditText) findViewById(R.id.et_msg);
		btn_send_request=(AiTextView) findViewById(R.id.btn_send_request);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		dates_display= new ArrayList<String>();
		date_real= new ArrayList<String>();
		
		dates_display.clear();
		date_real.clear();
		// Used as a moving cursor: it starts at now and is advanced one day per loop pass.
		Calendar cal  = Calendar.getInstance();;// Creating an instance of calendar
		SimpleDateFormat sdf= new SimpleDateFormat("dd-MM-yyyy");
		Date d =new Date();
		date_real.add(sdf.format(d));
		My_Date=TODAY_DATE=sdf.format(cal.getTime());
		// The first entry is a label, not a date, so index 0 always means today; onTimeSet relies
		// on this through getSelectedItemId.
		dates_display.add("Today");
		// Adds six more days, giving seven entries: "Today", "Tommorow" and five dd-MM-yyyy dates.
		// date_real holds the same seven dates in numeric form, index for index.
		for(int i=0;i<6;i++){   
			// Adding 1 to DAY_OF_WEEK moves the calendar forward one whole day, rolling over the
			// month and year as needed.
			cal.add(Calendar.DAY_OF_WEEK, 1);// Adding 1 day
			System.out.println("DATE "+cal.getTime());
			if(i==0){
				date_real.add(sdf.format(cal.getTime()));
				dates_display.add("Tommorow");
				TOMMORROW_DATE=sdf.format(cal.getTime());
			}
			else{
				date_real.add(sdf.format(cal.getTime()));
				dates_display.add(sdf.format(cal.getTime()));	
			}
			
		}
					
		
		final ArrayAdapter<String> adapter =new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_blk_item ,dates_display);	
		spr_date.setAdapter(adapter);
		spr_date.setSelection(0);  
		spr_date.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Changing the date clears any chosen time, so the user must pick again and the
				// past-time check in onTimeSet can apply to the newly chosen day.
				et_time.setText("");
				// Labelled rows map to the stored dd-MM-yyyy strings, while other rows already
				// hold that text. Each branch then parses and reformats it, so dd-MM-yyyy becomes
				// yyyy-MM-dd; if parsing fails, My_Date keeps the dd-MM-yyyy form.
				if(spr_date.getSelectedItem().toString().equals("Today")){
					My_Date=TODAY_DATE;
			try {
				    My_Date=TODAY_DATE;
		            DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy");
		            
		            // parse the date string into Date object
		            Date date = srcDf.parse(My_Date);
		            DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");
		             
		            // format the date into another format
		            My_Date = destDf.format(date);
		             
		            System.out.println("Converted date is : " + My_Date);
		        } catch (ParseException e) {
		            e.printStackTrace();
		        }
					

				}
				else if(spr_date.getSelectedItem().toString().equals("Tommorow")){
					My_Date=TOMMORROW_DATE;
					try {
						My_Date=TOMMORROW_DATE;
			            DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy");
			            
			            // parse the date string into Date object
			            Date date = srcDf.parse(My_Date);
			            DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");
			             
			            // format the date into another format
			            My_Date = destDf.format(date);
			             
			            System.out.println("Converted date is : " + My_Date);
			        } catch (ParseException e) {
			            e.printStackTrace();
			        }
				}
				else{
					My_Date=spr_date.getSelectedItem().toString();
					try {
						My_Date=spr_date.getSelectedItem().toString();
			            DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy");
			            
			            // parse the date string into Date object
			            Date date = srcDf.parse(My_Date);
			            DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");
			             
			            // format the date into another format
			            My_Date = destDf.format(date);
			             
			            System.out.println("Converted date is : " + My_Date);
			        } catch (ParseException e) {
			            e.printStackTrace();
			        }
					
					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});


		et_time.setOnClickListener(this);

		btn_send_request.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		case R.id.et_time:
			
			// Captures the current time as the picker's starting values before the dialog is
			// shown.
			mCalen = Calendar.getInstance();
			hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);  
	              minute = mCalen.get(Calendar.MINUTE);
	              ampm =  mCalen.get(Calendar.AM_PM);
			// The framework calls onCreateDialog only the first time this id is shown and reuses
			// that dialog afterwards, so later taps keep the earlier picker values rather than the
			// refreshed clock.
			this.showDialog(Time_PICKER_ID);
			break;
		
		case R.id.btn_send_request:
			
			// Checks run in the order time, venue, message, then network. The first failure shows
			// an alert and focuses that field, and the request starts only when all checks pass.
			if(!et_time.getText().toString().trim().equals("")){
			
				if(!et_venue.getText().toString().trim().equals("")){
					
					if(!et_msg.getText().toString().trim().equals("")){
						
						if(Utils.isOnline(getApplicationContext())){
							new REPLY_SCHEDUAL_MSG().execute();}
							 else{
								 Utils.showAlert(Popup_MessageDetails.this,Const.alertList.get("internet")  , "OK");
							 }
						
					}
					else{
						
						  Utils.showAlert(Popup_MessageDetails.this, Const.alertList.get("enter_short_msg"), "OK");
						  et_msg.requestFocus();
						
					}
				}
				else{
					
					  Utils.showAlert(Popup_MessageDetails.this,Const.alertList.get("select_venue") , "OK");
					  et_venue.requestFocus();
					
				}
			}
			else{
			
				  Utils.showAlert(Popup_MessageDetails.this, Const.alertList.get("select_time"), "OK");
				  et_time.requestFocus();
				
			}
			
			break;

		}
	}

	/**
	 * Turns compact 12-hour text into zero-padded 24-hour text, e.g. "3:5PM" gives "15:05" and
	 * "12:30AM" gives "00:30". Throws ParseException when the text does not match hh:mma.
	 */
	public static String convertTo24HoursFormat(String twelveHoursTime) throws ParseException {
        return TWENTY_FOUR_TF.format(TWELVE_TF.parse(twelveHoursTime));
    }

/**
 * Builds the et_time text from the picked time. For 15:05, Calendar.HOUR is 3 and AM_PM is 1, so
 * time_ok is "3 : 5 PM"; minutes are not padded.
 */
private TimePickerDialog.OnTimeSetListener TimePickerListener = 
		new TimePickerDialog.OnTimeSetListener() {
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		mCalen.set(Calendar.HOUR_OF_DAY, hourOfDay);
		mCalen.set(Calendar.MINUTE, minute);
		String am;
		int hour = mCalen.get(Calendar.HOUR);
		
		Popup_MessageDetails.this.hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);  
		int minute1 = mCalen.get(Calendar.MINUTE);
		ampm =  mCalen.get(Calendar.AM_PM);
		if(ampm==0){
			am="AM";
		}
		else{
			am="PM";
		}
		// Calendar.HOUR reports noon and midnight as 0, so this shows them as 12, as on a 12-hour
		// clock.
		if(hour==0) 
		{
			hour=12;
		}
		final String time_ok=hour +" : "+minute1+" "+am;
		// ArrayAdapter ids equal positions, so id 0 is the "Today" row. Only then is the choice
		// checked against the current time through datetime; a time on any later day is accepted
		// directly.
		if(spr_date.getSelectedItemId()==0)
		{
			try {
				
				// Removing spaces turns "3 : 5 PM" into "3:5PM", the form convertTo24HoursFormat
				// parses.
				datetime(convertTo24HoursFormat((hour +" : "+minute1+" "+am).trim().replace(" ","")),time_ok);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		else
		{			
			    et_time.setText(time_ok);
		}
		
	}

	
};
/**
 * Runs the reply post off the UI thread. onPreExecute shows the progress bar, doInBackground posts
 * and stores error.code in eror_code, and onPostExecute hides the bar and acts on that code.
 */
private class REPLY_SCHEDUAL_MSG extends AsyncTask<String, Void,Void> {
	
	   
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			
		}
		@Override
		protected Void doInBackground(String... params) {
			eror_code="";
			
			
			String ALL_INTEREST_API="https://social-app.example/ws/reply_sche_meeting.php";

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os","droid"));
			// The current user is sent as receiver_id. id and activit_id come from stored
			// preferences, defaulting to "" when absent, and join is always "3".
			nameValuePairs.add(new BasicNameValuePair("receiver_id",Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("id",Pref.getValue(getApplicationContext(), Const.PREF_SM_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("join","3"));
			nameValuePairs.add(new BasicNameValuePair("activit_id",Pref.getValue(getApplicationContext(), Const.PREF_SM_ACTIVITY_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("date",My_Date));		
			// Converts the shown "h : m AM" text back to HH:mm. If conversion fails, time keeps
			// its earlier value, initially "00".
			try {
				time=convertTo24HoursFormat(et_time.getText().toString().trim().replace(" ",""));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			nameValuePairs.add(new BasicNameValuePair("time",time));
			nameValuePairs.add(new BasicNameValuePair("venue",et_venue.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("msg",et_msg.getText().toString()));
			
			
			
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("====REPLY_SCHEDUAL_MSG=====: " + response);

				if (resEntity != null) {

					// Expects a JSON object with an "error" object holding a "code" string. A
					// missing key or a non-JSON body throws JSONException, which leaves eror_code
					// at "".
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("REPLY_SCHEDUAL_MSG "+ responseStr);

					if (responseStr != null) {
						JSONObject json = new JSONObject(responseStr);
						
						JSONObject error=json.getJSONObject("error");
						eror_code=error.getString("code");
						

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
			progressBar.setVisibility(View.GONE);
			
			// Only a code of exactly "0" counts as success and closes the popup. Any other code,
			// including the "" left by a failed request, shows a generic alert and keeps the form
			// open.
			if(!eror_code.equals("0")){
				
				Utils.showAlert(Popup_MessageDetails.this, Const.alertList.get("something_went_wrong"), "OK");
			}
			else{
				finish();
			}
		
		}
	}

/**
 * Builds the time picker for Time_PICKER_ID in 12-hour mode, seeded from hourOfDay and minute; any
 * other id yields null.
 */
protected Dialog onCreateDialog(int id) {
	switch (id) {
	case Time_PICKER_ID:
		return new TimePickerDialog(this, 
				TimePickerListener, hourOfDay, minute,false);
	}
	return null;
}

 /**
  * Compares only the time of day: the current time is formatted and both values are parsed with
  * HH:mm, so they fall on the same base day. For example, at 14:30 a chosen "09:15" is earlier, so
  * et_time is cleared and a toast appears, while "14:30" itself is equal and accepted.
  */
 void datetime(String my_time, String time_ok)
{
	try
	{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
		String formattedDate1 = df1.format(c.getTime());
		Date inTime = df1.parse(formattedDate1);
		Date outTime = df1.parse(my_time);
		if (inTime.compareTo(outTime) > 0) {
			et_time.setText("");
			Toast.makeText(Popup_MessageDetails.this, "Please select future time.", Toast.LENGTH_SHORT).show();

		} else {
			et_time.setText(time_ok);
		}
	}
	catch (ParseException e) {
		e.printStackTrace();
}
}
 
 /**
  * The last converted HH:mm time, sent as the "time" form field.
  */
 String time="00";

}
