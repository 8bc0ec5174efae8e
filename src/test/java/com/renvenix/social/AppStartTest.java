/*
 * Opens the launcher activity and logs every visible text in its window as one string. It then
 * checks that the email, password and login views are shown and that some text reads "LOG IN".
 */
package com.renvenix.social;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.social.activity.MainActivity;

import org.junit.Test;

/** The start: the backend stand-in up and the launcher opened, printing what the screen shows. */
public class AppStartTest extends AppTest {

	@Test
	public void opensAtTheLoginScreen() throws Exception {
		MainActivity login = open(MainActivity.class);
		StringBuilder screen = new StringBuilder();
		print(login.getWindow().getDecorView(), screen);
		System.out.println("The app shows: " + screen);
		assertTrue(shown(login, R.id.et_email) && shown(login, R.id.et_password) && shown(login, R.id.btn_login));
		assertTrue(screen.toString().contains("LOG IN"));
	}

	/**
	 * Walks the tree depth first and skips a hidden view together with all its children. Buttons
	 * are TextViews too, so their labels are added; an empty field adds its hint instead.
	 */
	private static void print(View view, StringBuilder screen) {
		if (!view.isShown())
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			screen.append('[').append(text.getText().length() > 0 ? text.getText() : text.getHint()).append("] ");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), screen);
	}
}
