// Stand-in for Google's ad request (ads are a service that is not rebuilt): carries nothing.
package com.google.android.gms.ads;

/**
 * A request for one ad.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
