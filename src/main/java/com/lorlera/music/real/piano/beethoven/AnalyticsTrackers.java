/*
 * Keeps one process-wide holder of Google Analytics trackers, keyed by target. initialize must run
 * once before getInstance, which throws otherwise. Trackers are built lazily on the first get for
 * each target and reused afterwards.
 */
package com.lorlera.music.real.piano.beethoven;

import android.content.Context;

import com.lorlera.music.real.piano.beethoven.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTrackers {

	private static AnalyticsTrackers instance;

	/**
	 * Calling this again after the first success does nothing, so the first context passed wins.
	 */
	public static synchronized void initialize(Context context) {
		if (instance == null)
			instance = new AnalyticsTrackers(context);
	}

	public static synchronized AnalyticsTrackers getInstance() {
		if (instance == null)
			throw new IllegalStateException("Call initialize() before getInstance()");
		return instance;
	}

	public enum Target {
		APP // App tracker
	}

	private final Context ctx;
	private final Map<Target, Tracker> mTrackers = new HashMap<>();

	private AnalyticsTrackers(Context context) {
		// Only the application context is kept, so the singleton does not hold on to an Activity
		// passed in here.
		ctx = context.getApplicationContext();
	}

	/** Gets the {@link com.google.android.gms.analytics.Tracker} for the given target, creating it if
	 * necessary. */
	public synchronized Tracker get(Target target) {
		// A tracker is built once per target and cached in the map; the method's lock stops two
		// threads from both building one.
		if (!mTrackers.containsKey(target)) {
			Tracker tracker;
			switch (target) {
				case APP:
					tracker = GoogleAnalytics.getInstance(ctx).newTracker(R.xml.app_tracker);
					break;
				default:
					throw new IllegalArgumentException("Unhandled analytics target " + target);
			}
			mTrackers.put(target, tracker);
		}
		return mTrackers.get(target);
	}
}
