// Stand-in for Google Analytics' tracker (a service that is not rebuilt): logs each hit with
// android.util.Log under the tag "Tracker".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Sends hits, each with the screen name set last.
 */
public class Tracker {

    private static final String TAG = "Tracker";

    private String mScreenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "screen=" + mScreenName + " " + hit);
    }
}
