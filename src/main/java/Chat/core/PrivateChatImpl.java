/*
 * Joins one QuickBlox private chat to ChatActivity. Sending goes straight to the chat. Incoming
 * messages arrive through the listener callbacks, which may come on another thread, and are posted
 * to the UI thread. The constructor either reuses the chat the manager already holds for this
 * opponent or creates one, and in both cases this object becomes a listener. release removes that
 * listener; call it when the screen goes away so no further messages reach it.
 */
package Chat.core;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.renvenix.social.activity.ChatActivity;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/** The private chat with one opponent: shows each of the opponent's messages in the chat screen. */
public class PrivateChatImpl implements Chat, QBMessageListener<QBPrivateChat> {

	private final ChatActivity chatActivity;
	private QBPrivateChat privateChat;

	public PrivateChatImpl(ChatActivity chatActivity, Integer opponentID) {
		this.chatActivity = chatActivity;
		QBPrivateChatManager manager = QBChatService.getInstance().getPrivateChatManager();
		// The null check chooses between creating the chat with this as its listener and adding
		// this to an existing chat, so both paths end with exactly one registration.
		privateChat = manager.getChat(opponentID);
		if (privateChat == null) {
			privateChat = manager.createChat(opponentID, this);
		} else {
			privateChat.addMessageListener(this);
		}
	}

	@Override
	public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
		privateChat.sendMessage(message);
	}

	@Override
	public void release() throws XMPPException {
		privateChat.removeMessageListener(this);
	}

	@Override
	public void processMessage(QBPrivateChat chat, final QBChatMessage message) {
		// showMessage touches views, so it is posted to the UI thread. message is final so the
		// Runnable can capture it.
		chatActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				chatActivity.showMessage(message);
			}
		});
	}

	/**
	 * Errors, delivery notices and read notices do nothing here; only incoming messages reach the
	 * screen.
	 */
	@Override
	public void processError(QBPrivateChat chat, QBChatException error, QBChatMessage originMessage) {
	}

	@Override
	public void processMessageDelivered(QBPrivateChat chat, String messageID) {
	}

	@Override
	public void processMessageRead(QBPrivateChat chat, String messageID) {
	}
}
