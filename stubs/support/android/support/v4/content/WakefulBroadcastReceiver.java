// Stand-in for support-v4's WakefulBroadcastReceiver (the served r7 lacks it): starts a service
// holding a partial wake lock, kept by an id put in the intent, until completeWakefulIntent.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "android.support.content.wakelockid";
    private static final Map<Integer, PowerManager.WakeLock> WAKE_LOCKS = new HashMap<Integer, PowerManager.WakeLock>();
    private static int lastId;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (WAKE_LOCKS) {
            int id = ++lastId;
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName service = context.startService(intent);
            if (service != null) {
                PowerManager.WakeLock lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeful:" + service.flattenToShortString());
                lock.setReferenceCounted(false);
                lock.acquire(60 * 1000);
                WAKE_LOCKS.put(id, lock);
            }
            return service;
        }
    }

    /** Releases the wake lock the intent was started with; false when it had none. */
    public static boolean completeWakefulIntent(Intent intent) {
        synchronized (WAKE_LOCKS) {
            PowerManager.WakeLock lock = WAKE_LOCKS.remove(intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0));
            if (lock == null)
                return false;
            lock.release();
            return true;
        }
    }
}
