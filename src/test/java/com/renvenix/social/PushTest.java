/*
 * Simulates push delivery: push() builds the GCM receive intent from key/value extras, broadcasts
 * it, runs the service that the receiver starts, waits for the service's wake lock to be released
 * and returns the notification posted under the service's id, or null if none was posted. The
 * tests combine this with logging in, chat sessions on the chat server and rows in the store, then
 * tap the notice's intent and follow the screens it opens. Static Const fields that the app keeps
 * between pushes are reset before each test, and two named users are created so that notices and
 * screens can show names.
 */
package com.renvenix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utils.Const;
import Utils.Pref;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quickblox.chat.QBChatService;
import com.renvenix.social.activity.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import pushnotification.ApplicationConstants;
import pushnotification.GCMNotificationIntentService;
import server.ChatServer;
import server.Store;

/** Push notices: registering after log in, a chat message's or an activity's notice, and opening what it is about. */
public class PushTest extends AppTest {

	/**
	 * Store ids of the two users signed up before each test; me is the one who logs in on the
	 * device.
	 */
	String me, bob;

	@Before
	public void users() throws Exception {
		// These static fields outlive a test, so a chat flag, the inbox choice or pending sender
		// ids left by an earlier test would change how pushes are handled.
		Const.PREF_CHAT_ACTIVATE = "";
		Const.PREF_INBOX_OR_OUTBOX = "0";
		Const.PUSH_QUICKBLOX_ID.clear();
		Const.PUSH_QUICKBLOX_ID_DOT.clear();
		bob = signUp("bob@example.com", "secret1");
		me = signUp("me@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", me, "mobile", "5550100", "fn", "Ann", "ln", "Lee");
		post("edit_profile.php", "os", "droid", "user_id", bob, "fn", "Bob", "ln", "Day");
	}

