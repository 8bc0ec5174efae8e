/*
 * Checks the footer tabs, the unread badges, the chat status and the home screen, from the login
 * through to the logout. The @Before method resets the static counters in Const and creates two
 * users, me and bob. Each test then sets up the backend state it needs with direct posts before
 * logging in. The tab() and next() helpers follow screens the plain way. The screen() helper
 * builds the started activity through a controller, so a test can pause, stop and resume it to act
 * out leaving the app and coming back.
 */
package com.renvenix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utils.Const;
import Utils.Pref;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.social.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** The footer tabs, the unread badges, the chat status and the home screen, from the login on. */
public class FooterTest extends AppTest {

	String me, bob;

	@Before
	public void users() throws Exception {
		// These counters and the dot list are static and outlive a test, so they are reset before
		// each one; the logout test later asserts the counters are "0" again.
		Const.PREF_USER_CR_UNREAD = "0";
		Const.PREF_USER_MSG_UNREAD = "0";
		Const.PUSH_QUICKBLOX_ID_DOT.clear();
		bob = signUp("bob@example.com", "secret1");
		me = signUp("me@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", me, "mobile", "5550100", "fn", "Me");
		post("edit_profile.php", "os", "droid", "user_id", bob, "mobile", "5550101", "fn", "Bob", "ln", "Lee");
	}

	/** Clicks a view (a tab, link or menu item) and opens the screen it starts. */
	static <T extends Activity> T tab(Activity from, int id) throws Exception {
		click(from, id);
		return next(from);
	}

	@Test
	public void footerTabsOpenTheirScreensFromEveryTabbedScreen() throws Exception {
		HomeScreen home = logIn("me@example.com", "secret1");
		assertTrue(tab(home, R.id.chat_layout) instanceof ManageConnection);
		assertTrue(tab(home, R.id.broadcast_layout) instanceof BroadcastActivity);
		assertTrue(tab(home, R.id.msg_layout) instanceof MessageBroadcast);
		ConnectRequest requests = tab(home, R.id.request_layout);
		assertTrue(tab(requests, R.id.home_layout) instanceof HomeScreen);
		assertTrue(tab(requests, R.id.chat_layout) instanceof ManageConnection);
		assertTrue(tab(requests, R.id.msg_layout) instanceof MessageBroadcast);
		BroadcastActivity broadcast = tab(requests, R.id.broadcast_layout);
		assertTrue(tab(broadcast, R.id.request_layout) instanceof ConnectRequest);
		assertTrue(tab(broadcast, R.id.msg_layout) instanceof MessageBroadcast);
		ManageConnection chat = tab(broadcast, R.id.chat_layout);
		assertTrue(tab(broadcast, R.id.home_layout) instanceof HomeScreen);
		assertTrue(tab(chat, R.id.broadcast_layout) instanceof BroadcastActivity);
		assertTrue(tab(chat, R.id.request_layout) instanceof ConnectRequest);
		assertTrue(tab(chat, R.id.home_layout) instanceof HomeScreen);
		MessageBroadcast messages = tab(chat, R.id.msg_layout);
		assertTrue(tab(messages, R.id.request_layout) instanceof ConnectRequest);
		assertTrue(tab(messages, R.id.home_layout) instanceof HomeScreen);
	}

