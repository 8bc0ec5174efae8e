/*
 * Shows the intro screen. Creating it stores today's date in PREF_SWIPE_DATE as yyyy-MM-dd, in the
 * device's default time zone. The start button opens HomeScreen and finishes this screen, so
 * pressing back does not return here.
 */
package com.renvenix.social.activity;

import Uc.AiButton;

import Utils.Const;
import Utils.Pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.renvenix.social.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The short intro shown once, after the first profile is saved; then the home screen. */
public class SampleCirclesDefault extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sample_circles);
		Pref.setValue(this, Const.PREF_SWIPE_DATE, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		((AiButton) findViewById(R.id.btn_start)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SampleCirclesDefault.this, HomeScreen.class));
				finish();
			}
		});
	}
}
