// Stand-in for Google Mobile Ads' AdView (not on Maven Central): a banner view that shows no ad;
// loading a request leaves it empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is fetched or shown: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
