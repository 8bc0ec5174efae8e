/*
 * Sets GCMNotificationIntentService as the target component of each incoming intent, starts that
 * service under a wake lock, and reports RESULT_OK to the broadcast sender.
 */
package pushnotification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/** Receives GCM's message and hands it to GCMNotificationIntentService, keeping the device awake. */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName service = new ComponentName(context, GCMNotificationIntentService.class);
		startWakefulService(context, intent.setComponent(service));
		setResultCode(Activity.RESULT_OK);
	}
}
