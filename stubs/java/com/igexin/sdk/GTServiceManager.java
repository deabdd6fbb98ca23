/*
 * Stand-in for the Getui push SDK's GTServiceManager (com.igexin.sdk), not the real SDK: the push
 * engine the app's push service delegates to. There is no push server: this install's client id is
 * made here and kept in preferences, and a pass-through message "sent to this machine" arrives as an
 * intent to the push service carrying EXTRA_PAYLOAD (bytes) and optionally EXTRA_TASK_ID and
 * EXTRA_MESSAGE_ID. Both are handed to the intent service registered with PushManager.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

public class GTServiceManager {
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    private static final String KEY_CLIENT_ID = "client_id";
    private static GTServiceManager sInstance;

    public static synchronized GTServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new GTServiceManager();
        }
        return sInstance;
    }

    public void onCreate(Context context) {
        clientId(context);
    }

    /**
     * A start with a payload delivers that message; any other start (the service coming up)
     * reports the client id, as the real SDK does after registering.
     */
    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        Intent out = new Intent();
        out.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(service));
        byte[] payload = intent == null ? null : intent.getByteArrayExtra(EXTRA_PAYLOAD);
        if (payload == null) {
            out.setAction(GTIntentService.ACTION_CLIENT_ID);
        } else {
            out.setAction(GTIntentService.ACTION_MESSAGE);
            out.putExtra(EXTRA_PAYLOAD, payload);
            out.putExtra(EXTRA_TASK_ID, valueOr(intent.getStringExtra(EXTRA_TASK_ID)));
            out.putExtra(EXTRA_MESSAGE_ID, valueOr(intent.getStringExtra(EXTRA_MESSAGE_ID)));
        }
        String target = PushManager.prefs(service).getString(PushManager.KEY_INTENT_SERVICE, null);
        if (target != null) {
            out.setClassName(service, target);
            service.startService(out);
        }
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    private static String valueOr(String value) {
        return value != null ? value : UUID.randomUUID().toString().replace("-", "");
    }

    private static synchronized String clientId(Context context) {
        String clientId = PushManager.prefs(context).getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            PushManager.prefs(context).edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }
}
