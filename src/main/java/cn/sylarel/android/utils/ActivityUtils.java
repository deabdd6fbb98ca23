/*
 * Keeps a weak reference to the activity most recently created or resumed. Lifecycle callbacks
 * registered on the Application update it, so other code can reach the activity in front without
 * holding it in memory.
 */
package cn.sylarel.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity in front; init must be called once from the Application.
 */
public class ActivityUtils {

    /**
     * The reference is weak so the held activity can still be collected, and get() may then return
     * null even before onActivityDestroyed.
     */
    private static WeakReference<Activity> sTopActivity;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Creation counts too, so an activity is tracked before its first resume.
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the one held: if A starts B and A is
                // destroyed later, B stays on top.
                if (sTopActivity != null && sTopActivity.get() == activity) {
                    sTopActivity = null;
                }
            }
        });
    }

    /**
     * The activity last created or resumed that is not yet destroyed, or null.
     */
    public static Activity getTopActivity() {
        // Null before init, before any activity exists, or after the held one is destroyed or
        // collected.
        return sTopActivity == null ? null : sTopActivity.get();
    }
}
