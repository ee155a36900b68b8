/*
 * Keeps a persistent counter and a show threshold in the default SharedPreferences, to pace
 * interstitial ads. getInstance hands out one shared instance and refreshes its context and
 * enabled flag on each call. initPopup must run once, while enabled, before counting has any
 * effect. counting adds one to the stored counter and prints both values. popupShown clears the
 * counter and moves the threshold up by a step, wrapping back to the start value once it reaches
 * the reset limit.
 */
package com.talronia.edittextonimage.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talronia.edittextonimage.R;

public class CounterPopup {
    private Context ctx;
    /**
     * Created on the first call and reused afterwards; ctx always holds the context from the most
     * recent getInstance call.
     */
    private static CounterPopup mInstance = null;
    private SharedPreferences preferences = null;
    private InterstitialAd admobInterstitialAd;
    /**
     * Set once by initPopup and never cleared, so later initPopup calls do nothing and counting
     * stays active for the life of the instance.
     */
    private boolean initialized = false;
    private boolean enabled = false;

    private int interstitial_show_time;
    private int interstitial_increment_time;
    private int interstitial_show_time_reset;

    private final String POPUP_COUNTER_KEY = "popup_counter";
    private final String POPUP_SHOW_TIME_KEY = "popup_show_time";


    private CounterPopup() {
    }

    public static CounterPopup getInstance(Context ctx) {
        if(mInstance == null) {
            mInstance = new CounterPopup();
        }
        mInstance.ctx = ctx;
        mInstance.enabled = ctx.getResources().getBoolean(R.bool.admob_show_interstitial);
        if(mInstance.preferences == null) {
            mInstance.preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        }
        return mInstance;
    }

    /**
     * Reads the three timing integers from resources, then, only on a fresh start (null bundle),
     * pulls a counter that is within five of its threshold back to five below it. Example:
     * show_time 10 and saved counter 7 give diff 3, so the counter becomes 5. A counter at or past
     * the threshold gives diff <= 0 and is left unchanged.
     */
    public void initPopup(Bundle savedInstanceState) {
        if(!enabled) return;
        if(initialized) return;
        initialized = true;

        interstitial_show_time = ctx.getResources().getInteger(R.integer.interstitial_show_time);
        interstitial_increment_time = ctx.getResources().getInteger(R.integer.interstitial_increment_time);
        interstitial_show_time_reset = ctx.getResources().getInteger(R.integer.interstitial_show_time_reset);

        // No saved state: fresh start
        if(savedInstanceState == null) {
            int saved_time = preferences.getInt(POPUP_COUNTER_KEY, 0);
            int show_time = preferences.getInt(POPUP_SHOW_TIME_KEY, interstitial_show_time);
            int diff = show_time - saved_time;

            // If the counter is close to the show time, move it back by 5
            int time = Math.max((show_time-5), 0);
            // Math.max keeps the new counter at zero or above. For example, show_time 3 and
            // counter 1 give diff 2, and the counter becomes max(-2, 0) = 0.
            if (diff > 0 && diff < 5) preferences.edit().putInt(POPUP_COUNTER_KEY, time).apply();
        }
    }

    /**
     * Increments the counter; no interstitial is shown here.
     */
    public void countingAndShowing() {
        if(!initialized) return;
        counting();
    }

    public void counting() {

        if(!initialized) return;
        int currentCounter = preferences.getInt(POPUP_COUNTER_KEY, 0);

        ++currentCounter;

        preferences.edit().putInt(POPUP_COUNTER_KEY, currentCounter).apply();

        // The threshold is read only to print it; this method never compares the counter with it.
        int showTime = preferences.getInt(POPUP_SHOW_TIME_KEY, interstitial_show_time);

        System.out.println(currentCounter);
        System.out.println(showTime);
    }

    /**
     * If the time has arrived, then reset to interstitial_show_time
     * else increment by interstitial_increment_time for next show
     */
    private void popupShown() {
        // Example with show time 5, increment 3 and reset 10: the threshold goes 5 → 8, then 8 + 3
        // = 11 reaches 10, so it falls back to 5.
        int nextShowTime = preferences.getInt(POPUP_SHOW_TIME_KEY, interstitial_show_time) + interstitial_increment_time;
        if(nextShowTime >= interstitial_show_time_reset) {
            nextShowTime = interstitial_show_time;
        }

        // Two separate edits, each applied asynchronously; the counter restarts from zero for the
        // next round.
        preferences.edit().putInt(POPUP_COUNTER_KEY, 0).apply();
        preferences.edit().putInt(POPUP_SHOW_TIME_KEY, nextShowTime).apply();
    }

    private void admobRequestInterstitial() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        admobInterstitialAd.loadAd(adRequest);
    }


}
