// Part of the backend stand-in: broadcasts, meetups, their activity rows, replies and unread counts.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Store.Connect;
import server.Store.Post;
import server.Store.Reply;
import server.Store.Row;
import server.Store.User;

class Activities {

    static void register() {
        Backend.endpoint("user_send_broadcasting.php", Activities::broadcast);
        Backend.endpoint("schedule_meetup.php", Activities::meetup);
        Backend.endpoint("list_activity.php", Activities::list);
        Backend.endpoint("get_activity_detail.php", Activities::detail);
        Backend.endpoint("reply_sche_meeting.php", Activities::replyMeetup);
        Backend.endpoint("unread_msg_count.php", Activities::unread);
    }

    /** An activity row as the lists send it (every key the app reads from any list). */
    static JSONObject row(Row r, String timezone) throws Exception {
        User s = Store.users.get(r.sender), v = Store.users.get(r.receiver);
        return new JSONObject().put("cat_name", Store.interestName(r.interest)).put("id", r.id).put("type", r.type)
                .put("activit_id", r.activitId).put("in_interest", r.interest).put("sender", r.sender)
                .put("receiver", r.receiver).put("receiver_reviewed", r.reviewed).put("date", Store.date(r.date, timezone))
                .put("sender_name", s.get("firstname")).put("receiver_name", v.get("firstname"))
                .put("sender_name_last", s.get("lastname")).put("receiver_name_last", v.get("lastname"))
                .put("sender_profile_pic", Store.pic(s.get("profile_pic")))
                .put("receiver_profile_pic", Store.pic(v.get("profile_pic")))
                .put("userstatus", r.type.equals("CR") ? r.status : "");
    }

    /** A new broadcast or meetup, with one activity row (unread) per recipient. */
    static Post post(String type, User sender, String interest, Map<String, String> form, String date, String msg,
            List<User> to) {
        Post p = new Post();
        p.id = String.valueOf(Store.posts.size() + 1);
        p.type = type;
        p.sender = sender.id;
        p.interest = interest;
        p.venue = Accounts.get(form, "venue");
        p.date = Store.day(date);
        p.time = Accounts.get(form, "time");
        p.msg = msg;
        Store.posts.add(p);
        for (User u : to)
            Store.addRow(type, p.id, interest, sender.id, u.id);
        return p;
    }

    /** To the others who share the interest, allow broadcasts and are within the distance (km in India, else miles). */
    static Object broadcast(Map<String, String> form) throws Exception {
        User me = Store.user(form.get("user_id"));
        String interest = Accounts.get(form, "interest_id");
        if (me == null)
            return Accounts.unknownUser();
        if (!Store.interests.containsKey(interest))
            return Store.error("1", "Choose one of your interests.");
        if (me.point() == null)
            return Store.error("1", "Set your location in your profile first.");
        Double limit = Store.number(form.get("distance"));
        boolean km = me.get("country").equalsIgnoreCase("india");
        List<User> to = new ArrayList<User>();
        for (User u : Store.users.values())
            if (u != me && u.interests.contains(interest) && !u.get("allow_broadcast").equals("0")
                    && !Store.blocked(me.id, u.id) && u.point() != null
                    && Store.distance(me.point(), u.point(), km) <= (limit == null ? 0.5 : limit))
                to.add(u);
        if (to.isEmpty())
            return Store.error("1", "No users found");
        Post p = post("BC", me, interest, form, Accounts.get(form, "day"), Accounts.get(form, "short_msg"), to);
        p.distance = String.valueOf(limit == null ? 0.5 : limit) + (km ? " km" : " mile");
        return Store.error("0", "Broadcast sent to " + to.size() + (to.size() == 1 ? " user." : " users."));
    }

    static Object meetup(Map<String, String> form) throws Exception {
        User me = Store.user(form.get("user_id"));
        if (me == null)
            return Accounts.unknownUser();
        List<User> to = new ArrayList<User>();
        for (String id : Store.ids(form.get("receiver_id")))
            if (Store.user(id) != null && Store.user(id) != me)
                to.add(Store.user(id));
        if (to.isEmpty())
            return Store.error("1", "Choose at least one connection.");
        post("SM", me, Accounts.get(form, "interest_id"), form, Accounts.get(form, "date"), Accounts.get(form, "msg"), to);
        return Store.error("0", "Meetup scheduled.");
    }

