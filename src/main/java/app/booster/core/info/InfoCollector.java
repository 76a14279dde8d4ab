/*
 * Gathers device facts from Build, system services, sysfs and /proc into name/value InfoItem
 * lists, one list per collect method. Each list is written as a JSON array of {name, value}
 * objects through AppUtils.saveSetting under a fixed AppPrefKeys key, and parseItems turns such a
 * string back into a list for the tabs. Each collect method builds its list from scratch and
 * overwrites the stored one, so the methods may be called in any order and more than once. Values
 * pass through add, which drops null or empty ones. Separator items bypass add because their value
 * is empty.
 */
package app.booster.core.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AppPrefKeys;
import app.ads.AppUtils;
import app.booster.core.model.InfoItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Reads this device's CPU, device, system, battery and sensor facts and saves each list as JSON
 * under its AppPrefKeys prefix, where parseItems reads it back. An item named "-" ends a section.
 */
public class InfoCollector {

    /**
     * Application context, so a collector that is kept does not hold on to an Activity. Resources,
     * system services and the sticky battery broadcast are all reached through it.
     */
    private final Context context;

    public InfoCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Reverses save: it expects a JSON array of objects, each with string fields name and value.
     * Null or empty input gives an empty list. If the text is not valid JSON, or an element lacks
     * name or value, the exception is logged and the items read before that point are returned, so
     * a damaged string yields a shorter list instead of an error.
     */
    public static ArrayList<InfoItem> parseItems(String json) {
        ArrayList<InfoItem> items = new ArrayList<>();
        if (json == null || json.length() == 0) return items;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                items.add(new InfoItem(object.getString("name"), object.getString("value")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Writes the whole list as one JSON string in list order, replacing what the key held before.
     * An empty list stores "[]", which parseItems reads back as an empty list.
     */
    private static void save(String prefix, ArrayList<InfoItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (InfoItem item : items) {
                array.put(new JSONObject().put("name", item.getName()).put("value", item.getValue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.saveSetting(prefix, array.toString());
    }

    /**
     * Stores the value as its String.valueOf text and skips null values and values whose text is
     * empty. For example, an Integer 8 becomes "8", while a Build field that is "" is left out.
     */
    private static void add(ArrayList<InfoItem> items, String name, Object value) {
        if (value != null && String.valueOf(value).length() > 0) {
            items.add(new InfoItem(name, String.valueOf(value)));
        }
    }

    /**
     * "key : value" lines of a /proc or /sys file, first occurrence of each key only.
     */
    private static void addProcFile(ArrayList<InfoItem> items, String path) {
        // /proc/cpuinfo repeats the same keys for every processor, so this list keeps only the
        // first block's values; for example, a later "processor : 1" line is skipped.
        ArrayList<String> seen = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // A line with no colon, or with the colon in the first column, has no key and is
                // skipped, as are blank lines.
                if (colon <= 0) continue;
                String key = line.substring(0, colon).trim();
                if (key.length() == 0 || seen.contains(key)) continue;
                seen.add(key);
                // The value is everything after the first colon, trimmed, so "model name : X: Y"
                // keeps "X: Y". An empty value is dropped by add.
                add(items, key, line.substring(colon + 1).trim());
            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged, and the items added before the failure
            // stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the file can't be opened or read, and also for an empty file; the caller
     * treats null as absent.
     */
    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    public void collectCpuInfo() {
        ArrayList<InfoItem> items = new ArrayList<>();
        add(items, "Cores", Runtime.getRuntime().availableProcessors());
        add(items, "Supported ABIs", Arrays.toString(Build.SUPPORTED_ABIS));
        add(items, "Hardware", Build.HARDWARE);
        // The sysfs value is in kHz, so "2016000" becomes "2016 MHz" by integer division. The row
        // is skipped when the file can't be read.
        String maxFreq = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        if (maxFreq != null) add(items, "Max frequency", Long.parseLong(maxFreq.trim()) / 1000 + " MHz");
        // Closes the summary section so that the /proc lines form a second one.
        items.add(new InfoItem("-", ""));
        addProcFile(items, "/proc/cpuinfo");
        save(AppPrefKeys.cpuKeyPrefix, items);
    }

    public void collectDeviceInfo() {
        ArrayList<InfoItem> items = new ArrayList<>();
        add(items, "Model", Build.MODEL);
        add(items, "Manufacturer", Build.MANUFACTURER);
        add(items, "Brand", Build.BRAND);
        add(items, "Device", Build.DEVICE);
        add(items, "Board", Build.BOARD);
        add(items, "Product", Build.PRODUCT);
        // The sections here are build identity, then display, then memory and storage.
        items.add(new InfoItem("-", ""));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height are in pixels, taken from the application's current resources.
        add(items, "Resolution", metrics.widthPixels + " x " + metrics.heightPixels);
        add(items, "Density", metrics.densityDpi + " dpi");
        items.add(new InfoItem("-", ""));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // totalMem and availMem are byte counts, turned into text by AppUtils.formatFileSize.
        add(items, "Total RAM", AppUtils.formatFileSize(memoryInfo.totalMem));
        add(items, "Available RAM", AppUtils.formatFileSize(memoryInfo.availMem));
        File data = Environment.getDataDirectory();
        if (data.exists()) {
            // StatFs queries the data partition, and both totals are in bytes.
            StatFs statFs = new StatFs(data.getPath());
            add(items, "Internal storage", AppUtils.formatFileSize(statFs.getTotalBytes()));
            add(items, "Free storage", AppUtils.formatFileSize(statFs.getAvailableBytes()));
        }
        save(AppPrefKeys.devicePrefix, items);
    }

    public void collectSystemInfo() {
        ArrayList<InfoItem> items = new ArrayList<>();
        add(items, "Android version", Build.VERSION.RELEASE);
        add(items, "API level", Build.VERSION.SDK_INT);
        // SECURITY_PATCH exists only from API 23 on, so older devices leave out this row.
        if (Build.VERSION.SDK_INT >= 23) add(items, "Security patch", Build.VERSION.SECURITY_PATCH);
        add(items, "Build ID", Build.ID);
        add(items, "Bootloader", Build.BOOTLOADER);
        items.add(new InfoItem("-", ""));
        // The os.version property holds the kernel release string.
        add(items, "Kernel", System.getProperty("os.version"));
        add(items, "Java VM", System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version"));
        add(items, "Language", Locale.getDefault().getDisplayLanguage());
        // elapsedRealtime counts milliseconds since boot, including deep sleep. For example,
        // 3,725,000 ms is 3725 s and shows as 1:02:05. Hours are not wrapped, so 30 hours shows as
        // 30:00:00.
        long upSeconds = SystemClock.elapsedRealtime() / 1000;
        add(items, "Up time", String.format(Locale.US, "%d:%02d:%02d", upSeconds / 3600, upSeconds / 60 % 60, upSeconds % 60));
        save(AppPrefKeys.systemPrefix, items);
    }

    public void collectBatteryInfo() {
        ArrayList<InfoItem> items = new ArrayList<>();
        // Registering with a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
        // without registering anything. If that intent is null, an empty list is saved, which
        // replaces earlier battery data.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The level is a percent of scale: level 150 on scale 200 gives 75%. A scale of 0 or
            // less falls back to the raw level.
            add(items, "Level", (scale > 0 ? level * 100 / scale : level) + "%");
            add(items, "Status", statusName(battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)));
            add(items, "Health", healthName(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)));
            add(items, "Power source", pluggedName(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)));
            add(items, "Technology", battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 shows as 31.5 °C.
            add(items, "Temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0 + " \u00B0C");
            add(items, "Voltage", battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
        }
        save(AppPrefKeys.batteryPrefix, items);
    }

    /**
     * Saved under AppPrefKeys.sensorPrefix, the key the sensor tab reads.
     */
    public void collectSensorInfo() {
        ArrayList<InfoItem> items = new ArrayList<>();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        java.util.List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        // The count comes first, then one row per sensor mapping its name to its vendor. Two
        // sensors with the same name both appear, because add does not remove duplicates.
        add(items, "Sensors", sensors.size());
        for (Sensor sensor : sensors) {
            add(items, sensor.getName(), sensor.getVendor());
        }
        save(AppPrefKeys.sensorPrefix, items);
    }

    /**
     * Any code not listed, including the -1 default for a missing extra, shows as Unknown.
     */
    private static String statusName(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING: return "Charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING: return "Discharging";
            case BatteryManager.BATTERY_STATUS_FULL: return "Full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return "Not charging";
            default: return "Unknown";
        }
    }

    /**
     * Any code not listed, including the -1 default, shows as Unknown.
     */
    private static String healthName(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD: return "Good";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT: return "Over heat";
            case BatteryManager.BATTERY_HEALTH_DEAD: return "Dead";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return "Over voltage";
            case BatteryManager.BATTERY_HEALTH_COLD: return "Cold";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: return "Failure";
            default: return "Unknown";
        }
    }

    /**
     * 0, the default when no charger is reported, and any value not listed both show as Battery.
     */
    private static String pluggedName(int plugged) {
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC: return "AC";
            case BatteryManager.BATTERY_PLUGGED_USB: return "USB";
            case BatteryManager.BATTERY_PLUGGED_WIRELESS: return "Wireless";
            default: return "Battery";
        }
    }
}
