package cn.sylarel.xinangou.lib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylarel.xinangou.appstub.PropertiesManager;
import cn.sylarel.xinangou.appstub.ServerConfigManager;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.manager.CrashManager;

/**
 * Sets up the library for the current release type: the HTTP client on that type's server and the
 * crash handler. Keeps the application context the library's managers use.
 */
public class InitUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        String releaseType = ServerConfigManager.getInstance().getReleaseType(sContext);
        String serverUrl = PropertiesManager.getInstance().getProperties(sContext, "SERVER_URL_" + releaseType);
        HttpClientManager.getInstance().init(serverUrl);
        CrashManager.getInstance().init(sContext);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The library's own preferences (device id, account, ads, counts).
     */
    public static SharedPreferences getPreferences() {
        return sContext.getSharedPreferences("lib_base", Context.MODE_PRIVATE);
    }
}
