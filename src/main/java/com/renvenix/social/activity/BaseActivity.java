/*
 * Gives subclassing screens one check of the chat login state, read live from QBChatService on
 * each call.
 */
package com.renvenix.social.activity;

import android.app.Activity;

import com.quickblox.chat.QBChatService;

/** Base of the chat screen. */
public class BaseActivity extends Activity {

	/** Whether the chat session is up (a screen such as UserDetailView logged in). */
	public boolean isSessionActive() {
		return QBChatService.getInstance().isLoggedIn();
	}
}
