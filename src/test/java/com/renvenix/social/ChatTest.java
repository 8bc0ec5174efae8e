/*
 * Tests chat between two connected users. The app's own QBChatService singleton logs in as me,
 * while the one shared client, OTHER, logs in as whichever user a test needs to send as. Before
 * acting, each step waits until the chat server knows the login and the client's session matches
 * it. The tests then read the ChatActivity's list rows or the server's MESSAGES, DIALOGS and
 * EVENTS.
 */
package com.renvenix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Utils.Const;
import Utils.Pref;

import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;
import com.renvenix.social.activity.ChatActivity;
import com.renvenix.social.activity.HomeScreen;
import com.renvenix.social.activity.ManageConnection;
import com.renvenix.social.activity.UserDetailView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import server.ChatServer;

/** Chat with a connection: start it from the profile or the chat tab, its history, sending and receiving. */
public class ChatTest extends AppTest {

	String me, bob;

	/** Bob and me (Ann Lee), connected; Bob is logged in to chat on his own client. */
	QBChatService seed() throws Exception {
		bob = signUp("bob@example.com", "secret1");
		me = signUp("me@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", me, "mobile", "5550100", "fn", "Ann", "ln", "Lee");
		post("edit_profile.php", "os", "droid", "user_id", bob, "fn", "Bob", "ln", "Day");
		connect(bob);
		return chatLogin(bob);
	}

	void connect(String other) throws Exception {
		post("send_connect_request.php", "from_id", other, "to_id", me, "interest_id", "11");
		post("send_connect_request_reply.php", "from_id", me, "to_id", other, "reply", "1");
	}

	/** Another app's chat client (one for all tests, so that no stale session keeps polling). */
	static final QBChatService OTHER = new QBChatService();

	/** Logs the other client in to chat as that user, the way the app logs in. */
	static QBChatService chatLogin(final String id) throws Exception {
		QBUser user = new QBUser();
		// The chat login is the user id plus "@renvenix", the same form waitForMyChatLogin looks
		// up for the app's own session.
		user.setLogin(id + "@renvenix");
		user.setPassword("CHAT_PASSWORD_PLACEHOLDER");
		OTHER.login(user, new QBEntityCallbackImpl<Void>());
		// OTHER is reused, so being logged in is not enough: its user id must equal the server's
		// id for this login, or it may still be the previous user's session.
		waitUntil(() -> ChatServer.idOfLogin(id + "@renvenix") != null && OTHER.isLoggedIn()
				&& OTHER.getUser().getId().equals(chatId(id)));
		return OTHER;
	}

	static int chatId(String id) {
		// The id found for the login is unboxed here, so this throws NullPointerException until
		// that login is known; callers wait for it first.
		return ChatServer.idOfLogin(id + "@renvenix");
	}

	static void send(QBChatService from, int to, String text) throws Exception {
		QBChatMessage message = new QBChatMessage();
		message.setBody(text);
		message.setProperty("date_time", "01-01-2026 10:00 AM");
		from.getPrivateChatManager().createChat(to, null).sendMessage(message);
	}

	/** Waits until the app's chat session is mine. */
	void waitForMyChatLogin() throws Exception {
		// The tests tap chat buttons only after this, so the app's singleton session is mine when
		// the chat opens.
		waitUntil(() -> ChatServer.idOfLogin(me + "@renvenix") != null && QBChatService.getInstance().isLoggedIn()
				&& QBChatService.getInstance().getUser().getId().equals(chatId(me)));
	}

	/** Logs in, taps Bob's tile on the home screen, then the chat button on his profile. */
	ChatActivity openFromProfile() throws Exception {
		HomeScreen home = logIn("me@example.com", "secret1");
		final GridView grid = (GridView) home.findViewById(R.id.gv_connection);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// Tile 0 is the only connection seed creates, and the wait above ensures the grid has
		// items before the tap.
		grid.performItemClick(null, 0, 0);
		final UserDetailView profile = next(home);
		waitUntil(() -> shown(profile, R.id.chat_layout));
		waitForMyChatLogin();
		click(profile, R.id.chat_layout);
		return loaded(next(profile));
	}

	/** The chat, once its history has loaded. */
	static ChatActivity loaded(final ChatActivity chat) throws Exception {
		waitUntil(() -> list(chat).getAdapter() != null);
		return chat;
	}

	static ListView list(ChatActivity chat) {
		return (ListView) chat.findViewById(R.id.messagesContainer);
	}

	/** The shown messages, top to bottom, each "me: body" (right) or "them: body" (left). */
	static List<String> rows(ChatActivity chat) {
		ListView list = list(chat);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			LinearLayout row = (LinearLayout) adapter.getView(i, null, list);
			// Only the horizontal bits of the row's gravity are compared, so RIGHT|CENTER_VERTICAL
			// still counts as mine; any other value, left included, counts as theirs.
			String side = (row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? "me: " : "them: ";
			rows.add(side + ((TextView) row.findViewById(R.id.chat_row_body)).getText());
		}
		return rows;
	}

