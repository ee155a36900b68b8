/*
 * Shows a full-screen help screen with a banner ad at the bottom and a back button. The ad request
 * is built once and loaded into the banner. When an ad arrives, the listener moves the content
 * layout from the parent's bottom edge to just above the banner, so the two do not overlap. The
 * back button gives a key-press vibration and closes the screen.
 */
package com.talronia.edittextonimage.ui.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talronia.edittextonimage.R;

public class HowToUseActivity extends Activity {

    ImageButton back_btn;
    AdView adView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, because
        // requesting it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_how_to_use);
        adView = (AdView) findViewById(R.id.activity_how_to_use_adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.how_to_use_relative_layout);
                // The cast needs the layout to sit directly in a RelativeLayout, whose params
                // carry the placement rules changed below.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // Passing 0 removes the ALIGN_PARENT_BOTTOM rule, so only ABOVE decides where the
                // layout's bottom edge goes.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.activity_how_to_use_adView);
                layout.setLayoutParams(layoutParams);
                super.onAdLoaded();
            }
        });
        back_btn = (ImageButton) findViewById(R.id.how_to_use_back_button);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                finish();
            }
        });
    }
}
