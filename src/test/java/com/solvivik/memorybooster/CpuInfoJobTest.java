/*
 * Opens the CPU info screen with AsyncTasks running inline, so the collected info is stored as
 * JSON settings under five prefixes before the test checks it. It then selects a tab by clicking,
 * moves the pager as a swipe would, and checks that Copy puts the current page's fields on the
 * clipboard.
 */
package com.solvivik.memorybooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.solvivik.CPUMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.ads.AppPrefKeys;
import app.ads.AppUtils;

/** CPU info: InfoCollector fills the five tabs; a tab click or a swipe picks what Copy copies. */
@RunWith(RobolectricTestRunner.class)
public class CpuInfoJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tabsShowThisDevicesInfoAndCopyTakesTheSelectedTab() {
        // Without this the collecting task would not have finished by the time the stored settings
        // are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Gives the battery tab a sticky battery state to read when the screen starts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40));
        CPUMainActivity cpu = Robolectric.buildActivity(CPUMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        for (String prefix : new String[]{AppPrefKeys.cpuKeyPrefix, AppPrefKeys.devicePrefix,
                AppPrefKeys.systemPrefix, AppPrefKeys.batteryPrefix, AppPrefKeys.sensorPrefix}) {
            // Each stored value has to be a JSON array whose objects start with a "name" key.
            assertTrue(prefix, AppUtils.getSetting(prefix).startsWith("[{\"name\""));
        }
        // The Cores entry has to match the processor count that the test JVM reports.
        assertTrue(AppUtils.getSetting(AppPrefKeys.cpuKeyPrefix).contains("\"Cores\",\"value\":\"" + Runtime.getRuntime().availableProcessors()));
        RecyclerView cpuTab = cpu.findViewById(R.id.sectionRecyclerView);
        assertEquals(2, cpuTab.getAdapter().getItemCount());

        cpu.findViewById(R.id.system).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = cpu.findViewById(R.id.viewpager);
        // The System tab is page index 2, so the click has moved the pager there.
        assertEquals(2, pager.getCurrentItem());
        // Changing the page directly, as a swipe would, must move the Copy target to the Device
        // page at index 1.
        pager.setCurrentItem(1); // as a swipe back to the Device page
        shadowOf(Looper.getMainLooper()).idle();
        cpu.findViewById(R.id.ivCopy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied Device text starts with two newlines and then the model and manufacturer
        // lines, built from the same Build values.
        assertTrue(copied, copied.startsWith("\n\nModel : " + Build.MODEL + "\nManufacturer : " + Build.MANUFACTURER));
        assertTrue(copied, copied.contains("\nResolution : "));
        assertTrue(copied, copied.contains("\nTotal RAM : "));
    }
}
