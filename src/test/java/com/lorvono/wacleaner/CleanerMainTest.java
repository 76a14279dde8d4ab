/*
 * Tests the pre-Android 11 cleaner screens by forcing Build.VERSION.SDK_INT to 29 before each test
 * and restoring it afterwards, with files under relative folders such as WhatsApp/Media.
 * CleanerMainActivity scans on creation into totals, a pie and nine rows, and its Clear All
 * deletes media. A row's inner list opens TabLayoutActivity with a category extra; there documents
 * are sorted, selected and deleted. Further tests cover business-only installs, a file that
 * vanishes before deletion, a file over 2 GiB, SDK 30 on the business folder, and a Facebook
 * banner load.
 */
package com.lorvono.wacleaner;

import static com.lorvono.wacleaner.WaFixture.file;
import static com.lorvono.wacleaner.WaFixture.idle;
import static com.lorvono.wacleaner.WaFixture.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fancyclean.solvivik.memorybooster.R;
import com.lorvono.wacleaner.ui.CleanerMainActivity;
import com.lorvono.wacleaner.ui.TabLayoutActivity;

import app.media.util.AdLoader;
import app.media.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

/** The older-Android screens, on the folder layout of Android 10 and below (SDK_INT set to 29). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CleanerMainTest {
    /**
     * Read when the test instance is created, before setUp changes it, so tearDown can put the
     * real value back; SDK_INT is static, and the change would otherwise outlast the test.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void setUp() {
        WaFixture.setUp();
        // 29 selects the older folder layout these tests write.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void scanOfBothAppsThenClearAllThenARowOpensItsList() throws Exception {
        WaFixture.install("com.whatsapp", "com.whatsapp.w4b");
        File image = file("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 100, 1000000);
        File sent = file("WhatsApp/Media/WhatsApp Images/Sent/IMG-2.jpg", 50, 1000000);
        File nomedia = file("WhatsApp/Media/WhatsApp Images/Sent/.nomedia", 0, 1000000);
        file("WhatsApp/Media/WhatsApp Video/VID-1.mp4", 320, 1000000);
        file("WhatsApp/Media/WhatsApp Voice Notes/PTT-1.opus", 30, 1000000);
        file("WhatsApp/Media/WhatsApp Documents/DOC-1.pdf", 60, 1000000);
        File backup = file("WhatsApp/Databases/msgstore-2020-01-01.1.db.crypt14", 500, 1000000);
        file("WhatsApp/Databases/msgstore.db.crypt14", 999, 1000000);
        File business = file("WhatsApp Business/Media/WhatsApp Business Images/IMG-B.jpg", 10, 1000000);
        // status.jpg under .Statuses is neither counted nor deleted below.
        File status = file("WhatsApp/Media/.Statuses/status.jpg", 10, 1000000);
        CleanerMainActivity main = Robolectric.buildActivity(CleanerMainActivity.class).setup().get();
        idle(0);
        View screen = main.getWindow().getDecorView();

        // 160+320+30+60+500 makes 1070 B, shown as 1.1 kB; the 7 files are the row counts
        // 3+1+1+1+1.
        assertEquals("1.1 kB", text(screen, R.id.txtTotalData));
        assertEquals("7", text(screen, R.id.tvTotalFiles));
        // 500 is Others, 60 is Documents, and 510 is the rest: Images 160 + Videos 320 + Voice 30.
        assertArrayEquals(new float[]{500, 510, 60}, ReflectionHelpers.getField(main.findViewById(R.id.pieChart), "dataPoints"), 0);
        // Images holds 3 files of 160 B in total (IMG-1, the Sent IMG-2 and IMG-B), with the
        // zero-byte .nomedia not counted, and empty rows show no size. This order puts Documents
        // at index 7 and Others at 8, the positions openRow uses below.
        assertEquals(Arrays.asList("Images | 3 Files | 160 B |", "Videos | 1 Files | 320 B |", "Audio Files | 0 Files |  |",
                "Voice Files | 1 Files | 30 B |", "Wallpapers | 0 Files |  |", "GIFs | 0 Files |  |",
                "Profile Photos | 0 Files |  |", "Documents | 1 Files | 60 B |", "Others | 1 Files | 500 B |"),
                WaFixture.rows((ViewGroup) main.findViewById(R.id.recycle)));

        main.findViewById(R.id.tvClearAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        // A long idle so the deletion has finished before the files are checked.
        idle(5000);
        idle(0);
        assertFalse(image.exists() || sent.exists() || business.exists());
        // Unlike the Android 11 screen, this clear also keeps the 2020 backup, along with .nomedia
        // and the status file.
        assertTrue(nomedia.exists() && backup.exists() && status.exists());
        assertEquals("1", text(screen, R.id.tvTotalFiles));

        ((ViewGroup) main.findViewById(R.id.recycle)).getChildAt(0).findViewById(R.id.recycler_view).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(TabLayoutActivity.class.getName(), list.getComponent().getClassName());
        // Row 0 passes the category "image" to the list screen.
        assertEquals("image", list.getStringExtra("category"));
    }

    /** Scans, then opens the list of the row at the given position. */
    private TabLayoutActivity openRow(int position) {
        CleanerMainActivity main = Robolectric.buildActivity(CleanerMainActivity.class).setup().get();
        idle(0);
        ((ViewGroup) main.findViewById(R.id.recycle)).getChildAt(position).findViewById(R.id.recycler_view).performClick();
        TabLayoutActivity tab = Robolectric.buildActivity(TabLayoutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(0);
        return tab;
    }

    private static List<String> names(TabLayoutActivity tab) {
        idle(0);
        return WaFixture.column((ViewGroup) tab.findViewById(R.id.recycler_view), R.id.title);
    }

    @Test
    public void documentListSortsSelectsAndDeletes() throws Exception {
        WaFixture.install("com.whatsapp");
        // Sizes 100, 300 and 200 B, with third values 3e9, 2e9 and 1e9 that the date sort follows.
        file("WhatsApp/Media/WhatsApp Documents/a.pdf", 100, 3000000000L);
        File b = file("WhatsApp/Media/WhatsApp Documents/b.pdf", 300, 2000000000L);
        file("WhatsApp/Media/WhatsApp Documents/Sent/c.pdf", 200, 1000000000L);
        TabLayoutActivity tab = openRow(7);
        assertEquals("Documents", WaFixture.text(tab.getWindow().getDecorView(), R.id.txtCategoryName));
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf"), names(tab));
        assertEquals(Arrays.asList("100 B", "300 B", "200 B"),
                WaFixture.column((ViewGroup) tab.findViewById(R.id.recycler_view), R.id.data));

        ViewGroup sort = tab.findViewById(R.id.switchSortBy);
        // Child 0 orders by date (c, b, a), child 1 by name, and child 2 by size, largest first
        // (300, 200, 100).
        sort.getChildAt(0).performClick();
        assertEquals(Arrays.asList("c.pdf", "b.pdf", "a.pdf"), names(tab));
        sort.getChildAt(1).performClick();
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf"), names(tab));
        sort.getChildAt(2).performClick();
        assertEquals(Arrays.asList("b.pdf", "c.pdf", "a.pdf"), names(tab));

        ((ViewGroup) tab.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.checkbox).performClick();
        // b.pdf is first after the size sort, so only its 300 B is selected.
        assertEquals("Delete Selected Items (300 B)", WaFixture.text(tab.getWindow().getDecorView(), R.id.delete));
        tab.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        assertFalse(b.exists());
        // The rest keep the size order: c at 200 B before a at 100 B.
        assertEquals(Arrays.asList("c.pdf", "a.pdf"), names(tab));
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void businessOnlyListReadsTheBusinessFolder() throws Exception {
        // Only the business app is installed, so the list reads the WhatsApp Business folders.
        WaFixture.install("com.whatsapp.w4b");
        file("WhatsApp Business/Media/WhatsApp Business Documents/biz.pdf", 100, 1000000);
        assertEquals(Arrays.asList("biz.pdf"), names(openRow(7)));
    }

    @Test
    public void deleteOfAVanishedAndAPresentFileRemovesThePresentOne() throws Exception {
        WaFixture.install("com.whatsapp");
        File a = file("WhatsApp/Media/WhatsApp Documents/a.pdf", 100, 3000000000L);
        File b = file("WhatsApp/Media/WhatsApp Documents/b.pdf", 300, 2000000000L);
        TabLayoutActivity tab = openRow(7);
        ViewGroup list = tab.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // a.pdf disappears from disk after it was ticked.
        assertTrue(a.delete());

        tab.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        assertFalse(b.exists());
        // The vanished a.pdf stays listed, and the toast reports that not every file went.
        assertEquals(Arrays.asList("a.pdf"), names(tab));
        assertEquals("Some files could not be deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanCountsA2GiBFileAndOthersListsNamesWithoutADate() throws Exception {
        WaFixture.install("com.whatsapp");
        File video = file("WhatsApp/Media/WhatsApp Video/VID-1.mp4", 0, 1000000);
        try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
            // 2^31 is 2147483648 bytes, one past Integer.MAX_VALUE, so the row checks that the
            // size is summed without int overflow; in decimal units it shows as 2.1 GB.
            out.setLength(1L << 31);
        }
        // wa.db has no date in its name, yet Others lists it.
        file("WhatsApp/Databases/wa.db", 10, 2000000);
        file("WhatsApp/Databases/msgstore-2020-01-01.1.db.crypt14", 500, 1000000);
        CleanerMainActivity main = Robolectric.buildActivity(CleanerMainActivity.class).setup().get();
        idle(0);
        assertEquals("Videos | 1 Files | 2.1 GB |", WaFixture.rows((ViewGroup) main.findViewById(R.id.recycle)).get(1));
        // Others is row 8.
        assertEquals(Arrays.asList("wa.db", "msgstore-2020-01-01.1.db.crypt14"), names(openRow(8)));
    }

    @Test
    public void businessOnlyOnApi30ScansAndListsItsOwnFolders() throws Exception {
        // SDK 30 on this screen, set after setUp and restored by tearDown.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        WaFixture.install("com.whatsapp.w4b");
        // These business files sit under the WB prefix used by the Android 11 tests.
        file(WaFixture.WB + "Media/WhatsApp Business Images/IMG-B.jpg", 10, 1000000);
        file(WaFixture.WB + "Databases/msgstore-2020-01-01.1.db.crypt14", 500, 1000000);
        CleanerMainActivity main = Robolectric.buildActivity(CleanerMainActivity.class).setup().get();
        idle(0);
        List<String> rows = WaFixture.rows((ViewGroup) main.findViewById(R.id.recycle));
        // Images is row 0 and Others is row 8 of the nine.
        assertEquals(Arrays.asList("Images | 1 Files | 10 B |", "Others | 1 Files | 500 B |"), Arrays.asList(rows.get(0), rows.get(8)));
        assertEquals(Arrays.asList("msgstore-2020-01-01.1.db.crypt14"), names(openRow(8)));
    }

    @Test
    public void businessOnlyClearAllSparesTheOtherAppsFolder() throws Exception {
        WaFixture.install("com.whatsapp.w4b");
        // A file of the uninstalled WhatsApp app, which Clear All must leave alone.
        File left = file("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 100, 1000000);
        File business = file("WhatsApp Business/Media/WhatsApp Business Images/IMG-B.jpg", 10, 1000000);
        CleanerMainActivity main = Robolectric.buildActivity(CleanerMainActivity.class).setup().get();
        idle(0);
        main.findViewById(R.id.tvClearAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        idle(5000);
        assertTrue(left.exists());
        assertFalse(business.exists());
    }

    @Test
    public void statusPathsAreSetAndAFacebookBannerLoadsWithoutAnAdMobFrame() {
        // The static status paths are already set when this test runs.
        assertNotNull(AppUtils.statusFolderPath);
        assertNotNull(AppUtils.statusBusinessFolderPath);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        container.setId(R.id.banner_container);
        activity.setContentView(container);
        // The loader adds the Facebook AdView as the container's first child.
        new AdLoader(activity).loadFacebookBanner();
        com.facebook.ads.AdView banner = (com.facebook.ads.AdView) container.getChildAt(0);
        // The listener the banner holds is called directly, as a successful load would call it.
        ReflectionHelpers.<com.facebook.ads.AdListener>getField(banner, "adListener").onAdLoaded(banner);
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
