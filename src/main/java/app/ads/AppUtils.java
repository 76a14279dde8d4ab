/*
 * Static helpers that format byte counts, read and write string settings through PrefManager, and
 * open another app or its Play Store page.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.text.DecimalFormat;

import app.prefs.core.store.PrefManager;

public class AppUtils {

    /**
     * Picks the largest binary unit whose value is above 1 and prints two decimals. For example,
     * 1536 gives kb 1.5, so "1.50 KB". The test is strict, so exactly 1024 prints "1024.00 Bytes".
     */
    public static String formatFileSize(long size) {
        double kb = (double) size / (1024);
        double mb = ((double) size / (1024 * 1024));
        double gb = ((double) size / (1024 * 1024 * 1024));
        // The long literal keeps 1024 to the fourth power from overflowing int; the GB divisor
        // above still fits in int.
        double tb = ((double) size / (1024L * 1024 * 1024 * 1024));
        DecimalFormat dec = new DecimalFormat("0.00");
        String p;
        if (tb > 1) {
            p = dec.format(tb).concat(" TB");
        } else if (gb > 1) {
            p = dec.format(gb).concat(" GB");
        } else if (mb > 1) {
            p = dec.format(mb).concat(" MB");
        } else if (kb > 1) {
            p = dec.format(kb).concat(" KB");
        } else {

            p = dec.format((double) size).concat(" Bytes");
        }
        return p;
    }

    public static void saveSetting(String key, String value){
        PrefManager.getInstance().putString(key, value);
    }

    public static String getSetting(String key){
        // Returns an empty string when the key has no stored value.
        return PrefManager.getInstance().getString(key, "");
    }

    public static String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";

    public static void openApp(Activity activity, String packageName) {
        // A launch intent exists only for an installed app with a launcher entry; otherwise the
        // package's store page is opened.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrlPrefix + packageName)));
        }
    }

}
