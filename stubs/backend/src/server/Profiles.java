// Part of the backend stand-in: profiles (edit, view another user), place lists and the uploaded pictures.
package server;

import java.util.Base64;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

import server.Store.Connect;
import server.Store.User;

class Profiles {

    /** The shipped countries, each with its states, each with its cities. */
    static final JSONArray PLACES = Store.json("/places.json");
    /** edit_profile's form names and the profile fields they set (pictures and location aside). */
    static final String[][] EDITABLE = {{"fn", "firstname"}, {"ln", "lastname"}, {"disp_name", "disp_name"},
            {"gender", "gender"}, {"dob", "dob"}, {"country", "country"}, {"state", "state"}, {"city", "city"},
            {"area", "area"}, {"mobile", "mobile"}, {"occupation", "occupation"}, {"school", "school"},
            {"college", "college"}, {"allow_broadcast", "allow_broadcast"}, {"call_sms", "call_sms"},
            {"chums_msgs", "chums_msgs"}, {"allow_reach_of_nonconnect", "allow_reach_of_nonconnect"}};

    static void register() {
        Backend.endpoint("edit_profile.php", Profiles::editProfile);
        Backend.endpoint("view_other_user_profile.php", Profiles::viewOtherProfile);
        Backend.endpoint("location_codes.php", Profiles::locationCodes);
        Backend.prefix("/manager/upload/", Profiles::upload);
    }

    static Object editProfile(Map<String, String> form) throws Exception {
        User u = Store.user(form.get("user_id"));
        if (u == null)
            return Accounts.unknownUser().put("data", new JSONObject());
        if (form.containsKey("email")) {
            User owner = Accounts.byEmail(Accounts.get(form, "email"));
            if (owner != null && owner != u)
                return Store.error("1", "This email is already registered.");
            u.fields.put("email", Accounts.get(form, "email"));
        }
        for (String[] field : EDITABLE)
            if (form.containsKey(field[0]))
                u.fields.put(field[1], form.get(field[0]).trim());
        if (form.containsKey("dob"))
            u.fields.put("dob", Store.day(u.get("dob")));
        if (form.containsKey("latitude")) {
            // the GPS fix when there was one, else the chosen city's point
            JSONObject city = city(u.get("country"), u.get("state"), u.get("city"));
            if (Store.point(form.get("latitude"), form.getOrDefault("longitude", "")) != null) {
                u.fields.put("latitude", form.get("latitude").trim());
                u.fields.put("longitude", form.get("longitude").trim());
            } else if (city != null) {
                u.fields.put("latitude", city.optString("latitude"));
                u.fields.put("longitude", city.optString("longitude"));
            }
        }
        picture(u, form.get("profile_pic"), "profile_pic");
        picture(u, form.get("cover_pic"), "cover_pic");
        return Store.ok().put("data", new JSONObject().put("updated_profile", Store.profile(u)));
    }

    /** Keeps a posted Base64 picture as upload file <field>_<user id>.png. */
    static void picture(User u, String base64, String field) {
        if (base64 == null || base64.trim().isEmpty() || base64.trim().equals("no profile pic"))
            return;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.trim());
            String file = field + "_" + u.id + ".png";
            Store.uploads.put(file, bytes);
            u.fields.put(field, file);
        } catch (IllegalArgumentException ignored) {
        }
    }

    static Object viewOtherProfile(Map<String, String> form) throws Exception {
        User me = Store.user(form.get("user_id")), other = Store.user(form.get("other_user_id"));
        if (me == null || other == null)
            return Accounts.unknownUser();
        Connect c = Store.connect(me.id, other.id);
        JSONObject connect = new JSONObject().put("from_id", c == null ? "" : c.from).put("to_id", c == null ? "" : c.to)
                .put("status", c == null ? "" : c.status).put("request_already_sent", c == null ? "0" : "1");
        JSONArray common = new JSONArray(), all = new JSONArray();
        for (String id : other.interests) {
            JSONObject interest = Store.interests.get(id);
            String name = interest.optString("cat_name"), icon = interest.optString("img_path");
            all.put(new JSONObject().put("id", id).put("cat_name", name).put("img_path", icon));
            if (me.interests.contains(id))
                common.put(new JSONObject().put("interest_id", id).put("cat_name", name).put("img_path", icon));
        }
        JSONObject data = new JSONObject().put("connect_detail", connect).put("common_interest", common)
                .put("my_interest", all).put("user_details", Store.profile(other));
        return Store.ok().put("data", data);
    }

    static JSONObject find(JSONArray list, String key, String name) {
        for (int i = 0; list != null && i < list.length(); i++)
            if (list.optJSONObject(i).optString(key).equalsIgnoreCase(name.trim()))
                return list.optJSONObject(i);
        return null;
    }

    static JSONObject city(String country, String state, String city) {
        JSONObject c = find(PLACES, "countryName", country);
        JSONObject s = c == null ? null : find(c.optJSONArray("states"), "stateName", state);
        return s == null ? null : find(s.optJSONArray("cities"), "cityName", city);
    }

    /** Countries (stateName posted, no cityName), cities of a state containing cityName, else states of countryName. */
    static Object locationCodes(Map<String, String> form) throws Exception {
        JSONArray answer = new JSONArray();
        if (form.containsKey("cityName")) {
            JSONObject c = find(PLACES, "countryName", Accounts.get(form, "countryName"));
            JSONObject s = c == null ? null : find(c.optJSONArray("states"), "stateName", Accounts.get(form, "stateName"));
            JSONArray cities = s == null ? new JSONArray() : s.optJSONArray("cities");
            String typed = Accounts.get(form, "cityName").toLowerCase();
            for (int i = 0; i < cities.length(); i++)
                if (cities.optJSONObject(i).optString("cityName").toLowerCase().contains(typed))
                    answer.put(cities.optJSONObject(i));
        } else if (form.containsKey("stateName")) {
            for (int i = 0; i < PLACES.length(); i++)
                answer.put(new JSONObject().put("countryName", PLACES.optJSONObject(i).optString("countryName")));
        } else {
            JSONObject c = find(PLACES, "countryName", Accounts.get(form, "countryName"));
            JSONArray states = c == null ? new JSONArray() : c.optJSONArray("states");
            for (int i = 0; i < states.length(); i++)
                answer.put(new JSONObject().put("stateName", states.optJSONObject(i).optString("stateName")));
        }
        return answer;
    }

    /** GET /manager/upload/FILE: an uploaded picture, else a shipped one, else 404. */
    static void upload(HttpExchange exchange) {
        try {
            String file = exchange.getRequestURI().getPath().substring("/manager/upload/".length());
            byte[] bytes;
            synchronized (Backend.class) {
                bytes = Store.uploads.get(file);
            }
            if (bytes == null && !file.contains("/") && !file.contains(".."))
                bytes = Store.resource("/upload/" + file);
            if (bytes == null)
                Backend.send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            else
                Backend.send(exchange, 200, "image/png", bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
