package cn.sylarel.android.im.preference;

import android.content.SharedPreferences;

import cn.sylarel.android.im.NimCache;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import static android.content.Context.MODE_PRIVATE;

/**
 * The user's IM settings: the notification switch and the notification bar settings, kept as JSON.
 */
public class UserPreferences {
    private static final String KEY_STATUS_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";
    /** Leaves out the entrance activity (Gson can't write a Class): the app sets it at each start. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaredClass() == Class.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public static boolean getNotificationToggle() {
        return getPreferences().getBoolean("KEY_NOTIFICATION_TOGGLE", true);
    }

    /** The kept settings, or null when none are kept. */
    public static StatusBarNotificationConfig getStatusConfig() {
        return GSON.fromJson(getPreferences().getString(KEY_STATUS_CONFIG, null), StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getPreferences().edit().putString(KEY_STATUS_CONFIG, GSON.toJson(config)).apply();
    }

    private static SharedPreferences getPreferences() {
        return NimCache.getContext().getSharedPreferences("nim_user_preferences", MODE_PRIVATE);
    }
}
