/*
 * Seeds users and connection records through the backend, then opens profiles, the requests tab
 * and the activity table as me. The tests compare the buttons and texts shown with the stored
 * record. Store.connect and Store.status find the single record for a pair, whichever user sent
 * it. Several helpers wait for the progress bar to vanish. failOnce makes one endpoint return a
 * page that is not JSON, so the error alerts and a retry right after can be tested.
 */
package com.renvenix.social;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import DB.OfflineUserViewDatabase;

import Utils.Const;
import Utils.Pref;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.social.activity.BroadcastActivity;
import com.renvenix.social.activity.ConnectRequest;
import com.renvenix.social.activity.FindPeople;
import com.renvenix.social.activity.HomeScreen;
import com.renvenix.social.activity.MainActivity;
import com.renvenix.social.activity.ManageConnection;
import com.renvenix.social.activity.Popup_RequestDialog;
import com.renvenix.social.activity.SentReceivedMessage;
import com.renvenix.social.activity.UserDetailView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;
import server.Endpoints;
import server.Store;

/** A person's profile and the connection jobs: view, request, answer, disconnect, block, the lists, call and text. */
public class ConnectionTest extends AppTest {

	String me, bob;

	/** Me (Ann Lee, Cricket) and Bob Day (Cricket and Guitar, lets his connections call him). */
	void seed() throws Exception {
		// me holds only interest 11 and bob holds 11 and 21, so Cricket is their one common
		// interest on the profile.
		me = user("me@example.com", "Ann", "Lee", "11");
		bob = user("bob@example.com", "Bob", "Day", "11,21");
		// With call_sms 1, a connection sees bob's number and the call and text buttons; the dob
		// gives the age checked later.
		post("edit_profile.php", "os", "droid", "user_id", bob, "gender", "Male", "dob", "1990-01-01", "city", "Pune",
				"state", "Maharashtra", "occupation", "Chef", "college", "COEP", "mobile", "5550123", "call_sms", "1");
	}

	static String user(String email, String first, String last, String interests) throws Exception {
		String id = signUp(email, "secret1");
		post("edit_profile.php", "os", "droid", "user_id", id, "mobile", "5550100", "fn", first, "ln", last);
		// All interests go in one call as a comma-joined list, e.g. "11,21".
		post("manage_user_interest.php", "os", "droid", "user_id", id, "interest_id", interests);
		return id;
	}

	static void request(String from, String to) throws Exception {
		post("send_connect_request.php", "from_id", from, "to_id", to, "interest_id", "11");
	}

	static void reply(String from, String to, String reply) throws Exception {
		post("send_connect_request_reply.php", "from_id", from, "to_id", to, "reply", reply);
	}

	/** Who sent the stored request between me and Bob, and its status, e.g. "bob>1". */
	String status() {
		Store.Connect c = Store.connect(me, bob);
		return c.from.equals(me) ? "me>" + c.status : "bob>" + c.status;
	}

	/** The screen, once its request is answered. */
	static <T extends Activity> T idle(final T screen) throws Exception {
		// If the screen has no progressBarContainer, shown returns false and this returns at once.
		waitUntil(() -> !shown(screen, R.id.progressBarContainer));
		return screen;
	}

	/** Opens the person's profile with the intent the people list builds. */
	static UserDetailView profile(Activity from, String id) throws Exception {
		return idle(open(new Intent(from, UserDetailView.class).putExtra("id", id)));
	}

	/** The shown connection buttons, e.g. "DISCONNECT BLOCK". */
	static String buttons(UserDetailView p) {
		String s = "";
		for (int id : new int[] { R.id.btn_connection, R.id.btn_accept, R.id.btn_decline, R.id.btn_block })
			s += shown(p, id) ? (s.isEmpty() ? "" : " ") + text(p, id) : "";
		return s;
	}

	/** Taps the button, answers its are_u_sure question and waits for the profile to reload. */
	static void sure(UserDetailView p, int button, boolean yes) throws Exception {
		click(p, button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Const.alertList.get("are_u_sure"), shadowOf(dialog).getMessage().toString());
		// Resetting before the answer makes a later alert() wait for a new dialog instead of
		// returning this confirmation.
		ShadowAlertDialog.reset();
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(p);
	}

