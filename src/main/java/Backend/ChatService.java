/*
 * Keeps one lazily created ChatService for the whole process and hands chat login straight to
 * QBChatService's own singleton. getInstance is synchronized so two threads can't each create an
 * instance, and initIfNeed does nothing but force that creation. Screens register connection
 * listeners here.
 */
package Backend;

import android.content.Context;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import org.jivesoftware.smack.ConnectionListener;

/** The app's chat session: one login to the chat service, shared by the screens. */
public class ChatService {

	private static ChatService instance;
	private final ArrayList<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();

	public static synchronized ChatService getInstance() {
		if (instance == null) {
			instance = new ChatService();
		}
		return instance;
	}

	/** The chat client needs no set-up beyond the session itself. */
	public static void initIfNeed(Context ctx) {
		getInstance();
	}

	/** Logs in to chat; the user's id is filled in before callback.onSuccess(). */
	@SuppressWarnings("unchecked")
	public void login(QBUser user, QBEntityCallbackImpl callback) {
		QBChatService.getInstance().login(user, callback);
	}

	public void addConnectionListener(ConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public void removeConnectionListener(ConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	/** The occupant of a private dialog who is not the logged-in user. */
	public Integer getOpponentIDForPrivateDialog(QBDialog dialog) {
		QBUser me = QBChatService.getInstance().getUser();
		// With no user logged in, the first occupant is returned; otherwise it is the first id
		// that differs from mine. Null comes back when the list is empty or every occupant is me.
		for (Integer id : dialog.getOccupants()) {
			if (me == null || !id.equals(me.getId())) {
				return id;
			}
		}
		return null;
	}
}
