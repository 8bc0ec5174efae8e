package com.renvenix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Utils.Const;
import Utils.Pref;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.social.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

import server.Store;

/** The slide menu of every screen: log out, change password, help, privacy policy and suggestions. */
public class MenuTest extends AppTest {

	String me;

	@Before
	public void user() throws Exception {
		Const.PREF_USER_CR_UNREAD = "0";
		Const.PREF_USER_MSG_UNREAD = "0";
		ManageInterestActivity.FROM_INTEREST = "0";
		me = signUp("me@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", me, "mobile", "5550100");
	}

	/** Opens the menu of a screen and the screen one of its items starts. */
	static <T extends Activity> T menu(Activity screen, int item) throws Exception {
		click(screen, R.id.iv_menu);
		assertTrue(shown(screen, R.id.linear_menu));
		click(screen, item);
		return next(screen);
	}

	/** Every text the screen shows. */
	static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + "\n";
		String all = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			all += texts(((ViewGroup) view).getChildAt(i));
		return all;
	}

	@Test
	public void logOutEndsTheSessionAndShowsTheLoginKeepingARememberedUser() throws Exception {
		MainActivity login = open(MainActivity.class);
		type(login, R.id.et_email, "me@example.com");
		type(login, R.id.et_password, "secret1");
		click(login, R.id.check_box);
		click(login, R.id.btn_login);
		next(login);
		MainActivity.CHECK_BOX = ""; // the process ends while the app is left
		RuntimeEnvironment.getApplication().onCreate(); // and the system restores the broadcast tab
		BroadcastActivity restored = open(BroadcastActivity.class);
		click(restored, R.id.iv_menu);
		click(restored, R.id.logout);
		MainActivity again = next(null);
		assertEquals("me@example.com", text(again, R.id.et_email));
		assertEquals("secret1", text(again, R.id.et_password));
		assertEquals("", Pref.getValue(again, Const.PREF_USER_ID, ""));
		assertEquals("0", Store.users.get(me).get("chat_status") + Store.users.get(me).gcmId);

		click(again, R.id.check_box);
		click(again, R.id.btn_login);
		BroadcastActivity broadcast = FooterTest.tab(next(again), R.id.broadcast_layout);
		click(broadcast, R.id.iv_menu);
		click(broadcast, R.id.logout);
		MainActivity empty = next(null);
		assertEquals("", text(empty, R.id.et_email));
		assertEquals("", Pref.getValue(empty, Const.PREF_LOGGED_IN, ""));
	}

	@Test
	public void changePasswordChecksTheInputAndOnlyTheNewPasswordLogsInAfterwards() throws Exception {
		ConnectRequest requests = FooterTest.tab(logIn("me@example.com", "secret1"), R.id.request_layout);
		ChangePassword change = menu(requests, R.id.change_pass);
		click(change, R.id.btn_change);
		assertEquals(Const.alertList.get("enter_password"), alert());
		type(change, R.id.et_old_password, "secret1");
		type(change, R.id.et_new_password, "newpass1");
		type(change, R.id.et_confirm_password, "newpass2");
		click(change, R.id.btn_change);
		assertEquals(Const.alertList.get("password_mismatch"), alert());
		type(change, R.id.et_old_password, "wrong");
		type(change, R.id.et_confirm_password, "newpass1");
		click(change, R.id.btn_change);
		assertEquals("Your current password is wrong.", alert());
		type(change, R.id.et_old_password, "secret1");
		click(change, R.id.btn_change);
		assertEquals(Const.alertList.get("password_changed"), alert());
		assertEquals("1", post("login.php", "os", "droid", "email", "me@example.com", "password", "secret1")
				.getJSONObject("error").getString("code"));
		assertEquals("0", post("login.php", "os", "droid", "email", "me@example.com", "password", "newpass1")
				.getJSONObject("error").getString("code"));
	}

	@Test
	public void helpAndPrivacyPolicyShowTheirContent() throws Exception {
		HomeScreen home = logIn("me@example.com", "secret1");
		Help help = menu(home, R.id.help);
		click(help, R.id.layout_about);
		assertTrue(shown(help, R.id.about_img));
		click(help, R.id.layout_homepage);
		assertTrue(shown(help, R.id.homepage_img));
		assertFalse(shown(help, R.id.about_img));
		assertTrue(texts(help.getWindow().getDecorView()).contains("Find people"));
		PrivacyPolicy policy = menu(home, R.id.privacy_policy);
		assertTrue(texts(policy.getWindow().getDecorView()).contains("Your mobile number"));
		MessageBroadcast messages = FooterTest.tab(home, R.id.msg_layout);
		assertTrue(menu(messages, R.id.help) instanceof Help);
		assertTrue(menu(messages, R.id.privacy_policy) instanceof PrivacyPolicy);
	}

	@Test
	public void aSuggestionNeedsATypeAndATextAndIsStored() throws Exception {
		HomeScreen home = logIn("me@example.com", "secret1");
		Popup_Suggestions popup = menu(home, R.id.suggestion);
		type(popup, R.id.et_msg, "More hiking");
		click(popup, R.id.btn_send_request);
		assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().isShowing());
		((Spinner) popup.findViewById(R.id.spr_suggestion_type)).setSelection(2);
		type(popup, R.id.et_msg, "");
		click(popup, R.id.btn_send_request);
		assertEquals(Const.alertList.get("enter_short_msg"), alert());
		type(popup, R.id.et_msg, "More hiking");
		click(popup, R.id.btn_send_request);
		assertEquals("Thank you for your Suggestion.", alert());
		assertEquals(1, Store.suggestions.size());
		assertEquals(me + " Feedback More hiking", Store.suggestions.get(0).userId + " " + Store.suggestions.get(0).type
				+ " " + Store.suggestions.get(0).message);
		assertTrue(menu(FooterTest.tab(home, R.id.request_layout), R.id.suggestion) instanceof Popup_Suggestions);
		assertTrue(menu(FooterTest.tab(home, R.id.msg_layout), R.id.suggestion) instanceof Popup_Suggestions);
	}
}
