// Stand-in for the system media provider (Robolectric has none): set it up for authority "media".
// It keeps the images in memory, their files under the app's files folder.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps image rows in memory, keyed by ids counted from 1.
 */
public class MediaProvider extends ContentProvider {
    private final Map<Long, ContentValues> images = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.Images.Media._ID, id);
        File dir = new File(getContext().getFilesDir(), "media");
        dir.mkdirs();
        row.put(MediaStore.Images.Media.DATA, new File(dir, id + "_" + values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)).getPath());
        // DATE_ADDED holds the id, not epoch seconds as in MediaStore, so it only reflects insert
        // order.
        row.put(MediaStore.Images.Media.DATE_ADDED, id);
        images.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = images.get(ContentUris.parseId(uri));
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(row.getAsString(MediaStore.Images.Media.DATA)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = images.get(ContentUris.parseId(uri));
        if (row == null) {
            return 0;
        }
        row.putAll(values);
        return 1;
    }

    // every image, or the one the uri names; newest first when the order says DESC
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        List<ContentValues> rows = new ArrayList<>(images.values());
        // Selection is ignored, unlike the platform provider; any order naming DESC just reverses
        // insert order.
        if (sortOrder != null && sortOrder.toUpperCase().contains("DESC")) {
            java.util.Collections.reverse(rows);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            if (uri.getLastPathSegment().equals(String.valueOf(row.getAsLong(MediaStore.Images.Media._ID))) || uri.equals(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return images.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        // Always image/png, whatever the stored file is.
        return "image/png";
    }
}
