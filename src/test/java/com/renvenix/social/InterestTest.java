package com.renvenix.social;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import DB.OfflineInterestDatabase;

import Utils.Const;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.social.activity.FindPeople;
import com.renvenix.social.activity.HomeScreen;
import com.renvenix.social.activity.ManageInterestActivity;
import com.renvenix.social.activity.Popup_Suggestions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;

import server.Store;

/** Manage interests from the home screen: pick from the catalogue, save, find people, suggest one. */
@Config(qualifiers = "h1200dp")
public class InterestTest extends AppTest {

	String id;

	/** Logs in a user with a mobile number who owns the given interests, and opens manage interests from home. */
	ManageInterestActivity manage(String... interests) throws Exception {
		id = signUp("me@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", id, "mobile", "5550100");
		if (interests.length > 0)
			post("manage_user_interest.php", "os", "droid", "user_id", id, "interest_id", String.join(",", interests));
		HomeScreen home = logIn("me@example.com", "secret1");
		click(home, R.id.tv_manage_interest);
		final ManageInterestActivity m = next(home);
		waitUntil(() -> m.getExpandableListView().getExpandableListAdapter() != null);
		return m;
	}

	/** Expands the group and returns the shown row of the named interest. */
	static View row(ManageInterestActivity m, int group, String name) throws Exception {
		ExpandableListView list = m.getExpandableListView();
		list.expandGroup(group);
		waitUntil(() -> true);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.lblListItem);
			if (t != null && t.getText().toString().equals(name))
				return list.getChildAt(i);
		}
		throw new AssertionError("no row " + name);
	}

	static boolean marked(View row) {
		ImageView mark = row.findViewById(R.id.iv_add_remove);
		return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.interest_2;
	}

	static List<String> shownInterests(HomeScreen home) throws Exception {
		waitUntil(() -> true);
		GridView grid = home.findViewById(R.id.gv_interest);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_int)).getText().toString());
		return names;
	}

	@Test
	public void addAndRemoveInterestsThenDone() throws Exception {
		ManageInterestActivity m = manage();
		assertEquals(5, m.getExpandableListView().getExpandableListAdapter().getGroupCount());
		assertFalse(marked(row(m, 0, "Cricket")));
		row(m, 0, "Cricket").performClick();
		row(m, 0, "Football").performClick();
		row(m, 2, "Street Food").performClick();
		click(m, R.id.iv_done);
		HomeScreen home = next(m);
		assertEquals(Arrays.asList("11", "12", "33"), new ArrayList<String>(Store.users.get(id).interests));
		assertEquals(Arrays.asList("Cricket", "Football", "Street Food"), shownInterests(home));

		click(home, R.id.tv_manage_interest);
		final ManageInterestActivity again = next(home);
		waitUntil(() -> again.getExpandableListView().getExpandableListAdapter() != null);
		assertTrue(marked(row(again, 0, "Football")));
		assertFalse(marked(row(again, 0, "Tennis")));
		row(again, 0, "Football").performClick();
		row(again, 1, "Guitar").performClick();
		click(again, R.id.iv_done);
		home = next(again);
		assertEquals(Arrays.asList("11", "33", "21"), new ArrayList<String>(Store.users.get(id).interests));
		assertEquals(Arrays.asList("Cricket", "Street Food", "Guitar"), shownInterests(home));

		click(home, R.id.tv_manage_interest);
		final ManageInterestActivity third = next(home);
		waitUntil(() -> third.getExpandableListView().getExpandableListAdapter() != null);
		row(third, 0, "Tennis").performClick();
		ConnectionTest.failOnce("get_user_interest.php");
		click(third, R.id.iv_done);
		assertEquals(Arrays.asList("Cricket", "Street Food", "Guitar"), shownInterests((HomeScreen) next(third)));
	}

	@Test
	public void saveAndFindPeople() throws Exception {
		ManageInterestActivity m = manage("11");
		assertTrue(marked(row(m, 0, "Cricket")));
		row(m, 3, "Hiking").performClick();
		click(m, R.id.tv_find_chum);
		FindPeople find = next(m);
		assertEquals(Arrays.asList("11", "41"), new ArrayList<String>(Store.users.get(id).interests));
		Spinner interests = find.findViewById(R.id.spr_interest);
		assertEquals(3, interests.getAdapter().getCount());
	}

	@Test
	public void findPeopleShowsWhileIWouldHaveAnInterestAndGoesStraightWithoutChanges() throws Exception {
		ManageInterestActivity m = manage("11");
		assertTrue(shown(m, R.id.tv_find_chum));
		row(m, 0, "Cricket").performClick();
		assertFalse(shown(m, R.id.tv_find_chum));
		assertTrue(shown(m, R.id.iv_done));
		row(m, 0, "Tennis").performClick();
		assertTrue(shown(m, R.id.tv_find_chum));
		row(m, 0, "Cricket").performClick();
		row(m, 0, "Tennis").performClick();
		assertFalse(shown(m, R.id.iv_done));
		click(m, R.id.tv_find_chum);
		assertTrue(next(m) instanceof FindPeople);
		assertEquals(Arrays.asList("11"), new ArrayList<String>(Store.users.get(id).interests));
	}

	@Test
	public void aFailedSaveAlertsAndKeepsMyInterests() throws Exception {
		ManageInterestActivity m = manage("11");
		row(m, 1, "Guitar").performClick();
		row(m, 0, "Cricket").performClick();
		for (int i = 0; i < 2; i++) {
			Map<String, String> sent = ConnectionTest.failOnce("manage_user_interest.php");
			click(m, R.id.iv_done);
			assertEquals(Const.alertList.get("something_went_wrong"), alert());
			assertEquals(",21,11 ,1,0", sent.get("interest_id") + " " + sent.get("action_id"));
		}
		Store.users.remove(id);
		click(m, R.id.iv_done);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		assertNull(shadowOf(m).getNextStartedActivity());
		assertEquals(1, new OfflineInterestDatabase(m).getAllContacts().size());
	}

	@Test
	public void suggestANewInterest() throws Exception {
		ManageInterestActivity m = manage();
		click(m, R.id.suggsetion_txt);
		Popup_Suggestions popup = next(m);
		Spinner type = popup.findViewById(R.id.spr_suggestion_type);
		assertEquals("Add Interest Suggestion", type.getSelectedItem());
		assertFalse(type.isEnabled());
		click(popup, R.id.btn_send_request);
		assertEquals(Const.alertList.get("enter_short_msg"), alert());
		type(popup, R.id.et_msg, "Board games");
		click(popup, R.id.btn_send_request);
		assertEquals("Thank you for your Suggestion.", alert());
		Store.Suggestion s = Store.suggestions.get(0);
		assertEquals(id + "|Add Interest Suggestion|Board games", s.userId + "|" + s.type + "|" + s.message);
	}
}
