/*
 * Start screen that lets the user pick or take a photo and then opens MainActivity with that
 * image's file path under the extra "image_path_from_start". onCreate makes the window fullscreen,
 * starts IronSource and requests an interstitial, and wires the menu buttons. The choose button
 * opens a popup whose camera and phone buttons each ask for permissions through Permiso and then
 * call startActivityForResult, and onActivityResult turns either result into a path. Back presses
 * run an exit ad through AdsManager and an exit confirmation dialog. Two boolean flags, shared by
 * onBackPressed, the ad callbacks and exitDialog, control how often that dialog appears.
 */
package com.talronia.edittextonimage.ui.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.core.content.FileProvider;

import com.greysonparrelli.permiso.Permiso;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.talronia.ads.InterstitialAdsListener;
import com.talronia.ads.manager.AdsManager;
import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.ads.CounterPopup;
import com.talronia.edittextonimage.utilAndHelper.Global;

import java.io.File;

public class StartActivity extends Activity {
    Global m_global;
    /**
     * Set only by displayLicensesAlertDialog, which builds and shows a WebView dialog in one
     * chain.
     */
    AlertDialog mLicenceDialog;

    Context m_context;
    /**
     * Replaced by a new Dialog on every call to showCustomChoosePicturePopupWindow, so it only
     * refers to the latest popup; onActivityResult dismisses it when it is non-null.
     */
    Dialog popup_dialog_window_shapes;
    ImageButton btn_choose, btn_gallery, btn_rate, btn_more_apps, btn_how_to, btn_licence, btn_camera, btn_select_from_phone;

    /**
     * These request codes let onActivityResult tell a camera capture from a gallery pick; the two
     * values only need to differ.
     */
    private static final int REQUEST_CODE_CAMERA = 10;
    private static final int REQUEST_CODE_GALLERY = 11;

    /**
     * Built in onCreate for yesNoBuilderBack: the positive button finishes the activity and the
     * negative button does nothing.
     */
    DialogInterface.OnClickListener dialogClickListenerBack;
    AlertDialog.Builder yesNoBuilderBack;

    /**
     * While true, the next back press schedules the delayed exit dialog; onBackPressed clears it,
     * and the AdsManager end or error callback or the IronSource close callback sets it back to
     * true.
     */
    boolean isNeedToShowAds = true;
    /**
     * Cleared as soon as exitDialog shows its dialog and set again only by that dialog's No
     * button, so at most one exit dialog is on screen at a time.
     */
    boolean isNeedToShowExitDialog = true;

