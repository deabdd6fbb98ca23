package cn.sylarel.android.im;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * What the IM parts share after NimManager.init: the application context and the notification settings.
 */
public class NimCache {
    private static Context sContext;
    private static StatusBarNotificationConfig sNotificationConfig;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        sNotificationConfig = notificationConfig;
    }
}
