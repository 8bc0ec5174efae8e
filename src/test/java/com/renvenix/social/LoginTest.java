package com.renvenix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import com.renvenix.social.activity.EditProfileActivity;
import com.renvenix.social.activity.ForgetPasswordActivity;
import com.renvenix.social.activity.HomeScreen;
import com.renvenix.social.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.Store;

/** Sign up, log in with remember me, and the forgotten password, from the login screen. */
public class LoginTest extends AppTest {

	@Test
	public void signUpLeadsANewUserToTheProfileAndRefusesATakenEmail() throws Exception {
		signUp("taken@example.com", "secret1");
		MainActivity login = open(MainActivity.class);
		type(login, R.id.et_email, "taken@example.com");
		type(login, R.id.et_password, "secret2");
		click(login, R.id.btn_signup);
		assertEquals("This email is already registered.", alert());

		type(login, R.id.et_email, "new@example.com");
		click(login, R.id.btn_signup);
		assertTrue(next(login) instanceof EditProfileActivity);
		assertEquals("new@example.com", Store.users.get(Pref.getValue(login, Const.PREF_USER_ID, "")).get("email"));
	}

	@Test
	public void logInRefusesBadInputAndRemembersMe() throws Exception {
		String id = signUp("ann@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", id, "mobile", "5550100");
		MainActivity login = open(MainActivity.class);
		click(login, R.id.btn_login);
		assertEquals(Const.alertList.get("email"), alert());
		type(login, R.id.et_email, "ann@example");
		click(login, R.id.btn_login);
		assertEquals(Const.alertList.get("valid_email"), alert());
		type(login, R.id.et_email, "ann@example.com");
		type(login, R.id.et_password, "wrong");
		click(login, R.id.btn_login);
		assertEquals("Invalid email or password.", alert());

		type(login, R.id.et_password, "secret1");
		login.findViewById(R.id.check_box).performClick();
		click(login, R.id.btn_login);
		assertTrue(next(login) instanceof HomeScreen);
		assertEquals(id, Pref.getValue(login, Const.PREF_USER_ID, ""));

		Utils.ClearPrefREMEMBER(RuntimeEnvironment.getApplication());
		MainActivity again = next(null);
		assertEquals("ann@example.com", text(again, R.id.et_email));
		assertEquals("secret1", text(again, R.id.et_password));
	}

	@Test
	public void forgotPasswordMailsANewOne() throws Exception {
		signUp("bob@example.com", "secret1");
		MainActivity login = open(MainActivity.class);
		click(login, R.id.tv_forgot);
		ForgetPasswordActivity forgot = next(login);
		click(forgot, R.id.btn_forget);
		assertEquals(Const.alertList.get("email"), alert());
		type(forgot, R.id.et_email, "bob@");
		click(forgot, R.id.btn_forget);
		assertEquals(Const.alertList.get("valid_email"), alert());
		type(forgot, R.id.et_email, "bob@example.com");
		click(forgot, R.id.btn_forget);
		assertEquals(Const.alertList.get("password_sent"), alert());
		String mail = Store.outbox.get(0).text;
		String password = mail.substring(mail.lastIndexOf(' ') + 1).trim();
		assertEquals("0", post("login.php", "os", "droid", "email", "bob@example.com", "password", password)
				.getJSONObject("error").getString("code"));
		Backend.endpoint("forgetpass.php", form -> "down");
		click(forgot, R.id.btn_forget);
		assertEquals(Const.alertList.get("something_went_wrong"), alert());
	}
}
