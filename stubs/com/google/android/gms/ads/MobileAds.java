// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad network,
// so nothing loads and the app takes its no-ad paths. Only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
