// Stand-in for support-v4's WakefulBroadcastReceiver (the served r7 lacks it): the device stays awake
// from the start of a service for an intent until the service says it is done with that intent.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    /** Held once for each intent that a service is still handling. */
    private static PowerManager.WakeLock awake;

    /**
     * Support-v4 holds a separate lock for each intent, with a timeout; here all intents share one
     * lock, taken once per call and never timed out.
     */
    public static synchronized void startWakefulService(Context context, Intent intent) {
        if (awake == null || !awake.isHeld())
            awake = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "push");
        awake.acquire();
        context.startService(intent);
    }

    public static synchronized void completeWakefulIntent(Intent intent) {
        if (awake != null && awake.isHeld())
            awake.release();
    }
}
