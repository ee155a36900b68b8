/*
 * Stand-in for the AdMob banner view (ad service, not rebuilt): an empty view that never loads an
 * ad, so its listener is never called and the layout keeps its place for the content.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
