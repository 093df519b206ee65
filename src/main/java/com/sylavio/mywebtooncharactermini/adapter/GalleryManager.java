/*
 * Queries the shared image store, sorted newest first, and returns only file paths. One cursor is
 * opened and always closed. Any failure is logged, and the list built so far is returned. The
 * result is never null and never empty.
 */
package com.sylavio.mywebtooncharactermini.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.sylavio.mywebtooncharactermini.data.AppConstent;

import java.util.ArrayList;
import java.util.List;

// The gallery's images, newest first, after a "no photo" entry.
public class GalleryManager {
    private final Context context;

    public GalleryManager(Context context) {
        this.context = context;
    }

    public List<PhotoV> getAllPhotoPathList() {
        List<PhotoV> photoList = new ArrayList<>();
        // The leading entry starts out selected, so "no photo" is the default choice.
        photoList.add(new PhotoV(null, true));
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A query may return a null cursor. The list then holds only the leading entry.
            if (cursor != null) {
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    photoList.add(new PhotoV(cursor.getString(dataColumn), false));
                }
            }
        } catch (Exception e) {
            Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
        }
        return photoList;
    }
}
