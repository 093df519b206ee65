/*
 * Bitmap file helpers. getBitmap takes a path relative to the app's files folder and returns null
 * when no file is there or it can't be decoded. saveJPGPicture makes any missing parent folders,
 * writes the bitmap, and returns false on any exception.
 */
package com.sylavio.mywebtooncharactermini.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {
    // path is relative to the app's files folder
    public static Bitmap getBitmap(Context context, String path) {
        File file = new File(context.getFilesDir(), path);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static boolean saveJPGPicture(Bitmap bitmap, String path, int quality) {
        try {
            File file = new File(path);
            // Needed for new style folders such as "<styleId>/" under the files folder, which
            // don't exist before the first save.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            return false;
        }
    }
}
