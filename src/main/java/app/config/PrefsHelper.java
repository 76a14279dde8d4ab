/*
 * Reads and writes values in the private "StickersPreference" store, reached through the static
 * SubCategoryListActivity.instance, which must be set before any method here runs. Missing keys
 * give 0 from getInt and an empty string from getString.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallavo.activity.SubCategoryListActivity;

public class PrefsHelper {

    public static void putValue(String name, Object value) {

        SharedPreferences sharedPreferences = SubCategoryListActivity.instance.getSharedPreferences("StickersPreference", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Only Boolean, String and Integer values are stored; any other type, or null, matches no
        // branch, and apply then saves nothing.
        if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(name, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        }

        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate read already sees the new value.
        editor.apply();
    }

    public static int getInt(String name) {
        SharedPreferences sharedPreferences;
        sharedPreferences = SubCategoryListActivity.instance.getSharedPreferences("StickersPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(name, 0);
    }
    public static String getString(String name) {
        SharedPreferences sharedPreferences;
        sharedPreferences = SubCategoryListActivity.instance.getSharedPreferences("StickersPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getString(name, "");
    }
}
