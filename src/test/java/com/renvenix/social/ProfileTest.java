/*
 * Drives the profile screens under Robolectric the way a user would: signing up or logging in
 * against the in-process backend, filling the three profile steps, then checking what the store
 * holds, what was uploaded and what another user's detail view shows. Each test reaches a screen
 * through the app (login screen, home screen or a started intent) and follows `next` from screen
 * to screen, with `click`, `type` and `waitUntil` from AppTest doing the work. The geocoder
 * shadow's static address list is shared by all tests and emptied before each one, so only a test
 * that sets addresses gets any. The helpers below wrap the date picker, list choices, picture
 * dialogs, activity results and alerts the steps need.
 */
package com.renvenix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utils.Const;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.renvenix.social.activity.EditProfileActivity;
import com.renvenix.social.activity.EditProfileFinal;
import com.renvenix.social.activity.EditProfileSecond;
import com.renvenix.social.activity.HomeScreen;
import com.renvenix.social.activity.MainActivity;
import com.renvenix.social.activity.SampleCirclesDefault;
import com.renvenix.social.activity.UserDetailView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import server.Backend;
import server.Store;

/** Creating and updating my profile in three steps, from the app's start; what others then see. */
@Config(shadows = ProfileTest.DeviceGeocoder.class)
public class ProfileTest extends AppTest {