	/** The text of each row's view with the given id. */
	static String rows(ListView list, int id) {
		String s = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			s += (i == 0 ? "" : "|") + ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText();
		return s;
	}

	/** The interest names a sideways list shows. */
	static String interests(UserDetailView p, int id) {
		// The sideways list's first child is the row that holds one item per interest, each with
		// its own tv_int text.
		ViewGroup row = (ViewGroup) ((ViewGroup) p.findViewById(id)).getChildAt(0);
		String s = "";
		for (int i = 0; i < row.getChildCount(); i++)
			s += (i == 0 ? "" : "|") + ((TextView) row.getChildAt(i).findViewById(R.id.tv_int)).getText();
		return s;
	}

	/** Whether Picasso has put the loaded picture in the view (it hands results over after a delay). */
	static boolean picture(UserDetailView p, int id) throws Exception {
		final ImageView view = p.findViewById(id);
		waitUntil(() -> {
			// idleFor moves the main looper's clock forward 250 ms on each pass, so the delayed
			// handoff runs within a few passes; idling alone would not move time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			return view.getDrawable() != null;
		});
		// Any other drawable class makes this false, so a picture set by other code does not
		// count.
		return view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
	}

	static void logOut(final HomeScreen home) throws Exception {
		click(home, R.id.iv_menu);
		click(home, R.id.logout);
		assertTrue(next(home) instanceof MainActivity);
		assertEquals("", Pref.getValue(home, Const.PREF_LOGGED_IN, ""));
	}

	/** The home screen's strip of connections, once loaded. */
	static GridView strip(HomeScreen home) throws Exception {
		final GridView strip = home.findViewById(R.id.gv_connection);
		waitUntil(() -> strip.getAdapter() != null);
		return strip;
	}

	/** Taps the first connection on the home strip and returns their profile. */
	static UserDetailView fromStrip(HomeScreen home) throws Exception {
		strip(home).performItemClick(null, 0, 0);
		return idle((UserDetailView) next(home));
	}

	/** The endpoint's next answer is a page that is not JSON, as from a failing server; the map gets the form sent. */
	static Map<String, String> failOnce(String name) {
		Map<String, String> sent = new HashMap<String, String>();
		// Records the form sent, then registers the endpoints again on its first use, so only one
		// call fails and a retry right after reaches the normal endpoint.
		Backend.endpoint(name, form -> {
			sent.putAll(form);
			Endpoints.register();
			return "<html>502 Bad Gateway</html>";
		});
		return sent;
	}

	static ConnectRequest requestsTab(Activity from) throws Exception {
		click(from, R.id.request_layout);
		return idle((ConnectRequest) next(from));
	}

	@Test
	public void viewAConnectionsProfileFromTheHomeStrip() throws Exception {
		seed();
		request(bob, me);
		reply(me, bob, "1");
		UserDetailView p = fromStrip(logIn("me@example.com", "secret1"));
		assertEquals("Bob Day", text(p, R.id.tv_user_name));
		// The expected age is the plain year difference from 1990, e.g. 35 years later gives
		// "Male( 35Yr )".
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
		assertEquals("Male( " + age + "Yr )", text(p, R.id.tv_gender));
		assertEquals(Arrays.asList("Pune,Maharashtra", "Chef", "COEP", "5550123", "Common Interest", "All Interests"),
				Arrays.asList(text(p, R.id.tv_user_city), text(p, R.id.tv_bussiness), text(p, R.id.tv_college),
						text(p, R.id.tv_mobile), text(p, R.id.tv_common_intrested), text(p, R.id.tv_plan_fun)));
		assertEquals("Cricket", interests(p, R.id.lv_common_interest));
		assertEquals("Cricket|Guitar", interests(p, R.id.lv_all_interest));
		// The request and accept above made the two connected, so the profile offers DISCONNECT
		// and BLOCK rather than CONNECT.
		assertEquals("DISCONNECT BLOCK", buttons(p));
		assertTrue(shown(p, R.id.chat_layout) && shown(p, R.id.call_layout) && shown(p, R.id.sms_layout));
		assertTrue(picture(p, R.id.iv_user_profile) && picture(p, R.id.iv_user_cover));
	}

