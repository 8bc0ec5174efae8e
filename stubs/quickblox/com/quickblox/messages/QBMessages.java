// Stand-in for the QuickBlox SDK: push events, stored by the chat service for their users.
package com.quickblox.messages;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.Rest;
import com.quickblox.messages.model.QBEvent;

import org.json.JSONArray;

public class QBMessages {
    public static void createEvent(final QBEvent event, QBEntityCallback<QBEvent> callback) {
        Rest.post("event", Rest.json("message", event.getMessage(), "user_ids", new JSONArray(event.getUserIds()),
                "user_id", event.getUserId(), "notification_type", String.valueOf(event.getNotificationType()),
                "environment", String.valueOf(event.getEnvironment())), callback, answer -> event);
    }
}
