/*
 * Checks the home screen against a memory state made up from the host's total RAM. One quarter of
 * the RAM is free by default, and setFreeMemory changes that before or after the screen opens.
 * Each test opens HomeActivity through openHome, which idles the main looper. It then checks RAM
 * texts, the screens started for each notificationType, boosting, sharing, the rate and open
 * counters kept in PrefManager, and the exit dialog.
 */
package com.solvivik.memorybooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.solvivik.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.time.Duration;

import app.ads.AppPrefKeys;
import app.prefs.core.store.PrefManager;

/** RAM summary, push routing, boost, share, rate, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Total RAM in kB, read from the host machine in setUp and used to work out every expected
     * figure.
     */
    private long totalKb;

    @Before
    public void setUp() throws IOException {
        // The test runs on the host JVM, so this reads the host's /proc/meminfo. Its first line is
        // the MemTotal entry, and stripping every non-digit leaves the kB value.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            totalKb = Long.parseLong(reader.readLine().replaceAll("[^0-9]", ""));
        }
        // Sets free memory to a quarter of the total, in bytes, which gives the 25% expected by
        // the summary test.
        setFreeMemory(totalKb * 1024 / 4);
    }

    private void setFreeMemory(long bytes) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = bytes;
        memoryInfo.totalMem = totalKb * 1024;
        // Sets the shadow ActivityManager's memory info, which holds both the free and the total
        // figure used in the expected texts.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    private HomeActivity openHome(String notificationType) {
        // An empty type is passed when the test only needs the home screen itself.
        Intent intent = new Intent(app, HomeActivity.class).putExtra("notificationType", notificationType);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** ButterKnife's click debouncing is re-enabled by a post to the main looper. */
    private void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsFreeAndUsedRamOfMemInfoAndMeminfo() {
        HomeActivity home = openHome("");

        DecimalFormat twoPlaces = new DecimalFormat("0.00");
        // For example, 16,777,216 kB gives 16.0 GB, so the screen has to show "4.00 GB" free and
        // "12.00 GB" used.
        double totalGb = totalKb / 1048576.0;
        assertEquals(twoPlaces.format(totalGb / 4) + " GB", text(home, R.id.tvFreeRamTop));
        assertEquals(twoPlaces.format(totalGb - totalGb / 4) + " GB", text(home, R.id.tvUsedRamTop));
        assertEquals("25%", text(home, R.id.txtPercentage));
        // The screen also stores the total in a static field, as the raw kB count.
        assertEquals(totalKb, AppPrefKeys.totalRamKb);
    }

    @Test
    public void ramTextsUseMegabytesBelowOneGigabyteFree() {
        // 512 MB free is under 1 GB, so both texts switch to MB; used is the total in MB minus
        // 512.
        setFreeMemory(512L * 1024 * 1024);
        HomeActivity home = openHome("");

        assertEquals("512.00 MB", text(home, R.id.tvFreeRamTop));
        assertEquals(new DecimalFormat("0.00").format(totalKb / 1024.0 - 512) + " MB", text(home, R.id.tvUsedRamTop));
    }

    @Test
    public void notificationTypeOpensItsScreen() {
        String[] screens = {"com.solvivik.memorybooster.solvivik.BatteryActivity",
                "com.solvivik.memorybooster.cleanernew.JunkCleanerActivity",
                "com.ixvilor.statussaver.StatusSaverMainNewActivity",
                "com.jallavo.activity.SubCategoryListActivity",
                "com.lorvono.wacleaner.ui.CleanerBaseActivity"};
        // The type is the index into screens, from "0" to "4", and each open takes the next
        // started activity off the queue.
        for (int type = 0; type < screens.length; type++) {
            openHome(String.valueOf(type));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[type], started.getComponent().getClassName());
            // The three tools read their folder name and colours from the launch extras.
            assertEquals(type < 2 ? null : app.getString(R.string.app_name), started.getStringExtra("appName"));
        }
    }

    @Test
    public void boostKillsOtherUserAppsAndToastsTheFreedShareThenRefuses() {
        // The system-flagged package must be left alone; only the user package is passed to
        // killBackgroundProcesses.
        installApp("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        installApp("com.example.user", 0);
        HomeActivity home = openHome("");
        // Free memory is raised after the screen opens, so the boost finds half the RAM free where
        // there was a quarter and reports 50%.
        setFreeMemory(totalKb * 1024 / 2);

        home.findViewById(R.id.txtBoost).performClick();
        // The shadow records the last package handed to killBackgroundProcesses.
        assertEquals("com.example.user", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(home.getString(R.string.str_boosting), text(home, R.id.txtPercentage));
        // The boosting label holds until this 2 s wait has run the delayed refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        DecimalFormat twoPlaces = new DecimalFormat("0.00");
        assertEquals(twoPlaces.format(totalKb / 1048576.0 / 2) + " GB", text(home, R.id.tvFreeRamTop));
        assertEquals("50%", text(home, R.id.txtPercentage));
        assertEquals(home.getString(R.string.memeoryCleaned1) + "50%" + home.getString(R.string.memeoryCleaned2),
                ShadowToast.getTextOfLatestToast());

        // Free memory has not changed since the first boost, so this boost is refused with the
        // "already" toast.
        home.findViewById(R.id.txtBoost).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(home.getString(R.string.str_ram_alredy), ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion can only pass on a toast from the third click.
        ShadowToast.reset();
        home.findViewById(R.id.txtBoost).performClick();
        // The third refusal shows its toast before any idling, and the button keeps its plain
        // boost label.
        assertEquals(home.getString(R.string.str_ram_alredy), ShadowToast.getTextOfLatestToast());
        assertEquals(home.getString(R.string.str_boost), text(home, R.id.txtBoost));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void installApp(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // FLAG_SYSTEM marks a system app; 0 makes a user app.
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareSendsTheShareTextWithThePlayLink() {
        HomeActivity home = openHome("");
        click(home, R.id.ivShare);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is the share message followed by the Play link for this package and two
        // newlines.
        assertEquals(home.getString(R.string.share_message) + "https://play.google.com/store/apps/details?id="
                + app.getPackageName() + "\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateTapMovesTheOpenCounter() {
        // The review click flag is set before opening, and after the rate tap the open counter
        // must read 1.
        PrefManager.getInstance().putBoolean(AppPrefKeys.reviewClickKey, true);
        HomeActivity home = openHome("");

        click(home, R.id.ivRate);
        assertEquals(1, PrefManager.getInstance().getInt(AppPrefKeys.appOpenCountKey, 0));
    }

    @Test
    public void openCounterPromptsOnTheSixthOpen() {
        // The counter persists in PrefManager across opens and goes 1 to 5 on the first five
        // opens.
        for (int open = 1; open <= 5; open++) {
            openHome("");
            assertEquals(open, PrefManager.getInstance().getInt(AppPrefKeys.appOpenCountKey, 0));
        }
        // The sixth open, the prompting one, resets the counter to 1.
        openHome("");
        assertEquals(1, PrefManager.getInstance().getInt(AppPrefKeys.appOpenCountKey, 0));
    }

    @Test
    public void backShowsExitDialogWhoseNoDismissesAndExitFinishesHome() {
        HomeActivity home = openHome("");

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The exit dialog is found by its fragment tag, "Back".
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Back");
        dialog.getDialog().findViewById(R.id.cvNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No removes the fragment entirely, so back can show a fresh dialog.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Back"));

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Back");
        dialog.getDialog().findViewById(R.id.cvExit).performClick();
        // Exit first shows the back-press layout, and the finish comes after a delay.
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.backPressLayout).getVisibility());
        // At 1200 ms the screen is not finishing yet, and 100 ms later it is, so the delay falls
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(home.isFinishing());
    }
}