	@Test
	public void chatButtonOnAConnectionsProfileOpensTheChat() throws Exception {
		seed();
		ChatActivity chat = openFromProfile();
		assertEquals("Bob Day", text(chat, R.id.tv_name_frnd));
		assertEquals("http://media.example/manager/upload/default_avatar.png", Const.PREF_QUICKBLOX_CHAT_URL);
		// The dialog name puts the smaller chat id first, e.g. ids 7 and 3 give private_3_7,
		// whichever user logged in first.
		String dialog = "private_" + Math.min(chatId(bob), chatId(me)) + "_" + Math.max(chatId(bob), chatId(me));
		assertEquals(Arrays.asList(chatId(bob)), Const.final_lst);
		assertTrue(ChatServer.DIALOGS.containsKey(dialog));
		assertEquals("" + chatId(me), Pref.getValue(chat, Const.PREF_QUICBLOX_ID, ""));
	}

	@Test
	public void chatTabOpensTheChatWithAConnectionWhoHasJoinedChat() throws Exception {
		seed();
		String cy = signUp("cy@example.com", "secret1");
		post("edit_profile.php", "os", "droid", "user_id", cy, "fn", "Cy", "ln", "Ray");
		connect(cy);
		HomeScreen home = logIn("me@example.com", "secret1");
		click(home, R.id.chat_layout);
		final ManageConnection tab = next(home);
		final ListView list = (ListView) tab.findViewById(R.id.lv_connection);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		waitForMyChatLogin();
		// The two connections are not listed in a fixed order, so the row of cy is found by name
		// and 1 - cyRow is the other row.
		int cyRow = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText()
				.toString().equals("Cy Ray") ? 0 : 1;
		list.performItemClick(null, cyRow, 0);
		// cy signed up but never logged in to chat, so tapping that row raises an alert instead of
		// opening a chat.
		assertEquals("Cy has not joined the chat yet.", alert());
		list.performItemClick(null, 1 - cyRow, 0);
		ChatActivity chat = loaded(next(tab));
		assertEquals("Bob Day", text(chat, R.id.tv_name_frnd));
		assertEquals(Arrays.asList(chatId(bob)), Const.final_lst);
	}

	@Test
	public void historyShowsTheStoredMessagesOldestFirstMineAndTheirsApart() throws Exception {
		seed();
		// Logs OTHER in as me first, so that chatId(me) is known before any message is addressed
		// to myId.
		chatLogin(me); // as from my other phone
		int bobId = chatId(bob), myId = chatId(me);
		// Each send first switches OTHER to the sender, alternating the two users to build a
		// three-message history.
		send(chatLogin(bob), myId, "Hi Ann");
		send(chatLogin(me), bobId, "Hello Bob");
		send(chatLogin(bob), myId, "Coffee?");
		waitUntil(() -> ChatServer.MESSAGES.size() == 3);
		ChatActivity chat = openFromProfile();
		assertEquals(Arrays.asList("them: Hi Ann", "me: Hello Bob", "them: Coffee?"), rows(chat));
	}

	@Test
	public void sendingShowsStoresAndPushesTheMessage() throws Exception {
		seed();
		final ChatActivity chat = openFromProfile();
		// The first tap is made with the field empty and must add nothing: only one row is
		// expected afterwards.
		click(chat, R.id.chatSendButton);
		type(chat, R.id.messageEdit, "Hello Bob");
		click(chat, R.id.chatSendButton);
		assertEquals(Arrays.asList("me: Hello Bob"), rows(chat));
		assertEquals("", text(chat, R.id.messageEdit));
		// Exactly one push and one stored message show that the empty tap reached neither.
		waitUntil(() -> ChatServer.EVENTS.size() == 1);
		assertEquals(1, ChatServer.MESSAGES.size());
		ChatServer.Message sent = ChatServer.MESSAGES.get(0);
		assertEquals(Arrays.asList("Hello Bob", chatId(me), chatId(bob)),
				Arrays.asList(sent.body, sent.senderId, sent.recipientId));
		assertEquals("Ann Lee", sent.properties.getString("name"));
		ChatServer.Event push = ChatServer.EVENTS.get(0);
		assertEquals(Arrays.asList(chatId(bob)), push.userIds);
		assertEquals(Integer.valueOf(chatId(me)), push.userId);
		// The push payload is a JSON string naming me as the sender, with my chat id as msg_id and
		// type msg.
		JSONObject json = new JSONObject(push.message);
		assertEquals("New Message from Ann Lee", json.getString("message"));
		assertEquals("" + chatId(me), json.getString("msg_id"));
		assertEquals("msg", json.getString("type"));
	}

	@Test
	public void aMessageBobSendsShowsInTheOpenChatAndInItsHistoryLater() throws Exception {
		QBChatService bobChat = seed();
		final ChatActivity chat = openFromProfile();
		send(bobChat, chatId(me), "Are you there?");
		waitUntil(() -> list(chat).getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("them: Are you there?"), rows(chat));
		// Leaving and reopening with the same intent shows the message again only if it comes back
		// from the stored history.
		chat.onBackPressed();
		ChatActivity again = loaded(open(chat.getIntent()));
		assertEquals(Arrays.asList("them: Are you there?"), rows(again));
	}
}
