/*
 * Stateless helpers shared by the screens, plus a font cache that lasts for the process. The two
 * session-ending methods clear the preference file and then call showLogin. showLogin wipes the
 * stored connections, zeroes the unread counters and chat badge sets held in Const, and restarts
 * at MainActivity in a fresh task. The picture helpers scale images, round them through
 * OutboxMessageBroadcastAdapter, and write JPEG files to external storage.
 */
package Utils;

import Adapters.OutboxMessageBroadcastAdapter;

import DB.OfflineUserViewDatabase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.renvenix.social.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

/** The app's shared helpers: network state, alerts, fonts, pictures and the session's end. */
public final class Utils {

    /**
     * Typefaces are keyed by tag and created from assets only on first use, so each tag loads its
     * font file once per process.
     */
    private static final HashMap<Integer, Typeface> FONTS = new HashMap<Integer, Typeface>();
    /**
     * The pattern accepts a local part of letters, digits and ._%+-, then "@", then a domain of
     * letters, digits, dots and hyphens ending in a label of at least two letters. A domain with
     * no dot fails.
     */
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false, as does a network
        // that exists but isn't connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showAlert(Context context, String message, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // Any exception from show is swallowed, so a dialog that can't be shown leaves the caller
        // running without an alert.
        try {
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /** The layouts' numeric tags: 1 the medium font, 2 the bold one. */
    public static Typeface getFont(Context context, int tag) {
        Typeface font = FONTS.get(tag);
        if (font == null) {
            // Any tag other than 2 gets the medium font. Tags 1, 0 and 5 therefore load the same
            // file, but each is cached under its own key.
            font = Typeface.createFromAsset(context.getAssets(),
                    tag == 2 ? "Roboto-Bold.ttf" : "Roboto-Medium-webfont.ttf");
            FONTS.put(tag, font);
        }
        return font;
    }

    public static Bitmap Round_Bitmap_new(Context context, Bitmap bitmap, int cornerRadius) {
        return Round_Bitmap(bitmap, cornerRadius);
    }

    public static Bitmap Round_Bitmap(Bitmap bitmap, int cornerRadius) {
        return OutboxMessageBroadcastAdapter.Round_Bitmap(bitmap, cornerRadius);
    }

    public static boolean isEmailValid(String email) {
        // Surrounding spaces are trimmed before matching, and null gives false instead of
        // throwing.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** Ends the session: every setting cleared, then the login screen. */
    public static void ClearPref(Context context) {
        context.getSharedPreferences(Const.PREF_FILE, Context.MODE_PRIVATE).edit().clear().commit();
        showLogin(context);
    }

    /** Ends the session but keeps the remembered email and password. */
    public static void ClearPrefREMEMBER(Context context) {
        // The three remembered values are read before the clear and written back after it; reading
        // them after the clear would only return the empty defaults. A value that was absent comes
        // back as the empty string.
        String email = Pref.getValue(context, Const.PREF_EMAIL, "");
        String password = Pref.getValue(context, Const.PREF_PASSWORD, "");
        String checkBox = Pref.getValue(context, Const.PREF_CHECKBOX, "");
        context.getSharedPreferences(Const.PREF_FILE, Context.MODE_PRIVATE).edit().clear().commit();
        Pref.setValue(context, Const.PREF_EMAIL, email);
        Pref.setValue(context, Const.PREF_PASSWORD, password);
        Pref.setValue(context, Const.PREF_CHECKBOX, checkBox);
        showLogin(context);
    }

    /** This user's unread counts, chat badges and chat list go with the session, then the login screen shows. */
    private static void showLogin(Context context) {
        // This runs after the preference file is cleared, so the login screen starts with neither
        // stored settings nor cached connections.
        new OfflineUserViewDatabase(context).deleteAll();
        Const.PREF_USER_CR_UNREAD = "0";
        Const.PREF_USER_MSG_UNREAD = "0";
        Const.PUSH_QUICKBLOX_ID.clear();
        Const.PUSH_QUICKBLOX_ID_DOT.clear();
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every existing screen, so Back from the login
        // screen can't return into the ended session. NEW_TASK also lets a context that isn't an
        // Activity start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        // The output has exactly the given width and height, not the source's proportions. The
        // last argument turns on filtering while scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Profile and cover pictures go to the same folder, so the same fileName passed to both
     * methods means one file overwrites the other.
     */
    public static void saveToInternalSorage_profile(Bitmap bitmap, String fileName) {
        save(bitmap, fileName);
    }

    public static void saveToInternalSorage_cover(Bitmap bitmap, String fileName) {
        save(bitmap, fileName);
    }

    /** Saves a picture where the screens read it back: the storage's Renvenix folder. */
    private static void save(Bitmap bitmap, String fileName) {
        // A null bitmap writes nothing and creates no folder.
        if (bitmap == null)
            return;
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Renvenix/");
        // The result of mkdirs is not checked; if the folder is missing, opening the stream fails
        // and the error is logged below.
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            // JPEG at quality 90 has no alpha channel, so any transparency in the bitmap is lost
            // in the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            Log.error("Utils.save", e);
        }
    }
}
