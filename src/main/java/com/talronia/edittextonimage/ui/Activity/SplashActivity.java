/*
 * Runs the launch screen. It starts the IronSource, cross-promotion and AdMob ad SDKs, schedules
 * the notification alarm and reveals a next button after a timed spinner. A background thread
 * drives the reveal in two steps and posts each view change back to the UI thread. Tapping next
 * shows the entrance ad through AdsManager and moves to StartActivity once the ad ends or fails,
 * and a closed IronSource interstitial also moves there. Permission checks go through Permisso,
 * with explain dialogs and a route to system settings.
 */
package com.talronia.edittextonimage.ui.Activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.aldupport.permission.MultiPermissionListener;
import com.aldupport.permission.Permisso;
import com.aldupport.permission.PermissoToken;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.talronia.ads.InitialisationAdsListener;
import com.talronia.ads.InterstitialAdsListener;
import com.talronia.ads.manager.AdsManager;
import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.notifications.AlarmReceiver;

import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {
    protected boolean _active = true;
    protected int _splashTime = 3000;
    ImageView loading;
    ImageButton btn_next;
    LinearLayout ll_wrapper;
    Context context;
    private Intent alarmIntent;
    private PendingIntent pendingIntent;
    private SharedPreferences myPrefs;
    /**
     * Becomes true only when an IronSource interstitial closes.
     */
    boolean isInterstitialClosed;
    Intent intent;

    /**
     * Registers the IronSource interstitial callbacks. Of these, only load failure, which logs,
     * and close, which opens StartActivity, do anything.
     */
    private void loadIronSourceEntranceInterstitials() {
        InterstitialListener mInterstitialListener = new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.d("IronSource", ironSourceError.getErrorMessage() + "  " + ironSourceError.getErrorCode());
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {
                Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                startActivity(intent);
                // finish removes the splash from the back stack, so pressing back from
                // StartActivity does not return here.
                finish();
                isInterstitialClosed = true;

            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        };

        IronSource.setInterstitialListener(mInterstitialListener);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature and fullscreen flag go in before super.onCreate and setContentView, because
        // a feature request made after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = this;

        // init with the app key from resources comes before loadInterstitial, which needs an
        // initialised SDK.
        IronSource.init(this, getResources().getString(R.string.IronSource_app_key));
        IronSource.loadInterstitial();
        loadIronSourceEntranceInterstitials();

        String adsLinkDropbox = getResources().getString(R.string.cross_promotion_ads_links_dropbox);
        // Both callbacks are empty, so the splash carries on the same way whether this set-up
        // finishes or fails.
        AdsManager.InitialisationAds(this, adsLinkDropbox, new InitialisationAdsListener() {
            @Override
            public void onInitalisationFinish() {
            }

            @Override
            public void onInitialisationError(String s, String s1) {
            }
        });
        // Build intent for alarm receiver class
        alarmIntent = new Intent(this, AlarmReceiver.class);

        int requestCode = 42;
        // Flag 0 returns any existing PendingIntent that matches this request code and intent, so
        // each launch reuses it and the alarm set later replaces the earlier one.
        pendingIntent = PendingIntent.getBroadcast(this, requestCode, alarmIntent, 0);

        myPrefs = this.getSharedPreferences("<applicationid>.shared_prederences_key", Context.MODE_PRIVATE);
        // Must run after pendingIntent and myPrefs are assigned, since it uses both.
        startNotificationAlarm();

        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

            // The views are looked up before the thread below starts, because the thread reads
            // these fields.
            ll_wrapper = (LinearLayout) findViewById(R.id.splash_ll_rotation_wrapper);
            loading = (ImageView) findViewById(R.id.loading_splash);
            btn_next = (ImageButton) findViewById(R.id.btn_next);
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The next screen opens from onAdsEnd, and also when the ad reports an error.
                    AdsManager.showAdsEntrance(new InterstitialAdsListener() {
                        @Override
                        public void onAdsStart() {

                        }

                        @Override
                        public void onAdsEnd() {

                            // Same hand-off as a closed IronSource interstitial, and finish keeps
                            // the splash off the back stack.
                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                            startActivity(intent);
                            finish();

                        }

                        @Override
                        public void onAdsError(String s, String s1) {
                            onAdsEnd();
                        }
                    }, SplashActivity.this);
                }
            });

        // setDuration overrides the duration in the rotate resource, and the spinner turns for
        // about 3000 ms before the thread clears it.
        final Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        rotate.setDuration(5000);
        // A plain thread sleeps twice for 3000 ms: the wrapper and spinner show after 3 s, and
        // after 6 s the spinner hides and the next button shows. View changes are posted to the
        // main thread through each view.
        new Thread() {
            @Override
            public void run() {

                try {
                    // An interrupted sleep is swallowed, so the next step just runs early.
                    sleep(3000);
                } catch (Exception e) {
                }
                // View.post also takes a view that is no longer attached, so an activity that is
                // gone before the sleep ends gives no crash.
                ll_wrapper.post(new Runnable() {
                    @Override
                    public void run() {
                        ll_wrapper.setVisibility(View.VISIBLE);
                    }
                });

                loading.post(new Runnable() {
                    @Override
                    public void run() {
                        // startAnimation sits inside the post because view calls must run on the
                        // UI thread.
                        loading.setVisibility(View.VISIBLE);
                        loading.startAnimation(rotate);
                    }
                });
                try {
                    sleep(3000);
                } catch (Exception e) {
                }
                loading.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first detaches the rotation, because a view still holding an
                        // animation can keep being drawn after it is set to GONE.
                        loading.clearAnimation();
                        loading.setVisibility(View.GONE);
                    }
                });
                btn_next.post(new Runnable() {
                    @Override
                    public void run() {
                        btn_next.setVisibility(View.VISIBLE);
                    }
                });

            }
        }.start();
    }

    /**
     * Asks for storage and camera permissions through Permisso and calls SplashPermissionGranted
     * once all three are granted.
     */
    public void checkPermision() {
        Permisso.with(this)
                .forPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onListener(new MultiPermissionListener() {
                    @Override
                    public void onAllGranted(String[] permissions) {
                        SplashPermissionGranted();
                    }

                    @Override
                    public void onOneDenied(String permission, boolean neverAskAgainChecked) {
                        // A plain denial shows the explain dialog, where continuing re-runs this
                        // check and cancelling opens system settings. With never ask again ticked,
                        // it goes straight to settings.
                        if (!neverAskAgainChecked) {
                            Permisso.showPermissionExplainDialog("Grant permission so that application can run normally.", new PermissoToken() {
                                @Override
                                public void continueRequestPermission() {
                                    checkPermision();
                                }

                                @Override
                                public void cancelRequestPermission() {
                                    Permisso.sendUserToSettings();
                                }
                            });
                        } else {
                            Permisso.sendUserToSettings();
                        }
                    }

                    @Override
                    public void onNeedToExplain(String permission, PermissoToken token) {
                        // Turns the permission into readable words:
                        // android.permission.READ_EXTERNAL_STORAGE becomes READ EXTERNAL STORAGE.
                        Permisso.showPermissionExplainDialog("Grant permission: " + permission.replace("android.permission.", "").replaceAll("_", " ") + " so that application can run normally", token);
                    }
                })
                .check();
    }

    public void SplashPermissionGranted() {
        //TODO ANYTHING YOU MAU DO AFTER ALL PERMISSION GRANTED IN THIS PAGE.

    }

    public void startNotificationAlarm() {
        // Schedules AlarmReceiver three days ahead at 19:30, as AlarmReceiver itself does, and
        // stores the time where AlarmBootReceiver reads it. The receiver shows the app name as
        // title and the text from resources.
        Calendar alarmDay3 = Calendar.getInstance();
        // Only the hour and minute are set, so the date stays today and the seconds and
        // milliseconds keep their current values.
        alarmDay3.set(Calendar.HOUR_OF_DAY, 19);
        alarmDay3.set(Calendar.MINUTE, 30);
        // 259200000 ms is 72 hours. Called at 10:00, this gives 19:30 three days on. Called at
        // 21:00, 19:30 today is already past, so the alarm lands about 70.5 hours away.
        long time = alarmDay3.getTimeInMillis() + 259200000;
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        // The stored value is the same epoch-millisecond time given to the alarm, and apply writes
        // it in the background.
        myPrefs.edit().putLong(getResources().getString(R.string.key_lp_notification_time), time).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource needs each resume and pause of the activity forwarded to it.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * With no call to super, the back key does nothing on the splash screen.
     */
    @Override
    public void onBackPressed() {

    }

}
