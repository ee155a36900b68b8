/*
 * Stand-in for the IronSource mediation SDK (ad service, not rebuilt): no interstitial is ever
 * loaded or shown, so the listener it keeps is never called.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    /**
     * Does nothing, unlike the IronSource SDK, which initialises here.
     */
    public static void init(Activity activity, String appKey) {
    }

    public static void loadInterstitial() {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
