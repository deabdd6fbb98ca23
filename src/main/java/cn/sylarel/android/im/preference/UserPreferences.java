package cn.sylarel.android.im.preference;

import android.content.SharedPreferences;

import cn.sylarel.android.im.NimCache;
import cn.sylarel.xinangou.lib.base.http.GsonUtils;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import static android.content.Context.MODE_PRIVATE;

/**
 * The user's IM settings: the notification switch and the notification bar settings, kept as JSON.
 */
public class UserPreferences {
    private static final String KEY_STATUS_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    public static boolean getNotificationToggle() {
        return getPreferences().getBoolean("KEY_NOTIFICATION_TOGGLE", true);
    }

    /** The kept settings, or null when none are kept. */
    public static StatusBarNotificationConfig getStatusConfig() {
        return GsonUtils.string2obj(getPreferences().getString(KEY_STATUS_CONFIG, null), StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getPreferences().edit().putString(KEY_STATUS_CONFIG, GsonUtils.obj2String(config)).apply();
    }

    private static SharedPreferences getPreferences() {
        return NimCache.getContext().getSharedPreferences("nim_user_preferences", MODE_PRIVATE);
    }
}
