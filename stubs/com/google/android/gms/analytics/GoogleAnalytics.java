// Stand-in for Google Analytics (a service that is not rebuilt): hands out trackers that log their
// hits.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * The process's analytics; makes trackers.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * A new tracker; the configuration resource is not read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
