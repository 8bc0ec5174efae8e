/*
 * Base class for the app tests: each test starts and resets the backend, then drives real
 * activities under Robolectric through small helpers. post and signUp seed data over HTTP.
 * waitUntil is the one loop that runs the main looper, and next and alert are built on it. Those
 * two consume the starts and dialogs Robolectric records, so each call sees a new event.
 */
package com.renvenix.social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvenix.social.activity.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;

/** Runs the app under Robolectric against the backend stand-in, started fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startBackend() throws Exception {
		// Tests such as BroadcastTest count Store.rows and read Store.posts.get(0) as if only
		// their own actions were there, so reset must run before every test.
		Backend.start();
		Backend.reset();
	}

	/** Posts a form to the backend stand-in, as another user's app would, and returns the answer. */
	public static JSONObject post(String name, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		// Arguments come in name, value order and only the values are URL-encoded, e.g. ("os",
		// "droid", "q", "a b") gives os=droid&q=a+b. An odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < pairs.length; i += 2)
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) new URL("http://api.example/ws/" + name).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// The body is read as UTF-8 and must be a JSON object; any other page makes the JSONObject
		// constructor throw.
		return new JSONObject(new String(Backend.readAll(connection.getInputStream()), "UTF-8"));
	}

	/** Signs a user up through the backend and returns the new user id. */
	public static String signUp(String email, String password) throws Exception {
		return post("signup.php", "os", "droid", "email", email, "password", password).getJSONObject("data")
				.getString("user_id");
	}

	/** Runs the main looper until the condition holds (background tasks finish meanwhile). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Gives up after 15 seconds. The deadline is checked after the condition, so a condition
		// that turns true on the last pass still succeeds.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs the main-thread work already queued, such as callbacks posted by finished
			// background tasks, before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Opens an activity as the system would for this intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws Exception {
		// The intent must name an explicit component. Its class is loaded by name, and setup()
		// takes the activity through create, start and resume.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> type) throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Waits for the activity the given one starts (or the app, with null), and opens it. */
	public static <T extends Activity> T next(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so a start seen here is
				// not seen again. With null, the application's starts are read instead of one
				// activity's.
				started[0] = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
						: shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return open(started[0]);
	}

	/** The message of the newest alert, once one shows. */
	public static String alert() throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clearing the recorded dialogs makes the next alert() wait for a new dialog instead of
		// returning this one again.
		ShadowAlertDialog.reset();
		return shadowOf(dialog).getMessage().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static boolean shown(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view != null && view.isShown();
	}

	/** Logs in through the login screen and returns the screen it leads to. */
	public static <T extends Activity> T logIn(String email, String password) throws Exception {
		MainActivity login = open(MainActivity.class);
		type(login, R.id.et_email, email);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		// The caller's variable type decides what activity is expected, e.g. HomeScreen after a
		// good login; a wrong type throws ClassCastException in the caller.
		return next(login);
	}
}
