/*
 * Robolectric tests drive the start screen. The choose-picture popup leads to the camera or
 * phone-pick flow, each behind a runtime permission request, and the capture or pick result opens
 * MainActivity with an image path. The tests also cover the denied-permission warning, the store,
 * how-to and licences buttons, and the exit confirmation. setUp clears static singletons and
 * caches by reflection, registers MediaProvider under the "media" authority and only then builds
 * the activity. A flow runs through choose, then answerPermissions for the request it raised, then
 * reading the started intent from the activity's shadow and feeding a result back with
 * receiveResult.
 */
package com.talronia.edittextonimage;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.greysonparrelli.permiso.Permiso;
import com.talronia.edittextonimage.ads.CounterPopup;
import com.talronia.edittextonimage.ui.Activity.HowToUseActivity;
import com.talronia.edittextonimage.ui.Activity.LicencesActivity;
import com.talronia.edittextonimage.ui.Activity.MainActivity;
import com.talronia.edittextonimage.ui.Activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Rebuilt in setUp for each test, after the static state is cleared.
     */
    private StartActivity activity;

    /** Answers a query for any media row but row 0, which is gone, with a DATA path made from the row id; deletes nothing. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // The last path segment is the row id. Row 7 yields one row "/pictures/7.jpg"; row "0"
            // yields an empty cursor, like a row that was removed.
            if (!uri.getLastPathSegment().equals("0")) cursor.addRow(new Object[]{"/pictures/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Opens a private field by reflection; passing null as the target reads or writes a static
     * field.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Before
    public void setUp() throws Exception {
        // Static singletons and caches would carry the previous test's context, preferences,
        // pending permission requests and external storage folder into this one.
        field(CounterPopup.class, "mInstance").set(null, null);
        ((Map<?, ?>) field(Permiso.class, "mCodesToRequests").get(Permiso.getInstance())).clear();
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        // The device's media provider: like the real one, a delete that matches nothing returns 0.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Built after the provider is registered so that any media query the activity makes
        // reaches MediaProvider.
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private void choose(int popupButtonId) {
        // Tapping choose-picture must show the popup; popupButtonId is a view inside that dialog,
        // not in the activity.
        activity.findViewById(R.id.start_activity_btn_choose_picture).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(popupButtonId).performClick();
    }

    /** Answers the pending permission request: all granted, or the last one denied. */
    private Set<String> answerPermissions(boolean grantAll) {
        // The most recent permission request the activity made; its request code routes the answer
        // back.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] perms = request.requestedPermissions;
        // A new int array is all 0, which is PERMISSION_GRANTED, so only the last entry changes
        // when denying.
        int[] results = new int[perms.length];
        // Grants are also set on the shadow application so later permission checks agree with the
        // result array.
        shadowOf(activity.getApplication()).grantPermissions(perms);
        if (!grantAll) {
            results[perms.length - 1] = PackageManager.PERMISSION_DENIED;
            shadowOf(activity.getApplication()).denyPermissions(perms[perms.length - 1]);
        }
        // The result is delivered straight to the activity with the original request code, as the
        // system would deliver it.
        activity.onRequestPermissionsResult(request.requestCode, perms, results);
        // Returned as a set so callers can compare the requested permissions without depending on
        // their order.
        return permissions(perms);
    }

    private static Set<String> permissions(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    private Intent openCamera() {
        choose(R.id.main_activity_popup_btn_camera);
        // The camera path asks for storage read and write plus camera, and every one is granted
        // here.
        assertEquals(permissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA), answerPermissions(true));
        // Read as a started-for-result intent so a capture result can be fed back later.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        return capture;
    }

    private String startedMainPath() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("image_path_from_start");
    }

    private int counter() {
        // The ads counter lives in the default shared preferences under "popup_counter", starting
        // from 0.
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("popup_counter", 0);
    }

    private <T extends Activity> T open(int buttonId, Class<T> type) {
        activity.findViewById(buttonId).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The target activity is built from the exact intent the button started, so extras the
        // button set reach it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private void idleMain() {
        // Advances the looper clock by 600 ms so tasks posted with a delay, such as showing or
        // closing a dialog, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void cameraPhotoOpensMainAndCountsTapAndGrant() throws Exception {
        Intent capture = openCamera();
        assertEquals(2, counter()); // once on the tap, once after the grant

        // The capture goes to a temp file inside the camera folder of the result folder; the
        // provider URI must end with this relative path.
        String relative = activity.getString(R.string.result_photo_dir) + "/" + activity.getString(R.string.result_photo_dir_camera)
                + "/" + activity.getString(R.string.result_photo_dir_camera_temp);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.talronia.edittextonimage.provider", output.getAuthority());
        assertTrue(output.getPath(), output.getPath().endsWith("/" + relative));

        File photo = new File(Environment.getExternalStorageDirectory(), relative);
        // The file must not exist yet, which proves the test starts from clean storage.
        assertTrue(photo.createNewFile());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // MainActivity receives the absolute path of the captured file, not the content URI.
        assertEquals(photo.getAbsolutePath(), startedMainPath());
    }

    @Test
    public void cancelledCaptureDoesNotOpenMain() {
        Intent capture = openCamera();
        // A cancelled result with no data must not start MainActivity.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // The latest started activity is still the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void phonePickOpensMainWithPickedPath() {
        choose(R.id.main_activity_popup_btn_select_from_phone);
        assertEquals(permissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), answerPermissions(true));

        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick intent targets the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A row id of 7 makes MediaProvider answer with "/pictures/7.jpg".
        Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        assertEquals("/pictures/7.jpg", startedMainPath());
    }

    @Test
    public void phonePickOfAGoneRowWarnsAndStaysOnStart() {
        choose(R.id.main_activity_popup_btn_select_from_phone);
        answerPermissions(true);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The latest started activity is still the pick intent, so MainActivity was never started.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void deniedPermissionWarnsAndDoesNotOpenCamera() {
        choose(R.id.main_activity_popup_btn_camera);
        answerPermissions(false);

        Dialog warning = ShadowDialog.getLatestDialog();
        // The warning is an appcompat dialog, so its title is found under appcompat's alertTitle
        // id.
        assertTrue(warning instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(warning.isShowing());
        TextView title = warning.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView message = warning.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.warning), title.getText().toString());
        assertEquals(activity.getString(R.string.message_denied), message.getText().toString());
        // The latest started activity is the permission request, not the camera.
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(shadowOf(activity).getNextStartedActivity().getAction()));
    }

    @Test
    public void rateAndMoreAppsOpenStorePage() {
        // Both buttons must open the app's own store page with ACTION_VIEW.
        for (int id : new int[]{R.id.start_activity_btn_rate, R.id.start_activity_btn_moreapps}) {
            activity.findViewById(id).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=com.talronia.edittextonimage"), store.getData());
        }
    }

    @Test
    public void howToUseOpensAndBackCloses() {
        HowToUseActivity howTo = open(R.id.start_activity_btn_how_to, HowToUseActivity.class);
        howTo.findViewById(R.id.how_to_use_back_button).performClick();
        assertTrue(howTo.isFinishing());
    }

    @Test
    public void licencesShowPrivacyLinkAndBackCloses() {
        LicencesActivity licences = open(R.id.start_activity_btn_licence, LicencesActivity.class);
        TextView link = licences.findViewById(R.id.privacy_police_link);
        Spanned text = (Spanned) link.getText();
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        assertTrue(text.length() > 0);
        // Exactly one link span, and it uses https.
        assertEquals(1, spans.length);
        assertTrue(spans[0].getURL().startsWith("https://"));
        // Without LinkMovementMethod the span would show but would not respond to taps.
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);

        licences.findViewById(R.id.licences_back_button).performClick();
        assertTrue(licences.isFinishing());
    }

    @Test
    public void backAsksBeforeExitNoStaysYesFinishes() {
        activity.onBackPressed();
        // Idling lets the posted dialog show before it is looked up.
        idleMain();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage().toString());
        // No closes the dialog and leaves the start screen running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMain();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idleMain();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A second back press builds a new dialog instead of reshowing the first.
        assertNotSame(ask, again);
        assertTrue(again.isShowing());
        // Yes finishes the start screen.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMain();
        assertTrue(activity.isFinishing());
    }
}
