package com.renvenix.social.activity;

import Utils.Const;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.social.R;

/** The bottom tab bar: home, chat, broadcast, requests and messages, with the unread badges. */
public class Footer extends LinearLayout {

	public View home_layout, chat_layout, broadcast_layout, request_layout, msg_layout;
	public static View dot_on_request_layout, dot_on_msg_layout;
	public static TextView tv_dot_request, tv_dot_msg;

	public Footer(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.footer, this, true);
	}

	public void initHeader(Context context) {
		home_layout = findViewById(R.id.home_layout);
		chat_layout = findViewById(R.id.chat_layout);
		broadcast_layout = findViewById(R.id.broadcast_layout);
		request_layout = findViewById(R.id.request_layout);
		msg_layout = findViewById(R.id.msg_layout);
		dot_on_request_layout = findViewById(R.id.dot_on_request_layout);
		dot_on_msg_layout = findViewById(R.id.dot_on_msg_layout);
		tv_dot_request = (TextView) findViewById(R.id.tv_dot_request);
		tv_dot_msg = (TextView) findViewById(R.id.tv_dot_msg);
		showBadge(dot_on_request_layout, tv_dot_request, Const.PREF_USER_CR_UNREAD);
		showBadge(dot_on_msg_layout, tv_dot_msg, Const.PREF_USER_MSG_UNREAD);
	}

	private static void showBadge(View badge, TextView count, String unread) {
		count.setText(unread);
		badge.setVisibility(unread.equals("0") ? View.GONE : View.VISIBLE);
	}
}
