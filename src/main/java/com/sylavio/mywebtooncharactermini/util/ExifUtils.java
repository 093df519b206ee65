/*
 * Reads the EXIF orientation of the file at path and rotates the bitmap to match. Only the 90, 180
 * and 270 cases rotate. Every other value, an unreadable file or a null bitmap returns the input
 * unchanged.
 */
package com.sylavio.mywebtooncharactermini.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

public class ExifUtils {
    // Turns the bitmap upright by the EXIF orientation of the file it was read from.
    public static Bitmap rotateBitmap(String path, Bitmap bitmap, boolean isFullSave) {
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (Exception e) {
            return bitmap;
        }
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // The rotation swaps width and height for 90 and 270, so a 4000x3000 bitmap tagged
        // ROTATE_90 comes back as 3000x4000. Filtering smooths the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
