/*
 * Picks the server release type: a value saved in the private "appstub" preferences wins, and
 * without one the RELEASE_TYPE setting from PropertiesManager is used.
 */
package cn.sylarel.xinangou.appstub;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The server release type in use ("debug", "test" or "release"); the settings' RELEASE_TYPE until
 * one is chosen.
 */
public class ServerConfigManager {
    private static final ServerConfigManager INSTANCE = new ServerConfigManager();
    private static final String KEY_RELEASE_TYPE = "release_type";

    private ServerConfigManager() {
    }

    public static ServerConfigManager getInstance() {
        return INSTANCE;
    }

    public String getReleaseType(Context context) {
        // Read on every call, even when a saved value exists. It is null when the settings lack
        // the key, and then the result is null too until a type is saved.
        String defaultType = PropertiesManager.getInstance().getProperties(context, "RELEASE_TYPE");
        return getPreferences(context).getString(KEY_RELEASE_TYPE, defaultType);
    }

    public void changeReleaseType(Context context, String releaseType) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // the next getReleaseType already returns the new type.
        getPreferences(context).edit().putString(KEY_RELEASE_TYPE, releaseType).apply();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("appstub", Context.MODE_PRIVATE);
    }
}
