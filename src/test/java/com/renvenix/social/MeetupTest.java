package com.renvenix.social;

import static com.renvenix.social.BroadcastTest.TOMORROW;
import static com.renvenix.social.BroadcastTest.pick;
import static com.renvenix.social.BroadcastTest.pickTime;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Utils.Const;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.social.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;
import server.Store;

/** Schedule a meetup with connections from the home screen, answer it, propose a new time, see who is coming. */
public class MeetupTest extends AppTest {

	String me, ann, bob, cal;

	/** Me (Sports and Music), connected to Ann and Bob (Cricket) and Cal (Tennis); Dan likes Cricket but is no connection. */
	@Before
	public void people() throws Exception {
		Const.PREF_USER_CR_UNREAD = "0";
		Const.PREF_USER_MSG_UNREAD = "0";
		me = user("me", "Me", "11", "21");
		ann = user("ann", "Ann", "11");
		bob = user("bob", "Bob", "11");
		cal = user("cal", "Cal", "13");
		user("dan", "Dan", "11");
		for (String other : new String[] { ann, bob, cal }) {
			post("send_connect_request.php", "os", "droid", "from_id", other, "to_id", me, "interest_id", "11");
			post("send_connect_request_reply.php", "os", "droid", "from_id", me, "to_id", other, "reply", "1");
		}
	}

	static String user(String name, String first, String... interests) throws Exception {
		String id = signUp(name + "@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", id, "mobile", "5550100", "fn", first, "ln", "Roy");
		for (String interest : interests)
			post("manage_user_interest.php", "os", "droid", "user_id", id, "interest_id", interest);
		return id;
	}

	/** A row of a list as the list draws it. */
	static View row(ListView list, int position) throws Exception {
		waitUntil(() -> list.getAdapter() != null);
		return list.getAdapter().getView(position, null, list);
	}

	/** The interest name on a row. */
	static String name(View row) {
		return ((TextView) row.findViewById(R.id.tv_interset_name)).getText().toString();
	}

