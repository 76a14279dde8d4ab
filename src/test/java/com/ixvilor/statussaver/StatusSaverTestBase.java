/*
 * Sets up a simulated phone for the status saver tests and gives them helpers to drive it. Before
 * each test, setUpPhone places the two status folders and the saved folder under Robolectric's
 * external storage. It also registers the storage and media providers, grants the storage
 * permissions, mounts a primary volume and makes AsyncTask work run inline. Tests then shape the
 * phone with install and write and launch the screen with openGranted. They drive and read it
 * through settle, showTab, page, grid and tile; settle must follow any action whose effect is
 * posted to the main looper.
 */
package com.ixvilor.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.externalstorage.ExternalStorageProvider;
import com.android.providers.media.MediaProvider;
import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.solvivik.HomeActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The phone around the status saver: WhatsApp's folders, the installed apps, the providers. */
public abstract class StatusSaverTestBase {
    /**
     * Package names serve both for install and inside the status folder paths below.
     */
    static final String WA = "com.whatsapp";
    static final String WA_BUSINESS = "com.whatsapp.w4b";

    Application app;
    File waStatuses;
    File businessStatuses;
    File savedFolder;
    /**
     * Set by openGranted and null before it, so a test can reach the controller after opening.
     */
    ActivityController<StatusSaverMainNewActivity> mainController;

    @Before
    public void setUpPhone() {
        app = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        // The status paths sit under Android/media per package; the saved folder sits under the
        // public Pictures directory.
        waStatuses = new File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        businessStatuses = new File(root, "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");
        savedFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Memory Booster/Statuses");
        // Both folders exist for every test, so write can always fill them; only install decides
        // which app counts.
        waStatuses.mkdirs();
        businessStatuses.mkdirs();
        // Registering both providers lets the document and media calls made through the resolver
        // reach real provider code in the test.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A mounted, primary, emulated volume at the same root lets StorageManager lookups find
        // the storage holding these folders.
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("primary", root, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsPrimary(true).setIsEmulated(true).build());
        // AsyncTask work runs on the calling thread; its results still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A launchable app, as installed on the phone. */
    void install(String packageName) {
        // A component with a MAIN/LAUNCHER filter makes the package resolve as a launchable app in
        // package manager queries.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Creates or truncates the file and writes the content in the default charset; the folder must
     * already exist.
     */
    static File write(File folder, String name, String content) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    /** The intent of Home's status saver tile, with the extras Home passes. */
    Intent fromHome() {
        // Home is built and its tile clicked so the intent carries the extras Home itself adds.
        // idle runs anything the click posts before the started intent is taken.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.linearWAStatusSaver).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the status saver with the Android/media grant already kept from an earlier run. */
    StatusSaverMainNewActivity openGranted() {
        // commit writes synchronously, so the flag is stored before setup creates the activity
        // that reads it.
        app.getSharedPreferences("WAStatusSaverPref", Context.MODE_PRIVATE).edit()
                .putBoolean("isAppSpecificFolderPermissionGranted", true).commit();
        mainController = Robolectric.buildActivity(StatusSaverMainNewActivity.class, fromHome()).setup();
        settle();
        return mainController.get();
    }

    /** Lets the posted work (list delays, dialogs, layout) run. */
    static void settle() {
        // Five 600 ms steps move the looper clock 3 s, running delayed posts in order; anything
        // delayed longer would still be pending afterwards.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    static void showTab(StatusSaverMainNewActivity main, int tab) {
        ((ViewPager) main.findViewById(IdResources.viewPager)).setCurrentItem(tab, false);
        settle();
    }

    /** The page that is showing. */
    static View page(StatusSaverMainNewActivity main) {
        // Takes the first fragment that has a view and a visible user hint. get throws if none
        // qualifies, for example before the pager has laid out.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getUserVisibleHint()).findFirst().get().getView();
    }

    static RecyclerView grid(StatusSaverMainNewActivity main) {
        return page(main).findViewById(IdResources.recyclerView);
    }

    static View tile(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position the grid has not bound, so
        // this throws on such a tile.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
