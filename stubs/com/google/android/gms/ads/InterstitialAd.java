/*
 * Stand-in for the AdMob interstitial (ad service, not rebuilt): it loads and shows nothing.
 */
package com.google.android.gms.ads;

public class InterstitialAd {

    public void loadAd(AdRequest adRequest) {
    }
}
