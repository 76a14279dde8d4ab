/*
 * Reads and writes values in the single private preferences file WAStatusSaverPref through the
 * context held statically by StatusSaverMainNewActivity, so that context must be set before any
 * call.
 */
package com.ixvilor.statussaver.util;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;

import com.ixvilor.statussaver.ColorResIds;
import com.ixvilor.statussaver.StatusSaverMainNewActivity;

public class PrefsUtils {

    public static int getPrefInt(String key) {
        SharedPreferences sharedPreferences = StatusSaverMainNewActivity.appContext.getSharedPreferences("WAStatusSaverPref", MODE_PRIVATE);
        // A missing key yields the ColorResIds.black value as the default.
        return sharedPreferences.getInt(key, ColorResIds.black);
    }

    public static String getPrefString(String key) {
        SharedPreferences sharedPreferences = StatusSaverMainNewActivity.appContext.getSharedPreferences("WAStatusSaverPref", MODE_PRIVATE);
        // A missing key yields an empty string.
        return sharedPreferences.getString(key, "");
    }

    public static void setPref(String key, Object val) {
        SharedPreferences.Editor singleEditor = StatusSaverMainNewActivity.appContext.getSharedPreferences("WAStatusSaverPref", MODE_PRIVATE).edit();
        // Only Boolean, String and Integer values are stored; a value of any other type, or null,
        // writes nothing, though apply still runs.
        if (val instanceof Boolean) {
            singleEditor.putBoolean(key, (Boolean) val);
        } else if (val instanceof String) {
            singleEditor.putString(key, (String) val);
        } else if (val instanceof Integer) {
            singleEditor.putInt(key, (Integer) val);
        }
        singleEditor.apply();
    }
}
