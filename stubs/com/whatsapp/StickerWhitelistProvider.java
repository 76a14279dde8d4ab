package com.whatsapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * Host part, not project code: stands in for WhatsApp's sticker whitelist-check provider
 * ("com.whatsapp.provider.sticker_whitelist_check"), which answers
 * is_whitelisted?authority=...&identifier=... with one row whose "result" is 1 when WhatsApp has
 * that pack. The packs it has are the ones a test or run adds with addPack (as WhatsApp would after
 * taking the ENABLE_STICKER_PACK intent). Only tests and runs register it.
 */
public class StickerWhitelistProvider extends ContentProvider {
    public static final String AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check";

    private final Set<String> added = new HashSet<>();

    public void addPack(String authority, String identifier) {
        added.add(authority + "/" + identifier);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"is_whitelisted".equals(uri.getLastPathSegment())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
        String pack = uri.getQueryParameter("authority") + "/" + uri.getQueryParameter("identifier");
        cursor.addRow(new Object[]{added.contains(pack) ? 1 : 0});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