    /**
     * Registers one IronSource interstitial listener. Only a failed load, which is logged, and a
     * closed ad, which re-arms the ad flag and offers the exit dialog, take any action.
     */
    private void loadIronSourceEntranceInterstitials() {

        IronSource.setInterstitialListener(new InterstitialListener() {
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
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClicked() {

            }

            @Override
            public void onInterstitialAdClosed() {
                // After the ad closes, the next back press may again schedule the delayed dialog;
                // exitDialog itself does nothing while a dialog is already up.
                isNeedToShowAds = true;
                exitDialog();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        m_context = this;
        // The cast needs the manifest's application class to be Global, otherwise a
        // ClassCastException is thrown here.
        m_global = (Global) getApplication();
        // The app key comes from a string resource; init runs before loadInterstitial so that the
        // load request goes to a started SDK.
        IronSource.init(this, getResources().getString(R.string.IronSource_app_key));
        IronSource.loadInterstitial();
        loadIronSourceEntranceInterstitials();
        dialogClickListenerBack = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        };
        yesNoBuilderBack = new AlertDialog.Builder(m_context);
        yesNoBuilderBack.setMessage("Do you really want to exit?").setNegativeButton("No", dialogClickListenerBack)
                .setPositiveButton("Yes", dialogClickListenerBack);

        // Permiso needs the current activity before loadImageFromCamera or loadImageFromPhone can
        // request permissions, and onRequestPermissionsResult must forward grant results to it.
        Permiso.getInstance().setActivity(this);
        // The saved state is passed on so CounterPopup can restore whatever it keeps across
        // recreation.
        CounterPopup.getInstance(this).initPopup(savedInstanceState);
        // The camera and select-from-phone buttons are not looked up here because they live in the
        // popup layout, which showCustomChoosePicturePopupWindow inflates.
        btn_choose = (ImageButton) findViewById(R.id.start_activity_btn_choose_picture);
        btn_gallery = (ImageButton) findViewById(R.id.start_activity_btn_gallery);
        btn_rate = (ImageButton) findViewById(R.id.start_activity_btn_rate);
        btn_more_apps = (ImageButton) findViewById(R.id.start_activity_btn_moreapps);
        btn_how_to = (ImageButton) findViewById(R.id.start_activity_btn_how_to);
        btn_licence = (ImageButton) findViewById(R.id.start_activity_btn_licence);
        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                showCustomChoosePicturePopupWindow();
            }
        });
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(StartActivity.this, GalleryActivity.class);
                // Flag extra telling GalleryActivity that it was opened from this screen.
                intent.putExtra("gallery_from_start", true);
                startActivity(intent);
            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AdsManager.openRate(StartActivity.this);
            }
        });

        btn_more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                AdsManager.openMoreApps(StartActivity.this);
            }
        });


        btn_how_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                startActivity(new Intent(StartActivity.this, HowToUseActivity.class));
            }
        });

        btn_licence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(StartActivity.this, LicencesActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Kept in fields so each newly built popup attaches the same listener objects.
     */
    private View.OnClickListener btn_camera_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            loadImageFromCamera();
        }
    };

    private View.OnClickListener btn_select_from_phone_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            loadImageFromPhone();
        }
    };

    private void showCustomChoosePicturePopupWindow() {
        // CustomDialog style with no title and a transparent window background, so only the popup
        // layout's own drawing is visible.
        popup_dialog_window_shapes = new Dialog(this, R.style.CustomDialog);
        popup_dialog_window_shapes.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup_dialog_window_shapes.setContentView(R.layout.popup_main_choose);
        popup_dialog_window_shapes.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_camera = (ImageButton) popup_dialog_window_shapes.findViewById(R.id.main_activity_popup_btn_camera);
        btn_camera.setOnClickListener(btn_camera_click_listener);
        btn_select_from_phone = (ImageButton) popup_dialog_window_shapes.findViewById(R.id.main_activity_popup_btn_select_from_phone);
        btn_select_from_phone.setOnClickListener(btn_select_from_phone_click_listener);

        // Tapping outside the popup closes it without choosing a source.
        popup_dialog_window_shapes.setCanceledOnTouchOutside(true);
        popup_dialog_window_shapes.show();
    }


    private void loadImageFromCamera() {
        // counting runs once on every tap and once more when permission is granted, so a granted
        // request advances CounterPopup twice.
        CounterPopup.getInstance(this).counting();
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                if (resultSet.areAllPermissionsGranted()) {
                    CounterPopup.getInstance(m_context).counting();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Target directory is external storage plus result_photo_dir plus the camera
                    // subdirectory; the result of mkdirs is not checked.
                    File dest = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera));
                    if (!dest.exists()) {
                        dest.mkdirs();
                    }

                    // Fixed file name inside that directory where the camera app is asked to
                    // write; onActivityResult later looks for this same name.
                    File photo = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera) + "/" + getResources().getString(R.string.result_photo_dir_camera_temp));
                    Uri mPhotoUri = null;
                    String authority = m_context.getApplicationContext().getPackageName();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mPhotoUri = FileProvider.getUriForFile(m_context, authority + ".provider", photo);

                    } else {
                        mPhotoUri = Uri.fromFile(photo);
                    }
                    intent.putExtra("android.intent.extra.screenOrientation", 1);
                    // EXTRA_OUTPUT tells the camera app to store the full image at this URI
                    // instead of returning a small bitmap in the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    // A denial of any one of the three permissions lands here and shows the
                    // warning alert.
                    showAlert(R.string.warning, getResources().getString(R.string.message_denied));
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void loadImageFromPhone() {
        CounterPopup.getInstance(this).counting();
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                if (resultSet.areAllPermissionsGranted()) {
                    CounterPopup.getInstance(m_context).counting();
                    // ACTION_PICK over the external images collection; the chosen item's content
                    // URI comes back in the result intent's data.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                } else {
                    showAlert(R.string.warning, getResources().getString(R.string.message_denied));
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * A titleId of 0 or less leaves the title off and a null message leaves the body empty; the OK
     * button has no listener, so pressing it only closes the alert.
     */
    private void showAlert(int titleId, String message){
        androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(this);
        if(titleId > 0)
            builder.setTitle(titleId);
        if(message!=null)
            builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        androidx.appcompat.app.AlertDialog dialog=builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch does not check data, because with EXTRA_OUTPUT the image is in the
        // file and the result intent may carry nothing.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // photo starts as the camera directory itself and is replaced only if a file named
            // like the temp capture file is found there.
            File photocheck = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera));
            File photo = photocheck;
            File folder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera));
            // Example: with a folder holding "x.jpg" and the temp file, the loop skips x.jpg and
            // stops at the temp file; if no such name exists, photo is still the directory path
            // when the loop ends.
            for (File fil : folder.listFiles()) {
                if (fil.getName().equals(getResources().getString(R.string.result_photo_dir_camera_temp))) {
                    photo = fil;
                    break;
                } else {
                    photo = photocheck;
                }
            }
            // Asks the media scanner to index the chosen path.
            scanFile(photo.getAbsolutePath());
            String wherestr = MediaStore.Files.FileColumns.DATA + "='" + "file://" + Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.result_photo_dir) + "/" + getResources().getString(R.string.result_photo_dir_camera) + "/" + getResources().getString(R.string.result_photo_dir_camera_temp).replaceAll("'", "''") + "'";
            // Removes MediaStore image rows whose DATA value equals exactly that string.
            m_context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, wherestr, null);
            String path = photo.getAbsolutePath();
            Log.i("FUBAR", path);
            if (popup_dialog_window_shapes != null)
                popup_dialog_window_shapes.dismiss();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("image_path_from_start", path);
            startActivity(intent);
        } else if (data != null && requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            Uri targetUri = data.getData();
            // The projection asks only for the DATA column, the row's file path, which is what
            // MainActivity receives.
            String filePath[] = {MediaStore.Images.Media.DATA};
            // query() may return null, the cursor may be empty and the row may have no path; the
            // editor then does not open.
            Cursor cursor = getContentResolver().query(targetUri, filePath, null, null, null);
            String path = null;
            if (cursor != null) {
                try {
                    // Only the first row is read; the cursor is closed in finally even if reading
                    // throws.
                    if (cursor.moveToFirst()) path = cursor.getString(cursor.getColumnIndex(filePath[0]));
                } finally {
                    cursor.close();
                }
            }
            if (path == null) {
                // Stops here, leaving the popup open and not starting MainActivity.
                showAlert(R.string.warning, "The picture could not be opened.");
                return;
            }
            Log.i("FUBAR", path);
            if (popup_dialog_window_shapes != null)
                popup_dialog_window_shapes.dismiss();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("image_path_from_start", path);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding Permiso never learns the grant results, and the
        // IOnPermissionResult callbacks in the load methods never run.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private void scanFile(String path) {
        // Requests a scan of the single path with no MIME type; the callback only logs the scanned
        // path and the resulting URI.
        MediaScannerConnection.scanFile(this, new String[]{path}, null,
                (path1, uri) -> {
                    Log.i("ExternalStorage", "Scanned " + path1 + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                });
    }

    private void displayLicensesAlertDialog() {
        WebView webView = (WebView) LayoutInflater.from(this).inflate(R.layout.licence_dialog, null);
        webView.loadUrl("file:///android_asset/open_source_licenses.html");
        mLicenceDialog = new AlertDialog.Builder(m_context).setTitle(getString(R.string.action_licenses)).setView(webView).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Shows the confirmation only while isNeedToShowExitDialog is true, so repeat calls from the
     * delayed runnable and the ad callbacks do not stack dialogs.
     */
    private void exitDialog() {
        if (isNeedToShowExitDialog) {
            isNeedToShowExitDialog = false;
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // setCancelable(false) means only Yes or No can close the dialog, so the No handler is
            // the only path that sets the flag back and allows the dialog to show again.
            alert.setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    finish();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    isNeedToShowExitDialog = true;
                                }
                            }).show();
        }
    }

    /**
     * Each back press asks AdsManager to show an exit ad. The first press, while isNeedToShowAds
     * is true, also queues exitDialog after 500 ms, and the flag is cleared until the ad's end
     * or error callback sets it back to true.
     */
    @Override
    public void onBackPressed() {
        AdsManager.showAdsExit(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {
                isNeedToShowAds = true;
                exitDialog();
            }

            @Override
            public void onAdsError(String s, String s1) {
                // Errors follow the same path as a finished ad: the flag is re-armed and the exit
                // dialog is offered.
                onAdsEnd();
            }
        }, this);
        // Example: first press, flag true becomes false and exitDialog is posted for 500 ms later;
        // when the ad ends afterward, onAdsEnd sets the flag to true and calls exitDialog, which
        // does nothing while the first dialog is still up.
        if (isNeedToShowAds) {
            isNeedToShowAds = false;
            // The no-argument Handler uses the calling thread's Looper, the main thread here, so
            // exitDialog runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitDialog();
                }
            }, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource receives the activity's resume and pause calls so its ads follow the
        // activity's lifecycle.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
