/* Stand-in for the Google Mobile Ads service, which is not served here: there is no ad server, so nothing loads or shows. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner's place in a layout; with no ad server it stays empty. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
