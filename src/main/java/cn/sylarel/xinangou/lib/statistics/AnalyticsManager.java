package cn.sylarel.xinangou.lib.statistics;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * Records the app's events in the log; the code names no analytics service.
 */
public class AnalyticsManager {

    public static void onEvent(Context context, String eventId) {
        Logger.d("event: %s", eventId);
    }

    public static void onErrorEvent(Context context, Map<String, String> values) {
        Logger.d("error event: %s", values);
    }
}
