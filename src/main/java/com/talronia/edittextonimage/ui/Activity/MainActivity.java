/*
 * Loads the picture named by the start intent, scaled down to at most 2048 px a side, and shows it
 * turned by imageRotation. Each edit button opens its page through MenuIntentFuction with the
 * current text and the drag layout's bundle. onActivityResult applies each returned value to the
 * text view and also stores it in that same bundle, so the next page opened is handed the current
 * style. The picture's turn is kept apart in imageRotation and is always applied to the unturned
 * bitmap. Touches move the drag layout with the finger, and saving snapshots the canvas layout and
 * scales it to the width set in the settings.
 */
package com.talronia.edittextonimage.ui.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.utilAndHelper.AppConstant;
import com.talronia.edittextonimage.utilAndHelper.DragRelativeLayout;
import com.talronia.edittextonimage.utilAndHelper.Global;
import com.talronia.edittextonimage.utilAndHelper.ImageUtil;
import com.talronia.edittextonimage.utilAndHelper.MenuIntentFuction;
import com.talronia.edittextonimage.utilAndHelper.StaticClass;
import com.talronia.edittextonimage.utilAndHelper.TextViewCustom;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The editor: shows the picture from "image_path_from_start" with a text over it that can be
 * dragged, opens the editing pages in DetailActivity, applies what they return and saves the
 * result. The text's style is kept in the drag layout's bundle, under the keys the pages read.
 */
public class MainActivity extends AppCompatActivity {

    ImageView imageMain;
    RelativeLayout canvasLayout;
    DragRelativeLayout dragLayout;
    TextViewCustom textMain;

    /**
     * The file path from the start intent; the edit pages and the rotate-image page are also given
     * it.
     */
    private String path;
    /**
     * The decoded, unturned picture; null when the file could not be decoded, in which case
     * showPicture leaves the image view alone.
     */
    private Bitmap picture;
    /**
     * 360 is the unturned start of PageRotateImageFragment's cycle.
     */
    private Float imageRotation = 360f;
    /**
     * The distance from the finger to the layout's position, captured on ACTION_DOWN so that the
     * layout does not jump under the finger on the first move.
     */
    private float dragOffsetX, dragOffsetY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        imageMain = (ImageView) findViewById(R.id.main_image);
        canvasLayout = (RelativeLayout) findViewById(R.id.main_canvas);
        dragLayout = (DragRelativeLayout) findViewById(R.id.main_drag_layout);
        textMain = (TextViewCustom) findViewById(R.id.main_text);

        path = getIntent().getStringExtra(StaticClass.MAIN_FROM_START_IMG_PATH);
        // Decoded once; every later turn is derived from this bitmap.
        picture = decodePicture(path);
        showPicture();

        // The bundle starts empty and collects the style key by key as results are applied in
        // onActivityResult.
        dragLayout.setBundleLayout(new Bundle());
        dragLayout.setOnTouchListener(this::dragText);

