// Part of the backend stand-in: the data it keeps (in memory) and the helpers every area shares.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {

    public static final String UPLOAD_URL = "http://media.example/manager/upload/";
    public static final String DEFAULT_AVATAR = "default_avatar.png";
    /** The profile's keys, as every profile answer sends them. */
    public static final String[] PROFILE = {"user_id", "email", "firstname", "lastname", "disp_name", "gender", "dob",
            "country", "state", "city", "area", "latitude", "longitude", "mobile", "occupation", "school", "college",
            "profile_pic", "cover_pic", "allow_broadcast", "call_sms", "chums_msgs", "allow_reach_of_nonconnect",
            "verification_status", "chat_status", "quick_blox_id"};

    public static class User {
        public final String id;
        /** Profile fields by their wire names; profile_pic and cover_pic hold upload file names. */
        public final Map<String, String> fields = new HashMap<String, String>();
        public final Set<String> interests = new LinkedHashSet<String>();
        public String password, gcmId = "", otp = "";

        User(String id) {
            this.id = id;
        }

        public String get(String key) {
            String value = fields.get(key);
            return value == null ? "" : value;
        }

        public String name() {
            return (get("firstname") + " " + get("lastname")).trim();
        }

        public double[] point() {
            return Store.point(get("latitude"), get("longitude"));
        }
    }

    /** The connect record of an unordered pair of users. */
    public static class Connect {
        public String id, from, to, status, interest;
    }

    /**
     * One activity row per recipient: type BC/SM (activitId = a Post) or CR (activitId = a Connect, status
     * the request's own: the pair's replies reach only its newest request).
     */
    public static class Row {
        public String id, type, activitId, interest, sender, receiver, reviewed = "0", status = "0";
        public long date;
    }

    /** A broadcast (BC: date is its day) or a meetup (SM). */
    public static class Post {
        public String id, type, sender, interest, venue, date, time, msg, distance = "";
    }

    /** A recipient's (or the organiser's) reply to a meetup. */
    public static class Reply {
        public String post, receiver, join, date, time, venue, msg;
    }

    public static class Mail {
        public String to, subject, text;
    }

    public static class Suggestion {
        public String userId, type, message;
    }

    public static final Map<String, User> users = new LinkedHashMap<String, User>();
    public static final Map<String, Connect> connects = new LinkedHashMap<String, Connect>();
    public static final List<Row> rows = new ArrayList<Row>();
    public static final List<Post> posts = new ArrayList<Post>();
    public static final List<Reply> replies = new ArrayList<Reply>();
    public static final List<Mail> outbox = new ArrayList<Mail>();
    public static final List<Suggestion> suggestions = new ArrayList<Suggestion>();
    /** Pictures uploaded by edit_profile, by file name. */
    public static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    /** The shipped catalogue (cat_listing's data), and its interests (children) and categories by id. */
    public static final JSONArray catalogue = json("/catalogue.json");
    public static final Map<String, JSONObject> interests = new LinkedHashMap<String, JSONObject>();
    public static final Map<String, JSONObject> categories = new HashMap<String, JSONObject>();

    static {
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject group = catalogue.optJSONObject(i);
            JSONObject parent = group.optJSONObject("parent_detail");
            categories.put(parent.optString("id"), parent);
            JSONArray children = group.optJSONArray("child_detail");
            for (int j = 0; j < children.length(); j++)
                interests.put(children.optJSONObject(j).optString("id"), children.optJSONObject(j));
        }
    }

    /** Forgets everything stored (the shipped catalogue and places stay). */
    public static void reset() {
        synchronized (Backend.class) {
            users.clear();
            connects.clear();
            rows.clear();
            posts.clear();
            replies.clear();
            outbox.clear();
            suggestions.clear();
            uploads.clear();
        }
        ChatServer.reset();
    }

    // ---- records ----

    public static User user(String id) {
        return id == null ? null : users.get(id.trim());
    }

    public static User addUser(String email, String password) {
        User u = new User(String.valueOf(users.size() + 1));
        u.fields.put("email", email);
        u.fields.put("verification_status", "0");
        u.fields.put("chat_status", "0");
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    public static Connect connect(String a, String b) {
        return connects.get(pair(a, b));
    }

    public static Connect addConnect(String from, String to, String status, String interest) {
        Connect c = new Connect();
        c.id = String.valueOf(connects.size() + 1);
        c.from = from;
        c.to = to;
        c.status = status;
        c.interest = interest;
        connects.put(pair(from, to), c);
        return c;
    }

    public static String status(String a, String b) {
        Connect c = connect(a, b);
        return c == null ? "" : c.status;
    }

    public static boolean blocked(String a, String b) {
        return status(a, b).equals("3");
    }

    /** The users connected (status "1") with the given one. */
    public static List<User> connections(String id) {
        List<User> list = new ArrayList<User>();
        for (Connect c : connects.values())
            if (c.status.equals("1") && (c.from.equals(id) || c.to.equals(id)))
                list.add(users.get(c.from.equals(id) ? c.to : c.from));
        return list;
    }

    public static Row addRow(String type, String activitId, String interest, String sender, String receiver) {
        Row r = new Row();
        r.id = String.valueOf(rows.size() + 1);
        r.type = type;
        r.activitId = activitId;
        r.interest = interest;
        r.sender = sender;
        r.receiver = receiver;
        r.date = System.currentTimeMillis();
        rows.add(r);
        return r;
    }

    public static Row row(String id) {
        for (Row r : rows)
            if (r.id.equals(id))
                return r;
        return null;
    }

    public static Post post(String id) {
        for (Post p : posts)
            if (p.id.equals(id))
                return p;
        return null;
    }

    // ---- answers ----

    public static JSONObject error(String code, String desc) throws Exception {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("desc", desc));
    }

    public static JSONObject ok() throws Exception {
        return error("0", "");
    }

    /** The absolute URL of an upload file, the default avatar when there is none. */
    public static String pic(String file) {
        return UPLOAD_URL + (file == null || file.isEmpty() ? DEFAULT_AVATAR : file);
    }

    public static String chatId(String userId) {
        Integer id = ChatServer.idOfLogin(userId + "@renvenix");
        return id == null ? "" : String.valueOf(id);
    }

    public static JSONObject profile(User u) throws Exception {
        JSONObject json = new JSONObject();
        for (String key : PROFILE)
            json.put(key, u.get(key));
        return json.put("user_id", u.id).put("profile_pic", pic(u.get("profile_pic")))
                .put("cover_pic", pic(u.get("cover_pic"))).put("quick_blox_id", chatId(u.id));
    }

    public static JSONObject profileAnswer(User u) throws Exception {
        return ok().put("data", profile(u));
    }

    public static String interestName(String id) {
        JSONObject interest = interests.get(id);
        return interest == null ? "" : interest.optString("cat_name");
    }

    public static String date(long millis, String timezone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (timezone != null && !timezone.isEmpty())
            format.setTimeZone(TimeZone.getTimeZone(timezone));
        return format.format(new Date(millis));
    }

    // ---- parsing ----

    /** A shipped data file from the class path, or null. */
    public static byte[] resource(String name) {
        try (java.io.InputStream in = Store.class.getResourceAsStream(name)) {
            return in == null ? null : Backend.readAll(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray json(String name) {
        try {
            return new JSONArray(new String(resource(name), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("bad data file " + name, e);
        }
    }

    /** "2015-3-7" or "7-3-2015" as "2015-03-07"; anything else unchanged. */
    public static String day(String text) {
        if (!text.trim().matches("[0-9]{1,4}-[0-9]{1,2}-[0-9]{1,4}"))
            return text;
        String[] p = text.trim().split("-");
        if (p[2].length() == 4)
            p = new String[] {p[2], p[1], p[0]};
        return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** The leading number of a lenient value ("2s", "0.5 ", " 37"), or null. */
    public static Double number(String text) {
        Matcher m = Pattern.compile("[0-9]*\\.?[0-9]+").matcher(text == null ? "" : text);
        return m.find() ? Double.valueOf(m.group()) : null;
    }

    public static double[] point(String lat, String lon) {
        try {
            return new double[] {Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim())};
        } catch (Exception e) {
            return null;
        }
    }

    /** Haversine distance between two points, in km or (km false) miles. */
    public static double distance(double[] a, double[] b, boolean km) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * (km ? 6371.0 : 3958.8) * Math.asin(Math.sqrt(h));
    }

    public static List<String> ids(String list) {
        List<String> ids = new ArrayList<String>();
        for (String id : (list == null ? "" : list).split(","))
            if (!id.trim().isEmpty() && !ids.contains(id.trim()))
                ids.add(id.trim());
        return ids;
    }
}
