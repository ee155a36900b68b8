/*
 * Stand-in for the ads library's interstitial listener (ad service, not rebuilt).
 */
package com.talronia.ads;

public interface InterstitialAdsListener {
    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String error, String description);
}
