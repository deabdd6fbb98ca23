/*
 * Loads assets/config.properties once, on the first lookup, and answers every later key from that
 * in-memory copy for the rest of the process; ServerConfigManager reads RELEASE_TYPE through it.
 */
package cn.sylarel.xinangou.appstub;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's settings shipped in assets/config.properties.
 */
public class PropertiesManager {
    private static final PropertiesManager INSTANCE = new PropertiesManager();

    private Properties mProperties;

    private PropertiesManager() {
    }

    public static PropertiesManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls load the file only once. If reading fails,
     * mProperties stays null and the next call tries again. A key missing from the file gives
     * null.
     */
    public synchronized String getProperties(Context context, String key) {
        if (mProperties == null) {
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open("config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("assets/config.properties cannot be read", e);
            }
            mProperties = properties;
        }
        return mProperties.getProperty(key);
    }
}
