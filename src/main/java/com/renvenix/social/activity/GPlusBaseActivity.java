/*
 * Shared base for the tab screens. It wires the footer's tab layouts to open their screens,
 * refreshes the footer badges on every resume, and reports the user's chat status to the backend
 * on a background thread. Subclasses call openTabs once their footer is inflated, and call
 * backgroundStatus from their own onPause and onResume. googlePlusLogout resets the Google+ flag
 * kept in MainActivity and clears the stored preferences.
 */
package com.renvenix.social.activity;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

import com.renvenix.social.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Base of the screens a Google+ sign-in can reach: its logout ends the app's own session. */
public class GPlusBaseActivity extends Activity {

	public static void googlePlusLogout(Context context) {
		// The flag is reset here, so HomeScreen's later logout checks no longer take the Google+
		// branch.
		MainActivity.GOOGLE_PLUS_LOGIN = "";
		Utils.ClearPref(context);
	}

	/** The screen in front shows the unread badges and updates them as the user reads there. */
	@Override
	protected void onResume() {
		super.onResume();
		// findViewById returns null when the subclass's layout has no footer. The null check then
		// skips the badges.
		Footer footer = (Footer) findViewById(R.id.footer_all);
		if (footer != null)
			footer.showBadges();
	}

	/** Opens each tab's screen when its footer layout is tapped. */
	void openTabs(View[] layouts, Class<?>[] tabs) {
		// layouts and tabs pair by index, so layouts must hold at least as many entries as tabs.
		for (int t = 0; t < tabs.length; t++) {
			// This is a final copy, so each anonymous listener keeps its own iteration's class.
			final Class<?> tab = tabs[t];
			layouts[t].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(GPlusBaseActivity.this, tab);
					// CLEAR_TOP finishes any screens above an existing copy of the tab, rather
					// than stacking a second copy on top.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});
		}
	}

	/** Away while the app is left, online again when back: only for a user who is online. */
	void backgroundStatus(String status) {
		// Only the value "1" counts. The empty default means the flag was never set, and then no
		// request is sent.
		if (Pref.getValue(this, Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1"))
			new ChatStatus(this, status).execute();
	}

	/** Tells the backend my chat status in the background (away when the app is left, online when back). */
	static class ChatStatus extends AsyncTask<Void, Void, Void> {
		private final Context context;
		private final String status;

		ChatStatus(Context context, String status) {
			// This keeps the application context, so the running task holds no reference to a
			// paused or finished activity.
			this.context = context.getApplicationContext();
			this.status = status;
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(context, Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("status", status));
			// The answer is ignored. A failed post returns null and nothing else happens.
			MainActivity.post(Const.API_SET_USER_CHAT_STATUS, nameValuePairs);
			return null;
		}
	}
}
