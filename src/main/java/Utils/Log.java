/*
 * Thin wrappers over android.util.Log that put one fixed tag on every entry. Debug lines read
 * "title : message", and errors carry the exception's stack trace.
 */
package Utils;

/** Debug log of the Utils classes. */
public class Log {

    private static final String TAG = "Renvenix";

    public static void print(String title, String message) {
        android.util.Log.d(TAG, title + " : " + message);
    }

    public static void print(Exception e) {
        android.util.Log.e(TAG, e.toString(), e);
    }

    public static void error(String title, Exception e) {
        android.util.Log.e(TAG, title, e);
    }
}
