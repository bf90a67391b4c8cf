// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not served:
// see stubs/ in the README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner a layout holds. It takes a request and shows no ad. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the real AdView requests a banner and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
