// Stand-in for Google's banner view (ads are a service that is not rebuilt): a plain, empty view of
// the banner's size whose loads always succeed.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner ad: takes the size set by setAdSize (none before) within what its parent allows.
 */
public class AdView extends View {

    private AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context ctx) {
        super(ctx);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
        requestLayout();
    }

    /**
     * The unit id only matters to the ad service, which is not here.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Loads at once: tells the listener the ad was loaded.
     */
    public void loadAd(AdRequest request) {
        // The callback runs before loadAd returns; the real AdView reports the load later, on the
        // main thread.
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = mAdSize == null ? 0 : Math.round(mAdSize.mWidth * density);
        int height = mAdSize == null ? 0 : Math.round(mAdSize.mHeight * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
