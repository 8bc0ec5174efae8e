package com.renvenix.social;

import Utils.Const;

import android.app.Application;
import android.content.res.Resources;

/** The app: at its start it loads the alert texts the screens show, by their keys. */
public class SocialApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Resources res = getResources();
		for (String key : res.getStringArray(R.array.alert_keys))
			Const.alertList.put(key, res.getString(res.getIdentifier(key, "string", getPackageName())));
	}
}
