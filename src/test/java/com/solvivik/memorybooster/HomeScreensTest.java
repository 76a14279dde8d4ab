package com.solvivik.memorybooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.fancyclean.solvivik.memorybooster.R;
import com.lorvono.wacleaner.ui.CleanerMainActivity;
import com.solvivik.memorybooster.solvivik.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** Every screen that Home's tiles open is created without a crash or a missing resource. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity create(Intent intent) throws ClassNotFoundException {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return screen;
    }

    @Test
    public void everyScreenHomeOpensIsCreated() throws ClassNotFoundException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The phone's external storage volume, which the all-files access check reads.
        ShadowEnvironment.addExternalDir("emulated");
        // The battery state a phone always broadcasts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300).putExtra(BatteryManager.EXTRA_VOLTAGE, 4000));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] tiles = {R.id.imgBattery, R.id.imgSystem, R.id.imgCleaner, R.id.linearWACleaner,
                R.id.linearWAStatusSaver, R.id.linearWAStickers};
        String[] screens = {"BatteryActivity", "CPUMainActivity", "JunkCleanerActivity",
                "CleanerA11MainActivity", "StatusSaverMainNewActivity", "SubCategoryListActivity"};
        for (int i = 0; i < tiles.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(tiles[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Activity screen = create(shadowOf(app).getNextStartedActivity());
            if (screen.isFinishing()) {
                // The WA cleaner tile opens a router that starts the screen for this API level.
                screen = create(shadowOf(app).getNextStartedActivity());
            }
            assertEquals(screens[i], screen.getClass().getSimpleName());
            assertFalse(screen.isFinishing());
        }
        // The older WA cleaner screen, which the router opens below API 30.
        assertFalse(create(new Intent(app, CleanerMainActivity.class)).isFinishing());
    }
}