    /**
     * sent: one entry per broadcast/meetup of mine (first recipient, plus_others the rest); received: my rows.
     * Connect requests only for the activity table, the caller that sends no timezone.
     */
    static Object list(Map<String, String> form) throws Exception {
        String me = Accounts.get(form, "user_id"), timezone = form.get("timezone");
        if (Store.user(me) == null)
            return Accounts.unknownUser();
        JSONArray sent = new JSONArray(), received = new JSONArray();
        for (int i = Store.rows.size() - 1; i >= 0; i--) {
            Row r = Store.rows.get(i);
            boolean cr = r.type.equals("CR");
            if (cr && timezone != null)
                continue;
            if (r.receiver.equals(me))
                received.put(row(r, timezone));
            if (!r.sender.equals(me) || !cr && i > 0 && Store.rows.get(i - 1).activitId.equals(r.activitId)
                    && Store.rows.get(i - 1).type.equals(r.type))
                continue;
            JSONArray others = new JSONArray();
            for (int j = i + 1; !cr && j < Store.rows.size() && Store.rows.get(j).type.equals(r.type)
                    && Store.rows.get(j).activitId.equals(r.activitId); j++) {
                User u = Store.users.get(Store.rows.get(j).receiver);
                others.put(new JSONObject().put("id", u.id).put("firstname", u.get("firstname"))
                        .put("lastname", u.get("lastname"))
                        .put("disp_name", u.get("disp_name").isEmpty() ? u.name() : u.get("disp_name")));
            }
            sent.put(row(r, timezone).put("plus_others", others));
        }
        return Store.ok().put("feed", new JSONObject().put("sent", sent).put("received", received));
    }

    /** A row with its broadcast, meetup or connect record; read by its receiver, it is marked reviewed. */
    static Object detail(Map<String, String> form) throws Exception {
        Row r = Store.row(Accounts.get(form, "id"));
        if (r == null)
            return Store.error("1", "No such activity.");
        if (r.receiver.equals(Accounts.get(form, "user_id")))
            r.reviewed = "1";
        Post p = r.type.equals("CR") ? null : Store.post(r.activitId);
        Connect c = r.type.equals("CR") ? Store.connect(r.sender, r.receiver) : null;
        JSONObject detail = new JSONObject().put("venue", p == null ? "" : p.venue).put("date", p == null ? "" : p.date)
                .put("day", p == null ? "" : p.date).put("time", p == null ? "" : p.time)
                .put("msg", p == null ? "" : p.msg).put("short_msg", p == null ? "" : p.msg)
                .put("from_id", c == null ? "" : c.from).put("to_id", c == null ? "" : c.to)
                .put("status", c == null ? "" : r.status);
        JSONObject answer = Store.ok().put("activity_data", row(r, null)).put("activity_detail", detail);
        for (int join = 1; join <= 3; join++) {
            JSONArray names = new JSONArray();
            for (Reply reply : Store.replies)
                if (p != null && reply.post.equals(p.id) && reply.join.equals(String.valueOf(join)))
                    names.put(new JSONObject().put("name", Store.users.get(reply.receiver).name()));
            answer.put("reply_" + (join - 1), names);
        }
        return answer;
    }

    /** Records (or replaces) my reply; a new date/time/venue (join 3) from the organiser reschedules the meetup. */
    static Object replyMeetup(Map<String, String> form) throws Exception {
        User me = Store.user(form.get("receiver_id"));
        Post p = Store.post(Accounts.get(form, "activit_id"));
        Row row = Store.row(Accounts.get(form, "id"));
        if ((p == null || !p.type.equals("SM")) && row != null && row.type.equals("SM"))
            p = Store.post(row.activitId);
        String join = Accounts.get(form, "join");
        if (me == null || p == null || !p.type.equals("SM"))
            return Store.error("1", "No such meetup.");
        if (!join.matches("[123]"))
            return Store.error("1", "Unknown reply.");
        boolean invited = p.sender.equals(me.id);
        for (Row r : Store.rows)
            invited |= r.type.equals("SM") && r.activitId.equals(p.id) && r.receiver.equals(me.id);
        if (!invited)
            return Store.error("1", "You are not invited to this meetup.");
        Reply reply = null;
        for (Reply old : Store.replies)
            if (old.post.equals(p.id) && old.receiver.equals(me.id))
                reply = old;
        if (reply == null) {
            reply = new Reply();
            reply.post = p.id;
            reply.receiver = me.id;
            Store.replies.add(reply);
        }
        reply.join = join;
        reply.date = Store.day(Accounts.get(form, "date"));
        reply.time = Accounts.get(form, "time");
        reply.venue = Accounts.get(form, "venue");
        reply.msg = Accounts.get(form, "msg");
        if (join.equals("3") && p.sender.equals(me.id)) {
            p.date = reply.date.isEmpty() ? p.date : reply.date;
            p.time = reply.time.isEmpty() ? p.time : reply.time;
            p.venue = reply.venue.isEmpty() ? p.venue : reply.venue;
            p.msg = reply.msg.isEmpty() ? p.msg : reply.msg;
        }
        return Store.error("0", "Reply sent.");
    }

    static Object unread(Map<String, String> form) throws Exception {
        String me = Accounts.get(form, "user_id");
        int requests = 0, others = 0;
        for (Row r : Store.rows)
            if (r.receiver.equals(me) && r.reviewed.equals("0")) {
                if (r.type.equals("CR"))
                    requests++;
                else
                    others++;
            }
        return Store.ok().put("unread", new JSONObject().put("cr_unread", String.valueOf(requests))
                .put("other_unread", String.valueOf(others)));
    }
}