        // The RES_PAGE_STATUS_* number is sent as the request code; onActivityResult switches on
        // the result code that the page sets.
        setPageButton(R.id.main_btn_add_text, StaticClass.PAGE_EDIT_TEXT, StaticClass.RES_PAGE_STATUS_EDIT);
        setPageButton(R.id.main_btn_font, StaticClass.PAGE_FONT, StaticClass.RES_PAGE_STATUS_FONT);
        setPageButton(R.id.main_btn_size, StaticClass.PAGE_SIZE, StaticClass.RES_PAGE_STATUS_SIZE);
        setPageButton(R.id.main_btn_align, StaticClass.PAGE_ALIGN, StaticClass.RES_PAGE_STATUS_ALIGN);
        setPageButton(R.id.main_btn_color, StaticClass.PAGE_COLOR, StaticClass.RES_PAGE_STATUS_COLOR);
        setPageButton(R.id.main_btn_shadow, StaticClass.PAGE_SHADOW, StaticClass.RES_PAGE_STATUS_SHADOW);
        setPageButton(R.id.main_btn_rotate, StaticClass.PAGE_ROTATE, StaticClass.RES_PAGE_STATUS_ROTATE);
        setPageButton(R.id.main_btn_stroke, StaticClass.PAGE_STROKE, StaticClass.RES_PAGE_STATUS_STROKE);
        // The rotate-image page gets the current imageRotation instead of the text and bundle, so
        // it continues from the turn already shown.
        findViewById(R.id.main_btn_rotate_image).setOnClickListener(view -> MenuIntentFuction.goPageRotate(this,
                StaticClass.PAGE_ROTATE_IMAGE, path, StaticClass.RES_PAGE_STATUS_ROTATE_IMAGE, imageRotation));
        findViewById(R.id.main_btn_save).setOnClickListener(view -> savePicture());
        findViewById(R.id.main_btn_settings).setOnClickListener(view -> startActivity(new Intent(this, SettingActivity.class)));
    }

    /**
     * The text and bundle are read when the button is clicked, not when the listener is set, so
     * each page sees the latest edits.
     */
    private void setPageButton(int buttonId, String pageStatus, int requestCode) {
        findViewById(buttonId).setOnClickListener(view -> MenuIntentFuction.goPage(this, pageStatus, path, requestCode,
                textMain.getText().toString(), dragLayout.getBundleLayout()));
    }

    /**
     * Decodes the picture no larger than 2048 px a side, which is more than the screen shows.
     */
    private static Bitmap decodePicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Halves the picture until both sides fit. A 5000 x 3000 picture needs 4 (1250 x 750); a
        // 4096 x 100 picture needs 2, because 4096 / 2 = 2048 is not above the limit. If the file
        // cannot be read the size stays at -1, the loop stops at 1, and the second decode returns
        // null.
        while (options.outWidth / sampleSize > 2048 || options.outHeight / sampleSize > 2048) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private void showPicture() {
        // A null picture means decoding failed; the view keeps whatever the layout gave it.
        if (picture == null) return;
        Matrix matrix = new Matrix();
        // 360 and 0 give the same unturned matrix; 90 turns the picture a quarter and swaps its
        // sides, so 200 x 100 becomes 100 x 200.
        matrix.postRotate(imageRotation);
        // A fresh turned copy is made from the unturned original each time, so successive turns
        // never add up and no quality is lost over repeated edits.
        imageMain.setImageBitmap(Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true));
    }

    private boolean dragText(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Offset = view position minus finger position. With the view at 0 and the finger at
            // 10 the offset is -10, and a move to 60 then puts the view at 50.
            dragOffsetX = view.getX() - event.getRawX();
            dragOffsetY = view.getY() - event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setX(event.getRawX() + dragOffsetX);
            view.setY(event.getRawY() + dragOffsetY);
        }
        // Every event is consumed, ACTION_DOWN included; without that, the MOVE events that follow
        // would not be delivered to this listener.
        return true;
    }

    /**
     * The pages answer with their RES_PAGE_STATUS_* number as result code and the value under
     * "text"; a cancelled page gives no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning early keeps both the text view and the stored bundle unchanged.
        if (data == null) return;
        Bundle properties = dragLayout.getBundleLayout();
        switch (resultCode) {
            case StaticClass.RES_PAGE_STATUS_EDIT:
                textMain.setText(data.getStringExtra(StaticClass.GET_TEXT));
                break;
            case StaticClass.RES_PAGE_STATUS_FONT:
                Bundle font = data.getBundleExtra(StaticClass.GET_TEXT);
                String fontStatus = font.getString(StaticClass.KEY_FONT);
                // A font result without a status changes nothing and is not stored.
                if (fontStatus == null) break;
                String fontPath = font.getString(StaticClass.FONT_PATH);
                // With the STATUS_SDCARD status, fontPath is a file path; any other status reads
                // it as a path inside the assets, such as "fonts/x.ttf".
                textMain.setTypeface(fontStatus.equals(StaticClass.STATUS_SDCARD)
                        ? Typeface.createFromFile(fontPath) : Typeface.createFromAsset(getAssets(), fontPath));
                // The page's bundle is stored whole, with status and path together.
                properties.putBundle(StaticClass.GET_TEXT_TYPEFACE, font);
                break;
            case StaticClass.RES_PAGE_STATUS_SIZE:
                int size = data.getIntExtra(StaticClass.GET_TEXT, 0);
                // setTextSize with a plain number uses sp, so 45 becomes 45 × scaledDensity
                // pixels; the bundle keeps the raw 45.
                textMain.setTextSize(size);
                properties.putInt(StaticClass.GET_TEXT_SIZE, size);
                break;
            case StaticClass.RES_PAGE_STATUS_ALIGN:
                int align = data.getIntExtra(StaticClass.GET_TEXT, 0);
                // The value is a Gravity constant such as Gravity.CENTER.
                textMain.setGravity(align);
                properties.putInt(StaticClass.GET_TEXT_ALIGN, align);
                break;
            case StaticClass.RES_PAGE_STATUS_COLOR:
                Bundle color = data.getBundleExtra(StaticClass.GET_TEXT);
                textMain.setTextColor(color.getInt(StaticClass.KEY_COLOR));
                properties.putBundle(StaticClass.GET_TEXT_COLOR, color);
                break;
            case StaticClass.RES_PAGE_STATUS_SHADOW:
                Bundle shadow = data.getBundleExtra(StaticClass.GET_TEXT);
                // The values are passed in setShadowLayer's order: radius, dx, dy, colour.
                textMain.setShadowLayer(shadow.getFloat(StaticClass.KEY_RADIUS), shadow.getFloat(StaticClass.KEY_POSX),
                        shadow.getFloat(StaticClass.KEY_POSY), shadow.getInt(StaticClass.KEY_COLOR));
                properties.putBundle(StaticClass.GET_TEXT_SHADOW, shadow);
                break;
            case StaticClass.RES_PAGE_STATUS_ROTATE:
                float rotate = data.getFloatExtra(StaticClass.GET_TEXT, 0f);
                textMain.setRotation(rotate);
                properties.putFloat(StaticClass.GET_TEXT_ROTATE, rotate);
                break;
            case StaticClass.RES_PAGE_STATUS_STROKE:
                Bundle stroke = data.getBundleExtra(StaticClass.GET_TEXT);
                // The colour and width are set separately on the custom text view, from the one
                // bundle.
                textMain.setOutlineColor(stroke.getInt(StaticClass.KEY_COLOR));
                textMain.setOutlineSize(stroke.getInt(StaticClass.KEY_STROKE));
                properties.putBundle(StaticClass.GET_TEXT_STROKE, stroke);
                break;
            case StaticClass.RES_PAGE_STATUS_ROTATE_IMAGE:
                // Falls back to 360, the unturned value, when the page sent no angle. Unlike the
                // text edits, this turn is not stored in the bundle.
                imageRotation = data.getFloatExtra(StaticClass.GET_TEXT, 360f);
                showPicture();
                break;
        }
    }

    /**
     * Renders the picture with its text into the result folder, in the format and width that the
     * settings give, then shows it in the slider.
     */
    private void savePicture() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Any value other than "PNG", a missing preference included, saves JPEG.
        boolean png = preferences.getString("pref_image_compress", "JPEG").equals("PNG");
        String size = preferences.getString("pref_image_size", "large");
        // The snapshot covers the canvas layout, so the picture and the dragged text are captured
        // together.
        Bitmap bitmap = StaticClass.viewToBitmap(canvasLayout);
        // The width comes from the size setting: small 480, medium 720, original 0, and anything
        // else, a missing value included, 1080.
        int width = size.equals("small") ? 480 : size.equals("medium") ? 720 : size.equals("original") ? 0 : 1080;
        // The height keeps the snapshot's aspect ratio. A 200 x 100 canvas at width 1080 gives
        // 1080 x 540; with "original" both width and height come out as 0.
        int height = bitmap.getHeight() * width / bitmap.getWidth();

        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.result_photo_dir));
        folder.mkdirs();
        // Eight date digits, an underscore, then six time digits; Locale.US keeps the digits ASCII
        // whatever the device language.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(folder, AppConstant.PHOTO_FOLDER_PICTURE_PREFIX + stamp + (png ? ".png" : ".jpg"));
        // Only a successful write goes on to the media scan, the stored path and the slider.
        if (ImageUtil.saveToFile(bitmap, file, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, width, height)) {
            // The scan registers the new file with the media store, where gallery apps look for
            // pictures.
            MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
            ((Global) getApplication()).setFinishedPicturePath("file://" + file.getPath());
            Intent intent = new Intent(this, SliderActivity.class);
            intent.putExtra(AppConstant.BUNDLE_ACTIVITY_TAG, AppConstant.FINISHED_BUNDLE_ACTIVITY_TAG_SELECTED_IMAGE);
            startActivity(intent);
        } else {
            Toast.makeText(this, "The picture could not be saved.", Toast.LENGTH_SHORT).show();
        }
    }
}