	/** Clicks a view and opens the screen it starts, with its lifecycle in hand. */
	static ActivityController<?> screen(Activity from, int id) throws Exception {
		click(from, id);
		final Intent[] started = new Intent[1];
		// Polls until the click has started an activity and keeps the intent it captured. The
		// intent's component names the class to build, and setup() takes that activity through
		// create, start and resume.
		waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class),
				started[0]).setup();
	}

	static String label(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The first row of the list once it has one, as its adapter makes it. */
	static View row(Activity activity, int list) throws Exception {
		final ListView view = (ListView) activity.findViewById(list);
		// Waits for at least one item, since the adapter can be set before the rows arrive from
		// the backend.
		waitUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
		return view.getAdapter().getView(0, null, view);
	}

	@Test
	public void unreadBadgesShowTheUsersCountsFromLogInAndGoDownAsTheUserReadsUntilLogOut() throws Exception {
		// One connect request and two meetups from Bob should show as badges of 1 and 2.
		post("send_connect_request.php", "os", "droid", "from_id", bob, "to_id", me, "interest_id", "11");
		for (String venue : new String[] { "Park", "Pier" })
			post("schedule_meetup.php", "os", "droid", "user_id", bob, "receiver_id", me, "interest_id", "11", "date",
					"2030-01-05", "time", "18:30", "venue", venue, "msg", "Join us");
		// A pending id in the dot list makes the chat icon show h2_chat. Bob, logging in after the
		// logout, gets new_chat.
		Const.PUSH_QUICKBLOX_ID_DOT.add("7");
		final HomeScreen home = logIn("me@example.com", "secret1");
		waitUntil(() -> shown(home, R.id.dot_on_request_layout) && shown(home, R.id.dot_on_msg_layout));
		assertEquals("1 2", text(home, R.id.tv_dot_request) + " " + text(home, R.id.tv_dot_msg));
		assertEquals(R.drawable.h2_chat, shadowOf(home.findViewById(R.id.iv_chat1).getBackground()).getCreatedFromResId());

		final ConnectRequest requests = tab(home, R.id.request_layout);
		waitUntil(() -> text(requests, R.id.tv_dot_request).equals("1"));
		// Accepting the only request must hide the request badge.
		row(requests, R.id.list_of_connect_request).findViewById(R.id.btn_accept).performClick();
		waitUntil(() -> !shown(requests, R.id.dot_on_request_layout));

		ActivityController<?> messages = screen(requests, R.id.msg_layout);
		final Activity inbox = messages.get();
		waitUntil(() -> text(inbox, R.id.tv_dot_msg).equals("2"));
		row(inbox, R.id.list_of_message_broadcast).findViewById(R.id.user_image_new).performClick();
		// Tapping the photo opens the profile. The pause, stop, restart, start and resume calls
		// act out leaving the inbox and coming back. The badge stays at 2 until the message itself
		// is opened through main_back.
		messages.pause();
		Activity profile = next(inbox);
		messages.stop();
		profile.onBackPressed();
		messages.restart().start().resume();
		row(inbox, R.id.list_of_message_broadcast).findViewById(R.id.main_back).performClick();
		waitUntil(() -> text(inbox, R.id.tv_dot_msg).equals("1"));
		assertTrue(next(inbox) instanceof Popup_FirstMessageDetails);

		click(inbox, R.id.logout);
		next(null);
		// Logging out must zero both unread counters before the next user logs in.
		assertEquals("00", Const.PREF_USER_CR_UNREAD + Const.PREF_USER_MSG_UNREAD);
		HomeScreen bobs = logIn("bob@example.com", "secret1");
		assertEquals(R.drawable.new_chat, shadowOf(bobs.findViewById(R.id.iv_chat1).getBackground()).getCreatedFromResId());
	}

	/** My chat status as the backend keeps it and as a connection of mine sees it on my profile and in the list. */
	String status() throws Exception {
		// Joins the status from Bob's view of my profile with the status from his first
		// connection, so "11" means both sources report 1.
		return post("view_other_user_profile.php", "os", "droid", "user_id", bob, "other_user_id", me)
				.getJSONObject("data").getJSONObject("user_details").getString("chat_status")
				+ post("get_all_connection.php", "os", "droid", "user_id", bob).getJSONArray("connection")
						.getJSONObject(0).getString("chat_status");
	}

	void setStatus(final Activity screen, int item, final String status, int icon) throws Exception {
		click(screen, R.id.user_popup_layout);
		assertTrue(shown(screen, R.id.layout_of_user_status));
		click(screen, item);
		// Waits for the chosen value to be saved in preferences, then checks the backend copies
		// and the icon against it.
		waitUntil(() -> status.equals(Pref.getValue(screen, Const.PREF_USER_CHAT_STATUS_LIVE, "")));
		assertEquals(status + status, status());
		assertEquals(icon, shadowOf(((ImageView) screen.findViewById(R.id.user_status)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void chatStatusIsSetFromThePopupAndGoesAwayWhileTheAppIsLeft() throws Exception {
		post("send_connect_request.php", "os", "droid", "from_id", bob, "to_id", me, "interest_id", "11");
		post("send_connect_request_reply.php", "os", "droid", "from_id", me, "to_id", bob, "reply", "1");
		ActivityController<?> requests = screen(logIn("me@example.com", "secret1"), R.id.request_layout);
		// The connection is made before login, so the status can be read from Bob's connection
		// list; logging in must set it to 1.
		waitUntil(() -> status().equals("11"));
		setStatus(requests.get(), R.id.away_layout, "2", R.drawable.new_away);
		setStatus(requests.get(), R.id.offline_layout, "0", R.drawable.new_offline);
		setStatus(requests.get(), R.id.online_layout, "1", R.drawable.new_online);

		// The same check runs on two screens: pausing either one must report away (2) to the
		// backend, and resuming it must report online (1) again.
		for (ActivityController<?> left : new ActivityController<?>[] { requests, screen(requests.get(), R.id.home_layout) }) {
			left.pause();
			waitUntil(() -> status().equals("22"));
			left.resume();
			waitUntil(() -> status().equals("11"));
		}
	}

	@Test
	public void homeShowsMyInterestsAndConnections() throws Exception {
		post("send_connect_request.php", "os", "droid", "from_id", bob, "to_id", me, "interest_id", "11");
		post("send_connect_request_reply.php", "os", "droid", "from_id", me, "to_id", bob, "reply", "1");
		HomeScreen home = logIn("me@example.com", "secret1");
		final GridView connections = (GridView) home.findViewById(R.id.gv_connection);
		waitUntil(() -> connections.getAdapter() != null);
		// The grid holds one tile per connection plus a trailing VIEW ALL tile, so one connection
		// gives 2.
		assertEquals(2, connections.getAdapter().getCount());
		assertEquals("Bob", label(connections.getAdapter().getView(0, null, connections), R.id.user_connection_name));
		assertEquals("VIEW ALL", label(connections.getAdapter().getView(1, null, connections), R.id.user_connection_name));
		connections.performItemClick(null, 0, 0);
		assertEquals(bob, next(home).getIntent().getStringExtra("id"));
		connections.performItemClick(null, 1, 1);
		ManageConnection all = next(home);
		assertEquals("Bob Lee", label(row(all, R.id.lv_connection), R.id.tv_name));

		ManageInterestActivity interests = tab(home, R.id.tv_manage_interest);
		final ExpandableListView groups = (ExpandableListView) interests.findViewById(android.R.id.list);
		waitUntil(() -> groups.getExpandableListAdapter() != null);
		// Taps the first child of the first group, then Done. The home screen must list exactly
		// that one interest.
		groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).findViewById(R.id.relative).performClick();
		click(interests, R.id.iv_done);
		HomeScreen after = next(interests);
		GridView mine = (GridView) after.findViewById(R.id.gv_interest);
		assertEquals(1, mine.getAdapter().getCount());
		assertEquals("Cricket", label(mine.getAdapter().getView(0, null, mine), R.id.tv_int));
	}
}
