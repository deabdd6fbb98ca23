/*
 * Wraps one private preference file that holds the app's boolean flags.
 */
package cn.sylarel.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes flags in the app's preference file.
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "sylarel_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * defaultValue comes back when the key was never written.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // commit writes at once and returns whether the write succeeded, unlike apply, but it
        // blocks the calling thread.
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
