// Stand-in for Google's interstitial ad (ads are a service that is not rebuilt): an ad counts as
// loaded once requested, and showing it only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad. loadAd makes it loaded (and tells the listener); show logs, makes it no longer
 * loaded and tells the listener set at that time that the ad was closed.
 */
public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context ctx) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        Log.i(TAG, "Interstitial shown: " + mAdUnitId);
        mLoaded = false;
        if (mAdListener != null) {
            // Closes at once; a real interstitial closes only when the user dismisses it.
            mAdListener.onAdClosed();
        }
    }
}
