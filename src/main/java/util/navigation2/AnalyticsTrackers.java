package util.navigation2;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Map;

/**
 * The Google Analytics trackers of the app, one per target, created on first use with the
 * tracking id AnalyticsSettings holds.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP_PROD
    }

    private static AnalyticsTrackers instance;

    private final Context context;
    private final Map<Target, Tracker> trackers = new EnumMap<>(Target.class);

    private AnalyticsTrackers(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null && context != null) {
            instance = new AnalyticsTrackers(context);
        }
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AnalyticsTrackers.initialize(context) was not called");
        }
        return instance;
    }

    public synchronized Tracker get(Target target) {
        Tracker tracker = trackers.get(target);
        if (tracker == null) {
            String trackingId = AnalyticsSettings.getInstance().getConfiguration();
            tracker = GoogleAnalytics.getInstance(context).newTracker(trackingId != null ? trackingId : "");
            trackers.put(target, tracker);
        }
        return tracker;
    }
}
