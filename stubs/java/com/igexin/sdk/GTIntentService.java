/*
 * Stand-in for the Getui push SDK's GTIntentService (com.igexin.sdk), not the real SDK: the
 * service the app registers to receive its client id and pass-through messages. GTServiceManager
 * starts it with one intent per event, which it hands to the matching callback.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    static final String EXTRA_CLIENT_ID = "clientid";

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        String clientId = intent == null ? null : intent.getStringExtra(EXTRA_CLIENT_ID);
        if (ACTION_CLIENT_ID.equals(action)) {
            onReceiveServicePid(this, Process.myPid());
            onReceiveClientId(this, clientId);
            onReceiveOnlineState(this, true);
        } else if (ACTION_MESSAGE.equals(action)) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra(GTServiceManager.EXTRA_TASK_ID),
                    intent.getStringExtra(GTServiceManager.EXTRA_MESSAGE_ID),
                    intent.getByteArrayExtra(GTServiceManager.EXTRA_PAYLOAD)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
