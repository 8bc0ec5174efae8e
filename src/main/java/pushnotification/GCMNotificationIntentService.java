/*
 * Handles each push intent on the IntentService worker thread and turns its payload into a
 * status-bar notification. Chat pushes store the sender's name, picture and id in static fields of
 * Const and add the id to two shared lists. Other typed pushes write the message id and type to
 * preferences and bump a static counter instead. After handling, the receiver is told the intent
 * is complete.
 */
package pushnotification;

import Utils.Const;
import Utils.Pref;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.renvenix.social.R;
import com.renvenix.social.activity.PushMessages;
import com.google.android.gms.gcm.GoogleCloudMessaging;

@SuppressLint("NewApi")
public class GCMNotificationIntentService extends IntentService {
	/* ID for our notification */
	public static final int notifyID = 9001;

	/**
	 * The string names the worker thread, and the framework needs this no-argument constructor to
	 * create the service.
	 */
	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		System.out.println("extras ====== "+extras.toString());
		// An empty bundle posts nothing but still reaches completeWakefulIntent below.
		if (!extras.isEmpty()) { /*
								 * has effect of unparcelling Bundle
								 */
			/**
			 * Filter messages based on message type.
			 * 
			 * Since it is likely that GCM will be extended in the future with
			 * new message types, just ignore any message types you're not
			 * interested in, or that you don't recognize
			 **/
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				// Send-error and deleted notices take the same path as real messages, so their
				// extras are also read for "message" and "type".
				sendNotification( extras);
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification( extras);
			}

			else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {

				System.out.println("================my message type============"+extras.toString());
				sendNotification(extras);
			}

		}
		// This sits outside the empty check, so it runs for every intent, whether handled or not.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	public void sendNotification( Bundle extras) {

		// This text is only used by the else branch; the chat branch reads "message" again itself.
		String msg=extras.getString("message");
		String type; 
		// A missing type becomes "", so the equals calls below never run on null.
		try {
			type=extras.getString("type");	
			if(type==null){
				type ="";
			}
		} catch (Exception e) {
			type ="";
		}
		
		System.out.println("type======  " +type);
		
		// Types "msg" and "" come here. Any other non-empty type, for example "event", goes to the
		// else branch.
		if (type.equals("msg") || type.equals(null) || type == null || type.equals("") || type.equals("msg")) {
			
			// Only "msg" while PREF_CHAT_ACTIVATE is empty posts a notification. An empty type, or
			// a chat push while that constant is set, shows nothing.
			if(type.equals("msg") && Const.PREF_CHAT_ACTIVATE.equals("")){
				String chat_msg = extras.getString("message");
				String chat_user_profile = extras.getString("profilepic");
				String chat_user_name = extras.getString("name");
				String chat_quickblox_id = extras.getString("msg_id");
				// These are static fields, so each chat push overwrites the sender stored by the
				// one before it.
				Const.PREF_QUICKBLOX_CHAT_NAME = chat_user_name;
				Const.PREF_QUICKBLOX_CHAT_URL = chat_user_profile;
				Const.PREF_USER_QUICBLOX_ID = chat_quickblox_id;
				
				// The contains checks keep each sender id at most once per list; three pushes from
				// one id add it once.
				if(!Const.PUSH_QUICKBLOX_ID.contains(chat_quickblox_id)){
					Const.PUSH_QUICKBLOX_ID.add(chat_quickblox_id);
				}
				
				if(!Const.PUSH_QUICKBLOX_ID_DOT.contains(chat_quickblox_id)){
					Const.PUSH_QUICKBLOX_ID_DOT.add(chat_quickblox_id);
				}
				
				System.out.println("PUSH_QUICKBLOX_ID ======================= "+Const.PUSH_QUICKBLOX_ID);
				
				
				Intent resultIntent = new Intent(this, PushMessages.class);
				// All push extras are forwarded, and "msg" is set to "chat". The else branch puts
				// the message text under that same key.
				resultIntent.putExtras(extras);
				resultIntent.putExtra("msg", "chat");
				PendingIntent resultPendingIntent = PendingIntent.getActivity(
						this, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this);
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// Lights, sound and vibration are ORed into one mask for setDefaults.
				int defaults = 0;
				defaults = defaults | Notification.DEFAULT_LIGHTS;
				defaults = defaults | Notification.DEFAULT_SOUND;
				defaults = defaults | Notification.DEFAULT_VIBRATE;
				Notification notification = mNotifyBuilder.setSmallIcon(R.drawable.push_icon)
						.setTicker("Renvenix").setWhen(0)
						.setAutoCancel(true).setContentTitle("Renvenix")
						.setStyle(new NotificationCompat.BigTextStyle().bigText(chat_msg))
						.setContentIntent(resultPendingIntent)
						.setDefaults(defaults)
						.setContentText(chat_msg).build();
				System.out.println("==================message============"+chat_msg);
				mNotificationManager.notify(notifyID, notification);
			}
			
			
		} else {
			// This counter counts non-chat pushes in memory only and is not saved to preferences.
			Const.count++;
			// The same msg_id is stored under two preference keys.
			Pref.setValue(getApplicationContext(), Const.PREF_MSG_ID, extras.getString("msg_id"));
			Pref.setValue(getApplicationContext(), Const.PREF_VIEW_MSG_NEW_ID, extras.getString("msg_id"));
			Pref.setValue(getApplicationContext(), Const.PREF_MSG_TYPE, extras.getString("type"));
			System.out.println("===============msg " + msg);
			System.out.println("===============type " + Pref.getValue(getApplicationContext(), Const.PREF_MSG_TYPE, extras.getString("type")));
			// Only the message text is passed on, not the other extras.
			Intent resultIntent = new Intent(this, PushMessages.class);
			resultIntent.putExtra("msg", msg);
			PendingIntent resultPendingIntent = PendingIntent.getActivity(
					this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
					.setContentTitle("Renvenix").setContentText(msg)
					.setTicker("Renvenix").setWhen(0)
					.setSmallIcon(R.drawable.push_icon);
			System.out.println("==================message============"+msg);
			mNotifyBuilder.setContentIntent(resultPendingIntent);

			int defaults = 0;

			defaults = defaults | Notification.DEFAULT_LIGHTS;
			defaults = defaults | Notification.DEFAULT_SOUND;
			defaults = defaults | Notification.DEFAULT_VIBRATE;
			mNotifyBuilder.setDefaults(defaults);
			// Set the content for Notification
			mNotifyBuilder.setContentText(msg);
			// Set autocancel
			mNotifyBuilder.setAutoCancel(true);
			// Post a notification
			mNotificationManager.notify(notifyID, mNotifyBuilder.build());
		}
		
		
		
	}

	

}
