/*
 * Shows the details of a scheduled message taken from the launching intent's extras, with its
 * 24-hour time shown in 12-hour form. The two response buttons are hidden when the type extra is
 * "BC" and shown otherwise. "Send response" opens Popup_DefaultMessages, and "view response"
 * forwards the same five extras to Popup_ViewMessageDetails. Tapping the sender's name opens their
 * profile only when Const.PREF_INBOX_OR_OUTBOX is "0".
 */
package com.renvenix.social.activity;

import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.renvenix.social.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Popup_FirstMessageDetails extends Activity implements
		View.OnClickListener {

	/**
	 * Used by convertTo12HoursFormat. With no locale given, SimpleDateFormat uses the default
	 * locale, which decides the AM/PM text.
	 */
	private static final DateFormat TWELVE_TF = new SimpleDateFormat(
			"hh:mma");
	private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat(
			"HH:mm");

	AiTextView et_date, et_time, et_venue, et_msg,user_name;
	AiTextView btn_send_response,btn_view_response;

	String date_sm, time_sm, venue_sm, msg_sm,type="";
	RelativeLayout layout_1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.popup_first_message_details);
		init();
	}

	private void init() {

		et_date = (AiTextView) findViewById(R.id.et_date);
		et_time = (AiTextView) findViewById(R.id.et_time);
		et_venue = (AiTextView) findViewById(R.id.et_venue);
		et_msg = (AiTextView) findViewById(R.id.et_msg);
		btn_send_response = (AiTextView) findViewById(R.id.btn_send_response);
		btn_view_response = (AiTextView) findViewById(R.id.btn_view_response);
		user_name =(AiTextView) findViewById(R.id.user_name) ;
		layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
		
		// The intent must carry extras, and type must be non-null when the mode is "0" or "1",
		// because type.equals is called on it below.
		Bundle b = getIntent().getExtras();
		date_sm = b.getString("date_sm");
		time_sm = b.getString("time_sm");
		venue_sm = b.getString("venue_sm");
		msg_sm = b.getString("msg_sm");
		type = b.getString("type");
		

		et_date.setText(date_sm);

		try {
			// A null or empty time leaves the time view unset. A parse failure is caught and also
			// leaves it blank, while the other fields still fill in.
			if (time_sm != null && !time_sm.equals("")) {
				et_time.setText(convertTo12HoursFormat(time_sm));
				
			}
		} catch (ParseException e) {

		}

		et_venue.setText(venue_sm);
		et_msg.setText(msg_sm);
		user_name.setText(Pref.getValue(getApplicationContext(),
				Const.PREF_SM_SENDER_NAME, ""));
		
		// Both modes apply the same "BC" rule to the buttons; mode "1" also hides layout_1.
		if (Const.PREF_INBOX_OR_OUTBOX.equals("1")) {
			if(type.equals("BC")){
				btn_send_response.setVisibility(View.GONE);
				btn_view_response.setVisibility(View.GONE);
			}else {
				btn_send_response.setVisibility(View.VISIBLE);
				btn_view_response.setVisibility(View.VISIBLE);
			}
			layout_1.setVisibility(View.GONE);

		} else if (Const.PREF_INBOX_OR_OUTBOX.equals("0")) {
			System.out.println("type  ================ "+type);
			if(type.equals("BC")){
				btn_send_response.setVisibility(View.GONE);
				btn_view_response.setVisibility(View.GONE);
			}else{
				btn_send_response.setVisibility(View.VISIBLE);
				btn_view_response.setVisibility(View.VISIBLE);
				
			}
		}

		btn_send_response.setOnClickListener(this);
		btn_view_response.setOnClickListener(this);
		user_name.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_send_response:

			Intent i = new Intent(Popup_FirstMessageDetails.this,
					Popup_DefaultMessages.class);
			startActivity(i);
			break;
			
		case R.id.btn_view_response:

			Intent i1 = new Intent(Popup_FirstMessageDetails.this,
					Popup_ViewMessageDetails.class);
			
			// The same five extras received at launch are forwarded so the next screen can show
			// the same message.
			i1.putExtra("date_sm", date_sm);
			i1.putExtra("time_sm", time_sm);
			i1.putExtra("venue_sm", venue_sm);
			i1.putExtra("msg_sm", msg_sm);
			i1.putExtra("type", type);
			startActivity(i1);
			break;
			
			
		case R.id.user_name:

			if(Const.PREF_INBOX_OR_OUTBOX.equals("0")){
				Intent i2 = new Intent(Popup_FirstMessageDetails.this,
						UserDetailView.class);
				i2.putExtra("id",
									Pref.getValue(getApplicationContext(),
											Const.PREF_SENDER_ID, ""));
				startActivity(i2);
			}
			break;
		}
	}

	/**
	 * Parses with "HH:mm" and formats with "hh:mma". For example, "14:30" becomes "02:30PM" and
	 * "09:05" becomes "09:05AM". Parsing is lenient by default, so "25:00" rolls over and becomes
	 * "01:00AM". Text that does not match the pattern throws ParseException to the caller.
	 */
	public static String convertTo12HoursFormat(String twentyFourHourTime)
			throws ParseException {
		System.out.println("twelveHourTime  " + twentyFourHourTime);

		return TWELVE_TF.format(TWENTY_FOUR_TF.parse(twentyFourHourTime));
	}

}
