/*
 * Wraps one private SharedPreferences file, app_prefs, behind a static instance. init must run
 * before getInstance is used, and calling init again swaps in a new wrapper over the same file.
 */
package app.prefs.core.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store kept in one SharedPreferences file. BaseApplication calls init once
 * with the application context; getInstance is null before that.
 */
public class PrefManager {

    private static PrefManager instance;
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PrefManager(context.getApplicationContext());
    }

    public static PrefManager getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        // A missing key returns defValue. A key stored under a different type makes the get throw
        // ClassCastException.
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
