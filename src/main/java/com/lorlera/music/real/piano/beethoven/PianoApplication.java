package com.lorlera.music.real.piano.beethoven;

import android.app.Application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorlera.music.real.piano.beethoven.admob.AdMobLoader;

/**
 * The application: sets up the analytics trackers and the ads when the app starts.
 */
public class PianoApplication extends Application {

    private static PianoApplication instance;

    public static synchronized PianoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs. Application.onCreate runs before any activity,
        // so the fragments' onResume calls always find it set.
        instance = this;

        AnalyticsTrackers.initialize(this);
        AdMobLoader.newInstance(this);
    }

    /**
     * Reports a screen view to the app tracker.
     */
    public void trackScreenView(String screenName) {
        // Relies on AnalyticsTrackers.initialize having run in onCreate.
        Tracker tracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
