package net.wequick.small;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for the Small plug-in host (net.wequick.small), which no registry here serves. Every
 * bundle is a row of the table shipped in assets/bundle.json (uri, package, entry activity, built-in
 * version); a bundle URI opens its entry activity by name. Bundles of other modules (the purchaser's)
 * are named there but their classes are not in this app.
 */
public final class Small {
    private static Application sContext;

    private Small() {
    }

    /**
     * Called by the Application before anything asks for a bundle.
     */
    public static void preSetUp(Application context) {
        sContext = context;
    }

    /**
     * The entry activity of the bundle with this URI, or null when no bundle has it.
     */
    public static Intent getIntentOfUri(String uri, Context context) {
        for (Bundle bundle : getBundles(context).values()) {
            if (bundle.getUri().equals(uri)) {
                return new Intent().setComponent(new ComponentName(context, bundle.getEntry()));
            }
        }
        return null;
    }

    /**
     * Every activity is declared in the host's manifest here, so an intent needs no stub activity.
     */
    public static void wrapIntent(Intent intent) {
    }

    public static Map<String, Integer> getBundleVersions() {
        Map<String, Integer> versions = new LinkedHashMap<>();
        for (Bundle bundle : getBundles(sContext).values()) {
            versions.put(bundle.getPackageName(), bundle.getVersionCode());
        }
        return versions;
    }

    public static Bundle getBundle(String packageName) {
        return getBundles(sContext).get(packageName);
    }

    private static Map<String, Bundle> getBundles(Context context) {
        Map<String, Bundle> bundles = new LinkedHashMap<>();
        Context app = context.getApplicationContext();
        try {
            InputStream in = app.getAssets().open("bundle.json");
            JSONArray rows = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("bundles");
            in.close();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                bundles.put(row.getString("pkg"), new Bundle(app, row.getString("uri"),
                        row.getString("pkg"), row.getString("entry"), row.getInt("versionCode")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/bundle.json unreadable", e);
        }
        return bundles;
    }
}
