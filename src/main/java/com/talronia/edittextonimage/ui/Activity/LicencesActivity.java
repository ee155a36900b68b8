/*
 * Shows a full-screen licences screen with a back button and a white privacy-policy line. Tapping
 * the line's link text hands the policy address to an app that views web links.
 */
package com.talronia.edittextonimage.ui.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talronia.edittextonimage.R;

public class LicencesActivity extends AppCompatActivity {

    ImageButton back_btn;
    WebView licence;
    TextView privacy_policy;
    TextView privacy_policy_link;
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature and fullscreen flag are set here even before super.onCreate, and in any case
        // before setContentView, after which a feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licences);
        back_btn = (ImageButton) findViewById(R.id.licences_back_button);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                finish();
            }
        });
        privacy_policy= (TextView) findViewById(R.id.text_privacy_police);

        privacy_policy.setTextColor(Color.WHITE);

        privacy_policy_link= (TextView) findViewById(R.id.privacy_police_link);
        // Html.fromHtml turns the anchor into styled text with a URL span, so only the label shows
        // and the address is kept in the span.
        privacy_policy_link.setText(Html.fromHtml("<a href=\"https://privacy.example/policy\">Click here to see more about privacy policy</a>"));

        privacy_policy_link.setTextColor(Color.WHITE);
        // Without LinkMovementMethod the span is drawn, but taps on it do nothing.
        privacy_policy_link.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
