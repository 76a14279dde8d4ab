/*
 * Reads and writes app settings in a single private SharedPreferences file, reached through the
 * static application context on CleanerBaseActivity, which must be set before any call. putValue
 * stores Boolean, String and Integer values and ignores every other type. Writes use apply, so
 * later reads see them at once while the disk write happens asynchronously.
 */
package app.media.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.lorvono.wacleaner.ui.CleanerBaseActivity;

public class Prefs {

    public static void putValue(String key, Object value)
    {
        SharedPreferences.Editor edit = CleanerBaseActivity.appContext.getSharedPreferences("WACleanerPref" , Activity.MODE_PRIVATE).edit();

        if (value instanceof Boolean)
            edit.putBoolean(key, (Boolean)value);
        else if (value instanceof String)
            edit.putString(key, (String) value);
        else if (value instanceof Integer)
            edit.putInt(key, (Integer) value);

        edit.apply();
    }

    public static String getString(String key)
    {
        // Missing keys read as "" here and as 0 in getInt.
        return CleanerBaseActivity.appContext.getSharedPreferences("WACleanerPref" , Activity.MODE_PRIVATE).getString(key, "");
    }

    /**
     * A key that was stored as a String makes this read throw ClassCastException rather than
     * return 0.
     */
    public static int getInt(String key)
    {
        return CleanerBaseActivity.appContext.getSharedPreferences("WACleanerPref" , Activity.MODE_PRIVATE).getInt(key, 0);
    }

}
