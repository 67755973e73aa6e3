/*
 * Keeps one banner ad view and one interstitial ad loaded. Either ad is re-requested three minutes
 * after a load failure, and the interstitial also three minutes after it is closed. newInstance
 * replaces the static instance that getInstance returns, so getInstance gives null before the
 * first newInstance call. The single banner view moves into whichever layout calls loadAdBanner.
 * getInterstitialAd hands out the interstitial only when it is loaded and more than three minutes
 * have passed since the last hand-out, then records the time.
 */
package com.lorlera.music.real.piano.beethoven.admob;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorlera.music.real.piano.beethoven.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobLoader {
    /**
     * 3 * 60 * 1000 = 180000 ms. It is both the retry delay and the minimum gap between
     * interstitial hand-outs.
     */
    private final static int AFTER_FAIL_DELAY = 3 * 60 * 1000;
    public final static int INTERSTITIAL_INACTIVITY_MINIMUM = 25 * 1000;
    public final static int INTERSTITIAL_REREQUEST_DELAY = 3 * 60 * 1000;

    private AdView mAdViewBanner;
    private InterstitialAd mInad;
    private AdRequest adRequest;
    private AdRequest inadRequest;
    private Context ctx;
    private long lastInterstitialRequest;
    private static AdMobLoader instance = null;

    public static AdMobLoader newInstance(Context ctx) {
        instance = null;
        instance = new AdMobLoader(ctx);
        return instance;
    }

    public static AdMobLoader getInstance() {
        return instance;
    }

    private AdMobLoader(Context ctx) {
        this.ctx = ctx;
        requestBannerAds();
        requestInterstitialAd();
        // Backdating by the full gap makes the first interstitial available almost at once. At
        // t=1000000 the stored time is 820000, and by t=1000001 the difference of 180001 passes
        // the strict > check.
        lastInterstitialRequest = System.currentTimeMillis() - AFTER_FAIL_DELAY;
    }

    public void requestBannerAds() {
        mAdViewBanner = new AdView(ctx);
        mAdViewBanner.setAdSize(AdSize.BANNER);
        mAdViewBanner.setAdUnitId(ctx.getString(R.string.ADMOB_BANNER));
        mAdViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A Handler made inside the callback posts to the looper of the thread that ran
                // it, so the retry load runs there after the delay.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each retry builds a new request and loads it into the same banner view,
                        // and this listener stays attached, so failures keep retrying every three
                        // minutes.
                        adRequest = new AdRequest.Builder().build();
                        mAdViewBanner.loadAd(adRequest);
                    }
                }, AFTER_FAIL_DELAY);
            }
        });
        adRequest = new AdRequest.Builder().build();
        mAdViewBanner.loadAd(adRequest);
    }

    public void requestInterstitialAd() {
        mInad = new InterstitialAd(ctx);
        mInad.setAdUnitId(ctx.getString(R.string.ADMOB_FULL));
        mInad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inadRequest = new AdRequest.Builder().build();
                        mInad.loadAd(inadRequest);
                    }
                }, AFTER_FAIL_DELAY);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inadRequest = new AdRequest.Builder().build();
                        mInad.loadAd(inadRequest);
                    }
                }, AFTER_FAIL_DELAY);
            }
        });
        inadRequest = new AdRequest.Builder().build();
        mInad.loadAd(inadRequest);
    }

    /**
     * This reloads the existing interstitial at once, without the delay and keeping the listener
     * set in requestInterstitialAd.
     */
    public void refreshAd() {
        inadRequest = new AdRequest.Builder().build();
        mInad.loadAd(inadRequest);
    }

    public void loadAdBanner(RelativeLayout layAd) {
        // A view can have only one parent, so the banner is detached from its previous layout
        // before being added to the new one.
        if (mAdViewBanner.getParent() != null) {
            ((ViewGroup) mAdViewBanner.getParent()).removeView(mAdViewBanner);
        }
        layAd.addView(mAdViewBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * This only checks readiness and does not update the hand-out time, unlike getInterstitialAd.
     */
    public boolean isInterstitialLoaded() {
        boolean adLoaded = mInad.isLoaded();
        boolean minDistance = System.currentTimeMillis() - lastInterstitialRequest > AFTER_FAIL_DELAY;
        return (adLoaded && minDistance);
    }

    public InterstitialAd getInterstitialAd() {
        // Null means the ad is either not loaded or still inside the three-minute gap, so callers
        // must check before showing it.
        InterstitialAd result = null;
        boolean minDistance = System.currentTimeMillis() - lastInterstitialRequest > AFTER_FAIL_DELAY;
        if (minDistance && mInad.isLoaded()) {
            result = mInad;
            lastInterstitialRequest = System.currentTimeMillis();
        }

        return result;
    }

}
