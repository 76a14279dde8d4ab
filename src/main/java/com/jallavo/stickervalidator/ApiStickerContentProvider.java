/*
 * Answers the content queries and file opens made on the sticker URIs, reading the packs JSON from
 * files/stickers_asset/sticker_packs afresh on every call, so no state is kept between calls.
 * query routes through the UriMatcher either to getPackInfo, for all packs or for one, or to
 * findPack and then getStickers. openAssetFile first asks namesFile whether the requested pack
 * lists the file, and only then opens it read-only from the pack's directory. A missing packs file
 * reads as an empty object, which gives empty cursors and FileNotFoundException on opens. A file
 * that cannot be read or parsed raises IllegalStateException, and every write is refused.
 */
package com.jallavo.stickervalidator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * The provider WhatsApp reads the downloaded packs from. It serves the packs JSON that
 * DownloadPackStickerActivity writes to files/stickers_asset/sticker_packs: the metadata of every
 * pack or of one, the sticker list of a pack, and the tray and sticker files a pack names under
 * files/stickers_asset/&lt;identifier&gt;/.
 */
public class ApiStickerContentProvider extends ContentProvider {

    /**
     * Authority the matcher routes on; WhatsAppPackChecker sends this same value to WhatsApp, so
     * the pack is looked up under this provider.
     */
    public static final String AUTHORITY = "com.fancyclean.solvivik.memorybooster.stickercontentprovider";

    /**
     * Column names of the metadata cursor built by getPackInfo, in the order its rows are filled.
     */
    private static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    private static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    private static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    private static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    private static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    private static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    private static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    private static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    private static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    private static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    private static final String IMAGE_DATA_VERSION = "image_data_version";
    private static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    private static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";
    /**
     * Column names of the sticker cursor built by getStickers.
     */
    private static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    private static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    /**
     * Path segments of the URIs; STICKERS_ASSET also names the directory under the app's files
     * directory that holds the packs JSON and one directory per pack.
     */
    static final String METADATA = "metadata";
    static final String STICKERS = "stickers";
    static final String STICKERS_ASSET = "stickers_asset";

