/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), not the real SDK, which no
 * registry here serves. Only the calls the app makes are here. There is no push server: the push
 * service (GTServiceManager) assigns the client id itself and takes messages as intents.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class PushManager {
    static final String PREFS = "getui_sdk";
    static final String KEY_INTENT_SERVICE = "intent_service";
    private static PushManager sInstance;

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Starts the app's push service, in which GTServiceManager runs.
     */
    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    /**
     * The service that gets the client id and the pass-through messages from now on.
     */
    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> intentServiceClass) {
        prefs(context).edit().putString(KEY_INTENT_SERVICE, intentServiceClass.getName()).apply();
    }

    /**
     * A receipt for a delivered message. With no push server to take it, nothing is sent: false.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
