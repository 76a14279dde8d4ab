/*
 * Checks the sticker content provider the way WhatsApp reads it, through the app's
 * ContentResolver. Each test lays out images in a temporary folder, starts a local sticker API
 * server over it and downloads packs through the app's own screens. It then queries metadata and
 * sticker rows and opens sticker files by URI. Each test body must start the server, because the
 * after-method stops it.
 */
package com.jallavo;

import static com.jallavo.StickersTestSupport.downloadPack;
import static com.jallavo.StickersTestSupport.images;
import static com.jallavo.StickersTestSupport.openStickers;
import static com.jallavo.StickersTestSupport.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.jallavo.activity.SubCategoryListActivity;
import com.jallavo.stickervalidator.ApiStickerContentProvider;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import host.stickerapi.StickerApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiStickerContentProviderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Assigned inside each test body, which stop relies on.
     */
    private StickerApiServer server;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @After
    public void stop() {
        server.stop();
    }

    private static Uri uri(String path) {
        return Uri.parse("content://" + ApiStickerContentProvider.AUTHORITY + "/" + path);
    }

    /**
     * Compares the bytes the provider serves for pack/file with the downloaded copy under
     * files/stickers_asset, proving it serves that very file.
     */
    private void assertServes(String pack, String file) throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stickers_asset/" + pack + "/" + file);
        // Read through the descriptor: closing a ParcelFileDescriptor under Java 17 needs java.io opened to Robolectric.
        try (InputStream in = new FileInputStream(resolver.openAssetFileDescriptor(uri("stickers_asset/" + pack + "/" + file), "r").getFileDescriptor())) {
            // The file name doubles as the failure message.
            assertArrayEquals(file, FileUtils.readFileToByteArray(saved), IOUtils.toByteArray(in));
        }
    }

    // WhatsApp's queries on two downloaded packs: all metadata, one pack, its stickers, its files.
    // The .jpeg/.jpg images become the .png tray and .webp stickers that the pack names.
    @Test
    public void answersWhatsAppForTheDownloadedPacks() throws Exception {
        // Two subcategories under one category: Cats mixes .jpeg, .jpg and .png, and Dogs is all
        // .png.
        images(folder.getRoot(), "Animals/Cats/a.jpeg", "Animals/Cats/b.jpg", "Animals/Cats/c.png",
                "Animals/Dogs/d.png", "Animals/Dogs/e.png", "Animals/Dogs/f.png");
        server = startServer(folder.getRoot());
        SubCategoryListActivity list = openStickers();
        // Indexes 0,0 and 0,1 download the two subcategories, Cats and Dogs, that the later
        // queries name.
        downloadPack(list, 0, 0);
        downloadPack(list, 0, 1);

        // metadata without an identifier gives one row per downloaded pack, here 2.
        try (Cursor all = resolver.query(uri("metadata"), null, null, null, null)) {
            assertEquals(2, all.getCount());
        }
        try (Cursor cats = resolver.query(uri("metadata/Cats"), null, null, null, null)) {
            assertEquals(1, cats.getCount());
            cats.moveToFirst();
            assertEquals("Cats", cats.getString(cats.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Cats", cats.getString(cats.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Memory Booster", cats.getString(cats.getColumnIndexOrThrow("sticker_pack_publisher")));
            // The tray takes the first image's name with .png, so a.jpeg becomes a.png.
            assertEquals("a.png", cats.getString(cats.getColumnIndexOrThrow("sticker_pack_icon")));
            assertEquals("1", cats.getString(cats.getColumnIndexOrThrow("image_data_version")));
            assertEquals(0, cats.getInt(cats.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        try (Cursor stickers = resolver.query(uri("stickers/Cats"), null, null, null, null)) {
            // Stickers come back in image order, each renamed to .webp and carrying the same emoji
            // string.
            assertEquals(3, stickers.getCount());
            for (String name : new String[]{"a.webp", "b.webp", "c.webp"}) {
                stickers.moveToNext();
                assertEquals(name, stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
                assertEquals("\uD83D\uDE42", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
                assertServes("Cats", name);
            }
        }
        // Tray files are served as well as stickers, for both packs.
        assertServes("Cats", "a.png");
        assertServes("Dogs", "d.png");
    }

    // Rows and files only for what a pack names: an unknown pack has none, an unnamed file is refused.
    @Test
    public void answersNothingOutsideThePacks() throws Exception {
        // Only Cats is downloaded, so Dogs must have no rows.
        images(folder.getRoot(), "Animals/Cats/a.png", "Animals/Cats/b.png", "Animals/Cats/c.png");
        server = startServer(folder.getRoot());
        downloadPack(openStickers(), 0, 0);

        try (Cursor none = resolver.query(uri("metadata/Dogs"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        try (Cursor none = resolver.query(uri("stickers/Dogs"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        // The packs JSON lives beside the pack folders, not in them, and a.png.webp is named by no
        // pack, so both opens must fail.
        assertThrows(FileNotFoundException.class, () -> resolver.openAssetFileDescriptor(uri("stickers_asset/Cats/sticker_packs"), "r"));
        assertThrows(FileNotFoundException.class, () -> resolver.openAssetFileDescriptor(uri("stickers_asset/Cats/a.png.webp"), "r"));
        // A path matching no known form is refused with IllegalArgumentException rather than an
        // empty cursor.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(uri("packs"), null, null, null, null));
    }
}
