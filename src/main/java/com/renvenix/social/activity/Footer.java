/*
 * A tab bar view inflated from the footer layout. The hosting screen calls initHeader to look up
 * its tab views. Unread counts live in static Const fields and the badge views in static fields of
 * this class, so any screen can repaint the current footer's badges. initHeader paints from the
 * cached counts at once, then USER_UNREAD_COUNT fetches fresh counts and repaints when the reply
 * succeeds. Call initHeader before using the tab views or the static badges.
 */
package com.renvenix.social.activity;

import Utils.Const;
import Utils.Pref;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.social.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** The bottom tab bar: home, chat, broadcast, requests and messages, with the unread badges. */
public class Footer extends LinearLayout {

	public View home_layout, chat_layout, broadcast_layout, request_layout, msg_layout;
	/**
	 * These are static, so they point at whichever footer last called showBadges; an earlier
	 * footer's badges are no longer reachable through them.
	 */
	public static View dot_on_request_layout, dot_on_msg_layout;
	public static TextView tv_dot_request, tv_dot_msg;

	public Footer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing true attaches the inflated views directly under this LinearLayout.
		LayoutInflater.from(context).inflate(R.layout.footer, this, true);
	}

	public void initHeader(Context context) {
		home_layout = findViewById(R.id.home_layout);
		chat_layout = findViewById(R.id.chat_layout);
		broadcast_layout = findViewById(R.id.broadcast_layout);
		request_layout = findViewById(R.id.request_layout);
		msg_layout = findViewById(R.id.msg_layout);
		showBadges();
		new USER_UNREAD_COUNT().execute(Pref.getValue(context, Const.PREF_USER_ID, ""));
	}

	/** Points the static badge views, which the screen in front updates as the user reads, at this footer. */
	public void showBadges() {
		dot_on_request_layout = findViewById(R.id.dot_on_request_layout);
		dot_on_msg_layout = findViewById(R.id.dot_on_msg_layout);
		tv_dot_request = (TextView) findViewById(R.id.tv_dot_request);
		tv_dot_msg = (TextView) findViewById(R.id.tv_dot_msg);
		paintBadges();
	}

	private void paintBadges() {
		// The badges are looked up again here instead of through the static fields, so the task
		// repaints its own footer even after another footer has taken over the statics.
		showBadge(findViewById(R.id.dot_on_request_layout), (TextView) findViewById(R.id.tv_dot_request),
				Const.PREF_USER_CR_UNREAD);
		showBadge(findViewById(R.id.dot_on_msg_layout), (TextView) findViewById(R.id.tv_dot_msg),
				Const.PREF_USER_MSG_UNREAD);
	}

	private static void showBadge(View badge, TextView count, String unread) {
		count.setText(unread);
		// Counts are strings and only exactly "0" hides a badge. "3" shows the badge with 3, and
		// "" or "00" would still show it.
		badge.setVisibility(unread.equals("0") ? View.GONE : View.VISIBLE);
	}

	/** The user's unread connect requests and messages, as BroadcastActivity gets them. */
	private class USER_UNREAD_COUNT extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... userId) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", userId[0]));
			return MainActivity.post(Const.API_USER_UNREAD_COUNT, nameValuePairs);
		}

		@Override
		protected void onPostExecute(JSONObject json_obj) {
			// A null reply, a non-zero code or a missing field leaves the cached counts and badges
			// as they were, because every failure is swallowed here.
			try {
				if (json_obj.getJSONObject("error").getString("code").equals("0")) {
					JSONObject unread = json_obj.getJSONObject("unread");
					// cr_unread feeds the requests badge and other_unread the messages badge.
					// Storing both in Const lets footers created later paint them without a new
					// request.
					Const.PREF_USER_CR_UNREAD = unread.getString("cr_unread");
					Const.PREF_USER_MSG_UNREAD = unread.getString("other_unread");
					paintBadges();
				}
			} catch (Exception e) {
			}
		}
	}
}
