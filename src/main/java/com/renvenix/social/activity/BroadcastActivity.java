package com.renvenix.social.activity;

import DB.Interest_Model;
import DB.OfflineInterestDatabase;

import Uc.AiButton;
import Uc.AiEditText;
import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renvenix.social.R;
import com.facebook.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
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

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BroadcastActivity extends GPlusBaseActivity implements OnClickListener
{
	static final int DATE_PICKER_ID = 999;

	// Declaration of UI Components
	AiTextView tv_interest, logout, et_time, spr_distance, privacy_policy,
			help, change_pass, suggestion, lbl2;
	AiEditText et_venue, et_msg;
	RelativeLayout btn_broadcast, main_layout, home_layout, request_layout,
			chat_layout, broadcast_layout, rl_main_reg,
			dot_on_request_layout, dot_on_msg_layout, msg_layout,
			user_popup_layout;
	RelativeLayout rl_piker;
	AiButton btn_done, btn_cancle;
	ImageView iv_menu, iv_chat1, low_errow, user_status;
	ImageView user_popup;
	NumberPicker dis_pkr;
	ArrayList<String> distance_list;

	ScrollView scrollview_home;
	AiTextView tv_dot_request, tv_dot_msg;
	LinearLayout linear_menu, away_layout, online_layout, offline_layout,
			layout_of_user_status;
	String cr_unread = "0", other_unread = "0";
	int dis_index;
	int pkr_flag = 1;
	String distance_selected = "0.5";
	ArrayList<String> dates_display;
	String eror_code = "", eror_desc = "", eror_code2 = "", time = "";
	ArrayList<String> user_intrest_offline = new ArrayList<String>();
	String VISIBLE = "1";
	String VISIBLE_STATUS = "1";

	String INTEREST_ID = "";
	Spinner spr_interest, spr_date;
	String spinner_date = "Today";
	// Date Picker
	private Calendar calendar;
	private int year, month, day;
	String TOMMORROW_DATE = "";
	String TODAY_DATE = "";
	private int ampm, hourOfDay, minute;
	Date myDate;
	String eror_code1 = "";

	OfflineInterestDatabase offlineInterestDatabase;
	ArrayList<Interest_Model> interest_Models_off_data = new ArrayList<Interest_Model>();

	String User_Chat_Status = "";

	private Calendar mCalen;
	private static final DateFormat TWELVE_TF = new SimpleDateFormat(
			"hh:mma");
	private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat(
			"HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Hide title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_broadcast);
		init();
	}

	// This method intializes UI Components
	@SuppressLint("SimpleDateFormat")
	void init()
	{
		offlineInterestDatabase = new OfflineInterestDatabase(
				BroadcastActivity.this);
		interest_Models_off_data.clear();
		user_intrest_offline.clear();
		interest_Models_off_data = offlineInterestDatabase.getAllContacts();
		for (Interest_Model cn : interest_Models_off_data)
		{
			user_intrest_offline.add(cn.getParent_name() + " - "
					+ cn.getCat_name());
		}
		
		suggestion = (AiTextView) findViewById(R.id.suggestion);
		suggestion.setOnClickListener(this);
		
		btn_done = (AiButton) findViewById(R.id.btn_done);
		btn_cancle = (AiButton) findViewById(R.id.btn_cancle);
		
		rl_piker = (RelativeLayout)findViewById(R.id.rl_piker);
		rl_piker.setVisibility(View.GONE);
		
		lbl2 = (AiTextView)findViewById(R.id.lbl2);
		
		dis_pkr = (NumberPicker)findViewById(R.id.dis_pkr);
		
		distance_list = new ArrayList<String>();
		
		spr_distance = (AiTextView) findViewById(R.id.spr_distance);
		scrollview_home = (ScrollView) findViewById(R.id.scrollview_home);
		home_layout = (RelativeLayout) findViewById(R.id.home_layout);
		request_layout = (RelativeLayout) findViewById(R.id.request_layout);
		dot_on_request_layout = (RelativeLayout) findViewById(R.id.dot_on_request_layout);
		tv_dot_request = (AiTextView) findViewById(R.id.tv_dot_request);
		msg_layout = (RelativeLayout) findViewById(R.id.msg_layout);
		dot_on_msg_layout = (RelativeLayout) findViewById(R.id.dot_on_msg_layout);
		tv_dot_msg = (AiTextView) findViewById(R.id.tv_dot_msg);
		// GETTING UNREAD MESSAGE COUNT

		if (!Const.PREF_USER_CR_UNREAD.equals("0")
				&& Const.PREF_USER_CR_UNREAD != null)
		{
			dot_on_request_layout.setVisibility(View.VISIBLE);
			tv_dot_request.setText(Const.PREF_USER_CR_UNREAD);
		} else
		{
			dot_on_request_layout.setVisibility(View.GONE);
		}
		if (!Const.PREF_USER_MSG_UNREAD.equals("0")
				&& Const.PREF_USER_MSG_UNREAD != null)
		{
			dot_on_msg_layout.setVisibility(View.VISIBLE);
			tv_dot_msg.setText(Const.PREF_USER_MSG_UNREAD);
		} else
		{
			dot_on_msg_layout.setVisibility(View.GONE);
		}
		chat_layout = (RelativeLayout) findViewById(R.id.chat_layout);
		iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);
		broadcast_layout = (RelativeLayout) findViewById(R.id.broadcast_layout);
		user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup = (ImageView) findViewById(R.id.user_popup);
		user_status = (ImageView) findViewById(R.id.user_status);

		online_layout = (LinearLayout) findViewById(R.id.online_layout);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		away_layout = (LinearLayout) findViewById(R.id.away_layout);
		layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);

		broadcast_layout.setBackgroundColor(Color.parseColor("#1A559B"));
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0)
		{
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} else
		{
			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}
		File filepath = Environment.getExternalStorageDirectory();
		File f = new File(filepath.getAbsolutePath() + "/Renvenix/", "profile_pic"
				+ Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")
				+ ".jpg");
		Bitmap bitmap;
		try {
			FileInputStream in = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}
		if (bitmap != null) {
			if (bitmap.getWidth() > 1500)
			{
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
						bitmap.getHeight(), true);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			}
			user_popup.setImageBitmap(Utils.Round_Bitmap_new(
					getApplicationContext(), bitmap, 1000));
		}
		scrollview_home.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				return false;
			}
		});
		if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1"))
		{
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_online));
		} else if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0"))
		{
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_offline));
		} else if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2"))
		{
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_away));
		} else
		{
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_online));
		}

		spr_distance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				
				
				if(pkr_flag==1){
					if(Pref.getValue(BroadcastActivity.this, Const.PREF_COUNTRY, "").equalsIgnoreCase("india"))
					{
						indistance();
						rl_piker.setVisibility(View.VISIBLE);
						pkr_flag=0;
						}
					else
					{
						UsDist();
						rl_piker.setVisibility(View.VISIBLE);
						pkr_flag=0;
						}
				}else{
					rl_piker.setVisibility(View.GONE);
					pkr_flag=1;
				}
				
				
				
			}
		});



		dis_pkr.setOnValueChangedListener(new OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			
				System.out.println("===========my  number is================"+newVal);
				
				distance_selected = selectDistance(newVal) + "";
				
				System.out.println("============distance_selected=== "+distance_selected);
			}
		});
		
		
		btn_done.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				System.out.println("============distance_selected=== "+distance_selected);
				if(Pref.getValue(BroadcastActivity.this, Const.PREF_COUNTRY, "").equalsIgnoreCase("india"))
				{
					
				if(distance_selected!=null && !distance_selected.equals("")){
					
					spr_distance.setText(distance_selected+"  km");	
				}else{
					spr_distance.setText("0.5"+"  km");
				}
				

				
					rl_piker.setVisibility(View.GONE);
					pkr_flag=1;
				}
				else
				{
					spr_distance.setText(distance_selected+" miles");
					 rl_piker.setVisibility(View.GONE);
					 pkr_flag=1;
				}
				
				}
		});
		
		
		btn_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				rl_piker.setVisibility(View.GONE);
				pkr_flag=1;
				
			}
		});
		
		date_real = new ArrayList<String>();
		spr_date = (Spinner) findViewById(R.id.spr_date);

		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		low_errow = (ImageView) findViewById(R.id.low_errow);
		tv_interest = (AiTextView) findViewById(R.id.tv_interest);
		
		spr_interest = (Spinner) findViewById(R.id.spr_interest);

		btn_broadcast = (RelativeLayout) findViewById(R.id.btn_broadcast);
		
		dates_display = new ArrayList<String>();

		et_time = (AiTextView) findViewById(R.id.et_time);

		et_venue = (AiEditText) findViewById(R.id.et_venue);
		et_msg = (AiEditText) findViewById(R.id.et_msg);

		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);

		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);
		rl_main_reg = (RelativeLayout) findViewById(R.id.rl_main_reg);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);

		iv_menu.setOnClickListener(this);
		rl_main_reg.setOnClickListener(this);

		if (user_intrest_offline.size() > 0)
		{
			tv_interest.setVisibility(View.GONE);
			spr_interest.setVisibility(View.VISIBLE);
			low_errow.setVisibility(View.VISIBLE);
		} else
		{
			spr_interest.setVisibility(View.INVISIBLE);
			tv_interest.setVisibility(View.VISIBLE);
			low_errow.setVisibility(View.GONE);
		}

		setListOrderByIntrerest(user_intrest_offline);
		user_intrest_offline.add(0, "Choose Interest");
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_item,
				user_intrest_offline);
		spr_interest.setAdapter(adapter1);
		
		System.out.println("===================my PREF FOR BROADCAST IS============="+Pref.getValue(this, Const.PREF_ALLOW_BROADCAST, ""));
		
		if(Pref.getValue(this, Const.PREF_ALLOW_BROADCAST, "").equals("1"))
		{
			lbl2.setVisibility(View.GONE);
			rl_main_reg.setVisibility(View.VISIBLE);
			spr_interest.setEnabled(true);
			et_time.setEnabled(true);
			et_venue.setEnabled(true);
			spr_distance.setEnabled(true);
			et_msg.setEnabled(true);
			spr_date.setEnabled(true);
			btn_broadcast.setEnabled(true);
			
		}
		else
		{
			lbl2.setVisibility(View.VISIBLE);
			rl_main_reg.setVisibility(View.GONE);
			spr_interest.setEnabled(false);
			et_time.setEnabled(false);
			et_venue.setEnabled(false);
			spr_distance.setEnabled(false);
			et_msg.setEnabled(false);
			spr_date.setEnabled(false);
			btn_broadcast.setEnabled(false);
			
		}
		
		 

		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);

		// GET CURRENT DATE
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// GET DATES OF A WEEK
		dates_display.clear();
		date_real.clear();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		Date d = new Date();

		date_real.add(sdf.format(d));
		spinner_date = TODAY_DATE = sdf.format(cal.getTime());

		dates_display.add("Today");
		for (int i = 0; i < 6; i++)
		{
			cal.add(Calendar.DAY_OF_WEEK, 1);
			System.out.println("DATE " + cal.getTime());
			if (i == 0)
			{
				date_real.add(sdf.format(cal.getTime()));
				dates_display.add("Tommorow");
				TOMMORROW_DATE = sdf.format(cal.getTime());
			} else
			{
				date_real.add(sdf.format(cal.getTime()));
				dates_display.add(sdf.format(cal.getTime()));
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_item, dates_display);
		spr_date.setAdapter(adapter);
		spr_date.setSelection(0);
		System.out.println("==================my dates of a week is+============"
				+ dates_display.toString());

		spr_date.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				et_time.setText("");
				
				if (spr_date.getSelectedItem().toString().equals("Today"))
				{
					spinner_date = TODAY_DATE;
					// getting real date
					try
					{
						spinner_date = TODAY_DATE;
						DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy");
						Date date = srcDf.parse(spinner_date);
						DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");
						// format the date into another format
						spinner_date = destDf.format(date);

						System.out.println("Converted date is : " + spinner_date);
					} catch (ParseException e)
					{
					}
				} else if (spr_date.getSelectedItem().toString()
						.equals("Tommorow"))
				{
					spinner_date = TOMMORROW_DATE;
					try
					{
						spinner_date = TOMMORROW_DATE;

						DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy");
						Date date = srcDf.parse(spinner_date);
						DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");
						// format the date into another format
						spinner_date = destDf.format(date);

						System.out.println("Converted date is : " + spinner_date);
					} catch (ParseException e)
					{
					}
				} else
				{
					spinner_date = spr_date.getSelectedItem().toString();
					try
					{
						spinner_date = spr_date.getSelectedItem().toString();

						DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy");
						Date date = srcDf.parse(spinner_date);
						DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");
						// format the date into another format
						spinner_date = destDf.format(date);

						System.out.println("Converted date is : " + spinner_date);
					} catch (ParseException e)
					{
					}
				}
				System.out.println("spinner_date " + spinner_date);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});

		btn_broadcast.setOnClickListener(this);
		et_time.setOnClickListener(this);

		spr_interest.setSelection(0);
		spr_interest
				.setOnItemSelectedListener(new OnItemSelectedListener()
				{

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id)
					{
						layout_of_user_status.setVisibility(View.GONE);
						VISIBLE_STATUS = "1";
						linear_menu.setVisibility(View.GONE);
						VISIBLE = "1";
						if (interest_Models_off_data.size() > 0)
						{
							for (int i = 0; i < interest_Models_off_data.size(); i++)
							{
								System.out
										.println("CAT NAME ==== "
												+ interest_Models_off_data.get(i)
														.getCat_name()
												+ "==="
												+ spr_interest
														.getSelectedItem());
								if (spr_interest
										.getSelectedItem()
										.toString()
										.equals(
												interest_Models_off_data.get(i)
														.getParent_name()
														+ " - "
														+ interest_Models_off_data.get(i)
																.getCat_name()))
								{
									try
									{
										INTEREST_ID = interest_Models_off_data
												.get(i).getInterest_id();
										System.out.println("INTEREST_ID "
												+ INTEREST_ID);
									} catch (Exception e)
									{
									}
								}
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
					}
				});

		new USER_UNREAD_COUNT().execute();

		main_layout.setOnClickListener(this);
		home_layout.setOnClickListener(this);
		request_layout.setOnClickListener(this);
		dot_on_request_layout.setOnClickListener(this);
		msg_layout.setOnClickListener(this);
		chat_layout.setOnClickListener(this);
		broadcast_layout.setOnClickListener(this);
		user_popup_layout.setOnClickListener(this);
		online_layout.setOnClickListener(this);
		offline_layout.setOnClickListener(this);
		away_layout.setOnClickListener(this);
	}

	// override Click method to detect click event of UI Components
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.main_layout:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			break;

		case R.id.user_popup_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			if (VISIBLE_STATUS.equals("1"))
			{
				layout_of_user_status.setVisibility(View.VISIBLE);
				VISIBLE_STATUS = "0";
			} else if (VISIBLE_STATUS.equals("0"))
			{
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
			}
			break;

		case R.id.iv_menu:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			if (VISIBLE.equals("1"))
			{
				linear_menu.setVisibility(View.VISIBLE);
				VISIBLE = "0";
			} else if (VISIBLE.equals("0"))
			{
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
			}
			break;

		case R.id.rl_main_reg:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			VISIBLE = "1";
			linear_menu.setVisibility(View.GONE);
			break;

		case R.id.et_time:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			mCalen = Calendar.getInstance();
			hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);
			minute = mCalen.get(Calendar.MINUTE);
			ampm = mCalen.get(Calendar.AM_PM);
			showDialog(Time_PICKER_ID);
			break;
		case R.id.privacy_policy:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent i2 = new Intent(this, PrivacyPolicy.class);
			i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i2);
			break;
		case R.id.suggestion:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent i3 = new Intent(this, Popup_Suggestions.class);
			startActivity(i3);
			break;
		case R.id.help:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent i4 = new Intent(this, Help.class);
			i4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i4);
			break;
		case R.id.btn_broadcast:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("HH:mm a");
			String formattedDate = df.format(c.getTime());
			System.out.println("formattedDate " + formattedDate);

			System.out.println("=====distance_selected "+distance_selected);
			if (!INTEREST_ID.equals("") && spr_interest.getSelectedItemId() != 0)
			{
				if (!spinner_date.equals(""))
				{
					if (!et_time.getText().toString().trim().equals(""))
					{
							if (!et_venue.getText().toString().trim().equals(""))
							{
								if (!et_msg.getText().toString().trim()
										.equals(""))
								{
									if (!spr_distance.getText().toString().equals(""))
									{
										if (Utils.isOnline(getApplicationContext()))
										{
											new API_BROADCAST().execute();
										} else
										{
											Utils.showAlert(this,
													Const.alertList.get("internet"),
													"OK");
										}
									} else
									{
										Utils.showAlert(this,
												Const.alertList
														.get("select_distance"),
												"OK");
									}
								} else
								{
									Utils.showAlert(this,
											Const.alertList
													.get("enter_short_msg"), "OK");
									et_msg.requestFocus();
								}
							} else
							{
								Utils.showAlert(this,
										Const.alertList.get("select_venue"),
										"OK");
								et_venue.requestFocus();
							}
					} else
					{
						Utils.showAlert(this,
								Const.alertList.get("select_time"), "OK");

						et_time.requestFocus();
					}
				} else
				{
					Utils.showAlert(this, Const.alertList.get("select_day"), "OK");
				}
			} else
			{
				Utils.showAlert(this, Const.alertList.get("enter_interest"),
						"OK");
				spr_interest.requestFocus();
			}
			break;

		case R.id.home_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Intent i = new Intent(this, HomeScreen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			break;

		case R.id.request_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Intent i_request = new Intent(getApplicationContext(),
					ConnectRequest.class);
			i_request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i_request.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i_request);
			break;

		case R.id.msg_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Intent i_msg = new Intent(getApplicationContext(),
					MessageBroadcast.class);
			i_msg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i_msg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i_msg);
			break;

		case R.id.chat_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Intent i_chat = new Intent(getApplicationContext(),
					ManageConnection.class);
			i_chat.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i_chat.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i_chat);
			break;

		case R.id.broadcast_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			break;

		case R.id.change_pass:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent i_chng = new Intent(this, ChangePassword.class);
			i_chng.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i_chng.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i_chng);

			break;

		case R.id.logout:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			if (Utils.isOnline(getApplicationContext()))
			{
				new LOGOUT().execute();
			} else
			{
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
			break;

		case R.id.online_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			User_Chat_Status = "1";
			if (Utils.isOnline(getApplicationContext()))
			{
				new USER_STATUS().execute();
			} else
			{
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
			break;
		case R.id.offline_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			User_Chat_Status = "0";
			if (Utils.isOnline(getApplicationContext()))
			{
				new USER_STATUS().execute();
			} else
			{
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
			break;
		case R.id.away_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			User_Chat_Status = "2";
			if (Utils.isOnline(getApplicationContext()))
			{
				new USER_STATUS().execute();
			} else
			{
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
			break;
		default:
			break;
		}
	}

	// BROADCAST API CALL
	private class API_BROADCAST extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params)
		{
			eror_desc = Const.alertList.get("something_went_wrong");
			String BROADCAST_API_CALL;
			BROADCAST_API_CALL = "https://api.example/ws/user_send_broadcasting.php";
			System.out.println("========BROADCAST API CALL========="
					+ BROADCAST_API_CALL);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(BROADCAST_API_CALL);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(BroadcastActivity.this, Const.PREF_USER_ID, "")));
			System.out.println("INTEREST_ID  === " + INTEREST_ID);
			nameValuePairs.add(new BasicNameValuePair("interest_id",
					INTEREST_ID));
			nameValuePairs.add(new BasicNameValuePair("day", spinner_date));
			try
			{
				time = convertTo24HoursFormat(et_time.getText().toString()
						.trim().replace(" ", ""));

			} catch (ParseException e1)
			{
			}
			System.out.println("time " + time);
			nameValuePairs.add(new BasicNameValuePair("time", time));
			nameValuePairs.add(new BasicNameValuePair("venue", et_venue
					.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("short_msg", et_msg
					.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("distance",
					distance_selected));

			System.out.println("INTEREST_ID " + INTEREST_ID + " spinner_date "
					+ spinner_date + " spr_distance " + distance_selected
					+ " time " + time + " et_venue "
					+ et_venue.getText().toString() + " short_msg "
					+ et_msg.getText().toString());

			try
			{
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null)
				{
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("BROADCAST RESPONSE=========   "
							+ responseStr);
					if (responseStr != null)
					{
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");
						eror_desc = error_obj.getString("desc");

					}
				}
			} catch (UnsupportedEncodingException e)
			{
			} catch (ClientProtocolException e)
			{
			} catch (IOException | JSONException e)
			{
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			try
			{
				if (eror_code.equals("0"))
				{
					finish();
				} else
				{
					Utils.showAlert(BroadcastActivity.this, eror_desc, "OK");
				}
			} catch (Exception e)
			{
			}
		}
	}

	// API CALL FOR LOGOUT
	private class LOGOUT extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params)
		{
			String ALL_INTEREST_API = "https://api.example/ws/logout.php";
			System.out.println("===API_LOGOUT==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));

			try
			{
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null)
				{
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_LOGOUT===========" + responseStr);
					if (responseStr != null)
					{
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code2 = error_obj.getString("code");

					}
				}
			} catch (UnsupportedEncodingException e)
			{
			} catch (ClientProtocolException e)
			{
			} catch (IOException | JSONException e)
			{
			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			if (eror_code2.equals("0"))
			{

				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);

				Session session = Session.getActiveSession();
				if (MainActivity.FACEBOOK_LOGIN.equals("yes"))
				{
					MainActivity.FACEBOOK_LOGIN = "";
					session.closeAndClearTokenInformation();
					Utils.ClearPref(getApplicationContext());
				} else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes"))
				{
					googlePlusLogout(getApplicationContext());
				} else if (MainActivity.CHECK_BOX.equals("1"))
				{
					Utils.ClearPrefREMEMBER(getApplicationContext());
				} else
				{
					Utils.ClearPref(getApplicationContext());
				}
			}
		}
	}

	// BACKGROUND APP
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{

				String ALL_INTEREST_API = "https://api.example/ws/set_chat_status.php";
				System.out.println("===API_SET_USER_CHAT_STATUS=========="
						+ ALL_INTEREST_API);

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs
						.add(new BasicNameValuePair("user_id", Pref.getValue(
								getApplicationContext(), Const.PREF_USER_ID, "")));
				nameValuePairs.add(new BasicNameValuePair("status",
						User_Chat_Status));
				try
				{
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null)
					{
						String responseStr = EntityUtils.toString(resEntity)
								.trim();
						System.out
								.println("Reponse OF UserChatStatus   "
										+ responseStr);
						if (responseStr != null)
						{
							JSONObject json_obj = new JSONObject(responseStr);
							JSONObject error_obj = json_obj
									.getJSONObject("error");
							eror_code1 = error_obj.getString("code");

						}
					}
				} catch (UnsupportedEncodingException e)
				{
				} catch (ClientProtocolException e)
				{
				} catch (IOException | JSONException e)
				{
				}
			} catch (org.apache.http.ParseException e11)
			{
			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
		}
	}

	// API CALL FOR USER INTERESTS
	private class USER_INTERESTS extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params)
		{
			String ALL_INTEREST_API;
			ALL_INTEREST_API = "https://api.example/ws/get_user_interest.php";
			System.out
					.println("===GET USER'S INTEREST API CALL==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					BroadcastActivity.this, Const.PREF_USER_ID, "")));

			try
			{
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null)
				{
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("BROADCAST LIST RESPONSE "
							+ responseStr);
					if (responseStr != null)
					{
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code = error_obj.getString("code");
						JSONArray interest_array = json_obj
								.getJSONArray("user_interest");
						for (int i = 0; i < interest_array.length(); i++)
						{
							JSONObject category_obj = interest_array
									.getJSONObject(i);
							String cat_name = category_obj.getString("cat_name");
							String parent_id = category_obj
									.getString("parent_id");
							String parent_name = category_obj
									.getString("parent_name");
							HashMap<String, String> usr_interestMap = new HashMap<String, String>();
							usr_interestMap.put("cat_name", cat_name);
							usr_interestMap.put("parent_id", parent_id);
							usr_interestMap.put("interest_id", category_obj.getString("interest_id"));
							usr_interestMap.put("parent_name", parent_name);
							System.out.println("interest_id "
									+ category_obj
											.getString("interest_id"));
							String show_category = parent_name + " - "
									+ cat_name;
						}
					}
				}
			} catch (UnsupportedEncodingException e)
			{
			} catch (ClientProtocolException e)
			{
			} catch (IOException | JSONException e)
			{
			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
		}
	}

	// API CALL FOR SETTING CHAT STATUS OF USER
	private class USER_STATUS extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params)
		{
			String ALL_INTEREST_API = "https://api.example/ws/set_chat_status.php";
			System.out.println("===API_SET_USER_CHAT_STATUS=========="
					+ ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs
					.add(new BasicNameValuePair("user_id", Pref.getValue(
							getApplicationContext(), Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("status",
					User_Chat_Status));

			try
			{
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null)
				{
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("Reponse OF UserChatStatus   "
							+ responseStr);
					if (responseStr != null)
					{
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code1 = error_obj.getString("code");
					}
				}
			} catch (UnsupportedEncodingException e)
			{
			} catch (ClientProtocolException e)
			{
			} catch (IOException | JSONException e)
			{
			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);

			if (eror_code1.equals("0"))
			{
				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
				if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1"))
				{
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_online));
				} else if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0"))
				{
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_offline));
				} else if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2"))
				{
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_away));
				} else
				{
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_online));
				}
			}
		}
	}

	// USER UNREAD MESSAGE COUNT
	private class USER_UNREAD_COUNT extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			String ALL_INTEREST_API = "https://api.example/ws/unread_msg_count.php";
			System.out.println("===API_USER_UNREAD_COUNT==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					BroadcastActivity.this, Const.PREF_USER_ID, "")));

			try
			{
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null)
				{
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out
							.println("Reponse OF API_USER_UNREAD_COUNT   "
									+ responseStr);

					if (responseStr != null)
					{
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj.getJSONObject("error");
						eror_code1 = error_obj.getString("code");
						JSONObject unread = json_obj.getJSONObject("unread");
						cr_unread = unread.getString("cr_unread");
						other_unread = unread.getString("other_unread");
						Const.PREF_USER_CR_UNREAD = cr_unread;
						Const.PREF_USER_MSG_UNREAD = other_unread;
					}
				}
			} catch (UnsupportedEncodingException e)
			{
			} catch (ClientProtocolException e)
			{
			} catch (IOException | JSONException e)
			{
			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if (eror_code1.equals("0"))
			{
				if (!cr_unread.equals("0") && cr_unread != null)
				{
					dot_on_request_layout.setVisibility(View.VISIBLE);
					tv_dot_request.setText(cr_unread);
				} else
				{
					dot_on_request_layout.setVisibility(View.GONE);
				}
				if (!other_unread.equals("0") && other_unread != null)
				{
					dot_on_msg_layout.setVisibility(View.VISIBLE);
					tv_dot_msg.setText(other_unread);
				} else
				{
					dot_on_msg_layout.setVisibility(View.GONE);
				}
			}
		}
	}

	void datetime(String my_time, String time_ok)
	{
		try
		{
			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String strDate = sdf.format(c.getTime());
			Date inTime = sdf.parse(strDate);
			Date outTime = sdf.parse(my_time);
			if (inTime.compareTo(outTime) > 0)
			{
				et_time.setText("");
				Toast.makeText(BroadcastActivity.this,
						"Please select future time.", Toast.LENGTH_SHORT)
						.show();
			} else
			{
				et_time.setText(time_ok);
			}

		} catch (ParseException e)
		{
		}
	}

	ArrayList<String> date_real;

	protected ArrayList<String> setListOrderByIntrerest(
			ArrayList<String> menuItems2)
	{

		Collections.sort(menuItems2, new Comparator<String>()
		{
			@Override
			public int compare(String mapping1, String mapping2)
			{
				return mapping1.compareTo(mapping2);
			}
		});
		return menuItems2;
	}

	// Converts a 12-hour time such as "5:07PM" to 24-hour format
	public static String convertTo24HoursFormat(String twelveHourTime)
			throws ParseException
	{
		return TWENTY_FOUR_TF.format(TWELVE_TF.parse(twelveHourTime));
	}

	private static final int Time_PICKER_ID = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		if (id == Time_PICKER_ID)
		{
			dialog = new TimePickerDialog(this, TimePickerListener, hourOfDay,
					minute, false);
		}
		return dialog;
	}

	private TimePickerDialog.OnTimeSetListener TimePickerListener = new TimePickerDialog.OnTimeSetListener()
	{
		// when dialog box is closed, below method will be called.
		@Override
		public void onTimeSet(TimePicker view, int hour,
				int minute)
		{
			mCalen.set(Calendar.HOUR_OF_DAY, hour);
			mCalen.set(Calendar.MINUTE, minute);
			int hourOfDay = mCalen.get(Calendar.HOUR);
			BroadcastActivity.this.hourOfDay = mCalen
					.get(Calendar.HOUR_OF_DAY);
			minute = mCalen.get(Calendar.MINUTE);
			ampm = mCalen.get(Calendar.AM_PM);
			String am;
			if (ampm == 0)
				am = "AM";
			else
				am = "PM";
			if (hourOfDay == 0)
				hourOfDay = 12;

			String time_ok = ((hourOfDay < 10) ? hourOfDay : hourOfDay) + " : "
					+ minute + " " + am;
			if (spr_date.getSelectedItemId() == 0)
			{
				try
				{
					String my_time = time_ok.trim().replace(" ", "");
					datetime(convertTo24HoursFormat(my_time), time_ok);
				} catch (ParseException e)
				{
				}
			} else
			{
				et_time.setText(time_ok);

			}

		}
	};

	@SuppressLint("NewApi")
	void indistance()
	{
		dis_pkr.setMinValue(0);
		dis_pkr.setMaxValue(4);
		dis_pkr.setDisplayedValues(new String[] { "500 mtrs", "1 km", "2 km", "5 km","10 km" });
		
	}

	@SuppressLint("NewApi")
	void UsDist()
	{
		dis_pkr.setMinValue(0);
		dis_pkr.setMaxValue(4);
		dis_pkr.setDisplayedValues(new String[] { "0.5 mile", "1 mile", "2 miles", "5 miles","10miles" });
		
	}
	
	
	
	String selectDistance(int d){

		String dis = null;
		
		switch (d) {
		case 0:
			dis="0.5";
			break;
		case 1:
			dis="1";
			break;
		case 2:
			dis="2";
			break;
		case 3:
			dis="5";
			break;
		case 4:
			dis="10";
			break;
			
		default:
			break;
		}
		return dis;
		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1"))
		{
			User_Chat_Status = "2";
			new STATUS_IN_BACKGROUND().execute();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1"))
		{
			new STATUS_IN_BACKGROUND().execute();
		}
	}
}
