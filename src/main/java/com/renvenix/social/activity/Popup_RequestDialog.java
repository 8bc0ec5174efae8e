/*
 * Shows one connection request in a popup and, when the current user is the recipient and the
 * request is still pending, lets them accept or decline it. init reads the request from intent
 * extras and compares the sender and receiver ids with the stored user id to choose which name,
 * header, status text or buttons to show. Accept or decline sets ACCEPT_DECLINE and starts
 * API_REPLY_CONNECT_REQUEST, which posts the reply and closes the popup unless the server reports
 * code "1". Tapping the name opens UserDetailView for the other party.
 */
package com.renvenix.social.activity;

import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvenix.social.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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

public class Popup_RequestDialog extends Activity implements OnClickListener{

	ImageView my_profile,btn_accept,btn_decline;
	AiTextView tv_from,request_status,tv_from_header;
	/**
	 * init replaces the "" defaults with the intent extras, and Bundle.getString gives null for
	 * any key the intent lacks.
	 */
	String id_cr, sender_name_cr, receiver_name_cr, from_id_cr="", to_id_cr="", status_cr="";
	ProgressBar progressBar;
	LinearLayout btn_layout;
	String eror_code="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.popup_request_dialog);
		init();
	}
	private void init() {
		tv_from=(AiTextView) findViewById(R.id.tv_from);
		my_profile=(ImageView) findViewById(R.id.my_profile);
		btn_accept=(ImageView) findViewById(R.id.btn_accept);
		btn_decline=(ImageView) findViewById(R.id.btn_decline);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		request_status=(AiTextView) findViewById(R.id.request_status);
		btn_layout=(LinearLayout) findViewById(R.id.btn_layout);
		tv_from_header=(AiTextView) findViewById(R.id.tv_from_header);
		
		Bundle b=getIntent().getExtras();
		id_cr=b.getString("id_cr");
		sender_name_cr=b.getString("sender_name_cr");
		receiver_name_cr=b.getString("receiver_name_cr");
		from_id_cr=b.getString("from_id_cr");
		to_id_cr=b.getString("to_id_cr");
		status_cr=b.getString("status_cr");
		 
		System.out.println("from_id_cr ======================= "+from_id_cr);
		System.out.println("from_id_cr11 ======================= "+Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, ""));
		try{
			// Sender view: the header reads "To :" and the receiver's name is shown. Status "0",
			// "1" and "2" show Pending, Accepted or Rejected, any other status hides the text, and
			// the accept and decline buttons are hidden in every case.
			if(from_id_cr.equals(Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")))
			{ 
				tv_from.setText(receiver_name_cr);
				tv_from_header.setText("To :");

				if(status_cr.equals("0")){
					request_status.setVisibility(View.VISIBLE);
					btn_layout.setVisibility(View.GONE);
					request_status.setText("Pending");
					}
					else if(status_cr.equals("1")){
						request_status.setVisibility(View.VISIBLE);
						btn_layout.setVisibility(View.GONE);
						request_status.setText("Accepted");
					}
					else if(status_cr.equals("2")){
						request_status.setVisibility(View.VISIBLE);
						btn_layout.setVisibility(View.GONE);
						request_status.setText("Rejected");
					}
					else
					{
						request_status.setVisibility(View.GONE);
						btn_layout.setVisibility(View.GONE);
					}
			}
			else if(to_id_cr.equals(Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")))
			{
				tv_from.setText(sender_name_cr);
				if(status_cr.equals("0")){
					request_status.setVisibility(View.GONE);
					btn_layout.setVisibility(View.VISIBLE);
					}
					else if(status_cr.equals("1")){
						request_status.setVisibility(View.VISIBLE);
						btn_layout.setVisibility(View.GONE);
						request_status.setText("Accepted");
					}
					else if(status_cr.equals("2")){
						request_status.setVisibility(View.VISIBLE);
						btn_layout.setVisibility(View.GONE);
						request_status.setText("Rejected");
						
						
					}
					else
					{
						request_status.setVisibility(View.GONE);
						btn_layout.setVisibility(View.GONE);
					}
			}
		}
		catch (Exception e) {
			
		}
		
		tv_from.setOnClickListener(this);
		btn_accept.setOnClickListener(this);
		btn_decline.setOnClickListener(this);
		
	}
	/**
	 * The value sent as "reply": "1" for accept, "2" for decline. onClick sets it just before
	 * starting the task, which reads it in the background.
	 */
	String ACCEPT_DECLINE="0";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_accept:
			ACCEPT_DECLINE="1";
			if(Utils.isOnline(getApplicationContext())){
				new API_REPLY_CONNECT_REQUEST().execute();}
				 else{
					 Utils.showAlert(Popup_RequestDialog.this,Const.alertList.get("internet")  , "OK");
				 }
			break;
		case R.id.btn_decline:
			ACCEPT_DECLINE="2";
			if(Utils.isOnline(getApplicationContext())){
				new API_REPLY_CONNECT_REQUEST().execute();}
				 else{
					 Utils.showAlert(Popup_RequestDialog.this,Const.alertList.get("internet")  , "OK");
				 }
			break;
		// Opens the other party's profile: the sender when the current user is not the sender,
		// otherwise the receiver.
		case R.id.tv_from:
			if(!from_id_cr.equals(Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")))
			{	
					Intent i=new Intent(Popup_RequestDialog.this, UserDetailView.class);
					i.putExtra("id", from_id_cr);
		            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					System.out.println("=================to_id_cr============="+to_id_cr);
					startActivity(i);
			}
			else if(from_id_cr.equals(Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")))
			{
					Intent i=new Intent(Popup_RequestDialog.this, UserDetailView.class);
					i.putExtra("id", to_id_cr);
		            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					System.out.println("=================to_id_cr============="+to_id_cr);
					startActivity(i);
			}
			break;
		}
		
	}



	/**
	 * Posts from_id, to_id and reply as a form off the UI thread, with the progress bar shown for
	 * the duration.
	 */
	class API_REPLY_CONNECT_REQUEST extends AsyncTask<String, Void,Void> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(String... params) {
			// Starts as "1", so a request that throws, or returns no parsable code, is treated as
			// failure in onPostExecute.
			eror_code="1";
			String ALL_INTEREST_API="http://social-app.example/ws/send_connect_request_reply.php";

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os","droid"));
			nameValuePairs.add(new BasicNameValuePair("from_id",from_id_cr));
			nameValuePairs.add(new BasicNameValuePair("to_id",to_id_cr));
			nameValuePairs.add(new BasicNameValuePair("reply",ACCEPT_DECLINE));


			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("====API_REPLY_CONNECT_REQUEST=====: " + response);

				if (resEntity != null) {

					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_REPLY_CONNECT_REQUEST"+ responseStr);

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
		
			// Only "1" counts as failure; any other code, such as "0", closes the popup. This is
			// the reverse of the check in Popup_MessageDetails, where only "0" means success.
			if(eror_code.equals("1")){
				Utils.showAlert(Popup_RequestDialog.this, Const.alertList.get("something_went_wrong"), "OK");
			}
			else{
				finish();
			}
		}

	}



}
