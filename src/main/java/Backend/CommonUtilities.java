package Backend;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    static final String TAG = "Renvenix GCM";

    public static final String SERVER_URL = "http://gcm-server.example/ws/set_droid_gcmid.php";

    public static final String DISPLAY_MESSAGE_ACTION = "Backend.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";
    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