	@Test
	public void theNumberAndContactButtonsFollowTheConnectionAndTheSettings() throws Exception {
		seed();
		post("edit_profile.php", "os", "droid", "user_id", bob, "call_sms", "0", "chums_msgs", "1");
		HomeScreen home = logIn("me@example.com", "secret1");
		UserDetailView p = profile(home, bob);
		// The two are not connected and call_sms is 0, so the number is hidden; with chums_msgs 1
		// the chat button still shows.
		assertEquals("Not Shared", text(p, R.id.tv_mobile));
		assertTrue(shown(p, R.id.chat_layout));
		assertFalse(shown(p, R.id.call_layout) || shown(p, R.id.sms_layout));
		post("edit_profile.php", "os", "droid", "user_id", bob, "call_sms", "1");
		// Reply 3 from bob to me blocks me: even with call_sms back on, the number stays hidden
		// and the chat and call buttons go away.
		reply(bob, me, "3");
		p = profile(home, bob);
		assertEquals("Not Shared", text(p, R.id.tv_mobile));
		assertFalse(shown(p, R.id.chat_layout) || shown(p, R.id.call_layout));
	}

	@Test
	public void sendAConnectRequestAndTheOtherSeesItUnread() throws Exception {
		seed();
		HomeScreen home = logIn("me@example.com", "secret1");
		click(home, R.id.tv_find_people);
		FindPeople find = next(home);
		((Spinner) find.findViewById(R.id.spr_interest)).setSelection(1);
		// Selecting position 1 must set the static PREF_FIND_spn_interest_id to 11 before the
		// profile opens; the stored request below carries 11.
		waitUntil(() -> Const.PREF_FIND_spn_interest_id.equals("11"));
		UserDetailView p = profile(find, bob);
		assertEquals("CONNECT BLOCK", buttons(p));
		click(p, R.id.btn_connection);
		idle(p);
		assertEquals("REQUEST SENT", buttons(p));
		assertEquals("me>0", status());
		assertEquals("11", Store.connect(me, bob).interest);

		// Logs in as bob to check the receiving side: the unread dot on the broadcast screen
		// counts one request.
		logOut(home);
		home = logIn("bob@example.com", "secret1");
		click(home, R.id.broadcast_layout);
		final BroadcastActivity broadcast = next(home);
		waitUntil(() -> text(broadcast, R.id.tv_dot_request).equals("1"));
		assertTrue(shown(broadcast, R.id.dot_on_request_layout));
		ConnectRequest tab = requestsTab(broadcast);
		ListView list = tab.findViewById(R.id.list_of_connect_request);
		assertEquals("Connect Request from Ann", rows(list, R.id.tv_user_name));
		assertEquals("Request Pending", rows(list, R.id.tv_request_status));
		View row = list.getAdapter().getView(0, null, list).findViewById(R.id.main_back);
		assertEquals(0xD9000000, ((ColorDrawable) row.getBackground()).getColor());
	}

	@Test
	public void failedRequestsShowTheirAlerts() throws Exception {
		seed();
		HomeScreen home = logIn("me@example.com", "secret1");
		UserDetailView p = profile(home, bob);
		// bob's request arrives while my profile still shows CONNECT, so my tap meets a pending
		// request and the record stays bob's.
		request(bob, me); // meanwhile
		click(p, R.id.btn_connection);
		assertEquals("A connect request is already pending.", alert());
		assertEquals("bob>0", status());
		p = profile(home, bob);
		// With the user gone from Store.users, each later call about them is expected to fail with
		// something_went_wrong.
		Store.users.remove(bob);
		click(p, R.id.btn_accept);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		profile(home, bob);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		Store.users.remove(me);
		requestsTab(home);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
	}

