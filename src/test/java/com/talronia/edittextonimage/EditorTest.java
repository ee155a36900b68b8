/*
 * Robolectric tests that drive the editor end to end. Each test opens MainActivity on a 200 x 100
 * PNG, presses a button, builds the DetailActivity page from the intent the editor started, works
 * the page's widgets, and hands the page's result back by hand. The assertions then read the text
 * view and the drag layout's bundle, whose keys are given as plain strings. The helpers share
 * state, so openPage must run before pageView, slide, apply, clickDone or returnToEditor, which
 * all use the page and request it stores. The save tests read files from the result folder on the
 * emulated external storage.
 */
package com.talronia.edittextonimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.talronia.edittextonimage.ui.Activity.DetailActivity;
import com.talronia.edittextonimage.ui.Activity.MainActivity;
import com.talronia.edittextonimage.ui.Activity.SettingActivity;
import com.talronia.edittextonimage.ui.Activity.SliderActivity;
import com.talronia.edittextonimage.utilAndHelper.DragRelativeLayout;
import com.talronia.edittextonimage.utilAndHelper.Global;
import com.talronia.edittextonimage.utilAndHelper.TextViewCustom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private MainActivity editor;
    private TextViewCustom text;
    /**
     * The folder savePicture writes to; the font tests also keep their "Fonts" subfolder inside
     * it.
     */
    private File resultDir;

    @Before
    public void openEditor() throws Exception {
        // Built from the same string resource MainActivity uses, so the tests look exactly where
        // the editor writes.
        resultDir = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.result_photo_dir));
        File picture = new File(Environment.getExternalStorageDirectory(), "picture.png");
        // A 200 x 100 picture lets a turned picture (100 wide) be told apart from an unturned one,
        // and makes each saved height half its width.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openEditor(picture.getPath());
    }

    private void openEditor(String picturePath) {
        // The extra key is written out as a literal and must match the one MainActivity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("image_path_from_start", picturePath);
        // setup takes the activity through create, start and resume, so all its buttons are wired.
        editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        text = editor.findViewById(R.id.main_text);
    }

    /** The result of the page that the editor opened last, and the page itself. */
    private IntentForResult request;
    /**
     * Kept so that a test can recreate the page as a configuration change would.
     */
    private ActivityController<DetailActivity> pageController;
    private DetailActivity page;

    private DetailActivity openPage(int buttonId) {
        // Under Robolectric the click records the startActivityForResult call instead of launching
        // anything.
        editor.findViewById(buttonId).performClick();
        // Takes the next recorded request; each call to openPage consumes one.
        request = shadowOf(editor).getNextStartedActivityForResult();
        // The page is built from the editor's own intent, so it receives exactly the extras the
        // editor put in.
        pageController = Robolectric.buildActivity(DetailActivity.class, request.intent).setup();
        page = pageController.get();
        // Runs any work posted to the main thread, so the page's views are filled before the test
        // touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Hands the page's result to the editor, as the framework does when the page finishes. */
    private void returnToEditor() {
        // A page that has not finished has set no final result, so this catches a button press
        // that did nothing.
        assertTrue(page.isFinishing());
        // This calls the editor's onActivityResult with the page's result code and intent; a null
        // intent stands for a cancel, as the editor sees it.
        shadowOf(editor).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private <T extends View> T pageView(int id) {
        return page.findViewById(id);
    }

    /**
     * setProgress alone is not a finished drag, so the listener is also told that tracking
     * stopped, as a real touch would end.
     */
    private void slide(int seekBarId, int progress) {
        SeekBar seekBar = pageView(seekBarId);
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    private void apply() {
        // check_action is the page's apply button; pages with a toolbar menu use clickDone
        // instead.
        pageView(R.id.check_action).performClick();
    }

    /**
     * Runs the toolbar's Done item as if it had been tapped.
     */
    private void clickDone() {
        ((Toolbar) pageView(R.id.toolbar)).getMenu().performIdentifierAction(R.id.doneAdd, 0);
    }

    /**
     * The same bundle object the editor fills in onActivityResult.
     */
    private Bundle properties() {
        return ((DragRelativeLayout) editor.findViewById(R.id.main_drag_layout)).getBundleLayout();
    }

    @Test
    public void addTextWritesTheText() {
        openPage(R.id.main_btn_add_text);
        ((android.widget.EditText) pageView(R.id.text_input)).setText("Hello");
        clickDone();
        returnToEditor();
        assertEquals("Hello", text.getText().toString());
    }

    @Test
    public void fontPageAppliesAnAssetFont() {
        Typeface before = text.getTypeface();
        openPage(R.id.main_btn_font);
        ListView list = pageView(R.id.list_font);
        // Two fonts are listed from the assets here; the click at position 1 picks the second of
        // them.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        apply();
        returnToEditor();
        // The stored path keeps its "fonts/" prefix, so the editor can pass it straight to
        // createFromAsset.
        assertEquals("fonts/hemi head bd it.ttf", properties().getBundle("typeface").getString("fontpath"));
        // Compared against the typeface the text had before the page opened.
        assertNotEquals(before, text.getTypeface());
    }

    @Test
    public void fontPageAppliesAFontFromTheFontsFolder() throws Exception {
        File fonts = new File(resultDir, "Fonts");
        fonts.mkdirs();
        File myFont = new File(fonts, "mine.ttf");
        // A real font is copied in so that Typeface.createFromFile can read the file when the row
        // is drawn.
        try (InputStream in = editor.getAssets().open("fonts/GOTHICI.TTF")) {
            Files.copy(in, myFont.toPath());
        }
        openPage(R.id.main_btn_font);
        pageView(R.id.button_myfont).performClick();
        ListView list = pageView(R.id.list_font);
        // Only the one file in the Fonts folder is listed once the user's fonts are shown.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        apply();
        returnToEditor();
        Bundle typeface = properties().getBundle("typeface");
        // "sdcard" marks a file path, which the editor loads with createFromFile.
        assertEquals("sdcard", typeface.getString("fontstatus"));
        assertEquals(myFont.getPath(), typeface.getString("fontpath"));
    }

    @Test
    public void myFontsListsSubFoldersAndKeepsATappedAssetFont() throws Exception {
        File fonts = new File(resultDir, "Fonts");
        // One file at the top and two in subfolders; all three count, so the listing reaches into
        // subfolders.
        for (String name : new String[]{"mine.ttf", "one/a.ttf", "two/b.ttf"}) {
            File font = new File(fonts, name);
            font.getParentFile().mkdirs();
            try (InputStream in = editor.getAssets().open("fonts/GOTHICI.TTF")) {
                Files.copy(in, font.toPath());
            }
        }
        openPage(R.id.main_btn_font);
        ((ListView) pageView(R.id.list_font)).performItemClick(null, 1, 1);
        // Switches to the user's fonts after an asset row was tapped, without tapping again.
        pageView(R.id.button_myfont).performClick();
        assertEquals(3, ((ListView) pageView(R.id.list_font)).getAdapter().getCount());
        apply();
        returnToEditor();
        Bundle typeface = properties().getBundle("typeface");
        // The asset font tapped before the switch is the one applied.
        assertEquals("assets", typeface.getString("fontstatus"));
        assertEquals("fonts/hemi head bd it.ttf", typeface.getString("fontpath"));
    }

    @Test
    public void addFontCopiesAFontFileAndRefusesOthers() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "new.ttf");
        File notAFont = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        // Both files hold a single byte; only their extensions differ, and only the .ttf file is
        // accepted.
        Files.write(download.toPath(), new byte[]{1});
        Files.write(notAFont.toPath(), new byte[]{1});
        openPage(R.id.main_btn_font);
        pageView(R.id.button_myfont).performClick();
        View addFont = pageView(R.id.button_addfont);
        assertEquals(View.VISIBLE, addFont.getVisibility());

        addFont.performClick();
        IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // The page starts a chooser, which carries the real pick request in EXTRA_INTENT.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // -1 is Activity.RESULT_OK; the picked file is given as a file uri.
        shadowOf(page).receiveResult(chooser.intent, -1, new Intent().setData(Uri.fromFile(download)));
        assertEquals("Font successfully added", ShadowToast.getTextOfLatestToast());
        File[] added = new File(resultDir, "Fonts").listFiles();
        assertEquals(1, added.length);
        // The copy is named with a "MyFonts_" prefix and ends in "-" plus the original name.
        assertTrue(added[0].getName().startsWith("MyFonts_") && added[0].getName().endsWith("-new.ttf"));

        addFont.performClick();
        chooser = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(chooser.intent, -1, new Intent().setData(Uri.fromFile(notAFont)));
        assertEquals("File not supported", ShadowToast.getTextOfLatestToast());
        // The refused file adds nothing, so the folder still holds one font.
        assertEquals(1, new File(resultDir, "Fonts").listFiles().length);

        // A document picker answers with a content uri, which is no file path.
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fpicked.ttf");
        // Registers the bytes the content resolver returns for this uri, so the copy can be
        // compared byte for byte.
        shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{7, 8}));
        addFont.performClick();
        chooser = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(chooser.intent, -1, new Intent().setData(picked));
        assertEquals("Font successfully added", ShadowToast.getTextOfLatestToast());
        // Found by its name suffix, since the folder already holds the earlier copy.
        File[] copies = new File(resultDir, "Fonts").listFiles((folder, name) -> name.endsWith("-picked.ttf"));
        assertArrayEquals(new byte[]{7, 8}, Files.readAllBytes(copies[0].toPath()));
    }

    @Test
    public void sizePageSetsTheTextSize() {
        openPage(R.id.main_btn_size);
        slide(R.id.seekbarSizeFont, 45);
        apply();
        returnToEditor();
        // The bundle keeps the slider value itself, not pixels.
        assertEquals(45, properties().getInt("size"));
        // Pixels = 45 × scaledDensity, because the editor passes the value as sp.
        assertEquals(45f * editor.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
    }

    @Test
    public void alignPageSetsTheGravity() {
        openPage(R.id.main_btn_align);
        // The middle button stands for Gravity.CENTER.
        pageView(R.id.action_middle).performClick();
        apply();
        returnToEditor();
        assertEquals(Gravity.CENTER, text.getGravity());
        assertEquals(Gravity.CENTER, properties().getInt("align"));
    }

    @Test
    public void colorPageSetsTheTextColor() {
        openPage(R.id.main_btn_color);
        ((com.larswerkman.holocolorpicker.ColorPicker) pageView(R.id.dp_color_picker)).setColor(Color.RED);
        apply();
        returnToEditor();
        // The colour picked on the page reaches the text unchanged.
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(Color.RED, properties().getBundle("color").getInt("color"));
    }

    @Test
    public void shadowPageSetsTheShadow() {
        openPage(R.id.main_btn_shadow);
        // Each shadow slider is moved on its own; each one gives one argument of setShadowLayer.
        slide(R.id.seekbarSizePosX, 4);
        slide(R.id.seekbarSizePosY, 6);
        slide(R.id.seekbarSizeRadius, 3);
        apply();
        returnToEditor();
        assertEquals(4f, text.getShadowDx(), 0f);
        assertEquals(6f, text.getShadowDy(), 0f);
        assertEquals(3f, text.getShadowRadius(), 0f);
        // With the colour never changed, the page sends this grey.
        assertEquals(Color.parseColor("#252525"), text.getShadowColor());
        // The radius is stored under the key "posradius".
        assertEquals(3f, properties().getBundle("shadow").getFloat("posradius"), 0f);
    }

    @Test
    public void rotatePageTurnsTheText() {
        openPage(R.id.main_btn_rotate);
        // The rotation page reuses the seekbarSizeFont id for its slider.
        slide(R.id.seekbarSizeFont, 90);
        apply();
        returnToEditor();
        assertEquals(90f, text.getRotation(), 0f);
        assertEquals(90f, properties().getFloat("rotate"), 0f);

        // Reopened and applied without a drag, the page keeps the rotation it was given.
        openPage(R.id.main_btn_rotate);
        // Applied without moving the slider, the page must send back the 90 it received rather
        // than a default.
        apply();
        returnToEditor();
        assertEquals(90f, text.getRotation(), 0f);
    }

    @Test
    public void strokePageSetsTheOutline() {
        // The width is measured before the stroke exists, for the comparison below.
        int width = text.getWidth();
        openPage(R.id.main_btn_stroke);
        slide(R.id.seekbarSizeStroke, 5);
        apply();
        returnToEditor();
        assertEquals(5, text.getOutlineSize());
        // The text is drawn 5 px to the right, so the view is measured 5 px wider.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(width + 5, text.getWidth());
        assertEquals(Color.parseColor("#252525"), text.getOutlineColor());
        // The bundle keeps the width as an int under "stroke".
        assertEquals(5, properties().getBundle("stroke").getInt("stroke"));
    }

    @Test
    public void tapToRotateTurnsThePicture() {
        ImageView picture = editor.findViewById(R.id.main_image);
        // Unturned, the picture is 200 px wide.
        assertEquals(200, picture.getDrawable().getIntrinsicWidth());
        openPage(R.id.main_btn_rotate_image);
        // The first rotation request carries 360, the unturned start.
        assertEquals(360f, request.intent.getFloatExtra("imagerotate", 0f), 0f);
        // One tap on the preview turns the picture one step.
        pageView(R.id.imageView).performClick();
        clickDone();
        returnToEditor();
        // 100 x 200 shows one quarter turn of the 200 x 100 picture.
        assertEquals(100, picture.getDrawable().getIntrinsicWidth());
        assertEquals(200, picture.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void pageRecreatedByRotationKeepsItsEdits() {
        openPage(R.id.main_btn_stroke);
        slide(R.id.seekbarSizeStroke, 5);
        // recreate destroys and rebuilds the page as a configuration change does; the slider's 5
        // must come through that.
        page = pageController.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        apply();
        returnToEditor();
        assertEquals(5, text.getOutlineSize());
    }

    /**
     * The pages whose layout shows a preview of the picture.
     */
    private static final int[] PAGES_WITH_PICTURE = {R.id.main_btn_add_text, R.id.main_btn_font, R.id.main_btn_align,
            R.id.main_btn_color, R.id.main_btn_shadow, R.id.main_btn_stroke, R.id.main_btn_rotate_image};

    /** Closes the page the way its user does: Done on the pages with a menu, Cancel on the others. */
    private void closePage(int buttonId) {
        // The add-text and rotate-image pages are closed through their toolbar menu; all the
        // others have a Cancel button.
        if (buttonId == R.id.main_btn_add_text || buttonId == R.id.main_btn_rotate_image) clickDone();
        else pageView(R.id.cancel_action).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void closedPagesLeaveNoRecycledPictureOnScreen() {
        for (int button : PAGES_WITH_PICTURE) {
            openPage(button);
            closePage(button);
            // The rotate-image page shows its preview in a different view from the other pages.
            ImageView preview = pageView(button == R.id.main_btn_rotate_image ? R.id.imageView : R.id.image_detail_font);
            Drawable shown = preview.getDrawable();
            // Either the view shows nothing, or its bitmap is still usable; a recycled bitmap on
            // screen throws when drawn.
            assertTrue(shown == null || !((BitmapDrawable) shown).getBitmap().isRecycled());
        }
    }

    @Test
    public void pagesOpenAndCloseWhenThePictureCannotBeDecoded() {
        // Makes BitmapFactory return null for unreadable data, as a device does, so the editor and
        // every page get no picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // A path with no file behind it, so decodePicture yields null.
        openEditor(new File(Environment.getExternalStorageDirectory(), "missing.png").getPath());
        for (int button : PAGES_WITH_PICTURE) {
            openPage(button);
            closePage(button);
        }
    }

    @Test
    public void cancelledPageLeavesTheEditorAsItWas() {
        float size = text.getTextSize();
        openPage(R.id.main_btn_size);
        slide(R.id.seekbarSizeFont, 80);
        // Moves the slider, then cancels without applying.
        pageView(R.id.cancel_action).performClick();
        returnToEditor();
        // A cancelled page sets no result intent, which is the case where the editor returns
        // early.
        assertNull(shadowOf(page).getResultIntent());
        assertEquals(size, text.getTextSize(), 0f);
        // Nothing was stored under "size", so the cancel left no trace in the bundle.
        assertFalse(properties().containsKey("size"));
    }

    @Test
    public void dragMovesTheText() {
        View drag = editor.findViewById(R.id.main_drag_layout);
        float x = drag.getX(), y = drag.getY();
        // Down at (10, 10) and a move to (60, 40): the offset carries the layout 50 right and 30
        // down.
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        assertEquals(x + 50, drag.getX(), 0.01f);
        assertEquals(y + 30, drag.getY(), 0.01f);
    }

    private File savedPicture() {
        editor.findViewById(R.id.main_btn_save).performClick();
        // Only files are counted, so the "Fonts" subfolder made by other tests does not count.
        File[] saved = resultDir.listFiles(File::isFile);
        // Exactly one picture was written by this single save.
        assertEquals(1, saved.length);
        Intent slider = shadowOf(editor).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals("selected_image", slider.getStringExtra("activity"));
        assertEquals("file://" + saved[0].getPath(), ((Global) editor.getApplication()).getFinishedPicturePath());
        return saved[0];
    }

    private static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions, which is all the save tests compare.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options;
    }

    /** 0xFF starts a JPEG file, 0x89 a PNG file. */
    private static int firstByte(File file) throws Exception {
        // Masked to 0-255 because Java bytes are signed, so 0xFF would otherwise read as -1.
        return Files.readAllBytes(file.toPath())[0] & 0xFF;
    }

    @Test
    public void saveWritesALargeJpegByDefaultAndOpensTheSlider() throws Exception {
        File saved = savedPicture();
        // "Photo_", eight date digits, an underscore, six time digits, then ".jpg".
        assertTrue(saved.getName().matches("Photo_\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options options = bounds(saved);
        assertEquals(0xFF, firstByte(saved));
        // 1080 is the default "large" width, and 540 keeps the 2:1 shape of the 200 x 100 canvas.
        assertEquals(1080, options.outWidth);
        assertEquals(540, options.outHeight);
    }

    @Test
    public void settingsChangeReachesTheNextSave() throws Exception {
        editor.findViewById(R.id.main_btn_settings).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // The version preference shows "1.0" as its summary.
        assertEquals("1.0", fragment.findPreference("pref_version").getSummary());
        // Medium changes the saved width to 720; PNG changes both the extension and the first
        // byte.
        choose(fragment.findPreference("pref_image_size"), "medium");
        choose(fragment.findPreference("pref_image_compress"), "PNG");

        File saved = savedPicture();
        assertTrue(saved.getName().endsWith(".png"));
        BitmapFactory.Options options = bounds(saved);
        assertEquals(0x89, firstByte(saved));
        // Width 720 comes from the medium setting.
        assertEquals(720, options.outWidth);
    }

    /** Picks a value of a list the way its dialog does. */
    private static void choose(ListPreference list, String value) {
        assertNotNull(list.getEntries());
        // The value is set only when the change listener agrees, as the dialog does after a pick.
        if (list.callChangeListener(value)) list.setValue(value);
    }

    @Test
    public void shadowRadiusIsHeldAtTheStrokeWidth() {
        openPage(R.id.main_btn_stroke);
        slide(R.id.seekbarSizeStroke, 5);
        apply();
        returnToEditor();
        openPage(R.id.main_btn_shadow);
        slide(R.id.seekbarSizeRadius, 2);
        apply();
        returnToEditor();
        // A radius of 2 was asked for, but the text shows 5, the stroke width set just before.
        assertEquals(5f, text.getShadowRadius(), 0f);
    }

    @Test
    public void colorPanelClosesBeforeApplyReturns() {
        for (int button : new int[]{R.id.main_btn_shadow, R.id.main_btn_stroke}) {
            openPage(button);
            // Opens the page's colour panel.
            pageView(R.id.colorView).performClick();
            assertEquals(View.VISIBLE, pageView(R.id.view_change_color).getVisibility());
            apply();
            // With the panel open, the first apply only closes the panel and leaves the page open.
            assertFalse(page.isFinishing());
            assertEquals(View.INVISIBLE, pageView(R.id.view_change_color).getVisibility());
            // The second apply finishes the page and sends its result.
            apply();
            returnToEditor();
        }
        // Both pages stored their bundles after the two-step apply.
        assertNotNull(properties().getBundle("shadow"));
        assertNotNull(properties().getBundle("stroke"));
    }
}
