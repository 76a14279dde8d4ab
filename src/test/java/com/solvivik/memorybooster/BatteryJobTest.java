/*
 * Drives the battery screen from sticky ACTION_BATTERY_CHANGED broadcasts and checks the formatted
 * level, health, temperature and voltage. It then presses Optimize and checks that the screen
 * keeps the old reading until 3 s have passed. After that it shows the newer broadcast, sets the
 * static optimized flag and listens for later broadcasts again.
 */
package com.solvivik.memorybooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.solvivik.BatteryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ads.AppPrefKeys;

/** Battery screen: info from the battery broadcast, Optimize, refreshed info after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class BatteryJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sticky, so an activity that registers for the action later still gets this state
     * immediately. The temperature of 85 shows as "8°C" and the voltage of 4123 shows as "4.1V".
     */
    private void sendBatteryState(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 85)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123));
    }

    private String text(BatteryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBatteryInfoAndOptimizeRefreshesItAfterThreeSeconds() {
        // A static flag that keeps its value between tests, so it is set explicitly before the
        // screen is opened.
        AppPrefKeys.isBatteryOptimized = false;
        sendBatteryState(55);
        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(" 55%", text(battery, R.id.txtBatteryPercentage));
        assertEquals("Good", text(battery, R.id.tvHealth));
        assertEquals("8\u00B0C", text(battery, R.id.tvTemp));
        assertEquals("4.1V", text(battery, R.id.tvVolt));
        // The capacity only has to be a whole number of mAh, because its value depends on the
        // device.
        assertTrue(text(battery, R.id.txtCapacity).matches("\\d+ mAh"));

        battery.findViewById(R.id.btnOptimize).performClick();
        // Right after the click, the wave animation and the "optimizing" label replace the button.
        assertEquals(View.VISIBLE, battery.findViewById(R.id.waveHeader).getVisibility());
        assertEquals(View.GONE, battery.findViewById(R.id.btnOptimize).getVisibility());
        assertEquals(View.VISIBLE, battery.findViewById(R.id.tvOptimizing).getVisibility());
        // This newer state is already broadcast, yet it must not appear until the 3 s are up.
        sendBatteryState(60);
        // At 2900 ms the old 55% is still shown, and 100 ms later, at 3000 ms, the 60% appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(" 55%", text(battery, R.id.txtBatteryPercentage));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(" 60%", text(battery, R.id.txtBatteryPercentage));
        assertTrue(AppPrefKeys.isBatteryOptimized);
        assertEquals(battery.getString(R.string.str_battery_optimizeDone), text(battery, R.id.tvOptimizing));
        assertEquals(View.GONE, battery.findViewById(R.id.waveHeader).getVisibility());
        // The receiver is registered again.
        sendBatteryState(61);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 61%", text(battery, R.id.txtBatteryPercentage));
    }

    @Test
    public void voltageGivenInVoltsShowsAsVolts() {
        // Only the voltage extra is given. A value of 4 is taken as volts rather than millivolts
        // and shows as "4.0V".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_VOLTAGE, 4));
        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        assertEquals("4.0V", text(battery, R.id.tvVolt));
    }
}
