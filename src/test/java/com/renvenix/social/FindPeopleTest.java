/*
 * Drives the Find People flow end to end against the backend: the static helpers create users
 * through the same endpoints the app calls, point the shadowed GPS at a spot, and walk the home
 * screen, the filter screen, the map screen and the results screen. Each test first calls me(),
 * which also empties the shared result list in Const. It then adds nearby and distant people, and
 * asserts on map markers, info windows, list rows and alerts. Helpers such as loaded(), pick() and
 * select() wait for asynchronous loads before the next step, so steps must run in screen order.
 */
package com.renvenix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import Utils.Const;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renvenix.social.activity.BubblesOnMapActivity;
import com.renvenix.social.activity.FindLocationMapActivity;
import com.renvenix.social.activity.FindPeople;
import com.renvenix.social.activity.HomeScreen;
import com.renvenix.social.activity.UserDetailView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Finding people around me or in a chosen city, on the map or in a list, and opening one's profile. */
public class FindPeopleTest extends AppTest {

	/**
	 * Sent as the profile_pic value for anyone created with photo set to true; people created with
	 * photo false send an empty string instead.
	 */
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
	static final String SF = "United States/California/San Francisco", MYSURU = "India/Karnataka/Mysuru";

	/** Another user with a profile at a point of a place ("country/state/city"), and interests. */
	static String person(String name, String gender, String dob, String place, double lat, double lng,
			boolean photo, String... interests) throws Exception {
		String id = signUp(name.toLowerCase() + "@example.com", "secret1");
		// The place must have exactly three slash-separated parts; fewer make p[1] or p[2] throw.
		String[] p = place.split("/");
		post("edit_profile.php", "os", "droid", "user_id", id, "fn", name, "ln", "Doe", "gender", gender, "dob", dob,
				"country", p[0], "state", p[1], "city", p[2], "latitude", "" + lat, "longitude", "" + lng,
				"profile_pic", photo ? PNG : "");
		// Each varargs entry is posted as a separate interest_id, so a person with no interests
		// gets no interest rows at all.
		for (String interest : interests)
			post("manage_user_interest.php", "os", "droid", "user_id", id, "interest_id", interest);
		return id;
	}

	/** The birth date of someone of that age today. */
	static String age(int years) {
		// Subtracting one extra day puts the birthday just past, so the computed age is exactly
		// the given years and no test depends on today's date being a birthday.
		return LocalDate.now().minusYears(years).minusDays(1).toString();
	}

	/** Me, at a place, with Cricket and Football (the login fills the local interest list); the GPS at my point. */
	static void me(String place, double lat, double lng) throws Exception {
		String id = person("Me", "Male", age(36), place, lat, lng, false, "11", "12");
		post("edit_profile.php", "os", "droid", "user_id", id, "mobile", "5550100");
		// The GPS point matches the profile point, so distances from my position and from my saved
		// location agree.
		gps(true, lat, lng);
		// The result list is static and outlives a test, so it is emptied here before the next
		// search fills it.
		Const.find_renvenix_data.clear();
	}

