/*
 * Test helpers for the WA cleaner tests that build a device state and then read back what the
 * screens show. setUp prepares storage, permissions and inline background tasks, and should run
 * before install, file or openA11 so that activities built afterwards see that state. file writes
 * real files below the external storage root, with WA and WB as path prefixes. openA11 opens the
 * main screen with the folder grant already stored, and the text, column, rows and assertReadable
 * helpers read and check the resulting views.
 */
package com.lorvono.wacleaner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.externalstorage.ExternalStorageProvider;
import com.lorvono.wacleaner.ui.android11.mainscreen.CleanerA11MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Shared set-up of the WA cleaner tests: real files on external storage, installed apps, grants. */
public final class WaFixture {
    /**
     * Paths relative to the external storage root, meant as the start of the path argument to
     * file().
     */
    public static final String WA = "Android/media/com.whatsapp/WhatsApp/";
    public static final String WB = "Android/media/com.whatsapp.w4b/WhatsApp Business/";
    public static final String TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia";

    /** Storage permission, the documents provider, the primary volume and tasks run in place. */
    public static Context setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Registers the documents provider so that its content URIs resolve during the test.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        // The primary emulated volume is rooted at the same directory that file() writes into, so
        // files made there are visible through the volume.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("emulated",
                Environment.getExternalStorageDirectory(), "Internal", UserHandle.getUserHandleForUid(0), "mounted")
                .setIsPrimary(true).setIsEmulated(true).build());
        // Makes each AsyncTask run inline on the caller's thread, so its result is in place as
        // soon as the posting code returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return app;
    }

    /** Registers the packages as installed apps with a launcher activity. */
    public static void install(String... packages) {
        for (String pkg : packages) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Main";
            // Every package answers an ACTION_MAIN query that has no data, with an activity name
            // formed as the package plus ".Main".
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN, null), info);
        }
    }

    /** Makes a file of the given size under external storage, modified at the given time. */
    public static File file(String path, int bytes, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates the missing parent folders; the result is ignored, so a failure shows up as an
        // IOException from the stream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes zero-filled content; a size of 0 leaves an empty file, and a negative size
            // throws before anything is written.
            out.write(new byte[bytes]);
        }
        // Set after the stream is closed, because writing would otherwise overwrite the
        // modification time.
        file.setLastModified(modified);
        return file;
    }

    /** Opens the API 30+ main screen on a later visit (the Android/media grant is kept) and scans. */
    public static CleanerA11MainActivity openA11() {
        // Written before the activity is built so that its first start already reads the grant;
        // apply() makes the value visible in memory at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("WACleanerPref", 0).edit()
                .putBoolean("isAppSpecificFolderPermissionGranted", true).apply();
        CleanerA11MainActivity main = Robolectric.buildActivity(CleanerA11MainActivity.class).setup().get();
        // Moves the main-looper clock on by 300 ms to run delayed posts, then idle(0) runs
        // whatever those posts queued without moving the clock further.
        idle(300);
        idle(0);
        return main;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if the
     * id is absent.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the text stands out from what lies behind it: the nearest card or opaque
     * background, else the black of an uncoloured window.
     */
    public static void assertReadable(TextView text) {
        // Used only when no ancestor has a card or an opaque colour background.
        int behind = Color.BLACK;
        for (View view = text; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            // The first CardView wins and its default colour is taken even if it is transparent;
            // backgrounds that are not ColorDrawable are passed over.
            if (view instanceof CardView) {
                behind = ((CardView) view).getCardBackgroundColor().getDefaultColor();
                break;
            }
            if (view.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) view.getBackground()).getColor()) > 0) {
                behind = ((ColorDrawable) view.getBackground()).getColor();
                break;
            }
        }
        // Needs a luma gap above 100 on the 0 to 255 scale: white text (255) on black passes with
        // 255, but white on 0xCCCCCC (luma 204) fails with 51.
        assertTrue(text.getText() + " on its background", Math.abs(luma(text.getCurrentTextColor()) - luma(behind)) > 100);
    }

    /**
     * The weights add up to 1, so the result stays between 0 and 255; alpha is ignored.
     */
    private static double luma(int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
    }

    /** The text of the view with the given id in each child of the list. */
    public static List<String> column(ViewGroup list, int id) {
        // Takes one entry per direct child, and each child must contain the id or text() throws.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** The texts of every TextView below each child of the list, one string per row. */
    public static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            rows.add(row.toString().trim());
        }
        return rows;
    }

    /**
     * Walks depth first, adding each TextView's text followed by " | ", so a row with "A" and "B"
     * gives "A | B |" once trim() drops the final space. Views that are neither TextView nor
     * ViewGroup add nothing, and an empty row gives "".
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * No instances; every member is static.
     */
    private WaFixture() {
    }
}
