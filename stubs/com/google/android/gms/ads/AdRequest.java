// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not served:
// see stubs/ in the README.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing here. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
