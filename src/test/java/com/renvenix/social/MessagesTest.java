package com.renvenix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utils.Const;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.social.activity.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import server.Store;

/** The Messages tab (inbox and outbox of broadcasts and meetups), their detail popups and the activity table. */
public class MessagesTest extends AppTest {

	static final int LIST = R.id.list_of_message_broadcast;

	String me, bob, ann, cy;

	String user(String name, String last, String interests) throws Exception {
		String id = signUp(name.toLowerCase() + "@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", id, "mobile", "555010" + id, "fn", name, "ln", last,
				"latitude", "51.5", "longitude", "-0.12", "country", "UK", "allow_broadcast", "1");
		post("manage_user_interest.php", "os", "droid", "user_id", id, "interest_id", interests);
		return id;
	}

	/** I got Cy's broadcast, Ann's meetup and Bob's request; I invited Bob and Ann and asked Cy to connect. */
	@Before
	public void seed() throws Exception {
		Const.PREF_USER_CR_UNREAD = "0";
		Const.PREF_USER_MSG_UNREAD = "0";
		Const.PUSH_QUICKBLOX_ID_DOT.clear();
		Const.PREF_INBOX_OR_OUTBOX = "0";
		SentReceivedMessage.FORM_SENT_RECEVED = "0";
		me = user("Me", "Day", "11,12,21,33");
		bob = user("Bob", "Lee", "11,21");
		ann = user("Ann", "Kay", "21,33");
		cy = user("Cy", "Orr", "12");
		post("user_send_broadcasting.php", "os", "droid", "user_id", cy, "interest_id", "12", "day", "2030-01-04",
				"time", "09:00", "venue", "Pitch", "short_msg", "Kick about", "distance", "1");
		post("schedule_meetup.php", "os", "droid", "user_id", ann, "receiver_id", me, "interest_id", "33", "date",
				"2030-01-05", "time", "18:30", "venue", "Market", "msg", "Join us");
		post("send_connect_request.php", "os", "droid", "from_id", bob, "to_id", me, "interest_id", "11");
		post("schedule_meetup.php", "os", "droid", "user_id", me, "receiver_id", bob + "," + ann, "interest_id", "21",
				"date", "2030-01-06", "time", "12:15", "venue", "Hall", "msg", "Jam");
		post("send_connect_request.php", "os", "droid", "from_id", me, "to_id", cy, "interest_id", "12");
		long day = new GregorianCalendar(2030, 0, 1, 12, 30).getTimeInMillis();
		for (Store.Row r : Store.rows)
			r.date = day += 86400000 + 60000;
	}

	static <T extends Activity> T tab(Activity from, int id) throws Exception {
		click(from, id);
		return next(from);
	}

	MessageBroadcast messages() throws Exception {
		return loaded(tab(logIn("me@example.com", "secret1"), R.id.msg_layout));
	}

	static <T extends Activity> T loaded(final T screen) throws Exception {
		waitUntil(() -> screen.findViewById(R.id.progressBarContainer).getVisibility() == View.GONE);
		return screen;
	}