	static NotificationManager notices() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** GCM hands a message with these extras to the app's receiver, which starts the service that handles it. */
	static Notification push(String... extras) throws Exception {
		// Clearing first makes the returned notification null when this push posts none, which
		// several tests assert.
		notices().cancelAll();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.renvenix.social");
		// Extras come as key, value pairs, so the array needs an even length.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		app.sendBroadcast(intent);
		// Runs the broadcast receiver, which must start the notification service checked below.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
		// Started by hand because the shadow only records that the service was started.
		Robolectric.buildService(GCMNotificationIntentService.class, started).create().startCommand(0, 1);
		waitUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld()); // released when the service is done
		// Notices are read under the service's one fixed id; a notice posted under any other id
		// would not be found.
		return shadowOf(notices()).getNotification(GCMNotificationIntentService.notifyID);
	}

	static String text(Notification notice) {
		return notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/** Taps the notice: its intent opens PushMessages. */
	static PushMessages tap(Notification notice) throws Exception {
		// Sends the notice's PendingIntent as a tap would; the screen this starts, found without
		// naming a starter, is PushMessages.
		notice.contentIntent.send();
		return next(null);
	}

	Notification chatPush() throws Exception {
		// msg_id carries the sender's chat id, which is how the opened chat finds its partner.
		return push("type", "msg", "message", "New Message from Bob Day", "name", "Bob Day", "profilepic",
				"http://media.example/manager/upload/default_avatar.png", "msg_id", "" + ChatTest.chatId(bob));
	}

	/** Bob, a connection, is logged in to chat on his phone. */
	void connected() throws Exception {
		// A request and its acceptance make the two users connections before the sender logs in to
		// chat.
		post("send_connect_request.php", "from_id", bob, "to_id", me, "interest_id", "11");
		post("send_connect_request_reply.php", "from_id", me, "to_id", bob, "reply", "1");
		ChatTest.chatLogin(bob);
	}

	/** Waits until the app's chat session is this user's. */
	static void chatLoggedIn(String id) throws Exception {
		// Both the server's record of the login and the app's own session must show this user's
		// chat id; either one alone may still belong to the previous user.
		waitUntil(() -> ChatServer.idOfLogin(id + "@renvenix") != null && QBChatService.getInstance().isLoggedIn()
				&& QBChatService.getInstance().getUser().getId().equals(ChatTest.chatId(id)));
	}

	@Test
	public void afterLogInTheAppRegistersForPushesAndTheBackendKeepsTheId() throws Exception {
		logIn("me@example.com", "secret1");
		waitUntil(() -> !Store.users.get(me).gcmId.isEmpty());
		Context app = RuntimeEnvironment.getApplication();
		String id = GoogleCloudMessaging.getInstance(app).register(ApplicationConstants.GOOGLE_PROJ_ID);
		assertEquals(id, Store.users.get(me).gcmId);
		assertEquals(id, Pref.getValue(app, Const.PREF_GCM_ID, ""));
	}

	@Test
	public void aChatNoticeTappedRightAfterLogInOpensTheChatOfTheUserNowLoggedIn() throws Exception {
		connected();
		String cy = signUp("cy@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", cy, "mobile", "5550102");
		HomeScreen cys = logIn("cy@example.com", "secret1");
		chatLoggedIn(cy);
		// A third user logs in and out first, so the app's chat session has to switch to the next
		// user.
		click(cys, R.id.logout);
		next(null);
		logIn("me@example.com", "secret1");
		chatLoggedIn(me);
		ChatTest.send(ChatTest.OTHER, ChatTest.chatId(me), "Are you free?");
		Notification notice = chatPush();
		assertEquals("New Message from Bob Day", text(notice));
		assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notice.defaults);
		// The sender's chat id is kept as pending while the notice is unread, and it is cleared
		// once the chat opens.
		assertEquals(Arrays.asList("" + ChatTest.chatId(bob)), Const.PUSH_QUICKBLOX_ID_DOT);
		ChatActivity chat = ChatTest.loaded(next(tap(notice)));
		assertEquals("Bob Day", text(chat, R.id.tv_name_frnd));
		assertEquals(Arrays.asList("them: Are you free?"), ChatTest.rows(chat));
		assertTrue(Const.PUSH_QUICKBLOX_ID_DOT.isEmpty());
		type(chat, R.id.messageEdit, "Yes");
		click(chat, R.id.chatSendButton);
		waitUntil(() -> ChatServer.EVENTS.size() == 1);
		// The reply is sent from the current user's chat id, not from the previous user's.
		assertEquals(ChatTest.chatId(me), ChatServer.MESSAGES.get(1).senderId);
		assertEquals(Integer.valueOf(ChatTest.chatId(me)), ChatServer.EVENTS.get(0).userId);
	}

	@Test
	public void aChatNoticeTappedAfterTheAppsProcessEndedOpensItsChatOnceLoggedIn() throws Exception {
		connected();
		Notification notice = chatPush();
		Const.PREF_USER_QUICBLOX_ID = "PREF_USER_QUICBLOX_ID"; // the process ends while the notice is shown
		Const.PREF_QUICKBLOX_CHAT_NAME = "PREF_QUICKBLOX_CHAT_NAME";
		logIn("me@example.com", "secret1");
		chatLoggedIn(me);
		ChatActivity chat = ChatTest.loaded(next(tap(notice)));
		assertEquals("Bob Day", text(chat, R.id.tv_name_frnd));
		// The chat partner's id is kept in the app's final list once the chat opens after the
		// fresh login.
		assertEquals(Arrays.asList(ChatTest.chatId(bob)), Const.final_lst);
	}

	@Test
	public void chatPushesAreSilentOnlyWhileAChatIsInFrontAndAnEmptyTypePostsNothing() throws Exception {
		connected();
		logIn("me@example.com", "secret1");
		chatLoggedIn(me);
		PushMessages opened = tap(chatPush());
		final Intent[] started = new Intent[1];
		// Polled because PushMessages starts the chat only after its own work is done.
		waitUntil(() -> (started[0] = shadowOf(opened).getNextStartedActivity()) != null);
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
		ChatTest.loaded(chat.get());
		// With a chat in front, a chat push posts no notice; after a pause or leaving through a
		// footer tab, it posts one again.
		assertNull(chatPush());
		chat.pause(); // the device's Home key
		assertEquals("New Message from Bob Day", text(chatPush()));
		chat.resume();
		assertNull(chatPush());
		FooterTest.tab(chat.get(), R.id.home_layout); // leaving the chat by a footer tab
		assertEquals("New Message from Bob Day", text(chatPush()));
		// A push with no type posts nothing.
		assertNull(push("message", "Hi", "msg_id", "3"));
	}

	@Test
	public void aMeetupPushKeepsItsIdAndTappingItShowsTheMeetupToAnswerAfterTheOutboxWasUsed() throws Exception {
		post("schedule_meetup.php", "os", "droid", "user_id", bob, "receiver_id", me, "interest_id", "11", "date",
				"2030-01-05", "time", "18:30", "venue", "Park", "msg", "Join us");
		post("schedule_meetup.php", "os", "droid", "user_id", me, "receiver_id", bob, "interest_id", "11", "date",
				"2030-01-06", "time", "12:15", "venue", "Hall", "msg", "Jam");
		// The first stored row is the meetup sent to this user, whose id the push carries.
		Store.Row row = Store.rows.get(0);
		MessageBroadcast messages = MessagesTest.loaded(FooterTest.tab(logIn("me@example.com", "secret1"), R.id.msg_layout));
		// The outbox is used first, so the push must still open the received meetup as its
		// receiver sees it.
		click(messages, R.id.tv_outbox_msg); // my own meetup, opened from the outbox
		MessagesTest.rows(messages, MessagesTest.LIST).get(0).findViewById(R.id.main_back).performClick();
		next(messages);
		Notification notice = push("type", "SM", "message", "Bob invites you to meet up", "msg_id", row.id);
		assertEquals("Bob invites you to meet up", text(notice));
		Context app = RuntimeEnvironment.getApplication();
		// The push's id and type are saved separately and read here together, so a row id of 5
		// would read "5SM".
		assertEquals(row.id + "SM", Pref.getValue(app, Const.PREF_MSG_ID, "") + Pref.getValue(app, Const.PREF_MSG_TYPE, ""));
		Popup_FirstMessageDetails popup = next(tap(notice));
		// The stored 18:30 is shown as 06:30PM.
		assertEquals(Arrays.asList("2030-01-05", "06:30PM", "Park", "Join us", "Bob"),
				Arrays.asList(text(popup, R.id.et_date), text(popup, R.id.et_time), text(popup, R.id.et_venue),
						text(popup, R.id.et_msg), text(popup, R.id.user_name)));
		assertTrue(shown(popup, R.id.layout_1));
		// Opening the meetup marks its row as reviewed.
		assertEquals("1", row.reviewed);
		assertTrue(shown(FooterTest.tab(popup, R.id.btn_send_response), R.id.tv_there));
	}

	@Test
	public void aConnectRequestPushOpensTheRequestToAnswer() throws Exception {
		post("send_connect_request.php", "os", "droid", "from_id", bob, "to_id", me, "interest_id", "11");
		logIn("me@example.com", "secret1");
		Notification notice = push("type", "CR", "message", "Connect Request from Bob", "msg_id", Store.rows.get(0).id);
		assertEquals("Connect Request from Bob", text(notice));
		Popup_RequestDialog popup = next(tap(notice));
		assertEquals("Bob", text(popup, R.id.tv_from));
		click(popup, R.id.btn_accept);
		waitUntil(popup::isFinishing);
		// Accepting stores status 1 between the two users.
		assertEquals("1", Store.status(me, bob));
	}

	@Test
	public void anActivityNoticeTappedAfterLogOutOpensNothing() throws Exception {
		post("send_connect_request.php", "os", "droid", "from_id", bob, "to_id", me, "interest_id", "11");
		HomeScreen home = logIn("me@example.com", "secret1");
		click(home, R.id.iv_menu);
		click(home, R.id.logout);
		next(null);
		PushMessages opened = tap(push("type", "CR", "message", "Connect Request from Bob", "msg_id", Store.rows.get(0).id));
		// With no logged-in user nothing loads: there is no progress bar, and after 300 ms and an
		// idle no screen has opened and the row is still unreviewed.
		assertFalse(shown(opened, R.id.progressBar));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(opened).getNextStartedActivity());
		assertEquals("0", Store.rows.get(0).reviewed);
	}
}
