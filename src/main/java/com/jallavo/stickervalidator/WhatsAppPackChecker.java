/*
 * Asks each package's whitelist-check provider in turn, passing this app's authority and the pack
 * identifier, and stops at the first that answers with result 1.
 */
package com.jallavo.stickervalidator;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp (and WhatsApp Business) whether a pack of this app's sticker provider is already
 * added, through their whitelist-check provider.
 */
public class WhatsAppPackChecker {

    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    /**
     * True when one installed WhatsApp reports the pack; false when none does or none answers.
     */
    public static boolean isPackAdded(Context context, String identifier) {
        for (String packageName : WHATSAPP_PACKAGES) {
            Uri uri = new Uri.Builder().scheme("content")
                    .authority(packageName + ".provider.sticker_whitelist_check")
                    .appendPath("is_whitelisted")
                    .appendQueryParameter("authority", ApiStickerContentProvider.AUTHORITY)
                    .appendQueryParameter("identifier", identifier)
                    .build();
            // query returns null when the package or its provider is absent, and the loop then
            // moves on to the next package.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor, or any result other than 1, counts as not added; a cursor
                    // without a result column throws from getColumnIndexOrThrow.
                    if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1) {
                        return true;
                    }
                } finally {
                    // The cursor is closed on every path, including the early return of true.
                    cursor.close();
                }
            }
        }
        return false;
    }
}
