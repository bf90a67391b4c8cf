// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not served:
// see stubs/ in the README.
package com.google.android.gms.ads;

/** Hears how an ad's load ended; does nothing unless overridden. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
