package com.talronia.edittextonimage.utilAndHelper;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

    /**
     * Writes the bitmap to file at quality 100, optionally rescaled to w x h. Both the source and
     * the scaled bitmap are recycled, so the caller must not use bitmap afterwards. Any exception
     * is logged and gives false.
     */
    public static boolean saveToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int w, int h) {
        try {
            Bitmap scaledBitmap;
            // A size of 0 x 0 keeps the original dimensions
            if (w == 0 && h == 0) {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                scaledBitmap.compress(format, 100, fos);
                fos.flush();
            }
            // Recycling happens only on success. If compress or the stream throws, neither bitmap
            // is recycled; the stream is closed either way.
            bitmap.recycle();
            scaledBitmap.recycle();
        } catch (Exception e) {
            Log.e("Error convert", e.toString());
            return false;
        }
        return true;
    }
}
