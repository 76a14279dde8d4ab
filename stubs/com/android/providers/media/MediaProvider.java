package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Host part, not project code: stands in for the phone's MediaStore provider (authority "media"),
 * which Robolectric lacks. An insert creates the file it names, at RELATIVE_PATH/DISPLAY_NAME under
 * the public directory of RELATIVE_PATH's first folder (API 29+), or at the absolute DATA path
 * (older releases), renamed as the phone does when taken; the returned item's openFile writes its
 * bytes. Only tests and runs register it.
 */
public class MediaProvider extends ContentProvider {
    private final Map<Long, File> files = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    static File fileOf(ContentValues values) {
        String data = values.getAsString(MediaStore.MediaColumns.DATA);
        if (data != null) {
            return new File(data);
        }
        String relativePath = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        int slash = relativePath.indexOf('/');
        File top = Environment.getExternalStoragePublicDirectory(slash < 0 ? relativePath : relativePath.substring(0, slash));
        File folder = slash < 0 ? top : new File(top, relativePath.substring(slash + 1));
        return new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = fileOf(values);
        file.getParentFile().mkdirs();
        String name = file.getName();
        int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
        try {
            // As on a phone, a taken name gets " (n)" before its extension.
            for (int n = 1; !file.createNewFile(); n++) {
                file = new File(file.getParentFile(), name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
            }
        } catch (IOException e) {
            return null;
        }
        // Ids count from 1 and live only in this map, which openFile reads.
        long id = files.size() + 1;
        files.put(id, file);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(ContentUris.parseId(uri));
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Always null in this stub, where the real provider answers with a Cursor over the
        // matching rows.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub; the real provider reports the item's MIME type.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Throws in this stub, as update does; the real provider deletes the matching rows and
        // returns their count.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
