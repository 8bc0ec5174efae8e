// Stand-in for the QuickBlox SDK: the private chat of the logged-in user with one opponent.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.Rest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONObject;

public class QBPrivateChat {
    private final int userId;
    private final int opponentId;
    private final List<QBMessageListener<QBPrivateChat>> listeners = new CopyOnWriteArrayList<QBMessageListener<QBPrivateChat>>();

    QBPrivateChat(int userId, int opponentId) {
        this.userId = userId;
        this.opponentId = opponentId;
    }

    /** Marks the message as sent by this user and posts it to the service in the background. */
    public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        message.setSenderId(userId);
        // Never throws, and any send error is dropped because no callback is passed, whereas the
        // QuickBlox SDK throws NotConnectedException when the chat is not connected.
        Rest.post("send", Rest.json("sender_id", userId, "recipient_id", opponentId, "body", message.getBody(),
                "properties", new JSONObject(message.getProperties())), null, null);
    }

    public void addMessageListener(QBMessageListener<QBPrivateChat> listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(QBMessageListener<QBPrivateChat> listener) {
        listeners.remove(listener);
    }

    void deliver(QBChatMessage message) {
        for (QBMessageListener<QBPrivateChat> listener : listeners)
            listener.processMessage(this, message);
    }
}