    /**
     * Match codes; a URI that fits none of the patterns yields NO_MATCH and falls to the default
     * branches, which throw.
     */
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each '*' matches exactly one segment, so stickers_asset/p1/a.webp gets code 4, while
        // stickers_asset/p1 or metadata/p1/x match nothing.
        MATCHER.addURI(AUTHORITY, METADATA, METADATA_CODE);
        MATCHER.addURI(AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        MATCHER.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    @Override
    public boolean onCreate() {
        // Nothing is loaded here, because every call reads the JSON itself.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The file is read before the URI is matched, so a corrupt file throws
        // IllegalStateException even for a URI that would otherwise be rejected as unknown.
        JSONObject contents = readContents();
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return getPackInfo(contents, null);
            case METADATA_CODE_FOR_SINGLE_PACK:
                return getPackInfo(contents, uri.getLastPathSegment());
            case STICKERS_CODE:
                // findPack returns null for an unknown identifier, and getStickers then returns an
                // empty cursor instead of throwing.
                return getStickers(findPack(contents, uri.getLastPathSegment()));
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Adds one row per pack whose identifier equals the argument, or one for every pack when it is
     * null, so an unknown identifier gives the columns with no rows. The two app links come from
     * the top level of the JSON and repeat on every row; all other values come from the pack, with
     * absent strings read as empty and absent booleans as 0.
     */
    private Cursor getPackInfo(JSONObject contents, String identifier) {
        MatrixCursor cursor = new MatrixCursor(new String[]{
                STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY,
                STICKER_PACK_ICON_IN_QUERY, ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, IOS_APP_DOWNLOAD_LINK_IN_QUERY,
                PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY_WEBSITE, LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK});
        JSONArray packs = contents.optJSONArray("sticker_packs");
        for (int i = 0; packs != null && i < packs.length(); i++) {
            JSONObject pack = packs.optJSONObject(i);
            if (identifier == null || identifier.equals(pack.optString("identifier"))) {
                // Values follow the column order given to the MatrixCursor; the booleans go out as
                // integers, so a pack with animated_sticker_pack true reads 1 in that column.
                cursor.addRow(new Object[]{
                        pack.optString("identifier"), pack.optString("name"), pack.optString("publisher"),
                        pack.optString("tray_image_file"), contents.optString("android_play_store_link"),
                        contents.optString("ios_app_download_link"), pack.optString("publisher_email"),
                        pack.optString("publisher_website"), pack.optString("privacy_policy_website"),
                        pack.optString("license_agreement_website"), pack.optString("image_data_version"),
                        pack.optBoolean("avoid_cache") ? 1 : 0, pack.optBoolean("animated_sticker_pack") ? 1 : 0});
            }
        }
        return cursor;
    }

    /**
     * Lists a pack's stickers as file name plus emojis; a null pack, or one without a stickers
     * array, gives an empty cursor.
     */
    private Cursor getStickers(JSONObject pack) {
        MatrixCursor cursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
        JSONArray stickers = pack == null ? null : pack.optJSONArray("stickers");
        for (int i = 0; stickers != null && i < stickers.length(); i++) {
            JSONObject sticker = stickers.optJSONObject(i);
            JSONArray emojis = sticker.optJSONArray("emojis");
            StringBuilder emoji = new StringBuilder();
            for (int j = 0; emojis != null && j < emojis.length(); j++) {
                // The comma goes before every emoji but the first, so ["a","b"] becomes "a,b", and
                // an empty or missing emojis array becomes the empty string.
                emoji.append(j > 0 ? "," : "").append(emojis.optString(j));
            }
            cursor.addRow(new Object[]{sticker.optString("image_file"), emoji.toString()});
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Only stickers_asset URIs carrying exactly an identifier and a file name reach the file
        // system.
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Segment 0 is stickers_asset, so for stickers_asset/p1/a.webp the identifier is p1 and
        // the file name is a.webp.
        List<String> segments = uri.getPathSegments();
        String identifier = segments.get(1);
        String fileName = segments.get(2);
        // Only the tray icon and the stickers that the pack names are served.
        if (!namesFile(findPack(readContents(), identifier), fileName)) {
            throw new FileNotFoundException("Not in pack " + identifier + ": " + fileName);
        }
        // The file is resolved under files/stickers_asset/<identifier>/; ParcelFileDescriptor.open
        // throws FileNotFoundException when the pack names a file that is not on disk.
        File file = new File(getStickerDirectory(), identifier + "/" + fileName);
        // Offset 0 with UNKNOWN_LENGTH hands out the whole file from its start.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    /**
     * True only when the pack exists and the name exactly equals, case included, its
     * tray_image_file or the image_file of one of its stickers.
     */
    private static boolean namesFile(JSONObject pack, String fileName) {
        if (pack == null) {
            return false;
        }
        if (fileName.equals(pack.optString("tray_image_file"))) {
            return true;
        }
        JSONArray stickers = pack.optJSONArray("stickers");
        for (int i = 0; stickers != null && i < stickers.length(); i++) {
            if (fileName.equals(stickers.optJSONObject(i).optString("image_file"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first pack whose identifier matches, so a later duplicate identifier is never
     * served; returns null when nothing matches or the array is absent.
     */
    private static JSONObject findPack(JSONObject contents, String identifier) {
        JSONArray packs = contents.optJSONArray("sticker_packs");
        for (int i = 0; packs != null && i < packs.length(); i++) {
            if (identifier.equals(packs.optJSONObject(i).optString("identifier"))) {
                return packs.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The directory sits inside the app's private files directory, so the path depends on the
     * Context attached to the provider.
     */
    private File getStickerDirectory() {
        return new File(getContext().getFilesDir(), STICKERS_ASSET);
    }

    /**
     * The packs JSON as last written; no file yet means no packs.
     */
    private JSONObject readContents() {
        File file = new File(getStickerDirectory(), "sticker_packs");
        if (!file.exists()) {
            return new JSONObject();
        }
        // A file that exists but cannot be read, or whose text is not a JSON object, becomes
        // IllegalStateException wrapping the cause, so query and openAssetFile fail instead of
        // returning nothing.
        try {
            return new JSONObject(FileUtils.readFileToString(file, "UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    @Override
    public String getType(Uri uri) {
        // The directory types mark cursors that may hold many rows, and the item type marks
        // single-pack metadata. File types go by extension alone, so any name not ending in
        // lower-case .png reports image/webp.
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
