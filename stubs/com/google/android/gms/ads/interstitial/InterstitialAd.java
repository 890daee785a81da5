/* Stand-in for the Google Mobile Ads service, which is not served here: there is no ad server, so nothing loads or shows. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** Every load fails with "no fill", so callers go on without an ad. */
public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // Fails inside load itself, unlike the SDK.
        loadCallback.onAdFailedToLoad(new LoadAdError(3, "No ad server: no ad to show for " + adUnitId, "com.google.android.gms.ads"));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    public void show(Activity activity) {
    }
}
