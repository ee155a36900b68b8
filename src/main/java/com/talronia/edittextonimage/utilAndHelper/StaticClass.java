/*
 * Collects the app's intent extra keys, preference names, page labels and page result codes,
 * together with three static bitmap and file helpers. Every member is static, so callers use the
 * class name and never an instance, even though it extends AppCompatActivity. viewToBitmap renders
 * a view into a new ARGB_8888 bitmap. overlay draws one bitmap over another from the origin.
 * copyFile streams the content behind a ContentResolver uri into a file.
 */
package com.talronia.edittextonimage.utilAndHelper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StaticClass extends AppCompatActivity {

    /**
     * Not final, so any caller can change it. It has the same value, 1, as ADD_FONT_REQUEST.
     */
    public static int LOAD_RESULT = 1;

    public static final String IS_FIRST_TIME = "is_first_time";
    //SHARED PREF
    public final static String MY_PREFERENCES_FIRST_TIME = "first_time_pref";
    public final static String MY_PREFERENCES_NOTIFICATION_SHOWED = "showed_notification";
    public final static String MY_PREFERENCES_TIME = "next_alarm_time";


    public static final String KEY_URI = "uriimage";
    public static final String KEY_POSX = "posx";
    public static final String KEY_POSY = "posy";
    public static final String KEY_RADIUS = "posradius";
    public static final String KEY_COLOR = "color";
    public static final String KEY_FONT = "fontstatus";
    /**
     * Same string as GET_TEXT_STROKE, and KEY_COLOR matches GET_TEXT_COLOR, so a key from each set
     * written to one Bundle or Intent overwrites the other.
     */
    public static final String KEY_STROKE = "stroke";

    public static final String SHEDER_PREFERENC_KEY = "<applicationid>.shared_prederences_key";
    public static final String STATUS_ASSETS = "assets";
    public static final String STATUS_SDCARD = "sdcard";
    public static final String FONT_PATH = "fontpath";


    public static final String PAGE_COLOR = "Color";
    public static final String PAGE_FONT = "Font";
    public static final String PAGE_ROTATE = "Rotate";
    public static final String PAGE_ROTATE_IMAGE = "Tap To Rotate";

    public static final String PAGE_SIZE = "Size";
    public static final String PAGE_SHADOW = "Shadow";
    public static final String PAGE_STROKE = "Stroke";
    public static final String PAGE_ALIGN = "Align";

    public static final String PAGE_EDIT_TEXT = "Add Text";
    public static final String PAGE_GALLERY = "Gallery";

    public static final int ADD_FONT_REQUEST = 1;

    /**
     * One code per page, numbered 0 to 8 with no gaps.
     */
    public static final int RES_PAGE_STATUS_FONT = 0;
    public static final int RES_PAGE_STATUS_SIZE = 1;
    public static final int RES_PAGE_STATUS_ALIGN = 2;
    public static final int RES_PAGE_STATUS_COLOR = 3;
    public static final int RES_PAGE_STATUS_SHADOW = 4;
    public static final int RES_PAGE_STATUS_ROTATE = 5;
    public static final int RES_PAGE_STATUS_STROKE = 6;
    public static final int RES_PAGE_STATUS_EDIT = 7;
    public static final int RES_PAGE_STATUS_ROTATE_IMAGE = 8;

    /**
     * MenuIntentFuction puts the page status under this key, together with GET_PATH_IMAGE and
     * either GET_TEXT and GET_BUNDLE or GET_ROTATE_IMAGE.
     */
    public static final String GET_PAGE_STATUS = "pageStatus";

    public static final String GET_TEXT_TYPEFACE = "typeface";
    public static final String GET_TEXT_SIZE = "size";
    public static final String GET_TEXT_SHADOW = "shadow";
    public static final String GET_TEXT_STROKE = "stroke";
    public static final String GET_TEXT_COLOR = "color";
    public static final String GET_TEXT_ALIGN = "align";
    public static final String GET_TEXT_ROTATE = "rotate";

    public static final String GET_PATH_IMAGE = "path";
    public static final String GET_ROTATE_IMAGE = "imagerotate";

    public static final String GET_TEXT = "text";
    public static final String GET_BUNDLE = "properties";
    public static final String GALLERY_IMAGE_POSITION = "position";
    public static final String GALLERY_FROM_START = "gallery_from_start";
    public static final String MAIN_FROM_START_IMG_PATH = "image_path_from_start";

    // Convert a view to bitmap
    public static Bitmap viewToBitmap(View view){
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0, so the
        // view must already have been laid out.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // draw renders the view from its own top-left corner, so its position inside the parent
        // does not matter.
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Copies the content at source, a file or content uri, to destinationFolder+namaFile and tells
     * whether it worked; a failed copy leaves no partial file. The folder string must end with a
     * separator, because the name is concatenated directly.
     */
    public static boolean copyFile(ContentResolver resolver, Uri source, String destinationFolder, String namaFile){
        try{
            File path = new File(destinationFolder);
            if (!path.exists()) {
                // The result of mkdirs is ignored. If the folder cannot be created, opening the
                // output stream fails and the copy reports failure.
                path.mkdirs();
            }
            // Try-with-resources closes both streams whether the loop finishes or throws, and
            // before the catch block deletes the file.
            try (InputStream in = resolver.openInputStream(source);
                 OutputStream out = new FileOutputStream(destinationFolder+namaFile)) {
                // read returns how many bytes it actually filled, so only those are written. A
                // 2500-byte source is copied as 1024, 1024, then 452 bytes.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // write the output file
                out.flush();
            }
            return true;
        }  catch (Exception e) {
            Log.e("tag", e.toString());
            // If the output file was never created, delete returns false and that result is
            // ignored.
            new File(destinationFolder+namaFile).delete();
            return false;
        }
    }

    // Draws the second bitmap on top of the first one
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        // The result has bmp1's size and config. bmp2 is drawn at 0,0 and clipped to that size, so
        // a 200x200 bmp2 over a 100x100 bmp1 keeps only its top-left 100x100.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        // An identity Matrix draws bmp1 unscaled at the origin.
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }

}
