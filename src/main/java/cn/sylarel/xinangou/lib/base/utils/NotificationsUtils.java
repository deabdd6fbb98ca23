/*
 * Reports whether the user allows this app's notifications, asking the support library's
 * NotificationManagerCompat.
 */
package cn.sylarel.xinangou.lib.base.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
