/*
 * Shows a help screen of nine collapsible sections, each a tappable header row with an arrow icon
 * and a content image, where opening one section closes every other. The open or closed state of
 * each section lives in one string flag per section; onClick flips the flag of the tapped section
 * and then resets all the others. On every pause and resume, the activity also reads the stored
 * live chat status preference. When that value is "1", it posts a status to a web service on a
 * background task: pause sends "2" and resume sends "1". The status field is written on the UI
 * thread just before the task starts, and the task reads it when it builds its request.
 */
package com.renvenix.social.activity;

import Utils.Const;
import Utils.Pref;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class Help extends Activity implements View.OnClickListener {

	/**
	 * Header rows, one per section; each is registered as a click target in init and is matched by
	 * its view id in onClick.
	 */
	RelativeLayout layout_about , layout_creatprofile , layout_homepage , layout_manageinterest ,layout_findchums,layout_chumsmsg,
	               layout_bcmsg,layout_other,layout_other_bottom;
	
	/**
	 * Arrow icons beside each header; onClick swaps them between the up drawable when the section
	 * is open and the down drawable when it is closed.
	 */
	ImageView iv_about_errow,iv_profile_errow,iv_homepage_errow,iv_manageintrest_errow,iv_findchums_errow,iv_chumsmsg_errow,iv_broadcast_errow,
	          iv_other_errow, iv_other_errow_bottom;
	
	/**
	 * Content images, one per section, shown with VISIBLE or hidden with GONE; GONE also frees
	 * their layout space, so the sections below move up.
	 */
	ImageView about_img , create_profile_img , homepage_img , manageintrest_img, findchums_img , chumsmsg_img , broadcast_img , other_img,other_img_bottom;
	
	/**
	 * Per-section flags: "1" means the next tap on that header opens the section and "0" means the
	 * next tap closes it. Only these two values are ever assigned, so each toggle always takes one
	 * of its two branches.
	 */
	String VISIBLE_ABOUT = "1";
	String VISIBLE_CREATPROFILE = "1";
	String VISIBLE_HOMEPAGE = "1";
	String VISIBLE_MANAGEINTREST = "1";
	String VISIBLE_FINDCHUMS = "1";
	String VISIBLE_CHUMSMSG = "1";
	String VISIBLE_BCMSG = "1";
	String VISIBLE_OTHER = "1";
	String VISIBLE_OTHER_bottom = "1";
	
	/**
	 * Chat status shared between the lifecycle callbacks and STATUS_IN_BACKGROUND; it is set on
	 * the UI thread before execute() and read later on the worker thread.
	 */
	String User_Chat_Status;
	

	/**
	 * The layout must be inflated by setContentView before init runs, because every findViewById
	 * call in init looks up views inside this layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		init();
	}

	/**
	 * Binds all 27 views by id and makes the activity the single click listener for the nine
	 * headers, so onClick must match every header id it is meant to handle.
	 */
	private void init() {

		// Each section is bound as a triple of header row, arrow icon and content image; onClick
		// relies on these triples pairing up in the same way.
		layout_about          = (RelativeLayout)   findViewById(R.id.layout_about);
		iv_about_errow        = (ImageView)        findViewById(R.id.iv_about_errow); 
		about_img             = (ImageView)        findViewById(R.id.about_img);
		
		layout_creatprofile   = (RelativeLayout)   findViewById(R.id.layout_creatprofile);
		iv_profile_errow      = (ImageView)        findViewById(R.id.iv_profile_errow);
		create_profile_img    = (ImageView)        findViewById(R.id.create_profile_img);
		
		layout_homepage      = (RelativeLayout)   findViewById(R.id.layout_homepage);
		iv_homepage_errow    = (ImageView)        findViewById(R.id.iv_homepage_errow);
		homepage_img         = (ImageView)        findViewById(R.id.homepage_img);
		
		layout_manageinterest = (RelativeLayout)  findViewById(R.id.layout_manageinterest);
		iv_manageintrest_errow= (ImageView)       findViewById(R.id.iv_manageintrest_errow);
		manageintrest_img     = (ImageView)       findViewById(R.id.manageintrest_img);
		
		layout_findchums      = (RelativeLayout)  findViewById(R.id.layout_findchums);
		iv_findchums_errow    = (ImageView)       findViewById(R.id.iv_findchums_errow);
		findchums_img         = (ImageView)       findViewById(R.id.findchums_img);
		
		layout_chumsmsg       = (RelativeLayout)  findViewById(R.id.layout_chumsmsg);
		iv_chumsmsg_errow     = (ImageView)       findViewById(R.id.iv_chumsmsg_errow);
		chumsmsg_img          = (ImageView)       findViewById(R.id.chumsmsg_img);
		
		layout_bcmsg          = (RelativeLayout)  findViewById(R.id.layout_bcmsg);
		iv_broadcast_errow    = (ImageView)       findViewById(R.id.iv_broadcast_errow);
		broadcast_img         = (ImageView)       findViewById(R.id.broadcast_img);
		
		layout_other          = (RelativeLayout)  findViewById(R.id.layout_other);
		iv_other_errow        = (ImageView)       findViewById(R.id.iv_other_errow);
		other_img             = (ImageView)       findViewById(R.id.other_img);
		
		
		// The second "other" section keeps its own fields and flag, so it opens and closes
		// independently of layout_other.
		layout_other_bottom          = (RelativeLayout)  findViewById(R.id.layout_other_bottom);
		iv_other_errow_bottom        = (ImageView)       findViewById(R.id.iv_other_errow_bottom);
		other_img_bottom             = (ImageView)       findViewById(R.id.other_img_bottom);
		
		// Only header rows get listeners; taps on the arrows or content images do not reach
		// onClick unless they fall through to the header.
		layout_about.setOnClickListener(this);
		layout_creatprofile.setOnClickListener(this);
		layout_homepage.setOnClickListener(this);
		layout_manageinterest.setOnClickListener(this);
		layout_findchums.setOnClickListener(this);
		layout_chumsmsg.setOnClickListener(this);
		layout_bcmsg.setOnClickListener(this);
		layout_other.setOnClickListener(this);
		layout_other_bottom.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {

		// Toggle the tapped section and collapse all others
		switch (v.getId()) {
		// Each case follows the same two steps: flip the tapped section, then force the other
		// eight to GONE with a down arrow and flag "1". For example, with About open, a tap on
		// Homepage shows homepage_img, hides about_img and sets VISIBLE_ABOUT to "1", so the next
		// tap on About reopens it.
		case R.id.layout_about:

			// A "1" flag means the section is closed, so this branch opens it and stores "0" so
			// that a second tap closes it again.
			if (VISIBLE_ABOUT.equals("1")) {
				
				about_img.setVisibility(View.VISIBLE);
				iv_about_errow.setImageResource(R.drawable.number_of_people_up);
				VISIBLE_ABOUT = "0";
			}

			else if (VISIBLE_ABOUT.equals("0")) {
				
				about_img.setVisibility(View.GONE);
				iv_about_errow.setImageResource(R.drawable.number_of_people_down);
				VISIBLE_ABOUT = "1";
			}
			
			
			  // The reset block leaves out the tapped section, since including it would undo the
			  // toggle just made; any new section must be added to the reset block of every case.
			  other_img_bottom.setVisibility(View.GONE);
			  iv_other_errow_bottom.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER_bottom = "1";
			  other_img.setVisibility(View.GONE);
			  iv_other_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER = "1";
			  broadcast_img.setVisibility(View.GONE);
			  iv_broadcast_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_BCMSG = "1";
			  chumsmsg_img.setVisibility(View.GONE);
			  iv_chumsmsg_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CHUMSMSG = "1";
			  findchums_img.setVisibility(View.GONE);
			  iv_findchums_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_FINDCHUMS = "1";
			  manageintrest_img.setVisibility(View.GONE);
			  iv_manageintrest_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_MANAGEINTREST = "1";
			  homepage_img.setVisibility(View.GONE);
			  iv_homepage_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_HOMEPAGE = "1";
			  create_profile_img.setVisibility(View.GONE);
			  iv_profile_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CREATPROFILE = "1";
			
			
			break;

		// The tapped-section toggle works as in the About case; the reset block below closes About
		// in place of Create Profile.
		case R.id.layout_creatprofile:

			if (VISIBLE_CREATPROFILE.equals("1")) {
				
				create_profile_img.setVisibility(View.VISIBLE);
				iv_profile_errow.setImageResource(R.drawable.number_of_people_up);
				VISIBLE_CREATPROFILE = "0";
			}

			else if (VISIBLE_CREATPROFILE.equals("0")) {
				
				create_profile_img.setVisibility(View.GONE);
				iv_profile_errow.setImageResource(R.drawable.number_of_people_down);
				VISIBLE_CREATPROFILE = "1";
			}
			
			 other_img_bottom.setVisibility(View.GONE);
			  iv_other_errow_bottom.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER_bottom = "1";
			  other_img.setVisibility(View.GONE);
			  iv_other_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER = "1";
			  broadcast_img.setVisibility(View.GONE);
			  iv_broadcast_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_BCMSG = "1";
			  chumsmsg_img.setVisibility(View.GONE);
			  iv_chumsmsg_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CHUMSMSG = "1";
			  findchums_img.setVisibility(View.GONE);
			  iv_findchums_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_FINDCHUMS = "1";
			  manageintrest_img.setVisibility(View.GONE);
			  iv_manageintrest_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_MANAGEINTREST = "1";
			  homepage_img.setVisibility(View.GONE);
			  iv_homepage_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_HOMEPAGE = "1";
			  about_img.setVisibility(View.GONE);
			  iv_about_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_ABOUT = "1";
			break;

		// The reset list here includes About and Create Profile and skips only Homepage itself.
		case R.id.layout_homepage:

			if (VISIBLE_HOMEPAGE.equals("1")) {
				
				homepage_img.setVisibility(View.VISIBLE);
				iv_homepage_errow.setImageResource(R.drawable.number_of_people_up);
				VISIBLE_HOMEPAGE = "0";
			}

			else if (VISIBLE_HOMEPAGE.equals("0")) {
				
				homepage_img.setVisibility(View.GONE);
				iv_homepage_errow.setImageResource(R.drawable.number_of_people_down);
				VISIBLE_HOMEPAGE = "1";
			}
			
			 other_img_bottom.setVisibility(View.GONE);
			  iv_other_errow_bottom.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER_bottom = "1";
			  other_img.setVisibility(View.GONE);
			  iv_other_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER = "1";
			  broadcast_img.setVisibility(View.GONE);
			  iv_broadcast_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_BCMSG = "1";
			  chumsmsg_img.setVisibility(View.GONE);
			  iv_chumsmsg_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CHUMSMSG = "1";
			  findchums_img.setVisibility(View.GONE);
			  iv_findchums_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_FINDCHUMS = "1";
			  manageintrest_img.setVisibility(View.GONE);
			  iv_manageintrest_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_MANAGEINTREST = "1";
			  about_img.setVisibility(View.GONE);
			  iv_about_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_ABOUT = "1";
			  create_profile_img.setVisibility(View.GONE);
			  iv_profile_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CREATPROFILE = "1";
			break;

		// Same toggle-then-reset pattern; the reset skips only layout_manageinterest.
		case R.id.layout_manageinterest:

			if (VISIBLE_MANAGEINTREST.equals("1")) {
				
				manageintrest_img.setVisibility(View.VISIBLE);
				iv_manageintrest_errow.setImageResource(R.drawable.number_of_people_up);
				VISIBLE_MANAGEINTREST= "0";
			}

			else if (VISIBLE_MANAGEINTREST.equals("0")) {
				
				manageintrest_img.setVisibility(View.GONE);
				iv_manageintrest_errow.setImageResource(R.drawable.number_of_people_down);
				VISIBLE_MANAGEINTREST = "1";
			}
			
			other_img_bottom.setVisibility(View.GONE);
			  iv_other_errow_bottom.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER_bottom = "1";
			  other_img.setVisibility(View.GONE);
			  iv_other_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER = "1";
			  broadcast_img.setVisibility(View.GONE);
			  iv_broadcast_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_BCMSG = "1";
			  chumsmsg_img.setVisibility(View.GONE);
			  iv_chumsmsg_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CHUMSMSG = "1";
			  findchums_img.setVisibility(View.GONE);
			  iv_findchums_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_FINDCHUMS = "1";
			  homepage_img.setVisibility(View.GONE);
			  iv_homepage_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_HOMEPAGE = "1";
			  about_img.setVisibility(View.GONE);
			  iv_about_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_ABOUT = "1";
			  create_profile_img.setVisibility(View.GONE);
			  iv_profile_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CREATPROFILE = "1";
			break;

		// Same pattern for Find Chums; the eight other sections are forced closed after the
		// toggle.
		case R.id.layout_findchums:

			if (VISIBLE_FINDCHUMS.equals("1")) {
				
				findchums_img.setVisibility(View.VISIBLE);
				iv_findchums_errow.setImageResource(R.drawable.number_of_people_up);
				VISIBLE_FINDCHUMS= "0";
			}

			else if (VISIBLE_FINDCHUMS.equals("0")) {
				
				findchums_img.setVisibility(View.GONE);
				iv_findchums_errow.setImageResource(R.drawable.number_of_people_down);
				VISIBLE_FINDCHUMS = "1";
			}
			
			other_img_bottom.setVisibility(View.GONE);
			  iv_other_errow_bottom.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER_bottom = "1";
			  other_img.setVisibility(View.GONE);
			  iv_other_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER = "1";
			  broadcast_img.setVisibility(View.GONE);
			  iv_broadcast_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_BCMSG = "1";
			  chumsmsg_img.setVisibility(View.GONE);
			  iv_chumsmsg_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CHUMSMSG = "1";
			  manageintrest_img.setVisibility(View.GONE);
			  iv_manageintrest_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_MANAGEINTREST = "1";
			  homepage_img.setVisibility(View.GONE);
			  iv_homepage_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_HOMEPAGE = "1";
			  about_img.setVisibility(View.GONE);
			  iv_about_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_ABOUT = "1";
			  create_profile_img.setVisibility(View.GONE);
			  iv_profile_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CREATPROFILE = "1";
			break;

		// Same pattern for the chums messaging section; only its own flag survives the reset.
		case R.id.layout_chumsmsg:

			if (VISIBLE_CHUMSMSG.equals("1")) {
				
				chumsmsg_img.setVisibility(View.VISIBLE);
				iv_chumsmsg_errow.setImageResource(R.drawable.number_of_people_up);
				VISIBLE_CHUMSMSG= "0";
			}

			else if (VISIBLE_CHUMSMSG.equals("0")) {
				
				chumsmsg_img.setVisibility(View.GONE);
				iv_chumsmsg_errow.setImageResource(R.drawable.number_of_people_down);
				VISIBLE_CHUMSMSG = "1";
			}
			
			other_img_bottom.setVisibility(View.GONE);
			  iv_other_errow_bottom.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER_bottom = "1";
			  other_img.setVisibility(View.GONE);
			  iv_other_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER = "1";
			  broadcast_img.setVisibility(View.GONE);
			  iv_broadcast_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_BCMSG = "1";
			  findchums_img.setVisibility(View.GONE);
			  iv_findchums_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_FINDCHUMS = "1";
			  manageintrest_img.setVisibility(View.GONE);
			  iv_manageintrest_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_MANAGEINTREST = "1";
			  homepage_img.setVisibility(View.GONE);
			  iv_homepage_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_HOMEPAGE = "1";
			  about_img.setVisibility(View.GONE);
			  iv_about_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_ABOUT = "1";
			  create_profile_img.setVisibility(View.GONE);
			  iv_profile_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CREATPROFILE = "1";
			break;

		// Same pattern for the broadcast section, keyed by the header id layout_bcmsg while its
		// image and arrow use broadcast names.
		case R.id.layout_bcmsg:

			if (VISIBLE_BCMSG.equals("1")) {
				
				broadcast_img.setVisibility(View.VISIBLE);
				iv_broadcast_errow.setImageResource(R.drawable.number_of_people_up);
				VISIBLE_BCMSG = "0";
			}

			else if (VISIBLE_BCMSG.equals("0")) {
				
				broadcast_img.setVisibility(View.GONE);
				iv_broadcast_errow.setImageResource(R.drawable.number_of_people_down);
				VISIBLE_BCMSG = "1";
			}
			
			other_img_bottom.setVisibility(View.GONE);
			  iv_other_errow_bottom.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER_bottom = "1";
			  other_img.setVisibility(View.GONE);
			  iv_other_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER = "1";
			  chumsmsg_img.setVisibility(View.GONE);
			  iv_chumsmsg_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CHUMSMSG = "1";
			  findchums_img.setVisibility(View.GONE);
			  iv_findchums_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_FINDCHUMS = "1";
			  manageintrest_img.setVisibility(View.GONE);
			  iv_manageintrest_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_MANAGEINTREST = "1";
			  homepage_img.setVisibility(View.GONE);
			  iv_homepage_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_HOMEPAGE = "1";
			  about_img.setVisibility(View.GONE);
			  iv_about_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_ABOUT = "1";
			  create_profile_img.setVisibility(View.GONE);
			  iv_profile_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CREATPROFILE = "1";
			break;

		// In this case the bottom "other" section is reset last rather than first; the order makes
		// no difference because each reset only sets the hidden state.
		case R.id.layout_other:

			if (VISIBLE_OTHER.equals("1")) {
				
				other_img.setVisibility(View.VISIBLE);
				iv_other_errow.setImageResource(R.drawable.number_of_people_up);
				VISIBLE_OTHER = "0";
			}

			else if (VISIBLE_OTHER.equals("0")) {
				
				other_img.setVisibility(View.GONE);
				iv_other_errow.setImageResource(R.drawable.number_of_people_down);
				VISIBLE_OTHER = "1";
			}
			
			
			  broadcast_img.setVisibility(View.GONE);
			  iv_broadcast_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_BCMSG = "1";
			  chumsmsg_img.setVisibility(View.GONE);
			  iv_chumsmsg_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CHUMSMSG = "1";
			  findchums_img.setVisibility(View.GONE);
			  iv_findchums_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_FINDCHUMS = "1";
			  manageintrest_img.setVisibility(View.GONE);
			  iv_manageintrest_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_MANAGEINTREST = "1";
			  homepage_img.setVisibility(View.GONE);
			  iv_homepage_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_HOMEPAGE = "1";
			  about_img.setVisibility(View.GONE);
			  iv_about_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_ABOUT = "1";
			  create_profile_img.setVisibility(View.GONE);
			  iv_profile_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CREATPROFILE = "1";
			  
			  other_img_bottom.setVisibility(View.GONE);
			  iv_other_errow_bottom.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER_bottom = "1";
			break;
			
		// Opening the bottom "other" section closes the upper one as well, so the two "other"
		// sections are never open together after a tap.
		case R.id.layout_other_bottom:

			if (VISIBLE_OTHER_bottom.equals("1")) {
				
				other_img_bottom.setVisibility(View.VISIBLE);
				iv_other_errow_bottom.setImageResource(R.drawable.number_of_people_up);
				VISIBLE_OTHER_bottom= "0";
			}

			else if (VISIBLE_OTHER_bottom.equals("0")) {
				
				other_img_bottom.setVisibility(View.GONE);
				iv_other_errow_bottom.setImageResource(R.drawable.number_of_people_down);
				VISIBLE_OTHER_bottom = "1";
			}
			
			
			  other_img.setVisibility(View.GONE);
			  iv_other_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_OTHER = "1";
			  broadcast_img.setVisibility(View.GONE);
			  iv_broadcast_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_BCMSG = "1";
			  chumsmsg_img.setVisibility(View.GONE);
			  iv_chumsmsg_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CHUMSMSG = "1";
			  findchums_img.setVisibility(View.GONE);
			  iv_findchums_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_FINDCHUMS = "1";
			  manageintrest_img.setVisibility(View.GONE);
			  iv_manageintrest_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_MANAGEINTREST = "1";
			  homepage_img.setVisibility(View.GONE);
			  iv_homepage_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_HOMEPAGE = "1";
			  about_img.setVisibility(View.GONE);
			  iv_about_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_ABOUT = "1";
			  create_profile_img.setVisibility(View.GONE);
			  iv_profile_errow.setImageResource(R.drawable.number_of_people_down);
			  VISIBLE_CREATPROFILE = "1";
			break;

		// Only the nine headers have this listener, so this branch is reached only if another view
		// is given the activity as its listener.
		default:
			break;
		}
		
	}
	
	
	/**
	 * The preference is read again on every pause, so a status that changes elsewhere while the
	 * screen is open is picked up here. When the stored value is "1", the field is set to "2"
	 * before execute(), so the request sends "2". With an empty or missing preference, the default
	 * "" fails the check and no request is sent.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		User_Chat_Status = Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			User_Chat_Status = "2";
			// A new task instance is created on each call, because an AsyncTask instance can be
			// executed only once.
			new STATUS_IN_BACKGROUND().execute();
			
		}
	}

	/**
	 * This mirrors onPause, but the field keeps the value read from the preference. A stored "1"
	 * is therefore posted as "1" each time the screen comes to the foreground, while onPause posts
	 * "2" for the same stored value.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		User_Chat_Status = Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			new STATUS_IN_BACKGROUND().execute();
			
		} 
	}
	
	
	// Posts the current chat status to the server
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Builds a form-encoded POST with os, user_id and status, sends it with a new
		 * DefaultHttpClient, and parses the trimmed body as JSON. Every failure is printed or
		 * swallowed, and the method always returns null, so the caller only sees that the task
		 * finished.
		 */
		@Override
		protected Void doInBackground(String... params) {
			
			
			try {
			String result = "";

			String ALL_INTEREST_API = "https://chatapp.example/ws/set_chat_status.php";

			// Logs the endpoint to standard output, which Android routes to logcat.
			System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);

			// The list starts with capacity 2 and grows to hold the three fields added below.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			// The user id comes from preferences with "" as the default, so a missing id is sent
			// as an empty field and not left out.
			nameValuePairs.add(new BasicNameValuePair("user_id",Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));
			// Read on the worker thread at this point, so the value is whatever onPause or
			// onResume assigned before execute(). For example, after a pause with a stored "1",
			// the value is "2".
			nameValuePairs.add(new BasicNameValuePair("status", User_Chat_Status));

			try {
				// UrlEncodedFormEntity without a charset argument uses the library's default
				// encoding and can throw UnsupportedEncodingException, which is caught below.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					// The body is trimmed before JSON parsing, so leading or trailing whitespace
					// from the server does not break the JSONObject constructor.
					result = EntityUtils.toString(resEntity).trim();
					
					System.out.println("Reponse OF UserChatStatus   " + result);
					
					if (result != null)
					{
						JSONObject jsonObject = new JSONObject(result);
						// getJSONObject throws JSONException when "error" is absent or is not an
						// object, and the catch below then prints the stack trace; a well-formed
						// reply changes no screen state.
						JSONObject jObjError = jsonObject.getJSONObject("error");
						}
				}
				} catch (UnsupportedEncodingException e) {
					// Each failure is logged with printStackTrace and the task still finishes
					// normally; nothing is retried or reported to the user.
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
		}
			
			   catch (ParseException e) {
			   }
			// The Void result is always null, so onPostExecute receives no success or failure
			// signal.
			return null;

		}

		/**
		 * These annotations only affect lint checks; the method does nothing beyond the superclass
		 * call, which runs on the UI thread after doInBackground returns.
		 */
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			

		}

	}


}
