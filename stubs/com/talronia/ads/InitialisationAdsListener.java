/*
 * Stand-in for the ads library's initialisation listener (ad service, not rebuilt).
 */
package com.talronia.ads;

public interface InitialisationAdsListener {
    void onInitalisationFinish();

    void onInitialisationError(String error, String description);
}