	/** The device's geocoder: answers the addresses given (Robolectric's own waits 15 s on a name). */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		static List<Address> found = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			// Returns the list itself and ignores the coordinates and the limit.
			return found;
		}

		@Implementation
		protected List<Address> getFromLocationName(String name, int max, double a, double b, double c, double d) {
			return found;
		}
	}

	@Before
	public void noAddresses() {
		// Without this reset, the address set in the GPS test would answer lookups in any test
		// that runs after it.
		DeviceGeocoder.found = new ArrayList<Address>();
	}

	@Test
	public void stepOneStoresNameBirthGenderAndTheLocationPickedFromTheLists() throws Exception {
		location().setLocationEnabled(true); // on, but no fix yet
		location().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		EditProfileActivity step1 = signUpThroughTheLoginScreen();
		assertEquals("Create Profile", text(step1, R.id.txt_haeader));
		type(step1, R.id.et_fn, "Ann");
		type(step1, R.id.et_ln, "Lee");
		// Months count from 0, so 1995, 3, 2 is stored as 1995-04-02 below.
		pickDate(step1, 1995, 3, 2);
		((Spinner) step1.findViewById(R.id.spr_gender)).setSelection(2);
		// Country and state are chosen from lists that the field opens, not typed.
		click(step1, R.id.spr_country);
		pick(step1, R.id.list_of_country, "India");
		click(step1, R.id.spr_state);
		pick(step1, R.id.list_of_state, "Karnataka");
		// Typing "uru" offers three cities of the chosen state; typing a full name narrows the
		// offer to that one, and the text left in the field is what is stored as the city.
		assertEquals(Arrays.asList("Bengaluru", "Mysuru", "Mangaluru"), cities(step1, "uru"));
		assertEquals(Arrays.asList("Mysuru"), cities(step1, "Mysuru"));
		type(step1, R.id.et_area, "Gokulam");
		click(step1, R.id.tv_next);
		assertTrue(next(step1) instanceof EditProfileSecond);
		Store.User u = Store.users.get("1");
		// Spinner position 2 is stored as Female.
		assertEquals("Ann Lee Female 1995-04-02", u.name() + " " + u.get("gender") + " " + u.get("dob"));
		// With no GPS fix, the coordinates come from the city picked from the offer, not from the
		// device.
		assertEquals("India Karnataka Mysuru Gokulam 12.2958 76.6394", u.get("country") + " " + u.get("state")
				+ " " + u.get("city") + " " + u.get("area") + " " + u.get("latitude") + " " + u.get("longitude"));
	}

	@Test
	public void stepOneChecksEachFieldInTurn() throws Exception {
		location().setLocationEnabled(false);
		EditProfileActivity step1 = signUpThroughTheLoginScreen();
		// Each refusal clicks Next and expects the alert for the first field still missing, so
		// these checks follow the order in which the screen tests the fields.
		refuses(step1, "enter_first_name");
		type(step1, R.id.et_fn, "Ann");
		refuses(step1, "enter_last_name");
		type(step1, R.id.et_ln, "Lee");
		refuses(step1, "select_dob");
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// A date in next year is refused as invalid, a January 1 date 13 years back is refused by
		// the age check, and one 14 years back passes, so the age limit falls between those two.
		pickDate(step1, year + 1, 0, 1);
		refuses(step1, "select_valid_dob");
		pickDate(step1, year - 13, 0, 1);
		refuses(step1, "valid_age");
		pickDate(step1, year - 14, 0, 1);
		refuses(step1, "select_gender");
		((Spinner) step1.findViewById(R.id.spr_gender)).setSelection(1);
		refuses(step1, "select_country");
		click(step1, R.id.spr_country);
		pick(step1, R.id.list_of_country, "India");
		refuses(step1, "select_state");
		click(step1, R.id.spr_state);
		pick(step1, R.id.list_of_state, "Karnataka");
		refuses(step1, "select_city");
		type(step1, R.id.spr_city, "Mysore");
		// A typed city that is not one of the offered names is refused, unlike the one taken from
		// the offer in the first test.
		refuses(step1, "select_proper_city");
		// The stored first name is still empty, so none of the refused clicks saved anything.
		assertTrue(Store.users.get("1").get("firstname").isEmpty());
	}

	@Test
	public void gpsFillsTheLocationAndWhenOffAsksToTurnItOn() throws Exception {
		location().setLocationEnabled(false);
		EditProfileActivity off = signUpThroughTheLoginScreen();
		// With location off, the button asks the user to turn it on; accepting finishes this
		// screen and opens the system's location settings.
		click(off, R.id.btn_getlocation);
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Const.alertList.get("turn_on_location"), alert());
		settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> off.isFinishing());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());

		location().setLocationEnabled(true);
		location().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(18.53);
		fix.setLongitude(73.85);
		location().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// The first screen has finished, so step one is reached again from a new login screen.
		EditProfileActivity step1 = next(open(MainActivity.class));
		Address address = new Address(Locale.US);
		address.setLocality("Pune");
		address.setAdminArea("Maharashtra");
		address.setCountryName("India");
		address.setAddressLine(0, "12 Main Road, Shivajinagar");
		// Set after the screen opens and before the button is clicked, so the button's lookup is
		// the one that finds this address.
		DeviceGeocoder.found = Arrays.asList(address);
		type(step1, R.id.et_fn, "Ann");
		type(step1, R.id.et_ln, "Lee");
		pickDate(step1, 1995, 3, 2);
		((Spinner) step1.findViewById(R.id.spr_gender)).setSelection(2);
		click(step1, R.id.btn_getlocation);
		// A GPS result hides the country, state and city pickers and shows plain text views filled
		// from the address; the area takes the part of the first address line after the comma, so
		// "12 Main Road, Shivajinagar" gives Shivajinagar.
		assertTrue(shown(step1, R.id.ll_tv) && !shown(step1, R.id.ll_spn));
		assertEquals("Pune Maharashtra India Shivajinagar", text(step1, R.id.tv_city) + " "
				+ text(step1, R.id.tv_state) + " " + text(step1, R.id.tv_country) + " " + text(step1, R.id.et_area));
		click(step1, R.id.tv_next);
		assertTrue(next(step1) instanceof EditProfileSecond);
		Store.User u = Store.users.get("1");
		// Here the stored coordinates are the device fix, 18.53 and 73.85, not coordinates from
		// the city list.
		assertEquals("India Maharashtra Pune Shivajinagar 18.53 73.85", u.get("country") + " " + u.get("state")
				+ " " + u.get("city") + " " + u.get("area") + " " + u.get("latitude") + " " + u.get("longitude"));
	}

	@Test
	public void stepTwoStoresContactAndPrivacySettings() throws Exception {
		EditProfileSecond step2 = stepTwoOfANewUser();
		assertEquals("Create Profile", text(step2, R.id.txt_haeader));
		// The email used at sign-up is already filled in.
		assertEquals("ann@example.com", text(step2, R.id.et_email));
		type(step2, R.id.et_mob, "5550100");
		((Spinner) step2.findViewById(R.id.spin_ocupation)).setSelection(3);
		type(step2, R.id.et_school, "City School");
		type(step2, R.id.et_college, "Arts College");
		// Only two boxes are clicked, yet all three values are stored as 1, so the third box holds
		// 1 without a click.
		click(step2, R.id.check_box_callsms);
		click(step2, R.id.check_box_chums_sms);
		click(step2, R.id.tv_next);
		assertTrue(next(step2) instanceof EditProfileFinal);
		Store.User u = Store.users.get("1");
		// Occupation position 3 is stored as Employed.
		assertEquals("5550100 Employed City School Arts College 1 1 1", u.get("mobile") + " " + u.get("occupation")
				+ " " + u.get("school") + " " + u.get("college") + " " + u.get("call_sms") + " "
				+ u.get("chums_msgs") + " " + u.get("allow_reach_of_nonconnect"));
	}

	@Test
	public void stepTwoWhenUpdatingOpensTheStoredSettingsAndSendsTheEmailTheNextLogInUses() throws Exception {
		String id = signUp("ann@example.com", "secret1");
		// The whole profile is stored straight through the endpoint, so this login leads to the
		// home screen instead of the first step.
		post("edit_profile.php", "user_id", id, "fn", "Ann", "ln", "Lee", "gender", "Female", "dob", "1995-04-02",
				"country", "India", "state", "Karnataka", "city", "Mysuru", "mobile", "5550100", "occupation",
				"Employed", "call_sms", "1", "chums_msgs", "1", "allow_reach_of_nonconnect", "1");
		HomeScreen home = logIn("ann@example.com", "secret1");
		click(home, R.id.tv_edit_profile);
		EditProfileActivity step1 = next(home);
		click(step1, R.id.tv_next);
		EditProfileSecond step2 = next(step1);
		// The stored call_sms of 1 shows as checked; clicking the chums box turns its stored 1
		// into 0, as asserted below.
		assertTrue(((CheckBox) step2.findViewById(R.id.check_box_callsms)).isChecked());
		click(step2, R.id.check_box_chums_sms);
		type(step2, R.id.et_email, "ann.lee@example.com");
		click(step2, R.id.tv_next);
		EditProfileFinal step3 = next(step2);
		Store.User u = Store.users.get(id);
		assertEquals("1 0 1 ann.lee@example.com", u.get("call_sms") + " " + u.get("chums_msgs") + " "
				+ u.get("allow_reach_of_nonconnect") + " " + u.get("email"));
		click(step3, R.id.logout);
		next(null);
		// The password is unchanged; only the email changed, and logging in with the new one
		// reaches home.
		assertTrue(logIn("ann.lee@example.com", "secret1") instanceof HomeScreen);
	}

	@Test
	public void stepTwoChecksMobileOccupationAndEmail() throws Exception {
		EditProfileSecond step2 = stepTwoOfANewUser();
		// Mobile is checked first, then occupation, then the email format; an address with no dot
		// after the @ is refused.
		refuses(step2, "enter_mobile");
		type(step2, R.id.et_mob, "5550100");
		refuses(step2, "select_occupation");
		((Spinner) step2.findViewById(R.id.spin_ocupation)).setSelection(1);
		type(step2, R.id.et_email, "ann@example");
		refuses(step2, "valid_email");
		// The mobile is still empty, so no refused click stored anything.
		assertEquals("", Store.users.get("1").get("mobile"));
	}

	@Test
	public void stepThreeSavesPicturesAndBroadcastsThenTheIntroOnceThenHome() throws Exception {
		String id = signUp("ann@example.com", "secret1");
		post("edit_profile.php", "user_id", id, "fn", "Ann", "ln", "Lee", "gender", "Female", "dob", "1995-04-02",
				"country", "India", "state", "Karnataka", "city", "Mysuru", "mobile", "5550100", "occupation",
				"Employed");
		HomeScreen home = logIn("ann@example.com", "secret1");
		click(home, R.id.tv_edit_profile);
		EditProfileActivity step1 = next(home);
		// An existing profile changes the header to Update Profile and pre-fills the stored first
		// name and city.
		assertEquals("Update Profile", text(step1, R.id.txt_haeader));
		assertEquals("Ann Mysuru", text(step1, R.id.et_fn) + " " + text(step1, R.id.spr_city));
		// Typing a different city here is what later stores Mangaluru.
		cities(step1, "Mangaluru");
		EditProfileFinal step3 = throughStepTwo(step1);
		click(step3, R.id.iv_profile);
		click(ShadowDialog.getLatestDialog(), R.id.iv_gallery);
		// The gallery returns a picture 100 pixels wide for the profile image.
		giveBack(step3, picture(100, 100));
		click(step3, R.id.iv_cover);
		click(ShadowDialog.getLatestDialog(), R.id.iv_camera);
		// The camera's first result carries no data and the second carries a 600 by 290 picture;
		// the cover ends up with the 600-wide one, as the upload check shows.
		giveBack(step3, null);
		giveBack(step3, picture(600, 290));
		click(step3, R.id.check_box);
		click(step3, R.id.tv_update_profile);
		assertEquals("Successfully Updated.", ok());
		Store.User u = Store.users.get(id);
		// Uploads are named by kind and user id, so user 1 gets profile_pic_1.png and
		// cover_pic_1.png.
		assertEquals("Mangaluru 1 profile_pic_1.png cover_pic_1.png",
				u.get("city") + " " + u.get("allow_broadcast") + " " + u.get("profile_pic") + " " + u.get("cover_pic"));
		// decode gives only the width, and 600 tells the camera picture apart from any other
		// cover.
		assertEquals(600, decode(Store.uploads.get("cover_pic_1.png")));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Renvenix/profile_pic1.jpg").exists());
		// The first save leads to the intro screen, whose start button leads home.
		SampleCirclesDefault intro = next(step3);
		click(intro, R.id.btn_start);

		home = next(intro);
		click(home, R.id.tv_edit_profile);
		step3 = throughStepTwo(next(home));
		// Reopened, step three shows the saved pictures at their widths, 100 and 600.
		assertEquals("100 600", width(step3, R.id.iv_profile) + " " + width(step3, R.id.iv_cover));
		click(step3, R.id.tv_update_profile);
		assertEquals("Successfully Updated.", ok());
		// The second save skips the intro and goes straight home.
		assertTrue(next(step3) instanceof HomeScreen);
	}

	@Test
	public void failedLogOutAndSaveShowAnAlertAndANewUserSendsThePosterAsCover() throws Exception {
		EditProfileSecond step2 = stepTwoOfANewUser();
		type(step2, R.id.et_mob, "5550100");
		((Spinner) step2.findViewById(R.id.spin_ocupation)).setSelection(1);
		// The logout endpoint is replaced by one that throws, so logging out shows the generic
		// alert and leaves the user on step two.
		Backend.endpoint("logout.php", form -> { throw new Exception("down"); });
		click(step2, R.id.logout);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		click(step2, R.id.tv_next);
		EditProfileFinal step3 = next(step2);
		// Step three starts a request of its own when it opens; a task queued on the same serial
		// executor runs only after it, so the edit endpoint replaced below sees only the save.
		boolean[] loaded = { false };
		AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded[0] = true); // after step three's own first request
		waitUntil(() -> loaded[0]);
		Map<String, String> sent = new HashMap<String, String>();
		// The handler copies the posted form before failing, so the test can read what was sent
		// even though the save shows an error.
		Backend.endpoint("edit_profile.php", form -> { sent.putAll(form); throw new Exception("down"); });
		click(step3, R.id.tv_update_profile);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
		// A new user who chose no cover sends a default picture 160 pixels wide, MIME Base64
		// encoded in the cover_pic field.
		assertEquals(160, decode(Base64.getMimeDecoder().decode(sent.get("cover_pic"))));
	}

	@Test
	public void othersSeeTheSavedProfile() throws Exception {
		String ann = signUp("ann@example.com", "secret1");
		// The same default avatar is sent as both pictures, Base64 encoded in the same way the app
		// sends them.
		String png = Base64.getMimeEncoder().encodeToString(Store.resource("/upload/default_avatar.png"));
		post("edit_profile.php", "user_id", ann, "fn", "Ann", "ln", "Lee", "gender", "Female", "dob", "1995-04-02",
				"country", "India", "state", "Karnataka", "city", "Mysuru", "mobile", "5550100", "occupation",
				"Employed", "profile_pic", png, "cover_pic", png);
		String bob = signUp("bob@example.com", "secret1");
		post("edit_profile.php", "user_id", bob, "mobile", "5550101");
		logIn("bob@example.com", "secret1");
		// The detail view is opened directly, with the first user's id as the "id" extra, while
		// the second user is logged in.
		UserDetailView view = open(new Intent(RuntimeEnvironment.getApplication(), UserDetailView.class).putExtra("id", ann));
		waitUntil(() -> text(view, R.id.tv_user_name).equals("Ann Lee"));
		// City and state are joined by a comma with no space, and the occupation shows in the
		// tv_bussiness field.
		assertEquals("Mysuru,Karnataka Employed", text(view, R.id.tv_user_city) + " " + text(view, R.id.tv_bussiness));
		waitUntil(() -> picasso(view, R.id.iv_user_profile) && picasso(view, R.id.iv_user_cover));
	}

	// ---- helpers ----

	static ShadowLocationManager location() {
		// Shadow of the application's location manager; tests use it to switch location and GPS on
		// or off and to set a last known fix before a screen reads them.
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * Signs up with fixed credentials; the tests then read this new user from the store as id "1".
	 */
	static EditProfileActivity signUpThroughTheLoginScreen() throws Exception {
		MainActivity login = open(MainActivity.class);
		type(login, R.id.et_email, "ann@example.com");
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_signup);
		return next(login);
	}

	/** A new user whose first step was stored earlier logs in, and goes on from the first step. */
	static EditProfileSecond stepTwoOfANewUser() throws Exception {
		String id = signUp("ann@example.com", "secret1");
		// Stores only the first step's fields, so the profile has no mobile and login lands on
		// step one, from which Next goes straight on with the stored values.
		post("edit_profile.php", "user_id", id, "fn", "Ann", "ln", "Lee", "gender", "Female", "dob", "1995-04-02",
				"country", "India", "state", "Karnataka", "city", "Mysuru");
		EditProfileActivity step1 = logIn("ann@example.com", "secret1");
		click(step1, R.id.tv_next);
		return next(step1);
	}

	static EditProfileFinal throughStepTwo(EditProfileActivity step1) throws Exception {
		// Clicks Next on both steps without changing anything, so the stored values must already
		// pass both steps' checks.
		click(step1, R.id.tv_next);
		EditProfileSecond step2 = next(step1);
		click(step2, R.id.tv_next);
		return next(step2);
	}

	static void refuses(Activity screen, String check) throws Exception {
		// Clicks Next and expects the alert text kept under that key; the screen stays, so later
		// calls act on the same screen.
		click(screen, R.id.tv_next);
		assertEquals(Const.alertList.get(check), alert());
	}

	/** Picks a birth date (month from 0) in the date picker the date field opens. */
	static void pickDate(EditProfileActivity screen, int year, int month, int day) {
		click(screen, R.id.tv_date);
		// The latest dialog must be the picker that the date field just opened, or the cast fails.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the picker's callback set the date before the next step
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the list to show and taps its row with the given text. */
	static void pick(Activity screen, int id, String row) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		// Waits because the country and state lists fill in after a load; every row equal to the
		// text is clicked, not only the first.
		waitUntil(() -> list.isShown() && list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(row))
				list.performItemClick(null, i, i);
	}

	/** Types in the city field and returns the cities it then offers. */
	static List<String> cities(EditProfileActivity screen, String typed) throws Exception {
		AutoCompleteTextView city = (AutoCompleteTextView) screen.findViewById(R.id.spr_city);
		// Clearing the adapter first means the wait below ends only when the screen sets a new
		// adapter for this text, not on the previous one.
		city.setAdapter(null);
		city.setText(typed);
		waitUntil(() -> city.getAdapter() != null);
		List<String> offered = new ArrayList<String>();
		// Checks the adapter on every turn, because the screen may replace it while the rows are
		// read.
		for (int i = 0; city.getAdapter() != null && i < city.getAdapter().getCount(); i++)
			offered.add((String) city.getAdapter().getItem(i));
		return offered;
	}

	static void click(Dialog dialog, int id) {
		// The view is looked up in the dialog, where the picture-source choices are, not in the
		// activity.
		dialog.findViewById(id).performClick();
	}

	/** Gives the screen the result of the activity it started last (the camera, gallery or crop). */
	static void giveBack(Activity screen, Bitmap picture) {
		// Answers the activity started last with RESULT_OK; a null picture gives a null data
		// intent, and otherwise the bitmap goes in the "data" extra.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				picture == null ? null : new Intent().putExtra("data", picture));
	}

	static Bitmap picture(int width, int height) {
		// Blank ARGB_8888 bitmaps; only their width is checked later.
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	static int width(Activity screen, int id) {
		// Expects the view to hold a BitmapDrawable and returns its bitmap's width.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	static int decode(byte[] png) {
		// Decodes the uploaded bytes and returns only the width, which is enough to tell the test
		// pictures apart.
		return android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length).getWidth();
	}

	/** The newest alert's message, after tapping its button. */
	static String ok() throws Exception {
		// The alert may follow a background request, so the wait comes first; the message is read
		// before the click dismisses the dialog.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = alert();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return message;
	}

	/** Whether the picture loader has put a downloaded picture in the view (its batches wait 200 ms). */
	static boolean picasso(Activity screen, int id) {
		// Each call moves the main looper clock 100 ms, so a polling waitUntil gets past the
		// loader's 200 ms batch delay after a few calls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Object drawable = ((ImageView) screen.findViewById(id)).getDrawable();
		// The drawable class is matched by its simple name because it is not imported here.
		return drawable != null && drawable.getClass().getSimpleName().equals("PicassoDrawable");
	}
}
