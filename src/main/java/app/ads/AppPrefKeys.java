/*
 * Holds app-wide static values: key names and prefixes for stored settings, plus non-final
 * counters, flags and memory figures that start at zero or false.
 */
package app.ads;

public class AppPrefKeys {


    public static String cpuKeyPrefix = "cpu_";
    public static String devicePrefix = "device_";
    public static String systemPrefix = "system_";
    public static String batteryPrefix = "battery_";
    public static String sensorPrefix = "support_";

    public static boolean isBatteryOptimized = false;
    public static String reviewClickKey = "review_click";
    public static String appOpenCountKey = "app_open_count";

    public static int launchCount = 0;
    public static int totalRamKb = 0;
    public static long startupAvailMemBytes = 0L;

    public static boolean isPremium = false;
}
