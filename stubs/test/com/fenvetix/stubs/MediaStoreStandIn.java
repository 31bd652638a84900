/*
 * Stand-in for the device's media provider (MediaStore, authority "media"), which can't be had here:
 * Robolectric has none. It maps the content URIs it hands out to image files: it answers the "_data"
 * column the album pickers read, scans files into the store (the platform does so for a file://
 * camera output), and takes new rows whose file the caller then writes through the store.
 */
package com.fenvetix.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

public class MediaStoreStandIn extends ContentProvider {
    private static final Map<Uri, String> files = new HashMap<Uri, String>();

    /** Registers the provider and forgets the files of earlier tests. */
    public static void install() {
        files.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** Adds an image file to the store and returns its content URI, as the gallery would. */
    public static Uri add(File image) {
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(files.size() + 1));
        files.put(uri, image.getAbsolutePath());
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = files.get(uri);
        if (path == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? path : null;
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method)) {
            out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return files.containsKey(uri) ? "image/*" : null;
    }

    /** Takes a new image row whose file is the one its DATA column names; the caller writes it. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return add(new File(values.getAsString(MediaStore.MediaColumns.DATA)));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = files.get(uri);
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed and 0 is always returned, unlike MediaStore, which deletes the
        // matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The values are ignored and a known URI just reports one row, where MediaStore would
        // store them.
        return files.containsKey(uri) ? 1 : 0;
    }
}
