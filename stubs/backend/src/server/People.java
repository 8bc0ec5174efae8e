// Part of the backend stand-in: finding people (find_chums).
package server;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Store.User;

class People {

    static void register() {
        Backend.endpoint("find_chums.php", People::findChums);
    }

    /** Years since a yyyy-MM-dd birth date, or null. */
    static Integer age(String dob) {
        try {
            return Period.between(LocalDate.parse(dob), LocalDate.now()).getYears();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Other users matching interest, gender, age and photo, within the distance of the posted point (or my stored
     * one); area searches keep those in the posted country/state/city too.
     */
    static Object findChums(Map<String, String> form) throws Exception {
        String me = Accounts.get(form, "user_id"), interest = Accounts.get(form, "interest_id");
        String gender = Accounts.get(form, "gender");
        boolean km = Accounts.get(form, "dist_unit").equalsIgnoreCase("km");
        boolean area = Accounts.get(form, "search_type").equals("area");
        Double limit = Store.number(form.get("distance"));
        Double min = Store.number(form.get("min_age")), max = Store.number(form.get("max_age"));
        if (min != null && max != null && min > max) {
            Double swap = min;
            min = max;
            max = swap;
        }
        double[] from = Store.point(Accounts.get(form, "curnt_lati"), Accounts.get(form, "curnt_longi"));
        if (from == null && Store.user(me) != null)
            from = Store.user(me).point();
        List<Object[]> found = new ArrayList<Object[]>();
        for (User u : Store.users.values()) {
            Integer age = age(u.get("dob"));
            double[] at = u.point();
            if (u.id.equals(me) || at == null || Store.blocked(me, u.id)
                    || !(interest.isEmpty() || interest.equals("0") || u.interests.contains(interest))
                    || (gender.matches("(?i)male|female") && !u.get("gender").equalsIgnoreCase(gender))
                    || (form.getOrDefault("pro_pic", "").trim().equals("1") && u.get("profile_pic").isEmpty())
                    || ((min != null || max != null) && age == null)
                    || (min != null && age < min) || (max != null && age > max))
                continue;
            double distance = from == null ? 0 : Store.distance(from, at, km);
            if ((area ? !(same(form, "country", u) && same(form, "state", u) && same(form, "city", u)) : from == null)
                    || (from != null && limit != null && distance > limit))
                continue;
            found.add(new Object[] {distance, u, age});
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JSONArray chums = new JSONArray();
        for (Object[] f : found) {
            User u = (User) f[1];
            chums.put(new JSONObject().put("id", u.id).put("firstname", u.get("firstname"))
                    .put("lastname", u.get("lastname")).put("profile_pic", Store.pic(u.get("profile_pic")))
                    .put("gender", u.get("gender")).put("dob", u.get("dob"))
                    .put("distance", String.format(java.util.Locale.US, "%.2f", (Double) f[0]))
                    .put("latitude", u.get("latitude")).put("longitude", u.get("longitude"))
                    .put("age", f[2] == null ? "" : String.valueOf(f[2])));
        }
        return Store.ok().put("chums", chums);
    }

    /** A posted place name is empty or the user's. */
    static boolean same(Map<String, String> form, String key, User u) {
        String wanted = Accounts.get(form, key);
        return wanted.isEmpty() || wanted.equalsIgnoreCase(u.get(key));
    }
}