	/** Waits for an alert with the message and taps its OK. */
	static void ok(String message) throws Exception {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Logs in as the given user and opens the first inbox (or outbox) row's detail popup. */
	Popup_FirstMessageDetails detail(String name, boolean outbox) throws Exception {
		HomeScreen home = logIn(name + "@example.com", "secret1");
		click(home, R.id.msg_layout);
		MessageBroadcast messages = next(home);
		ListView list = messages.findViewById(R.id.list_of_message_broadcast);
		waitUntil(() -> list.getAdapter() != null || shown(messages, R.id.tv_label));
		if (outbox)
			click(messages, R.id.tv_outbox_msg);
		row(list, 0).findViewById(R.id.main_back).performClick();
		return next(messages);
	}

	/** Me, scheduling a Cricket meetup with Ann and Bob through the backend. */
	void scheduled() throws Exception {
		post("schedule_meetup.php", "os", "droid", "user_id", me, "interest_id", "11", "date", TOMORROW, "time", "19:00",
				"venue", "Oval", "msg", "Nets at 7", "receiver_id", ann + "," + bob);
	}

	static String replies() {
		StringBuilder s = new StringBuilder();
		for (Store.Reply r : Store.replies)
			s.append(r.receiver).append(':').append(r.join).append(' ');
		return s.toString().trim();
	}

	@Test
	public void scheduleAMeetupWithConnectionsWhoShareTheInterest() throws Exception {
		HomeScreen home = logIn("me@example.com", "secret1");
		click(home, R.id.tv_meetup);
		SchedualMeetUp pickInterest = next(home);
		pick(pickInterest, R.id.spn_interest, 1);
		ListView interests = pickInterest.findViewById(R.id.lv_parent_interest);
		assertEquals("Guitar", name(row(interests, 0)));
		row(interests, 0).findViewById(R.id.main).performClick();
		waitUntil(() -> shown(pickInterest, R.id.tv_enjoy));
		assertEquals("You have no Connections for this Interest", text(pickInterest, R.id.tv_enjoy));
		assertFalse(shown(pickInterest, R.id.tv_next));

		pick(pickInterest, R.id.spn_interest, 2);
		row(interests, 0).findViewById(R.id.main).performClick();
		waitUntil(() -> shown(pickInterest, R.id.tv_next));
		click(pickInterest, R.id.tv_next);
		SendSchedualMeetup send = next(pickInterest);
		assertEquals("11", send.getIntent().getStringExtra("INTEREST_ID"));

		click(send, R.id.btn_select_chums);
		assertTrue(shown(send, R.id.list_gone));
		ListView chums = send.findViewById(R.id.lv_schedual);
		waitUntil(() -> chums.getAdapter() != null);
		assertEquals(2, chums.getAdapter().getCount());
		type(send, R.id.edt_number, "bo");
		waitUntil(() -> chums.getAdapter().getCount() == 1);
		View bobsRow = row(chums, 0);
		bobsRow.findViewById(R.id.checkbox).performClick();
		type(send, R.id.edt_number, "");
		waitUntil(() -> chums.getAdapter().getCount() == 2);
		chums.getAdapter().getView(0, bobsRow, chums).findViewById(R.id.checkbox).performClick(); // the row reused
		click(send, R.id.btn_done);
		assertFalse(shown(send, R.id.list_gone));
		pick(send, R.id.spr_date, 1);
		pickTime(send, 19, 0);
		type(send, R.id.et_venue, "Oval");
		type(send, R.id.et_msg, "Nets at 7");
		click(send, R.id.btn_send_request);
		ok("Request Sent.");
		waitUntil(() -> send.isFinishing());

		Store.Post p = Store.posts.get(0);
		assertEquals("SM|" + me + "|11|" + TOMORROW + "|19:00|Oval|Nets at 7",
				p.type + "|" + p.sender + "|" + p.interest + "|" + p.date + "|" + p.time + "|" + p.venue + "|" + p.msg);
		assertEquals(bob + "," + ann, Store.rows.get(Store.rows.size() - 2).receiver + "," + Store.rows.get(Store.rows.size() - 1).receiver);
	}

	@Test
	public void sendingAMeetupChecksEachField() throws Exception {
		HomeScreen home = logIn("me@example.com", "secret1");
		click(home, R.id.tv_meetup);
		SchedualMeetUp pickInterest = next(home);
		pick(pickInterest, R.id.spn_interest, 2);
		row(pickInterest.findViewById(R.id.lv_parent_interest), 0).findViewById(R.id.main).performClick();
		waitUntil(() -> shown(pickInterest, R.id.tv_next));
		click(pickInterest, R.id.tv_next);
		SendSchedualMeetup send = next(pickInterest);
		ListView chums = send.findViewById(R.id.lv_schedual);
		click(send, R.id.btn_send_request);
		assertEquals(Const.alertList.get("sel_chums"), alert());
		((CheckBox) row(chums, 1).findViewById(R.id.checkbox)).setChecked(true);
		click(send, R.id.btn_send_request);
		assertEquals(Const.alertList.get("select_time"), alert());
		pick(send, R.id.spr_date, 3);
		pickTime(send, 9, 5);
		assertEquals("9 : 5 AM", text(send, R.id.et_time));
		click(send, R.id.btn_send_request);
		assertEquals(Const.alertList.get("select_venue"), alert());
		type(send, R.id.et_venue, "Oval");
		click(send, R.id.btn_send_request);
		assertEquals(Const.alertList.get("enter_short_msg"), alert());
		type(send, R.id.et_msg, "Nets");
		ConnectionTest.failOnce("schedule_meetup.php");
		click(send, R.id.btn_send_request);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		Store.User gone = Store.users.remove(bob);
		click(send, R.id.btn_send_request);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		assertTrue(Store.posts.isEmpty());
		Store.users.put(bob, gone);
		type(send, R.id.et_venue, "Café Москва");
		click(send, R.id.btn_send_request);
		assertEquals("Request Sent.", alert());
		assertEquals("09:05|Café Москва", Store.posts.get(0).time + "|" + Store.posts.get(0).venue);

		Backend.endpoint("get_interest_connection.php", form -> "Bad Gateway");
		click(pickInterest, R.id.tv_next);
		SendSchedualMeetup again = next(pickInterest);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		assertFalse(shown(again, R.id.tv_no_connection));
		row(pickInterest.findViewById(R.id.lv_parent_interest), 0).findViewById(R.id.main).performClick();
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		assertFalse(shown(pickInterest, R.id.tv_enjoy));
	}

	@Test
	public void answerAMeetupIWillBeThere() throws Exception {
		scheduled();
		Popup_FirstMessageDetails detail = detail("ann", false);
		assertEquals("Nets at 7", text(detail, R.id.et_msg));
		assertEquals("07:00PM", text(detail, R.id.et_time));
		click(detail, R.id.btn_send_response);
		Popup_DefaultMessages answer = next(detail);
		assertEquals("Me", text(answer, R.id.user_name));
		assertFalse(shown(answer, R.id.tv_new_time));
		click(answer, R.id.user_name);
		assertEquals(me, shadowOf(answer).getNextStartedActivity().getStringExtra("id"));
		click(answer, R.id.tv_there);
		waitUntil(() -> answer.isFinishing());
		assertEquals(ann + ":1", replies());
		assertEquals("I'll be there!", Store.replies.get(0).msg);
	}

	@Test
	public void answerAMeetupCannotMakeIt() throws Exception {
		scheduled();
		Popup_FirstMessageDetails detail = detail("bob", false);
		click(detail, R.id.btn_send_response);
		Popup_DefaultMessages answer = next(detail);
		Store.Post meetup = Store.posts.remove(0);
		click(answer, R.id.tv_make);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		assertFalse(answer.isFinishing());
		Store.posts.add(meetup);
		ConnectionTest.failOnce("reply_sche_meeting.php");
		click(answer, R.id.tv_make);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		assertFalse(answer.isFinishing());
		click(answer, R.id.tv_make);
		waitUntil(() -> answer.isFinishing());
		assertEquals(bob + ":2", replies());
	}

	@Test
	public void theOrganiserProposesANewDayTimeAndVenue() throws Exception {
		scheduled();
		Popup_FirstMessageDetails detail = detail("me", true);
		click(detail, R.id.btn_send_response);
		Popup_DefaultMessages answer = next(detail);
		assertFalse(shown(answer, R.id.tv_there));
		click(answer, R.id.tv_new_time);
		Popup_MessageDetails propose = next(answer);
		click(propose, R.id.btn_send_request);
		assertEquals(Const.alertList.get("select_time"), alert());
		pick(propose, R.id.spr_date, 1);
		pickTime(propose, 20, 15);
		click(propose, R.id.btn_send_request);
		assertEquals(Const.alertList.get("select_venue"), alert());
		type(propose, R.id.et_venue, "Eden");
		click(propose, R.id.btn_send_request);
		assertEquals(Const.alertList.get("enter_short_msg"), alert());
		type(propose, R.id.et_msg, "Moved to 8:15");
		ConnectionTest.failOnce("reply_sche_meeting.php");
		click(propose, R.id.btn_send_request);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		assertFalse(propose.isFinishing());
		click(propose, R.id.btn_send_request);
		waitUntil(() -> propose.isFinishing());
		assertEquals(me + ":3", replies());
		Store.Post p = Store.posts.get(0);
		assertEquals(TOMORROW + "|20:15|Eden|Moved to 8:15", p.date + "|" + p.time + "|" + p.venue + "|" + p.msg);
	}

	@Test
	public void seeWhoIsComing() throws Exception {
		post("schedule_meetup.php", "os", "droid", "user_id", me, "interest_id", "11", "date", TOMORROW, "time", "19:00",
				"venue", "Oval", "msg", "Nets at 7", "receiver_id", ann + "," + bob + "," + cal);
		String[] ids = Store.rows.stream().filter(r -> r.type.equals("SM")).map(r -> r.id).toArray(String[]::new);
		post("reply_sche_meeting.php", "os", "droid", "receiver_id", ann, "id", ids[0], "activit_id", "1", "join", "1");
		post("reply_sche_meeting.php", "os", "droid", "receiver_id", bob, "id", ids[1], "activit_id", "1", "join", "2");
		post("reply_sche_meeting.php", "os", "droid", "receiver_id", cal, "id", ids[2], "activit_id", "1", "join", "3",
				"date", TOMORROW, "time", "21:00", "venue", "Eden", "msg", "Later?");
		Popup_FirstMessageDetails detail = detail("me", true);
		click(detail, R.id.btn_view_response);
		Popup_ViewMessageDetails who = next(detail);
		waitUntil(() -> !text(who, R.id.et_vanue).isEmpty());
		assertEquals("All(3)", text(who, R.id.text_all));
		assertEquals("(1)|(1)|(1)", text(who, R.id.text_of_yes) + "|" + text(who, R.id.text_of_no) + "|"
				+ text(who, R.id.text_of_dess));
		assertEquals(TOMORROW + " 07:00PM", text(who, R.id.et_date));
		assertEquals("Oval", text(who, R.id.et_vanue));
		ListView list = who.findViewById(R.id.user_details_list);
		assertEquals("Cal Roy", ((TextView) row(list, 2).findViewById(R.id.chums_name)).getText().toString());
	}
}
