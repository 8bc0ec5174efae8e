// Part of the backend stand-in: connect requests, their replies and the lists of connections.
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Store.Connect;
import server.Store.Row;
import server.Store.User;

class Connections {

    static void register() {
        Backend.endpoint("send_connect_request.php", Connections::request);
        Backend.endpoint("send_connect_request_reply.php", Connections::reply);
        Backend.endpoint("getconnect_request_list.php", Connections::requestList);
        Backend.endpoint("get_all_connection.php", Connections::allConnections);
        Backend.endpoint("get_interest_connection.php", Connections::interestConnections);
    }

    /** A new request: allowed with no record or after decline (2), disconnect (4) or unblock (5). */
    static Object request(Map<String, String> form) throws Exception {
        User from = Store.user(form.get("from_id")), to = Store.user(form.get("to_id"));
        String interest = Accounts.get(form, "interest_id");
        if (from == null || to == null || from == to)
            return Accounts.unknownUser();
        Connect c = Store.connect(from.id, to.id);
        String status = c == null ? "" : c.status;
        if (status.equals("0"))
            return Store.error("1", "A connect request is already pending.");
        if (status.equals("1"))
            return Store.error("1", "You are already connected.");
        if (status.equals("3"))
            return Store.error("1", "This connection is blocked.");
        if (c == null)
            c = Store.addConnect(from.id, to.id, "0", interest);
        c.from = from.id;
        c.to = to.id;
        c.status = "0";
        c.interest = interest;
        Store.addRow("CR", c.id, interest, from.id, to.id);
        return Store.error("0", "Request sent.");
    }

    /**
     * The pair's status becomes the reply. Accept/decline (1/2) come from the requested user and keep the
     * orientation; block/disconnect/unblock (3/4/5) make the posted from_id the record's from.
     */
    static Object reply(Map<String, String> form) throws Exception {
        User a = Store.user(form.get("from_id")), b = Store.user(form.get("to_id"));
        String reply = Accounts.get(form, "reply");
        if (a == null || b == null || a == b)
            return Accounts.unknownUser();
        if (!reply.matches("[1-5]"))
            return Store.error("1", "Unknown reply.");
        Connect c = Store.connect(a.id, b.id);
        if (c == null && !reply.equals("3"))
            return Store.error("1", "There is no connect request.");
        if (c == null)
            c = Store.addConnect(a.id, b.id, "3", "0");
        String actor = reply.matches("[12]") ? c.to : a.id;
        c.status = reply;
        if (reply.matches("[345]")) {
            c.from = a.id;
            c.to = b.id;
        }
        Row newest = null;
        for (Row r : Store.rows)
            if (r.type.equals("CR") && r.activitId.equals(c.id)) {
                newest = r;
                if (r.receiver.equals(actor))
                    r.reviewed = "1";
            }
        if (newest != null)
            newest.status = reply;
        return Store.ok();
    }

    static Object requestList(Map<String, String> form) throws Exception {
        String me = Accounts.get(form, "user_id"), timezone = form.get("timezone");
        if (Store.user(me) == null)
            return Accounts.unknownUser();
        JSONArray sent = new JSONArray(), received = new JSONArray();
        for (int i = Store.rows.size() - 1; i >= 0; i--) {
            Row r = Store.rows.get(i);
            if (r.type.equals("CR") && r.sender.equals(me))
                sent.put(Activities.row(r, timezone));
            if (r.type.equals("CR") && r.receiver.equals(me))
                received.put(Activities.row(r, timezone));
        }
        return Store.ok().put("feed", new JSONObject().put("sent", sent).put("received", received));
    }

    static Object allConnections(Map<String, String> form) throws Exception {
        JSONArray list = new JSONArray();
        for (User u : Store.connections(Accounts.get(form, "user_id")))
            list.put(new JSONObject().put("user_id", u.id).put("firstname", u.get("firstname"))
                    .put("lastname", u.get("lastname")).put("profile_pic", Store.pic(u.get("profile_pic")))
                    .put("chat_status", u.get("chat_status")).put("quick_blox_id", Store.chatId(u.id)));
        return Store.ok().put("connection", list);
    }

    static Object interestConnections(Map<String, String> form) throws Exception {
        String interest = Accounts.get(form, "interest_id");
        JSONArray list = new JSONArray();
        for (User u : Store.connections(Accounts.get(form, "user_id")))
            if (u.interests.contains(interest))
                list.put(new JSONObject().put("user_id", u.id).put("interest_id", interest)
                        .put("firstname", u.get("firstname")).put("lastname", u.get("lastname"))
                        .put("profile_pic", Store.pic(u.get("profile_pic"))).put("quick_blox_id", Store.chatId(u.id)));
        return Store.ok().put("my_connection", list);
    }
}
