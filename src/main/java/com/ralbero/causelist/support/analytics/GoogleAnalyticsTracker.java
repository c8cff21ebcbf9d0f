/*
 * Keeps one process-wide holder of Google Analytics trackers. initialize() must be called with a
 * Context before getInstance(), which otherwise throws IllegalStateException. get() then creates
 * the tracker for a Target on its first request and returns the cached one afterwards. All three
 * entry points are synchronized, so concurrent callers see the same instance and get one tracker
 * per target.
 */
package com.ralbero.causelist.support.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ralbero.causelist.R;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalyticsTracker {

    public enum Target {
        APP
    }

    private static GoogleAnalyticsTracker sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<>();
    private final Context mContext;

    private GoogleAnalyticsTracker(Context context) {
        // Only the application context is kept, so the static instance does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        // Each call replaces the instance, which discards any trackers the previous instance had
        // cached.
        sInstance = new GoogleAnalyticsTracker(context);
    }

    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    /**
     * Worked case: the first get(APP) builds a tracker and stores it in the map, and every later
     * get(APP) returns that same object.
     */
    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    // The tracker's settings come from the R.xml.app_tracker resource.
                    tracker = GoogleAnalytics.getInstance(mContext).newTracker(R.xml.app_tracker);
                    break;
                default:
                    // Reached only if a Target constant is added without a matching case here.
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
            mTrackers.put(target, tracker);
        }
        return mTrackers.get(target);
    }
}
