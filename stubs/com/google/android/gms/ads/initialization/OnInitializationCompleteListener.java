/* Stand-in for the Google Mobile Ads service, which is not served here: there is no ad server, so nothing loads or shows. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
