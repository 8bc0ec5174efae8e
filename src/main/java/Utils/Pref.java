/*
 * Reads and writes string settings in one private preference file. Each call fetches the
 * SharedPreferences again from the Context it is given.
 */
package Utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept as strings in the preference file Const.PREF_FILE. */
public class Pref {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Const.PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setValue(Context context, String key, String value) {
        // commit writes synchronously, so the value is on disk before setValue returns, but the
        // calling thread blocks until it is.
        prefs(context).edit().putString(key, value).commit();
    }
}
