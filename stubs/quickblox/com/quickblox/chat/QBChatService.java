// Stand-in for the QuickBlox SDK: the chat session. Once logged in it polls the chat service every
// half second for the messages sent to this user and hands them to the private chats' listeners.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.Rest;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class QBChatService {
    private static QBChatService instance;
    private volatile QBUser user;
    private volatile QBPrivateChatManager privateChatManager;
    private ScheduledFuture<?> polling;

    public static synchronized QBChatService getInstance() {
        if (instance == null)
            instance = new QBChatService();
        return instance;
    }

    /** Null until logged in. */
    public QBPrivateChatManager getPrivateChatManager() {
        return privateChatManager;
    }

    public QBUser getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /**
     * Logs in with the user's login and password (the service registers a login the first time),
     * fills in the user's id, then calls onSuccess().
     */
    public void login(final QBUser qbUser, QBEntityCallback<Void> callback) {
        Rest.post("login", Rest.json("login", qbUser.getLogin(), "password", qbUser.getPassword()), callback,
                answer -> {
                    qbUser.setId(answer.getInt("id"));
                    startSession(qbUser, answer.getLong("since"));
                    return null;
                });
    }

    private synchronized void startSession(final QBUser qbUser, final long since) {
        if (user != null && user.getId().equals(qbUser.getId())) {
            user = qbUser; // the same user again: the session, its chats and listeners go on
            return;
        }
        if (polling != null)
            polling.cancel(false);
        final QBPrivateChatManager manager = new QBPrivateChatManager(qbUser.getId());
        final long[] last = { since };
        privateChatManager = manager;
        user = qbUser;
        // Messages come by polling over HTTP, not over the live XMPP connection the QuickBlox SDK
        // keeps, so each one arrives only at the next poll.
        polling = Rest.QUEUE.scheduleWithFixedDelay(() -> {
            try {
                JSONObject answer = Rest.post("poll", Rest.json("user_id", qbUser.getId(), "since", last[0]));
                final ArrayList<QBChatMessage> messages = messages(answer);
                last[0] = answer.getLong("since");
                Rest.onMain(() -> {
                    for (QBChatMessage message : messages)
                        manager.deliver(message);
                });
            } catch (Exception ignored) {
            }
        }, 500, 500, TimeUnit.MILLISECONDS);
    }

    /** The dialog's stored messages, in the order and number the builder asks. */
    public static void getDialogMessages(QBDialog dialog, QBRequestGetBuilder builder,
            QBEntityCallback<ArrayList<QBChatMessage>> callback) {
        Rest.post("messages", Rest.json("dialog_id", dialog.getDialogId(), "limit", builder.getPagesLimit(),
                "sort_desc", builder.getSortDesc()), callback, QBChatService::messages);
    }

    static ArrayList<QBChatMessage> messages(JSONObject answer) throws Exception {
        ArrayList<QBChatMessage> messages = new ArrayList<QBChatMessage>();
        JSONArray list = answer.getJSONArray("messages");
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.getJSONObject(i);
            QBChatMessage message = new QBChatMessage();
            message.setBody(json.getString("body"));
            message.setSenderId(json.getInt("sender_id"));
            JSONObject properties = json.getJSONObject("properties");
            for (Iterator<String> keys = properties.keys(); keys.hasNext();) {
                String key = keys.next();
                message.setProperty(key, properties.getString(key));
            }
            messages.add(message);
        }
        return messages;
    }
}
