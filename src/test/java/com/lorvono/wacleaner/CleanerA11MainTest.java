/*
 * Exercises the Android 11 WhatsApp cleaner main screen end to end on files laid out under the WA
 * and WB roots. The grant dialog sends the user to the folder picker, and the returned tree is
 * scanned into totals, a three-slice pie and nine category rows. Clear All deletes media while
 * keeping .nomedia and some backups, and rows open detail screens. Other tests cover the store
 * links shown when neither app is installed, a picker that returns the wrong folder, and the pie's
 * drawing calls on a wide view. Each screen is built from the intent its predecessor recorded, so
 * every step depends on the click before it.
 */
package com.lorvono.wacleaner;

import static com.lorvono.wacleaner.WaFixture.WA;
import static com.lorvono.wacleaner.WaFixture.WB;
import static com.lorvono.wacleaner.WaFixture.file;
import static com.lorvono.wacleaner.WaFixture.idle;
import static com.lorvono.wacleaner.WaFixture.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fancyclean.solvivik.memorybooster.R;
import com.lorvono.wacleaner.ui.CleanerBaseActivity;
import com.solvivik.memorybooster.solvivik.HomeActivity;
import com.lorvono.wacleaner.ui.android11.detailscreen.CleanerA11DetailActivity;
import com.lorvono.wacleaner.ui.android11.mainscreen.CleanerA11MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.util.AppUtils;
import id.galbelio.chart.pie.PieChartView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CleanerA11MainTest {

    @Before
    public void setUp() {
        WaFixture.setUp();
    }

    @Test
    public void grantThenScanOfBothAppsFillsTotalsPieAndRows() throws Exception {
        // Both packages are installed, so the scan reads the WA and WB trees; IMG-B and DOC-B join
        // the Images and Documents rows.
        WaFixture.install("com.whatsapp", "com.whatsapp.w4b");
        file(WA + "Media/WhatsApp Images/IMG-1.jpg", 100, 1000000);
        file(WA + "Media/WhatsApp Images/IMG-2.jpg", 200, 2000000);
        file(WA + "Media/WhatsApp Images/Sent/IMG-3.jpg", 50, 3000000);
        // The zero-byte .nomedia and the msgstore.db.crypt14 store add to no row below, so the
        // nine rows total 13 of the 15 files written.
        file(WA + "Media/WhatsApp Images/Sent/.nomedia", 0, 3000000);
        file(WA + "Media/WhatsApp Video/VID-1.mp4", 300, 1000000);
        file(WA + "Media/WhatsApp Audio/AUD-1.mp3", 40, 1000000);
        file(WA + "Media/WhatsApp Documents/DOC-1.pdf", 60, 1000000);
        file(WA + "Media/WhatsApp Animated Gifs/GIF-1.mp4", 70, 1000000);
        file(WA + "Media/WallPaper/wall.jpg", 80, 1000000);
        file(WA + "Media/WhatsApp Profile Photos/me.jpg", 90, 1000000);
        file(WA + "Media/WhatsApp Voice Notes/PTT-1.opus", 30, 1000000);
        file(WA + "Databases/msgstore-2020-01-01.1.db.crypt14", 500, 1000000);
        file(WA + "Databases/msgstore.db.crypt14", 999, 1000000);
        file(WB + "Media/WhatsApp Business Images/IMG-B.jpg", 10, 1000000);
        file(WB + "Media/WhatsApp Business Documents/DOC-B.pdf", 20, 1000000);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(0);
        home.findViewById(R.id.linearWACleaner).performClick();
        // Home opens CleanerBaseActivity, which starts the Android 11 main screen; each screen is
        // built from the previous one's recorded intent.
        Activity base = Robolectric.buildActivity(CleanerBaseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        CleanerA11MainActivity main = Robolectric.buildActivity(CleanerA11MainActivity.class,
                shadowOf(base).getNextStartedActivity()).setup().get();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.linearGrantPermission).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker opens at Android/media on primary storage, percent-encoded in the document
        // URI.
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia",
                picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());
        // Returning WaFixture.TREE as the chosen tree is what lets the scan run.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(WaFixture.TREE)));
        idle(300);
        idle(0);

        // The row sizes 360+300+40+80+70+80+90+30+500 make 1550 B, shown in units of 1000 as 1.5
        // kB; 13 is the sum of the row counts.
        assertEquals("1.5 kB", text(main.getWindow().getDecorView(), R.id.txtTotalData));
        assertEquals("13", text(main.getWindow().getDecorView(), R.id.tvTotalFiles));
        // 500 is the Others row, 80 the Documents row, and 970 the other seven rows summed:
        // 360+300+40+70+80+90+30.
        assertArrayEquals(new float[]{500, 970, 80}, ReflectionHelpers.getField(main.findViewById(R.id.pieChart), "dataPoints"), 0);
        // Images holds 4 files from both apps: 100+200+50+10 B.
        assertEquals(Arrays.asList("Images | 4 Files | 360 B |", "Videos | 1 Files | 300 B |", "Audio Files | 1 Files | 40 B |",
                "Documents | 2 Files | 80 B |", "GIFs | 1 Files | 70 B |", "Wallpapers | 1 Files | 80 B |",
                "Profile Photos | 1 Files | 90 B |", "Voice Files | 1 Files | 30 B |", "Others | 1 Files | 500 B |"),
                WaFixture.rows((ViewGroup) main.findViewById(R.id.recycle)));
    }

    @Test
    public void clearAllDeletesTheMediaKeepsNomediaAndBackupsThenRescans() throws Exception {
        WaFixture.install("com.whatsapp", "com.whatsapp.w4b");
        File image = file(WA + "Media/WhatsApp Images/IMG-1.jpg", 100, 1000000);
        File nomedia = file(WA + "Media/WhatsApp Images/.nomedia", 0, 1000000);
        File video = file(WA + "Media/WhatsApp Video/VID-1.mp4", 300, 1000000);
        File business = file(WB + "Media/WhatsApp Business Images/IMG-B.jpg", 10, 1000000);
        File oldBackup = file(WA + "Databases/msgstore-2020-01-01.1.db.crypt14", 500, 1000000);
        File store = file(WA + "Databases/msgstore.db.crypt14", 999, 1000000);
        // A backup dated today through AppUtils.formatNow; it must survive Clear All, while the
        // 2020 backup is deleted.
        File todays = file(WA + "Databases/msgstore-" + AppUtils.formatNow("yyyy-MM-dd") + ".1.db.crypt14", 700, 1000000);
        CleanerA11MainActivity main = WaFixture.openA11();
        View screen = main.getWindow().getDecorView();
        // The main-folder scan counts .nomedia as a file.
        assertEquals("5", text(screen, R.id.tvTotalFiles));

        // Clear All asks first; only Yes deletes.
        main.findViewById(R.id.tvClearAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();
        // Idles around a 300 ms step so that both the deletion and the rescan that follows have
        // run before anything is read.
        idle(0);
        idle(300);
        idle(0);

        assertFalse(image.exists() || video.exists() || business.exists() || oldBackup.exists());
        // Kept: .nomedia, the current msgstore.db.crypt14 and today's backup.
        assertTrue(nomedia.exists() && store.exists() && todays.exists());
        assertEquals("0 B", text(screen, R.id.txtTotalData));
        // The kept zero-byte .nomedia is the one file left, which is why the Images row shows 1
        // file of 0 B.
        assertEquals("1", text(screen, R.id.tvTotalFiles));
        assertEquals("Images | 1 Files | 0 B |", WaFixture.rows((ViewGroup) main.findViewById(R.id.recycle)).get(0));
        ((ViewGroup) main.findViewById(R.id.recycle)).getChildAt(1).performClick();
        CleanerA11DetailActivity detail = Robolectric.buildActivity(CleanerA11DetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // With no files, the empty-state panel shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relativeNoFiles).getVisibility());
        // Select all on an empty category ticks its box, with no list to refresh.
        detail.findViewById(R.id.linearSelectAll).performClick();
        assertTrue(((CheckBox) detail.findViewById(R.id.selectall)).isChecked());
    }

    @Test
    public void withNeitherAppInstalledReadableInstallButtonsOpenTheStore() {
        // No install call, so neither package is present.
        CleanerA11MainActivity main = WaFixture.openA11();

        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeNoWa).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cardViewTop).getVisibility());
        // The text inside the no-WhatsApp panel and inside both install buttons.
        for (View text : new View[]{((ViewGroup) main.findViewById(R.id.relativeNoWa)).getChildAt(0),
                ((ViewGroup) main.findViewById(R.id.linearInstallWA)).getChildAt(0),
                ((ViewGroup) main.findViewById(R.id.linearInstallBusinessWA)).getChildAt(0)}) {
            WaFixture.assertReadable((TextView) text);
        }
        main.findViewById(R.id.linearInstallBusinessWA).performClick();
        // The Business button links to the store page of com.whatsapp.w4b.
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp.w4b",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void anImageIsSelectedByATapAndAVideoOpensInAViewerOnALongPress() throws Exception {
        WaFixture.install("com.whatsapp");
        file(WA + "Media/WhatsApp Images/IMG-1.jpg", 100, 1000000);
        file(WA + "Media/WhatsApp Video/VID-1.mp4", 300, 1000000);
        CleanerA11MainActivity main = WaFixture.openA11();
        ViewGroup rows = main.findViewById(R.id.recycle);

        // Child 0 is Images and child 1 is Videos.
        rows.getChildAt(0).performClick();
        CleanerA11DetailActivity images = Robolectric.buildActivity(CleanerA11DetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle(0);
        ((ViewGroup) images.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.image).performClick();
        // A plain tap on the thumbnail selected the image, so the delete label shows its 100 B.
        assertEquals("Delete Selected Items (100 B)", text(images.getWindow().getDecorView(), R.id.delete));

        rows.getChildAt(1).performClick();
        CleanerA11DetailActivity videos = Robolectric.buildActivity(CleanerA11DetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle(0);
        ((ViewGroup) videos.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.image).performLongClick();
        Intent viewer = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The data is a document URI whose percent-encoded id ends in the video's path.
        assertTrue(viewer.getDataString().endsWith("%2FWhatsApp%20Video%2FVID-1.mp4"));
    }

    @Test
    public void aWidePieDrawsItsDefaultColoursWithTheHoleOnItsCentre() {
        PieChartView pie = new PieChartView(RuntimeEnvironment.getApplication());
        // 200 wide by 100 high, the wide case.
        pie.layout(0, 0, 200, 100);
        pie.setDataPoints(new float[]{1, 3});
        List<Float> drawn = new ArrayList<>();
        // A Canvas subclass records calls instead of drawing: each arc adds its paint colour, and
        // each circle adds its x, y and radius.
        pie.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                // Colours are stored as floats so arcs and circles share one list; RED and GREEN
                // are both below 2^24 in magnitude, so the conversion keeps them exact.
                drawn.add((float) paint.getColor());
            }

            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                drawn.addAll(Arrays.asList(x, y, radius));
            }
        });
        // Two data points give two arcs, RED then GREEN, then one circle at x 100, y 100 with
        // radius 30.
        assertEquals(Arrays.asList((float) Color.RED, (float) Color.GREEN, 100f, 100f, 30f), drawn);
    }

    @Test
    public void anotherFolderFromThePickerAsksAgainAndScansNothing() {
        WaFixture.install("com.whatsapp");
        CleanerA11MainActivity main = Robolectric.buildActivity(CleanerA11MainActivity.class).setup().get();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.linearGrantPermission).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload")));
        idle(300);

        // The progress panel stays up, since no scan result replaced it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearProgress).getVisibility());
        // Retry in the new dialog relaunches the folder picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.linearRetry).performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }
}
