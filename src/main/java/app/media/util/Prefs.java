package app.media.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.lorvono.wacleaner.ui.CleanerBaseActivity;

/**
 * All accessors share the private "WACleanerPref" file and dereference
 * CleanerBaseActivity.appContext, which must be set first.
 */
public class Prefs {

    public static void putValue(String str, Object value)
    {
        SharedPreferences.Editor edit = CleanerBaseActivity.appContext.getSharedPreferences("WACleanerPref" , Activity.MODE_PRIVATE).edit();

        // Only Boolean, String and Integer are stored; other types or null are silently dropped.
        if (value instanceof Boolean)
            edit.putBoolean(str, (Boolean)value);
        else if (value instanceof String)
            edit.putString(str, (String) value);
        else if (value instanceof Integer)
            edit.putInt(str, (Integer) value);

        // apply() writes to disk asynchronously, but reads see the new value immediately.
        edit.apply();
    }

    public static String getString(String str)
    {
        // Missing keys read as "" here and as 0 in getInt.
        return CleanerBaseActivity.appContext.getSharedPreferences("WACleanerPref" , Activity.MODE_PRIVATE).getString(str, "");
    }

    public static int getInt(String str)
    {
        return CleanerBaseActivity.appContext.getSharedPreferences("WACleanerPref" , Activity.MODE_PRIVATE).getInt(str, 0);
    }

}
