package cn.sylarel.android.im;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * What the IM parts share after NimManager.init: the application context and the notification settings.
 */
public class NimCache {
    private static Context context;
    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        NimCache.context = context.getApplicationContext();
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        NimCache.notificationConfig = notificationConfig;
    }
}
