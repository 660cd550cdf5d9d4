/*
 * Lazily creates one shared Analytics and, on first request, one Tracker that it keeps. Both
 * methods are synchronized, so two concurrent first calls cannot build two instances or two
 * trackers.
 */
package dratavan.theme.vibe;

import com.google.android.gms.analytics.Tracker;

/**
 * Hands out the analytics trackers of the newer screens.
 */
public final class Analytics {

    public enum TrackerType {
        APP
    }

    private static Analytics instance;
    private Tracker appTracker;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * The type argument is not read: every call returns the same tracker, whatever type is passed.
     */
    public synchronized Tracker getTracker(TrackerType type) {
        if (appTracker == null) {
            appTracker = new Tracker();
        }
        return appTracker;
    }
}