	/**
	 * With on set to false, the last known location is still stored but the provider reports
	 * disabled, which is what triggers the turn-on-location alert.
	 */
	static void gps(boolean on, double lat, double lng) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		// The network provider is always turned off, so the GPS settings above are the only
		// location source the app can read.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	static HomeScreen home() throws Exception {
		return logIn("me@example.com", "secret1");
	}

	/** Taps Find People on the home screen. */
	static FindPeople findPeople(HomeScreen home) throws Exception {
		click(home, R.id.tv_find_people);
		return next(home);
	}

	/** Find People, then Current Location: the map screen. */
	static FindLocationMapActivity aroundMe() throws Exception {
		FindPeople find = findPeople(home());
		click(find, R.id.tv_curr);
		return next(find);
	}

	static GoogleMap map(Activity activity) {
		return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * Selects the item whose toString matches; if several match, the last match wins, and if none
	 * matches, waitUntil never succeeds.
	 */
	static void select(Activity activity, int spinner, String item) throws Exception {
		Spinner s = (Spinner) activity.findViewById(spinner);
		for (int i = 0; i < s.getCount(); i++)
			if (s.getItemAtPosition(i).toString().equals(item))
				s.setSelection(i);
		waitUntil(() -> s.getSelectedItem().toString().equals(item));
	}

	/** Drags a thumb of the age slider from one age to another. */
	static void slide(View bar, int from, int to) {
		// Maps an age onto the bar linearly with a 20-pixel margin on each side: age 14 falls at
		// x=20 and age 99 at width-20. For example, on a 440-pixel bar, age 25 falls at 20 +
		// 400*11/85 ≈ 71.8.
		float x0 = 20 + (bar.getWidth() - 40) * (from - 14) / 85f, x1 = 20 + (bar.getWidth() - 40) * (to - 14) / 85f;
		long t = SystemClock.uptimeMillis();
		// Down, move and up all share one timestamp and y=30. The down point picks which thumb
		// moves, so the from value must sit on the current position of that thumb.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 30, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, 30, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, 30, 0));
	}

	/** Waits for a screen's progress bar to go. */
	static <T extends Activity> T loaded(T activity) throws Exception {
		waitUntil(() -> !shown(activity, R.id.progressBarContainer));
		return activity;
	}

	/** Runs the search from the map screen and opens the results once loaded. */
	static BubblesOnMapActivity search(FindLocationMapActivity mapScreen) throws Exception {
		click(mapScreen, R.id.btn_search);
		return loaded(next(mapScreen));
	}

	/** The labels of the markers on the results map, sorted. */
	static List<String> names(BubblesOnMapActivity found) {
		// Each label is read by clicking its marker and inflating its info window. Sorting the
		// labels lets tests compare them without depending on the order of the markers.
		List<String> names = new ArrayList<String>();
		GoogleMap map = map(found);
		for (Marker m : map.getMarkers()) {
			map.clickMarker(m);
			names.add(((TextView) map.getInfoWindow().findViewById(R.id.marker_label)).getText().toString());
		}
		Collections.sort(names);
		return names;
	}

	/** Taps the item of a place list once it shows. */
	static void pick(Activity activity, int id, String item) throws Exception {
		ListView list = (ListView) activity.findViewById(id);
		waitUntil(() -> list.isShown() && list.getAdapter() != null);
		// Clicks every matching row, passing a null view, so the list's item-click listener must
		// not need the clicked view.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i).equals(item))
				list.performItemClick(null, i, i);
	}

	/** Types in the city field and waits for the cities that match. */
	static void city(FindPeople find, String text) throws Exception {
		type(find, R.id.spr_city, text);
		loaded(find);
	}

	/** Reverse geocoding answers with the place set here. */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		/**
		 * Static and shared by every Geocoder call, so it must be set before the map tap that
		 * triggers reverse geocoding. If it is left null, the method returns a list holding one
		 * null.
		 */
		static Address place;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			// Ignores the coordinates and max, so every tap resolves to the same place.
			return Collections.singletonList(place);
		}
	}

	static void assertAt(double lat, double lng, LatLng point) {
		// Compares both coordinates as one string so a failure shows the pair; the doubles must
		// match exactly, with no tolerance.
		assertEquals(lat + "," + lng, point.latitude + "," + point.longitude);
	}

	static ListView list(BubblesOnMapActivity found) {
		return (ListView) found.findViewById(R.id.new_totle_people_list);
	}

	static View row(BubblesOnMapActivity found, int i) {
		// Asks the adapter for a fresh view each time, so a row reflects any change made to the
		// data list since the last call.
		return list(found).getAdapter().getView(i, null, list(found));
	}

	@Test
	public void aroundMeShowsThePeopleNearMyPositionOnTheMap() throws Exception {
		me(SF, 37.7749, -122.4194);
		person("Ann", "Female", age(30), SF, 37.78, -122.41, true, "11");
		person("Bob", "Male", age(34), SF, 37.80, -122.44, false, "12");
		// Fay is about 50 miles from my point and must be left out, so the expected count is 2.
		person("Fay", "Female", age(30), SF, 37.3382, -121.8863, true, "11");
		FindLocationMapActivity mapScreen = aroundMe();
		GoogleMap map = map(mapScreen);
		assertAt(37.7749, -122.4194, map.getCameraPosition().target);
		// In current-location mode, a tap on the map must leave the marker at my GPS point;
		// compare the area-mode test, where a tap moves it.
		map.clickMap(new LatLng(37.0, -122.0));
		assertAt(37.7749, -122.4194, map.getMarkers().get(0).getPosition());
		BubblesOnMapActivity found = search(mapScreen);
		assertEquals("2 People Found", text(found, R.id.tv_lbl));
		assertEquals(Arrays.asList("Ann Doe", "Bob Doe"), names(found));
	}

	@Test
	public void theFiltersNarrowTheSearch() throws Exception {
		// Every other person matches Ann except for one trait: Bob is male, Cy is over the maximum
		// age, Gus is under the minimum, Dee has no photo, Eve has interest 12, and Fay lives
		// about 2.9 miles away, beyond 2 miles.
		me(SF, 37.7749, -122.4194);
		person("Ann", "Female", age(30), SF, 37.78, -122.41, true, "11");
		person("Bob", "Male", age(30), SF, 37.78, -122.41, true, "11");
		person("Cy", "Female", age(46), SF, 37.78, -122.41, true, "11");
		person("Gus", "Female", age(18), SF, 37.78, -122.41, true, "11");
		person("Dee", "Female", age(30), SF, 37.78, -122.41, false, "11");
		person("Eve", "Female", age(30), SF, 37.78, -122.41, true, "12");
		person("Fay", "Female", age(30), SF, 37.82, -122.42, true, "11");
		HomeScreen home = home();
		FindPeople find = findPeople(home);
		select(find, R.id.spr_interest, "Sports - Cricket");
		select(find, R.id.spr_gendr, "Female");
		select(find, R.id.spr_distance, "2 miles");
		click(find, R.id.chk_pro);
		// The first drag moves the lower thumb from 14 to 25; the second moves the upper thumb
		// from 37 to 40. The text check below confirms both drags.
		slide(find.findViewById(R.id.windowedseekbar), 14, 25);
		slide(find.findViewById(R.id.windowedseekbar), 37, 40);
		assertEquals("Age :- Min : 25  Max : 40", text(find, R.id.tv_min_max_age));
		click(find, R.id.tv_curr);
		BubblesOnMapActivity found = search(next(find));
		assertEquals(Arrays.asList("Ann Doe"), names(found));
		assertEquals("1 Person Found", text(found, R.id.tv_lbl));

		// Turning off GPS, then choosing Current Location again, must show the alert instead of
		// opening the map.
		gps(false, 0, 0);
		find = findPeople(home);
		click(find, R.id.tv_curr);
		assertEquals(Const.alertList.get("turn_on_location"), alert());
	}

	@Test
	public void inAChosenCityChecksThePlaceAndSearchesAroundTheCity() throws Exception {
		me("India/Karnataka/Bengaluru", 12.9716, 77.5946);
		person("Raj", "Male", age(31), MYSURU, 12.30, 76.64, true, "11");
		person("Sia", "Female", age(31), MYSURU, 12.42, 76.64, true, "11");
		person("Tom", "Male", age(31), "India/Karnataka/Bengaluru", 12.9716, 77.5946, true, "11");
		FindPeople find = findPeople(home());
		assertEquals("10 km", ((Spinner) find.findViewById(R.id.spr_distance)).getSelectedItem());
		click(find, R.id.tv_spec_loc);
		// Each missing or wrong field is checked in turn: no state, then no city, then a city that
		// is not among the matches. Each one yields its own alert.
		click(find, R.id.btn_getmyarea);
		assertEquals(Const.alertList.get("select_state"), alert());
		click(find, R.id.spr_country);
		pick(find, R.id.list_of_country, "India");
		click(find, R.id.spr_state);
		pick(find, R.id.list_of_state, "Karnataka");
		click(find, R.id.btn_getmyarea);
		assertEquals(Const.alertList.get("select_city"), alert());
		city(find, "Mysore");
		click(find, R.id.btn_getmyarea);
		assertEquals(Const.alertList.get("select_proper_city"), alert());
		// The city name must match one of the suggestions for the search to go ahead; the spelling
		// typed earlier was rejected.
		city(find, "Mysuru");
		click(find, R.id.btn_getmyarea);
		FindLocationMapActivity mapScreen = next(find);
		// The camera centres on the city's point, not on my GPS point. With the default radius of
		// 10 km, Raj, about 0.5 km away, is found, while Sia, about 14 km north, and Tom in
		// Bengaluru are not.
		assertAt(12.2958, 76.6394, map(mapScreen).getCameraPosition().target);
		BubblesOnMapActivity found = search(mapScreen);
		assertEquals(Arrays.asList("Raj Doe"), names(found));
		// The chosen city is also kept in shared static state.
		assertEquals("Mysuru", Const.PREF_FIND_CITY);
	}

	@Test
	@Config(shadows = PlaceGeocoder.class)
	public void aMapTapMovesTheSearchPointInAreaMode() throws Exception {
		me(SF, 37.7749, -122.4194);
		person("Ann", "Female", age(30), SF, 37.78, -122.41, true, "11");
		person("Fay", "Female", age(30), "United States/California/San Jose", 37.3382, -121.8863, true, "11");
		FindPeople find = findPeople(home());
		click(find, R.id.tv_spec_loc);
		click(find, R.id.spr_state);
		pick(find, R.id.list_of_state, "California");
		city(find, "San Jose");
		click(find, R.id.btn_getmyarea);
		FindLocationMapActivity mapScreen = next(find);
		// The shadow is set after the map screen opens but before the tap, because only the tap
		// triggers reverse geocoding.
		PlaceGeocoder.place = new Address(Locale.US);
		PlaceGeocoder.place.setLocality("San Francisco");
		PlaceGeocoder.place.setAdminArea("California");
		PlaceGeocoder.place.setCountryName("United States");
		map(mapScreen).clickMap(new LatLng(37.78, -122.40));
		// In area mode, the tap replaces the search marker rather than adding one. The geocoded
		// locality becomes the search city, so the search below finds Ann near the tap and not Fay
		// in San Jose.
		assertEquals(1, map(mapScreen).getMarkers().size());
		assertAt(37.78, -122.40, map(mapScreen).getMarkers().get(0).getPosition());
		assertEquals("San Francisco", Const.PREF_FIND_CITY);
		assertEquals(Arrays.asList("Ann Doe"), names(search(mapScreen)));
	}

	@Test
	public void manyShowAsAListOrOnTheMapAndNoneAsZeroResults() throws Exception {
		me(SF, 37.7749, -122.4194);
		person("Fay", "Female", age(30), SF, 37.3382, -121.8863, true, "11");
		HomeScreen home = home();
		FindPeople find = findPeople(home);
		click(find, R.id.tv_curr);
		BubblesOnMapActivity found = search(next(find));
		// Fay is the only other user and is far away, so the zero-results label and its message
		// are shown instead of a map.
		assertEquals("0 results to display", text(found, R.id.tv_lbl));
		assertTrue(shown(found, R.id.no_people_found_text));

		for (int i = 0; i < 11; i++)
			person("P" + (char) ('a' + i), "Female", age(30), SF, 37.78, -122.41 + i / 1000.0, true, "11");
		find = findPeople(home);
		click(find, R.id.tv_curr);
		found = search(next(find));
		assertEquals("11 People Found", text(found, R.id.tv_lbl));
		// With 11 results, the screen opens on the list view and hides the map container.
		assertTrue(list(found).isShown() && !shown(found, R.id.container));
		View row = row(found, 0);
		assertEquals("Pa Doe", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals("Female ( 30 Yr )", ((TextView) row.findViewById(R.id.tv_request_status)).getText().toString());
		// Pa sits about 0.35 miles north and 0.51 miles east of me, which gives 0.62 miles.
		assertEquals("0.62 MILES", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
		Const.find_renvenix_data.get(0).put("distance", "2.5");
		assertEquals("2.5 MILES", ((TextView) row(found, 0).findViewById(R.id.tv_date)).getText().toString());
		// Once the chosen distance is in km, the row treats the value as km and shows metres, so
		// 0.35 shows as 350 MTRS.
		Const.PREF_FIND_spn_distance = "1 km";
		Const.find_renvenix_data.get(0).put("distance", "0.35");
		assertEquals("350 MTRS", ((TextView) row(found, 0).findViewById(R.id.tv_date)).getText().toString());
		click(found, R.id.iv_of_map);
		loaded(found);
		assertTrue(shown(found, R.id.container) && !list(found).isShown());
		assertEquals(11, map(found).getMarkers().size());
		click(found, R.id.iv_of_list);
		// Switching to the list and back to the map must not duplicate markers, so the count stays
		// at 11.
		click(found, R.id.iv_of_map);
		loaded(found);
		assertEquals(11, map(found).getMarkers().size());
	}

	@Test
	public void aMarkersWindowOrAListRowOpensTheProfile() throws Exception {
		me(SF, 37.7749, -122.4194);
		String ann = person("Ann", "Female", age(30), SF, 37.78, -122.41, true, "11");
		BubblesOnMapActivity found = search(aroundMe());
		GoogleMap map = map(found);
		map.clickMarker(map.getMarkers().get(0));
		map.clickInfoWindow();
		UserDetailView profile = next(found);
		// The profile is opened with the tapped person's user id as the "id" extra. The list row
		// below must open the same profile.
		assertEquals(ann, profile.getIntent().getStringExtra("id"));
		click(found, R.id.iv_of_list);
		assertTrue(list(found).isShown());
		row(found, 0).findViewById(R.id.main_back).performClick();
		assertEquals(ann, next(found).getIntent().getStringExtra("id"));
	}
}
