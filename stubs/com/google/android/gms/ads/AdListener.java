/*
 * Stand-in for the AdMob ad listener (ad service, not rebuilt): the stand-in views never call it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
