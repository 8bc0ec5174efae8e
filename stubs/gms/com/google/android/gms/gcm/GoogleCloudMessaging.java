// Stand-in for Google Cloud Messaging in Google Play services: reads the type of a received
// message, and gives this device a registration id, made once and kept in the app's
// SharedPreferences file "gcm_standin" under "registration_id".
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /** The "message_type" extra of a received message; a plain message has none. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }

    public String register(String... senderIds) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences("gcm_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        // Makes a random id on the first call and never contacts a server, unlike Google Play
        // services, which gets the registration id from the GCM service.
        if (id == null) {
            id = "standin-" + UUID.randomUUID();
            prefs.edit().putString("registration_id", id).commit();
        }
        return id;
    }
}