	@Test
	public void requestsTabListsReceivedAndSentAndAnswersInTheList() throws Exception {
		seed();
		String cy = user("cy@example.com", "Cy", "Ray", "11"), dee = user("dee@example.com", "Dee", "Fox", "11");
		request(bob, me);
		request(cy, me);
		request(me, dee);
		for (Store.Row r : Store.rows)
			r.date = new java.util.GregorianCalendar(2030, 0, r.sender.equals(cy) ? 5 : 4, 12, 30).getTimeInMillis();
		// Preset as if the broadcast tab had loaded two unread requests; accepting one must bring
		// the count to 1.
		Const.PREF_USER_CR_UNREAD = "2"; // as the broadcast tab loads it
		ConnectRequest tab = requestsTab(logIn("me@example.com", "secret1"));
		ListView list = tab.findViewById(R.id.list_of_connect_request);
		assertEquals("Connect Request from Cy|Connect Request from Bob", rows(list, R.id.tv_user_name));
		assertEquals("05-01-2030|04-01-2030 12:30 PM|12:30 PM", rows(list, R.id.tv_date) + " " + rows(list, R.id.tv_time));
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.layout_main).performClick();
		assertTrue(row.findViewById(R.id.accept_reject_layoyt).getVisibility() == View.VISIBLE);
		failOnce("send_connect_request_reply.php");
		row.findViewById(R.id.btn_accept).performClick();
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		// The failed reply left the request pending, so the retry below accepts the same row.
		assertEquals("0", Store.status(me, cy));
		row.findViewById(R.id.btn_accept).performClick();
		idle(tab);
		waitUntil(() -> Const.PREF_USER_CR_UNREAD.equals("1"));
		assertEquals("1", Store.status(me, cy));
		assertEquals("1", text(tab, R.id.tv_dot_request));
		final ListView after = tab.findViewById(R.id.list_of_connect_request);
		assertEquals("Request Accepted|Request Pending", rows(after, R.id.tv_request_status));
		after.getAdapter().getView(1, null, after).findViewById(R.id.btn_reject).performClick();
		waitUntil(() -> rows(after, R.id.tv_request_status).equals("Request Accepted|Request Rejected"));
		assertEquals("bob>2", status());
		// The sent list checked below shows this new request to bob as pending, while the received
		// list keeps his rejected one.
		request(me, bob); // my own request to Bob leaves his rejected one as it was
		// Going home and back builds the tab again, so the list shows the stored records rather
		// than the earlier in-place updates.
		tab = requestsTab(FooterTest.tab(tab, R.id.home_layout));
		ListView again = tab.findViewById(R.id.list_of_connect_request);
		assertEquals("Request Accepted|Request Rejected", rows(again, R.id.tv_request_status));
		click(tab, R.id.tv_sent_request);
		assertEquals("Connect Request to Bob|Connect Request to Dee", rows(again, R.id.tv_user_name));
		assertEquals("Request Pending|Request Pending", rows(again, R.id.tv_request_status));
	}

	@Test
	public void answerFromTheRequestsDetailPopup() throws Exception {
		seed();
		String cy = user("cy@example.com", "Cy", "Ray", "11");
		request(bob, me);
		request(cy, me);
		SentReceivedMessage.FORM_SENT_RECEVED = "0";
		HomeScreen home = logIn("me@example.com", "secret1");
		click(home, R.id.tv_activity);
		final SentReceivedMessage table = next(home);
		final ListView list = table.findViewById(R.id.list_data);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Row 1 is bob's request and row 0 is cy's, as the sender names in the popups confirm.
		list.getAdapter().getView(1, null, list).findViewById(R.id.table_view).performClick();
		Popup_RequestDialog popup = next(table);
		assertEquals("Bob", text(popup, R.id.tv_from));
		assertTrue(shown(popup, R.id.btn_layout));
		failOnce("send_connect_request_reply.php");
		click(popup, R.id.btn_accept);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		// On a failed reply the popup stays open and the record stays pending, so the same button
		// can be tapped again.
		assertFalse(popup.isFinishing());
		assertEquals("bob>0", status());
		click(popup, R.id.btn_accept);
		waitUntil(popup::isFinishing);
		assertEquals("bob>1", status());
		list.getAdapter().getView(0, null, list).findViewById(R.id.table_view).performClick();
		popup = next(table);
		assertEquals("Cy", text(popup, R.id.tv_from));
		click(popup, R.id.btn_decline);
		waitUntil(popup::isFinishing);
		assertEquals("2", Store.status(me, cy));
		// Answering changed the two existing records and added no new one.
		assertEquals(2, Store.connects.size());
	}

	@Test
	public void acceptDisconnectBlockAndUnblockFromTheProfile() throws Exception {
		seed();
		request(bob, me);
		ConnectRequest tab = requestsTab(logIn("me@example.com", "secret1"));
		ListView list = tab.findViewById(R.id.list_of_connect_request);
		list.getAdapter().getView(0, null, list).findViewById(R.id.user_image_new).performClick();
		UserDetailView p = idle((UserDetailView) next(tab));
		assertEquals("ACCEPT DECLINE", buttons(p));
		click(p, R.id.btn_accept);
		idle(p);
		assertEquals("bob>1", status());
		assertEquals("Connected: DISCONNECT BLOCK", text(p, R.id.tv_community) + ": " + buttons(p));
		// Answering no leaves the record unchanged. Answering yes on the same button, now labelled
		// DISCONNECT, makes the record mine with status 4.
		sure(p, R.id.btn_decline, false);
		assertEquals("bob>1", status());
		sure(p, R.id.btn_decline, true);
		assertEquals("me>4", status());
		assertEquals("CONNECT BLOCK", buttons(p));
		sure(p, R.id.btn_block, true);
		assertEquals("me>3", status());
		assertEquals("UNBLOCK", buttons(p));
		// With the record blocked, the block button reads UNBLOCK, and the same confirmation gives
		// status 5 and CONNECT again.
		sure(p, R.id.btn_block, true);
		assertEquals("me>5", status());
		assertEquals("Connect: CONNECT BLOCK", text(p, R.id.tv_community) + ": " + buttons(p));
	}

	@Test
	public void declineAPendingRequestAndBeingBlocked() throws Exception {
		seed();
		request(bob, me);
		HomeScreen home = logIn("me@example.com", "secret1");
		UserDetailView p = profile(home, bob);
		sure(p, R.id.btn_decline, true);
		assertEquals("bob>2", status());
		assertEquals("CONNECT BLOCK", buttons(p));
		reply(bob, me, "3");
		p = profile(home, bob);
		assertEquals("BLOCKED", buttons(p));
		click(p, R.id.btn_block);
		// Once bob has blocked me the button reads BLOCKED, and tapping it asks no question.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void connectionsShowOnTheHomeStripAndInTheChatTab() throws Exception {
		seed();
		String cy = user("cy@example.com", "Cy", "Ray", "11");
		request(bob, me);
		reply(me, bob, "1");
		request(me, cy);
		reply(cy, me, "1");
		HomeScreen home = logIn("me@example.com", "secret1");
		GridView strip = strip(home);
		// The strip holds one item more than the two connections; tapping index 2, past them,
		// opens the chat tab's connection list.
		assertEquals(3, strip.getAdapter().getCount());
		strip.performItemClick(null, 2, 0);
		final ManageConnection tab = next(home);
		final ListView list = tab.findViewById(R.id.lv_connection);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("Bob Day|Cy Ray", rows(list, R.id.tv_name));
		logOut(home);
		// Logging out must also empty the offline contacts database.
		assertTrue(new OfflineUserViewDatabase(home).getAllContacts().isEmpty());
	}

	@Test
	public void callOrTextAConnection() throws Exception {
		seed();
		request(me, bob);
		reply(bob, me, "1");
		// CALL_PHONE is granted before the tap so that the call button starts the ACTION_CALL
		// checked below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		UserDetailView p = fromStrip(logIn("me@example.com", "secret1"));
		click(p, R.id.call_layout);
		Intent call = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:5550123", call.getAction() + " " + call.getData());
		click(p, R.id.sms_layout);
		Intent sms = shadowOf(p).getNextStartedActivity();
		// Both intents carry the mobile number set in seed, which is shared because bob is
		// connected and has call_sms 1.
		assertEquals(Intent.ACTION_VIEW + " sms:5550123", sms.getAction() + " " + sms.getData());
	}
}
