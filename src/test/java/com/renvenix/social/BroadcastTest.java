/*
 * Each test seeds users through the backend, each with a latitude, a broadcast flag and interests.
 * It then logs in as me and opens the broadcast form from the home screen. Helpers fill the
 * spinners, the time picker and the distance picker as taps would. The tests then check what the
 * backend stored in Store.posts and Store.rows, or the alerts and toasts the form raises.
 */
package com.renvenix.social;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Utils.Const;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.renvenix.social.activity.BroadcastActivity;
import com.renvenix.social.activity.HomeScreen;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Broadcast an activity to people nearby, from the footer's Broadcast tab. */
public class BroadcastTest extends AppTest {

	/**
	 * One day (86,400,000 ms) after class load, in the form the stored post uses; it is the
	 * expected date for date spinner position 1.
	 */
	static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
	String me;

	@Before
	public void people() throws Exception {
		// These counters are static, so they are reset here; otherwise a value left by an earlier
		// test would carry over.
		Const.PREF_USER_CR_UNREAD = "0";
		Const.PREF_USER_MSG_UNREAD = "0";
		me = user("me", "Me", "28.6139", "1", "11", "21");
	}

	/** A user in India at the given latitude (longitude 77.2090), with broadcasts allowed or not and interests. */
	static String user(String name, String first, String latitude, String allow, String... interests) throws Exception {
		String id = signUp(name + "@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", id, "mobile", "5550100", "fn", first, "country", "India",
				"latitude", latitude, "longitude", "77.2090", "allow_broadcast", allow);
		// Posts one interest per call, unlike ConnectionTest's user, which sends a comma-joined
		// list in a single call.
		for (String interest : interests)
			post("manage_user_interest.php", "os", "droid", "user_id", id, "interest_id", interest);
		return id;
	}

	BroadcastActivity open() throws Exception {
		HomeScreen home = logIn("me@example.com", "secret1");
		click(home, R.id.broadcast_layout);
		return next(home);
	}

	/** Picks an item of a spinner, as a tap on it would. */
	static void pick(Activity a, int spinner, int position) throws Exception {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// The always-true condition makes waitUntil idle the main looper once, so work the
		// selection queued, such as its listener, runs before the next step.
		waitUntil(() -> true);
	}

	/** Taps the time field and sets the time in the picker it opens. */
	static void pickTime(Activity a, int hour, int minute) {
		click(a, R.id.et_time);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A TimePickerDialog is an AlertDialog, so without this reset a later alert() would return
		// the picker instead of waiting for a real alert.
		ShadowAlertDialog.reset();
	}

