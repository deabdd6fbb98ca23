/*
 * Forwards each service lifecycle call to the push SDK's service manager, so the SDK runs inside
 * this service that the app declares.
 */
package cn.sylarel.xinangou.app.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

/**
 * The app's own push service handed to PushManager.initialize: the push SDK runs inside it.
 */
public class PushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The SDK's restart flag is returned, not the one from super.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is left to the SDK as well.
        return GTServiceManager.getInstance().onBind(intent);
    }
}
