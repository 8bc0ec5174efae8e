package com.renvenix.social;

import static org.junit.Assert.assertFalse;

import Utils.Const;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quickblox.chat.model.QBDialog;
import com.renvenix.social.activity.*;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Every screen opens for a logged-in user, with the extras its callers give it. */
public class ScreensTest extends AppTest {

	@Test
	public void everyScreenOpens() throws Exception {
		String other = signUp("other@example.com", "secret1");
		String id = signUp("me@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", id, "mobile", "5550100");
		logIn("me@example.com", "secret1");
		Const.TYPE = "geo";
		HashMap<String, String> chum = new HashMap<String, String>();
		Const.find_renvenix_data.clear();
		Const.final_lst.clear();
		Const.final_lst.add(1001);
		Bundle dialog = new Bundle();
		QBDialog chat = new QBDialog("private_1001_1002");
		chat.setOccupantsIds(new java.util.ArrayList<Integer>(java.util.Arrays.asList(1001, 1002)));
		dialog.putSerializable("dialog", chat);
		Object[][] screens = { { HomeScreen.class }, { ManageConnection.class }, { ChangePassword.class },
				{ SampleCirclesDefault.class }, { ForgetPasswordActivity.class }, { EditProfileActivity.class },
				{ EditProfileSecond.class }, { EditProfileFinal.class }, { ManageInterestActivity.class },
				{ FindPeople.class }, { FindLocationMapActivity.class, "Lat", "12.97", "Longi", "77.59" },
				{ BubblesOnMapActivity.class }, { UserDetailView.class, "id", other }, { ChatActivity.class },
				{ BroadcastActivity.class }, { SchedualMeetUp.class }, { SendSchedualMeetup.class, "INTEREST_ID", "11" },
				{ MessageBroadcast.class }, { ConnectRequest.class }, { SentReceivedMessage.class }, { Help.class },
				{ PrivacyPolicy.class }, { PushMessages.class, "msg", "hello" }, { Popup_ViewMessageDetails.class, "date_sm", "2026-12-20", "time_sm", "18:30", "venue_sm", "Park",
						"msg_sm", "Join", "type", "SM" },
				{ Popup_FirstMessageDetails.class, "date_sm", "2026-12-20", "time_sm", "18:30", "venue_sm", "Park",
						"msg_sm", "Join", "type", "BC" },
				{ Popup_Suggestions.class }, { Popup_MessageDetails.class }, { Popup_DefaultMessages.class },
				{ Popup_OtherPeople.class },
				{ Popup_RequestDialog.class, "id_cr", "1", "sender_name_cr", "A", "receiver_name_cr", "B", "from_id_cr",
						other, "to_id_cr", id, "status_cr", "0" } };
		for (Object[] screen : screens) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[0]);
			for (int i = 1; i < screen.length; i += 2)
				intent.putExtra((String) screen[i], (String) screen[i + 1]);
			if (screen[0] == ChatActivity.class)
				intent.putExtras(dialog);
			System.out.println("Opening " + ((Class<?>) screen[0]).getSimpleName());
			Activity activity = open(intent);
			Thread.sleep(300);
			waitUntil(() -> true);
			assertFalse(activity.isFinishing() && screen[0] != PushMessages.class);
		}
	}
}
