// Part of the backend stand-in: the interest catalogue and each user's interests.
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Store.User;

class Interests {

    static void register() {
        Backend.endpoint("cat_listing.php", form -> Store.ok().put("data", Store.catalogue));
        Backend.endpoint("get_user_interest.php", Interests::userInterests);
        Backend.endpoint("manage_user_interest.php", Interests::manage);
    }

    static Object userInterests(Map<String, String> form) throws Exception {
        User u = Store.user(form.get("user_id"));
        if (u == null)
            return Accounts.unknownUser().put("user_interest", new JSONArray());
        JSONArray list = new JSONArray();
        for (String id : u.interests) {
            JSONObject interest = Store.interests.get(id);
            String parent = interest.optString("parent_id");
            list.put(new JSONObject().put("interest_id", id).put("cat_name", interest.optString("cat_name"))
                    .put("parent_id", parent).put("parent_name", Store.categories.get(parent).optString("cat_name"))
                    .put("img_path", interest.optString("img_path")));
        }
        return Store.ok().put("user_interest", list);
    }

    /** Toggles each posted interest id: added when the user lacks it, removed when the user has it. */
    static Object manage(Map<String, String> form) throws Exception {
        User u = Store.user(form.get("user_id"));
        if (u == null)
            return Accounts.unknownUser();
        for (String id : Store.ids(form.get("interest_id")))
            if (!u.interests.remove(id) && Store.interests.containsKey(id))
                u.interests.add(id);
        return Store.ok();
    }
}
