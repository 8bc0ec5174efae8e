/*
 * Runs once per process before any screen. It seeds MainActivity.CHECK_BOX from the saved
 * preference and fills Const.alertList with each string resource named in alert_keys, keyed by
 * that name.
 */
package com.renvenix.social;

import Utils.Const;
import Utils.Pref;

import android.app.Application;
import android.content.res.Resources;

import com.renvenix.social.activity.MainActivity;

/** The app: at its start it loads the alert texts the screens show, by their keys, and the remember-me choice. */
public class SocialApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		MainActivity.CHECK_BOX = Pref.getValue(this, Const.PREF_CHECKBOX, "");
		Resources res = getResources();
		for (String key : res.getStringArray(R.array.alert_keys))
			Const.alertList.put(key, res.getString(res.getIdentifier(key, "string", getPackageName())));
	}
}
