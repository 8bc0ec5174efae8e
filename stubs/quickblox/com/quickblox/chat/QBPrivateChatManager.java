// Stand-in for the QuickBlox SDK: the logged-in user's private chats and dialogs.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.Rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class QBPrivateChatManager {
    private final int userId;
    private final Map<Integer, QBPrivateChat> chats = new HashMap<Integer, QBPrivateChat>();

    QBPrivateChatManager(int userId) {
        this.userId = userId;
    }

    public QBPrivateChat getChat(int opponentId) {
        return chats.get(opponentId);
    }

    public QBPrivateChat createChat(int opponentId, QBMessageListener<QBPrivateChat> listener) {
        QBPrivateChat chat = new QBPrivateChat(userId, opponentId);
        if (listener != null)
            chat.addMessageListener(listener);
        chats.put(opponentId, chat);
        return chat;
    }

    /** Finds or makes the private dialog of this user and the opponent. */
    public void createDialog(int opponentId, QBEntityCallback<QBDialog> callback) {
        Rest.post("dialog", Rest.json("user_id", userId, "opponent_id", opponentId), callback, answer -> {
            QBDialog dialog = new QBDialog(answer.getString("dialog_id"));
            dialog.setType(QBDialogType.PRIVATE);
            ArrayList<Integer> occupants = new ArrayList<Integer>();
            JSONArray ids = answer.getJSONArray("occupants");
            for (int i = 0; i < ids.length(); i++)
                occupants.add(ids.getInt(i));
            dialog.setOccupantsIds(occupants);
            return dialog;
        });
    }

    /** A message sent to this user goes to the chat with its sender, if there is one. */
    void deliver(QBChatMessage message) {
        QBPrivateChat chat = chats.get(message.getSenderId());
        // A message from a sender with no chat is dropped, whereas the QuickBlox SDK makes that
        // chat and tells its QBPrivateChatManagerListeners.
        if (chat != null)
            chat.deliver(message);
    }
}
