// Stand-in for Google's ad listener (ads are a service that is not rebuilt): empty callbacks.
package com.google.android.gms.ads;

/**
 * Hears what happens to an ad; every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
