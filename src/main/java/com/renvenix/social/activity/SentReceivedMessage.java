/*
 * Shows the signed-in user's activity feed as a table with a Received tab and a Sent tab, along
 * with a slide-down menu, a chat-status spinner and navigation icons. On every resume,
 * GET_SENT_AND_RECEIVED_REQUEST posts the user id, parses the reply's "sent" entries into
 * Sent_Data objects and its "received" entries into string maps, then hands one of the two lists
 * to a table adapter. The static FORM_SENT_RECEVED flag decides which list is shown. Tapping a
 * column header sorts that in-memory list in place and installs a new adapter, and string flags
 * record which direction the next tap will use. LOGOUT and USER_STATUS post to their own endpoints
 * and change local state only when the reply's error code reads "0".
 */
package com.renvenix.social.activity;

import Adapters.SENT_TableLayoutAdapter;
import Adapters.TableLayoutAdapter;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.social.R;
import com.facebook.Session;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import model.Other_People;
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

/**
 * The three AsyncTask doInBackground bodies are the only code off the UI thread; they build
 * task-local lists or write the error-code fields, and everything else runs on the UI thread.
 */
public class SentReceivedMessage extends GPlusBaseActivity implements
		View.OnClickListener {
	TextView btn_received, btn_sent, change_pass, privacy_policy, logout, help;
	ListView list_data;
	/**
	 * Sent tab rows. A fetch replaces the whole list, and the sort helpers reorder it in place, so
	 * its current order is the starting order for the next sort.
	 */
	ArrayList<Sent_Data> SENT_DATA;
	/**
	 * Received tab rows, one map per entry with the keys cat_name, id, type, activit_id,
	 * in_interest, sender, receiver, receiver_reviewed, date, sender_name and receiver_name; the
	 * parser always puts all eleven, which the map comparators rely on.
	 */
	ArrayList<HashMap<String, String>> RECEIVED_DATA;
	ArrayList<String> data;
	/**
	 * String toggles. VISIBLE is "1" while linear_menu is hidden and "0" while it is shown. Each
	 * VISIBLE_ROW* flag belongs to one sortable column (date, interest, sender) and holds the
	 * direction of that column's next tap: "1" sorts ascending, "0" descending.
	 */
	String VISIBLE = "1", VISIBLE_ROW = "1", VISIBLE_ROW_INTEREST = "1",
			VISIBLE_ROW_SEND = "1";
	/**
	 * Which tab is shown: "0" for Received, "1" for Sent. Being static, it outlives this activity
	 * instance, so a later onResume reopens the same tab; home, broadcast, logout and back reset
	 * it to "0".
	 */
	public static String FORM_SENT_RECEVED = "0";
	RelativeLayout date_time_sorting, row_sender_sorting, row_interest_sorting,
			main_layout;
	TextView row_sender;
	ImageView iv_up, iv_down, iv_up_1, iv_down_1, iv_up_2, iv_down_2, iv_menu,
			iv_broadcast,iv_home,iv_chat;
	ArrayList<HashMap<String, String>> SENT_DATA_OTHER;
	LinearLayout linear_menu;
	/**
	 * Static, so it always refers to the view bound by the most recent init call.
	 */
	public static FrameLayout progressBarContainer;
	TextView suggestion;
	Spinner spin_status;
	/**
	 * The order must match the position mapping in init and in the spinner listener: position 0
	 * pairs with stored status "1", position 1 with "0", position 2 with "2".
	 */
	String status_spr[]={"Online","Offline","Away"};
	/**
	 * Reply codes written by the tasks: eror_code by the fetch, eror_code1 by USER_STATUS and
	 * eror_code2 by LOGOUT. They start as empty strings; eror_code1 and eror_code2 are compared
	 * with "0" in onPostExecute.
	 */
	String eror_code2="",eror_code="",eror_code1="";
	/**
	 * Status code chosen in the spinner ("1", "0" or "2"), sent by USER_STATUS and persisted after
	 * success. While it is still empty, no status request is made.
	 */
	String User_Chat_Status="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; the framework rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sent_receive_msg);
		// onResume follows onCreate and calls init again, so on first launch the views and
		// listeners are bound twice.
		init();
	}

	/**
	 * Called from both onCreate and onResume. Each call rebinds the views, replaces the three data
	 * lists with new empty ones and registers every listener again, replacing the earlier ones.
	 */
	private void init() {
		iv_home = (ImageView) findViewById(R.id.iv_home);
		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		change_pass = (TextView) findViewById(R.id.change_pass);
		privacy_policy = (TextView) findViewById(R.id.privacy_policy);
		logout = (TextView) findViewById(R.id.logout);
		help = (TextView) findViewById(R.id.help);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		iv_broadcast = (ImageView) findViewById(R.id.iv_broadcast);
		btn_received = (TextView) findViewById(R.id.btn_received);
		btn_sent = (TextView) findViewById(R.id.btn_sent);
		list_data = (ListView) findViewById(R.id.list_data);
		date_time_sorting = (RelativeLayout) findViewById(R.id.date_time_sorting);

		row_sender = (TextView) findViewById(R.id.row_sender);
		iv_up = (ImageView) findViewById(R.id.iv_up);
		iv_down = (ImageView) findViewById(R.id.iv_down);
		iv_up_1 = (ImageView) findViewById(R.id.iv_up_1);
		iv_down_1 = (ImageView) findViewById(R.id.iv_down_1);
		iv_up_2 = (ImageView) findViewById(R.id.iv_up_2);
		iv_down_2 = (ImageView) findViewById(R.id.iv_down_2);
		row_sender_sorting = (RelativeLayout) findViewById(R.id.row_sender_sorting);
		progressBarContainer = (FrameLayout) findViewById(R.id.progressBarContainer);
		suggestion = (TextView) findViewById(R.id.suggestion);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);

		suggestion.setOnClickListener(this);
		row_interest_sorting = (RelativeLayout) findViewById(R.id.row_interest_sorting);
		// Fresh empty lists. When init runs from onResume after the fetch has started, these lists
		// are current only until onPostExecute assigns the fetched ones.
		SENT_DATA = new ArrayList<Sent_Data>();
		RECEIVED_DATA = new ArrayList<HashMap<String, String>>();
		SENT_DATA_OTHER = new ArrayList<HashMap<String, String>>();
		
		
		
		iv_chat=(ImageView)findViewById(R.id.iv_chat);
		
		// The chat icon's drawable depends on whether Const.PUSH_QUICKBLOX_ID_DOT holds any
		// entries, and it is rechecked on each init, so every resume refreshes it.
		if(Const.PUSH_QUICKBLOX_ID_DOT.size()>0)
		{
			iv_chat.setBackgroundResource(R.drawable.h2_chat);
		}else{
		
		iv_chat.setBackgroundResource(R.drawable.new_chat);
		}
		iv_chat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				
				Intent i=new Intent(getApplicationContext(),ManageConnection.class);
				// The Intent is built from the application context, and starting an activity from
				// a non-activity context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP finishes whatever
				// sits above an existing ManageConnection in the stack.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				
			}
		});
		
		
		spin_status=(Spinner)findViewById(R.id.spin_status);
		// ArrayAdapter item ids equal positions, which the selection listener relies on when it
		// reads getSelectedItemId.
		ArrayAdapter<String> status_adapter=new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_white_item,status_spr);
		spin_status.setAdapter(status_adapter);
		// Restores the spinner from the last status the server accepted: stored "1" selects
		// position 0, "0" selects position 1 and "2" selects position 2. Any other value,
		// including the empty default, leaves the spinner at its first position.
		if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")) {
			
			spin_status.setSelection(0);
			
		}else if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {
			spin_status.setSelection(1);
		}
		else if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")) {
			spin_status.setSelection(2);
		}
		
		// Any touch on the background collapses the menu. Returning false leaves the event
		// unconsumed, so the layout's normal touch handling still runs.
		main_layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking with ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_DOWN
				// and ACTION_POINTER_UP match whichever finger caused them.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					
					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					break;
				
				case MotionEvent.ACTION_MOVE:
					
					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					break;
				case MotionEvent.ACTION_UP:
					
					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
				
					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					break;
				case MotionEvent.ACTION_POINTER_UP:
	
					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					break;
				}
				
				
				return false;
			}
		});
		
		
		
		// Maps the selected position back to a status code, the inverse of the restore above; for
		// example, picking the third entry gives "2". A request goes out only when a code is set
		// and the device is online.
		spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				if (spin_status.getSelectedItemId() == 0) {
					User_Chat_Status = "1";
					
				} else if (spin_status.getSelectedItemId() == 1) {
					User_Chat_Status = "0";
					
				} else if (spin_status.getSelectedItemId() == 2) {
					User_Chat_Status = "2";
				}	
				
				
				// User_Chat_Status keeps its previous value between selections, so after the first
				// pick it is never empty again.
				if (!User_Chat_Status.equals("")) {
					if (Utils.isOnline(getApplicationContext())) {
						new USER_STATUS().execute();
					} else {
						Utils.showAlert(SentReceivedMessage.this,
								Const.alertList.get("internet"), "OK");
					}
					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		
		iv_broadcast.setOnClickListener(this);
		iv_menu.setOnClickListener(this);
		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);
		btn_received.setOnClickListener(this);
		iv_home.setOnClickListener(this);
		btn_sent.setOnClickListener(this);
		date_time_sorting.setOnClickListener(this);
		row_interest_sorting.setOnClickListener(this);
		row_sender_sorting.setOnClickListener(this);
	}

	/**
	 * Every branch except iv_menu hides the menu and sets VISIBLE to "1", so the next iv_menu tap
	 * always opens it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.main_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			break;
		case R.id.iv_home:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			// Leaving for the home screen resets the tab flag, so a later return opens Received.
			FORM_SENT_RECEVED = "0";
			Intent i=new Intent(getApplicationContext(), HomeScreen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case R.id.iv_menu:
			// VISIBLE only ever holds "1" or "0", so exactly one branch runs and the menu flips
			// state on each tap.
			if (VISIBLE.equals("1")) {
				linear_menu.setVisibility(View.VISIBLE);
				VISIBLE = "0";

			} else if (VISIBLE.equals("0")) {
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
			}
			break;

		case R.id.change_pass:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent change = new Intent(SentReceivedMessage.this,
					ChangePassword.class);
			change.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			change.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(change);

			break;
		case R.id.suggestion:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent suggestion = new Intent(SentReceivedMessage.this,
					Popup_Suggestions.class);
			startActivity(suggestion);

			break;
		case R.id.logout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			FORM_SENT_RECEVED = "0";
			// Logout runs only when online. Offline, the alert is shown and nothing else changes,
			// although the tab flag has already been reset above.
			if (Utils.isOnline(getApplicationContext())) {
				new LOGOUT().execute();
			} else {
				Utils.showAlert(SentReceivedMessage.this,
						Const.alertList.get("internet"), "OK");
			}
			break;
		case R.id.privacy_policy:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent privacy = new Intent(SentReceivedMessage.this,
					PrivacyPolicy.class);
			privacy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			privacy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(privacy);

			break;
		case R.id.help:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent help = new Intent(SentReceivedMessage.this, Help.class);
			help.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			help.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(help);
			break;
		case R.id.iv_broadcast:
			FORM_SENT_RECEVED = "0";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			Intent broadcast = new Intent(SentReceivedMessage.this,
					BroadcastActivity.class);
			broadcast.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			broadcast.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(broadcast);
			break;
		// Switching tabs resets all three column toggles to ascending and restores the neutral
		// pair of date arrows. It then refetches both lists from the server instead of reusing the
		// cached ones.
		case R.id.btn_received:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			row_sender.setText("Sender");
			VISIBLE_ROW = "1";
			VISIBLE_ROW_INTEREST = "1";
			VISIBLE_ROW_SEND = "1";
			iv_up.setVisibility(View.VISIBLE);
			iv_down.setVisibility(View.VISIBLE);
			iv_up_1.setVisibility(View.GONE);
			iv_down_1.setVisibility(View.GONE);
			iv_up_2.setVisibility(View.GONE);
			iv_down_2.setVisibility(View.GONE);
			btn_received.setTextColor(Color.parseColor("#FFFFFF"));
			btn_sent.setTextColor(Color.parseColor("#666666"));
			btn_received.setBackgroundResource(R.drawable.received_active);
			btn_sent.setBackgroundResource(R.drawable.sent_active);
			FORM_SENT_RECEVED = "0";
			if (Utils.isOnline(getApplicationContext())) {
				new GET_SENT_AND_RECEIVED_REQUEST()
						.execute();
			} else {
				Utils.showAlert(SentReceivedMessage.this,
						Const.alertList.get("internet"), "OK");
			}
			break;
		case R.id.btn_sent:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";

			VISIBLE_ROW = "1";
			VISIBLE_ROW_INTEREST = "1";
			VISIBLE_ROW_SEND = "1";
			iv_up.setVisibility(View.VISIBLE);
			iv_down.setVisibility(View.VISIBLE);
			iv_up_1.setVisibility(View.GONE);
			iv_down_1.setVisibility(View.GONE);
			iv_up_2.setVisibility(View.GONE);
			iv_down_2.setVisibility(View.GONE);
			btn_received.setTextColor(Color.parseColor("#666666"));
			btn_sent.setTextColor(Color.parseColor("#FFFFFF"));
			btn_received.setBackgroundResource(R.drawable.received);
			btn_sent.setBackgroundResource(R.drawable.sent);
			// Set before the fetch starts, because onPostExecute reads this flag to decide which
			// list to show.
			FORM_SENT_RECEVED = "1";
			row_sender.setText("Sent To");
			if (Utils.isOnline(getApplicationContext())) {
				new GET_SENT_AND_RECEIVED_REQUEST()
						.execute();
			} else {
				Utils.showAlert(SentReceivedMessage.this,
						Const.alertList.get("internet"), "OK");
			}
			break;
		// The first tap (VISIBLE_ROW "1") sorts ascending and shows only iv_up; the next tap sorts
		// descending and shows only iv_down. The sorts reorder RECEIVED_DATA or SENT_DATA
		// themselves, so the adapter wraps the same list object.
		case R.id.date_time_sorting:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			if (VISIBLE_ROW.equals("1")) {
				VISIBLE_ROW = "0";
				iv_up.setVisibility(View.VISIBLE);
				iv_down.setVisibility(View.GONE);
				iv_up_1.setVisibility(View.GONE);
				iv_down_1.setVisibility(View.GONE);
				iv_up_2.setVisibility(View.GONE);
				iv_down_2.setVisibility(View.GONE);

				if (FORM_SENT_RECEVED.equals("0")) {
					/*SENDING RECEIVED DATAA*/
					TableLayoutAdapter tableLayoutAdapter_received = new TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderByDate(RECEIVED_DATA));
					list_data.setAdapter(tableLayoutAdapter_received);
					tableLayoutAdapter_received.notifyDataSetChanged();
				} else if (FORM_SENT_RECEVED.equals("1")) {
					/*SENDING SENT DATAA*/
					SENT_TableLayoutAdapter sent_tableLayoutAdapter = new SENT_TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderByDate_next(SENT_DATA));
					list_data.setAdapter(sent_tableLayoutAdapter);
					sent_tableLayoutAdapter.notifyDataSetChanged();
				}

				// This break is needed because the branch has just set VISIBLE_ROW to "0". Falling
				// through would run the descending branch below in the same tap and undo the
				// ascending sort.
				break;

			}
			// Reached only when the flag was already "0" on entry.
			if (VISIBLE_ROW.equals("0")) {
				VISIBLE_ROW = "1";
				iv_up.setVisibility(View.GONE);
				iv_down.setVisibility(View.VISIBLE);
				iv_up_1.setVisibility(View.GONE);
				iv_down_1.setVisibility(View.GONE);
				iv_up_2.setVisibility(View.GONE);
				iv_down_2.setVisibility(View.GONE);

				if (FORM_SENT_RECEVED.equals("0")) {
					/*SENDING RECEIVED DATAA*/
					TableLayoutAdapter tableLayoutAdapter_received = new TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderByDate_down(RECEIVED_DATA));
					list_data.setAdapter(tableLayoutAdapter_received);
					tableLayoutAdapter_received.notifyDataSetChanged();
				} else if (FORM_SENT_RECEVED.equals("1")) {
					/*SENDING SENT DATAA*/
					SENT_TableLayoutAdapter sent_tableLayoutAdapter = new SENT_TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderByDate_down_next(SENT_DATA));
					list_data.setAdapter(sent_tableLayoutAdapter);
					sent_tableLayoutAdapter.notifyDataSetChanged();
				}

			}

			break;
		// The same two-state toggle, keyed by cat_name, with iv_up_1 and iv_down_1 as its arrows.
		// The date and sender toggles keep their own states, so each column remembers its own next
		// direction.
		case R.id.row_interest_sorting:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			if (VISIBLE_ROW_INTEREST.equals("1")) {
				VISIBLE_ROW_INTEREST = "0";
				iv_up.setVisibility(View.GONE);
				iv_down.setVisibility(View.GONE);
				iv_up_1.setVisibility(View.VISIBLE);
				iv_down_1.setVisibility(View.GONE);
				iv_up_2.setVisibility(View.GONE);
				iv_down_2.setVisibility(View.GONE);
				if (FORM_SENT_RECEVED.equals("0")) {
					/*SENDING RECEIVED DATAA*/
					TableLayoutAdapter tableLayoutAdapter_received = new TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderByIntrest(RECEIVED_DATA));
					list_data.setAdapter(tableLayoutAdapter_received);
					tableLayoutAdapter_received.notifyDataSetChanged();
				} else if (FORM_SENT_RECEVED.equals("1")) {
					/*SENDING SENT DATAA*/
					SENT_TableLayoutAdapter sent_tableLayoutAdapter = new SENT_TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderByIntrest_next(SENT_DATA));
					list_data.setAdapter(sent_tableLayoutAdapter);
					sent_tableLayoutAdapter.notifyDataSetChanged();
				}

				// Stops the fall-through into the descending branch, as in the date case.
				break;

			}

			if (VISIBLE_ROW_INTEREST.equals("0")) {
				VISIBLE_ROW_INTEREST = "1";
				iv_up.setVisibility(View.GONE);
				iv_down.setVisibility(View.GONE);
				iv_up_1.setVisibility(View.GONE);
				iv_down_1.setVisibility(View.VISIBLE);
				iv_up_2.setVisibility(View.GONE);
				iv_down_2.setVisibility(View.GONE);
				if (FORM_SENT_RECEVED.equals("0")) {
					/*SENDING RECEIVED DATAA*/
					TableLayoutAdapter tableLayoutAdapter_received = new TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderByIntrest_demo(RECEIVED_DATA));
					list_data.setAdapter(tableLayoutAdapter_received);
					tableLayoutAdapter_received.notifyDataSetChanged();
				} else if (FORM_SENT_RECEVED.equals("1")) {
					/*SENDING SENT DATAA*/
					SENT_TableLayoutAdapter sent_tableLayoutAdapter = new SENT_TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderByIntrest_next_demo(SENT_DATA));
					list_data.setAdapter(sent_tableLayoutAdapter);
					sent_tableLayoutAdapter.notifyDataSetChanged();
				}

			}

			break;
		// On the Received tab this column sorts by sender_name; on the Sent tab it sorts by
		// Sent_Data's receiver name, matching the "Sender" and "Sent To" header texts the tab
		// buttons set.
		case R.id.row_sender_sorting:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			if (VISIBLE_ROW_SEND.equals("1")) {
				VISIBLE_ROW_SEND = "0";
				iv_up.setVisibility(View.GONE);
				iv_down.setVisibility(View.GONE);
				iv_up_1.setVisibility(View.GONE);
				iv_down_1.setVisibility(View.GONE);
				iv_up_2.setVisibility(View.VISIBLE);
				iv_down_2.setVisibility(View.GONE);

				if (FORM_SENT_RECEVED.equals("0")) {
					/*SENDING RECEIVED DATAA*/
					TableLayoutAdapter tableLayoutAdapter_received = new TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderBySender(RECEIVED_DATA));
					list_data.setAdapter(tableLayoutAdapter_received);
					tableLayoutAdapter_received.notifyDataSetChanged();
				} else if (FORM_SENT_RECEVED.equals("1")) {
					/*SENDING SENT DATAA*/
					SENT_TableLayoutAdapter sent_tableLayoutAdapter = new SENT_TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderBySend_to_next(SENT_DATA));
					list_data.setAdapter(sent_tableLayoutAdapter);
					sent_tableLayoutAdapter.notifyDataSetChanged();
				}

				// The same fall-through guard as in the other two columns.
				break;

			}

			if (VISIBLE_ROW_SEND.equals("0")) {
				VISIBLE_ROW_SEND = "1";
				iv_up.setVisibility(View.GONE);
				iv_down.setVisibility(View.GONE);
				iv_up_1.setVisibility(View.GONE);
				iv_down_1.setVisibility(View.GONE);
				iv_up_2.setVisibility(View.GONE);
				iv_down_2.setVisibility(View.VISIBLE);

				if (FORM_SENT_RECEVED.equals("0")) {
					/*SENDING RECEIVED DATAA*/
					TableLayoutAdapter tableLayoutAdapter_received = new TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderBySender_demo(RECEIVED_DATA));
					list_data.setAdapter(tableLayoutAdapter_received);
					tableLayoutAdapter_received.notifyDataSetChanged();
				} else if (FORM_SENT_RECEVED.equals("1")) {
					/*SENDING SENT DATAA*/
					SENT_TableLayoutAdapter sent_tableLayoutAdapter = new SENT_TableLayoutAdapter(
							SentReceivedMessage.this,
							setListOrderBySend_to_next_demo(SENT_DATA));
					list_data.setAdapter(sent_tableLayoutAdapter);
					sent_tableLayoutAdapter.notifyDataSetChanged();
				}

			}

			break;
		default:
			break;
		}
	}

	/**
	 * Sorts the given list in place by cat_name, ascending, and returns the same list.
	 * Collections.sort is stable, so rows with equal names keep the order left by the previous
	 * sort. String.compareTo compares UTF-16 code units and is case-sensitive, so "Zoo" ('Z' is
	 * 90) sorts before "art" ('a' is 97).
	 */
	protected ArrayList<HashMap<String, String>> setListOrderByIntrest(
			ArrayList<HashMap<String, String>> menuItems2) {
		Collections.sort(menuItems2,
				new Comparator<HashMap<String, String>>() {
					public int compare(HashMap<String, String> mapping1,
							HashMap<String, String> mapping2) {
						return (mapping1.get("cat_name")).compareTo(mapping2
								.get("cat_name"));
					}
				});
		;
		return menuItems2;
	}

	/**
	 * Descending by cat_name, done by swapping the operands rather than negating the result; it
	 * keeps the same in-place, stable behaviour.
	 */
	protected ArrayList<HashMap<String, String>> setListOrderByIntrest_demo(
			ArrayList<HashMap<String, String>> menuItems2) {
		Collections.sort(menuItems2,
				new Comparator<HashMap<String, String>>() {
					public int compare(HashMap<String, String> mapping1,
							HashMap<String, String> mapping2) {
						return (mapping2.get("cat_name")).compareTo(mapping1
								.get("cat_name"));
					}
				});
		;
		return menuItems2;
	}

	/**
	 * Sent_Data version of the ascending interest sort. compareTo is called on the first row's
	 * name, so a null name would throw NullPointerException.
	 */
	protected ArrayList<Sent_Data> setListOrderByIntrest_next(
			ArrayList<Sent_Data> menuItems2) {
		Collections.sort(menuItems2, new Comparator<Sent_Data>() {
			public int compare(Sent_Data mapping1, Sent_Data mapping2) {
				return (mapping1.getCat_name()).compareTo(mapping2
						.getCat_name());
			}
		});
		;
		return menuItems2;
	}

	/**
	 * Descending interest sort for Sent_Data rows, with the operands swapped.
	 */
	protected ArrayList<Sent_Data> setListOrderByIntrest_next_demo(
			ArrayList<Sent_Data> menuItems2) {
		Collections.sort(menuItems2, new Comparator<Sent_Data>() {
			public int compare(Sent_Data mapping1, Sent_Data mapping2) {
				return (mapping2.getCat_name()).compareTo(mapping1
						.getCat_name());
			}
		});
		;
		return menuItems2;
	}

	/**
	 * Ascending by sender_name; the Received tab's sender column uses it on its first tap.
	 */
	protected ArrayList<HashMap<String, String>> setListOrderBySender(
			ArrayList<HashMap<String, String>> menuItems2) {
		Collections.sort(menuItems2,
				new Comparator<HashMap<String, String>>() {
					public int compare(HashMap<String, String> mapping1,
							HashMap<String, String> mapping2) {
						return (mapping1.get("sender_name"))
								.compareTo(mapping2.get("sender_name"));
					}
				});
		;
		return menuItems2;
	}

	/**
	 * Descending by sender_name, used on the Received tab's second sender-column tap.
	 */
	protected ArrayList<HashMap<String, String>> setListOrderBySender_demo(
			ArrayList<HashMap<String, String>> menuItems2) {
		Collections.sort(menuItems2,
				new Comparator<HashMap<String, String>>() {
					public int compare(HashMap<String, String> mapping1,
							HashMap<String, String> mapping2) {
						return (mapping2.get("sender_name"))
								.compareTo(mapping1.get("sender_name"));
					}
				});
		;
		return menuItems2;
	}

	/**
	 * Ascending by receiver_name for map rows, using the same in-place, stable, case-sensitive
	 * comparison as the other helpers.
	 */
	protected ArrayList<HashMap<String, String>> setListOrderBySend_to(
			ArrayList<HashMap<String, String>> menuItems2) {
		Collections.sort(menuItems2,
				new Comparator<HashMap<String, String>>() {
					public int compare(HashMap<String, String> mapping1,
							HashMap<String, String> mapping2) {
						return (mapping1.get("receiver_name"))
								.compareTo(mapping2.get("receiver_name"));
					}
				});
		;
		return menuItems2;
	}

	/**
	 * Ascending by receiver name for Sent_Data rows; the Sent tab's sender column uses it on its
	 * first tap.
	 */
	protected ArrayList<Sent_Data> setListOrderBySend_to_next(
			ArrayList<Sent_Data> menuItems2) {
		Collections.sort(menuItems2, new Comparator<Sent_Data>() {
			public int compare(Sent_Data mapping1, Sent_Data mapping2) {
				return (mapping1.getReceiver_name()).compareTo(mapping2
						.getReceiver_name());
			}
		});
		;
		return menuItems2;
	}

	/**
	 * Descending by receiver name for Sent_Data rows, used on the second tap.
	 */
	protected ArrayList<Sent_Data> setListOrderBySend_to_next_demo(
			ArrayList<Sent_Data> menuItems2) {
		Collections.sort(menuItems2, new Comparator<Sent_Data>() {
			public int compare(Sent_Data mapping1, Sent_Data mapping2) {
				return (mapping2.getReceiver_name()).compareTo(mapping1
						.getReceiver_name());
			}
		});
		;
		return menuItems2;
	}

	/**
	 * Ascending by the raw date string. Because this is a text comparison, the result follows time
	 * order only if the server's format uses fixed widths with the most significant field first;
	 * for example, "9" sorts after "10" because '9' is greater than '1'.
	 */
	protected ArrayList<HashMap<String, String>> setListOrderByDate(
			ArrayList<HashMap<String, String>> menuItems2) {
		Collections.sort(menuItems2,
				new Comparator<HashMap<String, String>>() {
					public int compare(HashMap<String, String> mapping1,
							HashMap<String, String> mapping2) {
						return (mapping1.get("date")).compareTo(mapping2
								.get("date"));
					}
				});
		;
		return menuItems2;
	}

	/**
	 * Sent_Data version of the ascending date sort, with the same text-comparison rule.
	 */
	protected ArrayList<Sent_Data> setListOrderByDate_next(
			ArrayList<Sent_Data> menuItems2) {
		Collections.sort(menuItems2, new Comparator<Sent_Data>() {
			public int compare(Sent_Data mapping1, Sent_Data mapping2) {
				return (mapping1.getDate())
						.compareTo(mapping2.getDate());
			}
		});
		;
		return menuItems2;
	}

	/**
	 * Descending by date string for map rows, with the operands swapped.
	 */
	protected ArrayList<HashMap<String, String>> setListOrderByDate_down(
			ArrayList<HashMap<String, String>> menuItems2) {
		Collections.sort(menuItems2,
				new Comparator<HashMap<String, String>>() {
					public int compare(HashMap<String, String> mapping1,
							HashMap<String, String> mapping2) {
						return (mapping2.get("date")).compareTo(mapping1
								.get("date"));
					}
				});
		;
		return menuItems2;
	}

	/**
	 * Descending by date string for Sent_Data rows.
	 */
	protected ArrayList<Sent_Data> setListOrderByDate_down_next(
			ArrayList<Sent_Data> menuItems2) {
		Collections.sort(menuItems2, new Comparator<Sent_Data>() {
			public int compare(Sent_Data mapping1, Sent_Data mapping2) {
				return (mapping2.getDate())
						.compareTo(mapping1.getDate());
			}
		});
		;
		return menuItems2;
	}

	/**
	 * Resets the menu and all sort toggles, starts a fresh fetch, repaints the tab buttons from
	 * FORM_SENT_RECEVED and then reruns init.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		VISIBLE = "1";
		VISIBLE_ROW = "1";
		VISIBLE_ROW_INTEREST = "1";
		VISIBLE_ROW_SEND = "1";

		if (Utils.isOnline(getApplicationContext())) {
			// execute runs onPreExecute synchronously, which clears the current lists before init
			// below allocates new ones; the fetched lists replace both in onPostExecute.
			new GET_SENT_AND_RECEIVED_REQUEST().execute();
			} else {
			Utils.showAlert(SentReceivedMessage.this,
					Const.alertList.get("internet"), "OK");
			}
		// Repaints the tab buttons to match the static flag, which an earlier visit may have left
		// at "1".
		if (FORM_SENT_RECEVED.equals("0")) {
			btn_received.setTextColor(Color.parseColor("#FFFFFF"));
			btn_sent.setTextColor(Color.parseColor("#666666"));
			btn_received.setBackgroundResource(R.drawable.received_active);
			btn_sent.setBackgroundResource(R.drawable.sent_active);

		} else {
			btn_received.setTextColor(Color.parseColor("#666666"));
			btn_sent.setTextColor(Color.parseColor("#FFFFFF"));
			btn_received.setBackgroundResource(R.drawable.received);
			btn_sent.setBackgroundResource(R.drawable.sent);

		}
		System.out.println("FORM_SENT_RECEVED " + FORM_SENT_RECEVED);
		// Runs after the fetch has started; the listeners it registers replace the ones set during
		// onCreate.
		init();
	}

	/*****************
	 * GET_SENT_AND_RECEIVED_REQUEST * *
	 ***********/

	private class GET_SENT_AND_RECEIVED_REQUEST extends
			AsyncTask<String, Void, Void> {
		/**
		 * Filled on the worker thread and handed to the activity only in onPostExecute. Each
		 * execute uses a new task instance, so both lists start empty.
		 */
		ArrayList<Sent_Data> sent_list = new ArrayList<Sent_Data>();
		ArrayList<HashMap<String, String>> received_list = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the progress overlay and empties the current lists and the shared
			// Const.SENT_DATA_OTHER before the request, so a failed fetch ends with empty tables
			// rather than stale rows.
			progressBarContainer.setVisibility(View.VISIBLE);
			SENT_DATA.clear();
			RECEIVED_DATA.clear();
			Const.SENT_DATA_OTHER.clear();
		}

		@Override
		protected Void doInBackground(String... params) {
			String ALL_INTEREST_API = "https://social-app.example/ws/list_activity.php";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs;
			// The form body carries os and the stored user id; if no id was saved, an empty string
			// is sent.
			nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("====GET_SENT_AND_RECEIVED_REQUEST=====: "
						+ response);
				// A reply without a body skips parsing and leaves both lists empty.
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("GET_SENT_AND_RECEIVED_REQUEST"
							+ responseStr);
					if (responseStr != null) {
						// The reply must be an object with an "error" object holding "code" and a
						// "feed" object holding "sent" and "received" arrays. Any missing key
						// throws JSONException, which ends the parse but keeps the entries already
						// added.
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj
								.getJSONObject("error");
						eror_code = error_obj.getString("code");

						JSONObject feed = json_obj.getJSONObject("feed");

						JSONArray sent_array = feed.getJSONArray("sent");
						// Each sent entry becomes a Sent_Data. getString throws on a missing
						// field, so every entry that is added has all eleven fields set.
						for (int i = 0; i < sent_array.length(); i++) {
							JSONObject sent_object = sent_array
									.getJSONObject(i);
							String cat_name = sent_object.getString("cat_name");
							String id = sent_object.getString("id");
							String type = sent_object.getString("type");
							String activit_id = sent_object
									.getString("activit_id");
							String in_interest = sent_object
									.getString("in_interest");
							String sender = sent_object.getString("sender");
							String receiver = sent_object.getString("receiver");
							String receiver_reviewed = sent_object
									.getString("receiver_reviewed");
							String date = sent_object.getString("date");
							String sender_name = sent_object
									.getString("sender_name");
							String receiver_name = sent_object
									.getString("receiver_name");
							Sent_Data sent_Data = new Sent_Data();
							sent_Data.setCat_name(cat_name);
							sent_Data.setId(id);
							sent_Data.setType(type);
							sent_Data.setActivit_id(activit_id);
							sent_Data.setIn_interest(in_interest);
							sent_Data.setSender(sender);
							sent_Data.setReceiver(receiver);
							sent_Data.setReceiver_reviewed(receiver_reviewed);
							sent_Data.setDate(date);
							sent_Data.setSender_name(sender_name);
							sent_Data.setReceiver_name(receiver_name);

							/****** TOTAL OTHER PEOPLES *********/

							sent_Data.setOther_Peoples(new ArrayList<Other_People>());

							// Every sent entry must carry a plus_others array, which may be empty;
							// each of its elements needs id, firstname, lastname and disp_name.
							JSONArray plus_others = sent_object
									.getJSONArray("plus_others");
							for (int j = 0; j < plus_others.length(); j++) {

								JSONObject plus_others_object = plus_others
										.getJSONObject(j);

								String plus_others_id = plus_others_object
										.getString("id");
								String plus_others_firstname = plus_others_object
										.getString("firstname");
								String plus_others_lastname = plus_others_object
										.getString("lastname");
								String plus_others_disp_name = plus_others_object
										.getString("disp_name");
								
								Other_People other_People=new Other_People();
								other_People.setPlus_others_id(plus_others_id);
								other_People.setPlus_others_firstname(plus_others_firstname);
								other_People.setPlus_others_lastname(plus_others_lastname);
								other_People.setPlus_others_disp_name(plus_others_disp_name);
								
								sent_Data.getOther_Peoples().add(other_People);
							}
							
							
							// An entry is added only after its plus_others are parsed, so a
							// failure inside that loop drops this entry but keeps the earlier
							// ones.
							sent_list.add(sent_Data);
						}

						/***************** RECEIVED_DATA *****************/

						JSONArray received_array = feed.getJSONArray("received");
						// Received entries stay as string maps keyed by the JSON field names,
						// which is the shape the map sort helpers read.
						for (int i = 0; i < received_array.length(); i++) {
							JSONObject received_object = received_array
									.getJSONObject(i);
							String cat_name = received_object
									.getString("cat_name");
							String id = received_object.getString("id");
							String type = received_object.getString("type");
							String activit_id = received_object
									.getString("activit_id");
							String in_interest = received_object
									.getString("in_interest");
							String sender = received_object.getString("sender");
							String receiver = received_object
									.getString("receiver");
							String receiver_reviewed = received_object
									.getString("receiver_reviewed");
							String date = received_object.getString("date");
							String sender_name = received_object
									.getString("sender_name");
							String receiver_name = received_object
									.getString("receiver_name");
							HashMap<String, String> received_map = new HashMap<String, String>();
							received_map.put("cat_name", cat_name);
							received_map.put("id", id);
							received_map.put("type", type);
							received_map.put("activit_id", activit_id);
							received_map.put("in_interest", in_interest);
							received_map.put("sender", sender);
							received_map.put("receiver", receiver);
							received_map.put("receiver_reviewed",
									receiver_reviewed);
							received_map.put("date", date);
							received_map.put("sender_name", sender_name);
							received_map.put("receiver_name", receiver_name);

							received_list.add(received_map);
						}

					}
				}
			} catch (UnsupportedEncodingException e) {
				// All failures are only printed. doInBackground still returns normally, and
				// onPostExecute shows whatever was collected.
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
			// The lists the adapters read are swapped only here, on the UI thread
			SENT_DATA = sent_list;
			RECEIVED_DATA = received_list;
			System.out.println("RECEIVED_DATA size==========="
					+ RECEIVED_DATA.size() + "== SENT_DATA " + SENT_DATA.size());

			// The adapter is chosen from the tab flag at completion time, so the tab that is
			// selected when the reply arrives decides which list appears.
			if (FORM_SENT_RECEVED.equals("0")) {
				/*SENDING RECEIVED DATAA*/
				TableLayoutAdapter tableLayoutAdapter_received = new TableLayoutAdapter(
						SentReceivedMessage.this, RECEIVED_DATA);
				// Rows appear in the order the server sent them. No sort is applied until a header
				// is tapped, and the toggles were reset to ascending in onResume or by the tab
				// buttons.
				list_data.setAdapter(tableLayoutAdapter_received);
				tableLayoutAdapter_received.notifyDataSetChanged();

			} else if (FORM_SENT_RECEVED.equals("1")) {
				/*SENDING SENT DATAA*/
				SENT_TableLayoutAdapter sent_tableLayoutAdapter = new SENT_TableLayoutAdapter(
						SentReceivedMessage.this, SENT_DATA);
				list_data.setAdapter(sent_tableLayoutAdapter);
				sent_tableLayoutAdapter.notifyDataSetChanged();

			}
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Resets the tab flag after the framework has handled back, so the next visit opens
		// Received.
		FORM_SENT_RECEVED = "0";
	}
	
	/**
	 * Tells the server the user is logging out and, once it answers with code "0", clears local
	 * login state according to how the user signed in.
	 */
	private class LOGOUT extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarContainer.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			String ALL_INTEREST_API = "https://social-app.example/ws/logout.php";
			System.out.println("===API_LOGOUT==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs;
			nameValuePairs = new ArrayList<NameValuePair>(2);
			// Sends only os and the stored user id.
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_LOGOUT===========" + responseStr);
					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj
								.getJSONObject("error");
						eror_code2 = error_obj.getString("code");

					}
				}

			} 
			
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
			catch (ClientProtocolException e) {
				e.printStackTrace();
			} 
			catch (IOException e) {
				e.printStackTrace();
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBarContainer.setVisibility(View.GONE);

			// Acts only on code "0". On any other code, or when no code was read, nothing is
			// cleared and only the progress overlay is hidden.
			if (eror_code2.equals("0")) {
				
				// Stores the current spinner status under the live-status key before the
				// sign-in-specific cleanup below runs.
				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
				Session session = Session.getActiveSession();
				// The sign-in flags are checked in order (Facebook, then Google Plus, then
				// CHECK_BOX). Only the first match runs, and Utils.ClearPref is the fallback.
				if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {
					// Clearing the flag keeps a later logout from taking the Facebook path again.
					MainActivity.FACEBOOK_LOGIN = "";
					session.closeAndClearTokenInformation();
					Utils.ClearPref(getApplicationContext());

				} else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes")) {
					// googlePlusLogout is not defined in this class, so it comes from
					// GPlusBaseActivity.
					googlePlusLogout(getApplicationContext());

				}
				 else if (MainActivity.CHECK_BOX.equals("1")) {
					 Utils. ClearPrefREMEMBER(getApplicationContext());
				 }
				
				else {
					Utils.ClearPref(getApplicationContext());
				}
			}

		}

	}
	/**
	 * Sends the chosen chat status and, when the server answers with code "0", stores it so that
	 * init can restore the spinner from it.
	 */
	private class USER_STATUS extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarContainer.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			String ALL_INTEREST_API = "https://social-app.example/ws/set_chat_status.php";
			System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs;
			nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));

			nameValuePairs.add(new BasicNameValuePair("user_id", Pref
					.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));

			// status carries "1", "0" or "2" from the spinner's position mapping.
			nameValuePairs.add(new BasicNameValuePair("status",
					User_Chat_Status));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("Reponse OF UserChatStatus   "
							+ responseStr);
					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj
								.getJSONObject("error");
						eror_code1 = error_obj.getString("code");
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
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBarContainer.setVisibility(View.GONE);

			// Only a confirmed change is persisted. A failure keeps the previously stored value,
			// so the spinner shows that value again on the next init.
			if (eror_code1.equals("0")) {
			Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE,User_Chat_Status);
			}
		}
	}
	
}
