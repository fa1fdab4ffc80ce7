// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad network,
// so nothing loads and the app takes its no-ad paths. Only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** Never loaded, so isLoaded() stays false and show() is never reached. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
