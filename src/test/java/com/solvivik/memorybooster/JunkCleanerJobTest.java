package com.solvivik.memorybooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.cleanernew.JunkCleanerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.ads.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;

/** Junk cleaner: scan, groups with sizes, selection, Clean → Yes deletes, rescan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class JunkCleanerJobTest {

    private File root;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
    }

    private File make(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private JunkCleanerActivity scan() {
        JunkCleanerActivity junk = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        finishScan();
        return junk;
    }

    private void finishScan() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
    }

    /** Rows of the result list, group headings and items, as "title size". */
    private static void rows(View view, ArrayList<String> out) {
        if (view.getId() == R.id.tvHeading || view.getId() == R.id.tvTitleSub) {
            View row = (View) view.getParent().getParent();
            int sizeId = view.getId() == R.id.tvHeading ? R.id.tvHeadingSize : R.id.tvSizeSub;
            out.add(((TextView) view).getText() + " " + ((TextView) row.findViewById(sizeId)).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rows(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private ArrayList<String> rows(JunkCleanerActivity junk) {
        ArrayList<String> out = new ArrayList<>();
        rows(junk.findViewById(R.id.recylerView), out);
        return out;
    }

    private String text(JunkCleanerActivity junk, int id) {
        return ((TextView) junk.findViewById(id)).getText().toString();
    }

    @Test
    public void findsJunkInGroupsAndCleanDeletesTheSelectedOnes() throws IOException {
        File cache = make("Android/data/com.example.app/cache/c.bin", 500).getParentFile();
        File apk = make("Download/old.apk", 1000);
        File log = make("logs/app.log", 200);
        File tmp = make("tmp/x.tmp", 300);
        File thumb = make("DCIM/a.thumb", 400);

        JunkCleanerActivity junk = scan();
        ArrayList<String> rows = rows(junk);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("App Cache 500.00 Bytes",
                "com.example.app 500.00 Bytes", "APK Files 1000.00 Bytes", "old.apk 1000.00 Bytes",
                "Log Files 200.00 Bytes", "app.log 200.00 Bytes", "Temp Files 300.00 Bytes",
                "x.tmp 300.00 Bytes", "Thumbnails 400.00 Bytes", "a.thumb 400.00 Bytes")));
        assertEquals("2.34 KB", text(junk, R.id.tvSize));

        check(junk, "app.log");
        assertEquals("2.15 KB", text(junk, R.id.tvSizeSelectedFiles));
        junk.findViewById(R.id.tvCleanUp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(cache.exists());
        assertTrue(cache.getParentFile().exists());
        assertFalse(apk.exists());
        assertFalse(tmp.exists());
        assertFalse(thumb.exists());
        assertTrue(log.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        finishScan();
        assertEquals("200.00 Bytes", text(junk, R.id.tvSize));
        assertFalse(rows(junk).contains("old.apk 1000.00 Bytes"));
        assertTrue(rows(junk).contains("app.log 200.00 Bytes"));
    }

    @Test
    public void sizesUseTheLargestUnitAboveOne() {
        assertEquals("1024.00 Bytes", AppUtils.formatFileSize(1024));
        assertEquals("1.50 KB", AppUtils.formatFileSize(1536));
        assertEquals("5.00 GB", AppUtils.formatFileSize(5L << 30));
        assertEquals("3.00 TB", AppUtils.formatFileSize(3L << 40));
    }

    @Test
    public void groupsFollowTheNameRules() throws IOException {
        make("GAME.APK", 100);
        make("a/old.temp", 100);
        make("a/b/c/x.thumb.tmp", 100);
        make("a/b/c/d/e/deep.log", 100);
        try (RandomAccessFile big = new RandomAccessFile(make("Android/data/com.example.big/cache/c.bin", 0), "rw")) {
            big.setLength(3L << 30);
        }

        ArrayList<String> rows = rows(scan());
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("App Cache 3.00 GB", "APK Files 0.00 Bytes",
                "Log Files 0.00 Bytes", "Temp Files 200.00 Bytes", "old.temp 100.00 Bytes",
                "x.thumb.tmp 100.00 Bytes", "Thumbnails 0.00 Bytes")));
        assertFalse(rows.contains("GAME.APK 100.00 Bytes"));
    }

    @Test
    public void selectionFollowsItemAndGroupChecks() throws IOException {
        File small = make("small.apk", 1000);
        File big = make("big.apk", 2048);
        File log = make("app.log", 200);
        JunkCleanerActivity junk = scan();
        assertEquals("3.17 KB", text(junk, R.id.tvSizeSelectedFiles));

        check(junk, "big.apk");
        assertEquals("1.17 KB", text(junk, R.id.tvSizeSelectedFiles));
        check(junk, "big.apk");
        assertEquals("3.17 KB", text(junk, R.id.tvSizeSelectedFiles));
        check(junk, "APK Files");
        assertEquals("200.00 Bytes", text(junk, R.id.tvSizeSelectedFiles));
        check(junk, "APK Files");
        assertEquals(junk.getString(R.string.clean_up) + " 3.17 KB", text(junk, R.id.tvCleanUp));

        // An unchecked item unchecks its group. A row bound again shows its group's choice and the
        // selection follows it; checking the items again counts each once.
        check(junk, "big.apk");
        RecyclerView list = junk.findViewById(R.id.recylerView);
        list.getAdapter().notifyItemChanged(list.getChildAdapterPosition(list.findContainingItemView(findRow(list, "APK Files"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("200.00 Bytes", text(junk, R.id.tvSizeSelectedFiles));
        check(junk, "big.apk");
        assertEquals("2.20 KB", text(junk, R.id.tvSizeSelectedFiles));
        check(junk, "small.apk");
        assertEquals("3.17 KB", text(junk, R.id.tvSizeSelectedFiles));
        check(junk, "Log Files");

        junk.findViewById(R.id.tvClean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertFalse(small.exists());
        assertFalse(big.exists());
        assertTrue(log.exists());
    }

    /** Clicks the checkbox of the group heading or item row with this title. */
    private void check(JunkCleanerActivity junk, String title) {
        View row = findRow(junk.findViewById(R.id.recylerView), title);
        row.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findRow(View view, String title) {
        if (view.getId() == R.id.tvHeading && ((TextView) view).getText().toString().equals(title)) {
            return (View) view.getParent();
        }
        if (view.getId() == R.id.tvTitleSub && ((TextView) view).getText().toString().equals(title)) {
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }
}
