package net.wequick.small;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for a bundle of the Small plug-in host (net.wequick.small). A patch is a small text file
 * "versionCode=n"; upgrading installs it by recording n as the bundle's version.
 */
public class Bundle {
    private static final String PREFS = "small_bundles";
    private final Context mContext;
    private final String mUri;
    private final String mPackageName;
    private final String mEntry;
    private final int mBuiltInVersion;

    Bundle(Context context, String uri, String packageName, String entry, int versionCode) {
        mContext = context;
        mUri = uri;
        mPackageName = packageName;
        mEntry = entry;
        mBuiltInVersion = versionCode;
    }

    String getUri() {
        return mUri;
    }

    String getEntry() {
        return mEntry;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /**
     * The installed patch's version, else the built-in one.
     */
    public int getVersionCode() {
        return prefs().getInt(mPackageName, mBuiltInVersion);
    }

    public File getPatchFile() {
        return new File(mContext.getFilesDir(), mPackageName + ".patch");
    }

    /**
     * Installs the downloaded patch; false when it is missing or not a patch.
     */
    public boolean upgrade() {
        Properties patch = new Properties();
        try {
            InputStream in = new FileInputStream(getPatchFile());
            try {
                patch.load(in);
            } finally {
                in.close();
            }
            int versionCode = Integer.parseInt(patch.getProperty("versionCode", "").trim());
            prefs().edit().putInt(mPackageName, versionCode).apply();
            return true;
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