	/** The rows of a list, as its adapter makes them. */
	static List<View> rows(Activity screen, int id) {
		ListView list = (ListView) screen.findViewById(id);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getView(i, null, list));
		return rows;
	}

	static List<String> column(Activity screen, int list, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(screen, list))
			texts.add(label(row, id));
		return texts;
	}

	static String label(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString().trim();
	}

	static int icon(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String detail(Popup_FirstMessageDetails popup) {
		return text(popup, R.id.et_date) + "|" + text(popup, R.id.et_time) + "|" + text(popup, R.id.et_venue) + "|"
				+ text(popup, R.id.et_msg);
	}

	static List<Object> items(Activity screen, int id) {
		ListView list = (ListView) screen.findViewById(id);
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			items.add(list.getAdapter().getItem(i));
		return items;
	}

	static boolean visible(View view, int id) {
		return view.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void inboxAndOutboxListNewestFirstWithUnreadMarked() throws Exception {
		MessageBroadcast messages = messages();
		List<View> inbox = rows(messages, LIST);
		assertEquals(Arrays.asList("Ann Kay", "Cy Orr"), column(messages, LIST, R.id.tv_user_name));
		assertEquals("Street Food|03-01-2030|12:32 PM", label(inbox.get(0), R.id.tv_intrest_type) + "|"
				+ label(inbox.get(0), R.id.tv_date) + "|" + label(inbox.get(0), R.id.tv_time));
		assertEquals(R.drawable.new_messages_box_schedule_meetups, icon(inbox.get(0), R.id.img_bc_sm));
		assertEquals(R.drawable.new_messages_box_broadcast, icon(inbox.get(1), R.id.img_bc_sm));
		assertTrue(visible(inbox.get(0), R.id.blut_dot) && visible(inbox.get(1), R.id.blut_dot));

		click(messages, R.id.tv_outbox_msg);
		View sent = rows(messages, LIST).get(0);
		assertEquals(1, rows(messages, LIST).size());
		assertEquals("Bob Lee|Guitar|+ 1 Other|12:34 PM", label(sent, R.id.tv_user_name) + "|"
				+ label(sent, R.id.tv_intrest_type) + "|" + label(sent, R.id.tv_user_other) + "|" + label(sent, R.id.tv_time));
	}

	@Test
	public void anEmptyBoxShowsItsLabelAndAFailedLoadAlerts() throws Exception {
		HomeScreen home = logIn("bob@example.com", "secret1");
		MessageBroadcast bobs = loaded(tab(home, R.id.msg_layout));
		assertEquals(Arrays.asList("Me Day"), column(bobs, LIST, R.id.tv_user_name));
		click(bobs, R.id.tv_outbox_msg);
		assertTrue(shown(bobs, R.id.tv_label) && !shown(bobs, LIST));
		Store.users.remove(bob);
		tab(home, R.id.msg_layout);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
	}

	@Test
	public void openingAReceivedItemMarksItReadAndShowsItsDetail() throws Exception {
		final BroadcastActivity broadcast = tab(logIn("me@example.com", "secret1"), R.id.broadcast_layout);
		waitUntil(() -> shown(broadcast, R.id.dot_on_msg_layout));
		final MessageBroadcast messages = loaded(tab(broadcast, R.id.msg_layout));
		assertEquals("2", text(messages, R.id.tv_dot_msg));
		rows(messages, LIST).get(0).findViewById(R.id.main_back).performClick();
		Popup_FirstMessageDetails meetup = next(messages);
		waitUntil(() -> text(messages, R.id.tv_dot_msg).equals("1"));
		assertEquals("1", Store.rows.get(1).reviewed);
		assertFalse(visible(rows(messages, LIST).get(0), R.id.blut_dot));

		assertEquals("2030-01-05|06:30PM|Market|Join us", detail(meetup));
		assertEquals("Ann", text(meetup, R.id.user_name));
		assertTrue(shown(meetup, R.id.layout_1) && shown(meetup, R.id.btn_send_response));
		assertTrue(shown(tab(meetup, R.id.btn_send_response), R.id.tv_there));
		assertTrue(tab(meetup, R.id.btn_view_response) instanceof Popup_ViewMessageDetails);
		assertEquals(ann, tab(meetup, R.id.user_name).getIntent().getStringExtra("id"));

		rows(messages, LIST).get(1).findViewById(R.id.main_back).performClick();
		Popup_FirstMessageDetails broadcastDetail = next(messages);
		waitUntil(() -> Const.PREF_USER_MSG_UNREAD.equals("0"));
		assertEquals("1", Store.rows.get(0).reviewed);
		assertEquals("2030-01-04|09:00AM|Pitch|Kick about", detail(broadcastDetail));
		assertEquals("Cy", text(broadcastDetail, R.id.user_name));
		assertFalse(shown(broadcastDetail, R.id.btn_send_response) || shown(broadcastDetail, R.id.btn_view_response));
	}

	@Test
	public void openingASentItemShowsItAsMineAndPlusOthersListsTheOtherReceivers() throws Exception {
		MessageBroadcast messages = messages();
		click(messages, R.id.tv_outbox_msg);
		View sent = rows(messages, LIST).get(0);
		sent.findViewById(R.id.tv_user_other).performClick();
		assertEquals(Arrays.asList("Ann Kay"), items(next(messages), R.id.other_people_list));
		sent.findViewById(R.id.main_back).performClick();
		Popup_FirstMessageDetails meetup = next(messages);
		assertEquals("2030-01-06|12:15PM|Hall|Jam", detail(meetup));
		assertFalse(shown(meetup, R.id.layout_1));
		assertTrue(shown(meetup, R.id.btn_view_response));
		assertTrue(shown(tab(meetup, R.id.btn_send_response), R.id.tv_new_time));
		assertEquals("0", Store.rows.get(3).reviewed);
	}

	@Test
	public void aSendersOrReceiversPictureOpensTheirProfile() throws Exception {
		MessageBroadcast messages = messages();
		rows(messages, LIST).get(0).findViewById(R.id.user_image_new).performClick();
		assertEquals(ann, next(messages).getIntent().getStringExtra("id"));
		click(messages, R.id.tv_outbox_msg);
		rows(messages, LIST).get(0).findViewById(R.id.user_image_new).performClick();
		assertEquals(bob, next(messages).getIntent().getStringExtra("id"));
	}

	@Test
	public void anItemGoneFromTheServerAlertsInsteadOfOpening() throws Exception {
		MessageBroadcast messages = messages();
		click(messages, R.id.tv_outbox_msg);
		View sent = rows(messages, LIST).get(0);
		click(messages, R.id.tv_inbox_msg);
		View received = rows(messages, LIST).get(0);
		Store.rows.clear();
		sent.findViewById(R.id.main_back).performClick();
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		received.findViewById(R.id.main_back).performClick();
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		assertNull(shadowOf(messages).getNextStartedActivity());
	}

	/** The activity table from the home screen's link, its received rows loaded. */
	SentReceivedMessage table() throws Exception {
		final SentReceivedMessage table = tab(logIn("me@example.com", "secret1"), R.id.tv_activity);
		waitUntil(() -> rows(table, R.id.list_data).size() == 3);
		return table;
	}

	static List<String> interests(Activity table) {
		return column(table, R.id.list_data, R.id.row_interest);
	}

	@Test
	public void activityTableShowsReceivedAndSentAndSortsBothWays() throws Exception {
		final SentReceivedMessage table = table();
		assertEquals(Arrays.asList("Bob", "Ann", "Cy"), column(table, R.id.list_data, R.id.row_sender));
		assertTrue(visible(rows(table, R.id.list_data).get(0), R.id.iv_unread_msg));
		int[] sorts = { R.id.date_time_sorting, R.id.row_interest_sorting, R.id.row_sender_sorting };
		String[][] orders = { { "Football", "Street Food", "Cricket" }, { "Cricket", "Street Food", "Football" },
				{ "Cricket", "Football", "Street Food" }, { "Street Food", "Football", "Cricket" },
				{ "Street Food", "Cricket", "Football" }, { "Football", "Cricket", "Street Food" } };
		for (int i = 0; i < orders.length; i++) {
			click(table, sorts[i / 2]);
			assertEquals(Arrays.asList(orders[i]), interests(table));
		}
		click(table, R.id.btn_sent);
		waitUntil(() -> rows(table, R.id.list_data).size() == 2);
		assertEquals(Arrays.asList("Cy", "Bob + 1 Other"), column(table, R.id.list_data, R.id.row_sender));
		click(table, R.id.row_sender_sorting);
		assertEquals(Arrays.asList("Guitar", "Football"), interests(table));
		click(table, R.id.row_sender_sorting);
		assertEquals(Arrays.asList("Football", "Guitar"), interests(table));

		click(table, R.id.btn_received);
		click(table, R.id.btn_received); // again, while the first load runs
		final boolean[] loaded = { false };
		AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded[0] = true); // runs once both loads are done
		waitUntil(() -> loaded[0]);
		waitUntil(() -> true); // and both have shown their rows
		assertEquals(Arrays.asList("Bob", "Ann", "Cy"), column(table, R.id.list_data, R.id.row_sender));
	}

	@Test
	public void activityTableRowsOpenTheirDetailInTheirOwnMode() throws Exception {
		final SentReceivedMessage table = table();
		rows(table, R.id.list_data).get(0).findViewById(R.id.table_view).performClick();
		Popup_RequestDialog request = next(table);
		assertEquals("Bob", text(request, R.id.tv_from));
		assertTrue(shown(request, R.id.btn_layout));

		click(table, R.id.btn_sent);
		waitUntil(() -> rows(table, R.id.list_data).size() == 2);
		View meetup = rows(table, R.id.list_data).get(1);
		meetup.findViewById(R.id.row_sender).performClick();
		assertEquals(Arrays.asList("Ann Kay"), items(next(table), R.id.other_people_list));
		meetup.findViewById(R.id.table_view).performClick();
		Popup_FirstMessageDetails mine = next(table);
		assertEquals("2030-01-06|12:15PM|Hall|Jam", detail(mine));
		assertFalse(shown(mine, R.id.layout_1));
		rows(table, R.id.list_data).get(0).findViewById(R.id.table_view).performClick();
		Popup_RequestDialog sentRequest = next(table);
		assertEquals("To :|Cy|Pending", text(sentRequest, R.id.tv_from_header) + "|" + text(sentRequest, R.id.tv_from)
				+ "|" + text(sentRequest, R.id.request_status));

		click(table, R.id.btn_received);
		waitUntil(() -> rows(table, R.id.list_data).size() == 3);
		rows(table, R.id.list_data).get(1).findViewById(R.id.table_view).performClick();
		Popup_FirstMessageDetails received = next(table);
		assertEquals("2030-01-05|06:30PM|Market|Join us", detail(received));
		assertTrue(shown(received, R.id.layout_1));
		assertEquals(ann, tab(received, R.id.user_name).getIntent().getStringExtra("id"));
	}

	@Test
	public void aTableRowGoneFromTheServerAlertsInsteadOfOpening() throws Exception {
		final SentReceivedMessage table = table();
		List<Store.Row> all = new ArrayList<Store.Row>(Store.rows);
		Store.rows.clear();
		rows(table, R.id.list_data).get(1).findViewById(R.id.table_view).performClick();
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		Store.rows.addAll(all);
		click(table, R.id.btn_sent);
		waitUntil(() -> rows(table, R.id.list_data).size() == 2);
		Store.rows.clear();
		rows(table, R.id.list_data).get(1).findViewById(R.id.table_view).performClick();
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		assertNull(shadowOf(table).getNextStartedActivity());
	}
}
