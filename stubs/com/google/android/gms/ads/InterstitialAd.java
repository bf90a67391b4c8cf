// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not served:
// see stubs/ in the README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. A load answers later on the main thread, never inside loadAd, through the
 * listener set by then: onAdLoaded, after which isLoaded is true. show shows no ad.
 */
public class InterstitialAd {

    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** A new load: until it answers, no ad is loaded. */
    public void loadAd(AdRequest request) {
        loaded = false;
        // Always succeeds here; the real ad can fail and call onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Empty here; the real show displays the loaded ad full screen.
     */
    public void show() {
    }
}
