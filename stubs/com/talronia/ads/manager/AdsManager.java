/*
 * Stand-in for the ads library's manager (ad service, not rebuilt): it never shows an ad, so each
 * show call ends at once with the listener's onAdsEnd; rate and more apps open the app's page in
 * the store.
 */
package com.talronia.ads.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talronia.ads.InitialisationAdsListener;
import com.talronia.ads.InterstitialAdsListener;

public class AdsManager {

    public static void InitialisationAds(Activity activity, String adsLink, InitialisationAdsListener listener) {
        listener.onInitalisationFinish();
    }

    public static void showAdsEntrance(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsExit(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsLeavingGalleryPage(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void openRate(Activity activity) {
        openStorePage(activity);
    }

    public static void openMoreApps(Activity activity) {
        openStorePage(activity);
    }

    private static void openStorePage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