	/** Opens the distance picker, turns it to the given entry and confirms. */
	static void pickDistance(BroadcastActivity a, int index) {
		click(a, R.id.spr_distance);
		assertTrue(shown(a, R.id.rl_piker));
		NumberPicker picker = a.findViewById(R.id.dis_pkr);
		// setValue alone does not call the change listener, so the test calls it directly, with 0
		// as the old value.
		picker.setValue(index);
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, index);
		click(a, R.id.btn_done);
	}

	@Test
	public void broadcastReachesPeopleNearbyWhoShareTheInterest() throws Exception {
		// Only ann should receive the broadcast. She is about 0.46 km north of me (0.0041 degrees
		// at about 111 km per degree), shares 11 and allows broadcasts. bob is about 5.1 km away,
		// beyond 2 km. cal is close but lacks 11. dan is close and has 11 but refuses broadcasts.
		String ann = user("ann", "Ann", "28.6180", "1", "11");
		user("bob", "Bob", "28.6600", "1", "11");
		user("cal", "Cal", "28.6140", "1", "12");
		user("dan", "Dan", "28.6141", "0", "11");
		BroadcastActivity b = open();
		assertTrue(shown(b, R.id.rl_main_reg));
		Spinner interests = b.findViewById(R.id.spr_interest);
		assertEquals("Sports - Cricket", interests.getAdapter().getItem(2));
		pick(b, R.id.spr_interest, 2);
		pick(b, R.id.spr_date, 1);
		pickTime(b, 18, 30);
		assertEquals("6 : 30 PM", text(b, R.id.et_time));
		type(b, R.id.et_venue, "Lodhi Garden");
		type(b, R.id.et_msg, "Net practice?");
		pickDistance(b, 2);
		assertEquals("2  km", text(b, R.id.spr_distance));
		click(b, R.id.btn_broadcast);
		waitUntil(() -> b.isFinishing());

		Store.Post p = Store.posts.get(0);
		// The time is stored in 24-hour form although the field shows 6 : 30 PM, and distance
		// entry 2 is stored as 2.0 km.
		assertEquals("BC|11|" + TOMORROW + "|18:30|Lodhi Garden|Net practice?|2.0 km",
				p.type + "|" + p.interest + "|" + p.date + "|" + p.time + "|" + p.venue + "|" + p.msg + "|" + p.distance);
		assertEquals(1, Store.rows.size());
		assertEquals(me + ">" + ann, Store.rows.get(0).sender + ">" + Store.rows.get(0).receiver);
	}

	@Test
	public void thePickedInterestIsSentWhenItsNameHoldsAnothersName() throws Exception {
		// The interest table is shared, so the rename is undone in finally, even when an assertion
		// fails.
		JSONObject cricket = Store.interests.get("11");
		cricket.put("cat_name", "Table Tennis");
		try {
			post("manage_user_interest.php", "os", "droid", "user_id", me, "interest_id", "13");
			user("ann", "Ann", "28.6180", "1", "11", "13");
			BroadcastActivity b = open();
			assertEquals("Sports - Table Tennis", ((Spinner) b.findViewById(R.id.spr_interest)).getAdapter().getItem(2));
			pick(b, R.id.spr_interest, 2);
			pick(b, R.id.spr_date, 1);
			pickTime(b, 18, 30);
			type(b, R.id.et_venue, "Club");
			type(b, R.id.et_msg, "Doubles?");
			pickDistance(b, 2);
			click(b, R.id.btn_broadcast);
			waitUntil(() -> b.isFinishing());
			// me now holds both 11 and 13 and 11 carries the other name, yet position 2 must still
			// send 11.
			assertEquals("11", Store.posts.get(0).interest);
		} finally {
			cricket.put("cat_name", "Cricket");
		}
	}

	@Test
	public void eachCheckAlertsAndAPastTimeTodayIsRefused() throws Exception {
		BroadcastActivity b = open();
		click(b, R.id.btn_broadcast);
		assertEquals(Const.alertList.get("enter_interest"), alert());
		pick(b, R.id.spr_interest, 1);
		click(b, R.id.btn_broadcast);
		assertEquals(Const.alertList.get("select_time"), alert());
		// Picking 00:00 today is in the past unless the clock reads exactly 00:00, so during that
		// one minute the check is skipped.
		if (!new SimpleDateFormat("HH:mm").format(new Date()).equals("00:00")) {
			pickTime(b, 0, 0);
			assertEquals("Please select future time.", ShadowToast.getTextOfLatestToast());
			assertEquals("", text(b, R.id.et_time));
		}
		// Date position 2 is a later day, so 00:05 is accepted; the hour shows in 12-hour form and
		// the minute unpadded, as 12 : 5 AM.
		pick(b, R.id.spr_date, 2);
		pickTime(b, 0, 5);
		assertEquals("12 : 5 AM", text(b, R.id.et_time));
		click(b, R.id.btn_broadcast);
		assertEquals(Const.alertList.get("select_venue"), alert());
		type(b, R.id.et_venue, "Lodhi Garden");
		click(b, R.id.btn_broadcast);
		assertEquals(Const.alertList.get("enter_short_msg"), alert());
		type(b, R.id.et_msg, "Jam session");
		click(b, R.id.btn_broadcast);
		assertEquals(Const.alertList.get("select_distance"), alert());
		pickDistance(b, 0);
		assertEquals("0.5  km", text(b, R.id.spr_distance));
		click(b, R.id.btn_broadcast);
		// No other user exists, so there are no recipients: the form stays open and no post is
		// stored.
		assertEquals("No users found", alert());
		assertFalse(b.isFinishing());
		assertTrue(Store.posts.isEmpty());
	}

	@Test
	public void theFormIsOffWhileMyProfileRefusesBroadcasts() throws Exception {
		post("edit_profile.php", "os", "droid", "user_id", me, "allow_broadcast", "0");
		BroadcastActivity b = open();
		assertTrue(shown(b, R.id.lbl2));
		assertFalse(shown(b, R.id.rl_main_reg));
		assertFalse(b.findViewById(R.id.btn_broadcast).isEnabled());
	}
}
