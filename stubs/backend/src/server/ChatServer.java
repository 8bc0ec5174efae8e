// Part of the backend stand-in: the chat service behind the QuickBlox SDK stand-in.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the chat service behind the QuickBlox SDK, hosted in the backend stand-in. It keeps
 * users, private dialogs, messages and push events in memory. Each request is a POST of a JSON
 * object to http://chat.standin.example/chat/OP; the answer is a JSON object, {"errors":[...]} on
 * failure:
 * - login {login, password} -> {id, since}: the first login of a login registers it;
 * - dialog {user_id, opponent_id} -> {dialog_id, type, occupants}: finds or makes their dialog;
 * - send {sender_id, recipient_id, body, properties} -> {id, dialog_id, date_sent};
 * - poll {user_id, since} -> {messages, since}: the messages sent to the user whose id is past
 *   "since" (login and each poll answer the "since" to ask with next);
 * - messages {dialog_id, limit, sort_desc} -> {messages}: newest first when sort_desc is given;
 * - event {message, user_ids, user_id, notification_type, environment} -> {id}.
 * A message is {id, dialog_id, sender_id, recipient_id, body, properties, date_sent (seconds)}.
 */
public class ChatServer {

    public static class User {
        public final int id;
        public final String login, password;

        User(int id, String login, String password) {
            this.id = id;
            this.login = login;
            this.password = password;
        }
    }

    public static class Message {
        public final int id;
        public final String dialogId, body;
        public final int senderId, recipientId;
        public final JSONObject properties;
        public final long dateSent;

        Message(int id, String dialogId, int senderId, int recipientId, String body, JSONObject properties) {
            this.id = id;
            this.dialogId = dialogId;
            this.senderId = senderId;
            this.recipientId = recipientId;
            this.body = body;
            this.properties = properties;
            this.dateSent = System.currentTimeMillis() / 1000;
        }
    }

    public static class Event {
        public final int id;
        public final Integer userId;
        public final List<Integer> userIds = new ArrayList<Integer>();
        public final String message, notificationType, environment;

        Event(int id, JSONObject in) throws Exception {
            this.id = id;
            userId = in.has("user_id") ? in.getInt("user_id") : null;
            JSONArray ids = in.getJSONArray("user_ids");
            for (int i = 0; i < ids.length(); i++)
                userIds.add(ids.getInt(i));
            message = in.optString("message");
            notificationType = in.optString("notification_type");
            environment = in.optString("environment");
        }
    }

    /** Chat users by login. */
    public static final Map<String, User> USERS = new LinkedHashMap<String, User>();
    /** The occupants of each private dialog, by dialog id. */
    public static final Map<String, List<Integer>> DIALOGS = new LinkedHashMap<String, List<Integer>>();
    /** Every message, in the order sent. */
    public static final List<Message> MESSAGES = new ArrayList<Message>();
    /** Every push event, in the order made. */
    public static final List<Event> EVENTS = new ArrayList<Event>();
    /** The last user and message ids given; kept by reset, so that no id is given twice. */
    private static int lastUserId = 1000, lastMessageId;

    static void register() {
        Backend.prefix("/chat/", exchange -> {
            try {
                Backend.send(exchange, 200, "application/json; charset=utf-8", answer(exchange).toString().getBytes("UTF-8"));
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
    }

    /** Forgets every chat user, dialog, message and event. */
    public static synchronized void reset() {
        USERS.clear();
        DIALOGS.clear();
        MESSAGES.clear();
        EVENTS.clear();
    }

    /** The chat user id of a login, or null while that login has never logged in to chat. */
    public static synchronized Integer idOfLogin(String login) {
        User user = USERS.get(login);
        return user == null ? null : user.id;
    }

    /** The id of the private dialog of two users, made on first use. */
    public static synchronized String dialogOf(int a, int b) {
        String id = "private_" + Math.min(a, b) + "_" + Math.max(a, b);
        if (!DIALOGS.containsKey(id))
            DIALOGS.put(id, Arrays.asList(Math.min(a, b), Math.max(a, b)));
        return id;
    }

    private static JSONObject answer(HttpExchange exchange) throws Exception {
        String op = exchange.getRequestURI().getPath().substring("/chat/".length());
        try {
            JSONObject in = new JSONObject(new String(Backend.readAll(exchange.getRequestBody()), "UTF-8"));
            synchronized (ChatServer.class) {
                return answer(op, in);
            }
        } catch (Exception e) {
            return new JSONObject().put("errors", new JSONArray().put(String.valueOf(e)));
        }
    }

    private static JSONObject answer(String op, JSONObject in) throws Exception {
        JSONObject out = new JSONObject();
        switch (op) {
        case "login": {
            String login = in.getString("login"), password = in.optString("password");
            User user = USERS.get(login);
            if (user == null)
                USERS.put(login, user = new User(++lastUserId, login, password));
            else if (!user.password.equals(password))
                return out.put("errors", new JSONArray().put("Unauthorized"));
            return out.put("id", user.id).put("since", lastMessageId);
        }
        case "dialog": {
            String id = dialogOf(in.getInt("user_id"), in.getInt("opponent_id"));
            return out.put("dialog_id", id).put("type", "PRIVATE").put("occupants", new JSONArray(DIALOGS.get(id)));
        }
        case "send": {
            int sender = in.getInt("sender_id"), recipient = in.getInt("recipient_id");
            JSONObject properties = in.optJSONObject("properties");
            Message m = new Message(++lastMessageId, dialogOf(sender, recipient), sender, recipient,
                    in.getString("body"), properties == null ? new JSONObject() : properties);
            MESSAGES.add(m);
            return out.put("id", m.id).put("dialog_id", m.dialogId).put("date_sent", m.dateSent);
        }
        case "poll": {
            int user = in.getInt("user_id");
            long since = in.getLong("since");
            JSONArray list = new JSONArray();
            for (Message m : MESSAGES)
                if (m.id > since && m.recipientId == user)
                    list.put(json(m));
            return out.put("messages", list).put("since", lastMessageId);
        }
        case "messages": {
            String dialogId = in.getString("dialog_id");
            int limit = in.optInt("limit") > 0 ? in.optInt("limit") : 100;
            List<Message> order = new ArrayList<Message>(MESSAGES);
            if (in.has("sort_desc"))
                Collections.reverse(order);
            JSONArray list = new JSONArray();
            for (Message m : order)
                if (m.dialogId.equals(dialogId) && list.length() < limit)
                    list.put(json(m));
            return out.put("messages", list);
        }
        case "event": {
            EVENTS.add(new Event(EVENTS.size() + 1, in));
            return out.put("id", EVENTS.size());
        }
        default:
            return out.put("errors", new JSONArray().put("no such request: " + op));
        }
    }

    private static JSONObject json(Message m) throws Exception {
        return new JSONObject().put("id", m.id).put("dialog_id", m.dialogId).put("sender_id", m.senderId)
                .put("recipient_id", m.recipientId).put("body", m.body).put("properties", m.properties)
                .put("date_sent", m.dateSent);
    }
}
